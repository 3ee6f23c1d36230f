package org.belrerio.setpp.anzeige.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.constants.MainConstants;
import org.belrerio.setpp.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setpp.anzeige.utils.License;
import org.belrerio.setpp.anzeige.version.Version;

/**
 * Borderless full-screen window showing the judges' decision text; it becomes visible as soon as
 * it is constructed.
 */
public class HanteiComponent extends JFrame
{
	/**
	 * Serial UID
	 */
	private static final long serialVersionUID = 507942355983019028L;

	/**
	 * Panel
	 */
	private JPanel panel;
	
	/**
	 * Background color
	 */
	private Color backgroundColor = MainConstants.BACK_COLOR;
	
	/**
	 * Title
	 */
	private JLabel titleLabel;
	
	/**
	 * Subtitle
	 */
	private JLabel subtitleLabel;

	/**
	 * Creates the window at the given location
	 */
	public HanteiComponent(int x, int y)
	{
		// Setze Fenstertitel
		setTitle( Version.getCopyright() + " (" + License.getLicense() + ")");
		
		// Bestimme und setze Standardgroesse
		Dimension screenSize = GrafikDeviceUtils.getDefaultScreenSize();
		setBounds(
				(screenSize.width  - 1600) / 2,
				(screenSize.height -  800) / 2,
				1600,
				 800
		);
		// This overrides the centred position from setBounds but keeps the 1600x800 size, so x and
		// y choose where the window starts.
		setLocation(x, y);
		
		// Lade Icon
		Image img = getToolkit().getImage("images/setlogo.png");
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		// Blocks until the icon has loaded or failed; if interrupted, the icon may still be
		// incomplete.
		try { mt.waitForAll(); } catch (InterruptedException e) { /* ignored */ }
		setIconImage(img);
		
		// Untergrund
		checkBackground();
		setBackground(backgroundColor);
		
		// Erzeuge Komponente
		initComponent();
		
		// Sets full screen
		setUndecorated(true);
		// setUndecorated is only allowed before the frame is first shown, so it must stay ahead of
		// setVisible.
		this.setExtendedState(JFrame.MAXIMIZED_BOTH); 
		
		// Definiere Verhalten beim Schliessen des Hauptfensters
		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent event)
			{
				close();
			} 
		});
		
		// Aktiviere dieses Fenster
		setVisible(true);
	}

	/**
	 * Resets the background color from the main constants
	 */
	public void checkBackground()
	{
		backgroundColor = MainConstants.BACK_COLOR;
	}

	/**
	 * Initializes component
	 */
	public void initComponent()
	{
		panel = new JPanel();
		panel.setOpaque(true);
		panel.setBackground(backgroundColor);
		panel.setLayout(new GridLayout(2, 1));
		
		// Creates labels
		titleLabel = new JLabel("JUDGES DECISION");
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		// In the two-row grid the title sits at the bottom of the upper half and the subtitle at
		// the top of the lower half, so both meet near the centre.
		titleLabel.setVerticalAlignment(SwingConstants.BOTTOM);
		titleLabel.setFont(AnzeigeMaster.getInstance().getFontBigShouldersBold(150));
		titleLabel.setForeground(Color.WHITE);
		
		subtitleLabel = new JLabel("(HANTEI)");
		subtitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		subtitleLabel.setVerticalAlignment(SwingConstants.TOP);
		subtitleLabel.setFont(AnzeigeMaster.getInstance().getFontBigShouldersBold(100));
		subtitleLabel.setForeground(Color.WHITE);
		
		panel.add(titleLabel);
		panel.add(subtitleLabel);
		
		add(panel);
	}
	
	/**
	 * Closes the window
	 */
	public void close()
	{
		// Entferne Fenster
		setVisible(false);
		dispose();
	}

	/**
	 * Sets the final decision text
	 */
	public void setFinalDecisionText()
	{
		// Set text to final decision
		this.titleLabel.setText("FINAL DECISION");
		this.subtitleLabel.setText("(CENTRAL REFEREE)");
		// Brings the window in front of others so the changed text is seen.
		this.toFront();
	}
}
