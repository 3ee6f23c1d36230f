/*
 * Shows a fixed-size settings window for the image path titled "No flag placeholder image", read
 * and written through the Setppwkfnoflagsdefaultimage accessors of AnzeigePropertiesHelper. Search
 * opens a file chooser limited to .jpg, .gif and .png files and stores the approved path. Reset
 * stores an empty path, and both actions save the properties at once. No other object is notified
 * of the change. Text typed directly into the field is never saved by this window.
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
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setpp.anzeige.ressource.AnzeigeResource;
import org.belrerio.setpp.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setpp.anzeige.utils.License;
import org.belrerio.setpp.anzeige.version.Version;

public class SettingsNoFlagPlaceholderImage extends JFrame implements ActionListener {
	
	private static final long serialVersionUID = -1003801023381257450L;

	private JPanel mainPanel;
	private JPanel buttonPanel;
	private JButton closeButton;	
	private JTextField imageField;

	/**
	 * Centers a 750 by 300 window; on a 1280 by 1024 screen its corner lands at (265, 362).
	 */
	public SettingsNoFlagPlaceholderImage() {
		this.setTitle(Version.getCopyright() + " (" + License.getLicense() + ")");
		
		// get screen size
		Dimension screenSize = GrafikDeviceUtils.getDefaultScreenSize();
		
		// center the window
		setBounds((screenSize.width-750)/2, (screenSize.height-300)/2, 750, 300);
				
		// image for window title and taskbar
		Image img = this.getToolkit().getImage("images/setlogo.png");
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		// Waits for the icon to load or fail before it is set; an interruption is ignored and the
		// icon is set anyway.
		try { mt.waitForAll(); } catch(InterruptedException e) {}
		this.setIconImage(img);

		initComponent();

		// hide and dispose on close
		addWindowListener(new WindowAdapter() {
	        public void windowClosing(WindowEvent event) {
	            setVisible(false);
	            dispose();
	        }
	      });
		
		setVisible(true);
	}

	public void initComponent() {
		mainPanel = new JPanel();
		mainPanel.setLayout(new GridLayout(1,1));
		
			JPanel jpimage = new JPanel();
			jpimage.setBorder(new TitledBorder(null, "No flag placeholder image", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
			
			imageField = new JTextField(30);
			imageField.setText("");
			JButton bimagesearch = new JButton(AnzeigeResource.getResourceString("general.search"));
			bimagesearch.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					JFileChooser chooser = new JFileChooser();
					chooser.setDialogType(JFileChooser.OPEN_DIALOG);
					chooser.setDialogTitle(AnzeigeResource.getResourceString("general.search"));
					chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
					chooser.setMultiSelectionEnabled(false);
					// Only the image filter added below is offered, since the accept-all filter is
					// turned off.
					chooser.setAcceptAllFileFilterUsed(false);
					chooser.addChoosableFileFilter(new FileFilter() {
						public boolean accept(File f) {
							// Matching ignores case, so "Flag.GIF" passes and "flag.bmp" fails;
							// directories always pass so the chooser can still navigate folders.
							if ( !f.getName().toLowerCase().endsWith(".jpg") &&
								 !f.getName().toLowerCase().endsWith(".gif") &&
								 !f.getName().toLowerCase().endsWith(".png") &&
								 !f.isDirectory() ) return false;
							return true;
						}
						public String getDescription() { return "Image Files"; }
					});
					// The chooser's parent is a throwaway frame, disposed once the modal dialog
					// has returned a result.
					JFrame owner = new JFrame();
					int result = chooser.showOpenDialog(owner);
					owner.dispose();

					// Any result other than approval leaves the field and the stored path as they
					// were.
					if (result == JFileChooser.APPROVE_OPTION) {
						try {
							// The path is stored with forward slashes, e.g. D:\pics\none.png
							// becomes D:/pics/none.png.
							imageField.setText(chooser.getSelectedFile().toString().replace('\\', '/'));
							AnzeigePropertiesHelper.setSetppwkfnoflagsdefaultimage(imageField.getText().trim());
							AnzeigePropertiesHelper.saveAnzeigeProps();
						} catch (Exception e) { e.printStackTrace(); }
					}
				}
			});
			JButton bimagereset = new JButton(AnzeigeResource.getResourceString("general.reset"));
			bimagereset.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					try {
						// Storing and saving happen before the field is cleared, so a thrown
						// exception leaves the old path visible.
						AnzeigePropertiesHelper.setSetppwkfnoflagsdefaultimage("");
						AnzeigePropertiesHelper.saveAnzeigeProps();
						imageField.setText("");
					} catch (Exception e) { e.printStackTrace(); }
				}
			});
			
			JPanel pimage = new JPanel();
			pimage.add(imageField);
			pimage.add(bimagesearch);
			pimage.add(bimagereset);
			jpimage.add(pimage);
		
		mainPanel.add(jpimage);
		// An empty stored path leaves the field blank, matching what Reset writes.
		if (!AnzeigePropertiesHelper.getSetppwkfnoflagsdefaultimage().equals("")) imageField.setText(AnzeigePropertiesHelper.getSetppwkfnoflagsdefaultimage());
		
		buttonPanel = new JPanel();
			closeButton = new JButton(AnzeigeResource.getResourceString("general.close"));
			closeButton.addActionListener(this);
		buttonPanel.add(closeButton);
				
		add(buttonPanel, BorderLayout.SOUTH);
		add(mainPanel);		
	}

	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();

		if (source.equals(closeButton)) { 
        	setVisible(false);
        	dispose();
		}
	
	}

}
