/*
 * Shows a test window that lights red and blue flags for judges J1 to J4, and two VR cards, as
 * scores arrive. Each score and reset is mirrored to one or two TestClickerMain windows on
 * external screens. The constructor builds the layout, opens those mirror windows and switches
 * AnzeigeMaster into test mode, so ProcessScores hands scores to processTestScore instead of the
 * servlet. Closing the window turns test mode off and closes the mirrors. processScore picks a
 * panel from the referee number and the RED or BLUE text in the scorer, and reset clears every
 * panel.
 */
package org.belrerio.setpp.scores;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXImagePanel;
import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.beans.ScoringObject;
import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setpp.anzeige.utils.FehlerFenster;
import org.belrerio.setpp.anzeige.utils.GrafikDeviceUtils;

public class TestClicker extends JFrame
{

  private static final long serialVersionUID = 1L;

  private JPanel contentPanel;

  /**
   * One red and one blue image panel per judge. Each panel is filled or emptied only through its
   * matching setter.
   */
  private JXImagePanel imagePanelJ3Blue;
  private JXImagePanel imagePanelJ1Red;
  private JXImagePanel imagePanelJ3Red;
  private JXImagePanel imagePanelJ1Blue;

  private JXImagePanel imagePanelJ4Red;
  private JXImagePanel imagePanelJ2Red;
  private JXImagePanel imagePanelJ2Blue;
  private JXImagePanel imagePanelJ4Blue;
  
  /**
   * Card panels for the two VR corners, filled by referee numbers 8 (red) and 9 (blue) in
   * processScore.
   */
  private JXImagePanel imagePanelVRRed;
  private JXImagePanel imagePanelVRBlue;
  
  private JButton resetButton = new JButton("Reset"); 
  private JButton closeButton = new JButton("Close");

  /**
   * Mirror windows on external screens. Either may stay null: mainWindow2 when its screen property
   * is blank, and both when initMainWindows fails. Every use checks for null first.
   */
  private TestClickerMain mainWindow;
  private TestClickerMain mainWindow2;
  
  /**
   * Launch the application.
   */
  public static void main(final String[] args) 
  {
    // Started on its own, the window needs the settings and test mode of an AnzeigeMaster, as
    // the main program creates it.
    if (AnzeigeMaster.getInstance() == null)
      new AnzeigeMaster(false);
    
    // The frame is built and filled on the event dispatch thread, not on the thread running main.
    EventQueue.invokeLater(new Runnable() 
    {
      @Override
      public void run() 
      {
        try 
        {
          // The constructor already makes the window visible, so the eight judge flags set below
          // show at once, while both VR panels stay empty.
          TestClicker frame = new TestClicker();
          
          frame.setJ1Red ("images/flag-red.png");
          frame.setJ1Blue("images/flag-blue.png");
          frame.setJ2Red ("images/flag-red.png");
          frame.setJ2Blue("images/flag-blue.png");
          frame.setJ3Red ("images/flag-red.png");
          frame.setJ3Blue("images/flag-blue.png");
          frame.setJ4Red ("images/flag-red.png");
          frame.setJ4Blue("images/flag-blue.png");
          
          // Started on its own, closing the window (title bar or Close) ends the program, which
          // also stops the web server that the AnzeigeMaster started.
          frame.addWindowListener(new WindowAdapter()
          {
            @Override
            public void windowClosed(final WindowEvent event) 
            {
              // windowClosed fires after dispose, which closeWindow calls for both the title bar
              // close and the Close button.
              System.exit(0);
            }
          });
        } 
        catch (Exception e) 
        {
          e.printStackTrace();
        }
      }
    });
  }

