/*
 * A Swing panel that records match events as a running log, both on screen and in rotating log
 * files. It joins the controller's listener list for its mode, and the controller then calls
 * update with an event code and a message text. For each known code, update writes a line to the
 * main file logger and appends a timestamped copy to a read-only text area. For most codes it also
 * passes the text on to every listener as event 113. Point events add a score summary read from
 * the AnzeigeMaster singleton, and score events also go to a separate score log. The constructor's
 * order matters: update needs both the text area and the loggers to exist.
 */
package org.belrerio.setpp.anzeige.components;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.belrerio.setpp.anzeige.AnzeigeController;
import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setpp.anzeige.log.AnzeigeLogFormatter;
import org.belrerio.setpp.anzeige.log.AnzeigeLogFormatterScoreClicker;
import org.belrerio.setpp.anzeige.utils.DateUtils;
import org.belrerio.setpp.anzeige.utils.HostName;
import org.belrerio.setpp.anzeige.utils.JLinkLabel;

/**
 * 
 * this panel shows a kind of logging screen
 *
 */
public class LogComponent extends JPanel implements IAnzeigeEventListener {

	private static final long serialVersionUID = -3543036327030311388L;
	
	/**
	 * Read-only on-screen copy of every line written by update, logScoreOverview and logSimple;
	 * nothing in this class clears it, so it only grows.
	 */
	private JTextArea logArea;
	
	/**
	 * Main file logger, assigned in initLogger; update and logSimple call it directly, so they
	 * rely on initLogger having run first.
	 */
	private Logger logger;
	
    /**
     * Receives the score lines from event 160 and the separator line from event 47; other classes
     * reach it through getLogger_score.
     */
    private Logger scoreLogger;
    
    /**
     * Configured in initLogger and exposed through getLoggerwb and setLoggerwb; update never
     * writes to it.
     */
    private Logger externalLogger; 
	
	private AnzeigeController controller;
	
	/**
	 * Used only by registerPanel, to pick which of the controller's listener lists this panel
	 * joins.
	 */
	private int mode;
	
	/**
	 * Registration happens before logArea and the loggers are created, so no event may reach
	 * update until this constructor returns; keep these three calls together and in this order.
	 */
	public LogComponent(AnzeigeController controller, int mode) {
		super();
		
		this.mode = mode;
		
		this.controller = controller;
		
		this.registerPanel();
		
		this.initComponent();
		
		this.initLogger();
	}
	
	
	@Override
	public void registerPanel() {
		// Adds this panel to the list the controller returns for this mode; from then on, events
		// sent through controller.notifyListeners reach update.
		this.controller.getListenersLast(this.mode).add(this);
	}
	  
	public void initComponent() {
		
		// BorderLayout lets the scrolling log take all free space in CENTER, with the link label
		// along the bottom edge.
		this.setLayout(new BorderLayout());
		
		// Five rows by fifty columns is only the preferred size; word wrap keeps long messages
		// inside the width. The area is not editable, so a user cannot alter the record.
		logArea = new JTextArea(5, 50);
		logArea.setTabSize(4);
		logArea.setLineWrap(true);
		logArea.setWrapStyleWord(true);
		logArea.setEditable(false);
		// The text is still empty, so the caret starts at 0; update and logScoreOverview later
		// move it to the end after every write.
		logArea.setCaretPosition(0);

		// The scroll pane lets the growing history scroll instead of stretching the panel.
		this.add(new JScrollPane(logArea), BorderLayout.CENTER);
		
		// The link target is built once, here, from HostName.getIP(), port 8080 and a fixed path,
		// so it does not follow later address changes.
		JLinkLabel llinfo = new JLinkLabel("Score Observer Service", "http://"+ HostName.getIP() +":8080/ppwkf/kumitescoreobserver");
		
		this.add(llinfo, BorderLayout.SOUTH);
	}
	
