/*
 * Shows a warning label and five sanction indicators (1, 2, 3, HC, H) in a Swing panel and keeps
 * their colours in step with sanction checkboxes read from the AnzeigeMaster singleton. The
 * constructor picks the inactive colour, builds the label row and then registers the panel with
 * the controller under its level. After that, the controller drives it through update(function,
 * message). Function codes make updateSanctionColors recolour the labels from the checkboxes, make
 * reset restore the inactive look, or mirror the order of the row. getSanction1 and
 * getSanction1Text read the state back from the label colours, so they report only what the last
 * recolouring or reset left.
 */
package org.belrerio.setpp.anzeige.components;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.belrerio.setpp.anzeige.AnzeigeController;
import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.circlelabel.JCircleLabel;
import org.belrerio.setpp.anzeige.constants.MainConstants;
import org.belrerio.setpp.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;

/**
 * Implements IAnzeigeEventListener so the controller can deliver function codes to update once
 * registerPanel has added this panel to its listener list.
 */
public class SanktionsAOComponentNew extends JPanel implements IAnzeigeEventListener {

	private static final long serialVersionUID = -1295753154920288726L;

	/**
	 * Serves both as the listener group key in registerPanel and as the index into the font
	 * arrays; 3 is only a default that the constructor overwrites.
	 */
	private int level = 3;

	/**
	 * getSanction1 and getSanction1Text compare label foregrounds to this exact object with ==, so
	 * a label counts as active only if it was given this reference, not an equal Color.
	 */
	private Color activeColor = MainConstants.SANKTIONS_COLOR_ACTIVE;
	private Color activeBackground = Color.YELLOW;
	/**
	 * Chosen by checkBackground, then replaced by dark gray in initComponent when the simple
	 * design is off and logging is false; reset and updateSanctionColors use whatever value is
	 * left.
	 */
	private Color inactiveColor = MainConstants.SANKTIONS_COLOR;
	/**
	 * Panel colour passed to the constructor; also used as the background of labelPanel and of
	 * every inactive label.
	 */
	private Color background;

	/**
	 * Shared by both layouts; its text, colours and alignment are rewritten whenever the detailed
	 * layout is built or mirrored.
	 */
	private JLabel warningLabel = new JLabel("WARNING");
	private JCircleLabel sanction1Label = new JCircleLabel("1");
	private JCircleLabel sanction2Label = new JCircleLabel("2");
	private JCircleLabel sanction3Label = new JCircleLabel("3");
	private JCircleLabel sanctionHcLabel = new JCircleLabel("HC");
	private JCircleLabel sanctionHLabel = new JCircleLabel("H");

	private AnzeigeController controller;
	private boolean logging;
	/**
	 * True while the row shows the mirrored order, sanctions first and warning last; only update
	 * toggles it, and reset leaves it unchanged.
	 */
	private boolean flipped = false;

	/**
	 * Holds all six labels in one grid row and is emptied and refilled in place when the mirror
	 * toggles.
	 */
	private JPanel labelPanel;

	/**
	 * Chooses which extra function code toggles the mirror: 192 when true, 98 when false; 97
	 * toggles in both cases.
	 */
	private boolean secondMp = false;

	/**
	 * The order matters: checkBackground must set inactiveColor before initComponent applies it to
	 * the labels, and registerPanel comes last, so update, which uses labelPanel, is reachable
	 * through the listener list only after the panel is built.
	 */
	public SanktionsAOComponentNew(Color bg, int level, AnzeigeController controller, boolean logging,
			boolean secondMp) {
		super();
		this.background = bg;
		this.level = level;
		this.controller = controller;
		this.logging = logging;
		this.secondMp = secondMp;
		// A 1x1 grid lets labelPanel, the single child, fill the whole component.
		setLayout(new GridLayout(1, 1));
		checkBackground();
		// With opaque false, Swing does not fill this panel's background, so the colour set next
		// is stored but not painted here.
		this.setOpaque(false);
		this.setBackground(this.background);
		initComponent();
		registerPanel();

	}

