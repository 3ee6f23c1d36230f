package org.belrerio.setpp.anzeige;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.math.BigDecimal;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.components.SimpleClockComponent;
import org.belrerio.setpp.anzeige.constants.MainConstants;
import org.belrerio.setpp.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setpp.anzeige.ressource.AnzeigeResource;
import org.belrerio.setpp.anzeige.settings.SettingsLogo;
import org.belrerio.setpp.anzeige.utils.AnimationPanel;
import org.belrerio.setpp.anzeige.utils.FehlerFenster;
import org.belrerio.setpp.anzeige.utils.ImageUtils;
import org.belrerio.setpp.anzeige.utils.LicenseHelper;
import org.belrerio.setpp.anzeige.utils.OptionWindow;
import org.belrerio.setpp.anzeige.utils.WinnerPointQuestionDialog;
import org.belrerio.setpp.anzeige.version.Version;
import org.belrerio.setpp.swing.components.ResizeButtonFont;
import org.belrerio.setpp.swing.components.ResizeCheckBoxFont;

/**
 * 
 * @category Main JFrame Class
 * 
 */

public class AnzeigeControlPanel extends JFrame implements ActionListener,
		ItemListener, IAnzeigeEventListener {
	
	/**
	 * Display mode of the two main panels. It is set from cresol (index + 1) whenever the panels
	 * are rebuilt and used as the key into the controller's lists.
	 */
	private int mode = 3;
	private Anzeige anzeige, anzeigesmall, anzeige2;
	private AnzeigeController acontrol;
	/**
	 * Labels are resolved when the frame is constructed, so AnzeigeResource must be loadable by
	 * then. The F1/F2 suffixes appear only in the label text.
	 */
	private JButton breset = new ResizeButtonFont(AnzeigeResource.getResourceString("general.reset2"));
	private JButton bstop =new ResizeButtonFont(AnzeigeResource.getResourceString("general.stop")+"[F2]");
	private JButton bstart =new ResizeButtonFont(AnzeigeResource.getResourceString("general.start")+"[F1]");
	private JButton benchosen = new JButton("sai shiai");
	private JButton bakareset = new JButton(AnzeigeResource.getResourceString("general.reset"));
	
	private JButton bakaremove = new ResizeButtonFont("-");
	private JButton bakaadd = new ResizeButtonFont("+");
	
	private JButton bakaippon = new ResizeButtonFont("Yuko");
	private JButton bakanihon = new ResizeButtonFont("Waza-ari");
	private JButton bakasanbon = new ResizeButtonFont("Ippon");
	
	private JButton baoippon = new ResizeButtonFont("Yuko");
	private JButton baonihon = new ResizeButtonFont("Waza-ari");
	private JButton baosanbon = new ResizeButtonFont("Ippon");
	
	private JButton bakasenshu = new ResizeButtonFont("Senshu");
	private JButton baosenshu = new ResizeButtonFont("Senshu");
	
	private JButton changeside = new JButton(AnzeigeResource.getResourceString("general.all"));
	private JButton changesidemp = new JButton("Main Panel");
	private JButton changesidemp2 = new JButton("Main Panel 2");
	
	private JButton changesidecp = new JButton("Control Panel");
	
	private JButton baoreset = new JButton(AnzeigeResource.getResourceString("general.reset"));
	private JButton baoremove = new ResizeButtonFont("-");
	private JButton baoadd = new ResizeButtonFont("+");
	
	private JButton bakaremovey = new ResizeButtonFont("-Yuko");
	private JButton bakaremovew = new ResizeButtonFont("-Waza-ari");
	private JButton bakaremovei = new ResizeButtonFont("-Ippon");
	
	private JButton baoremovey = new ResizeButtonFont("-Yuko");
	private JButton baoremovew = new ResizeButtonFont("-Waza-ari");
	private JButton baoremovei = new ResizeButtonFont("-Ippon");
	
	private JButton bresetall = new ResizeButtonFont(AnzeigeResource.getResourceString("general.reset")
			+ " "
			+ AnzeigeResource
					.getResourceString("general.all"));
	

	
	/**
	 * Boxes without the _ao suffix belong to AKA, the _ao ones to AO. Each box maps to its own
	 * tick and clear notification in actionPerformed.
	 */
	private JCheckBox cb_c1_c = new ResizeCheckBoxFont("C", false);
	private JCheckBox cb_c1_k = new ResizeCheckBoxFont("K", false);
	private JCheckBox cb_c1_hc = new ResizeCheckBoxFont("HC", false);
	private JCheckBox cb_c1_h = new ResizeCheckBoxFont("H", false);
	
	private JCheckBox cb_c2_c = new ResizeCheckBoxFont("C", false);
	private JCheckBox cb_c2_k = new ResizeCheckBoxFont("K", false);
	private JCheckBox cb_c2_hc = new ResizeCheckBoxFont("HC", false);
	private JCheckBox cb_c2_h = new ResizeCheckBoxFont("H", false);
	
	private JCheckBox cb_c1_c_ao = new ResizeCheckBoxFont("C", false);
	private JCheckBox cb_c1_k_ao = new ResizeCheckBoxFont("K", false);
	private JCheckBox cb_c1_hc_ao = new ResizeCheckBoxFont("HC", false);
	private JCheckBox cb_c1_h_ao = new ResizeCheckBoxFont("H", false);
	
	private JCheckBox cb_c2_c_ao = new ResizeCheckBoxFont("C", false);
	private JCheckBox cb_c2_k_ao = new ResizeCheckBoxFont("K", false);
	private JCheckBox cb_c2_hc_ao = new ResizeCheckBoxFont("HC", false);
	private JCheckBox cb_c2_h_ao = new ResizeCheckBoxFont("H", false);
	
	/**
	 * Ticking one of these also plays a red (AKA) or blue (AO) penalty animation.
	 */
	private JCheckBox cb_c1_2_c1 = new ResizeCheckBoxFont("1", false);
	private JCheckBox cb_c1_2_c2 = new ResizeCheckBoxFont("2", false);
	private JCheckBox cb_c1_2_c3 = new ResizeCheckBoxFont("3", false);
	private JCheckBox cb_c1_2_hc = new ResizeCheckBoxFont("HC", false);
	private JCheckBox cb_c1_2_h = new ResizeCheckBoxFont("H", false);
	
	private JCheckBox cb_c1_2_c1_ao = new ResizeCheckBoxFont("1", false);
	private JCheckBox cb_c1_2_c2_ao = new ResizeCheckBoxFont("2", false);
	private JCheckBox cb_c1_2_c3_ao = new ResizeCheckBoxFont("3", false);
	private JCheckBox cb_c1_2_hc_ao = new ResizeCheckBoxFont("HC", false);
	private JCheckBox cb_c1_2_h_ao = new ResizeCheckBoxFont("H", false);
	
	
	/**
	 * Re-added to panelmain whenever the options area is hidden or expanded.
	 */
	private JPanel panel = new JPanel();
	
	
	/**
	 * Handles every button, checkbox and menu action of the control panel. Buttons and checkboxes
	 * are told apart by source identity, menu items by their command text. The checks are separate
	 * ifs, not else-if, so one event runs every branch whose command or source matches.
	 */
	@Override
	public void actionPerformed(ActionEvent event){
		Object source = event.getSource();
		
		String cmd = event.getActionCommand();
		
		// Menu commands are matched against localized text, so each menu item must be built from
		// the same resource key, here with " Point Panel" appended. If the text differs by even
		// one character, the branch never runs.
		if (cmd.equals(AnzeigeResource
				.getResourceString("main.menu.help.about") + " Point Panel")) {
			new Version();
		}
		if (cmd.equals(AnzeigeResource
				.getResourceString("nextfight.fullscreen.menu"))) {
			anzeige.setExtendedState(JFrame.MAXIMIZED_BOTH);
			anzeige2.setExtendedState(JFrame.MAXIMIZED_BOTH);
			anzeige2.checkDisplayGraphicDevice2();
		}
		if (cmd.equals(AnzeigeResource
				.getResourceString("nextfight.menu.hideframeborder"))) {
			anzeige.setVisible(false);
			anzeige.dispose();
			// setUndecorated may only be called while the frame is not displayable. Each frame is
			// therefore hidden and disposed first, because calling it on a shown frame throws
			// IllegalComponentStateException. setVisible(true) then makes the frame displayable
			// again.
			anzeige.setUndecorated(true);
			anzeige.setVisible(true);
			anzeige2.setVisible(false);
			anzeige2.dispose();
			anzeige2.setUndecorated(true);
			anzeige2.setVisible(true);
			anzeige2.checkDisplayGraphicDevice2();
		}
		if (cmd.equals(AnzeigeResource
				.getResourceString("nextfight.menu.showframeborder"))) {
			anzeige.setVisible(false);
			anzeige.dispose();
			anzeige.setUndecorated(false);
			anzeige.setVisible(true);
			anzeige2.setVisible(false);
			anzeige2.dispose();
			anzeige2.setUndecorated(false);
			anzeige2.setVisible(true);
			anzeige2.checkDisplayGraphicDevice2();
		}
		if (cmd.equals(AnzeigeResource.getResourceString("license.manager.title"))) {
			LicenseHelper.openWizard();
			AnzeigeMaster.getInstance().initLicenseContent();
			// Re-sends the name notifications through the names button so the views pick up the
			// new license content. The titles of all three frames are then refreshed.
			bnames.doClick();
			setWindowTitle();
			anzeige.setWindowTitle();
			anzeige2.setWindowTitle();
		}
		
		if (cmd.equals(AnzeigeResource.getResourceString("main.menu.blackmode"))) {
			if (OptionWindow.optionShow(AnzeigeResource.getResourceString(
					"blackmode.change.question"), this) == JOptionPane.YES_OPTION) {

				// Runs only when the second component of paka shows the AO colour. The side swap
				// is then undone through the change-side button, exactly as a user click would,
				// before the panels are rebuilt.
				if (paka.getComponent(1).getForeground() == MainConstants.AO_COLOR) {
					changeside.doClick();
				}
				
				AnzeigePropertiesHelper.setBackground("black");
				AnzeigePropertiesHelper.saveAnzeigeProps();
				
				// The controller's lists are keyed by the current mode. The entries must be
				// removed before mode is reassigned below, because doing it afterwards would
				// target the new key and leave the old entries registered.
				acontrol.getAllLists().remove(Integer.valueOf(mode));
				acontrol.getAllListsImp().remove(Integer.valueOf(mode));

				// Combo index 0 maps to mode 1, so the main panels never get mode 0. Mode 0 is
				// passed only to the embedded control panel view.
				mode = (cresol.getSelectedIndex() + 1);

				anzeige.setVisible(false);
				anzeige.dispose();

				anzeige = new Anzeige(acontrol, mode, "SET Point Panel - Main Panel", false, false);

				anzeige2.setVisible(false);
				anzeige2.dispose();

				anzeige2 = new Anzeige(acontrol, mode, "SET Point Panel - Main Panel 2", false, true);
							
				// The old embedded view is cleared out of panelpointview before a new small
				// Anzeige is built into it, so the two never share the panel.
				panelpointview.removeAll();

				anzeigesmall.setVisible(false);
				anzeigesmall.dispose();

				anzeigesmall = new Anzeige(acontrol, 0, "SET Point Panel - Control Panel", true,panelpointview);

				panelpointview.repaint();

				// Master references are replaced only after all three views exist. Code that
				// reaches the views through AnzeigeMaster then sees the new instances.
				AnzeigeMaster.getInstance().setAnzeige(anzeigesmall);
				AnzeigeMaster.getInstance().setAnzeigebig(anzeige);
				AnzeigeMaster.getInstance().setAnzeigebig2(anzeige2);

				// An empty field keeps the previous value of seconds. Text that is not an integer,
				// such as "90.5" or "abc", falls back to 180.
				if (!tfsec.getText().trim().equals("")) {
					try {
						seconds = Integer.parseInt(tfsec.getText().trim());
					} catch (Exception e) {
						seconds = 180;
					}
				}
				// Pushes the clock time, then notifications 90, 44 and 41, to the listeners, which
				// now include the newly built views.
				acontrol.notifyListeners(2,"" + seconds);

				acontrol.notifyListeners(90,"");
				acontrol.notifyListeners(44,"");
				acontrol.notifyListeners(41,"");
				
				int lastflagindex = this.cbnation.getSelectedIndex();
				
				try{
					// Selecting the index that is already selected fires no change event. The box
					// steps to a neighbour and back so its listeners reload the flag. With 5
					// entries and index 4 selected, 4 + 1 = 5 is out of range and throws
					// IllegalArgumentException, so the fallback steps to 3 and back to 4.
					cbnation.setSelectedIndex(lastflagindex + 1);
					cbnation.setSelectedIndex(lastflagindex);
				}catch (Exception e) {
					// Reached only when the forward step failed. If the backward step fails as
					// well, the selection stays as it is and the error is dropped.
					try{
						cbnation.setSelectedIndex(lastflagindex - 1);
						cbnation.setSelectedIndex(lastflagindex);
					}catch (Exception ee) {
					}
				}
			}
		}
		
		// Offered only when the simple design property is exactly "true"; otherwise this command
		// does nothing. The steps match the black mode branch except for the stored background.
		if (cmd.equals(AnzeigeResource.getResourceString("main.menu.whitemode"))
				&& AnzeigePropertiesHelper.getPpusesimpledesign().equals("true")) {
			if (OptionWindow.optionShow(AnzeigeResource.getResourceString(
					"blackmode.change.question"), this) == JOptionPane.YES_OPTION) {

				if (paka.getComponent(1).getForeground() == MainConstants.AO_COLOR) {
					changeside.doClick();
				}
								
				AnzeigePropertiesHelper.setBackground("white");
				AnzeigePropertiesHelper.saveAnzeigeProps();
				
				acontrol.getAllLists().remove(Integer.valueOf(mode));
				acontrol.getAllListsImp().remove(Integer.valueOf(mode));

				mode = (cresol.getSelectedIndex() + 1);

				anzeige.setVisible(false);
				anzeige.dispose();

				anzeige = new Anzeige(acontrol, mode, "SET Point Panel - Main Panel", false, false);

				anzeige2.setVisible(false);
				anzeige2.dispose();

				anzeige2 = new Anzeige(acontrol, mode, "SET Point Panel - Main Panel", false, true);
				
				panelpointview.removeAll();

				anzeigesmall.setVisible(false);
				anzeigesmall.dispose();

				anzeigesmall = new Anzeige(acontrol, 0, "SET Point Panel - Control Panel", true,panelpointview);

				panelpointview.repaint();

				AnzeigeMaster.getInstance().setAnzeige(anzeigesmall);
				AnzeigeMaster.getInstance().setAnzeigebig(anzeige);
				AnzeigeMaster.getInstance().setAnzeigebig2(anzeige2);

				if (!tfsec.getText().trim().equals("")) {
					try {
						seconds = Integer.parseInt(tfsec.getText().trim());
					} catch (Exception e) {
						seconds = 180;
					}
				}
				acontrol.notifyListeners(2,"" + seconds);

				acontrol.notifyListeners(90,"");
				acontrol.notifyListeners(44,"");
				acontrol.notifyListeners(41,"");
				
				int lastflagindex = this.cbnation.getSelectedIndex();
				
				try{
					cbnation.setSelectedIndex(lastflagindex + 1);
					cbnation.setSelectedIndex(lastflagindex);
				}catch (Exception e) {
					try{
						cbnation.setSelectedIndex(lastflagindex - 1);
						cbnation.setSelectedIndex(lastflagindex);
					}catch (Exception ee) {
					}
				}
			}
		}

		// A resolution change rebuilds only the two main panels. The embedded control panel view
		// and its list entries are kept, but the view is still re-registered with the master.
		if (source.equals(bresol)) {

			if (OptionWindow.optionShow(AnzeigeResource.getResourceString(
					"resolution.change.question"), this) == JOptionPane.YES_OPTION) {

				acontrol.getAllLists().remove(Integer.valueOf(mode));
				acontrol.getAllListsImp().remove(Integer.valueOf(mode));

				mode = (cresol.getSelectedIndex() + 1);

				anzeige.setVisible(false);
				anzeige.dispose();

				anzeige = new Anzeige(acontrol, mode, "SET Point Panel - Main Panel", false, false);

				anzeige2.setVisible(false);
				anzeige2.dispose();

				anzeige2 = new Anzeige(acontrol, mode, "SET Point Panel - Main Panel", false, true);
							
				AnzeigeMaster.getInstance().setAnzeige(anzeigesmall);
				AnzeigeMaster.getInstance().setAnzeigebig(anzeige);
				AnzeigeMaster.getInstance().setAnzeigebig2(anzeige2);

				if (!tfsec.getText().trim().equals("")) {
					try {
						seconds = Integer.parseInt(tfsec.getText().trim());
					} catch (Exception e) {
						seconds = 180;
					}
				}
				acontrol.notifyListeners(2,"" + seconds);

				acontrol.notifyListeners(90,"");
				acontrol.notifyListeners(44,"");
				acontrol.notifyListeners(41,"");
				
				int lastflagindex = this.cbnation.getSelectedIndex();
				
				try{
					cbnation.setSelectedIndex(lastflagindex + 1);
					cbnation.setSelectedIndex(lastflagindex);
				}catch (Exception e) {
					try{
						cbnation.setSelectedIndex(lastflagindex - 1);
						cbnation.setSelectedIndex(lastflagindex);
					}catch (Exception ee) {
					}
				}

			}
		}
		if (source.equals(bnames)) {
			acontrol.notifyListeners(90,"");
			acontrol.notifyListeners(91,"");
		}
		if (source.equals(bnamesclear)) {
			acontrol.notifyListeners(92,"");
			acontrol.notifyListeners(93,"");
		}
		// Flags are hidden and the VR quota is cleared even when the reset question is answered
		// No. Only the clock time and the notifications depend on the answer.
		if (source.equals(bresetall)) {
			AnzeigeMaster.getInstance().hideAKAFLAGS();
			AnzeigeMaster.getInstance().hideAOFLAGS();
			if (OptionWindow.optionShow(AnzeigeResource.getResourceString(
					"reset.change.question"), this) == JOptionPane.YES_OPTION) {
				if (!tfsec.getText().trim().equals("")) {
					try {
						seconds = Integer.parseInt(tfsec.getText().trim());
					} catch (Exception e) {
						seconds = 180;
					}
				}
				acontrol.notifyListeners(44,"");
				acontrol.notifyListeners(2,"" + seconds);
				acontrol.notifyListeners(41,"");
			}
			vr_quota_red = 0;
			vr_quota_blue = 0;
			updateButtonsVRQuota();
			
			// Opens on every reset-all click while the property is "true", whatever the answer to
			// the question.
			if (AnzeigePropertiesHelper.getPpwkfclickertestenable().equals("true")) {
				AnzeigeMaster.getInstance().openClickerTest();
			}
		}
		if (source.equals(bundo)) {
			if (OptionWindow.optionShow(AnzeigeResource.getResourceString(
					"undo.change.question"), this) == JOptionPane.YES_OPTION) {
				acontrol.notifyListeners(94,"");
			}
		}
		if (source.equals(changeside)) {
			acontrol.notifyListeners(97,"");
		}
		if (source.equals(changesidemp)) {
			acontrol.notifyListeners(98,"");
		}
		if (source.equals(changesidemp2)) {
			acontrol.notifyListeners(192,"");
		}
		
		if (source.equals(changesidecp)) {
			acontrol.notifyListeners(126,"");
		}
		if (source.equals(bstart)) {
			// Start is forwarded only when the clock of the view registered in AnzeigeMaster
			// allows it; stop is always forwarded.
			if (AnzeigeMaster.getInstance().getAnzeige().getClock().canStartTime()) {
				acontrol.notifyListeners(0,"");
			}
		}

		if (source.equals(bstop)) {
			acontrol.notifyListeners(1,"");
		}
		// Stop is clicked first, so the clock is halted before the reset question appears.
		// Notifications 111 and 112 are sent even when that question is declined.
		if (source.equals(benchosen)) {
			bstop.doClick();
			bresetall.doClick();
			acontrol.notifyListeners(111,"");
			acontrol.notifyListeners(112,"");
		}
		if (source.equals(btimer)) {
			if (!tfsectimer.getText().trim().equals("")) {
				try {
					SimpleClockComponent tensecclock = new SimpleClockComponent(7, acontrol, true);
					// Centres the clock over the main panel. For a panel at x 100 that is 1920
					// wide and a clock 400 wide: 100 + (1920 / 2 - 400 / 2) = 860. The y position
					// is computed the same way from the heights, and integer division drops
					// halves.
					tensecclock.setLocation((int) ((anzeige.getLocation().x)
							+ (((anzeige.getWidth() / 2) - (tensecclock
									.getWidth() / 2)))), (int) ((anzeige
							.getLocation().y)
							+ (((anzeige.getHeight() / 2) - (tensecclock
									.getHeight() / 2)))));
					// Neither value is range-checked. An empty or non-numeric warning field throws
					// here, the catch drops the error, and no clock panel is shown or started.
					tensecclock.setTime(Integer.parseInt(tfsectimer.getText()));
					tensecclock.setWarn(Integer.parseInt(tfsectimerwarn.getText()));
					tensecclock.reset();
					new SimpleClockPanel(tensecclock);
					// The clock runs on its own thread, so the event dispatch thread is not held
					// while it counts down.
					Thread counterThread = new Thread(tensecclock, "TimerClock");
					counterThread.start();
				} catch (Exception e) {
				}
			}
		}
		if (source.equals(tensec)) {
			try {
				SimpleClockComponent tensecclock = new SimpleClockComponent(7, acontrol, true);
				tensecclock.setLocation((int) ((anzeige.getLocation().x)
						+ (((anzeige.getWidth() / 2) - (tensecclock
								.getWidth() / 2)))), (int) ((anzeige
						.getLocation().y)
						+ (((anzeige.getHeight() / 2) - (tensecclock
								.getHeight() / 2)))));
				// A fixed 10-second countdown with the warning at 3, independent of the timer
				// fields.
				tensecclock.setTime(10);
				tensecclock.setWarn(3);
				tensecclock.reset();
				new SimpleClockPanel(tensecclock);
				Thread counterThread = new Thread(tensecclock, "10SecClock");
				counterThread.start();
			} catch (Exception e) {
			}
		}

		if (source.equals(breset)) {
			if (OptionWindow.optionShow(AnzeigeResource.getResourceString(
					"clock.change.question"), this) == JOptionPane.YES_OPTION) {
				// An empty field leaves deci at 0.0, so "0.0" is sent as the clock time and
				// nothing is stored.
				BigDecimal deci = new BigDecimal("0.0");
				if (!tfsec.getText().trim().equals("")) {
					try {
						// Decimal input is accepted. "90.5" is stored in the properties and sent
						// to the clock as "90.5", while seconds and the field keep the truncated
						// 90.
						deci = new BigDecimal(tfsec.getText().trim());
						seconds = deci.intValue();
						AnzeigePropertiesHelper.setMatchtime(tfsec.getText().trim());
						AnzeigePropertiesHelper.saveAnzeigeProps();
						tfsec.setText("" + seconds);
					} catch (Exception e) {
						// Input that cannot be parsed is replaced by 180, which is stored, shown
						// and sent in the same way.
						seconds = 180;
						deci = new BigDecimal("" + seconds);
						AnzeigePropertiesHelper.setMatchtime("" + deci);
						AnzeigePropertiesHelper.saveAnzeigeProps();
						tfsec.setText("" + seconds);
					}
				}
				acontrol.notifyListeners(2,"" + deci);
			}
		}

		// Every score change, on either side, is followed by notification 41.
		if (source.equals(bakaadd)) {
			acontrol.notifyListeners(3,"");
			acontrol.notifyListeners(41,"");
		}

		if (source.equals(bakaremove)) {
			// Removal is guarded by the main panel's point total, so a click at 0 points sends
			// nothing. Only anzeige is checked, not anzeige2 or the small view.
			if (anzeige.getAkaPoints() > 0){
				acontrol.notifyListeners(4,"");
				acontrol.notifyListeners(41,"");
			}
		}
		if (source.equals(bakaremovey)) {
			if (anzeige.getAkaPoints() > 0){
				acontrol.notifyListeners(105,"");
				acontrol.notifyListeners(41,"");
			}
		}
		if (source.equals(bakaremovew)) {
			if (anzeige.getAkaPoints() > 0){
				acontrol.notifyListeners(106,"");
				acontrol.notifyListeners(41,"");
			}
		}
		if (source.equals(bakaremovei)) {
			if (anzeige.getAkaPoints() > 0){
				acontrol.notifyListeners(107,"");
				acontrol.notifyListeners(41,"");
			}
		}
		if (source.equals(bakareset)) {
			acontrol.notifyListeners(5,"");
			acontrol.notifyListeners(41,"");
		}

		if (source.equals(baoadd)) {
			acontrol.notifyListeners(6,"");
			acontrol.notifyListeners(41,"");
		}

		if (source.equals(baoremove)) {
			if (anzeige.getAoPoints() > 0){
				acontrol.notifyListeners(7,"");
				acontrol.notifyListeners(41,"");
			}
		}
		if (source.equals(baoremovey)) {
			if (anzeige.getAoPoints() > 0){
				acontrol.notifyListeners(108,"");
				acontrol.notifyListeners(41,"");
			}
		}
		if (source.equals(baoremovew)) {
			if (anzeige.getAoPoints() > 0){
				acontrol.notifyListeners(109,"");
				acontrol.notifyListeners(41,"");
			}
		}
		if (source.equals(baoremovei)) {
			if (anzeige.getAoPoints() > 0){
				acontrol.notifyListeners(110,"");
				acontrol.notifyListeners(41,"");
			}
		}
		if (source.equals(baoreset)) {
			acontrol.notifyListeners(8,"");
			acontrol.notifyListeners(41,"");
		}
		// Each box sends one code when ticked and a code 8 higher when cleared (9 and 17 here),
		// followed by 41. The H boxes of both sides send no 41.
		if (source.equals(cb_c1_c)) {
			if (cb_c1_c.isSelected()) {
				acontrol.notifyListeners(9,"");
			} else {
				acontrol.notifyListeners(17,"");
			}
			acontrol.notifyListeners(41,"");
		}
		if (source.equals(cb_c1_k)) {
			if (cb_c1_k.isSelected()) {
				acontrol.notifyListeners(10,"");
			} else {
				acontrol.notifyListeners(18,"");
			}
			acontrol.notifyListeners(41,"");
		}

		if (source.equals(cb_c1_hc)) {
			if (cb_c1_hc.isSelected()) {
				acontrol.notifyListeners(11,"");
			} else {
				acontrol.notifyListeners(19,"");
			}
			acontrol.notifyListeners(41,"");
		}

		if (source.equals(cb_c1_h)) {
			if (cb_c1_h.isSelected()) {
				acontrol.notifyListeners(12,"");
			} else {
				acontrol.notifyListeners(20,"");
			}
		}

		if (source.equals(cb_c2_c)) {
			if (cb_c2_c.isSelected()) {
				acontrol.notifyListeners(13,"");
			} else {
				acontrol.notifyListeners(21,"");
			}
			acontrol.notifyListeners(41,"");
		}

		if (source.equals(cb_c2_k)) {
			if (cb_c2_k.isSelected()) {
				acontrol.notifyListeners(14,"");
			} else {
				acontrol.notifyListeners(22,"");
			}
			acontrol.notifyListeners(41,"");
		}

		if (source.equals(cb_c2_hc)) {
			if (cb_c2_hc.isSelected()) {
				acontrol.notifyListeners(15,"");
			} else {
				acontrol.notifyListeners(23,"");
			}
			acontrol.notifyListeners(41,"");
		}

		if (source.equals(cb_c2_h)) {
			if (cb_c2_h.isSelected()) {
				acontrol.notifyListeners(16,"");
			} else {
				acontrol.notifyListeners(24,"");
			}
		}

		if (source.equals(cb_c1_c_ao)) {
			if (cb_c1_c_ao.isSelected()) {
				acontrol.notifyListeners(25,"");
			} else {
				acontrol.notifyListeners(33,"");
			}
			acontrol.notifyListeners(41,"");
		}
		if (source.equals(cb_c1_k_ao)) {
			if (cb_c1_k_ao.isSelected()) {
				acontrol.notifyListeners(26,"");
			} else {
				acontrol.notifyListeners(34,"");
			}
			acontrol.notifyListeners(41,"");
		}

		if (source.equals(cb_c1_hc_ao)) {
			if (cb_c1_hc_ao.isSelected()) {
				acontrol.notifyListeners(27,"");
			} else {
				acontrol.notifyListeners(35,"");
			}
			acontrol.notifyListeners(41,"");
		}

		if (source.equals(cb_c1_h_ao)) {
			if (cb_c1_h_ao.isSelected()) {
				acontrol.notifyListeners(28,"");
			} else {
				acontrol.notifyListeners(36,"");
			}
		}

		if (source.equals(cb_c2_c_ao)) {
			if (cb_c2_c_ao.isSelected()) {
				acontrol.notifyListeners(29,"");
			} else {
				acontrol.notifyListeners(37,"");
			}
			acontrol.notifyListeners(41,"");
		}

		if (source.equals(cb_c2_k_ao)) {
			if (cb_c2_k_ao.isSelected()) {
				acontrol.notifyListeners(30,"");
			} else {
				acontrol.notifyListeners(38,"");
			}
			acontrol.notifyListeners(41,"");
		}

		if (source.equals(cb_c2_hc_ao)) {
			if (cb_c2_hc_ao.isSelected()) {
				acontrol.notifyListeners(31,"");
			} else {
				acontrol.notifyListeners(39,"");
			}
			acontrol.notifyListeners(41,"");
		}

		if (source.equals(cb_c2_h_ao)) {
			if (cb_c2_h_ao.isSelected()) {
				acontrol.notifyListeners(32,"");
			} else {
				acontrol.notifyListeners(40,"");
			}
		}
		
		// Penalty boxes send 165 to 174 when ticked and a code 10 higher when cleared. The
		// animation plays only on ticking, and the H box uses the "_last" image.
		if (source.equals(cb_c1_2_c1)) {
			if (cb_c1_2_c1.isSelected()) {
				acontrol.notifyListeners(165,"");
				// null targets the default screen. The second main panel's device gets its own
				// animation only when hasAnzeige2() is true.
				AnimationPanel.showAnimation("images/penalty_red.jpg", 25, null,0, true);
				if (hasAnzeige2()) {
					AnimationPanel.showAnimation("images/penalty_red.jpg", 25, AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2(),0, true);
				}
			} else {
				acontrol.notifyListeners(175,"");
			}
		}
		
		if (source.equals(cb_c1_2_c2)) {
			if (cb_c1_2_c2.isSelected()) {
				acontrol.notifyListeners(166,"");
				AnimationPanel.showAnimation("images/penalty_red.jpg", 25, null,0, true);
				if (hasAnzeige2()) {
					AnimationPanel.showAnimation("images/penalty_red.jpg", 25, AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2(),0, true);
				}
			} else {
				acontrol.notifyListeners(176,"");
			}
		}
		
		if (source.equals(cb_c1_2_c3)) {
			if (cb_c1_2_c3.isSelected()) {
				acontrol.notifyListeners(167,"");
				AnimationPanel.showAnimation("images/penalty_red.jpg", 25, null,0, true);
				if (hasAnzeige2()) {
					AnimationPanel.showAnimation("images/penalty_red.jpg", 25, AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2(),0, true);
				}
			} else {
				acontrol.notifyListeners(177,"");
			}
		}
		
		if (source.equals(cb_c1_2_hc)) {
			if (cb_c1_2_hc.isSelected()) {
				acontrol.notifyListeners(168,"");
				AnimationPanel.showAnimation("images/penalty_red.jpg", 25, null,0, true);
				if (hasAnzeige2()) {
					AnimationPanel.showAnimation("images/penalty_red.jpg", 25, AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2(),0, true);
				}
			} else {
				acontrol.notifyListeners(178,"");
			}
		}
		
		if (source.equals(cb_c1_2_h)) {
			if (cb_c1_2_h.isSelected()) {
				acontrol.notifyListeners(169,"");
				AnimationPanel.showAnimation("images/penalty_red_last.jpg", 25, null,0, true);
				if (hasAnzeige2()) {
					AnimationPanel.showAnimation("images/penalty_red_last.jpg", 25, AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2(),0, true);
				}
			} else {
				acontrol.notifyListeners(179,"");
			}
		}
		
		if (source.equals(cb_c1_2_c1_ao)) {
			if (cb_c1_2_c1_ao.isSelected()) {
				acontrol.notifyListeners(170,"");
				AnimationPanel.showAnimation("images/penalty_blue.jpg", 25, null,0, true);
				if (hasAnzeige2()) {
					AnimationPanel.showAnimation("images/penalty_blue.jpg", 25, AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2(),0, true);
				}
			} else {
				acontrol.notifyListeners(180,"");
			}
		}
		
		if (source.equals(cb_c1_2_c2_ao)) {
			if (cb_c1_2_c2_ao.isSelected()) {
				acontrol.notifyListeners(171,"");
				AnimationPanel.showAnimation("images/penalty_blue.jpg", 25, null,0, true);
				if (hasAnzeige2()) {
					AnimationPanel.showAnimation("images/penalty_blue.jpg", 25, AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2(),0, true);
				}
			} else {
				acontrol.notifyListeners(181,"");
			}
		}
		
		if (source.equals(cb_c1_2_c3_ao)) {
			if (cb_c1_2_c3_ao.isSelected()) {
				acontrol.notifyListeners(172,"");
				AnimationPanel.showAnimation("images/penalty_blue.jpg", 25, null,0, true);
				if (hasAnzeige2()) {
					AnimationPanel.showAnimation("images/penalty_blue.jpg", 25, AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2(),0, true);
				}
			} else {
				acontrol.notifyListeners(182,"");
			}
		}
		
		if (source.equals(cb_c1_2_hc_ao)) {
			if (cb_c1_2_hc_ao.isSelected()) {
				acontrol.notifyListeners(173,"");
				AnimationPanel.showAnimation("images/penalty_blue.jpg", 25, null,0, true);
				if (hasAnzeige2()) {
					AnimationPanel.showAnimation("images/penalty_blue.jpg", 25, AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2(),0, true);
				}
			} else {
				acontrol.notifyListeners(183,"");
			}
		}
		
		if (source.equals(cb_c1_2_h_ao)) {
			if (cb_c1_2_h_ao.isSelected()) {
				acontrol.notifyListeners(174,"");
				AnimationPanel.showAnimation("images/penalty_blue_last.jpg", 25, null,0, true);
				if (hasAnzeige2()) {
					AnimationPanel.showAnimation("images/penalty_blue_last.jpg", 25, AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2(),0, true);
				}
			} else {
				acontrol.notifyListeners(184,"");
			}
		}

		// The animation is started before the score notification is sent.
		if (source.equals(bakaippon)) {
			AnimationPanel.showAnimation("images/1_point_red.jpg", 25, null,0, true);
			if (hasAnzeige2()) {
				AnimationPanel.showAnimation("images/1_point_red.jpg", 25, AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2(),0, true);
			}
			acontrol.notifyListeners(99,"");
			acontrol.notifyListeners(41,"");
		}

		if (source.equals(bakanihon)) {
			AnimationPanel.showAnimation("images/2_point_red.jpg", 25, null,0, true);
			if (hasAnzeige2()) {
				AnimationPanel.showAnimation("images/2_point_red.jpg", 25, AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2(),0, true);
			}
			acontrol.notifyListeners(100,"");
			acontrol.notifyListeners(41,"");
		}

		if (source.equals(bakasanbon)) {
			AnimationPanel.showAnimation("images/3_point_red.jpg", 25, null,0, true);
			if (hasAnzeige2()) {
				AnimationPanel.showAnimation("images/3_point_red.jpg", 25, AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2(),0, true);
			}
			acontrol.notifyListeners(101,"");
			acontrol.notifyListeners(41,"");
		}

		if (source.equals(baoippon)) {
			AnimationPanel.showAnimation("images/1_point_blue.jpg", 25, null,0, true);
			if (hasAnzeige2()) {
				AnimationPanel.showAnimation("images/1_point_blue.jpg", 25, AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2(),0, true);
			}
			acontrol.notifyListeners(102,"");
			acontrol.notifyListeners(41,"");
		}

		if (source.equals(baonihon)) {
			AnimationPanel.showAnimation("images/2_point_blue.jpg", 25, null,0, true);
			if (hasAnzeige2()) {
				AnimationPanel.showAnimation("images/2_point_blue.jpg", 25, AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2(),0, true);
			}
			acontrol.notifyListeners(103,"");
			acontrol.notifyListeners(41,"");
		}

		if (source.equals(baosanbon)) {
			AnimationPanel.showAnimation("images/3_point_blue.jpg", 25, null,0, true);
			if (hasAnzeige2()) {
				AnimationPanel.showAnimation("images/3_point_blue.jpg", 25, AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2(),0, true);
			}
			acontrol.notifyListeners(104,"");
			acontrol.notifyListeners(41,"");
		}

		// The language is only stored here; nothing in this branch relabels the open windows.
		// Commands are compared with fixed literals, so the menu items must carry exactly these
		// strings, including the non-Latin spellings.
		if (cmd.equals("deutsch")) {
			new FehlerFenster(AnzeigeResource
					.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("deutsch");
			AnzeigePropertiesHelper.setLanguage("deutsch");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("czech")) {
			new FehlerFenster(AnzeigeResource
					.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("czech");
			AnzeigePropertiesHelper.setLanguage("czech");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("english")) {
			new FehlerFenster(AnzeigeResource
					.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("english");
			AnzeigePropertiesHelper.setLanguage("english");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("francais")) {
			new FehlerFenster(AnzeigeResource
					.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("francais");
			AnzeigePropertiesHelper.setLanguage("francais");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("turkce")) {
			new FehlerFenster(AnzeigeResource
					.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("turkce");
			AnzeigePropertiesHelper.setLanguage("turkce");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("magyar")) {
			new FehlerFenster(AnzeigeResource
					.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("magyar");
			AnzeigePropertiesHelper.setLanguage("magyar");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("italiano")) {
			new FehlerFenster(AnzeigeResource
					.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("italiano");
			AnzeigePropertiesHelper.setLanguage("italiano");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("russian")) {
			new FehlerFenster(AnzeigeResource
					.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("russian");
			AnzeigePropertiesHelper.setLanguage("russian");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("nederlandse")) {
			new FehlerFenster(AnzeigeResource
					.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("nederlandse");
			AnzeigePropertiesHelper.setLanguage("nederlandse");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("中文")) {
			new FehlerFenster(AnzeigeResource
					.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("中文");
			AnzeigePropertiesHelper.setLanguage("中文");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("ελληνικά")) {
			new FehlerFenster(AnzeigeResource
					.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("ελληνικά");
			AnzeigePropertiesHelper.setLanguage("ελληνικά");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		
		if (cmd.equals("espanol")) {
			new FehlerFenster(AnzeigeResource
					.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("espanol");
			AnzeigePropertiesHelper.setLanguage("espanol");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		
		if (cmd.equals("dansk")) {
			new FehlerFenster(AnzeigeResource
					.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("dansk");
			AnzeigePropertiesHelper.setLanguage("dansk");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		
		if (cmd.equals("português")) {
			new FehlerFenster(AnzeigeResource
					.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("português");
			AnzeigePropertiesHelper.setLanguage("português");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		
		if (cmd.equals("cрпски")) {
			new FehlerFenster(AnzeigeResource
					.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("cрпски");
			AnzeigePropertiesHelper.setLanguage("cрпски");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		
		if (cmd.equals("فارسی")) {
			new FehlerFenster(AnzeigeResource
					.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("فارسی");
			AnzeigePropertiesHelper.setLanguage("فارسی");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		
		if (cmd.equals("عربى")) {
			new FehlerFenster(AnzeigeResource
					.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("عربى");
			AnzeigePropertiesHelper.setLanguage("عربى");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		
		if (cmd.equals("română")) {
			new FehlerFenster(AnzeigeResource
					.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("română");
			AnzeigePropertiesHelper.setLanguage("română");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}

		// Runs only when mitschrift is set. With more than one recorded round, the user picks
		// which score is written: option 0 is the current points, 1 the rounds won, 2 the total
		// points. Any other answer writes no points and adds nothing to the text.
		if (source.equals(jbwinner1) && mitschrift != null) {
			String matchinfotext = "1";
			
			if (anzeige.getMatchroundcomp().getRoundwinner().size() > 1) {
				int option = WinnerPointQuestionDialog.showWinnerPointQuestionDialog();
				
				if (option == 2) {
					mitschrift.setPoints(akax, akay, aox, aoy,
							anzeige.getMatchroundcomp().getTotalPointsAka(),
							anzeige.getMatchroundcomp().getTotalPointsAo());
					// matchinfotext grows as winner/score/wintype/. For AKA winning 3:2 with win
					// type X, the result is "1/3:2/X/".
					matchinfotext += "/" + anzeige.getMatchroundcomp().getTotalPointsAka() + ":"
							+ anzeige.getMatchroundcomp().getTotalPointsAo();
				}
				if (option == 1) {
					mitschrift.setPoints(akax, akay, aox, aoy,
							anzeige.getMatchroundcomp().getRoundsWonAka(),
							anzeige.getMatchroundcomp().getRoundsWonAo());
					matchinfotext += "/" + anzeige.getMatchroundcomp().getRoundsWonAka() + ":"
							+ anzeige.getMatchroundcomp().getRoundsWonAo();
				}
				if (option == 0) {
					mitschrift.setPoints(akax, akay, aox, aoy, anzeige.getAkaPoints(), anzeige.getAoPoints());
					matchinfotext += "/" + anzeige.getAkaPoints() + ":" + anzeige.getAoPoints();
				}
			} else {
				mitschrift.setPoints(akax, akay, aox, aoy, anzeige.getAkaPoints(), anzeige.getAoPoints());
				matchinfotext += "/" + anzeige.getAkaPoints() + ":" + anzeige.getAoPoints();
			}
			
			// Index 0 of cbwintypes is a placeholder. The win type question is asked only when win
			// types exist and none is chosen yet.
			if (AnzeigeMaster.getInstance().hasWinTypes() && this.cbwintypes.getSelectedIndex() == 0) {
				OptionWindow.optionShowWinnerWintype(
						AnzeigeResource.getResourceString("winner_text")
								+ " AKA. Please select the type of Win", null, cbwintypes);
			}
			
			// Appended after the question, so the text carries the type picked in the dialog. With
			// none chosen, it holds the placeholder item.
			matchinfotext += "/" + cbwintypes.getSelectedItem() + "/";
			
			if (this.cbwintypes.getSelectedIndex() > 0) {
				// The placeholder shifts all entries by one, so combo index 3 maps to win type
				// list index 2. The box is then set back to the placeholder for the next match,
				// and -1 records that no type was chosen.
				int id = AnzeigeMaster.getInstance().getWintypeID(this.cbwintypes.getSelectedIndex() - 1);
				// 0 marks AKA as the side of the win type; the AO branch passes 1.
				mitschrift.setWintype(akax, akay, aox, aoy, 0, id);
				this.cbwintypes.setSelectedIndex(0);
				AnzeigeMaster.getInstance().setLastwintypeselected(id);
			} else {
				AnzeigeMaster.getInstance().setLastwintypeselected(-1);
			}
			
			mitschrift.setWinner(akax, akay, xrel, yrel);
			
			acontrol.notifyListeners(135,"");
			
			// The snapshot of the embedded view is saved under the match id before notification
			// 134 carries the text.
			ImageUtils.saveComponentAsImageFull(panelpointview,"log/pp_wkf",anzeigesmall.getMatchid()+".jpg");
			
			acontrol.notifyListeners(134,matchinfotext);
		}

		if (source.equals(jbwinner2) && mitschrift != null) {
			String matchinfotext = "2";
			
			if (anzeige.getMatchroundcomp().getRoundwinner().size() > 1) {
				int option = WinnerPointQuestionDialog.showWinnerPointQuestionDialog();
				
				if (option == 2) {
					mitschrift.setPoints(akax, akay, aox, aoy,
							anzeige.getMatchroundcomp().getTotalPointsAka(),
							anzeige.getMatchroundcomp().getTotalPointsAo());
					matchinfotext += "/" + anzeige.getMatchroundcomp().getTotalPointsAka() + ":"
							+ anzeige.getMatchroundcomp().getTotalPointsAo();
				}
				if (option == 1) {
					mitschrift.setPoints(akax, akay, aox, aoy,
							anzeige.getMatchroundcomp().getRoundsWonAka(),
							anzeige.getMatchroundcomp().getRoundsWonAo());
					matchinfotext += "/" + anzeige.getMatchroundcomp().getRoundsWonAka() + ":"
							+ anzeige.getMatchroundcomp().getRoundsWonAo();
				}
				if (option == 0) {
					mitschrift.setPoints(akax, akay, aox, aoy, anzeige.getAkaPoints(), anzeige.getAoPoints());
					matchinfotext += "/" + anzeige.getAkaPoints() + ":" + anzeige.getAoPoints();
				}
			} else {
				mitschrift.setPoints(akax, akay, aox, aoy, anzeige.getAkaPoints(), anzeige.getAoPoints());
				matchinfotext += "/" + anzeige.getAkaPoints() + ":" + anzeige.getAoPoints();
			}
			
			if (AnzeigeMaster.getInstance().hasWinTypes() && this.cbwintypes.getSelectedIndex() == 0) {
				OptionWindow.optionShowWinnerWintype(
						AnzeigeResource.getResourceString("winner_text")
								+ " AO. Please select the type of Win", null, cbwintypes);
			}
			
			matchinfotext += "/" + cbwintypes.getSelectedItem() + "/";
			
			if (this.cbwintypes.getSelectedIndex() > 0) {
				int id = AnzeigeMaster.getInstance().getWintypeID(this.cbwintypes.getSelectedIndex() - 1);
				mitschrift.setWintype(akax, akay, aox, aoy, 1, id);
				this.cbwintypes.setSelectedIndex(0);
				AnzeigeMaster.getInstance().setLastwintypeselected(id);
			} else {
				AnzeigeMaster.getInstance().setLastwintypeselected(-1);
			}
			
			mitschrift.setWinner(aox, aoy, xrel, yrel);
			
			acontrol.notifyListeners(136,"");
			
			ImageUtils.saveComponentAsImageFull(panelpointview,"log/pp_wkf",anzeigesmall.getMatchid()+".jpg");
			
			acontrol.notifyListeners(134,matchinfotext);
		}

		if (source.equals(jbwinnertie) && mitschrift != null) {
			// The tie text starts empty, so it begins with a slash, as in "/2:2/TIE/". A chosen
			// win type replaces TIE.
			String matchinfotext = "";
			
			if (anzeige.getMatchroundcomp().getRoundwinner().size() > 1) {
				int option = WinnerPointQuestionDialog.showWinnerPointQuestionDialog();
				
				if (option == 2) {
					mitschrift.setPoints(akax, akay, aox, aoy,
							anzeige.getMatchroundcomp().getTotalPointsAka(),
							anzeige.getMatchroundcomp().getTotalPointsAo());
					matchinfotext += "/" + anzeige.getMatchroundcomp().getTotalPointsAka() + ":"
							+ anzeige.getMatchroundcomp().getTotalPointsAo();
				}
				if (option == 1) {
					mitschrift.setPoints(akax, akay, aox, aoy,
							anzeige.getMatchroundcomp().getRoundsWonAka(),
							anzeige.getMatchroundcomp().getRoundsWonAo());
					matchinfotext += "/" + anzeige.getMatchroundcomp().getRoundsWonAka() + ":"
							+ anzeige.getMatchroundcomp().getRoundsWonAo();
				}
				if (option == 0) {
					mitschrift.setPoints(akax, akay, aox, aoy, anzeige.getAkaPoints(), anzeige.getAoPoints());
					matchinfotext += "/" + anzeige.getAkaPoints() + ":" + anzeige.getAoPoints();
				}
			} else {
				mitschrift.setPoints(akax, akay, aox, aoy, anzeige.getAkaPoints(), anzeige.getAoPoints());
				matchinfotext += "/" + anzeige.getAkaPoints() + ":" + anzeige.getAoPoints();
			}
			
			if (this.cbwintypes.getSelectedIndex() > 0) {
				matchinfotext += "/" + cbwintypes.getSelectedItem() + "/";
			} else {
				matchinfotext += "/TIE/";
			}
			
			// A tie records its win type with side 0 and sets no winner.
			if (this.cbwintypes.getSelectedIndex() > 0) {
				int id = AnzeigeMaster.getInstance().getWintypeID(this.cbwintypes.getSelectedIndex() - 1);
				mitschrift.setWintype(akax, akay, aox, aoy, 0, id);
				this.cbwintypes.setSelectedIndex(0);
				AnzeigeMaster.getInstance().setLastwintypeselected(id);
			} else {
				AnzeigeMaster.getInstance().setLastwintypeselected(-1);
			}
			
			acontrol.notifyListeners(154,"");
			
			ImageUtils.saveComponentAsImageFull(panelpointview,"log/pp_wkf",anzeigesmall.getMatchid()+".jpg");
			
			acontrol.notifyListeners(134,matchinfotext);
		}

		// A round is added only while fewer rounds are recorded than the configured number of
		// rounds; the count comes from the small view. The property must hold an integer, or
		// parseInt throws.
		if (source.equals(jbrwinner1) && (Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds()) > anzeigesmall.getMatchroundcomp().getRoundwinner().size())) {
			// The same round is added to the round component of all three views, using the main
			// panel's scores and side breakdown. Each view is then redrawn with updateRounds.
			this.anzeige.getMatchroundcomp().addRound(1,
					this.anzeige.getAkaPoints(), this.anzeige.getAoPoints(),
					this.anzeige.getAkacomp().getYpoints(),
					this.anzeige.getAkacomp().getWpoints(),
					this.anzeige.getAkacomp().getIpoints(),
					this.anzeige.getAocomp().getYpoints(),
					this.anzeige.getAocomp().getWpoints(),
					this.anzeige.getAocomp().getIpoints());

			this.anzeige.getMatchroundcomp().updateRounds();

			this.anzeige2.getMatchroundcomp().addRound(1,
					this.anzeige.getAkaPoints(), this.anzeige.getAoPoints(),
					this.anzeige.getAkacomp().getYpoints(),
					this.anzeige.getAkacomp().getWpoints(),
					this.anzeige.getAkacomp().getIpoints(),
					this.anzeige.getAocomp().getYpoints(),
					this.anzeige.getAocomp().getWpoints(),
					this.anzeige.getAocomp().getIpoints());

			this.anzeige2.getMatchroundcomp().updateRounds();

			this.anzeigesmall.getMatchroundcomp().addRound(1,
					this.anzeige.getAkaPoints(), this.anzeige.getAoPoints(),
					this.anzeige.getAkacomp().getYpoints(),
					this.anzeige.getAkacomp().getWpoints(),
					this.anzeige.getAkacomp().getIpoints(),
					this.anzeige.getAocomp().getYpoints(),
					this.anzeige.getAocomp().getWpoints(),
					this.anzeige.getAocomp().getIpoints());

			this.anzeigesmall.getMatchroundcomp().updateRounds();
			
			acontrol.notifyListeners(130,"Round winner AKA");
			
			
		}
		if (source.equals(jbrwinner2) && (Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds()) > anzeigesmall.getMatchroundcomp().getRoundwinner().size())) {
			this.anzeige.getMatchroundcomp().addRound(2,
					this.anzeige.getAkaPoints(), this.anzeige.getAoPoints(),
					this.anzeige.getAkacomp().getYpoints(),
					this.anzeige.getAkacomp().getWpoints(),
					this.anzeige.getAkacomp().getIpoints(),
					this.anzeige.getAocomp().getYpoints(),
					this.anzeige.getAocomp().getWpoints(),
					this.anzeige.getAocomp().getIpoints());

			this.anzeige.getMatchroundcomp().updateRounds();

			this.anzeige2.getMatchroundcomp().addRound(2,
					this.anzeige2.getAkaPoints(), this.anzeige2.getAoPoints(),
					this.anzeige.getAkacomp().getYpoints(),
					this.anzeige.getAkacomp().getWpoints(),
					this.anzeige.getAkacomp().getIpoints(),
					this.anzeige.getAocomp().getYpoints(),
					this.anzeige.getAocomp().getWpoints(),
					this.anzeige.getAocomp().getIpoints());

			this.anzeige2.getMatchroundcomp().updateRounds();
			
			this.anzeigesmall.getMatchroundcomp().addRound(2,
					this.anzeige.getAkaPoints(), this.anzeige.getAoPoints(),
					this.anzeige.getAkacomp().getYpoints(),
					this.anzeige.getAkacomp().getWpoints(),
					this.anzeige.getAkacomp().getIpoints(),
					this.anzeige.getAocomp().getYpoints(),
					this.anzeige.getAocomp().getWpoints(),
					this.anzeige.getAocomp().getIpoints());

			this.anzeigesmall.getMatchroundcomp().updateRounds();
			acontrol.notifyListeners(130,"Round winner AO");
			
		}
		
		if (source.equals(jbrwinnertie) && (Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds()) > anzeigesmall.getMatchroundcomp().getRoundwinner().size())) {
			this.anzeige.getMatchroundcomp().addRound(0,
					this.anzeige.getAkaPoints(), this.anzeige.getAoPoints(),
					this.anzeige.getAkacomp().getYpoints(),
					this.anzeige.getAkacomp().getWpoints(),
					this.anzeige.getAkacomp().getIpoints(),
					this.anzeige.getAocomp().getYpoints(),
					this.anzeige.getAocomp().getWpoints(),
					this.anzeige.getAocomp().getIpoints());

			this.anzeige.getMatchroundcomp().updateRounds();

			this.anzeige2.getMatchroundcomp().addRound(0,
					this.anzeige2.getAkaPoints(), this.anzeige2.getAoPoints(),
					this.anzeige.getAkacomp().getYpoints(),
					this.anzeige.getAkacomp().getWpoints(),
					this.anzeige.getAkacomp().getIpoints(),
					this.anzeige.getAocomp().getYpoints(),
					this.anzeige.getAocomp().getWpoints(),
					this.anzeige.getAocomp().getIpoints());

			this.anzeige2.getMatchroundcomp().updateRounds();
			
			this.anzeigesmall.getMatchroundcomp().addRound(0,
					this.anzeige.getAkaPoints(), this.anzeige.getAoPoints(),
					this.anzeige.getAkacomp().getYpoints(),
					this.anzeige.getAkacomp().getWpoints(),
					this.anzeige.getAkacomp().getIpoints(),
					this.anzeige.getAocomp().getYpoints(),
					this.anzeige.getAocomp().getWpoints(),
					this.anzeige.getAocomp().getIpoints());

			this.anzeigesmall.getMatchroundcomp().updateRounds();
			acontrol.notifyListeners(130,"Add round tie");
		}
		
		// Applied to all three views, without the round limit used when adding.
		if (source.equals(jbremove)) {

			this.anzeige.getMatchroundcomp().removeLastRound();
			this.anzeige.getMatchroundcomp().updateRounds();

			this.anzeige2.getMatchroundcomp().removeLastRound();
			this.anzeige2.getMatchroundcomp().updateRounds();

			this.anzeigesmall.getMatchroundcomp().removeLastRound();
			this.anzeigesmall.getMatchroundcomp().updateRounds();
			acontrol.notifyListeners(131,"Remove last round");
		}
		
		// Uses the same round limit as adding a round and asks before resetting. The clock is set
		// from tfsec with the 180 fallback, after which checkVRQuota runs.
		if (source.equals(jbrnew) && (Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds()) > anzeigesmall.getMatchroundcomp().getRoundwinner().size())) {
			if (OptionWindow.optionShow(AnzeigeResource.getResourceString(
					"reset.change.question"), this) == JOptionPane.YES_OPTION) {
				if (!tfsec.getText().trim().equals("")) {
					try {
						seconds = Integer.parseInt(tfsec.getText().trim());
					} catch (Exception e) {
						seconds = 180;
					}
				}
				acontrol.notifyListeners(2,"" + seconds);
				acontrol.notifyListeners(128,"");
				acontrol.notifyListeners(41,"");
				
				checkVRQuota();
			}
			
		}
		
		// Hiding leaves only the point panel and the embedded view, in one row. Expanding adds the
		// settings panes in a 2 x 2 grid. validate is needed after swapping children, and the
		// choice is saved as hideoptions.
		if (source.equals(expendHide)) {
			if (psettings11.isVisible()) {
				expendHide.setIcon(new ImageIcon(
						"images/application_side_expand.png"));
				panelmain.removeAll();
				panelmain.setLayout(new GridLayout(1, 2));
				panelmain.add(panel);
				panelmain.add(scpanzeigesmall);
				psettings11.setVisible(false);
				hideControlPanel();
				panelmain.validate();
				AnzeigePropertiesHelper.setHideoptions("true");
				AnzeigePropertiesHelper.saveAnzeigeProps();
			} else {
				expendHide.setIcon(new ImageIcon(
						"images/application_side_contract.png"));
				panelmain.removeAll();
				panelmain.setLayout(new GridLayout(2, 2));
				panelmain.add(panel);
				panelmain.add(scpanzeigesmall);
				panelmain.add(scpsettings1);
				panelmain.add(psettingdsmain);
				psettings11.setVisible(true);
				expandControlPanel();
				panelmain.validate();
				AnzeigePropertiesHelper.setHideoptions("false");
				AnzeigePropertiesHelper.saveAnzeigeProps();
			}
		}
		
		if (source.equals(bsoundtest)) {
			acontrol.notifyListeners(42,"");
		}
		
		// Matches either the button or the menu command. After the graphic devices are updated,
		// the score backgrounds of both sides are reset on all three views and the flags are
		// hidden.
		if (source.equals(bautoadjustgd) || cmd.equals(AnzeigeResource.getResourceString("general.autoadjust"))){
			getAnzeigeMain().updateDisplayGraphicDevice();
			getAnzeigeMain2().updateDisplayGraphicDevice();
			anzeige.getAkacomp().setScoreBackgroundImages();
			anzeige2.getAkacomp().setScoreBackgroundImages();
			anzeigesmall.getAkacomp().setScoreBackgroundImages();
			anzeige.getAocomp().setScoreBackgroundImages();
			anzeige2.getAocomp().setScoreBackgroundImages();
			anzeigesmall.getAocomp().setScoreBackgroundImages();
			
			AnzeigeMaster.getInstance().hideAKAFLAGS();
			AnzeigeMaster.getInstance().hideAOFLAGS();
		}
		
		if (cmd.equals("logo")) {
			new SettingsLogo(acontrol);
		}
		
		if (source.equals(bprotestaka)) {
			showVRAKA("");
		}
		if (source.equals(bprotestao)){
			showVRAO("");
		}
				
		if (source.equals(bakasenshu)) {
			acontrol.notifyListeners(146,"");
			// Senshu state is read after the notification has been sent, so the animation depends
			// on the state the listeners leave.
			if(!anzeige.getAkacomp().isSenshu()) {
				AnimationPanel.showAnimation("images/senshu_red_screen.jpg", 25, null,0, true);
				if (hasAnzeige2()) {
					AnimationPanel.showAnimation("images/senshu_red_screen.jpg", 25, AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2(),0, true);
				}
			}
		}
		
		if (source.equals(baosenshu)) {
			acontrol.notifyListeners(147,"");
			
			if(!anzeige.getAocomp().isSenshu()) {
				AnimationPanel.showAnimation("images/senshu_blue_screen.jpg", 25, null,0, true);
				if (hasAnzeige2()) {
					AnimationPanel.showAnimation("images/senshu_blue_screen.jpg", 25, AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2(),0, true);
				}
			}
		}
	}
}
