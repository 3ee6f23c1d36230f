/*
 * Builds the menu bar for the display window and connects each entry to its action. Plain entries
 * pass their clicks to the caller's listener, and some of them also open a settings dialog. Each
 * checkbox entry mirrors one string property held by AnzeigePropertiesHelper: the stored value
 * sets its initial state, and each toggle writes the new value back. The embedded flag decides the
 * layout. A standalone window gets a language menu. An embedded one gets VR card entries that
 * report to the given AnzeigeController by integer code.
 */
package org.belrerio.setpp.anzeige.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.belrerio.setpp.anzeige.AnzeigeController;
import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.constants.MainConstants;
import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setpp.anzeige.ressource.AnzeigeResource;
import org.belrerio.setpp.anzeige.settings.SettingsBreak;
import org.belrerio.setpp.anzeige.settings.SettingsNoFlagPlaceholderImage;
import org.belrerio.setpp.anzeige.settings.SettingsSounds;
import org.belrerio.setpp.anzeige.settings.SettingsVRQuota;
import org.belrerio.setpp.anzeige.utils.FehlerFenster;

public class MainMenuAnzeige extends JMenuBar {

	private static final long serialVersionUID = 2186548401516718681L;
	
	/**
	 * Each checkbox is kept in a field so its anonymous listener can read that box's own selection
	 * state when clicked. Each field is assigned once, in the constructor.
	 */
	private JCheckBoxMenuItem colorIdleOtherColorItem;
	private JCheckBoxMenuItem blinkOnPointItem;
	private JCheckBoxMenuItem simpleDesignItem;
	private JCheckBoxMenuItem stopClockOnScoringItem;
	private JCheckBoxMenuItem countHighestScoreItem;
	private JCheckBoxMenuItem showVrAndScoresPp2Item;
	private JCheckBoxMenuItem stopClockOnVrRequestItem;
	private JCheckBoxMenuItem showClickerTestOnResetItem;
	private JMenuItem openClickerTestItem;
	private JCheckBoxMenuItem showTimeOnVrRequestItem;
	
	/**
	 * Erzeugt eine Menüzeile für das Anzeige Fenster.
	 * 
	 * @param listener
	 *          Listener
	 */