	/**
	 * Any background property other than exactly "black" selects SANKTIONS_COLOR_BLACK; only
	 * "black" selects SANKTIONS_COLOR.
	 */
	public void checkBackground() {
		if (!AnzeigePropertiesHelper.getBackground().equals("black")) {
			inactiveColor = MainConstants.SANKTIONS_COLOR_BLACK;
		} else {
			inactiveColor = MainConstants.SANKTIONS_COLOR;
		}
	}

	@Override
	public void registerPanel() {
		// Adds this panel to the listener collection the controller returns for this level, so it
		// receives the updates sent for that level.
		controller.getListeners(level).add(this);
	}

	public void initComponent() {

		labelPanel = new JPanel();
		labelPanel.setBackground(background);
		// One row of six cells, the warning plus five sanctions, with 20-pixel gaps.
		labelPanel.setLayout(new GridLayout(1, 6, 20, 20));
		// Any value other than exactly "true" for the simple-design property counts as the
		// detailed design here; with logging off, that also makes the inactive colour dark gray,
		// overriding checkBackground.
		if (!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && !logging) {
			labelPanel.setLayout(new GridLayout(1, 6, 20, 20));
			inactiveColor = Color.darkGray;
		}
		// The big font array is indexed one below level, except that level 0 also uses index 0.
		// For example, level 3 takes BIG[2] while the sanction labels take SMALL[3]. A negative
		// level, or one past the end of either array, throws.
		if (level > 0) {
			warningLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[level - 1]);
		} else {
			warningLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[level]);
		}
		sanction1Label.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[level]);
		sanction2Label.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[level]);
		sanction3Label.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[level]);
		sanctionHcLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[level]);
		sanctionHLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[level]);
		warningLabel.setForeground(MainConstants.AO_COLOR);
		sanction1Label.setForeground(inactiveColor);
		sanction2Label.setForeground(inactiveColor);
		sanction3Label.setForeground(inactiveColor);
		sanctionHcLabel.setForeground(inactiveColor);
		sanctionHLabel.setForeground(inactiveColor);
		warningLabel.setBackground(background);
		sanction1Label.setBackground(background);
		sanction2Label.setBackground(background);
		sanction3Label.setBackground(background);
		sanctionHcLabel.setBackground(background);
		sanctionHLabel.setBackground(background);
		warningLabel.setHorizontalAlignment(SwingConstants.CENTER);
		sanction1Label.setHorizontalAlignment(SwingConstants.CENTER);
		sanction2Label.setHorizontalAlignment(SwingConstants.CENTER);
		sanction3Label.setHorizontalAlignment(SwingConstants.CENTER);
		sanctionHcLabel.setHorizontalAlignment(SwingConstants.CENTER);
		sanctionHLabel.setHorizontalAlignment(SwingConstants.CENTER);
		warningLabel.setOpaque(false);
		sanction1Label.setOpaque(false);
		sanction2Label.setOpaque(false);
		sanction3Label.setOpaque(false);
		sanctionHcLabel.setOpaque(false);
		sanctionHLabel.setOpaque(false);
		
		// Simple design or logging gives the plain order: warning, 1, 2, 3, HC, H. The detailed
		// design reverses the sanctions and turns the warning into a gray, left-aligned block
		// showing "NING".
		if (AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") || logging) {
			labelPanel.add(warningLabel);
			labelPanel.add(sanction1Label);
			labelPanel.add(sanction2Label);
			labelPanel.add(sanction3Label);
			labelPanel.add(sanctionHcLabel);
			labelPanel.add(sanctionHLabel);
		} else {
			warningLabel.setText("NING");
			warningLabel.setBackground(Color.GRAY);
			warningLabel.setForeground(Color.BLACK);
			warningLabel.setHorizontalAlignment(SwingConstants.LEFT);
			warningLabel.setOpaque(true);
			labelPanel.add(warningLabel);
			labelPanel.add(sanctionHLabel);
			labelPanel.add(sanctionHcLabel);
			labelPanel.add(sanction3Label);
			labelPanel.add(sanction2Label);
			labelPanel.add(sanction1Label);

			// Border widths are top, left, bottom, right: the 2-pixel gray edge closes the
			// warning's side and leaves the opposite edge open, and the mirrored layout in update
			// swaps left and right.
			labelPanel.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 0, Color.GRAY));
		}
		add(labelPanel);
	}

	/**
	 * Restores the five sanction labels to the inactive look without consulting the checkboxes;
	 * the warning label, its text and the mirror state stay as they are, and the next
	 * updateSanctionColors call reapplies the checkbox state.
	 */
	public void reset() {
		sanction1Label.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[level]);
		sanction2Label.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[level]);
		sanction3Label.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[level]);
		sanctionHcLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[level]);
		sanctionHLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[level]);
		sanction1Label.setForeground(inactiveColor);
		sanction2Label.setForeground(inactiveColor);
		sanction3Label.setForeground(inactiveColor);
		sanctionHcLabel.setForeground(inactiveColor);
		sanctionHLabel.setForeground(inactiveColor);
		sanction1Label.setBackground(background);
		sanction2Label.setBackground(background);
		sanction3Label.setBackground(background);
		sanctionHcLabel.setBackground(background);
		sanctionHLabel.setBackground(background);
		sanction1Label.setHorizontalAlignment(SwingConstants.CENTER);
		sanction2Label.setHorizontalAlignment(SwingConstants.CENTER);
		sanction3Label.setHorizontalAlignment(SwingConstants.CENTER);
		sanctionHcLabel.setHorizontalAlignment(SwingConstants.CENTER);
		sanctionHLabel.setHorizontalAlignment(SwingConstants.CENTER);
		sanction1Label.setOpaque(false);
		sanction2Label.setOpaque(false);
		sanction3Label.setOpaque(false);
		sanctionHcLabel.setOpaque(false);
		sanctionHLabel.setOpaque(false);
		repaint();
	}

	/**
	 * Only the function code is used. Codes 170-174 and 180-184 recolour from the checkboxes, 44
	 * and 128 reset, and the mirror codes toggle the layout; any other code does nothing.
	 */
	@Override
	public void update(int function, String message) {

		if (function == 170) {
			updateSanctionColors();
		}

		if (function == 180) {
			updateSanctionColors();
		}

		if (function == 171) {
			updateSanctionColors();
		}

		if (function == 181) {
			updateSanctionColors();
		}

		if (function == 172) {
			updateSanctionColors();
		}

		if (function == 182) {
			updateSanctionColors();
		}

		if (function == 173) {
			updateSanctionColors();
		}

		if (function == 183) {
			updateSanctionColors();
		}

		if (function == 174) {
			updateSanctionColors();
		}

		if (function == 184) {
			updateSanctionColors();
		}


		// After a reset, getSanction1 returns 0 even if checkboxes are still selected, until a
		// recolouring code arrives.
		if (function == 44) {
			reset();
		}
		if (function == 128) {
			reset();
		}

		// toggle the mirrored layout of the warning label and sanction labels
		if (function == 97 || (!secondMp && function == 98) || (secondMp && function == 192)) {
			// Mirroring needs a non-zero level, a simple-design property of exactly "false" and
			// logging off. A property value that is neither "true" nor "false" keeps the detailed
			// layout from initComponent but never toggles.
			if (level != 0 && AnzeigePropertiesHelper.getPpusesimpledesign().equals("false") && !logging) {
				// Each qualifying call flips the state, so two calls bring back the original
				// order.
				if (!flipped) {
					flipped = true;
					// The grid cells are reordered by emptying the panel and re-adding the labels,
					// because GridLayout places children in the order they were added.
					labelPanel.removeAll();
					labelPanel.add(sanction1Label);
					labelPanel.add(sanction2Label);
					labelPanel.add(sanction3Label);
					labelPanel.add(sanctionHcLabel);
					labelPanel.add(sanctionHLabel);

					// The warning moves to the last cell, right-aligned with the text "WAR", and
					// the border opens on the left instead of the right.
					warningLabel.setText("WAR");
					warningLabel.setBackground(Color.GRAY);
					warningLabel.setForeground(Color.BLACK);
					warningLabel.setHorizontalAlignment(SwingConstants.RIGHT);
					warningLabel.setOpaque(true);
					labelPanel.add(warningLabel);
					labelPanel.setBorder(BorderFactory.createMatteBorder(2, 0, 2, 2, Color.GRAY));

					// revalidate recomputes the layout after the children changed, and repaint
					// then draws the new arrangement.
					labelPanel.revalidate();
					labelPanel.repaint();
				} else {
					// Returns to the same detailed layout and border that initComponent builds.
					flipped = false;
					labelPanel.removeAll();
					warningLabel.setText("NING");
					warningLabel.setBackground(Color.GRAY);
					warningLabel.setForeground(Color.BLACK);
					warningLabel.setHorizontalAlignment(SwingConstants.LEFT);
					warningLabel.setOpaque(true);
					labelPanel.add(warningLabel);

					labelPanel.add(sanctionHLabel);
					labelPanel.add(sanctionHcLabel);
					labelPanel.add(sanction3Label);
					labelPanel.add(sanction2Label);
					labelPanel.add(sanction1Label);

					labelPanel.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 0, Color.GRAY));

					labelPanel.revalidate();
					labelPanel.repaint();
				}
			}
		}

	}

	/**
	 * Returns the highest active sanction as a rank (H 5, HC 4, then 3, 2, 1), or 0 when none is
	 * active, checking from H downward so the first match wins. With only C2 checked,
	 * updateSanctionColors lights 2 and 1, so the H, HC and 3 checks fail and 2 is returned.
	 */
	public int getSanction1() {
		if (sanctionHLabel.getForeground() == activeColor) {
			return 5;
		}
		if (sanctionHcLabel.getForeground() == activeColor) {
			return 4;
		}
		if (sanction3Label.getForeground() == activeColor) {
			return 3;
		}
		if (sanction2Label.getForeground() == activeColor) {
			return 2;
		}
		if (sanction1Label.getForeground() == activeColor) {
			return 1;
		}
		return 0;
	}

	/**
	 * Same scan and order as getSanction1 but returns label codes, with C before the digits, and
	 * an empty string when nothing is active.
	 */
	public String getSanction1Text() {
		if (sanctionHLabel.getForeground() == activeColor) {
			return "H";
		}
		if (sanctionHcLabel.getForeground() == activeColor) {
			return "HC";
		}
		if (sanction3Label.getForeground() == activeColor) {
			return "C3";
		}
		if (sanction2Label.getForeground() == activeColor) {
			return "C2";
		}
		if (sanction1Label.getForeground() == activeColor) {
			return "C1";
		}
		return "";
	}

	// highlights the highest selected sanction and all lower ones
	private void updateSanctionColors() {
		// Checkboxes are tested from H downward. Each unchecked level turns its own label inactive
		// before descending, and the first checked one activates itself and every lower label, so
		// checkboxes below it are ignored. For example, with H and HC unchecked, C3 checked and C1
		// unchecked, H and HC go inactive while 3, 2 and 1 light up.
		if (AnzeigeMaster.getInstance().getAcp().getCb_c1_2_h_ao().isSelected()) {
			sanctionHLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[level]);
			sanctionHLabel.setForeground(activeColor);
			sanctionHLabel.setBackground(activeBackground);
			sanctionHLabel.setOpaque(false);
			sanctionHLabel.repaint();
			sanctionHcLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[level]);
			sanctionHcLabel.setForeground(activeColor);
			sanctionHcLabel.setBackground(activeBackground);
			sanctionHcLabel.setOpaque(false);
			sanctionHcLabel.repaint();
			sanction3Label.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[level]);
			sanction3Label.setForeground(activeColor);
			sanction3Label.setBackground(activeBackground);
			sanction3Label.setOpaque(false);
			sanction3Label.repaint();
			sanction2Label.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[level]);
			sanction2Label.setForeground(activeColor);
			sanction2Label.setBackground(activeBackground);
			sanction2Label.setOpaque(false);
			sanction2Label.repaint();
			sanction1Label.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[level]);
			sanction1Label.setForeground(activeColor);
			sanction1Label.setBackground(activeBackground);
			sanction1Label.setOpaque(false);
			sanction1Label.repaint();
		} else {
			// From here on H is inactive whatever the lower checkboxes say.
			sanctionHLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[level]);
			sanctionHLabel.setForeground(inactiveColor);
			sanctionHLabel.setBackground(background);
			sanctionHLabel.setOpaque(false);
			sanctionHLabel.repaint();
			if (AnzeigeMaster.getInstance().getAcp().getCb_c1_2_hc_ao().isSelected()) {
				sanctionHcLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[level]);
				sanctionHcLabel.setForeground(activeColor);
				sanctionHcLabel.setBackground(activeBackground);
				sanctionHcLabel.setOpaque(false);
				sanctionHcLabel.repaint();
				sanction3Label.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[level]);
				sanction3Label.setForeground(activeColor);
				sanction3Label.setBackground(activeBackground);
				sanction3Label.setOpaque(false);
				sanction3Label.repaint();
				sanction2Label.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[level]);
				sanction2Label.setForeground(activeColor);
				sanction2Label.setBackground(activeBackground);
				sanction2Label.setOpaque(false);
				sanction2Label.repaint();
				sanction1Label.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[level]);
				sanction1Label.setForeground(activeColor);
				sanction1Label.setBackground(activeBackground);
				sanction1Label.setOpaque(false);
				sanction1Label.repaint();
			} else {
				sanctionHcLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[level]);
				sanctionHcLabel.setForeground(inactiveColor);
				sanctionHcLabel.setBackground(background);
				sanctionHcLabel.setOpaque(false);
				sanctionHcLabel.repaint();
				if (AnzeigeMaster.getInstance().getAcp().getCb_c1_2_c3_ao().isSelected()) {
					sanction3Label.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[level]);
					sanction3Label.setForeground(activeColor);
					sanction3Label.setBackground(activeBackground);
					sanction3Label.setOpaque(false);
					sanction3Label.repaint();
					sanction2Label.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[level]);
					sanction2Label.setForeground(activeColor);
					sanction2Label.setBackground(activeBackground);
					sanction2Label.setOpaque(false);
					sanction2Label.repaint();
					sanction1Label.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[level]);
					sanction1Label.setForeground(activeColor);
					sanction1Label.setBackground(activeBackground);
					sanction1Label.setOpaque(false);
					sanction1Label.repaint();
				} else {
					sanction3Label.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[level]);
					sanction3Label.setForeground(inactiveColor);
					sanction3Label.setBackground(background);
					sanction3Label.setOpaque(false);
					sanction3Label.repaint();
					if (AnzeigeMaster.getInstance().getAcp().getCb_c1_2_c2_ao().isSelected()) {
						sanction2Label.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[level]);
						sanction2Label.setForeground(activeColor);
						sanction2Label.setBackground(activeBackground);
						sanction2Label.setOpaque(false);
						sanction2Label.repaint();
						sanction1Label.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[level]);
						sanction1Label.setForeground(activeColor);
						sanction1Label.setBackground(activeBackground);
						sanction1Label.setOpaque(false);
						sanction1Label.repaint();
					} else {
						sanction2Label.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[level]);
						sanction2Label.setForeground(inactiveColor);
						sanction2Label.setBackground(background);
						sanction2Label.setOpaque(false);
						sanction2Label.repaint();
						// At the lowest level, with no checkbox selected, all five labels end
						// inactive, as after reset, except that their horizontal alignment is not
						// touched.
						if (AnzeigeMaster.getInstance().getAcp().getCb_c1_2_c1_ao().isSelected()) {
							sanction1Label.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[level]);
							sanction1Label.setForeground(activeColor);
							sanction1Label.setBackground(activeBackground);
							sanction1Label.setOpaque(false);
							sanction1Label.repaint();
						} else {
							sanction1Label.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[level]);
							sanction1Label.setForeground(inactiveColor);
							sanction1Label.setBackground(background);
							sanction1Label.setOpaque(false);
							sanction1Label.repaint();
						}
					}
				}
			}
		}
	}

}