  public TestClicker()
  {
    Dimension screenSize = GrafikDeviceUtils.getDefaultScreenSize();

    // Centres a 900 by 700 window: on a 1920 by 1080 screen, x = (1920 - 900) / 2 = 510 and y =
    // (1080 - 700) / 2 = 190. A screen smaller than the window gives negative coordinates.
    setBounds( (screenSize.width - 900 ) / 2, (screenSize.height - 700) / 2, 900, 700);
    
    Image img = this.getToolkit().getImage("images/setlogo.png");
    // The tracker blocks until the icon image has loaded. An interruption is ignored, and the icon
    // is set anyway.
    MediaTracker mt = new MediaTracker(this);
    mt.addImage(img, 0);
    try
    {
      mt.waitForAll();
    }
    catch (InterruptedException e1)
    {
    }
    this.setIconImage(img);

    setTitle("SCORE CLICKER TEST");

    // The layout must exist before the mirrors open and before any setter runs, since the setters
    // write into panels created here.
    buildLayout();

    // initMainWindows catches its own exceptions, so test mode below is switched on even when no
    // mirror window could be opened.
    initMainWindows();
    
    // From here on ProcessScores sends incoming scores to AnzeigeMaster.processTestScore rather
    // than the scoring servlet, until closeWindow turns test mode off.
    AnzeigeMaster.getInstance().setTestmode(true);
    
    // Handling windowClosing routes the title bar close through closeWindow, so test mode is reset
    // and the mirror windows close too.
    addWindowListener(new WindowAdapter()
    {
      @Override
      public void windowClosing(final WindowEvent event) 
      {
        TestClicker.this.closeWindow();
      }
    });

    // Made visible only at the end, after all panels and listeners exist.
    setVisible(true);
  }

