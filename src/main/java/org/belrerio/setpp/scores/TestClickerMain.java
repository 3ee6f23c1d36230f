/*
 * Shows a black window that mirrors scoring input as four judge panels and two VR strips, each
 * with red and blue image slots that fill with flag or card images. The constructor builds the
 * layout through initLayout, registers a close handler and shows the frame, so creating an
 * instance is enough to display it. processScore maps a ScoringObject's referee number and scorer
 * text to one of the ten slot setters, and each setter either loads an image file by path or
 * clears its slot on an empty string. reset clears every slot through those same setters, and
 * closeWindow hides and disposes the frame.
 */
package org.belrerio.setpp.scores;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXImagePanel;
import org.belrerio.setpp.anzeige.beans.ScoringObject;
import org.belrerio.setpp.anzeige.utils.GrafikDeviceUtils;

/**
 * All display state lives in the ten image panel fields; a flag set by processScore stays on
 * screen until reset or an empty-string setter call clears it.
 */
public class TestClickerMain extends JFrame {

	private static final long serialVersionUID = 1L;
	private JPanel contentPanel;
	/**
	 * Ten image slots: a red and a blue one for each of J1 to J4, plus the two VR slots. They stay
	 * null until initLayout runs, which the constructor does before any setter can be reached.
	 */
	private JXImagePanel j3BluePanel;
	private JXImagePanel j1RedPanel;
	private JXImagePanel j3RedPanel;
	private JXImagePanel j1BluePanel;
	private JXImagePanel j4RedPanel;
	private JXImagePanel j2RedPanel;
	private JXImagePanel j2BluePanel;
	private JXImagePanel j4BluePanel;
	private JXImagePanel vrRedPanel;
	private JXImagePanel vrBluePanel;

