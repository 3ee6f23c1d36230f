package org.belrerio.setpp.anzeige.circlelabel;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * A label painted as a filled circle in its background colour, with its text centred in the
 * foreground colour. The colours are kept as set, so getForeground() gives back the same object.
 */
public class JCircleLabel extends JLabel {

	private static final long serialVersionUID = 1L;

	public JCircleLabel(String text) {
		super(text, SwingConstants.CENTER);
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		int d = Math.min(getWidth(), getHeight()) - 2;
		g2.setColor(getBackground());
		g2.fillOval((getWidth() - d) / 2, (getHeight() - d) / 2, d, d);
		g2.dispose();
		super.paintComponent(g);
	}
}
