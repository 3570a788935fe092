package com.privovia.padsy;

import com.privovia.PadsyStarter;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JOptionPane;

/**
 * Searches the folder named by com.privovia.padsy.UpdatePath, laid out like the working folder,
 * and stages each file that is new or changed under Installation/, where PadsyStarter installs it
 * at the next start.
 */
public class UpdateService
{
  private static final Logger logger = Logger.getLogger(UpdateService.class.getName());

  public static final String UPDATE_PATH_KEY = "com.privovia.padsy.UpdatePath";

  /**
   * Returns true when files were staged; the user is then told to start PADSY again.
   */
  public Boolean update() throws Exception
  {
    String updatePath = System.getProperty(UPDATE_PATH_KEY);
    if((updatePath == null) || !new File(updatePath).isDirectory())
    {
      return false;
    }

    Path updateDir = Paths.get(updatePath);
    List<Path> files;
    try(Stream<Path> walk = Files.walk(updateDir))
    {
      files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
    }

    int staged = 0;
    for(Path file : files)
    {
      String relativePath = updateDir.relativize(file).toString();
      File installed = new File(relativePath);
      if(!installed.isFile() || (Files.mismatch(file, installed.toPath()) != -1))
      {
        File dest = new File(PadsyStarter.INSTALL_PATH, relativePath);
        dest.getParentFile().mkdirs();
        PadsyStarter.copyFile(file.toFile(), dest);
        logger.info("Update staged: " + dest.getPath());
        staged++;
      }
    }

    if(staged > 0)
    {
      JOptionPane.showMessageDialog(null,
          PadsyStarter.getPadsyText("UpdateServiceRestartMessage", PadsyClassLoader.getInstance()),
          "PADSY", JOptionPane.INFORMATION_MESSAGE);
    }
    return staged > 0;
  }
}
