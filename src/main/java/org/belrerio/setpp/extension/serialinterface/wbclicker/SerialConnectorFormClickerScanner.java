/*
 * Lets the user pick a serial port and its baud rate, data bits, stop bits and parity, saves each
 * choice through AnzeigePropertiesHelper, and opens or closes the clicker port kept in the
 * AnzeigeMaster singleton. The constructor builds the controls, restores saved settings, then
 * registers for controller event 211, which toggles the port the way the button does. Opening sets
 * the port parameters, attaches a SerialReaderClickerScanner, fires event 209, sends a
 * key-exchange message and starts the keep-alive checker. Closing runs in a SwingWorker that fires
 * 210, waits, closes the port and stops the checker, then fires 208 when done.
 */
package org.belrerio.setpp.extension.serialinterface.wbclicker;

import com.fazecast.jSerialComm.SerialPort;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.TitledBorder;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import org.belrerio.setpp.anzeige.AnzeigeController;
import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setpp.anzeige.utils.FehlerFenster;

public class SerialConnectorFormClickerScanner extends JPanel implements IAnzeigeEventListener {
	
	private static final long serialVersionUID = -5504210421977484487L;


	private JButton openButton;
	
	private JPanel centerPanel;
	private JPanel controlsPanel;
	
	private JComboBox<String> baudRateBox;
	private JComboBox<String> dataBitsBox;
	private JComboBox<String> parityBox;
	private JComboBox<String> portBox;
	private JComboBox<String> stopBitsBox;
	private JComboBox<String> optionalBox;

	private ClickerPanel clickerPanel;

	private AnzeigeController controller;

	
	public SerialConnectorFormClickerScanner(AnzeigeController anzeigeController) {
		
		controller = anzeigeController;

		// buildUi must come first, since loadSettings selects items in the boxes it creates; those
		// selections fire the boxes' item listeners, which write the values back and save the
		// properties.
		buildUi();
		loadSettings(); 
		
		// Registration comes last, so event 211 can only reach a fully built form.
		registerPanel();
		
	}
	
	@Override
	public void registerPanel () {
		// Adds this form to the listeners for event 211, which the controller delivers to update.
		controller.getEventListeners(211).add(this);
	}	

	/**
	 * Update the port settings in the properties.
	 * 
	 * @param portName the name of the port
	 * @param baudRate the new baud rate
	 * @param dataBits the new number of data bits
	 * @param stopBits the new number of stop bits
	 * @param parity the new parity
	 */
	public void updatePortSettings(String portName, int baudRate, int dataBits, int stopBits, int parity)
	{
		// Values are written as strings but not saved here, unlike the combo-box listeners, which
		// call saveAnzeigeProps after each change.
		AnzeigePropertiesHelper.setSerialPortName(portName);

		AnzeigePropertiesHelper.setSerialBaudRate(String.valueOf(baudRate));
		AnzeigePropertiesHelper.setSerialDataBits(String.valueOf(dataBits));
		AnzeigePropertiesHelper.setSerialStopBits(String.valueOf(stopBits));
		AnzeigePropertiesHelper.setSerialParity(String.valueOf(parity));
	}

	/**
	 * Load the user settings from the properties.
	 * Restore combobox items selected by the user on last exit.
	 */
	private void loadSettings() {

		// select the proper values in the combo boxes

		baudRateBox.setSelectedItem(AnzeigePropertiesHelper.getSerialBaudRate());
		// setSelectedItem on a non-editable box ignores a value that is not in its list, so an
		// unknown stored value leaves the current selection.
		dataBitsBox.setSelectedItem(AnzeigePropertiesHelper.getSerialDataBits());
		// Stop bits are stored as the code written by toStopBitsParameter: "3" maps to 1.5 and
		// selects "1.5", "2" maps to 2.0 and selects "2"; an unknown code gives 0, whose label "0"
		// is not in the list.
		double stopBits = toStopBitsValue(AnzeigePropertiesHelper.getSerialStopBits());
		// combo box items are "1", "1.5" and "2"
		stopBitsBox.setSelectedItem(stopBits == 1.5 ? "1.5" : "" + (int) stopBits);
		// Parity is stored as the list index, so it must parse as an integer that is a valid index
		// into the five parities.
		parityBox.setSelectedIndex(Integer.valueOf(AnzeigePropertiesHelper.getSerialParity()));
	}
	

