/*
 * Shows a small frame where the VR team quota can be typed in, stored through
 * AnzeigePropertiesHelper, and reset. The constructor sets the title, bounds and icon, builds the
 * components and makes the frame visible at once, so creating an instance is enough to show it.
 * initComponent lays out a quota row with Set and Reset buttons above a Close button, then fills
 * the field from the stored value through loadQuota. Each accepted change is written and saved
 * immediately, not when the frame closes.
 */
package org.belrerio.setpp.anzeige.settings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setpp.anzeige.ressource.AnzeigeResource;
import org.belrerio.setpp.anzeige.utils.FehlerFenster;
import org.belrerio.setpp.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setpp.anzeige.utils.License;
import org.belrerio.setpp.anzeige.version.Version;

/**
 * Settings window for the VR team quota (0 to 10).
 */
public class SettingsVRQuota extends JFrame implements ActionListener {

    private static final long serialVersionUID = -1003801023381257450L;

    // Frame //
    private JPanel contentPanel;

    // Text field //
    private JTextField textField;

    // General //
    // Button panel //
    private JPanel buttonPanel;

    // Close button //
    private JButton closeButton;

    /**
     * Constructor
     */
    public SettingsVRQuota() {
        // Title
        setTitle(Version.getCopyright() + " (" + License.getLicense() + ")");

        // Size/Position
        Dimension screenSize = GrafikDeviceUtils.getDefaultScreenSize();
        // Centres a fixed 750 by 300 window; on a 1920 by 1080 screen the origin is (585, 390).
        setBounds((screenSize.width - 750) / 2, (screenSize.height - 300) / 2, 750, 300); // eigene Fenstergroesse

        // iconImage
        Image img = getToolkit().getImage("images/setlogo.png");

        // Wait for image //
        MediaTracker mt = new MediaTracker(this);
        // The MediaTracker blocks until the icon has loaded, so setIconImage gets a complete
        // image; an interrupt is ignored and the icon is set anyway.
        mt.addImage(img, 0);
        try {
            mt.waitForAll();
        } catch (InterruptedException e) {
        }
        setIconImage(img);

        // Components //
        initComponent();

        // addWindowListener //
        addWindowListener(new WindowAdapter() {
            // Closing by the title bar hides and disposes the frame, the same steps the Close
            // button takes in actionPerformed.
            public void windowClosing(WindowEvent event) {
                setVisible(false);
                dispose();
            }
        });
        // setVisible //
        setVisible(true);
    }

    /**
     * initComponent
     */
    public void initComponent() {
        // Content Panel //
        contentPanel = new JPanel();
        // A one-cell grid makes the titled quota panel fill the whole content area.
        contentPanel.setLayout(new GridLayout(1, 1));

        // VR Quota reached squad //
        JPanel jpquota = new JPanel();
        jpquota.setLayout(new GridLayout(1, 1));
        jpquota.setBorder(new TitledBorder(null, "VR Team Quota", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
        // Textfield //
        // settings textfield
        textField = new JTextField(10);
        textField.setText("");

        // JLabel text
        JLabel lquotatext = new JLabel("VR Team Quota");

        // Button "set" of VR Quota //
        JButton bsetquota = new JButton(AnzeigeResource.getResourceString("general.set"));
        bsetquota.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                try {
                    // Surrounding spaces are trimmed, so " 7 " is stored as "7"; text that is not
                    // an integer, including an empty field, throws NumberFormatException and ends
                    // in the catch below.
                    int quota = Integer.parseInt(textField.getText().trim());
                    // Only 0 to 10 inclusive is accepted: 10 is stored, while 11 or -1 opens the
                    // error window and leaves the stored value unchanged.
                    if (quota > -1 && quota < 11) {
                        AnzeigePropertiesHelper.setPpwkfvrquotateam("" + quota);
                        // The value is set on the properties before saving, so the save persists
                        // the new quota.
                        AnzeigePropertiesHelper.saveAnzeigeProps();
                    } else {
                        new FehlerFenster("Input is not valid!");
                    }
                } catch (Exception e) {
                    new FehlerFenster("Input is not valid!");
                }
            }
        });
        // Button "reset to default" of VR Quota //
        JButton bquotareset = new JButton(AnzeigeResource.getResourceString("general.reset"));
        bquotareset.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {

                try {
                    // Reset stores and saves "0" before updating the field, so if the save throws,
                    // the field keeps its old text and only the stack trace is printed.
                    AnzeigePropertiesHelper.setPpwkfvrquotateam("0");
                    AnzeigePropertiesHelper.saveAnzeigeProps();
                    textField.setText("0");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Panel
        JPanel pquota = new JPanel();
        pquota.add(lquotatext);
        pquota.add(textField);
        pquota.add(bsetquota);
        pquota.add(bquotareset);
        // Set components to JPanel
        jpquota.add(pquota);
        // add panel to contentPanel
        contentPanel.add(jpquota);
        // Runs only after textField exists, because loadQuota writes into it.
        loadQuota();
        // Button panel //
        buttonPanel = new JPanel();
        // Close button //
        closeButton = new JButton(AnzeigeResource.getResourceString("general.close"));
        closeButton.addActionListener(this);
        // add button to panel
        buttonPanel.add(closeButton);
        // add panel to South of Frame
        add(buttonPanel, BorderLayout.SOUTH);

        // add contentPanel
        add(contentPanel);
    }

    private void loadQuota() {

        // An empty stored quota is shown as "0", the same value Reset writes.
        if (!AnzeigePropertiesHelper.getPpwkfvrquotateam().equals("")) {
            textField.setText(AnzeigePropertiesHelper.getPpwkfvrquotateam());
        } else {
            textField.setText("0");
        }
    }

    /**
     * actionPerformed
     */
    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        // Only the Close button is registered with this listener, so this check covers its one
        // case.
        if (source.equals(closeButton)) {
            setVisible(false);
            dispose();
        }
    }
}
