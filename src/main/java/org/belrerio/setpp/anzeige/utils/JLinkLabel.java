/*
 * A blue, underlined label with a hand cursor whose tooltip shows its URL; a mouse click hands
 * that URL to LicensePopup.openURL.
 */
package org.belrerio.setpp.anzeige.utils;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

/**
 * A label that opens its URL in the browser when clicked.
 */
public class JLinkLabel extends JLabel {

	private static final long serialVersionUID = 1L;

	public JLinkLabel(String text, final String url) {
		// Wrapping the text in HTML tags makes Swing render it as HTML, which draws the underline.
		super("<html><u>" + text + "</u></html>");
		setForeground(Color.BLUE);
		setToolTipText(url);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The anonymous listener keeps the final url parameter, so each label opens its
				// own URL.
				LicensePopup.openURL(url);
			}
		});
	}
}