	public MainMenuAnzeige(ActionListener listener, boolean embedded, final AnzeigeController acontrol) {
		// nextfight menu

		JMenu menu = new JMenu(AnzeigeResource.getResourceString("nextfight.menu.view.main"));
		// Icon paths are relative, so they resolve against the working directory. Constructing an
		// ImageIcon from a missing file does not throw; the menu simply shows no image.
		menu.setIcon(new ImageIcon("images/application.png"));

		JMenuItem menuItem;

		// No action command is set here, so Swing uses the item's text as the command. A caller
		// that matches on the command has to compare against the same localized resource string.
		menuItem = new JMenuItem(AnzeigeResource.getResourceString("general.autoadjust"));
		menuItem.setIcon(new ImageIcon("images/arrow_inout.png"));
		menuItem.addActionListener(listener);
		menu.add(menuItem);

		menu.addSeparator();

		// The fullscreen and frame-border entries only forward to the caller's listener; nothing
		// in this class changes the window.
		menuItem = new JMenuItem(AnzeigeResource.getResourceString("nextfight.fullscreen.menu"));
		menuItem.setIcon(new ImageIcon("images/arrow_out.png"));
		menuItem.addActionListener(listener);
		menu.add(menuItem);

		menuItem = new JMenuItem(AnzeigeResource.getResourceString("nextfight.menu.hideframeborder"));
		menuItem.setIcon(new ImageIcon("images/application_form_delete.png"));
		menuItem.addActionListener(listener);
		menu.add(menuItem);

		menuItem = new JMenuItem(AnzeigeResource.getResourceString("nextfight.menu.showframeborder"));
		menuItem.setIcon(new ImageIcon("images/application_form_add.png"));
		menuItem.addActionListener(listener);
		menu.add(menuItem);

		add(menu);

		// background menu

		menu = new JMenu(AnzeigeResource.getResourceString("main.menu.background"));
		menu.setIcon(new ImageIcon("images/bg_edit.png"));

		// The black and white entries carry no state here. The caller's listener sees only the
		// localized label text of the clicked entry.
		menuItem = new JMenuItem(AnzeigeResource.getResourceString("main.menu.blackmode"));
		menuItem.setIcon(new ImageIcon("images/bg_black.png"));
		menuItem.addActionListener(listener);
		menu.add(menuItem);

		menuItem = new JMenuItem(AnzeigeResource.getResourceString("main.menu.whitemode"));
		menuItem.setIcon(new ImageIcon("images/bg_white.png"));
		menuItem.addActionListener(listener);
		menu.add(menuItem);

		add(menu);

		// The title joins a fixed English prefix with the localized title. The menu opens with a
		// separator placed above its single entry.
		menu = new JMenu("Point Panel " + AnzeigeResource.getResourceString("license.manager.title"));
		menu.setIcon(new ImageIcon("images/license_key.png"));

		menu.addSeparator();

		menuItem = new JMenuItem(AnzeigeResource.getResourceString("license.manager.title"));
		menuItem.addActionListener(listener);
		menu.add(menuItem);

		add(menu);

		// languages

		if (embedded == false) {
			menu = new JMenu(AnzeigeResource.getResourceString("general.language"));
			// A heavyweight popup lets the language list appear over heavyweight AWT components,
			// which would otherwise cover a lightweight popup.
			menu.getPopupMenu().setLightWeightPopupEnabled(false);

			// LANGUAGES and LANGUAGES_ICONS are read with the same index. The icon array must be
			// at least as long, or an ArrayIndexOutOfBoundsException ends construction. Each
			// entry's command is its language name as written in LANGUAGES.
			for (int i = 0; i < MainConstants.LANGUAGES.length; i++) {
				menuItem = new JMenuItem(MainConstants.LANGUAGES[i]);
				menuItem.setIcon(new ImageIcon(MainConstants.LANGUAGES_ICONS[i]));
				menuItem.addActionListener(listener);
				menu.add(menuItem);
			}

			add(menu);
		}

		// settings

		menu = new JMenu(AnzeigeResource.getResourceString("settings.others"));
		menu.setIcon(new ImageIcon("images/Sknife.gif"));

		menuItem = new JMenuItem(AnzeigeResource.getResourceString("general.sounds"));
		menuItem.setIcon(new ImageIcon("images/sound.png"));
		menuItem.addActionListener(listener);
		// This entry has two listeners: the caller's listener and one that builds a new
		// SettingsSounds dialog on every click.
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				new SettingsSounds();
			}
		});
		menu.add(menuItem);

		// The label is a literal, not a resource string, so its command is "logo" in every
		// language.
		menuItem = new JMenuItem("logo");
		menuItem.setIcon(new ImageIcon("images/image.gif"));
		menuItem.addActionListener(listener);
		menu.add(menuItem);

		menu.addSeparator();

		colorIdleOtherColorItem = new JCheckBoxMenuItem(AnzeigeResource.getResourceString("setting.color.id"));
		// The explicit command equals the label text, which is the same value Swing would use by
		// default.
		colorIdleOtherColorItem.setActionCommand(AnzeigeResource.getResourceString("setting.color.id"));
		// Every toggle is written as the string "true" or "false" and saved immediately. If
		// setting or saving throws, the exception is printed and the box keeps its new state.
		colorIdleOtherColorItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					if (colorIdleOtherColorItem.isSelected()) {
						AnzeigePropertiesHelper.setPpcoloridleothercolor("true");
					} else {
						AnzeigePropertiesHelper.setPpcoloridleothercolor("false");
					}
					AnzeigePropertiesHelper.saveAnzeigeProps();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Only the exact string "true" selects the box; "TRUE" or any other value leaves it clear.
		// A null property would throw NullPointerException here and stop construction. setSelected
		// fires no ActionEvent, so this start-up sync does not trigger the save listener.
		if (AnzeigePropertiesHelper.getPpcoloridleothercolor().equals("true")) {
			colorIdleOtherColorItem.setSelected(true);
		} else {
			colorIdleOtherColorItem.setSelected(false);
		}
		menu.add(colorIdleOtherColorItem);

		blinkOnPointItem = new JCheckBoxMenuItem(AnzeigeResource.getResourceString("setting.point.blink"));
		blinkOnPointItem.setActionCommand(AnzeigeResource.getResourceString("setting.point.blink"));
		// This box follows the same write-and-save pattern as the colour toggle, using the blink
		// property.
		blinkOnPointItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					if (blinkOnPointItem.isSelected()) {
						AnzeigePropertiesHelper.setPpblinkonpoint("true");
					} else {
						AnzeigePropertiesHelper.setPpblinkonpoint("false");
					}
					AnzeigePropertiesHelper.saveAnzeigeProps();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		if (AnzeigePropertiesHelper.getPpblinkonpoint().equals("true")) {
			blinkOnPointItem.setSelected(true);
		} else {
			blinkOnPointItem.setSelected(false);
		}
		menu.add(blinkOnPointItem);

		menu.addSeparator();

		// The label is fixed English text, and no action command is set or forwarded to the
		// caller's listener.
		simpleDesignItem = new JCheckBoxMenuItem("Use simple design");
		simpleDesignItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					if (simpleDesignItem.isSelected()) {
						AnzeigePropertiesHelper.setPpusesimpledesign("true");
					} else {
						AnzeigePropertiesHelper.setPpusesimpledesign("false");
					}
					AnzeigePropertiesHelper.saveAnzeigeProps();
					// The restart notice appears only after a successful save; if setting or
					// saving throws, the user sees no message. The new design is not applied in
					// the running window.
					new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		if (AnzeigePropertiesHelper.getPpusesimpledesign().equals("true")) {
			simpleDesignItem.setSelected(true);
		} else {
			simpleDesignItem.setSelected(false);
		}
		menu.add(simpleDesignItem);

		menu.addSeparator();

		// The label mentions App and Gamepad input, but this box only stores the flag; it never
		// touches the clock itself.
		stopClockOnScoringItem = new JCheckBoxMenuItem("Stop clock on Scoring detection (App, Gamepad)");
		stopClockOnScoringItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					if (stopClockOnScoringItem.isSelected()) {
						AnzeigePropertiesHelper.setPpwkfscorstoptime("true");
					} else {
						AnzeigePropertiesHelper.setPpwkfscorstoptime("false");
					}
					AnzeigePropertiesHelper.saveAnzeigeProps();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		if (AnzeigePropertiesHelper.getPpwkfscorstoptime().equals("true")) {
			stopClockOnScoringItem.setSelected(true);
		} else {
			stopClockOnScoringItem.setSelected(false);
		}
		menu.add(stopClockOnScoringItem);

		// The caller's listener and a new SettingsBreak dialog both receive every click. No value
		// is read or stored by this class.
		menuItem = new JMenuItem("Max. Time between Scores for detection [MS]");
		menuItem.addActionListener(listener);
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				new SettingsBreak();
			}
		});
		menu.add(menuItem);

		// This flag is stored through its own setter, with the same "true"/"false" strings and
		// immediate save as the other boxes.
		countHighestScoreItem = new JCheckBoxMenuItem("Count Highest Score on detection");
		countHighestScoreItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					if (countHighestScoreItem.isSelected()) {
						AnzeigePropertiesHelper.setPpwkfscorecounthighest("true");
					} else {
						AnzeigePropertiesHelper.setPpwkfscorecounthighest("false");
					}
					AnzeigePropertiesHelper.saveAnzeigeProps();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		if (AnzeigePropertiesHelper.getPpwkfscorecounthighest().equals("true")) {
			countHighestScoreItem.setSelected(true);
		} else {
			countHighestScoreItem.setSelected(false);
		}
		menu.add(countHighestScoreItem);

		// The property key starts with setpp rather than pp, so it has its own getter and setter
		// in AnzeigePropertiesHelper.
		showVrAndScoresPp2Item = new JCheckBoxMenuItem("Show scores and vr popups on Main Panel 2");
		showVrAndScoresPp2Item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					if (showVrAndScoresPp2Item.isSelected()) {
						AnzeigePropertiesHelper.setSetppshowvrandscoresmainpp2("true");
					} else {
						AnzeigePropertiesHelper.setSetppshowvrandscoresmainpp2("false");
					}
					AnzeigePropertiesHelper.saveAnzeigeProps();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		if (AnzeigePropertiesHelper.getSetppshowvrandscoresmainpp2().equals("true")) {
			showVrAndScoresPp2Item.setSelected(true);
		} else {
			showVrAndScoresPp2Item.setSelected(false);
		}
		menu.add(showVrAndScoresPp2Item);

		// A local is enough here because no listener needs to read this item's state. It is not
		// forwarded to the caller's listener.
		JMenuItem noFlagImageItem = new JMenuItem("No flag placeholder image");
		noFlagImageItem.setIcon(new ImageIcon("images/image.gif"));
		noFlagImageItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					// Any exception from opening the dialog is printed.
					new SettingsNoFlagPlaceholderImage();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		menu.add(noFlagImageItem);

		menu.addSeparator();

		// This box uses the same write, save and print-on-failure pattern as the other checkbox
		// settings.
		stopClockOnVrRequestItem = new JCheckBoxMenuItem("Stop clock on VR Request");
		stopClockOnVrRequestItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					if (stopClockOnVrRequestItem.isSelected()) {
						AnzeigePropertiesHelper.setPpstopclockonvrrequest("true");
					} else {
						AnzeigePropertiesHelper.setPpstopclockonvrrequest("false");
					}
					AnzeigePropertiesHelper.saveAnzeigeProps();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		if (AnzeigePropertiesHelper.getPpstopclockonvrrequest().equals("true")) {
			stopClockOnVrRequestItem.setSelected(true);
		} else {
			stopClockOnVrRequestItem.setSelected(false);
		}
		menu.add(stopClockOnVrRequestItem);

		menu.addSeparator();

		// This entry is wired only to AnzeigeMaster. Unlike most plain entries, it never reaches
		// the caller's listener.
		openClickerTestItem = new JMenuItem("Open Score Clicker Test");
		openClickerTestItem.setIcon(new ImageIcon("images/flag_red.gif"));
		openClickerTestItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					// AnzeigeMaster is reached through its singleton. Failures are printed, as
					// with the other dialog actions.
					AnzeigeMaster.getInstance().openClickerTest();					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		menu.add(openClickerTestItem);

		// This box only stores whether the test should show on a full reset. It never opens the
		// test itself.
		showClickerTestOnResetItem = new JCheckBoxMenuItem("Show Score Clicker Test on RESET ALL");
		showClickerTestOnResetItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					if (showClickerTestOnResetItem.isSelected()) {
						AnzeigePropertiesHelper.setPpwkfclickertestenable("true");
					} else {
						AnzeigePropertiesHelper.setPpwkfclickertestenable("false");
					}
					AnzeigePropertiesHelper.saveAnzeigeProps();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// The initial selection follows the same exact-"true" rule as the boxes above.
		if (AnzeigePropertiesHelper.getPpwkfclickertestenable().equals("true")) {
			showClickerTestOnResetItem.setSelected(true);
		} else {
			showClickerTestOnResetItem.setSelected(false);
		}
		menu.add(showClickerTestOnResetItem);

		menu.addSeparator();

		// This setting is saved immediately like the others. Nothing in this class reads the flag
		// back after start-up.
		showTimeOnVrRequestItem = new JCheckBoxMenuItem("Show time on VR Request");
		showTimeOnVrRequestItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					if (showTimeOnVrRequestItem.isSelected()) {
						AnzeigePropertiesHelper.setPpwkfshowtimeonvrrequest("true");
					} else {
						AnzeigePropertiesHelper.setPpwkfshowtimeonvrrequest("false");
					}
					AnzeigePropertiesHelper.saveAnzeigeProps();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		if (AnzeigePropertiesHelper.getPpwkfshowtimeonvrrequest().equals("true")) {
			showTimeOnVrRequestItem.setSelected(true);
		} else {
			showTimeOnVrRequestItem.setSelected(false);
		}
		menu.add(showTimeOnVrRequestItem);

		// The settings menu is added only after all its entries, so later entries are already
		// present when the bar first shows.
		add(menu);

		menu = new JMenu("VR");
		menu.setIcon(new ImageIcon("images/protest16.png"));

		// The four card entries exist only in embedded mode. Each sends its own fixed integer code
		// with an empty string through acontrol, the only place acontrol is used, so a standalone
		// caller may pass null.
		if (embedded == true) {

			menuItem = new JMenuItem("AKA - Give back VR Card");
			menuItem.setIcon(new ImageIcon("images/tick.png"));
			menuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					acontrol.notifyListeners (199,"");
				}
			});
			menu.add(menuItem);

			menu.addSeparator();

			menuItem = new JMenuItem("AO - Give back VR Card");
			menuItem.setIcon(new ImageIcon("images/tick.png"));
			menuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					acontrol.notifyListeners (200,"");
				}
			});
			menu.add(menuItem);

			menu.addSeparator();

			menuItem = new JMenuItem("AKA - Remove VR Card");
			menuItem.setIcon(new ImageIcon("images/cancel.png"));
			menuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					acontrol.notifyListeners (201,"");
				}
			});
			menu.add(menuItem);

			menu.addSeparator();

			menuItem = new JMenuItem("AO - Remove VR Card");
			menuItem.setIcon(new ImageIcon("images/cancel.png"));
			menuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					acontrol.notifyListeners (202,"");
				}
			});
			menu.add(menuItem);

			menu.addSeparator();
		}

		// VR Team Quota appears in both modes. It opens a new SettingsVRQuota dialog per click and
		// prints any failure.
		menuItem = new JMenuItem("VR Team Quota");
		menuItem.setIcon(new ImageIcon("images/protest16.png"));
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					new SettingsVRQuota();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		menu.add(menuItem);

		add(menu);

		// help
		menu = new JMenu("?");

		menu.addSeparator();

		// The label joins the localized about text with a fixed suffix, and the caller's listener
		// receives that combined string as the command.
		menuItem = new JMenuItem(AnzeigeResource.getResourceString("main.menu.help.about") + " Point Panel");
		menuItem.addActionListener(listener);
		menu.add(menuItem);

		add(menu);
	}

	/**
	 * The button is added to the bar after every menu, so it sits at the end of the row. It can be
	 * called only after construction, once all menus exist.
	 */
	public void addButton(JButton button) {
		this.add(button);
	}

}
