/*
 * Checks that UpdateService.update returns false both when the update path system property is
 * unset and when it names a missing folder.
 */
package com.privovia.padsy;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class UpdateServiceTest {

	@Test
	void withoutAnUpdateFolderThereIsNoUpdate() throws Exception {
		System.clearProperty(UpdateService.UPDATE_PATH_KEY);
		assertFalse(new UpdateService().update());

		System.setProperty(UpdateService.UPDATE_PATH_KEY, "no such folder");
		assertFalse(new UpdateService().update());
	}
}
