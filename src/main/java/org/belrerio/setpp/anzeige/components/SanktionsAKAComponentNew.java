/*
 * Shows a sanction indicator as a Swing panel: a warning label and five circle labels marked 1, 2,
 * 3, HC and H, registered with the controller as a listener for its mode. Sanction events
 * recompute the circle colours from five checkboxes reached through the AnzeigeMaster instance, so
 * the highest selected level and every level below it show in activeColor. Reset events return the
 * circles to inactiveColor, and side-switch events mirror the label order in the split design.
 * getSanction1 and getSanction1Text read the current level back from the circle foregrounds. The
 * constructor must call checkBackground before initComponent, because initComponent paints the
 * circles with inactiveColor.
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

public class SanktionsAKAComponentNew extends JPanel implements IAnzeigeEventListener {
	
	private static final long serialVersionUID = -1295753154920288726L;
	/**
	 * Used both as the index into the font arrays and as the key for the controller's listener
	 * list; the constructor overwrites this default.
	 */
	private int mode								= 3;
	/**
	 * getSanction1 and getSanction1Text compare foregrounds to this object with ==, so a circle
	 * only counts as active if it was given this exact instance.
	 */
	private Color activeColor						= MainConstants.SANKTIONS_COLOR_ACTIVE;
	private Color activeBackground					= Color.YELLOW;
	/**
	 * Chosen by checkBackground, then replaced with DARK_GRAY by initComponent in the non-simple
	 * design without logging; reset and updateSanctionColors use whatever value is left.
	 */
	private Color inactiveColor					= MainConstants.SANKTIONS_COLOR;
	private Color backgroundColor;
	private JLabel warningLabel					= new JLabel("WARNING");
	private JCircleLabel circleLabel1			= new JCircleLabel("1");
	private JCircleLabel circleLabel2			= new JCircleLabel("2");
	private JCircleLabel circleLabel3			= new JCircleLabel("3");
	private JCircleLabel circleLabelHc			= new JCircleLabel("HC");
	private JCircleLabel circleLabelH			= new JCircleLabel("H");
	private AnzeigeController controller;
	private boolean loggingEnabled;
	
	/**
	 * Records which of the two mirrored split layouts the panel holds; only update toggles it.
	 */
	private boolean flipped = false;
	private JPanel panel;
	/**
	 * Decides which event flips the layout: 98 when false, 192 when true; event 97 flips in both
	 * cases.
	 */
	private boolean secondMp = false;
	
	public SanktionsAKAComponentNew(Color color, int mode, AnzeigeController controller, boolean loggingEnabled, boolean secondMp){
		backgroundColor =  color;
		this.mode = mode;
		this.controller = controller;
		this.loggingEnabled = loggingEnabled;
		this.secondMp = secondMp;
		setLayout(new GridLayout(1, 1));
		// Must run before initComponent so the circles start in the colour that matches the
		// configured background.
		checkBackground();
		// The outer panel paints no background itself; the inner panel, which is given the same
		// colour, fills it.
		setOpaque(false);
		setBackground(backgroundColor);
		initComponent();
		registerPanel();
	}
	
	/**
	 * Any background property other than "black" selects SANKTIONS_COLOR_BLACK; exactly "black"
	 * selects SANKTIONS_COLOR.
	 */
	public void checkBackground() {
		if (!AnzeigePropertiesHelper.getBackground().equals("black")) {
			inactiveColor = MainConstants.SANKTIONS_COLOR_BLACK;
		} else {
			inactiveColor = MainConstants.SANKTIONS_COLOR;
		}
	}

	@Override
	public void registerPanel(){
		// Adds this panel to the list held for its mode, so the controller delivers that mode's
		// events to update.
		controller.getListeners(mode).add(this);
	}
	
	public void initComponent(){
		
		panel = new JPanel();
		panel.setBackground(backgroundColor);
		panel.setLayout(new GridLayout(1, 6, 20, 20));
		
		// The non-simple design applies only when the property is not "true" and logging is off;
		// it sets the same grid again and overrides inactiveColor.
		if (!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && !loggingEnabled) {
			panel.setLayout(new GridLayout(1, 6, 20, 20));
			inactiveColor = Color.DARK_GRAY;
		}
		
		// The big font array is read at mode - 1 for positive modes, so modes 0 and 1 both use
		// index 0; the small fonts below use mode directly, so that array needs mode + 1 entries.
		if(mode > 0)
			warningLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode - 1]);
		else
			warningLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
		
		circleLabel1.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
		circleLabel2.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
		circleLabel3.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
		circleLabelHc.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
		circleLabelH.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
		
		warningLabel.setForeground(MainConstants.AKA_COLOR);
		circleLabel1.setForeground(inactiveColor);
		circleLabel2.setForeground(inactiveColor);
		circleLabel3.setForeground(inactiveColor);
		circleLabelHc.setForeground(inactiveColor);
		circleLabelH.setForeground(inactiveColor);
		
		warningLabel.setBackground(backgroundColor);
		circleLabel1.setBackground(backgroundColor);
		circleLabel2.setBackground(backgroundColor);
		circleLabel3.setBackground(backgroundColor);
		circleLabelHc.setBackground(backgroundColor);
		circleLabelH.setBackground(backgroundColor);
		
		warningLabel.setHorizontalAlignment(SwingConstants.CENTER);
		circleLabel1.setHorizontalAlignment(SwingConstants.CENTER);
		circleLabel2.setHorizontalAlignment(SwingConstants.CENTER);
		circleLabel3.setHorizontalAlignment(SwingConstants.CENTER);
		circleLabelHc.setHorizontalAlignment(SwingConstants.CENTER);
		circleLabelH.setHorizontalAlignment(SwingConstants.CENTER);
		
		warningLabel.setOpaque(false);
		circleLabel1.setOpaque(false);
		circleLabel2.setOpaque(false);
		circleLabel3.setOpaque(false);
		circleLabelHc.setOpaque(false);
		circleLabelH.setOpaque(false);
		
		// The simple design or logging puts the full "WARNING" first and the circles from 1 to H
		// after it, with no border.
		if (AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") || loggingEnabled) {
			panel.add(warningLabel);
			panel.add(circleLabel1);
			panel.add(circleLabel2);
			panel.add(circleLabel3);
			panel.add(circleLabelHc);
			panel.add(circleLabelH);
		} else {
			panel.add(circleLabel1);
			panel.add(circleLabel2);
			panel.add(circleLabel3);
			panel.add(circleLabelHc);
			panel.add(circleLabelH);
			warningLabel.setText("WAR");
			warningLabel.setBackground(Color.GRAY);
			warningLabel.setForeground(Color.BLACK);
			warningLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			warningLabel.setOpaque(true);
			panel.add(warningLabel);
			panel.setBorder(BorderFactory.createMatteBorder(2,0,2,2, Color.GRAY));
		}
		
		add(panel);
	}
	
	/**
	 * Restores only the five circles; the warning label, the layout and flipped stay unchanged.
	 */
	public void reset(){
		circleLabel1.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
		circleLabel2.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
		circleLabel3.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
		circleLabelHc.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
		circleLabelH.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
		
		circleLabel1.setForeground(inactiveColor);
		circleLabel2.setForeground(inactiveColor);
		circleLabel3.setForeground(inactiveColor);
		circleLabelHc.setForeground(inactiveColor);
		circleLabelH.setForeground(inactiveColor);
		
		circleLabel1.setBackground(backgroundColor);
		circleLabel2.setBackground(backgroundColor);
		circleLabel3.setBackground(backgroundColor);
		circleLabelHc.setBackground(backgroundColor);
		circleLabelH.setBackground(backgroundColor);
		
		circleLabel1.setHorizontalAlignment(SwingConstants.CENTER);
		circleLabel2.setHorizontalAlignment(SwingConstants.CENTER);
		circleLabel3.setHorizontalAlignment(SwingConstants.CENTER);
		circleLabelHc.setHorizontalAlignment(SwingConstants.CENTER);
		circleLabelH.setHorizontalAlignment(SwingConstants.CENTER);
		
		circleLabel1.setOpaque(false);
		circleLabel2.setOpaque(false);
		circleLabel3.setOpaque(false);
		circleLabelHc.setOpaque(false);
		circleLabelH.setOpaque(false);
		repaint();
	}
	
	/**
	 * Each test is independent and the message is ignored. Events 165 to 169 and 175 to 179 all
	 * trigger the same full recompute, because updateSanctionColors reads the checkboxes rather
	 * than the event number.
	 */
	@Override
	public void update(int event, String message) {
		if(event == 165){
			updateSanctionColors();
		}
		if(event == 175){
			updateSanctionColors();
		}
		if(event == 166){
			updateSanctionColors();
		}
		if(event == 176){
			updateSanctionColors();
		}
		if(event == 167){
			updateSanctionColors();
		}
		if(event == 177){
			updateSanctionColors();
		}
		if(event == 168){
			updateSanctionColors();
		}
		if(event == 178){
			updateSanctionColors();
		}
		if(event == 169){
			updateSanctionColors();
		}
		if(event == 179){
			updateSanctionColors();
		}
		if(event == 44){
			reset();
		}
		if(event == 128){
			reset();
		}
		// side switch: mirror the label order and split text
		if((event == 97 || !secondMp && (event == 98)) 
				|| (secondMp && (event == 192))) {
			// The flip needs mode not 0 and the property exactly "false". A property value other
			// than "true" or "false" builds the split layout in initComponent but never flips it.
			if (mode != 0) {
				if (AnzeigePropertiesHelper.getPpusesimpledesign().equals("false") && !loggingEnabled) {
					if (!flipped) {
						flipped = true;
						// Removing and re-adding the children is the only way to change their
						// GridLayout order; revalidate makes the grid lay them out again.
						panel.removeAll();
						warningLabel.setText("NING");
						warningLabel.setBackground(Color.GRAY);
						warningLabel.setForeground(Color.BLACK);
						warningLabel.setHorizontalAlignment(SwingConstants.LEFT);
						warningLabel.setOpaque(true);
						// Mirrored order: a left-aligned "NING" label first, then H, HC, 3, 2, 1,
						// with the border now open on the right.
						panel.add(warningLabel);
						panel.add(circleLabelH);
						panel.add(circleLabelHc);
						panel.add(circleLabel3);
						panel.add(circleLabel2);
						panel.add(circleLabel1);
						panel.setBorder(BorderFactory.createMatteBorder(2,2,2,0, Color.GRAY));
						panel.revalidate();
						panel.repaint();
					} else {
						// Rebuilds exactly the split layout that initComponent produced.
						flipped = false;
						panel.removeAll();
						panel.add(circleLabel1);
						panel.add(circleLabel2);
						panel.add(circleLabel3);
						panel.add(circleLabelHc);
						panel.add(circleLabelH);
						warningLabel.setText("WAR");
						warningLabel.setBackground(Color.GRAY);
						warningLabel.setForeground(Color.BLACK);
						warningLabel.setHorizontalAlignment(SwingConstants.RIGHT);
						warningLabel.setOpaque(true);
						panel.add(warningLabel);
						panel.setBorder(BorderFactory.createMatteBorder(2,0,2,2, Color.GRAY));
						panel.revalidate();
						panel.repaint();
					}
				}
			}
		}
	}

	/**
	 * Returns the highest active circle as 5 for H, 4 for HC, then 3, 2, 1, or 0 if none is
	 * active. Because active levels include all lower ones, scanning from H downward gives the top
	 * level. For example, with HC selected, H is inactive and HC matches first, so it returns 4.
	 */
	public int getSanction1() {
		if(circleLabelH.getForeground() == activeColor)
			return 5;
		if(circleLabelHc.getForeground() == activeColor)
			return 4;
		if(circleLabel3.getForeground() == activeColor)
			return 3;
		if(circleLabel2.getForeground() == activeColor)
			return 2;
		if(circleLabel1.getForeground() == activeColor)
			return 1;
		return 0;
	}
	
	/**
	 * Same scan as getSanction1 but returns "H", "HC", "C3", "C2" or "C1", or an empty string when
	 * no circle holds activeColor.
	 */
	public String getSanction1Text() {
		if(circleLabelH.getForeground() == activeColor)
			return "H";
		if(circleLabelHc.getForeground() == activeColor)
			return "HC";
		if(circleLabel3.getForeground() == activeColor)
			return "C3";
		if(circleLabel2.getForeground() == activeColor)
			return "C2";
		if(circleLabel1.getForeground() == activeColor)
			return "C1";
		return "";
	}
	
	/**
	 * Works as a cascade from H down to 1. The first selected checkbox turns its circle and every
	 * lower circle active, and stops the search, so lower checkboxes are then ignored. Each circle
	 * above it is set inactive on the way down. For example, with H and HC clear and 3 clear but 2
	 * selected, H, HC and 3 turn inactive while 2 and 1 turn active.
	 */
	private void updateSanctionColors() {
		if(AnzeigeMaster.getInstance().getAcp().getCb_c1_2_h().isSelected()) {
			circleLabelH.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
			circleLabelH.setForeground(activeColor);
			circleLabelH.setBackground(activeBackground);
			circleLabelH.setOpaque(false);
			circleLabelH.repaint();
			circleLabelHc.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
			circleLabelHc.setForeground(activeColor);
			circleLabelHc.setBackground(activeBackground);
			circleLabelHc.setOpaque(false);
			circleLabelHc.repaint();
			circleLabel3.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
			circleLabel3.setForeground(activeColor);
			circleLabel3.setBackground(activeBackground);
			circleLabel3.setOpaque(false);
			circleLabel3.repaint();
			circleLabel2.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
			circleLabel2.setForeground(activeColor);
			circleLabel2.setBackground(activeBackground);
			circleLabel2.setOpaque(false);
			circleLabel2.repaint();
			circleLabel1.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
			circleLabel1.setForeground(activeColor);
			circleLabel1.setBackground(activeBackground);
			circleLabel1.setOpaque(false);
			circleLabel1.repaint();
		} else {
			circleLabelH.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
			circleLabelH.setForeground(inactiveColor);
			circleLabelH.setBackground(backgroundColor);
			circleLabelH.setOpaque(false);
			circleLabelH.repaint();
			if(AnzeigeMaster.getInstance().getAcp().getCb_c1_2_hc().isSelected()) {
				circleLabelHc.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
				circleLabelHc.setForeground(activeColor);
				circleLabelHc.setBackground(activeBackground);
				circleLabelHc.setOpaque(false);
				circleLabelHc.repaint();
				circleLabel3.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
				circleLabel3.setForeground(activeColor);
				circleLabel3.setBackground(activeBackground);
				circleLabel3.setOpaque(false);
				circleLabel3.repaint();
				circleLabel2.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
				circleLabel2.setForeground(activeColor);
				circleLabel2.setBackground(activeBackground);
				circleLabel2.setOpaque(false);
				circleLabel2.repaint();
				circleLabel1.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
				circleLabel1.setForeground(activeColor);
				circleLabel1.setBackground(activeBackground);
				circleLabel1.setOpaque(false);
				circleLabel1.repaint();
			} else {
				circleLabelHc.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
				circleLabelHc.setForeground(inactiveColor);
				circleLabelHc.setBackground(backgroundColor);
				circleLabelHc.setOpaque(false);
				circleLabelHc.repaint();
				if(AnzeigeMaster.getInstance().getAcp().getCb_c1_2_c3().isSelected()) {
					circleLabel3.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
					circleLabel3.setForeground(activeColor);
					circleLabel3.setBackground(activeBackground);
					circleLabel3.setOpaque(false);
					circleLabel3.repaint();
					circleLabel2.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
					circleLabel2.setForeground(activeColor);
					circleLabel2.setBackground(activeBackground);
					circleLabel2.setOpaque(false);
					circleLabel2.repaint();
					circleLabel1.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
					circleLabel1.setForeground(activeColor);
					circleLabel1.setBackground(activeBackground);
					circleLabel1.setOpaque(false);
					circleLabel1.repaint();
				} else {
					circleLabel3.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
					circleLabel3.setForeground(inactiveColor);
					circleLabel3.setBackground(backgroundColor);
					circleLabel3.setOpaque(false);
					circleLabel3.repaint();
					if(AnzeigeMaster.getInstance().getAcp().getCb_c1_2_c2().isSelected()) {
						circleLabel2.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
						circleLabel2.setForeground(activeColor);
						circleLabel2.setBackground(activeBackground);
						circleLabel2.setOpaque(false);
						circleLabel2.repaint();
						circleLabel1.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
						circleLabel1.setForeground(activeColor);
						circleLabel1.setBackground(activeBackground);
						circleLabel1.setOpaque(false);
						circleLabel1.repaint();
					} else {
						circleLabel2.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
						circleLabel2.setForeground(inactiveColor);
						circleLabel2.setBackground(backgroundColor);
						circleLabel2.setOpaque(false);
						circleLabel2.repaint();
						if(AnzeigeMaster.getInstance().getAcp().getCb_c1_2_c1().isSelected()) {
							circleLabel1.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
							circleLabel1.setForeground(activeColor);
							circleLabel1.setBackground(activeBackground);
							circleLabel1.setOpaque(false);
							circleLabel1.repaint();
						} else {
							circleLabel1.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
							circleLabel1.setForeground(inactiveColor);
							circleLabel1.setBackground(backgroundColor);
							circleLabel1.setOpaque(false);
							circleLabel1.repaint();
						}
					}
				}
			}
		}
	}


}