	/**
	 * Sets up three file loggers in log/, which is made if missing. Each getLogger call comes before
	 * its FileHandler, so if a file cannot be opened the field is still set and
	 * records only reach the parent handlers. The stack trace is printed and the next logger is
	 * still set up.
	 */
	public void initLogger() {
		// FileHandler does not create missing directories and would throw an IOException, so the
		// folder must exist before the three handlers are opened.
		new File("log").mkdirs();
		try {
            // Logger.getLogger hands back the one shared logger for this name, so handlers added
            // here stay on that instance for every user of the name.
            logger = Logger.getLogger(LogComponent.class.getName());

            // Limit 1,000,000 bytes, count 10, append true. Because count is above 1 and the
            // pattern has no %g, FileHandler adds a generation suffix (.0 to .9), so about 10 ×
            // 1,000,000 = 10,000,000 bytes are kept. A restart continues the current file.
            FileHandler file = new FileHandler("log/point_panel.log", 1000000, 10, true);
            logger.addHandler(file);

            // getHandlers returns only this logger's own handlers, not its parents', so this loop
            // reformats the file output while the parent handlers keep their own format.
            Handler[] handlers = logger.getHandlers();
            for (int i=0; i < handlers.length; i++)
            {
                handlers[i].setFormatter(new AnzeigeLogFormatter());
            }
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
		
		try {
            //score logger
            scoreLogger = Logger.getLogger("SCORE CLICKER LOGGER");

            // 10,000 bytes × 10 files = about 100,000 bytes in total, so the score history rotates
            // far sooner than the main log.
            FileHandler file_score = new FileHandler("log/ppwkf_scoreclicker.log", 10000, 10, true);
            scoreLogger.addHandler(file_score);

            Handler[] handlers_score = scoreLogger.getHandlers();
            for (int i=0; i < handlers_score.length; i++)
            {
                // Score lines use their own formatter class, separate from the main and external
                // logs.
                handlers_score[i].setFormatter(new AnzeigeLogFormatterScoreClicker());
            }
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
		
		try{
			//external logger
			externalLogger = Logger.getLogger("Brightmark"); 
		
			// 3,000,000 bytes × 100 files allows about 300,000,000 bytes, the largest of the three
			// limits.
			FileHandler filewb = new FileHandler("log/brightmark.log", 3000000, 100 , true);
			
			externalLogger.addHandler(filewb);
			
			// Uses the same formatter class as the main logger.
			Handler[] handlerswb = externalLogger.getHandlers();
            for (int i=0; i < handlerswb.length; i++)
            {
            	handlerswb[i].setFormatter(new AnzeigeLogFormatter());
            }
            
		}catch(IOException e)
        {
            e.printStackTrace();
        }
	}

	/**
	 * Each block tests its own constant with no else, and all the constants differ, so at most one
	 * block runs per call. Most blocks write the text to logger and append timestamp + " [INFO] "
	 * + text to the area, and many then re-send that text as event 113. No block here handles 113,
	 * so that re-send does not come back into a block of this method. Unknown codes write nothing,
	 * but the caret is still moved.
	 */
	@Override
	public void update(int event, String message) {
		// Event 95 is logged only and not passed on to other listeners.
		if(event == 95) {
			logger.info("Next is undo action " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] Next is undo action " + message + "\n");
		}

		// Example: message "2:00" appends "<timestamp> [INFO] Start clock: 2:00" and notifies
		// listeners with (113, "Start clock: 2:00").
		if(event == 46) {
			logger.info("Start clock: " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] Start clock: " + message + "\n");
			this.controller.notifyListeners(113, "Start clock: " + message);
		}

		// Stop is not re-sent. It appends the current score summary, then writes a separator to
		// the score log, so the score file's 160 lines are grouped between stop markers.
		if(event == 47) {
			logger.info("Stop clock: " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] Stop clock: " + message + "\n");
			logScoreOverview();
			scoreLogger.info(" [TIME STOP " + DateUtils.getLogDateFormated() + "] ----------------------------------------");
		}

		// Reset clock, unlike stop, is re-sent as event 113 and adds no score summary.
		if(event == 48) {
			logger.info("Reset clock: " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] Reset clock: " + message + "\n");
			this.controller.notifyListeners(113, "Reset clock: " + message);
		}

		// Point events 49 to 54 all append a score summary after their own line. The summary reads
		// the competitors' values at the moment this listener runs.
		if(event == 49) {
			logger.info("AKA add point: " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AKA add point: " + message + "\n");
			logScoreOverview();
			this.controller.notifyListeners(113, "AKA add point: " + message);
		}

		if(event == 50) {
			logger.info("AKA remove point: " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AKA remove point: " + message + "\n");
			logScoreOverview();
			this.controller.notifyListeners(113, "AKA remove point: " + message);
		}

		// Event 53 sits between 50 and 51, but order does not matter because only one block can
		// match.
		if(event == 53) {
			logger.info("AKA reset points: " + message );
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AKA reset points: " + message + "\n");
			logScoreOverview();
			this.controller.notifyListeners(113, "AKA reset point: " + message);
		}

		if(event == 51) {
			logger.info("AO add point: " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AO add point: " + message + "\n");
			logScoreOverview();
			this.controller.notifyListeners(113, "AO add point: " + message);
		}

		if(event == 52) {
			logger.info("AO remove point: " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AO remove point " + message + "\n");
			logScoreOverview();
			this.controller.notifyListeners(113, "AO remove point: " + message);
		}

		// Like the other point events, the summary appears on screen only, since logScoreOverview
		// does not write to a file logger.
		if(event == 54) {
			logger.info("AO reset points: "+ message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AO reset points " + message + "\n");
			logScoreOverview();
			this.controller.notifyListeners(113, "AO reset point: " + message);
		}

		// AKA sanctions 55 to 62 each have a removal code 8 higher: 55 (C1 C) pairs with 63, 56
		// with 64, and so on up to 62 with 70.
		if(event == 55) {
			logger.info("AKA sanction C1 C " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AKA sanction C1 C "+ message + "\n");
			this.controller.notifyListeners(113, "AKA sanction C1 C " + message);
		}

		if(event == 63) {
			logger.info("AKA remove sanction C1 C " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AKA remove sanction C1 C "+ message + "\n");
			this.controller.notifyListeners(113, "AKA remove sanction C1 C " + message);
		}

		if(event == 56) {
			logger.info("AKA sanction C1 K " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AKA sanction C1 K "+ message + "\n");
			this.controller.notifyListeners(113, "AKA sanction C1 K " + message);
		}

		if(event == 64) {
			logger.info("AKA remove sanction C1 K " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AKA remove sanction C1 K "+ message + "\n");
			this.controller.notifyListeners(113, "AKA remove sanction C1 K " + message);
		}

		if(event == 57) {
			logger.info("AKA sanction C1 HC " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AKA sanction C1 HC "+ message + "\n");
			this.controller.notifyListeners(113, "AKA sanction C1 HC " + message);
		}

		if(event == 65) {
			logger.info("AKA remove sanction C1 HC " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AKA remove sanction C1 HC " + message + "\n");
			this.controller.notifyListeners(113, "AKA remove sanction C1 HC " + message);
		}

		if(event == 58) {
			logger.info("AKA sanction C1 H " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AKA sanction C1 H "+ message + "\n");
			this.controller.notifyListeners(113, "AKA sanction C1 H " + message);
		}

		if(event == 66) {
			logger.info("AKA remove sanction C1 H " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AKA remove sanction C1 H "+ message + "\n");
			this.controller.notifyListeners(113, "AKA remove sanction C1 H " + message);
		}

		// The C2 group continues the same +8 pairing: 59 with 67, 60 with 68, 61 with 69, 62 with
		// 70.
		if(event == 59) {
			logger.info("AKA sanction C2 C " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AKA sanction C2 C "+ message + "\n");
			this.controller.notifyListeners(113, "AKA sanction C2 C " + message);
		}

		if(event == 67) {
			logger.info("AKA remove sanction C2 C " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AKA remove sanction C2 C "+ message + "\n");
			this.controller.notifyListeners(113, "AKA remove sanction C2 C " + message);
		}

		if(event == 60) {
			logger.info("AKA sanction C2 K " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AKA sanction C2 K "+ message + "\n");
			this.controller.notifyListeners(113, "AKA sanction C2 K " + message);
		}


		if(event == 68) {
			logger.info("AKA remove sanction C2 K " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AKA remove sanction C2 K "+ message + "\n");
			this.controller.notifyListeners(113, "AKA remove sanction C2 K " + message);
		}

		if(event == 61) {
			logger.info("AKA sanction C2 HC " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AKA sanction C2 HC "+ message + "\n");
			this.controller.notifyListeners(113, "AKA sanction C2 HC " + message);
		}

		if(event == 69) {
			logger.info("AKA remove sanction C2 HC " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AKA remove sanction C2 HC " + message + "\n");
			this.controller.notifyListeners(113, "AKA remove sanction C2 HC " + message);
		}

		if(event == 62) {
			logger.info("AKA sanction C2 H " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AKA sanction C2 H "+ message + "\n");
			this.controller.notifyListeners(113, "AKA sanction C2 H " + message);
		}

		if(event == 70) {
			logger.info("AKA remove sanction C2 H " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AKA remove sanction C2 H "+ message + "\n");
			this.controller.notifyListeners(113, "AKA remove sanction C2 H " + message);
		}

		// A second sanction series pairs each code with a removal code 10 higher: AKA 165 to 169
		// with 175 to 179, and AO 170 to 174 with 180 to 184.
		if(event == 165) {
			logger.info("AKA sanction C1 " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AKA sanction C1 "+ message +"\n");
			this.controller.notifyListeners(113, "AKA sanction C1 " + message);
		}

		if(event == 175) {
			logger.info("AKA sanction C1 remove " + message );
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AKA sanction C1 remove "+ message +"\n");
			this.controller.notifyListeners(113, "AKA sanction C1 remove " + message);
		}

		if(event == 166) {
			logger.info("AKA sanction C2 " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AKA sanction C2 "+ message +"\n");
			this.controller.notifyListeners(113, "AKA sanction C2 " + message);
		}

		if(event == 176) {
			logger.info("AKA sanction C2 remove " + message );
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AKA sanction C2 remove "+ message + "\n");
			this.controller.notifyListeners(113, "AKA sanction C2 remove " + message);
		}

		if(event == 167) {
			logger.info("AKA sanction C3 " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AKA sanction C3 "+ message + "\n");
			this.controller.notifyListeners(113, "AKA sanction C3 " + message);
		}

		if(event == 177) {
			logger.info("AKA sanction C3 remove " + message );
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AKA sanction C3 remove "+ message + "\n");
			this.controller.notifyListeners(113, "AKA sanction C3 remove " + message);
		}

		if(event == 168) {
			logger.info("AKA sanction HC " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AKA sanction HC "+ message +"\n");
			this.controller.notifyListeners(113, "AKA sanction HC " + message);
		}

		if(event == 178) {
			logger.info("AKA sanction HC remove " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AKA sanction HC remove "+ message + "\n");
			this.controller.notifyListeners(113, "AKA sanction HC remove " + message);
		}

		if(event == 169) {
			logger.info("AKA sanction H " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AKA sanction H "+ message +"\n");
			this.controller.notifyListeners(113, "AKA sanction H " + message);
		}

		if(event == 179) {
			logger.info("AKA sanction H remove " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AKA sanction H remove "+ message + "\n");
			this.controller.notifyListeners(113, "AKA sanction H remove " + message);
		}

		// AO in this series: 170 (C1) pairs with 180, and so on up to 174 (H) with 184.
		if(event == 170) {
			logger.info("AO sanction C1 " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AO sanction C1 "+ message +"\n");
			this.controller.notifyListeners(113, "AO sanction C1 " + message);
		}

		if(event == 180) {
			logger.info("AO sanction C1 remove " + message );
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AO sanction C1 remove "+ message +"\n");
			this.controller.notifyListeners(113, "AO sanction C1 remove " + message);
		}

		if(event == 171) {
			logger.info("AO sanction C2 " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AO sanction C2 "+ message +"\n");
			this.controller.notifyListeners(113, "AO sanction C2 " + message);
		}

		if(event == 181) {
			logger.info("AO sanction C2 remove " + message );
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AO sanction C2 remove "+ message + "\n");
			this.controller.notifyListeners(113, "AO sanction C2 remove " + message);
		}

		if(event == 172) {
			logger.info("AO sanction C3 " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AO sanction C3 "+ message + "\n");
			this.controller.notifyListeners(113, "AO sanction C3 " + message);
		}

		if(event == 182) {
			logger.info("AO sanction C3 remove " + message );
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AO sanction C3 remove "+ message + "\n");
			this.controller.notifyListeners(113, "AO sanction C3 remove " + message);
		}

		if(event == 173) {
			logger.info("AO sanction HC " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AO sanction HC "+ message +"\n");
			this.controller.notifyListeners(113, "AO sanction HC " + message);
		}

		if(event == 183) {
			logger.info("AO sanction HC remove " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AO sanction HC remove "+ message + "\n");
			this.controller.notifyListeners(113, "AO sanction HC remove " + message);
		}

		if(event == 174) {
			logger.info("AO sanction H " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AO sanction H "+ message +"\n");
			this.controller.notifyListeners(113, "AO sanction H " + message);
		}

		if(event == 184) {
			logger.info("AO sanction H remove " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AO sanction H remove "+ message + "\n");
			this.controller.notifyListeners(113, "AO sanction H remove " + message);
		}

		// AO sanctions 71 to 78 follow the AKA layout, with removal codes 8 higher: 71 with 79 up
		// to 78 with 86.
		if(event == 71) {
			logger.info("AO sanction C1 C " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AO sanction C1 C "+ message + "\n");
			this.controller.notifyListeners(113, "AO sanction C1 C " + message);
		}

		if(event == 79) {
			logger.info("AO remove sanction C1 C " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AO remove sanction C1 C "+ message + "\n");
			this.controller.notifyListeners(113, "AO remove sanction C1 C " + message);
		}

		if(event == 72) {
			logger.info("AO sanction C1 K " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AO sanction C1 K "+ message + "\n");
			this.controller.notifyListeners(113, "AO sanction C1 K " + message);
		}


		if(event == 80) {
			logger.info("AO remove sanction C1 K " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AO remove sanction C1 K "+ message + "\n");
			this.controller.notifyListeners(113, "AO remove sanction C1 K " + message);
		}

		if(event == 73) {
			logger.info("AO sanction C1 HC " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AO sanction C1 HC "+ message + "\n");
			this.controller.notifyListeners(113, "AO sanction C1 HC " + message);
		}

		if(event == 81) {
			logger.info("AO remove sanction C1 HC " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AO remove sanction C1 HC " + message + "\n");
			this.controller.notifyListeners(113, "AO remove sanction C1 HC " + message);
		}

		if(event == 74) {
			logger.info("AO sanction C1 H " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AO sanction C1 H "+ message + "\n");
			this.controller.notifyListeners(113, "AO sanction C1 H " + message);
		}

		if(event == 82) {
			logger.info("AO remove sanction C1 H " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AO remove sanction C1 H "+ message + "\n");
			this.controller.notifyListeners(113, "AO remove sanction C1 H " + message);
		}

		// The AO C2 group pairs 75 with 83, 76 with 84, 77 with 85 and 78 with 86.
		if(event == 75) {
			logger.info("AO sanction C2 C " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AO sanction C2 C "+ message + "\n");
			this.controller.notifyListeners(113, "AO sanction C2 C " + message);
		}

		if(event == 83) {
			logger.info("AO remove sanction C2 C " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AO remove sanction C2 C "+ message + "\n");
			this.controller.notifyListeners(113, "AO remove sanction C2 C " + message);
		}

		if(event == 76) {
			logger.info("AO sanction C2 K " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AO sanction C2 K "+ message + "\n");
			this.controller.notifyListeners(113, "AO sanction C2 K " + message);
		}

		if(event == 84) {
			logger.info("AO remove sanction C2 K " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AO remove sanction C2 K "+ message + "\n");
			this.controller.notifyListeners(113, "AO remove sanction C2 K " + message);
		}

		if(event == 77) {
			logger.info("AO sanction C2 HC " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AO sanction C2 HC "+ message + "\n");
			this.controller.notifyListeners(113, "AO sanction C2 HC " + message);
		}

		if(event == 85) {
			logger.info("AO remove sanction C2 HC " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AO remove sanction C2 HC " + message + "\n");
			this.controller.notifyListeners(113, "AO remove sanction C2 HC " + message);
		}

		if(event == 78) {
			logger.info("AO sanction C2 H " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AO sanction C2 H "+ message + "\n");
			this.controller.notifyListeners(113, "AO sanction C2 H " + message);
		}

		if(event == 86) {
			logger.info("AO remove sanction C2 H " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] AO remove sanction C2 H "+ message + "\n");
			this.controller.notifyListeners(113, "AO remove sanction C2 H " + message);
		}

		// The screen and file text is "Reset all", but listeners receive the wording "Reset Point
		// Panel" followed by the message.
		if(event == 87) {
			logger.info("Reset all "+ message );
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] Reset all "+ message +"\n");
			this.controller.notifyListeners(113, "Reset Point Panel " + message);
		}

		// Events 88 and 89 are shown and logged but not re-sent.
		if(event == 88) {
			logger.info("Time warn! " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] Time warn! "+ message +"\n");
		}

		if(event == 89) {
			logger.info("Out of time! " + message );
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] Out of time! "+ message + "\n");
		}

		// Set names is re-sent, while clear names (93) and change side (97) below are only logged.
		if(event == 91) {
			logger.info("Set names " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] Set names "+ message +"\n");
			this.controller.notifyListeners(113, "Set names "+ message);
		}

		if(event == 93) {
			logger.info("Clear names " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] Clear names "+ message +"\n");
		}

		if(event == 97) {
			logger.info("Change side AKA -AO " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] Change side AKA -AO "+ message + "\n");
		}

		// The file line and the screen line use different wording here, and listeners receive the
		// screen wording.
		if(event == 112) {
			logger.info("Set encho sen " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] Set SAI SHIAI "+ message +"\n");
			this.controller.notifyListeners(113, "Set SAI SHIAI " + message);
		}

		if(event == 129) {
			logger.info("New round " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] New round "+ message + "\n");
			this.controller.notifyListeners(113, "New round "+ message );
		}

		// Event 130 uses the message unchanged as the whole line and re-sends it. Events 131 to
		// 149 below do the same but are not re-sent.
		if(event == 130) {
			logger.info(message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + message +"\n");
			this.controller.notifyListeners(113, message);
		}

		if(event == 131) {
			logger.info(message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + message +"\n");
		}

		if(event == 137) {
			logger.info(message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + message +"\n");
		}

		if(event == 138) {
			logger.info(message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + message +"\n");
		}

		if(event == 139) {
			logger.info(message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + message +"\n");
		}

		if(event == 140) {
			logger.info(message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + message +"\n");
		}

		if(event == 148) {
			logger.info(message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + message +"\n");
		}

		if(event == 149) {
			logger.info(message);
			logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + message +"\n");
		}
		
		// The screen line carries " [SCORE] " in place of " [INFO] ". Apart from the stop
		// separator on 47, this is the only block that writes to the score log.
		if(event == 160) {
			logger.info(" [SCORE] " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [SCORE] " + message + "\n");
			this.scoreLogger.info(" [SCORE] " + message);
		}
		
		// Events 163 and 164 are handled the same way, tagged [TIME] and not re-sent.
		if(event == 163) {
			logger.info(" [TIME] " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [TIME] " + message + "\n");
		}

		if(event == 164) {
			logger.info(" [TIME] " + message);
			logArea.append(DateUtils.getLogDateFormated() + " [TIME] " + message + "\n");
		}

		// Moving the caret to the end of the text scrolls the view to the newest line. This runs
		// after every event, including codes that matched no block.
		logArea.setCaretPosition(logArea.getText().length());
	}
	
	/**
	 * Appends two summary lines, AKA then AO, to the screen only, e.g. "<timestamp> [INFO]  [AKA]
	 * IPPON:1 WAZA-ARI:0 YUKO:2 TOTAL:<points>". Each value is read fresh through
	 * AnzeigeMaster.getInstance().getAnzeige(), so the lines show whatever state is current when
	 * this method is called.
	 */
	public void logScoreOverview() {
		logArea.append(DateUtils.getLogDateFormated() + " [INFO]  [AKA]  IPPON:"+ AnzeigeMaster.getInstance().getAnzeige().getAkacomp().getIpoints()  + " WAZA-ARI:" + AnzeigeMaster.getInstance().getAnzeige().getAkacomp().getWpoints() + " YUKO:" + AnzeigeMaster.getInstance().getAnzeige().getAkacomp().getYpoints() + " TOTAL:" + AnzeigeMaster.getInstance().getAnzeige().getAkacomp().getPoints() +"\n");
		logArea.append(DateUtils.getLogDateFormated() + " [INFO]  [AO]   IPPON:"+ AnzeigeMaster.getInstance().getAnzeige().getAocomp().getIpoints()  + " WAZA-ARI:" + AnzeigeMaster.getInstance().getAnzeige().getAocomp().getWpoints() + " YUKO:" + AnzeigeMaster.getInstance().getAnzeige().getAocomp().getYpoints() + " TOTAL:" + AnzeigeMaster.getInstance().getAnzeige().getAocomp().getPoints() +"\n");
		logArea.setCaretPosition(logArea.getText().length());
	}
	
	/**
	 * Returns the score logger, which carries the score formatter and, if its file opened, the
	 * score file handler.
	 */
	public Logger getLogger_score() {
		return scoreLogger;
	}

	/**
	 * Writes the text as given, with no level tag. The timestamp is joined directly to the text,
	 * so any spacing must come from the caller. It neither moves the caret nor notifies listeners.
	 */
	public void logSimple(String text) {
		this.logger.info(text);
		this.logArea.append(DateUtils.getLogDateFormated() + text + "\n");
	}

	/**
	 * Returns the logger assigned in initLogger, unless setLoggerwb has replaced it.
	 */
	public Logger getLoggerwb() {
		return externalLogger;
	}

	/**
	 * Replaces only this field. The logger set up in initLogger keeps its file handler and
	 * formatter.
	 */
	public void setLoggerwb(Logger loggerwb) {
		this.externalLogger = loggerwb;
	}
	
}