	/**
	 * Locks or unlocks the port and its parameters but not openButton, so the button stays usable
	 * to close an open port.
	 */
	private void setSettingsEnabled(boolean value) {
		baudRateBox.setEnabled(value);
		dataBitsBox.setEnabled(value);
		stopBitsBox.setEnabled(value);
		parityBox.setEnabled(value);
		portBox.setEnabled(value);
		if (optionalBox != null)
			optionalBox.setEnabled(value);
	}

	/**
	 * Unlike setSettingsEnabled, this covers openButton but not portBox, so with no ports found
	 * the box can still open its popup and rescan.
	 */
	private void setControlsEnabled(boolean value) {

		baudRateBox.setEnabled(value);
		dataBitsBox.setEnabled(value);
		stopBitsBox.setEnabled(value);
		parityBox.setEnabled(value);
		openButton.setEnabled(value);
		if (optionalBox != null)
			optionalBox.setEnabled(value);
	}

	public void setControlsFocusable(boolean value) {

		openButton.setFocusable(value);
		baudRateBox.setFocusable(value);
		dataBitsBox.setFocusable(value);
		stopBitsBox.setFocusable(value);
		parityBox.setFocusable(value);
		portBox.setFocusable(value);
		if (optionalBox != null)
			optionalBox.setEnabled(value);
	}	

	/**
	 * Maps a stop-bit label to the code stored in the properties and passed to
	 * setComPortParameters: "1" gives 1, "1.5" gives 3, "2" gives 2, and anything else gives 0.
	 */
	private int toStopBitsParameter(String stopBit) {
		if (stopBit.equals("1"))
			return 1;
		else if (stopBit.equals("1.5"))
			return 3;
		else if (stopBit.equals("2"))
			return 2;
		return 0;

	}

	/**
	 * Reverses toStopBitsParameter, turning a stored code back into the stop-bit count, for
	 * example "3" into 1.5.
	 */
	private double toStopBitsValue(String stopBit) {
		
		if (stopBit.equals("1"))
			return 1;
		else if (stopBit.equals("3"))
			return 1.5;
		else if (stopBit.equals("2"))
			return 2;
		return 0;
	}

