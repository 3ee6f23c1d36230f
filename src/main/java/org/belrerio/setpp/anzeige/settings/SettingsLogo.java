/*
 * Shows a fixed-size settings window for the path of a logo image, read and written through the
 * Pplogo accessors of AnzeigePropertiesHelper. Search opens a file chooser limited to .jpg, .gif
 * and .png files. An approved choice goes into the field and the properties, is saved, and is
 * announced through controller.notifyListeners(132, ""). Reset stores an empty path, saves and
 * notifies the same way. The field only mirrors the stored value, so text typed into it is never
 * saved here.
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

import org.belrerio.setpp.anzeige.AnzeigeController;
import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setpp.anzeige.ressource.AnzeigeResource;
import org.belrerio.setpp.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setpp.anzeige.utils.License;
import org.belrerio.setpp.anzeige.version.Version;

public class SettingsLogo extends JFrame implements ActionListener {
	
	private static final long serialVersionUID = -1003801023381257450L;

	private JPanel mainPanel;
	private JPanel buttonPanel;
	private JButton closeButton;	
	private JTextField logoField;
	/**
	 * Held only to notify listeners after the stored logo path changes.
	 */
	private AnzeigeController controller;

	public SettingsLogo(AnzeigeController acontrol) {
		this.controller = acontrol;
		this.setTitle(Version.getCopyright() + " (" + License.getLicense() + ")");
		
		// get screen size
		Dimension screenSize = GrafikDeviceUtils.getDefaultScreenSize();
		
		// center the window
		setBounds((screenSize.width-750)/2, (screenSize.height-300)/2, 750, 300);
				
		// image for window title and taskbar
		Image img = this.getToolkit().getImage("images/setlogo.png");
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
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
		
			JPanel jplogo = new JPanel();
			jplogo.setBorder(new TitledBorder(null, "logo", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
			
			logoField = new JTextField(30);
			logoField.setText("");
			JButton blogosearch = new JButton(AnzeigeResource.getResourceString("general.search"));
			blogosearch.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					JFileChooser chooser = new JFileChooser();
					chooser.setDialogType(JFileChooser.OPEN_DIALOG);
					chooser.setDialogTitle(AnzeigeResource.getResourceString("general.search"));
					chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
					chooser.setMultiSelectionEnabled(false);
					// With the accept-all filter off, the image filter added below is the only one
					// offered.
					chooser.setAcceptAllFileFilterUsed(false);
					chooser.addChoosableFileFilter(new FileFilter() {
						public boolean accept(File f) {
							// The extension test ignores case, so "Team.PNG" passes, while
							// "logo.jpeg" fails because only ".jpg" is matched; directories pass
							// so the user can browse into them.
							if ( !f.getName().toLowerCase().endsWith(".jpg") &&
								 !f.getName().toLowerCase().endsWith(".gif") &&
								 !f.getName().toLowerCase().endsWith(".png") &&
								 !f.isDirectory() ) return false;
							return true;
						}
						public String getDescription() { return "Image Files"; }
					});
					// A temporary invisible frame serves as the dialog's parent and is disposed as
					// soon as the modal dialog returns.
					JFrame owner = new JFrame();
					int result = chooser.showOpenDialog(owner);
					owner.dispose();

					// Cancel or an error leaves both the field and the stored path unchanged.
					if (result == JFileChooser.APPROVE_OPTION) {
						try {
							// Backslashes become forward slashes, so C:\img\logo.png is stored as
							// C:/img/logo.png.
							logoField.setText(chooser.getSelectedFile().toString().replace('\\', '/'));
							AnzeigePropertiesHelper.setPplogo(logoField.getText().trim());
							AnzeigePropertiesHelper.saveAnzeigeProps();
							// Listeners are notified only after saving, so the new path is already
							// stored when they run.
							controller.notifyListeners(132, "");
						} catch (Exception e) { e.printStackTrace(); }
					}
				}
			});
			JButton blogoreset = new JButton(AnzeigeResource.getResourceString("general.reset"));
			blogoreset.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					try {
						// An empty path is the value initComponent treats as no logo when it fills
						// the field.
						AnzeigePropertiesHelper.setPplogo("");
						AnzeigePropertiesHelper.saveAnzeigeProps();
						logoField.setText("");
						controller.notifyListeners(132, "");
						
					} catch (Exception e) { e.printStackTrace(); }
				}
			});
			
			JPanel plogo = new JPanel();
			plogo.add(logoField);
			plogo.add(blogosearch);
			plogo.add(blogoreset);
			jplogo.add(plogo);
		
		mainPanel.add(jplogo);
		if (!AnzeigePropertiesHelper.getPplogo().equals("")) logoField.setText(AnzeigePropertiesHelper.getPplogo());
		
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
