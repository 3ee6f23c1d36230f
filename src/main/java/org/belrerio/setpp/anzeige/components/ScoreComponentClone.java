/*
 * Shows a borderless frame holding a single label that fills the frame and displays whatever image
 * the owner passes to setIcon, centered over a background color. The owner decides when the frame
 * is shown, repainted, kept on top or closed; closing only hides the frame and releases it.
 */
package org.belrerio.setpp.anzeige.components;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.belrerio.setpp.anzeige.constants.MainConstants;
import org.belrerio.setpp.anzeige.utils.License;
import org.belrerio.setpp.anzeige.version.Version;

/** Clone der Standardanzeige der Punktanzeige auf 2 Bildschirm (liest Infos von der Hauptanzeige) */
public class ScoreComponentClone extends JFrame {

	private static final long serialVersionUID = -4446541375927270064L;

	private JPanel panel;

	private JLabel iconLabel;
	private Color bgColor = MainConstants.BACK_COLOR;

	/** Erstellt ein neues Fenster fuer die gespiegelte Punktanzeige.
	 * 
	 * @param width
	 *          Breite des Fensters.
	 * @param height
	 *          Hoehe des Fensters.
	 * @param bgcolor
	 *          Hintergrundfarbe. */
	public ScoreComponentClone(int width, int height, Color bgcolor) {

		// Must be set before initComponent, because the panel and the label read it there.
		this.bgColor = bgcolor;
		setTitle(Version.getCopyright() + " (" + License.getLicense() + ")");
		setSize(width, height);
		// Has to happen before the frame is first shown; Swing rejects this call once the frame is
		// displayable.
		setUndecorated(true);
		Image img = getToolkit().getImage("images/setlogo.png");
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {
		}
		setIconImage(img);

		setBackground(bgcolor);
		initComponent();

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				setVisible(false);
				dispose();
			}
		});
	}

	/**
	 * The nested 1x1 grids stretch the panel and the label over the whole frame.
	 */
	public void initComponent() {
		setLayout(new GridLayout(1, 1));
		panel = new JPanel();
		panel.setBackground(bgColor);
		panel.setLayout(new GridLayout(1, 1));

		iconLabel = new JLabel();
		iconLabel.setHorizontalAlignment(SwingConstants.CENTER);
		iconLabel.setForeground(Color.WHITE);
		iconLabel.setBackground(bgColor);
		panel.add(iconLabel);

		add(panel);
	}

	public void setIcon(BufferedImage image) {
		// The image is shown at its own size, centered; the caller repaints and revalidates
		// afterward, as updatePCC does.
		iconLabel.setIcon(new ImageIcon(image));
	}

	public void closeWindow(String score) {
		setVisible(false);
		dispose();
	}
}
