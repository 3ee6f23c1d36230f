package org.belrerio.setpp.anzeige.circlelabel;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * A label painted as a rounded pill in its background colour, with its text centred in the
 * foreground colour.
 */
public class JCircleLabelRoundedEdge extends JLabel {

	private static final long serialVersionUID = 1L;

	public JCircleLabelRoundedEdge(String text) {
		super(text, SwingConstants.CENTER);
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(getBackground());
		g2.fillRoundRect(1, 1, getWidth() - 2, getHeight() - 2, getHeight() - 2, getHeight() - 2);
		g2.dispose();
		super.paintComponent(g);
	}
}