	private void buildUi() {
							
		setLayout(new BorderLayout());

		JPanel panel1 = new JPanel();
		
		panel1.setLayout(new BorderLayout());

		centerPanel = new JPanel();

		centerPanel.setLayout(new GridLayout(1, 1));

		controlsPanel = new JPanel();
	
		openButton = new JButton();
		openButton.setText("Open");
		openButton.setIcon(new ImageIcon("images/serial.gif"));
		// One button both opens and closes. openOrClosePort reads the button text to decide which.
		openButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// A click shows error windows and closes the port if opening fails.
				openOrClosePort(true, true);
			}	

		});

		baudRateBox = new JComboBox<String>();
		String[] baudRates = { "110", "300", "600", "1200", "4800", "9600", "14400",  "19200",  "38400",  "57600", "115200" };
		baudRateBox.setModel(new DefaultComboBoxModel<String>(baudRates));
		// Item listeners run on both deselection and selection, writing the current item and
		// saving the properties each time, so every change is persisted at once.
		baudRateBox.addItemListener(e -> {
			AnzeigePropertiesHelper.setSerialBaudRate(baudRateBox.getSelectedItem().toString());
			AnzeigePropertiesHelper.saveAnzeigeProps();
		});

		dataBitsBox = new JComboBox<String>();
		String[] dataBits = { "5", "6", "7", "8" };
		dataBitsBox.setModel(new DefaultComboBoxModel<String>(dataBits));
		dataBitsBox.addItemListener(e -> {
			AnzeigePropertiesHelper.setSerialDataBits(dataBitsBox.getSelectedItem().toString());
			AnzeigePropertiesHelper.saveAnzeigeProps();
		});
		
		stopBitsBox = new JComboBox<String>();
		String[] stopBits = { "1", "1.5", "2" };
		stopBitsBox.setModel(new DefaultComboBoxModel<>(stopBits));
		stopBitsBox.addItemListener(e -> {
			String stop = stopBitsBox.getSelectedItem().toString();
			// Stores the parameter code rather than the label, so choosing "1.5" saves "3".
			AnzeigePropertiesHelper.setSerialStopBits(""+toStopBitsParameter(stop));
			AnzeigePropertiesHelper.saveAnzeigeProps();
		});

		parityBox = new JComboBox<String>();
		String[] parities = { "None", "Odd", "Even", "Mark", "Space" };
		parityBox.setModel(new DefaultComboBoxModel<String>(parities));
		parityBox.addItemListener(e -> {
			// Saves the index, so the order None, Odd, Even, Mark, Space decides the parity
			// argument later passed to setComPortParameters.
			AnzeigePropertiesHelper.setSerialParity(""+parityBox.getSelectedIndex());
			AnzeigePropertiesHelper.saveAnzeigeProps();
		});

		portBox = new JComboBox<String>(); 
		
		String loadedPortName = AnzeigePropertiesHelper.getSerialPortName();
	                               
		// All other boxes and openButton must exist by now, because refreshPortList ends in
		// setControlsEnabled, which calls methods on each of them.
		refreshPortList();

		if ( portBox.isEnabled() && portBox.getItemCount() > 0 ) {
			
			// Restores the saved port if it is still present, otherwise falls back to the first
			// port found.
			int loadedPortIndex =  findPortIndex(loadedPortName);
			if (loadedPortIndex!=-1) {
				portBox.setSelectedIndex(loadedPortIndex);
			} 
			else {
				portBox.setSelectedIndex(0);
			}
		}

		portBox.addPopupMenuListener(new PopupMenuListener() {

			@Override
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				// The selection is read before refreshing because removeAllItems clears it.
				String loadedPortName =  (String)portBox.getSelectedItem();
				
				refreshPortList();
				
				// When the list was empty before, the name is null and the box keeps the first
				// port, which it selects as items are re-added.
				if ( portBox.isEnabled() && portBox.getItemCount() > 0 && loadedPortName!=null) {
					
					int loadedPortIndex =  findPortIndex(loadedPortName);
					if (loadedPortIndex!=-1) {
						portBox.setSelectedIndex(loadedPortIndex);
					} 
					else {
						portBox.setSelectedIndex(0);
					}				
				}
			}

			@Override
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			}

			@Override
			public void popupMenuCanceled(PopupMenuEvent e) {
			}
		});

		portBox.addItemListener(e -> {
			// The null check matters during refreshPortList: removeAllItems deselects and fires
			// this listener with no selection, which must not be saved.
			if (portBox.getSelectedItem() != null ) {
				AnzeigePropertiesHelper.setSerialPortName(portBox.getSelectedItem().toString());
				AnzeigePropertiesHelper.saveAnzeigeProps();
			}
		});
    
		// Add all controls to the control panel and to the main panel
		
		controlsPanel.add(openButton);
		controlsPanel.add(portBox);
	
		 // Show detailed port settings
		controlsPanel.add(baudRateBox);
		controlsPanel.add(dataBitsBox);
		controlsPanel.add(stopBitsBox);
		controlsPanel.add(parityBox);
		
		centerPanel.add(controlsPanel);

		panel1.add(centerPanel, BorderLayout.CENTER);
				
		controlsPanel.setBorder(new TitledBorder(null, "COM Port - Settings", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
		
		add(panel1, BorderLayout.CENTER);
		
		clickerPanel = new ClickerPanel(controller);
		
		add(clickerPanel, BorderLayout.SOUTH);
	}
	

	
	/**
	 * Find the index of a port name in the combo box
	 * @param loadedPortName the port name to look for
	 * @return the index in the combo box, or -1 if not found
	 */
		
	private int findPortIndex( String loadedPortName) {
				
		if (portBox!=null) {
			// The cast holds because portBox was built with the no-argument constructor, which
			// creates a DefaultComboBoxModel.
			DefaultComboBoxModel<String> model = (DefaultComboBoxModel<String>) portBox.getModel();	
			for (int i = 0; i<model.getSize();i++) {
				String element = model.getElementAt(i);
				if (element.equals(loadedPortName))
				{
					return i;
				}
			}
			
			return -1;
		}
		else {
			return -1;
		}
	}
	
	
	/**
	 * Refresh the list of ports shown in the port combo box.
	 * Disable controls if no ports could be found.
	 */

	private void refreshPortList() {
	
		if (portBox!=null) {
			// Ports are enumerated afresh on each call, so the list picks up devices plugged in or
			// removed since the last refresh.
			SerialPort[] ports = SerialPort.getCommPorts();
	
			portBox.removeAllItems();
			 
			for (SerialPort port : ports) {
				portBox.addItem(port.getSystemPortName());
			}
		}
		
		// Runs outside the null check, so portBox must already exist; with zero ports the
		// parameter boxes and openButton are disabled.
		if (portBox.getItemCount() > 0) {
			setControlsEnabled(true);
		} else {
			setControlsEnabled(false);
		}
	}
	
	/**
	 * Open the serial port if the button shows "Open", otherwise close it.
	 */
	
	private void openOrClosePort(boolean showmessages, boolean closeifnotopen) {
		
		// Any other state, including a "Close" label or no selected port, takes the close branch
		// below when closeifnotopen is set.
		if (openButton.getText().equals("Open") && portBox.getSelectedIndex() != -1) {
						
			try {
				// An existing port object is reused, so the selected name is only read when the
				// singleton holds none; closePort clears it.
				if (AnzeigeMaster.getInstance().getSerialPortClicker() == null )
				{
					AnzeigeMaster.getInstance().setSerialPortClicker(SerialPort.getCommPort((String) portBox.getSelectedItem()));
					System.out.println("Create new Serial clicker WB port " + portBox.getSelectedItem().toString());
				}
				
				// A port that is already open is treated like a failed open: an error window if
				// allowed, then a close.
				if ( ! AnzeigeMaster.getInstance().isSerialPortOpenClicker() )
				{
					if (AnzeigeMaster.getInstance().getSerialPortClicker().openPort()) {
											
						// Settings are parsed from the box labels at open time; a parse failure
						// lands in the catch below, which takes the same failure path.
						int br = Integer.valueOf((String)baudRateBox.getSelectedItem());
						int db = Integer.valueOf((String)dataBitsBox.getSelectedItem());
						int sb = toStopBitsParameter((String)stopBitsBox.getSelectedItem());
						int pa = parityBox.getSelectedIndex();
						
						AnzeigeMaster.getInstance().getSerialPortClicker().setComPortParameters(br,db, sb, pa);
						
						// Non-blocking timeouts, so readBytes
						// doesnt block otherwise the UI will lock whenever we call readBytes
						
						AnzeigeMaster.getInstance().getSerialPortClicker().setComPortTimeouts(0, 0, 0);
		
						System.out.println("Serial clicker WB port opened: " + portBox.getSelectedItem() + ", Baudrate: " + br + ", DataBits: " + db + ", StopBits: " + stopBitsBox.getSelectedItem() + ", Parity: " + parityBox.getSelectedItem() );
									
						openButton.setText("Close");
						openButton.setIcon(new ImageIcon("images/serial-close.gif"));
						
						AnzeigeMaster.getInstance().getSerialPortClicker().addDataListener(new SerialReaderClickerScanner());						
		
						// The parameters and port are locked while open; openButton, now labelled
						// Close, stays enabled.
						setSettingsEnabled(false);
						
						controller.notifyEventListeners(209, "");
						
						// Send key exchange message
						
						String randomkey = ClickerSerialInterface.generateRandomKey(); 	
						String encryptedkey = ClickerSerialInterface.generateEncryptedMessage(randomkey);
						// The key-exchange message wraps the encrypted random key as "s999#" + key
						// + "#e".
						ClickerSerialInterface.sendSerialMessageSimple("s999#" + encryptedkey + "#e");
						
						// Start Keep Alive Checker
						AnzeigeMaster.getInstance().startClickerKeepAliveChecker();
						
					} else {
						if (showmessages) {
							new FehlerFenster("Can't open port. Maybe port in use.");
						}	
						
						if (closeifnotopen) {							
							closePort();
						}
					}
				}
				else
				{
					if (showmessages) {
						new FehlerFenster("Can't open port. Maybe port in use.");
					}
					
					if (closeifnotopen) {						
						closePort();
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				if (showmessages) {
					new FehlerFenster("Can't open port. Maybe port in use.");
				}
				if (closeifnotopen) {
					closePort();
				}
			}	
		}
		else {

			try {
				if (closeifnotopen) {				
					closePort();
				}
			} catch (Exception e) {

			}	
		}
	}
	
	private void closePort() {

		try {
			// The close runs on a worker thread, so the 500 ms pause and the close call do not
			// stall the event thread.
			new SwingWorker<String, Void>() {

				@Override
				protected String doInBackground() throws Exception {
					return closeInBackground();
				}

				protected String closeInBackground() {
					
					try {
						if (AnzeigeMaster.getInstance().isSerialPortOpenClicker() ) {
						
							try {

								// Event 210 is sent while the port is still open, and a failing
								// listener does not stop the close.
								controller.notifyEventListeners(210, "");
							} catch (Exception e1) {

							}
							
							try {
								Thread.sleep(500);
							} catch (Exception e) {
							}	
		
							
							// On success the button is reset and the port reference cleared, so
							// the next open creates a new port object; if closePort returns false,
							// only an error window is shown.
							if (AnzeigeMaster.getInstance().getSerialPortClicker().closePort() ) {
											
								System.out.println("Serial Interface: " + AnzeigeMaster.getInstance().getSerialPortClicker().getSystemPortName() + " closed");
								AnzeigeMaster.getInstance().getAcp().getLogcomp().getLoggerwb().info("Serial Clicker Interface: "+ AnzeigeMaster.getInstance().getSerialPortClicker().getSystemPortName() + " closed");
								openButton.setText("Open");
								openButton.setIcon(new ImageIcon("images/serial.gif"));
							
								setSettingsEnabled(true);
								
								AnzeigeMaster.getInstance().setSerialPortClicker(null);
								
							} else {
								new FehlerFenster("Serial Clicker Interface: Can't close port");
							}
						}
						else
						{
							// A port that was not open only needs the button and settings reset.
							openButton.setText("Open");
							openButton.setIcon(new ImageIcon("images/serial.gif"));
							
							setSettingsEnabled(true);
						}
						
						// Stop Keep Alive Checker
						AnzeigeMaster.getInstance().stopClickerKeepAliveChecker();
						
					} catch (Exception e) {
						// On any exception the port reference is dropped and the checker stopped,
						// whatever state the port is in.
						new FehlerFenster("Can't close Port. Maybe the device is disconnected. Try to close...");
						// Set Closed
						
						AnzeigeMaster.getInstance().setSerialPortClicker(null);
						AnzeigeMaster.getInstance().stopClickerKeepAliveChecker();
					}
					
					return "";
				}

				@Override
				protected void done() {	

					// Update GUI-Fields when thread is finished, unless the port could not be closed
					
					if (!AnzeigeMaster.getInstance().isSerialPortOpenClicker()) {
						// done runs on the event thread after the background step; the UI is reset
						// only when the singleton no longer reports the port open.
						openButton.setText("Open");
						openButton.setIcon(new ImageIcon("images/serial.gif"));
						setSettingsEnabled(true);
						
						// Set Closed
						
						AnzeigeMaster.getInstance().setSerialPortClicker(null);
					}
					
					// Event 208 fires after every close attempt, whether or not the port closed.
					controller.notifyEventListeners(208, "");
					
				}
			}.execute();
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/*
	 * UPDATE Event-Handler
	 * 		
	 */
	@Override
	public void update(int event, String message) {
		// Opens when the button reads "Open" and closes otherwise. It runs on the event thread, as
		// a click does, with error windows suppressed.
		if (event == 211) {

			System.out.println("Servlet WB Clicker -> Open/Close Serial Interface");
						
	        try {  
	            // The worker's background step only posts openOrClosePort to the event thread, so
	            // update returns without waiting, and any error from the toggle surfaces there
	            // rather than in this catch.
	            SwingWorker<String, Void> worker = new SwingWorker<String, Void>() {
	            	@Override
	                protected String doInBackground() throws Exception 
	                {
	            		return openInBackground();
	                }
	               
	            	protected String openInBackground() {
	            		// false suppresses error windows; true still closes the port when opening
	            		// fails.
	            		SwingUtilities.invokeLater(() -> openOrClosePort(false, true));
	            		return "";
	            	}
	            	
	            	@Override
	                protected void done() 
	                {
	                }
	                
	            };
	            worker.execute();
	        }
	        catch (Exception e1) 
	        {
	   
	        }            
	       }
		}	
}