	/**
	 * Create the frame.
	 */
	public TestClickerMain() {

		// Centres a 900 by 700 window on the default screen: on a 1920 by 1080 screen x is
		// (1920-900)/2 = 510 and y is (1080-700)/2 = 190. A screen narrower or shorter than the
		// window gives a negative offset.
		Dimension screenSize = GrafikDeviceUtils.getDefaultScreenSize();
		setBounds((screenSize.width - 900) / 2, (screenSize.height - 700) / 2, 900, 700);

		// The file name is resolved against the process's working directory, not the classpath.
		// MediaTracker blocks until loading finishes so the icon is complete when set; an
		// interrupt is swallowed and the icon may then be incomplete.
		Image img = getToolkit().getImage("images/setlogo.png");
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {
		}

		setIconImage(img);
		setTitle("SCORE CLICKER TEST");
		
		initLayout();

		// JFrame's default close operation only hides the window; this listener also disposes it,
		// through closeWindow.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				closeWindow();
			}
		});

		// The frame is shown only after layout and listener are in place, so callers need not call
		// setVisible themselves.
		setVisible(true);
	}
	
	/**
	 * Initializes the layout.
	 */
	private void initLayout() {
		
		// Every panel is black and all text is white, so the image slots read against a dark
		// background.
		contentPanel = new JPanel();
		contentPanel.setBackground(new Color(0, 0, 0));
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPanel);
		contentPanel.setLayout(new BorderLayout(0, 0));
		
		JLabel lblHeader = new JLabel("SCORE CLICKER TEST");
		lblHeader.setBackground(new Color(0, 0, 0));
		lblHeader.setForeground(new Color(255, 255, 255));
		lblHeader.setFont(new Font("Dialog", Font.BOLD, 40));
		lblHeader.setHorizontalAlignment(SwingConstants.CENTER);
		contentPanel.add(lblHeader, BorderLayout.NORTH);
		
		JPanel panelCenter = new JPanel();
		panelCenter.setBackground(new Color(0, 0, 0));
		contentPanel.add(panelCenter, BorderLayout.CENTER);
		panelCenter.setLayout(new BorderLayout());
		
		JPanel jGrid = new JPanel();
		jGrid.setBackground(new Color(0, 0, 0));
		panelCenter.add(jGrid, BorderLayout.CENTER);
		jGrid.setLayout(new GridLayout(2, 2, 0, 0));
		
		JPanel panelVr = new JPanel();
		panelVr.setBackground(new Color(0, 0, 0));
		// This strip sits above the judge grid.
		panelCenter.add(panelVr, BorderLayout.NORTH);
		panelVr.setLayout(new GridLayout(1, 2, 0, 0));
		
		JPanel panelJ1 = new JPanel();
		panelJ1.setBackground(new Color(0, 0, 0));
		panelJ1.setBorder(new TitledBorder(null, "J1", TitledBorder.CENTER, TitledBorder.BELOW_TOP, new Font("Dialog", Font.BOLD, 80), new Color(255, 255, 255)));
		// Zero rows with two columns lets rows grow as needed; with two children it is one row,
		// red slot on the left and blue on the right.
		panelJ1.setLayout(new GridLayout(0, 2, 0, 0));
		
		j1RedPanel = new JXImagePanel();
		j1RedPanel.setBackground(new Color(0, 0, 0));
		panelJ1.add(j1RedPanel);
		
		j1BluePanel = new JXImagePanel();
		j1BluePanel.setBackground(new Color(0, 0, 0));
		panelJ1.add(j1BluePanel);
		
		JPanel panelJ2 = new JPanel();
		panelJ2.setBackground(new Color(0, 0, 0));
		panelJ2.setBorder(new TitledBorder(null, "J2", TitledBorder.CENTER, TitledBorder.BELOW_TOP, new Font("Dialog", Font.BOLD, 80), new Color(255, 255, 255)));
		panelJ2.setLayout(new GridLayout(0, 2, 0, 0));
		
		j2RedPanel = new JXImagePanel();
		j2RedPanel.setBackground(new Color(0, 0, 0));
		panelJ2.add(j2RedPanel);
		
		j2BluePanel = new JXImagePanel();
		j2BluePanel.setBackground(new Color(0, 0, 0));
		panelJ2.add(j2BluePanel);
		
		JPanel panelJ3 = new JPanel();
		panelJ3.setBackground(new Color(0, 0, 0));
		panelJ3.setBorder(new TitledBorder(null, "J3", TitledBorder.CENTER, TitledBorder.BELOW_TOP, new Font("Dialog", Font.BOLD, 80), new Color(255, 255, 255)));
		panelJ3.setLayout(new GridLayout(0, 2, 0, 0));
		
		j3RedPanel = new JXImagePanel();
		j3RedPanel.setBackground(new Color(0, 0, 0));
		panelJ3.add(j3RedPanel);
		
		j3BluePanel = new JXImagePanel();
		j3BluePanel.setBackground(new Color(0, 0, 0));
		panelJ3.add(j3BluePanel);
		
		JPanel panelJ4 = new JPanel();
		panelJ4.setBackground(new Color(0, 0, 0));
		panelJ4.setBorder(new TitledBorder(null, "J4", TitledBorder.CENTER, TitledBorder.BELOW_TOP, new Font("Dialog", Font.BOLD, 80), new Color(255, 255, 255)));
		panelJ4.setLayout(new GridLayout(0, 2, 0, 0));
		
		j4RedPanel = new JXImagePanel();
		j4RedPanel.setBackground(new Color(0, 0, 0));
		panelJ4.add(j4RedPanel);
		
		j4BluePanel = new JXImagePanel();
		j4BluePanel.setBackground(new Color(0, 0, 0));
		panelJ4.add(j4BluePanel);
		
		JPanel panelVrAka = new JPanel();
		// The title is empty; the VR name is shown by the label added beside the image slot
		// instead.
		panelVrAka.setBorder(new TitledBorder(null, "", TitledBorder.CENTER, TitledBorder.BELOW_TOP, new Font("Dialog", Font.BOLD, 30), new Color(255, 255, 255)));
		panelVrAka.setBackground(new Color(0, 0, 0));
		panelVrAka.setLayout(new GridLayout(1, 2, 0, 0));
		// BorderLayout gives a NORTH component its preferred height and stretches its width, so
		// this 150 sets the height of the VR strip.
		panelVrAka.setPreferredSize(new Dimension(200, 150));
		
		JLabel lblVrAka = new JLabel();
		lblVrAka.setHorizontalAlignment(SwingConstants.CENTER);
		lblVrAka.setText("VR AKA");
		lblVrAka.setFont(new Font("Dialog", Font.BOLD, 30));
		lblVrAka.setForeground(new Color(255, 255, 255));
		lblVrAka.setBackground(new Color(0, 0, 0));
		
		vrRedPanel = new JXImagePanel();
		vrRedPanel.setBackground(new Color(0, 0, 0));
		// The red slot is added before the label, so in AKA the image sits left of its text.
		panelVrAka.add(vrRedPanel);
		panelVrAka.add(lblVrAka);
		
		JPanel panelVrAo = new JPanel();
		panelVrAo.setBorder(new TitledBorder(null, "", TitledBorder.CENTER, TitledBorder.BELOW_TOP, new Font("Dialog", Font.BOLD, 30), new Color(255, 255, 255)));
		panelVrAo.setBackground(new Color(0, 0, 0));
		panelVrAo.setLayout(new GridLayout(1, 2, 0, 0));
		panelVrAo.setPreferredSize(new Dimension(200, 150));
		
		JLabel lblVrAo = new JLabel();
		lblVrAo.setHorizontalAlignment(SwingConstants.CENTER);
		lblVrAo.setText("VR AO");
		lblVrAo.setFont(new Font("Dialog", Font.BOLD, 30));
		lblVrAo.setForeground(new Color(255, 255, 255));
		lblVrAo.setBackground(new Color(0, 0, 0));
		
		vrBluePanel = new JXImagePanel();
		vrBluePanel.setBackground(new Color(0, 0, 0));
		// Reverse order of the AKA panel: text on the left, blue image on the right.
		panelVrAo.add(lblVrAo);
		panelVrAo.add(vrBluePanel);
		// GridLayout fills row by row, so this add order puts J2 and J3 on the top row and J1 and
		// J4 on the bottom.
		jGrid.add(panelJ2);
		jGrid.add(panelJ3);
		jGrid.add(panelJ1);
		jGrid.add(panelJ4);
		// AO is added first, so it takes the left half of the VR strip and AKA the right half.
		panelVr.add(panelVrAo);
		panelVr.add(panelVrAka);
		
	}

	/**
	 * Sets the J1 Red image.
	 * 
	 * @param image
	 */
	public void setJ1Red(String image) {
		
		// An empty string clears the slot; any other string is taken as an image file path. A null
		// argument throws NullPointerException at equals. Loading blocks the caller until the
		// MediaTracker reports the image done, and an interrupt is swallowed.
		if(!image.equals("")) {
			Image img = getToolkit().getImage(image);
			MediaTracker mt = new MediaTracker(this);
			mt.addImage(img, 0);
			try {
				mt.waitForAll();
			} catch (InterruptedException e) {
			}
			
			// Keeping the aspect ratio fits the image inside the resizable slot without distorting
			// it. The style is set on each load and is left unchanged when the slot is cleared.
			j1RedPanel.setStyle(JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);
			j1RedPanel.setImage(img);
		} else {
			j1RedPanel.setImage(null);
		}
	}

	/**
	 * Sets the J1 Blue image.
	 * 
	 * @param image
	 */
	public void setJ1Blue(String image) {
		
		// Same load-or-clear logic as setJ1Red, applied to the J1 blue slot.
		if(!image.equals("")) {
			Image img = getToolkit().getImage(image);
			MediaTracker mt = new MediaTracker(this);
			mt.addImage(img, 0);
			try {
				mt.waitForAll();
			} catch (InterruptedException e) {
			}
			
			j1BluePanel.setStyle(JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);
			j1BluePanel.setImage(img);
		} else {
			j1BluePanel.setImage(null);
		}
			
	}
	
	/**
	 * Sets the J2 Red image.
	 * 
	 * @param image
	 */
	public void setJ2Red(String image) {
		// Same load-or-clear logic as setJ1Red, applied to the J2 red slot.
		if(!image.equals("")) {
			Image img = getToolkit().getImage(image);
			MediaTracker mt = new MediaTracker(this);
			mt.addImage(img, 0);
			try {
				mt.waitForAll();
			} catch (InterruptedException e) {
			}
			
			j2RedPanel.setStyle(JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);
			j2RedPanel.setImage(img);
		} else {
			j2RedPanel.setImage(null);
		}
	}

	/**
	 * Sets the J2 Blue image.
	 * 
	 * @param image
	 */
	public void setJ2Blue(String image) {
		// Same load-or-clear logic as setJ1Red, applied to the J2 blue slot.
		if(!image.equals("")) {
			Image img = getToolkit().getImage(image);
			MediaTracker mt = new MediaTracker(this);
			mt.addImage(img, 0);
			try {
				mt.waitForAll();
			} catch (InterruptedException e) {
			}
			j2BluePanel.setStyle(JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);
			j2BluePanel.setImage(img);
		} else {
			j2BluePanel.setImage(null);
		}
	}

	/**
	 * Sets the J3 Red image.
	 * 
	 * @param image
	 */
	public void setJ3Red(String image) {
		// Same load-or-clear logic as setJ1Red, applied to the J3 red slot.
		if(!image.equals("")) {
			Image img = getToolkit().getImage(image);
			MediaTracker mt = new MediaTracker(this);
			mt.addImage(img, 0);
			try {
				mt.waitForAll();
			} catch (InterruptedException e) {
			}
			j3RedPanel.setStyle(JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);
			j3RedPanel.setImage(img);
		} else {
			j3RedPanel.setImage(null);
		}
	}

	/**
	 * Sets the J3 Blue image.
	 * 
	 * @param image
	 */
	public void setJ3Blue(String image) {
		// Same load-or-clear logic as setJ1Red, applied to the J3 blue slot.
		if(!image.equals("")) {
			Image img = getToolkit().getImage(image);
			MediaTracker mt = new MediaTracker(this);
			mt.addImage(img, 0);
			try {
				mt.waitForAll();
			} catch (InterruptedException e) {
			}
			j3BluePanel.setStyle(JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);
			j3BluePanel.setImage(img);
		} else {
			j3BluePanel.setImage(null);
		}
	}

	/**
	 * Sets the J4 Red image.
	 * 
	 * @param image
	 */
	public void setJ4Red(String image) {
		// Same load-or-clear logic as setJ1Red, applied to the J4 red slot.
		if(!image.equals("")) {
			Image img = getToolkit().getImage(image);
			MediaTracker mt = new MediaTracker(this);
			mt.addImage(img, 0);
			try {
				mt.waitForAll();
			} catch (InterruptedException e) {
			}
			
			j4RedPanel.setStyle(JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);
			j4RedPanel.setImage(img);
		} else {
			j4RedPanel.setImage(null);
		}
	}

	/**
	 * Sets the J4 Blue image.
	 * 
	 * @param image
	 */
	public void setJ4Blue(String image) {
		// Same load-or-clear logic as setJ1Red, applied to the J4 blue slot.
		if(!image.equals("")) {
			Image img = getToolkit().getImage(image);
			MediaTracker mt = new MediaTracker(this);
			mt.addImage(img, 0);
			try {
				mt.waitForAll();
			} catch (InterruptedException e) {
			}
			j4BluePanel.setStyle(JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);
			j4BluePanel.setImage(img);
		} else {
			j4BluePanel.setImage(null);
		}
	}
	
	/**
	 * Sets the VR Red image.
	 * 
	 * @param image
	 */
	public void setVRRed(String image) {
		// Same load-or-clear logic as setJ1Red, applied to the red VR slot in the AKA panel.
		if(!image.equals("")) {
			Image img = getToolkit().getImage(image);
			MediaTracker mt = new MediaTracker(this);
			mt.addImage(img, 0);
			try {
				mt.waitForAll();
			} catch (InterruptedException e) {
			}
			vrRedPanel.setStyle(JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);
			vrRedPanel.setImage(img);
			
		} else {
			vrRedPanel.setImage(null);
		}
	}

	/**
	 * Sets the VR Blue image.
	 * 
	 * @param image
	 */
	public void setVRBlue(String image) {
		// Same load-or-clear logic as setJ1Red, applied to the blue VR slot in the AO panel.
		if(!image.equals("")) {
			Image img = getToolkit().getImage(image);
			MediaTracker mt = new MediaTracker(this);
			mt.addImage(img, 0);
			try {
				mt.waitForAll();
			} catch (InterruptedException e) {
			}
			vrBluePanel.setStyle(JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);
			vrBluePanel.setImage(img);
		} else {
			vrBluePanel.setImage(null);
		}
	}
	
	/**
	 * Resets the score board.
	 */
	public void reset() {
		// Each slot goes through the empty-string branch of its setter, so all ten images are
		// cleared. processScore never clears a slot, so this is how earlier flags are removed.
		setJ1Red("");
		setJ1Blue("");
		setJ2Red("");
		setJ2Blue("");
		setJ3Red("");
		setJ3Blue("");
		setJ4Red("");
		setJ4Blue("");
		setVRRed("");
		setVRBlue("");
	}
	
	/**
	 * Hides and disposes the test clicker window.
	 */
	public void closeWindow() {
		// Hiding first takes the frame off screen at once; dispose then releases its native window
		// resources.
		this.setVisible(false);
		dispose();
	}

	/**
	 * Sets the referee scores.
	 * 
	 * @param obj
	 */
	public void processScore(ScoringObject obj) {
		
		// Referees 1 to 4 map to judges J1 to J4 and set flags according to the scorer text. 8 and
		// 9 set the red and blue VR cards without reading the scorer, and any other number changes
		// nothing. The tests are separate ifs, but a referee number can match at most one.
		if(obj.getReferee() == 1) {
			// Matching is a case-sensitive substring search, so a scorer of "RED" fills the red
			// slot and a text containing both "RED" and "BLUE" fills both. A null scorer throws
			// NullPointerException.
			if(obj.getScorer().indexOf("RED") > -1) {
				setJ1Red("images/flag-red.png");
			}
			if(obj.getScorer().indexOf("BLUE") > -1) {
				setJ1Blue("images/flag-blue.png");
			}
		}
		if(obj.getReferee() == 2) {
			if(obj.getScorer().indexOf("RED") > -1) {
				setJ2Red("images/flag-red.png");
			}
			if(obj.getScorer().indexOf("BLUE") > -1) {
				setJ2Blue("images/flag-blue.png");
			}
		}
		if(obj.getReferee() == 3) {
			if(obj.getScorer().indexOf("RED") > -1) {
				setJ3Red("images/flag-red.png");
			}
			if(obj.getScorer().indexOf("BLUE") > -1) {
				setJ3Blue("images/flag-blue.png");
			}
		}
		if(obj.getReferee() == 4) {
			if(obj.getScorer().indexOf("RED") > -1) {
				setJ4Red("images/flag-red.png");
			}
			if(obj.getScorer().indexOf("BLUE") > -1) {
				setJ4Blue("images/flag-blue.png");
			}
		}
		// A VR card is set here and never cleared by later scores; it stays until reset.
		if(obj.getReferee() == 8) {
			setVRRed("images/vr-card-red2.png");
		}
		if(obj.getReferee() == 9) {
			setVRBlue("images/vr-card-blue2.png");
		}
	}
}
