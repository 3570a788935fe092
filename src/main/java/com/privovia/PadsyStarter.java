/*
 * Boots the application: it prepares the JVM (log manager, proxy selector, uncaught-exception
 * handler, temp directory, stdout/stderr redirection) and applies pending uninstall and install
 * file moves. It then builds a dedicated class loader and reaches the application classes only
 * through it, by class name and reflection. main runs the update service first and starts the
 * kernel only when no update was applied. Kernel startup is scheduled on the Swing event thread
 * while the main thread blocks until the kernel finishes, then exits. The service start and stop
 * helpers each catch and log their own failures instead of throwing, and all method lookups go
 * through findMethode, which matches by name alone.
 */
package com.privovia;

import com.jidesoft.plaf.LookAndFeelFactory;
import com.jidesoft.utils.Lm;
import com.privovia.graphics.CheckThreadViolationRepaintManager;
import com.privovia.padsy.PadsyClassLoader;
import com.privovia.padsy.PadsyLogManager;
import com.privovia.plaf.PadsyLookAndFeel;

import java.awt.event.ActionEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.ProxySelector;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.filechooser.FileSystemView;

public class PadsyStarter {

    private static final Logger logger = Logger.getLogger(PadsyStarter.class
            .getName());

    /**
     * Relative directory, resolved against the working directory, whose files are moved one level
     * up into the install tree at startup; createDestFile strips this segment from each path.
     */
    public static final String INSTALL_PATH = "Installation";

    /**
     * Relative directory of marker files: each marker and the file at its mirrored path (this
     * segment removed) are deleted at startup by removeFiles.
     */
    public static final String UNINSTALL_PATH = "UnInstallation";

    public static final String JNI_FILE_PATH = "JniFiles";

    /**
     * Prefix of the fallback string getPadsyText returns when a text can't be looked up, so a
     * missing text shows up visibly in the UI.
     */
    public static final String MISSING_TEXT = "!Text missing: ";

    static String OUTPUT_STRING = "output";

    static String JUST_GUI_STRING = "justgui";

    static String OUTPUT_TRACE_STRING = "trace";

    static String EMPTY_STRING = "";

    static String PADSY_OUTLOG_FILE = "padsy.out";

    static String PADSY_ERRLOG_FILE = "padsy.err";

    static String PADSY_LOG = ".log";

    /**
     * Subdirectory of the I/O path that receives the timestamped trace logs.
     */
    static String PADSY_OUTPUT_DIR = "Log";

    /**
     * Subdirectory of the I/O path that is emptied on each start and then installed as
     * java.io.tmpdir.
     */
    static String PADSY_TEMP_DIR = "Temp";

    /**
     * Compares os.name with "Mac OS X" ignoring case; together with isLinux it picks the
     * path-separator regex in createDestFile and createRemoveFile and relaxes the root check in
     * startFromCD.
     */
    private static final boolean isOSX = System.getProperty("os.name")
            .toUpperCase().equalsIgnoreCase("MAC OS X");

    private static final boolean isLinux = System.getProperty("os.name")
            .toUpperCase().equalsIgnoreCase("LINUX");

    /**
     * Single 32 KiB buffer shared by every copyFile call, whether it comes from copyFiles,
     * moveFile or copyTree.
     */
    private static byte[] copyBuffer = new byte[32 * 1024];

    public static void main(String[] args) {
        // Obtained before any other statement runs, ahead of the first logger call below.
        PadsyLogManager.getInstance();

        // Init Jide License
        Lm.verifyLicense("Example Devices Company", "PADSY",
                "YOUR_JIDE_LICENSE_KEY");

        // Set by the "output" argument; when true and trace is false, stdout and stderr stay on
        // the console.
        boolean output = false;

        // Set by the "trace" argument; takes precedence over output and sends stdout/stderr to
        // timestamped files.
        boolean trace = false;

        // The property defaults to false, so the default proxy selector is cleared unless
        // com.privovia.padsy.remote.proxy=true is set.
        boolean useOldSocketType = !Boolean
                .getBoolean("com.privovia.padsy.remote.proxy");

        // Installed early so that it covers every thread started afterwards, including the Swing
        // event thread and the kernel.
        Thread.setDefaultUncaughtExceptionHandler(new PadsyUncaughtExceptionHandler());

        if (useOldSocketType) {
            logger.fine("Use old SocketConnection");
            // Clearing the default selector is done before any connection is opened.
            ProxySelector.setDefault(null);
        }

        logger.info("java.vendor=" + System.getProperty("java.vendor"));
        logger.info("java.runtime.version="
                + System.getProperty("java.runtime.version"));
        logger.info("java.library.path="
                + System.getProperty("java.library.path"));
        logger.info("os.name=" + System.getProperty("os.name"));
        logger.info("os.arch=" + System.getProperty("os.arch"));
        logger.info("os.version=" + System.getProperty("os.version"));
        logger.info("user.dir=" + System.getProperty("user.dir"));
        logger.info("user.country=" + System.getProperty("user.country"));
        logger.info("user.language=" + System.getProperty("user.language"));
        logger.info("user.timezone=" + System.getProperty("user.timezone"));
        logger.info("file.encoding=" + System.getProperty("file.encoding"));

        try {
            // Output of the whoami command is logged line by line; any failure here, including on
            // the system-date steps below, only logs "could not determine user" and startup
            // continues.
            Process process = Runtime.getRuntime().exec("whoami");
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    process.getInputStream()));

