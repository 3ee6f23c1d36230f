/*
 * Shows two rows of circular labels, one per side, each headed by C1 or C2 and followed by C, K,
 * HC and H sanction markers. The component registers itself with the controller's listener list
 * for its display mode. When one of the sanction events arrives, it reads the side's checkboxes
 * from the control panel held by AnzeigeMaster. It then marks the chosen level and every level
 * below it with the active color. Reset events restore the neutral look. The getSanction methods
 * read those colors back to report each side's highest marked level as a number or as text.
 */
package org.belrerio.setpp.anzeige.components;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.belrerio.setpp.anzeige.AnzeigeController;
import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.circlelabel.JCircleLabel;
import org.belrerio.setpp.anzeige.constants.MainConstants;
import org.belrerio.setpp.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;

/**
 * Swing panel that acts as an event listener; its label colors are the only record of which
 * sanctions are shown, and the getter methods read them back from the labels.
 */
public class SanktionsAKAComponent extends JPanel implements IAnzeigeEventListener {

	private static final long serialVersionUID = -1295753154920288726L;
	/**
	 * Index into the MainConstants font arrays for every label; the constructor always overwrites
	 * this default, and the same value selects which controller listener list the panel joins.
	 */
	private int mode = 3;
    /**
     * The getSanction methods compare label foregrounds against this exact object by reference, so
     * a label counts as active only if updateLabels assigned this field's value to it.
     */
    private Color activeSanctionColor = MainConstants.SANKTIONS_COLOR_ACTIVE;
    /**
     * Background given to active sanction labels in updateLabels, while their opacity stays false.
     */
    private Color akaColor = MainConstants.AKA_COLOR;
    /**
     * Foreground for inactive sanction labels, chosen first by checkBackground and possibly
     * replaced in initComponent.
     */
    private Color sanctionColor = MainConstants.SANKTIONS_COLOR;
    private Color backgroundColor;
    /**
     * Ten labels, five per side; the order in which initComponent adds them fixes their grid
     * positions.
     */
    private JCircleLabel c1Label = new JCircleLabel("C1");
    private JCircleLabel c1CLabel = new JCircleLabel("C");
    private JCircleLabel c1KLabel = new JCircleLabel("K");
    private JCircleLabel c1HcLabel = new JCircleLabel("HC");
    private JCircleLabel c1HLabel = new JCircleLabel("H");
    private JCircleLabel c2Label = new JCircleLabel("C2");
    private JCircleLabel c2CLabel = new JCircleLabel("C");
    private JCircleLabel c2KLabel = new JCircleLabel("K");
    private JCircleLabel c2HcLabel = new JCircleLabel("HC");
    private JCircleLabel c2HLabel = new JCircleLabel("H");
    private AnzeigeController controller;
    private boolean logging;

    /**
     * Setup order matters: checkBackground runs before initComponent so that the dark-gray
     * override in initComponent wins, and registration comes last, once the labels exist.
     */
    public SanktionsAKAComponent(Color bc, int mode,
            final AnzeigeController controller, boolean logging) {

        this.backgroundColor = bc;
        this.mode = mode;
        this.controller = controller;
        this.logging = logging;
        // A 1x1 grid lets the single inner panel built by initComponent fill this component.
        setLayout(new GridLayout(1, 1));
        checkBackground();
        // This outer panel is transparent, while the inner panel built in initComponent keeps
        // Swing's default opacity and paints backgroundColor.
        this.setOpaque(false);
        this.setBackground(backgroundColor);
        initComponent();
        registerPanel();
    }

    /**
     * Picks the inactive sanction color from the configured background: any value other than
     * "black" selects SANKTIONS_COLOR_BLACK, and exactly "black" selects SANKTIONS_COLOR.
     */
    public void checkBackground() {
        if (!AnzeigePropertiesHelper.getBackground().equals("black")) {
            sanctionColor = MainConstants.SANKTIONS_COLOR_BLACK;
        }
        else {
            sanctionColor = MainConstants.SANKTIONS_COLOR;
        }
    }

