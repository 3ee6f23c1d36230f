package org.belrerio.setpp.anzeige.components;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.belrerio.setpp.anzeige.constants.MainConstants;
import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;

/** Bildet einen einzelnen Zahlenring in der zur Uhr gehoerenden Zeitanzeige. */
public class Segment7 extends JPanel {

	private static final long serialVersionUID = -8949929843088635264L;

	private int mode = 3;
	private int value; // the current digit value of this segment
	private boolean focused; // does this segment have the focus?

	private int maxFactor = 9;
	private int minFactor = 5;


	private Color activeColor = MainConstants.ACTIVE_COLOR;
	private Color inactiveColor = MainConstants.AKA_COLOR;
	private Color backColor = MainConstants.BACK_COLOR;
	
	private JLabel label;
	
	private String addText = "";

	/** Creates a segment that initially shows the digit 0 in the default
	 * colors and display mode 3. */
	public Segment7() {
		this(0, MainConstants.ACTIVE_COLOR, MainConstants.AKA_COLOR, true, true, true, true, 3);
	}

	/** Creates a segment that initially contains the given digit and does not
	 * have the focus.
	 * 
	 * @param digit
	 *          Der initiale Zahlenwert.
	 * @param colorfocus
	 *          color used when the segment has the focus
	 * @param colornofocus
	 *          color used when the segment has no focus
	 * @param ecomp
	 *          flag, if this segment for points is used
	 * @param efocus
	 *          flag, if focus is used
	 * @param emouse
	 *          flag, if mouse is used
	 * @param ekey
	 *          flag, if key events ar used
	 * @param mode
	 *          display mode, selects the size factors */
	public Segment7(int digit,
					Color colorfocus,
					Color colornofocus,
					boolean ecomp,
					boolean efocus,
					boolean emouse, boolean ekey,
					 int mode) {
		this.mode = mode;
		value = digit;
		focused = false;
		activeColor = colorfocus;
		inactiveColor = colornofocus;
		// Any background other than "black" selects white.
		if (!AnzeigePropertiesHelper.getBackground().equals("black")) {
			backColor = MainConstants.BACK_COLOR_WHITE;	
		}
		setBackground(backColor);

		// mode indexes both factor arrays and must be a valid index, otherwise an
		// ArrayIndexOutOfBoundsException is thrown. The font size is maxFactor * 20, so a factor
		// of 9 gives 180.
		maxFactor = MainConstants.DISPLAY_SEGMENT_MAX_FACTOR[mode];
		minFactor = MainConstants.DISPLAY_SEGMENT_MIN_FACTOR[mode];

		// Not opaque, so the parent panel's background shows through around the label.
		setOpaque(false);

		label = new JLabel();
		label.setBackground(backColor);
		label.setFont(new Font("Dialog", Font.BOLD, maxFactor * 20));
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setVerticalAlignment(SwingConstants.CENTER);
		label.setForeground(colornofocus);
		// Shows 0 until setValue is called, whatever digit was passed in.
		label.setText(addText + "0");

		// add diplay to JPanel Segment
		setLayout(new GridLayout(1, 1));
		this.add(label);
	}

	/** Setzt die Farbe, die angezeigt wird, wenn dieses Segment nicht den
	 * Fokus hat. */
	public void setColornofocus(Color color) {
		inactiveColor = color;
		// The colour applied depends on the current focus state.
		if (focused)
			label.setForeground(activeColor);
		else
			label.setForeground(inactiveColor);
	}

	/** Returns this segment's current digit value.
	 * 
	 * @return int */
	public int getValue() {
		return value;
	}

	/** Stores the last digit of the given number as value and shows the
	 * whole number, prefixed with the additional text.
	 * 
	 * @param value
	 *          int */
	public void setValue(int value) {
		// Stores only the last digit but shows the whole number. 12 stores 2 and shows "12".
		// Java's remainder keeps the sign, so -3 stores -3.
		this.value = value % 10;
		label.setText(addText + value);
	}

	/** Setzt die Groessenfaktoren dieses Segments.
	 * @param minfac
	 *          Der minimale Faktor.
	 * @param maxfac
	 *          Der maximale Faktor. */
	public void setFactor(int minfac, int maxfac) {
		maxFactor = maxfac;
		minFactor = minfac;
		label.setFont(new Font("Dialog", Font.BOLD, maxFactor * 20));
	}

	public JLabel getLabel() {
		return label;
	}

	public String getAddstr() {
		return addText;
	}

	public void setAddstr(String addstr) {
		this.addText = addstr;
	}

}