            String line = null;
            while ((line = in.readLine()) != null) {
                logger.info("current user=" + line);
            }
            in.close();

            // On macOS versions whose number starts with 10.13 or 10.14 the JVM default time zone
            // is forced to Europe/Berlin before the system date is logged; other systems keep
            // their default.
            if (System.getProperty("os.name").startsWith("Mac")) {

                if (System.getProperty("os.version").startsWith("10.13")) {
                    final TimeZone tz = TimeZone.getTimeZone("Europe/Berlin");
                    TimeZone.setDefault(tz);
                } else if (System.getProperty("os.version").startsWith("10.14")) {
                    final TimeZone tz = TimeZone.getTimeZone("Europe/Berlin");
                    TimeZone.setDefault(tz);
                }
            }

            Calendar c = Calendar.getInstance();
            logger.info("system date: " + c.getTime().toString());

        } catch (Exception e) {
            logger.severe("could not determine user");
        }

        // Boolean.getBoolean is true only when the system property equals "true", ignoring case,
        // so the checker is off unless explicitly enabled.
        boolean checkRepaint = Boolean.getBoolean("com.privovia.check.repaint");

        if (checkRepaint) {
            logger.info("Repaint checker enabled");
            RepaintManager.setCurrentManager(new CheckThreadViolationRepaintManager());
        }

        // The I/O path depends only on system properties, so it is the same here as later in main;
        // the temp directory is created, emptied of what earlier runs left, and only then
        // published as java.io.tmpdir.
        File tempDir = new File(getPadsyIoPath(), PADSY_TEMP_DIR);
        tempDir.mkdirs();

        deleteTemporaryFiles(tempDir);

        System.setProperty("java.io.tmpdir", tempDir.getAbsolutePath());

        // Uninstall markers are processed before install files are moved, so a file listed for
        // both ends up with the new version in place.
        removeFiles();

        copyFiles();

        // Arguments are matched exactly and case-sensitively; unknown ones are ignored here, and
        // the first one is checked again for "EW" below.
        if (args != null) {
            for (int i = 0; i < args.length; i++) {

                if (args[i].equals(OUTPUT_STRING)) {
                    output = true;
                } else if (args[i].equals(OUTPUT_TRACE_STRING)) {
                    trace = true;
                }
            }
        }

        // The Log directory is created even when tracing is off, so it always exists after
        // startup.
        File logPath = new File(getPadsyIoPath() + File.separator
                + PADSY_OUTPUT_DIR);

        if (!logPath.exists()) {
            logPath.mkdirs();
        }

        if (trace) {

            // The timestamp is appended after the base name and before ".log", giving names of the
            // form padsy.out_yyyy_MM_dd_HH_mm_ss.log, so each traced run keeps its own pair of
            // files.
            SimpleDateFormat df = new SimpleDateFormat("_yyyy_MM_dd_HH_mm_ss");
            String date = df.format(Calendar.getInstance().getTime());

            // If opening either file fails the exception is swallowed and the stream that was not
            // replaced keeps writing to the console.
            try {
                System.setOut(new PrintStream(new FileOutputStream(
                        getPadsyIoPath() + File.separator + PADSY_OUTPUT_DIR
                                + File.separator + PADSY_OUTLOG_FILE + date
                                + PADSY_LOG)));

                System.setErr(new PrintStream(new FileOutputStream(
                        getPadsyIoPath() + File.separator + PADSY_OUTPUT_DIR
                                + File.separator + PADSY_ERRLOG_FILE + date
                                + PADSY_LOG)));
            } catch (Exception e) {
            }
        } else {

            // Without "output", each run truncates padsy.out.log and padsy.err.log directly in the
            // I/O path root.
            if (!output) {
                try {
                    System.setOut(new PrintStream(new FileOutputStream(
                            getPadsyIoPath() + File.separator
                                    + PADSY_OUTLOG_FILE + PADSY_LOG)));

                    System.setErr(new PrintStream(new FileOutputStream(
                            getPadsyIoPath() + File.separator
                                    + PADSY_ERRLOG_FILE + PADSY_LOG)));
                } catch (Exception e) {
                }
            }
        }

        try {
            // Empty unless in EW mode, so the class loader is created without extra URLs by
            // default.
            URL[] baseURL = new URL[] {};

            // "EW" is recognised only as the first argument, ignoring case, and adds the absolute
            // path of the "bin" directory under the working directory to the loader.
            if ((args.length > 0)
                    && (args[0].compareToIgnoreCase("EW") == 0)) {
                logger.fine("EW mode");
                File currentDir = new File("bin");
                String path = currentDir.getAbsolutePath();

                // A path ending in separator plus "." is trimmed by two characters, e.g. "/work/."
                // becomes "/work".
                if (path.endsWith(File.separator + ".")) {
                    logger.fine("remove dot from path: " + path);
                    path = path.substring(0, (path.length() - 2));
                }
                baseURL = new URL[] { new File(path).toURL() };
                logger.fine("addUrl: " + baseURL[0].toString());
            }

            // Every application class below is loaded through this loader rather than this class's
            // own, so all reflective calls reach the loader's versions.
            ClassLoader padsyClassLoader = PadsyClassLoader
                    .createInstance(baseURL);

            selectLocale(padsyClassLoader);

            try {
                // A failing look and feel is only logged; startup continues with whatever look and
                // feel is active.
                UIManager.setLookAndFeel(new PadsyLookAndFeel());
                LookAndFeelFactory.installJideExtension();
            } catch (Exception e) {
                logger.log(Level.WARNING, "Can't set PADSY Look&Feel.", e);
            }

            // In demo mode the program must run from a read-only volume labelled as the demo;
            // otherwise the splash is hidden, an error dialog is shown and the JVM exits with
            // status 0.
            if (isDemo()) {
                if (startFromCD()) {
                    // OK
                } else {
                    hideSplashScreen(padsyClassLoader);
                    logger.log(Level.SEVERE, "Can't start PADSY DEMO");
                    JOptionPane
                            .showMessageDialog(
                                    null,
                                    "PADSY could not be started.\nPlease check the PADSY LOG messages.",
                                    "Error", JOptionPane.ERROR_MESSAGE);
                    System.exit(0);
                }
            }

            showSplashMessage(padsyClassLoader, getPadsyText(
                    "splash.searchUpdates", padsyClassLoader));

            // update() takes no arguments and returns a Boolean; a null result would fail when
            // unboxed and be reported by the outer catch like any other startup error.
            Class updateServiceClass = padsyClassLoader
                    .loadClass("com.privovia.padsy.UpdateService");

            Object updateService = updateServiceClass.newInstance();

            Method updateMethod = findMethode(updateServiceClass, "update");

            Boolean updated = (Boolean) updateMethod.invoke(updateService, null);

            // When update() returns true, main returns here without starting the kernel.
            if (!updated) {

                showSplashMessage(padsyClassLoader, getPadsyText(
                        "splash.startSystem", padsyClassLoader));

                Class kernelClass = padsyClassLoader
                        .loadClass("com.privovia.kern.PadsyKernel");

                Object kernel = kernelClass.newInstance();

                Method startMethod = findMethode(kernelClass, "startup");

                Method waitMethod = findMethode(kernelClass, "waitForFinish");

                // startup runs later on the Swing event thread, while this thread blocks in
                // waitForFinish; exit follows only once waitForFinish returns.
                SwingUtilities.invokeLater(new KernelStarter(kernel,
                        startMethod));

                waitMethod.invoke(kernel, null);

                logger.info("Kernel is finished.");

                System.exit(0);
            }

        } catch (Exception e) {
            // Any failure in loader setup, update or kernel start lands here: it is logged, an
            // error dialog is shown and the JVM exits with status 0.
            logger.log(Level.SEVERE, "can't start PADSY quick starter", e);
            JOptionPane
                    .showMessageDialog(
                            null,
                            "PADSY could not be started.\nPlease check the PADSY LOG messages.",
                            "Error", JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        }
    }

    /**
     * Calls the static no-argument hide method of the launcher's splash screen class through the
     * given loader; returns true only if the lookup and the call succeed, otherwise logs and
     * returns false.
     */
    protected static boolean hideSplashScreen(ClassLoader padsyClassLoader) {
        boolean retval = false;

        try {
            Class splashScreenClass = padsyClassLoader
                    .loadClass("com.install4j.api.launcher.SplashScreen");

            Method hideMethod = findMethode(splashScreenClass, "hide");

            hideMethod.invoke(null);

            retval = true;

        } catch (Exception e) {
            logger.log(Level.WARNING, "Can't hide splashscreen", e);
        }

        return retval;
    }

    /**
     * Like hideSplashScreen, but passes the message to the static writeMessage method; returns
     * false and logs when the splash class or method is unavailable.
     */
    protected static boolean showSplashMessage(ClassLoader padsyClassLoader,
            String message) {
        boolean retval = false;

        try {
            Class splashScreenClass = padsyClassLoader
                    .loadClass("com.install4j.api.launcher.SplashScreen");

            Method writeMessageMethod = findMethode(splashScreenClass, "writeMessage");

            writeMessageMethod.invoke(null, message);

            retval = true;

        } catch (Exception e) {
            logger.log(Level.WARNING, "Can't hide splashscreen", e);
        }

        return retval;
    }

    /**
     * Only forces the settings manager singleton to be created by calling its static getInstance
     * through the loader; unlike the other helpers it lets reflection errors propagate to main's
     * catch.
     */
    private static void selectLocale(ClassLoader padsyClassLoader)
            throws ClassNotFoundException, IllegalAccessException,
            InvocationTargetException {

        Class programSettingsManagerClass = padsyClassLoader
                .loadClass("com.privovia.padsy.ProgramSettingsManager");

        Method getInstanceMethod = findMethode(programSettingsManagerClass,
                "getInstance");

        getInstanceMethod.invoke(null, null);
    }

    /**
     * Returns "." (the working directory) by default, or user.home plus ".PADSY" when the demo or
     * JustGui property is "true"; e.g. with user.home "/home/u" and Demo set, it returns
     * "/home/u/.PADSY".
     */
    public static String getPadsyIoPath() {

        File ioPath = new File(".");

        if (isDemo()) {
            ioPath = new File(System.getProperty("user.home") + File.separator
                    + ".PADSY");
        } else if (isJustGui()) {
            ioPath = new File(System.getProperty("user.home") + File.separator
                    + ".PADSY");
        }

        return ioPath.getPath();
    }

    /**
     * Creates a new main object, starts the application on it, then walks getProgramManager and
     * getPadsySession to return the session; returns null if any step throws, since every
     * Throwable is caught and logged.
     */
    public static Object startPadsyGui(ClassLoader padsyClassLoader) {
        Object retval = null;

        try {
            Class padsyMainClass = padsyClassLoader
                    .loadClass("com.privovia.PadsyMain");

            Object padsyMain = padsyMainClass.newInstance();

            Method startApplication = findMethode(padsyMainClass,
                    "startApplication");

            startApplication.invoke(padsyMain, null);

            Method getProgramManager = findMethode(padsyMainClass,
                    "getProgramManager");

            Object programManager = getProgramManager
                    .invoke(padsyMain, null);

            // The session getter is looked up on the runtime class of the returned manager, not on
            // a declared type.
            Method getPadsySession = findMethode(programManager.getClass(),
                    "getPadsySession");

            retval = getPadsySession.invoke(programManager, null);

            try {
                Process process = Runtime.getRuntime().exec("whoami");
                BufferedReader in = new BufferedReader(new InputStreamReader(
                        process.getInputStream()));

                String line = null;
                while ((line = in.readLine()) != null) {
                    logger.info("user=" + line);
                }
                in.close();
            } catch (Exception e) {
                logger.severe("could not determine user");
            }

        } catch (Throwable e) {
            logger.log(Level.SEVERE, "can't start PADSY user interface", e);
        }

        return retval;
    }

    /**
     * Calls stopApplication on a newly created main object loaded through the given loader;
     * failures are logged, not thrown.
     */
    public static void stopPadsyGui(ClassLoader padsyClassLoader) {
        try {
            Class padsyMainClass = padsyClassLoader
                    .loadClass("com.privovia.PadsyMain");

            Object padsyMain = padsyMainClass.newInstance();

            Method stopMethod = findMethode(padsyMainClass,
                    "stopApplication");

            stopMethod.invoke(padsyMain, null);

        } catch (Throwable e) {
            logger.log(Level.SEVERE, "can't stop PADSY user interface", e);
        }
    }

    /**
     * Same pattern as stopPadsyGui but calls stopTerminalApplication; FinishAction uses it.
     */
    public static void stopTerminalApplication(ClassLoader padsyClassLoader) {
        try {
            Class padsyMainClass = padsyClassLoader
                    .loadClass("com.privovia.PadsyMain");

            Object padsyMain = padsyMainClass.newInstance();

            Method stopMethod = findMethode(padsyMainClass,
                    "stopTerminalApplication");

            stopMethod.invoke(padsyMain, null);

        } catch (Throwable e) {
            logger.log(Level.SEVERE, "can't stop PADSY GUI", e);
        }
    }

    /**
     * Goes depth first, so each subdirectory is emptied before its own delete is attempted. A
     * failed delete is logged and the walk continues. A directory that can't be listed is skipped.
     */
    private static void deleteTemporaryFiles(File tempDir) {
        // listFiles returns null for a missing or unreadable directory, which ends the recursion
        // without error.
        File[] files = tempDir.listFiles();

        if (files == null) {
            return;
        }

        for (int i = 0; i < files.length; i++) {

            if (files[i].isDirectory()) {
                deleteTemporaryFiles(files[i]);
            }

            if (!files[i].delete()) {
                logger.log(Level.WARNING, "can't delete temporary file \""
                        + files[i].getAbsolutePath() + "\"");
            }
        }
    }

    /**
     * Returns the first public method, inherited ones included, whose name matches, or null when
     * none does; overloads are not told apart by parameter types, and getMethods has no defined
     * order.
     */
    public static Method findMethode(Class clazz, String name) {
        Method retval = null;

        Method[] methods = clazz.getMethods();

        for (int i = 0; i < methods.length; i++) {

            if (methods[i].getName().equals(name)) {
                retval = methods[i];
                break;
            }
        }
        return retval;
    }

    /**
     * For each regular file under Installation, the destination is the same path with that segment
     * removed; a file whose destination exists is copied over it and the source deleted, otherwise
     * it is renamed into place.
     */
    private static void copyFiles() {
        ArrayList fileList = findAllFiles(INSTALL_PATH);

        for (int i = 0; i < fileList.size(); i++) {
            File sourceFile = (File) fileList.get(i);

            File destFile = createDestFile(sourceFile);

            // Missing parent directories are created first; the check that follows catches a
            // parent that could not be created or exists as a regular file.
            if (!destFile.getParentFile().exists()) {
                logger.log(Level.INFO, "Create directory \""
                        + destFile.getParentFile() + "\"");
                destFile.getParentFile().mkdirs();
            }

            if (destFile.getParentFile().exists()
                    && destFile.getParentFile().isDirectory()) {

                if (destFile.exists()) {

                    try {
                        logger.log(Level.INFO, "Move \"" + sourceFile
                                + "\" to \"" + destFile);
                        moveFile(sourceFile, destFile);
                    } catch (IOException e) {
                        logger.log(Level.SEVERE, "File \""
                                + sourceFile.getAbsolutePath()
                                + "\" could not be copied", e);
                    }
                } else {
                    logger.log(Level.INFO, "Rename \"" + sourceFile + "\" to \""
                            + destFile);
                    // renameTo reports failure only by its return value, which is logged as a copy
                    // failure with the source path.
                    if (!sourceFile.renameTo(destFile)) {
                        logger.log(Level.SEVERE, "File \""
                                + sourceFile.getAbsolutePath()
                                + "\" could not be copied");
                    }
                }
            } else {
                logger.log(Level.SEVERE, "\""
                        + destFile.getParentFile().getAbsolutePath()
                        + "\" isn't a directory");
            }
        }
    }

    /**
     * Removes the first "Installation" plus separator from the absolute path; on Windows the
     * backslash is doubled so the regex matches one literal backslash, e.g.
     * "C:\app\Installation\lib\a.jar" becomes "C:\app\lib\a.jar", and on macOS or Linux
     * "/opt/app/Installation/lib/a.jar" becomes "/opt/app/lib/a.jar".
     */
    private static File createDestFile(File sourceFile) {
        String filename = sourceFile.getAbsolutePath();

        String destName = filename.replaceFirst(INSTALL_PATH
                + ((isOSX | isLinux) ? File.separator : (File.separator + File.separator)),
                EMPTY_STRING);

        return new File(destName);
    }

    /**
     * Same mapping as createDestFile but for the UnInstallation segment, giving the file the
     * marker stands for.
     */
    private static File createRemoveFile(File sourceFile) {
        String filename = sourceFile.getAbsolutePath();

        String destName = filename.replaceFirst(UNINSTALL_PATH
                + ((isOSX | isLinux) ? File.separator : (File.separator + File.separator)),
                EMPTY_STRING);

        return new File(destName);
    }

    /**
     * The source is deleted only after copyFile returns normally; an IOException leaves the source
     * in place and reaches copyFiles' handler.
     */
    private static void moveFile(File source, File dest) throws IOException {
        copyFile(source, dest);
        source.delete();
    }

    /**
     * Deletes each marker file and then the file it maps to; because of the short-circuit, the
     * mapped file is attempted only if the marker was deleted, and either failure logs the
     * marker's path.
     */
    private static void removeFiles() {
        ArrayList fileList = findAllFiles(UNINSTALL_PATH);

        for (int i = 0; i < fileList.size(); i++) {
            File file = (File) fileList.get(i);

            File removeFile = createRemoveFile(file);

            if (!file.delete() || !removeFile.delete()) {
                logger.log(Level.SEVERE, "File \"" + file.getAbsolutePath()
                        + "\" could not be deleted");
            }
        }

    }

    /**
     * Recursive walk that returns regular files only, never directories; a missing or unreadable
     * path yields an empty list, so an absent Installation or UnInstallation directory means
     * nothing to do.
     */
    private static ArrayList findAllFiles(String path) {

        ArrayList retval = new ArrayList();

        File base = new File(path);

        File[] files = base.listFiles();

        if (files == null) {
            return retval;
        } else {
            for (int i = 0; i < files.length; i++) {

                if (files[i].isDirectory()) {
                    retval.addAll(findAllFiles(files[i].getAbsolutePath()));
                } else if (files[i].isFile()) {
                    retval.add(files[i]);
                }
            }
        }

        return retval;
    }

    /**
     * Starts the remote viewer with a null session.
     */
    public static void startRemoteErgoView(ClassLoader padsyClassLoader) {
        startRemoteErgoView(null, padsyClassLoader);
    }

    /**
     * The session class is loaded through the same loader so that getConstructor finds the
     * constructor taking that exact class; the task is then built and its startTask called, and
     * any failure is logged as a warning without its exception.
     */
    public static void startRemoteErgoView(Object padsySession,
            ClassLoader padsyClassLoader) {

        try {
            Class remoteErgoClass = padsyClassLoader
                    .loadClass("com.privovia.ergolight.remote.RemoteViewerTask");

            Class padsySessionClass = padsyClassLoader
                    .loadClass("com.privovia.padsy.PadsySession");

            Constructor constructor = remoteErgoClass
                    .getConstructor(padsySessionClass);

            Object remoteTask = constructor.newInstance(padsySession);

            Method startRemoteViewMethod = findMethode(remoteErgoClass,
                    "startTask");

            startRemoteViewMethod.invoke(remoteTask, null);

        } catch (Throwable ta) {
            logger.log(Level.WARNING, "can't start RemoteErgoViewer");
        }
    }

    /**
     * Instantiates the monitor through its no-argument constructor and calls startTask; failures
     * are logged with the exception.
     */
    public static void startMemoryMonitor(ClassLoader padsyClassLoader) {

        try {
            Class memoryMonitorClass = padsyClassLoader
                    .loadClass("com.privovia.util.MemoryMonitor");

            Object memoryMonitor = memoryMonitorClass.newInstance();

            Method startTaskMethod = findMethode(memoryMonitorClass,
                    "startTask");

            startTaskMethod.invoke(memoryMonitor, null);

        } catch (Throwable ta) {
            logger.log(Level.SEVERE, "can't start MemoryMonitor", ta);
        }
    }

    public static void startMediarchScanner(ClassLoader padsyClassLoader) {

        try {
            Class mediArchScannerClass = padsyClassLoader
                    .loadClass("com.privovia.telemetrie.mediarch.MediarchScanner");

            Object mediArchScanner = mediArchScannerClass.newInstance();

            Method startTaskMethod = findMethode(mediArchScannerClass,
                    "startTask");

            startTaskMethod.invoke(mediArchScanner, null);

        } catch (Throwable ta) {
            logger.log(Level.SEVERE, "can't start MediarchScanner", ta);
        }
    }

    public static void startAmbulantAssistant(ClassLoader padsyClassLoader) {

        try {
            Class assistantClass = padsyClassLoader
                    .loadClass("com.privovia.hardware.ambulant.assistent.AmbulantDeviceAssistant");

            // Only the no-argument constructor is invoked; no method is called on the new
            // instance.
            assistantClass.newInstance();

        } catch (Throwable ta) {
            logger.log(Level.SEVERE, "can't start AmbulantDeviceFinder", ta);
        }
    }

    /**
     * Only calls the static getInstance; nothing is done with the returned object here.
     */
    public static void startPadsyCenter(ClassLoader padsyClassLoader) {
        try {
            Class padsyCenterClass = padsyClassLoader
                    .loadClass("com.privovia.planet.RmiPadsyCenterImpl");

            Method getInstanceMethod = findMethode(padsyCenterClass,
                    "getInstance");

            getInstanceMethod.invoke(null, null);

        } catch (Throwable ta) {
            logger.log(Level.WARNING, "can't start PADSY center");
        }
    }

    /**
     * Gets the singleton through getInstance, then calls startTask on it.
     */
    public static void startGDT(ClassLoader padsyClassLoader) {

        try {
            Class gdtClass = padsyClassLoader.loadClass("com.privovia.gdt.GDT");

            Method getInstanceMethod = findMethode(gdtClass, "getInstance");

            Object gdt = getInstanceMethod.invoke(null, null);

            Method startTaskMethod = findMethode(gdtClass, "startTask");

            startTaskMethod.invoke(gdt, null);

        } catch (Throwable ta) {
            logger.log(Level.SEVERE, "can't start GDT server", ta);
        }
    }

    /**
     * Calls the static getInstance and discards the result.
     */
    public static void startServerConnection(ClassLoader padsyClassLoader) {
        try {
            Class serverConnectionClass = padsyClassLoader
                    .loadClass("com.privovia.padsy.PadsyServerConnection");

            Method getInstanceMethod = findMethode(serverConnectionClass,
                    "getInstance");

            getInstanceMethod.invoke(null, null);

        } catch (Throwable e) {
            logger.log(Level.SEVERE, "can't connect to PADSY server", e);
        }
    }

    /**
     * Closes the connection returned by getInstance; failures are logged, not thrown.
     */
    public static void stopServerConnection(ClassLoader padsyClassLoader) {
        try {
            Class serverConnectionClass = padsyClassLoader
                    .loadClass("com.privovia.padsy.PadsyServerConnection");

            Method getInstanceMethod = findMethode(serverConnectionClass,
                    "getInstance");

            Object serverConnection = getInstanceMethod.invoke(null, null);

            Method closeMethod = findMethode(serverConnectionClass, "close");

            closeMethod.invoke(serverConnection, null);

        } catch (Throwable e) {
            logger.log(Level.SEVERE, "can't disconnect from PADSY server", e);
        }
    }

    /**
     * Calls stopAllTasks on the task manager singleton.
     */
    public static void stopTaskManager(ClassLoader padsyClassLoader) {
        try {
            Class taskManagerClass = padsyClassLoader
                    .loadClass("com.privovia.task.TaskManager");

            Method getInstanceMethod = findMethode(taskManagerClass,
                    "getInstance");

            Object taskManager = getInstanceMethod.invoke(null, null);

            Method stopAllTasksMethod = findMethode(taskManagerClass,
                    "stopAllTasks");

            stopAllTasksMethod.invoke(taskManager, null);

        } catch (Throwable e) {
            logger.log(Level.SEVERE, "can't stop TaskManager", e);
        }
    }

    /**
     * True only when the system property equals "true", ignoring case; getPadsyIoPath then uses
     * the .PADSY directory in the user's home.
     */
    public static boolean isJustGui() {
        return Boolean.getBoolean("com.privovia.padsy.JustGui");
    }

    public static boolean isDemo() {
        return Boolean.getBoolean("com.privovia.padsy.Demo");
    }

    /**
     * Swing action whose label comes from the application texts and whose action stops the
     * terminal application through the stored loader.
     */
    static class FinishAction extends AbstractAction {

        private static final long serialVersionUID = 792027777088904465L;

        private ClassLoader padsyClassLoader;

        public FinishAction(ClassLoader padsyClassLoader) {
            // The label is resolved at construction, so a loader without the text class gives a
            // label of the form "!Text missing: PadsyStarterQuitAction".
            super(getPadsyText("PadsyStarterQuitAction", padsyClassLoader));

            this.padsyClassLoader = padsyClassLoader;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            stopTerminalApplication(padsyClassLoader);
        }
    }

    /**
     * Calls the static getText of the text class with the key; on any failure, including a
     * non-String result, it returns MISSING_TEXT plus the key, e.g. "!Text missing:
     * splash.startSystem".
     */
    public static String getPadsyText(String textKey, ClassLoader padsyClassLoader) {

        try {
            Class padsyTextClass = padsyClassLoader
                    .loadClass("com.privovia.padsy.PadsyText");

            Method padsyTextMethod = findMethode(padsyTextClass, "getText");

            return (String) padsyTextMethod.invoke(null, textKey);

        } catch (Throwable ta) {
            logger.log(Level.WARNING, "can't get PADSY text key: " + textKey);
            return MISSING_TEXT + textKey;
        }
    }

    /**
     * Copies a directory tree recursively, creating destination directories as needed; a missing
     * source does nothing, and a single file failing to copy is logged while the remaining files
     * are still copied.
     */
    public static void copyTree(File sourceDir, File destDir) {

        if (!sourceDir.exists()) {
            return;
        }

        if (!destDir.exists()) {
            destDir.mkdirs();
        }

        File[] files = sourceDir.listFiles();

        for (int i = 0; i < files.length; i++) {

            if (files[i].isFile()) {
                try {
                    copyFile(files[i], new File(destDir, files[i].getName()));
                } catch (IOException e) {
                    logger.log(Level.WARNING, "Can't copy filetree.", e);
                }
            } else if (files[i].isDirectory()) {
                copyTree(files[i], new File(destDir, files[i].getName()));
            }
        }
    }

    /**
     * Copies exactly source.length() bytes as measured before the loop; a zero-length source only
     * creates or truncates the destination, since the output stream is opened before the length is
     * checked.
     */
    public static void copyFile(File source, File dest) throws IOException {
        try (InputStream in = new BufferedInputStream(new FileInputStream(source));
                OutputStream out = new BufferedOutputStream(new FileOutputStream(dest))) {

            int read = 0;
            long readed = 0;
            long toRead = source.length();

            if (toRead > 0) {
                logger.info("Move " + source.getAbsolutePath() + " to "
                        + dest.getAbsolutePath() + " [" + toRead + " bytes]");
                // Loops until the running total reaches the expected length; e.g. a 70,000-byte
                // file takes at least three reads of up to 32,768 bytes each (32,768 + 32,768 +
                // 4,464).
                do {
                    read = in.read(copyBuffer);

                    out.write(copyBuffer, 0, read);

                    readed += read;
                } while (readed < toRead);
            }
        }
    }

    /**
     * Runnable for the Swing event thread that invokes the kernel's startup method; a failure
     * shows the same error dialog as main and exits with status 0.
     */
    static class KernelStarter implements Runnable {
        private Object kernel;

        private Method startMethod;

        public KernelStarter(Object kernel, Method startMethod) {
            this.kernel = kernel;
            this.startMethod = startMethod;
        }

        @Override
        public void run() {
            try {
                startMethod.invoke(kernel, null);
            } catch (Exception e) {
                logger.log(Level.SEVERE, "can't start PADSY quick starter", e);
                JOptionPane
                        .showMessageDialog(
                                null,
                                "PADSY could not be started.\nPlease check the PADSY LOG messages.",
                                "Error", JOptionPane.ERROR_MESSAGE);
                System.exit(0);
            }
        }
    }

    /**
     * True only when the working directory sits on a root the file system view accepts (or the OS
     * is macOS), its display name starts or ends with "PADSY DEMO", and a test file can't be
     * created in it; any error gives false.
     */
    public static boolean startFromCD() {
        boolean retval = false;

        try {

            // The working directory is used as the candidate volume root.
            File root = new File(new File("").getAbsolutePath());
            FileSystemView fileSystemView = FileSystemView.getFileSystemView();
            File testFile = new File(root, "DEMO_TEST");
            boolean canWrite = false;
            try {
                // Creating the probe file succeeds only on a writable volume; the probe is removed
                // right away, and any exception leaves canWrite false.
                if (testFile.createNewFile()) {
                    canWrite = true;
                    testFile.delete();
                }
            } catch (Exception e) {
            }

            // A demo start requires a read-only volume labelled "PADSY DEMO"
            retval = ((fileSystemView.isFileSystemRoot(root) || isOSX)

                    && (fileSystemView.getSystemDisplayName(root).startsWith(
                            "PADSY DEMO") || fileSystemView
                            .getSystemDisplayName(root).endsWith("PADSY DEMO")) && !canWrite);

        } catch (Throwable e) {
            logger.log(Level.SEVERE, "Can't check Device.", e);
        }

        return retval;
    }

}