    /**
     * Adds this panel to the controller's listener list for its mode, so update is called for that
     * mode's events; each construction adds one more entry.
     */
    @Override
    public void registerPanel() {
        controller.getListeners(mode).add(this);
    }

    /**
     * Builds the inner grid panel, styles all ten labels and adds it to this component; it is
     * meant to run once, since a second call would add a second inner panel.
     */
    public void initComponent() {
        JPanel panel = new JPanel();
        panel.setBackground(backgroundColor);
        // Default layout is two rows of five: row one holds C1 and its four markers, row two holds
        // C2 and its four.
        panel.setLayout(new GridLayout(2, 5, 2, 2));
        
        // Without the simple design and outside logging, all labels go into one row
        if (!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && !logging) {
        	panel.setLayout(new GridLayout(1, 10, 2, 2));
        	// In the one-row layout the inactive markers are always dark gray, whatever
        	// checkBackground chose, and reset and updateLabels keep using this value afterwards.
        	sanctionColor = Color.DARK_GRAY;
        }

        // Only the two side headers get the big font; the sanction markers use the small font for
        // the same mode.
        c1Label.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
        c1CLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
        c1KLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
        c1HcLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
        c1HLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
        c2Label.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
        c2CLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
        c2KLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
        c2HcLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
        c2HLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);

        // Side headers always use AKA_COLOR; markers start in the inactive sanctionColor, so
        // getSanction1 and getSanction2 report 0 until updateLabels runs.
        c1Label.setForeground(MainConstants.AKA_COLOR);
        c1CLabel.setForeground(sanctionColor);
        c1KLabel.setForeground(sanctionColor);
        c1HcLabel.setForeground(sanctionColor);
        c1HLabel.setForeground(sanctionColor);
        c2Label.setForeground(MainConstants.AKA_COLOR);
        c2CLabel.setForeground(sanctionColor);
        c2KLabel.setForeground(sanctionColor);
        c2HcLabel.setForeground(sanctionColor);
        c2HLabel.setForeground(sanctionColor);

        c1Label.setBackground(backgroundColor);
        c1CLabel.setBackground(backgroundColor);
        c1KLabel.setBackground(backgroundColor);
        c1HcLabel.setBackground(backgroundColor);
        c1HLabel.setBackground(backgroundColor);
        c2Label.setBackground(backgroundColor);
        c2CLabel.setBackground(backgroundColor);
        c2KLabel.setBackground(backgroundColor);
        c2HcLabel.setBackground(backgroundColor);
        c2HLabel.setBackground(backgroundColor);

        c1Label.setHorizontalAlignment(SwingConstants.CENTER);
        c1CLabel.setHorizontalAlignment(SwingConstants.CENTER);
        c1KLabel.setHorizontalAlignment(SwingConstants.CENTER);
        c1HcLabel.setHorizontalAlignment(SwingConstants.CENTER);
        c1HLabel.setHorizontalAlignment(SwingConstants.CENTER);
        c2Label.setHorizontalAlignment(SwingConstants.CENTER);
        c2CLabel.setHorizontalAlignment(SwingConstants.CENTER);
        c2KLabel.setHorizontalAlignment(SwingConstants.CENTER);
        c2HcLabel.setHorizontalAlignment(SwingConstants.CENTER);
        c2HLabel.setHorizontalAlignment(SwingConstants.CENTER);

        c1Label.setOpaque(false);
        c1CLabel.setOpaque(false);
        c1KLabel.setOpaque(false);
        c1HcLabel.setOpaque(false);
        c1HLabel.setOpaque(false);
        c2Label.setOpaque(false);
        c2CLabel.setOpaque(false);
        c2KLabel.setOpaque(false);
        c2HcLabel.setOpaque(false);
        c2HLabel.setOpaque(false);