  /**
   * Black background throughout. The header sits on top and the Reset and Close buttons at the
   * bottom. The centre holds the VR row above the two by two judge grid.
   */
  private void buildLayout()
  {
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
    // Two by two grid filled in add order; see the jGrid.add calls near the end.
    jGrid.setLayout(new GridLayout(2, 2, 0, 0));

    JPanel panelVr = new JPanel();
    panelVr.setBackground(new Color(0, 0, 0));
    panelCenter.add(panelVr, BorderLayout.NORTH);
    // One row, two columns: AO lands on the left and AKA on the right, by the add order near the
    // end.
    panelVr.setLayout(new GridLayout(1, 2, 0, 0));

    JPanel panelJ1 = new JPanel();
    panelJ1.setBackground(new Color(0, 0, 0));
    panelJ1.setBorder( new TitledBorder(null, "J1", TitledBorder.CENTER, TitledBorder.BELOW_TOP, new Font("Dialog", Font.BOLD, 80), new Color(255, 255, 255)));
    // Zero rows with two columns lets GridLayout add rows as needed. The red panel, added first,
    // sits on the left and the blue one on the right.
    panelJ1.setLayout(new GridLayout(0, 2, 0, 0));

    imagePanelJ1Red = new JXImagePanel();
    imagePanelJ1Red.setBackground(new Color(0, 0, 0));
    panelJ1.add(imagePanelJ1Red);

    imagePanelJ1Blue = new JXImagePanel();
    imagePanelJ1Blue.setBackground(new Color(0, 0, 0));
    panelJ1.add(imagePanelJ1Blue);

    JPanel panelJ2 = new JPanel();
    panelJ2.setBackground(new Color(0, 0, 0));
    panelJ2.setBorder(new TitledBorder( null, "J2", TitledBorder.CENTER, TitledBorder.BELOW_TOP, new Font("Dialog", Font.BOLD, 80), new Color(255, 255, 255)));
    panelJ2.setLayout(new GridLayout(0, 2, 0, 0));

    imagePanelJ2Red = new JXImagePanel();
    imagePanelJ2Red.setBackground(new Color(0, 0, 0));
    panelJ2.add(imagePanelJ2Red);

    imagePanelJ2Blue = new JXImagePanel();
    imagePanelJ2Blue.setBackground(new Color(0, 0, 0));
    panelJ2.add(imagePanelJ2Blue);

    JPanel panelJ3 = new JPanel();
    panelJ3.setBackground(new Color(0, 0, 0));
    panelJ3.setBorder(new TitledBorder( null, "J3", TitledBorder.CENTER, TitledBorder.BELOW_TOP, new Font("Dialog", Font.BOLD, 80),  new Color(255, 255, 255)));
    panelJ3.setLayout(new GridLayout(0, 2, 0, 0));

    imagePanelJ3Red = new JXImagePanel();
    imagePanelJ3Red.setBackground(new Color(0, 0, 0));
    panelJ3.add(imagePanelJ3Red);

    imagePanelJ3Blue = new JXImagePanel();
    imagePanelJ3Blue.setBackground(new Color(0, 0, 0));
    panelJ3.add(imagePanelJ3Blue);

    JPanel panelJ4 = new JPanel();
    panelJ4.setBackground(new Color(0, 0, 0));
    panelJ4.setBorder(new TitledBorder(null, "J4", TitledBorder.CENTER, TitledBorder.BELOW_TOP, new Font("Dialog", Font.BOLD, 80), new Color(255, 255, 255)));
    panelJ4.setLayout(new GridLayout(0, 2, 0, 0));

    imagePanelJ4Red = new JXImagePanel();
    imagePanelJ4Red.setBackground(new Color(0, 0, 0));
    panelJ4.add(imagePanelJ4Red);

    imagePanelJ4Blue = new JXImagePanel();
    imagePanelJ4Blue.setBackground(new Color(0, 0, 0));
    panelJ4.add(imagePanelJ4Blue);

    JPanel panelVrAka = new JPanel();
    panelVrAka.setBorder( new TitledBorder(null, "", TitledBorder.CENTER, TitledBorder.BELOW_TOP, new Font( "Dialog", Font.BOLD, 30), new Color(255, 255, 255)));
    panelVrAka.setBackground(new Color(0, 0, 0));
    panelVrAka.setLayout(new GridLayout(1, 2, 0, 0));
    // BorderLayout gives its NORTH area the preferred height, so the 150 here sets the height of
    // the whole VR row.
    panelVrAka.setPreferredSize(new Dimension(200, 150));

    JLabel lblVrAka = new JLabel();
    lblVrAka.setHorizontalAlignment(SwingConstants.CENTER);
    lblVrAka.setText("VR AKA");
    lblVrAka.setFont(new Font("Dialog", Font.BOLD, 30));
    lblVrAka.setForeground(new Color(255, 255, 255));
    lblVrAka.setBackground(new Color(0, 0, 0));

    imagePanelVRRed = new JXImagePanel();
    imagePanelVRRed.setBackground(new Color(0, 0, 0));

    // Red card added before its label, while the AO panel adds its label first. With AO left of
    // AKA, the row reads AO label, blue card, red card, AKA label, so both cards sit in the
    // middle.
    panelVrAka.add(imagePanelVRRed);
    panelVrAka.add(lblVrAka);

    JPanel panelVrAo = new JPanel();
    panelVrAo.setBorder( new TitledBorder(null, "", TitledBorder.CENTER, TitledBorder.BELOW_TOP, new Font( "Dialog", Font.BOLD, 30), new Color(255, 255, 255)));
    panelVrAo.setBackground(new Color(0, 0, 0));
    panelVrAo.setLayout(new GridLayout(1, 2, 0, 0));
    panelVrAo.setPreferredSize(new Dimension(200, 150));

    JLabel lblVrAo = new JLabel();
    lblVrAo.setHorizontalAlignment(SwingConstants.CENTER);
    lblVrAo.setText("VR AO");
    lblVrAo.setFont(new Font("Dialog", Font.BOLD, 30));
    lblVrAo.setForeground(new Color(255, 255, 255));
    lblVrAo.setBackground(new Color(0, 0, 0));

    imagePanelVRBlue = new JXImagePanel();
    imagePanelVRBlue.setBackground(new Color(0, 0, 0));
    
    panelVrAo.add(lblVrAo);
    panelVrAo.add(imagePanelVRBlue);
    
    // Icon paths are relative to the working directory, like all image paths in this class.
    resetButton.setIcon(new ImageIcon("images/art7.gif"));
    resetButton.addActionListener(new ActionListener() 
    {
      @Override
      public void actionPerformed(final ActionEvent evt) 
      {
        reset();
      }
    });
    
    closeButton.setIcon(new ImageIcon("images/delete.png"));
    closeButton.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(final ActionEvent evt) 
      {
        closeWindow();
      }
    });

    // GridLayout fills row by row, so J2 and J3 form the top row and J1 and J4 the bottom row.
    jGrid.add(panelJ2);
    jGrid.add(panelJ3);
    jGrid.add(panelJ1);
    jGrid.add(panelJ4);
    
    panelVr.add(panelVrAo);
    panelVr.add(panelVrAka);
    
    JPanel psouth = new JPanel();
    psouth.setBackground(new Color(0, 0, 0));
    psouth.add(resetButton);
    psouth.add(closeButton);
    
    contentPanel.add(psouth, BorderLayout.SOUTH);
  }

  /**
   * sets the JX image panel 'image'
   * @param image - image file path, empty clears the panel
   */
  public void setJ1Red(final String image)
  {
    // A non-empty path blocks until the image is loaded, and an empty string clears the jGrid. A
    // null path throws NullPointerException here. The other setters follow the same rules for
    // their own jGrid.
    if (!image.equals(""))
    {
      // Toolkit.getImage may hand back a cached image for a path it has seen. waitForAll also
      // returns when loading fails, so an unreadable file does not block.
      Image img = this.getToolkit().getImage(image);
      MediaTracker mt = new MediaTracker(this);
      mt.addImage(img, 0);
      try
      {
        mt.waitForAll();
      }
      catch (InterruptedException e)
      {
      }

      // Scaling keeps the aspect ratio, so the flag fits its cell without distortion as the window
      // is resized.
      imagePanelJ1Red.setStyle(org.jdesktop.swingx.JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);
      imagePanelJ1Red.setImage(img);
    }
    else
    {
      // A null image empties the panel; reset takes this branch for every panel.
      imagePanelJ1Red.setImage(null);
    }
  }
  
  /**
   * Same rules as setJ1Red, for the J1 blue jGrid.
   */
  public void setJ1Blue(final String image)
  {
    if (!image.equals(""))
    {
      Image img = this.getToolkit().getImage(image);
      MediaTracker mt = new MediaTracker(this);
      mt.addImage(img, 0);
      try
      {
        mt.waitForAll();
      }
      catch (InterruptedException e)
      {
      }

      imagePanelJ1Blue.setStyle(org.jdesktop.swingx.JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);
      imagePanelJ1Blue.setImage(img);
    }
    else
    {
      imagePanelJ1Blue.setImage(null);
    }
  }
  
  /**
   * This and the following setters repeat the same load-or-clear steps, each on its own panel.
   */
  public void setJ2Red(final String image)
  {
    if (!image.equals(""))
    {
      Image img = this.getToolkit().getImage(image);
      MediaTracker mt = new MediaTracker(this);
      mt.addImage(img, 0);
      try
      {
        mt.waitForAll();
      }
      catch (InterruptedException e)
      {
      }

      imagePanelJ2Red.setStyle(org.jdesktop.swingx.JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);
      imagePanelJ2Red.setImage(img);
    }
    else
    {
      imagePanelJ2Red.setImage(null);
    }
  }
  
  public void setJ2Blue(final String image)
  {
    if (!image.equals(""))
    {
      Image img = this.getToolkit().getImage(image);
      MediaTracker mt = new MediaTracker(this);
      mt.addImage(img, 0);
      try
      {
        mt.waitForAll();
      }
      catch (InterruptedException e)
      {
      }

      imagePanelJ2Blue.setStyle(org.jdesktop.swingx.JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);
      imagePanelJ2Blue.setImage(img);
    }
    else
    {
      imagePanelJ2Blue.setImage(null);
    }
  }
  
  public void setJ3Red(final String image)
  {
    if (!image.equals(""))
    {
      Image img = this.getToolkit().getImage(image);
      MediaTracker mt = new MediaTracker(this);
      mt.addImage(img, 0);
      try
      {
        mt.waitForAll();
      }
      catch (InterruptedException e)
      {
      }

      imagePanelJ3Red.setStyle(org.jdesktop.swingx.JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);
      imagePanelJ3Red.setImage(img);
    }
    else
    {
      imagePanelJ3Red.setImage(null);
    }
  }
  
  public void setJ3Blue(final String image)
  {
    if (!image.equals(""))
    {
      Image img = this.getToolkit().getImage(image);
      MediaTracker mt = new MediaTracker(this);
      mt.addImage(img, 0);
      try
      {
        mt.waitForAll();
      }
      catch (InterruptedException e)
      {
      }

      imagePanelJ3Blue.setStyle(org.jdesktop.swingx.JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);
      imagePanelJ3Blue.setImage(img);
    }
    else
    {
      imagePanelJ3Blue.setImage(null);
    }
  }
  
  public void setJ4Red(final String image)
  {
    if (!image.equals(""))
    {
      Image img = this.getToolkit().getImage(image);
      MediaTracker mt = new MediaTracker(this);
      mt.addImage(img, 0);
      try
      {
        mt.waitForAll();
      }
      catch (InterruptedException e)
      {
      }

      imagePanelJ4Red.setStyle(org.jdesktop.swingx.JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);
      imagePanelJ4Red.setImage(img);
    }
    else
    {
      imagePanelJ4Red.setImage(null);
    }
  }
  
  public void setJ4Blue(final String image)
  {
    if (!image.equals(""))
    {
      Image img = this.getToolkit().getImage(image);
      MediaTracker mt = new MediaTracker(this);
      mt.addImage(img, 0);
      try
      {
        mt.waitForAll();
      }
      catch (InterruptedException e)
      {
      }

      imagePanelJ4Blue.setStyle(org.jdesktop.swingx.JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);
      imagePanelJ4Blue.setImage(img);
    }
    else
    {
      imagePanelJ4Blue.setImage(null);
    }
  }
  
  /**
   * Called from processScore for referee 8 with the red card image, and from reset with an empty
   * path.
   */
  public void setVRRed(final String image)
  {
    if (!image.equals(""))
    {
      Image img = this.getToolkit().getImage(image);
      MediaTracker mt = new MediaTracker(this);
      mt.addImage(img, 0);
      try
      {
        mt.waitForAll();
      }
      catch (InterruptedException e)
      {
      }

      imagePanelVRRed.setStyle(org.jdesktop.swingx.JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);
      imagePanelVRRed.setImage(img);
    }
    else
    {
      imagePanelVRRed.setImage(null);
    }
  }
  
  /**
   * Called from processScore for referee 9 with the blue card image, and from reset with an empty
   * path.
   */
  public void setVRBlue(final String image)
  {
    if (!image.equals(""))
    {
      Image img = this.getToolkit().getImage(image);
      MediaTracker mt = new MediaTracker(this);
      mt.addImage(img, 0);
      try
      {
        mt.waitForAll();
      }
      catch (InterruptedException e)
      {
      }

      imagePanelVRBlue.setStyle(org.jdesktop.swingx.JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);
      imagePanelVRBlue.setImage(img);
    }
    else
    {
      imagePanelVRBlue.setImage(null);
    }
  }
  
  /**
   * Empties all ten local panels first, then asks each existing mirror to reset. Test mode and the
   * open windows stay as they are.
   */
  public void reset()
  {
    setJ1Red ("");
    setJ1Blue("");
    setJ2Red ("");
    setJ2Blue("");
    setJ3Red ("");
    setJ3Blue("");
    setJ4Red ("");
    setJ4Blue("");
    
    setVRRed ("");
    setVRBlue("");
    
    // The null checks cover an unconfigured second screen and a mirror that failed to open.
    if (mainWindow != null)
      mainWindow.reset();
        
    if (mainWindow2 != null)
      mainWindow2.reset();
  }
  
  /**
   * Test mode is turned off first, so later scores take the normal servlet route in ProcessScores.
   * Then both mirrors close, and this frame is hidden and disposed. Disposing fires windowClosed,
   * which ends the program when started from main.
   */
  public void closeWindow()
  {
    AnzeigeMaster.getInstance().setTestmode(false);
    
    if (mainWindow != null)
      mainWindow.closeWindow();
    
    if (mainWindow2 != null)
      mainWindow2.closeWindow();
    
    setVisible(false);
    dispose();
  }
  
  /**
   * Creates the first mirror and positions it with GrafikDeviceUtils from the main point panel
   * property. A second mirror is created only when the second property is not blank after
   * trimming.
   */
  public void initMainWindows()
  {
    try
    {
      mainWindow = new TestClickerMain();
      GrafikDeviceUtils.setExternalDeviceBounds(mainWindow,
          AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel());
      
      // A null second property throws here and lands in the catch like any other failure.
      // mainWindow may then already exist while mainWindow2 stays null.
      if (!AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2().trim().equals(""))
      {
        mainWindow2 = new TestClickerMain();
        GrafikDeviceUtils.setExternalDeviceBounds(mainWindow2,
            AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2());
      }
    }
    catch(Exception e)
    {
      // The failure is shown in a FehlerFenster instead of being thrown, so construction continues
      // with whatever mirrors were opened.
      new FehlerFenster( "Error showing Score Clicker Test on Main Screens!" );
    }
  }
  
  /**
   * Referees 1 to 4 choose the judge panel, and the scorer text picks red, blue or both by
   * substring. For example, referee 2 with a scorer containing RED lights J2's red flag and leaves
   * J2's blue panel as it was. Referees 8 and 9 show a VR card whatever the scorer says. Flags are
   * only ever set here; clearing happens in reset.
   */
  public void processScore(ScoringObject obj)
  {
    if (obj.getReferee() == 1)
    {
      // indexOf is case sensitive, so only upper-case RED or BLUE in the scorer text counts. A
      // scorer containing both sets both flags.
      if (obj.getScorer().indexOf("RED") > -1)
        setJ1Red("images/flag-red.png");
    
      if (obj.getScorer().indexOf("BLUE") > -1)
        setJ1Blue("images/flag-blue.png");
    }
    
    if (obj.getReferee() == 2)
    {
      if (obj.getScorer().indexOf("RED") > -1)
        setJ2Red("images/flag-red.png");
    
      if (obj.getScorer().indexOf("BLUE") > -1)
        setJ2Blue("images/flag-blue.png");
    }
    
    if (obj.getReferee() == 3)
    {
      if (obj.getScorer().indexOf("RED") > -1)
        setJ3Red("images/flag-red.png");
    
      if (obj.getScorer().indexOf("BLUE") > -1)
        setJ3Blue("images/flag-blue.png");
    }
    
    if (obj.getReferee() == 4)
    {
      if (obj.getScorer().indexOf("RED") > -1)
        setJ4Red("images/flag-red.png");
    
      if (obj.getScorer().indexOf("BLUE") > -1)
        setJ4Blue("images/flag-blue.png");
    }
    
    // Any referee number other than 1 to 4, 8 or 9 changes no local panel, but the score is still
    // forwarded below.
    if (obj.getReferee() == 8)
      setVRRed ("images/vr-card-red2.png");
    
    if (obj.getReferee() == 9)
      setVRBlue("images/vr-card-blue2.png");
        
    // Forwarded to every existing mirror after the local panels are updated; each mirror applies
    // its own handling.
    if (mainWindow != null)
      mainWindow.processScore(obj);
    
    if (mainWindow2 != null)
      mainWindow2.processScore(obj);
  }
}
