package com.privovia;

import com.privovia.kern.PadsyKernel;
import com.privovia.padsy.PadsyClassLoader;
import com.privovia.padsy.PadsySession;
import com.privovia.padsy.ProgramManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * The PADSY main window. PadsyStarter makes a new instance for every call, so the state is static
 * and shared by all instances.
 */
public class PadsyMain {

    private static final Logger logger = Logger.getLogger(PadsyMain.class.getName());

    private static JFrame mainWindow;

    private static ProgramManager programManager;

    public void startApplication() throws InstantiationException {
        // The title pane of the look and feel draws the frames and dialogs.
        JFrame.setDefaultLookAndFeelDecorated(true);
        JDialog.setDefaultLookAndFeelDecorated(true);

        mainWindow = new JFrame("PADSY");
        mainWindow.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        // The close button of the title pane ends PADSY as the quit button does.
        mainWindow.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                stopTerminalApplication();
            }
        });

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(new JButton(new PadsyStarter.FinishAction(PadsyClassLoader.getInstance())));
        mainWindow.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        mainWindow.setSize(800, 600);
        mainWindow.setLocationRelativeTo(null);
        mainWindow.setVisible(true);

        programManager = new ProgramManager(new PadsySession());
        logger.info("PADSY main window opened");
    }

    public ProgramManager getProgramManager() {
        return programManager;
    }

    public void stopApplication() {
        if (mainWindow != null) {
            mainWindow.dispose();
            mainWindow = null;
            logger.info("PADSY main window closed");
        }
    }

    /**
     * Closes the main window and ends PADSY.
     */
    public void stopTerminalApplication() {
        stopApplication();
        PadsyKernel.finish();
    }
}