        // GridLayout fills row by row, left to right, so this order gives C1, C, K, HC, H, then
        // C2, C, K, HC, H; in the 1x10 layout all ten follow one another in a single row.
        panel.add(c1Label);
        panel.add(c1CLabel);
        panel.add(c1KLabel);
        panel.add(c1HcLabel);
        panel.add(c1HLabel);
        panel.add(c2Label);
        panel.add(c2CLabel);
        panel.add(c2KLabel);
        panel.add(c2HcLabel);
        panel.add(c2HLabel);

        add(panel);

    }

    /**
     * Restores every label to its initial font, color, background and opacity without reading the
     * checkboxes, so afterwards both getSanction methods return 0 until the next sanction event.
     */
    public void reset() {
        c1Label.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
        c1CLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
        c1KLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
        c1HcLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
        c1HLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
        c2Label.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
        c2CLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
        c2KLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
        c2HcLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
        c2HLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);

        // The inactive color is taken from the current sanctionColor, including the dark-gray
        // override set in initComponent.
        c1Label.setForeground(MainConstants.AKA_COLOR);
        c1CLabel.setForeground(sanctionColor);
        c1KLabel.setForeground(sanctionColor);
        c1HcLabel.setForeground(sanctionColor);
        c1HLabel.setForeground(sanctionColor);
        c2Label.setForeground(MainConstants.AKA_COLOR);
        c2CLabel.setForeground(sanctionColor);
        c2KLabel.setForeground(sanctionColor);
        c2HcLabel.setForeground(sanctionColor);
        c2HLabel.setForeground(sanctionColor);

        c1Label.setBackground(backgroundColor);
        c1CLabel.setBackground(backgroundColor);
        c1KLabel.setBackground(backgroundColor);
        c1HcLabel.setBackground(backgroundColor);
        c1HLabel.setBackground(backgroundColor);
        c2Label.setBackground(backgroundColor);
        c2CLabel.setBackground(backgroundColor);
        c2KLabel.setBackground(backgroundColor);
        c2HcLabel.setBackground(backgroundColor);
        c2HLabel.setBackground(backgroundColor);

        c1Label.setHorizontalAlignment(SwingConstants.CENTER);
        c1CLabel.setHorizontalAlignment(SwingConstants.CENTER);
        c1KLabel.setHorizontalAlignment(SwingConstants.CENTER);
        c1HcLabel.setHorizontalAlignment(SwingConstants.CENTER);
        c1HLabel.setHorizontalAlignment(SwingConstants.CENTER);
        c2Label.setHorizontalAlignment(SwingConstants.CENTER);
        c2CLabel.setHorizontalAlignment(SwingConstants.CENTER);
        c2KLabel.setHorizontalAlignment(SwingConstants.CENTER);
        c2HcLabel.setHorizontalAlignment(SwingConstants.CENTER);
        c2HLabel.setHorizontalAlignment(SwingConstants.CENTER);

        c1Label.setOpaque(false);
        c1CLabel.setOpaque(false);
        c1KLabel.setOpaque(false);
        c1HcLabel.setOpaque(false);
        c1HLabel.setOpaque(false);
        c2Label.setOpaque(false);
        c2CLabel.setOpaque(false);
        c2KLabel.setOpaque(false);
        c2HcLabel.setOpaque(false);
        c2HLabel.setOpaque(false);

        // One repaint of this panel follows all the property changes.
        repaint();
    }

    /**
     * Dispatches on the numeric event code: codes 9 through 24 all redraw the markers from the
     * checkboxes, and codes 44 and 128 clear them; any other code is ignored.
     */
    @Override
    public void update(int event, String message) {
        // The code does the same work for every one of these sixteen codes, because updateLabels
        // always rereads both sides' checkboxes in full.
        if (event == 9) {
            updateLabels();
        }
        if (event == 17) {
            updateLabels();
        }
        if (event == 10) {
            updateLabels();
        }
        if (event == 18) {
            updateLabels();
        }
        if (event == 11) {
            updateLabels();
        }
        if (event == 19) {
            updateLabels();
        }
        if (event == 12) {
            updateLabels();
        }
        if (event == 20) {
            updateLabels();
        }
        if (event == 13) {
            updateLabels();
        }
        if (event == 21) {
            updateLabels();
        }
        if (event == 14) {
            updateLabels();
        }
        if (event == 22) {
            updateLabels();
        }
        if (event == 15) {
            updateLabels();
        }
        if (event == 23) {
            updateLabels();
        }
        if (event == 16) {
            updateLabels();
        }
        if (event == 24) {
            updateLabels();
        }

        // Both of these codes lead to the same reset.
        if (event == 44) {
            reset();
        }
        if (event == 128) {
            reset();
        }

    }
    
    // Returns the highest active sanction level: 4 = H, 3 = HC, 2 = K, 1 = C, 0 = none
    public int getSanction1() {
    	// Checks from H downwards and returns at the first active label. updateLabels lights every
    	// level below a chosen one, so the first match is the highest. Example: with K chosen, K
    	// and C are active, H and HC fail, and the result is 2.
    	int sanction = 0;
    	
    	// A reference comparison against activeSanctionColor, so only colors assigned from that
    	// field match.
    	if (c1HLabel.getForeground() == activeSanctionColor) {
    		sanction = 4;
    		return sanction;
    	}
    	if (c1HcLabel.getForeground() == activeSanctionColor) {
    		sanction = 3;
    		return sanction;
    	}
    	if (c1KLabel.getForeground() == activeSanctionColor) {
    		sanction = 2;
    		return sanction;
    	}
    	if (c1CLabel.getForeground() == activeSanctionColor) {
    		sanction = 1;
    		return sanction;
    	}
    	return sanction;
    }
    
    /**
     * Same top-down scan as getSanction1 but returns a label such as "C1 HC", or an empty string
     * when no C1 marker is active.
     */
    public String getSanction1Text() {
    	String sanctionText = "";
    	
    	if (c1HLabel.getForeground() == activeSanctionColor) {
    		sanctionText = "C1 H";
    		return sanctionText;
    	}
    	if (c1HcLabel.getForeground() == activeSanctionColor) {
    		sanctionText = "C1 HC";
    		return sanctionText;
    	}
    	if (c1KLabel.getForeground() == activeSanctionColor) {
    		sanctionText = "C1 K";
    		return sanctionText;
    	}
    	if (c1CLabel.getForeground() == activeSanctionColor) {
    		sanctionText = "C1 C";
    		return sanctionText;
    	}
    	// Reached only when none of the four C1 markers carries the active color.
    	return sanctionText;
    }
    
    /**
     * Mirrors getSanction1 for the C2 row: 4 for H, 3 for HC, 2 for K, 1 for C and 0 for none, the
     * first active label from the top deciding.
     */
    public int getSanction2() {
    	int sanction = 0;
    	
    	if (c2HLabel.getForeground() == activeSanctionColor) {
    		sanction = 4;
    		return sanction;
    	}
    	if (c2HcLabel.getForeground() == activeSanctionColor) {
    		sanction = 3;
    		return sanction;
    	}
    	if (c2KLabel.getForeground() == activeSanctionColor) {
    		sanction = 2;
    		return sanction;
    	}
    	if (c2CLabel.getForeground() == activeSanctionColor) {
    		sanction = 1;
    		return sanction;
    	}
    	return sanction;
    }
    
    /**
     * Mirrors getSanction1Text for the C2 row, returning for example "C2 K", or an empty string
     * when no marker is active.
     */
    public String getSanction2Text() {
    	String sanctionText = "";
    	
    	if (c2HLabel.getForeground() == activeSanctionColor) {
    		sanctionText = "C2 H";
    		return sanctionText;
    	}
    	if (c2HcLabel.getForeground() == activeSanctionColor) {
    		sanctionText = "C2 HC";
    		return sanctionText;
    	}
    	if (c2KLabel.getForeground() == activeSanctionColor) {
    		sanctionText = "C2 K";
    		return sanctionText;
    	}
    	if (c2CLabel.getForeground() == activeSanctionColor) {
    		sanctionText = "C2 C";
    		return sanctionText;
    	}
    	return sanctionText;
    }

    /**
     * Rebuilds both rows from the control panel's checkboxes. The highest selected box wins, and
     * it lights its own marker and every lower marker; boxes below a selected one are never read.
     * Example: if C1's H box is clear, HC is clear and K is selected, then H and HC turn inactive
     * and K and C turn active, whether or not C is checked.
     */
    private void updateLabels() {

        // A selected H box for C1 lights all four C1 markers without reading the lower boxes.
        if (AnzeigeMaster.getInstance().getAcp().getCb_c1_h().isSelected()) {
            c1HLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
            c1HLabel.setForeground(activeSanctionColor);
            c1HLabel.setBackground(akaColor);
            c1HLabel.setOpaque(false);
            c1HLabel.repaint();

            c1HcLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
            c1HcLabel.setForeground(activeSanctionColor);
            c1HcLabel.setBackground(akaColor);
            c1HcLabel.setOpaque(false);
            c1HcLabel.repaint();

            c1KLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
            c1KLabel.setForeground(activeSanctionColor);
            c1KLabel.setBackground(akaColor);
            c1KLabel.setOpaque(false);
            c1KLabel.repaint();

            c1CLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
            c1CLabel.setForeground(activeSanctionColor);
            c1CLabel.setBackground(akaColor);
            c1CLabel.setOpaque(false);
            c1CLabel.repaint();

        }
        else {
            // From here on H is inactive, and each clear box turns its own marker off before the
            // next lower box is checked.
            c1HLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
            c1HLabel.setForeground(sanctionColor);
            c1HLabel.setBackground(backgroundColor);
            c1HLabel.setOpaque(false);
            c1HLabel.repaint();

            // A selected HC box lights HC, K and C, and the K and C boxes are not read.
            if (AnzeigeMaster.getInstance().getAcp().getCb_c1_hc().isSelected()) {
                c1HcLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
                c1HcLabel.setForeground(activeSanctionColor);
                c1HcLabel.setBackground(akaColor);
                c1HcLabel.setOpaque(false);
                c1HcLabel.repaint();

                c1KLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
                c1KLabel.setForeground(activeSanctionColor);
                c1KLabel.setBackground(akaColor);
                c1KLabel.setOpaque(false);
                c1KLabel.repaint();

                c1CLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
                c1CLabel.setForeground(activeSanctionColor);
                c1CLabel.setBackground(akaColor);
                c1CLabel.setOpaque(false);
                c1CLabel.repaint();

            }
            else {

                // Blank Hc
                c1HcLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
                // HC is not selected, so its marker returns to the inactive look before K is
                // tested.
                c1HcLabel.setForeground(sanctionColor);
                c1HcLabel.setBackground(backgroundColor);
                c1HcLabel.setOpaque(false);
                c1HcLabel.repaint();

                // A selected K box lights K and C whatever the C box holds.
                if (AnzeigeMaster.getInstance().getAcp().getCb_c1_k().isSelected()) {
                    // checked K
                    c1KLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
                    c1KLabel.setForeground(activeSanctionColor);
                    c1KLabel.setBackground(akaColor);
                    c1KLabel.setOpaque(false);
                    c1KLabel.repaint();

                    c1CLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
                    c1CLabel.setForeground(activeSanctionColor);
                    c1CLabel.setBackground(akaColor);
                    c1CLabel.setOpaque(false);
                    c1CLabel.repaint();

                }
                else {
                    // blank K
                    c1KLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
                    c1KLabel.setForeground(sanctionColor);
                    c1KLabel.setBackground(backgroundColor);
                    c1KLabel.setOpaque(false);
                    c1KLabel.repaint();

                    // Only here, with H, HC and K all clear, does the C box alone decide the C
                    // marker.
                    if (AnzeigeMaster.getInstance().getAcp().getCb_c1_c().isSelected()) {
                        c1CLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
                        c1CLabel.setForeground(activeSanctionColor);
                        c1CLabel.setBackground(akaColor);
                        c1CLabel.setOpaque(false);
                        c1CLabel.repaint();

                    }
                    else {
                        c1CLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
                        c1CLabel.setForeground(sanctionColor);
                        c1CLabel.setBackground(backgroundColor);
                        c1CLabel.setOpaque(false);
                        c1CLabel.repaint();
                    }

                }
            }
        }
        // The C2 row follows the same cascade as C1 using the C2 checkboxes; the two rows do not
        // affect each other.
        if (AnzeigeMaster.getInstance().getAcp().getCb_c2_h().isSelected()) {
            c2HLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
            c2HLabel.setForeground(activeSanctionColor);
            c2HLabel.setBackground(akaColor);
            c2HLabel.setOpaque(false);
            c2HLabel.repaint();

            
            c2HcLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
            c2HcLabel.setForeground(activeSanctionColor);
            c2HcLabel.setBackground(akaColor);
            c2HcLabel.setOpaque(false);
            c2HcLabel.repaint();

            c2KLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
            c2KLabel.setForeground(activeSanctionColor);
            c2KLabel.setBackground(akaColor);
            c2KLabel.setOpaque(false);
            c2KLabel.repaint();

            c2CLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
            c2CLabel.setForeground(activeSanctionColor);
            c2CLabel.setBackground(akaColor);
            c2CLabel.setOpaque(false);
            c2CLabel.repaint();

        }
        else {

            // C2's H box is clear, so H turns inactive and the HC box is tested next.
            c2HLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
            c2HLabel.setForeground(sanctionColor);
            c2HLabel.setBackground(backgroundColor);
            c2HLabel.setOpaque(false);
            c2HLabel.repaint();

            

            // A selected HC box lights HC, K and C on the C2 row without reading the K and C
            // boxes.
            if (AnzeigeMaster.getInstance().getAcp().getCb_c2_hc().isSelected()) {
                c2HcLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
                c2HcLabel.setForeground(activeSanctionColor);
                c2HcLabel.setBackground(akaColor);
                c2HcLabel.setOpaque(false);
                c2HcLabel.repaint();

                c2KLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
                c2KLabel.setForeground(activeSanctionColor);
                c2KLabel.setBackground(akaColor);
                c2KLabel.setOpaque(false);
                c2KLabel.repaint();

                c2CLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
                c2CLabel.setForeground(activeSanctionColor);
                c2CLabel.setBackground(akaColor);
                c2CLabel.setOpaque(false);
                c2CLabel.repaint();

            }
            else {
                c2HcLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
                c2HcLabel.setForeground(sanctionColor);
                c2HcLabel.setBackground(backgroundColor);
                c2HcLabel.setOpaque(false);
                c2HcLabel.repaint();

                // With H and HC clear, a selected K box lights K and C for C2.
                if (AnzeigeMaster.getInstance().getAcp().getCb_c2_k().isSelected()) {
                    c2KLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
                    c2KLabel.setForeground(activeSanctionColor);
                    c2KLabel.setBackground(akaColor);
                    c2KLabel.setOpaque(false);
                    c2KLabel.repaint();

                    c2CLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
                    c2CLabel.setForeground(activeSanctionColor);
                    c2CLabel.setBackground(akaColor);
                    c2CLabel.setOpaque(false);
                    c2CLabel.repaint();
                }
                else {
                    c2KLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
                    c2KLabel.setForeground(sanctionColor);
                    c2KLabel.setBackground(backgroundColor);
                    c2KLabel.setOpaque(false);
                    c2KLabel.repaint();

                    // Only with every higher C2 box clear does the C box decide the C marker
                    // alone.
                    if (AnzeigeMaster.getInstance().getAcp().getCb_c2_c().isSelected()) {
                        c2CLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
                        c2CLabel.setForeground(activeSanctionColor);
                        c2CLabel.setBackground(akaColor);
                        c2CLabel.setOpaque(false);
                        c2CLabel.repaint();
                    }
                    else {
                        c2CLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
                        c2CLabel.setForeground(sanctionColor);
                        c2CLabel.setBackground(backgroundColor);
                        c2CLabel.setOpaque(false);
                        c2CLabel.repaint();
                    }
                }
            }
        }

    }

}
