/*
 * Shows a fixed-size settings window for one sound file path, read and written through the
 * Warnsound accessors of AnzeigePropertiesHelper. Search opens a file chooser that starts in the
 * sounds directory and accepts only .wav files. It then writes the approved path to the field and
 * the properties and saves them, while Reset stores an empty path and saves. Test plays whatever
 * the field currently holds through AePlayWave without storing it. Close or the window's close box
 * hides and disposes the frame.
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

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setpp.anzeige.ressource.AnzeigeResource;
import org.belrerio.setpp.anzeige.sound.AePlayWave;
import org.belrerio.setpp.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setpp.anzeige.utils.License;
import org.belrerio.setpp.anzeige.version.Version;

public class SettingsSounds extends JFrame implements ActionListener {
	
	private static final long serialVersionUID = -1003801023381257450L;

	private JPanel mainPanel;
	private JPanel buttonPanel;
	private JButton closeButton;	
	private JTextField soundField;

	public SettingsSounds() {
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
		
			JPanel jpwarnpeep = new JPanel();
			// Joins two resource texts; a key missing from both the current and the English bundle
			// shows as itself, giving "peep.warn / peep.stop".
			jpwarnpeep.setBorder(new TitledBorder(null, AnzeigeResource.getResourceString("peep.warn") + " / " + AnzeigeResource.getResourceString("peep.stop"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
			
			soundField = new JTextField(30);
			soundField.setText("");
			JButton bwarnpeepsearch = new JButton(AnzeigeResource.getResourceString("general.search"));
			bwarnpeepsearch.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					JFileChooser chooser = new JFileChooser();
					chooser.setDialogType(JFileChooser.OPEN_DIALOG);
					chooser.setDialogTitle(AnzeigeResource.getResourceString("general.search"));
					chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
					chooser.setMultiSelectionEnabled(false);
					chooser.setAcceptAllFileFilterUsed(false);
					// The relative name sounds is resolved against the process's working
					// directory.
					chooser.setCurrentDirectory(new File("sounds"));
					chooser.addChoosableFileFilter(new FileFilter() {
						public boolean accept(File f) {
							// Matching ignores case, so "Alarm.WAV" passes and "alarm.mp3" fails;
							// directories pass so the user can browse.
							if ( !f.getName().toLowerCase().endsWith(".wav") &&
								 !f.isDirectory() ) return false;
							return true;
						}
						public String getDescription() { return "WAV Files"; }
					});
					// A throwaway frame parents the modal dialog and is disposed once it returns.
					JFrame owner = new JFrame();
					int result = chooser.showOpenDialog(owner);
					owner.dispose();

					if (result == JFileChooser.APPROVE_OPTION) {
						try {
							// Backslashes become forward slashes before storing, e.g.
							// C:\sounds\beep.wav is saved as C:/sounds/beep.wav.
							soundField.setText(chooser.getSelectedFile().toString().replace('\\', '/'));
							AnzeigePropertiesHelper.setWarnsound(soundField.getText().trim());
							AnzeigePropertiesHelper.saveAnzeigeProps();
						} catch (Exception e) { e.printStackTrace(); }
					}
				}
			});
			JButton bwarnpeepreset = new JButton(AnzeigeResource.getResourceString("general.reset"));
			bwarnpeepreset.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					try {
						// Storing and saving run before the field is cleared; an exception leaves
						// the old path shown.
						AnzeigePropertiesHelper.setWarnsound("");
						AnzeigePropertiesHelper.saveAnzeigeProps();
						soundField.setText("");
					} catch (Exception e) { e.printStackTrace(); }
				}
			});
			JButton bwarnpeeptest = new JButton(AnzeigeResource.getResourceString("general.test"));
			bwarnpeeptest.setIcon(new ImageIcon("images/sound.png"));
			bwarnpeeptest.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					try {
						// A blank field plays nothing; any other text, including a typed path that
						// was never saved, is handed to AePlayWave, and any exception from it is
						// dropped without a message.
						if (!soundField.getText().trim().equals(""))
							new AePlayWave(soundField.getText().trim()).start();
					} catch (Exception e) {}
				}
			});
			
			JPanel pwarnpeep = new JPanel();
			pwarnpeep.add(soundField);
			pwarnpeep.add(bwarnpeepsearch);
			pwarnpeep.add(bwarnpeepreset);
			pwarnpeep.add(bwarnpeeptest);
			jpwarnpeep.add(pwarnpeep);
		
		mainPanel.add(jpwarnpeep);
		// Only a non-empty stored path is copied into the field.
		if (!AnzeigePropertiesHelper.getWarnsound().equals("")) soundField.setText(AnzeigePropertiesHelper.getWarnsound());
		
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
