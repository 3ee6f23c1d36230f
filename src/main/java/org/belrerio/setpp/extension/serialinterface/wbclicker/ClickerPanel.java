/*
 * Shows a table of one master row, seven referee rows and two video review rows, and pairs their
 * clicker devices through ClickerSerialInterface. Device IDs and reversed flags load from a stored
 * config string into rowData, the vector that backs the table model. Edits pass through a table
 * model listener that checks them and saves the config again. Serial events reach update(), which
 * writes status, battery, signal and master info into the model. After most steps the clicker fade
 * image is shown if the port is open and any row is INACTIVE, and hidden otherwise. The listener
 * is detached while rows are reloaded.
 */
package org.belrerio.setpp.extension.serialinterface.wbclicker;

import org.belrerio.setpp.gamepad.component.renderer.StatusComboBoxRenderer;
import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.belrerio.setpp.anzeige.AnzeigeController;
import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setpp.anzeige.utils.FehlerFenster;
import org.belrerio.setpp.swing.components.ButtonColumn;

/**
 * Receives controller events through update(), which acts on event numbers 207 to 210.
 */
public class ClickerPanel extends JPanel implements IAnzeigeEventListener {

	private static final long serialVersionUID = -9164053417900939608L;

	private JXTable table = null;

	private DefaultTableModel tableModel = null;

	/**
	 * Also read by the header tooltip, which looks names up by model index.
	 */
	private Vector<String> columnNames;

	/**
	 * One inner vector per row with eight columns: type, ID, status, battery, signal, reversed,
	 * button label, info. Row 0 is always the master.
	 */
	private Vector<Vector<Object>> rowData;

	private JButton repairButton;

	/**
	 * Kept in a field so it can be detached and reattached around each reload of the rows.
	 */
	private TableModelListener tableModelListener;

	/**
	 * Status values written into column 2. checkInactiveStatus compares only against INACTIVE.
	 */
	public static final String NEW = "NEW";
	public static final String ACTIVE_UNASSIGNED = "ACTIVE UNASSIGNED";
	public static final String ACTIVE_ASSIGNED = "ACTIVE ASSIGNED";
	public static final String INACTIVE = "INACTIVE";
	public static final String NOT_USED = "NOT USED";

	private static final int MAX_ROWS = 100;
	private static final int NO_ROW = 0;

	private Thread batteryThread = null;
	private boolean stopRequested = false;

	private JLabel statusLabel;

	private AnzeigeController controller;

	
	/**
	 * The order matters: the table must exist before renderers and layout use its column model.
	 * The listener is installed before updateTableData, which detaches it and reattaches it.
	 */
	public ClickerPanel(AnzeigeController controller) {

		this.controller = controller;
		
		initTable();
		initRenderersAndActions();
		initLayout();
		initTableListener();

		updateTableData();
		// Marks every referee or video row that has an ID as INACTIVE. If the port is open and any
		// such row is configured, the check below therefore shows the disconnect image.
		setAllDevicesStatus(INACTIVE);
		
		if(AnzeigeMaster.getInstance().isSerialPortOpenClicker()) {
			if(checkInactiveStatus()) {
				showFadeMessage("images/disconnect_hub_master.jpg");
			} else {
				hideFadeMessage();
			}
		} else {
			hideFadeMessage();
		}

		// Registered last, so events can't arrive before the table and model exist.
		registerPanel();

	}

	@Override
	public void registerPanel() {
		// Adds this panel to the listener list the controller keeps under 212.
		controller.getEventListeners(212).add(this);
	}

	private void initLayout() {

		setLayout(new BorderLayout());

		JScrollPane scp = new JScrollPane(table);
		scp.setPreferredSize(new Dimension(500, 250));
		add(scp, BorderLayout.CENTER);

		JPanel psouth = new JPanel();
		psouth.setLayout(new BorderLayout());

		repairButton = new JButton("(re)pair all");
		repairButton.setIcon(new ImageIcon("images/Re1.gif"));
		// Runs on the event dispatch thread, so the panel does not repaint during the sleeps
		// below. The cursor is reset at the end even when an exception is caught.
		repairButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ClickerPanel.this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				try {
					// Reloads IDs and reversed flags from the stored config before any commands
					// are sent.
					updateTableData();
					String masterid = "";
					try {
						// A missing or unreadable master ID leaves masterid empty, which leads to
						// the error window below.
						masterid = table.getValueAt(0, 1).toString().trim().toUpperCase();
					} catch (Exception e1) {
					}
					if(AnzeigeMaster.getInstance().isSerialPortOpenClicker() && !masterid.equals("")) {
						AnzeigeMaster.getInstance().hideFadeMessagePopupGeneral();
						clearMasterStatus();
						// Each serial command is followed by
						// Thread.sleep(SerialConstants.getWB_SLEEP()), so commands go out one at a
						// time with that gap between them.
						ClickerSerialInterface.resetMaster(masterid);
						System.out.println("Reset Master...");
						try {
							Thread.sleep(SerialConstants.getWB_SLEEP());
						} catch (InterruptedException e1) {}						
						ClickerSerialInterface.infoMaster(masterid, "");
						try {
							Thread.sleep(SerialConstants.getWB_SLEEP());
						} catch (InterruptedException e1) {}						
						System.out.println("Pair Devices...");
						// Starts at row 1 to skip the master. A row is skipped if its ID is empty
						// or if getMode returns an empty mode for its row index.
						for(int i = 1; i < table.getRowCount(); i++) {
							String deviceid = "";
							try {
								deviceid = table.getValueAt(i, 1).toString().trim().toUpperCase();
							} catch (Exception e1) {}
							if(!deviceid.equals("")) {
								String mode = ClickerSerialInterface.getMode(i);
								// A value that is not a Boolean throws here. The outer catch then
								// ends the loop and skips the fade update below.
								boolean reverse = (boolean)table.getValueAt(i, 5);
								if(!mode.equals("")) {
									System.out.println("Pair Device: "+deviceid+" Mode: "+mode);
									ClickerSerialInterface.pairDevice(masterid, deviceid, mode, reverse);
									// The row is marked assigned as soon as the pair command is
									// sent, without waiting for any reply.
									tableModel.setValueAt(ACTIVE_ASSIGNED, i, 2);
									try {
										Thread.sleep(SerialConstants.getWB_SLEEP());
									} catch (InterruptedException e1) {}	
								}
							} 
						}
						try {
							Thread.sleep(SerialConstants.getWB_SLEEP());
						} catch (InterruptedException e1) {}						
					} else {
						new FehlerFenster("No communication to Master -> Port closed or Master not configured!");
					}
					try {
						if(AnzeigeMaster.getInstance().isSerialPortOpenClicker()) {
							if(checkInactiveStatus()) {
								showFadeMessage("images/disconnect_hub_master.jpg");
							} else {
								hideFadeMessage();
							}
						} else {
							hideFadeMessage();
						}
					} catch (Exception e1) {
						hideFadeMessage();
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				ClickerPanel.this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		});


		statusLabel = new JLabel();
		statusLabel.setHorizontalAlignment(JLabel.CENTER);

		JPanel pnorth = new JPanel();
		pnorth.add(repairButton);
		pnorth.add(statusLabel);

		JXTaskPaneContainer tpc = new JXTaskPaneContainer();
		tpc.setOpaque(true);
		add(pnorth, BorderLayout.NORTH);
		psouth.add(tpc, BorderLayout.CENTER);

		add(psouth, BorderLayout.SOUTH);
	}

	private void initTable() {

		rowData = new Vector<Vector<Object>>();

		// Index 0 becomes the master and indexes 1 to 7 become Referee 1 to 7. Each row starts
		// with an empty ID and status, "0" battery and signal, and not reversed.
		for (int i = 0; i < 8; i++) {
			Vector<Object> subvector = new Vector<Object>();
			if(i == 0) {
				subvector.add("Master");
			} else {
				subvector.add("Referee "+i);
			}
			subvector.add("");
			subvector.add("");
			subvector.add("0");
			subvector.add("0");
			subvector.add(false);
			subvector.add("(re)pair");
			subvector.add("");
			rowData.add(subvector);
		}
		
		// The two video review rows become indexes 8 and 9, after the referees.
		Vector<Object> subvector = new Vector<Object>();
		subvector.add("Video Review 1");
		subvector.add("");
		subvector.add("");
		subvector.add("0");
		subvector.add("0");
		subvector.add(false);
		subvector.add("(re)pair");
		subvector.add("");
		rowData.add(subvector);

		Vector<Object> subvector2 = new Vector<Object>();
		subvector2.add("Video Review 2");
		subvector2.add("");
		subvector2.add("");
		subvector2.add("0");
		subvector2.add("0");
		subvector2.add(false);
		subvector2.add("(re)pair");
		subvector2.add("");
		rowData.add(subvector2);

		columnNames = new Vector<String>();
		columnNames.add("Device Type");
		columnNames.add("Device ID");
		columnNames.add("Status");
		columnNames.add("Battery");
		columnNames.add("Signal");
		columnNames.add("Reversed");
		columnNames.add("(Re)Pair");
		columnNames.add("Info");

		tableModel = new DefaultTableModel(rowData, columnNames) {

			private static final long serialVersionUID = 4231289093517984959L;

			// Boolean for column 5 gives the reversed column a checkbox. The array must have one
			// entry per column, or getColumnClass throws.
			Class[] columnClasses = { String.class, String.class,
					String.class, String.class, String.class, Boolean.class, String.class, String.class };

			// Only the device ID, the reversed flag and the (re)pair button column can be edited.
			boolean[] editableColumns = { false, true, false, false, false, true, true, false };

			@SuppressWarnings({ "unchecked", "rawtypes" })
			@Override
			public Class getColumnClass(int columnIndex) {
				return columnClasses[columnIndex];
			}

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return editableColumns[columnIndex];
			}
		};

		table = new JXTable(tableModel) {

			private static final long serialVersionUID = 1L;

			@Override
			public String getToolTipText(MouseEvent e) {
				String tip = null;
				Point p = e.getPoint();
				int rowIndex = rowAtPoint(p);
				int colIndex = columnAtPoint(p);
				if(colIndex == 7) {
					try {
						tip = getValueAt(rowIndex, colIndex).toString();
						if(tip.trim().equals("")) {
							tip = null;
						}
					} catch (RuntimeException e1) {
					}
					return tip;
				} else {
					return null;
				}
			}

		};

		// The header tooltip shows the full column name, found through the model index.
		table.setTableHeader(new JTableHeader(table.getColumnModel()) {
			@Override
			public String getToolTipText(MouseEvent e) {
				Point p = e.getPoint();
				int index = columnModel.getColumnIndexAtX(p.x);
				int realIndex = 
					columnModel.getColumn(index).getModelIndex();			   
				return columnNames.get(realIndex);
			}
		});

		table.setAutoResizeMode(JXTable.AUTO_RESIZE_ALL_COLUMNS);
		// Column reordering and sorting are both off, so view indexes equal model indexes. The
		// class relies on this when it mixes table.getValueAt and tableModel.setValueAt with the
		// same row and column numbers.
		table.getTableHeader().setReorderingAllowed(false);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		table.setSortable(false);

		table.setColumnControlVisible(false);

	}

	/**
	 * Reloads device IDs and reversed flags from the stored config. It runs on the caller's thread,
	 * so the rows are loaded when it returns. The listener is detached during the reload, so
	 * rewriting the rows neither revalidates nor saves the config again.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void updateTableData() {
		try {
			new SwingWorker() {
				
				protected String loadDeviceData() {
					
					// Reattached only in done(), after the rebuilt model has fired its structure
					// event.
					removeTableModelListener();
					
					// With an empty config the rows keep their current values.
					if(!AnzeigePropertiesHelper.getSetwkfkataclickerswbconfig().trim().equals("")) {
						try {
							// clear device id and reversed flag before reloading them from the config
							for(int i = 0; i < rowData.size(); i++) {
								Vector subvector = rowData.get(i);
								// Inserting at 1 shifts the old ID to 2, and removing 2 drops it.
								// For example, [Master, AB12, ...] becomes [Master, "", ...]. The
								// same pair of steps resets the reversed flag at 5.
								subvector.insertElementAt("",  1);
								subvector.removeElementAt(2);
								subvector = rowData.get(i);
								subvector.insertElementAt(false,  5);
								subvector.removeElementAt(6);
							}
							// Entry i fills row i, so the entries must be in row order. Each entry
							// is "ID,type,reversed", the format saveControllerConfig writes. Only
							// "1" counts as reversed: "AB12,Referee 1,1" gives ID AB12 and
							// reversed true. A short entry, or more entries than rows, throws; the
							// rows filled so far are kept and the rest stay cleared.
							String[] refprops = ClickerSerialInterface.getDevicesPropsByMode();
							for(int i = 0; i < refprops.length; i++) {
								String[] refprop = refprops[i].split(",");
								String revstr = refprop[2];
								boolean reverse = false;
								if(revstr.equals("1")) {reverse=true;}
								// A new row vector is built, copying columns 0, 2, 3, 4, 6 and 7
								// from the old row.
								Vector subvector = new Vector();
								subvector.add(rowData.get(i).get(0));
								subvector.add(refprop[0]);
								subvector.add(rowData.get(i).get(2));
								subvector.add(rowData.get(i).get(3));
								subvector.add(rowData.get(i).get(4));
								subvector.add(reverse);
								subvector.add(rowData.get(i).get(6));
								subvector.add(rowData.get(i).get(7));
								rowData.set(i, subvector);
							}
						} catch (Exception e) {
						}
					}
					return "";
				}
				
				@Override
				protected void done() {
					table.clearSelection();
					// setDataVector rebuilds the table columns, which drops renderers set on the
					// old columns, so they are installed again.
					tableModel.setDataVector(rowData, columnNames);
					initRenderersAndActions();
					table.repaint();
					setTableModelListener();
				}

				@Override
				protected Object doInBackground() throws Exception {
					return loadDeviceData();
				}
								
			}.run();
		} catch(Exception e) {}
	}


	@Override
	public void update(int event, String message) {
		// The message is sorted as an error, as a warning or info, or as anything else, which is
		// only printed.
		if (event == 207) {
			try {
				String device = ClickerSerialInterface.getDeviceFromMessage(message);
				if(ClickerSerialInterface.isErrorMessage(message)) {
					String code = ClickerSerialInterface.getErrorCode(message);
					// Error code "111" causes no popup, no log entry and no status change.
					if(!code.equals("111")) {
						AnzeigeMaster.getInstance().appendFadeMessagePopupGeneral(ClickerSerialInterface.getErrorMessageLong(message));
						try {
							AnzeigeMaster.getInstance().getAcp().getLogcomp().getLogger_score().info(" [ERROR] "+ClickerSerialInterface.getErrorMessageLong(message));
							System.out.println("[ERROR] "+ClickerSerialInterface.getErrorMessageLong(message));
						} catch(Exception e) {}
						// The matching device is marked INACTIVE. The image is then chosen by
						// code: 115, 116 and 117 each have their own image, 112 uses the 117
						// image, and any other code uses the hub/master image.
						setDeviceStatus(device, INACTIVE);
						if(checkInactiveStatus()) {
							if(code.equals("115")) {
								showFadeMessage("images/disconnect_clicker_red_115.jpg");
							} else if(code.equals("116")) {
								showFadeMessage("images/disconnect_clicker_blue_116.jpg");
							} else if(code.equals("117")) {
								showFadeMessage("images/disconnect_clicker_both_117.jpg");
							} else if(code.equals("111")) {
								showFadeMessage("images/disconnect_clicker_both_117.jpg");
							} else if(code.equals("112")) {
								showFadeMessage("images/disconnect_clicker_both_117.jpg");
							} else {
								showFadeMessage("images/disconnect_hub_master.jpg");
							}
						} else {
							hideFadeMessage();
						}
					}
					
				} else if(ClickerSerialInterface.isWarningOrInfo(message)) {
					String masterid = "";
					try {
						masterid = table.getValueAt(0, 1).toString().trim().toUpperCase();
					} catch (Exception e1) {}
					// The master ID tells master info apart from device reports. Master info goes
					// to the master row; other reports update battery and signal of the row whose
					// ID matches.
					if(ClickerSerialInterface.isMasterInfo(message, masterid)) {
						showMasterInfo(device, message);
					} else {
						setDeviceBattery(device, ClickerSerialInterface.getBattery(message));
						setDeviceSignal(device, ClickerSerialInterface.getSignal(message));
					}
				} else {
					System.out.println("Clicker Message: "+message);
				}
			} catch(Exception e) {}
		}
		if (event == 208) {
			// Clears the master row, resets every configured device to INACTIVE with zero battery
			// and signal, and refreshes the fade image.
			try {
				clearMasterStatus();
				setAllDevicesStatus(INACTIVE);
				if(AnzeigeMaster.getInstance().isSerialPortOpenClicker()) {
					if(checkInactiveStatus()) {
						showFadeMessage("images/disconnect_hub_master.jpg");
					} else {
						hideFadeMessage();
					}
				} else {
					hideFadeMessage();
				}
			} catch (Exception e) {}
		}
		if (event == 209) {
			clearMasterStatus();
			checkBatteryAndSignal();
			// doClick runs the full (re)pair sequence of the button's listener on this thread.
			repairButton.doClick();
		}
		if (event == 210) {
			clearMasterStatus();
			String masterid = "";
			try {
				masterid = table.getValueAt(0, 1).toString().trim().toUpperCase();		
				// No message is sent when the port is closed or the master ID is empty.
				// stopCheckBatteryAndSignal still runs afterwards.
				if(AnzeigeMaster.getInstance().isSerialPortOpenClicker() && masterid != null && !masterid.equals("")) {
					ClickerSerialInterface.sendSerialMessageSimpleDirectly("s"+masterid.trim()+"CxxxE8#xe");
				}
			} catch (Exception e) {}
			stopCheckBatteryAndSignal();
		}
	}
	
	private void showFadeMessage(String img) {
		AnzeigeMaster.getInstance().showFadeMessageClicker(img);
	}
	
	private void hideFadeMessage() {
		AnzeigeMaster.getInstance().hideFadeMessageClicker();
	}
	
	/**
	 * Returns true at the first row whose status equals INACTIVE. Empty, NEW and assigned statuses
	 * don't count.
	 */
	public boolean checkInactiveStatus() {
		boolean isinactive = false;
		for(int i = 0; i < tableModel.getRowCount(); i++) {
			if(tableModel.getValueAt(i, 2).toString().equals(INACTIVE)) {
				isinactive = true;
				break;
			}
		}
		return isinactive;
	}

	/**
	 * Called from the constructor and again after every reload, because setDataVector replaces the
	 * columns these renderers are set on.
	 */
	private void initRenderersAndActions() {

		table.getColumnModel().getColumn(2).setCellRenderer(
				new StatusComboBoxRenderer());

		table.getColumnModel().getColumn(3).setCellRenderer(
				new BatteryCellRenderer());

		table.getColumnModel().getColumn(4).setCellRenderer(
				new SignalCellRenderer());

		table.getColumnModel().getColumn(5).setCellRenderer(
				new ClickerPanelCheckBoxRenderer());

		// The action command holds the clicked row index as a string.
		Action pairdeviceaction = new AbstractAction() {

			private static final long serialVersionUID = 8678089496277676629L;

			@Override
			public void actionPerformed(ActionEvent e) {
				JTable table = (JTable) e.getSource();
				int row = Integer.valueOf(e.getActionCommand());
				// The device and master IDs are read before the reload below. The reversed flag is
				// read after it.
				String deviceid = table.getValueAt(row, 1).toString().toUpperCase();
				String masterid = "";
				try {
					masterid = table.getValueAt(0, 1).toString().trim().toUpperCase();
				} catch (Exception e1) {
				}
				// The button on the master row (row 0) does nothing.
				if(row > 0) { 
					updateTableData();
					AnzeigeMaster.getInstance().hideFadeMessagePopupGeneral();
					if(AnzeigeMaster.getInstance().isSerialPortOpenClicker() && !masterid.equals("")) {
						if(!deviceid.equals("") && !masterid.equals("")) {
							System.out.println("(Re)Pair Device: "+deviceid);
							String mode = ClickerSerialInterface.getMode(row);
							boolean reverse = (boolean)table.getValueAt(row, 5);
							if(!mode.equals("")) {
								// Unlike (re)pair all, the master is not reset. It gets an info
								// request, then the device is paired, marked assigned and started,
								// with a sleep after each command.
								ClickerSerialInterface.infoMaster(masterid, "");
								try {
									Thread.sleep(SerialConstants.getWB_SLEEP());
								} catch (InterruptedException e1) {}
								System.out.println("Pair Device: "+deviceid+" Mode: "+mode);
								ClickerSerialInterface.pairDevice(masterid, deviceid, mode, reverse);
								tableModel.setValueAt(ACTIVE_ASSIGNED, row, 2);
								try {
									Thread.sleep(SerialConstants.getWB_SLEEP());
								} catch (InterruptedException e1) {}	
								ClickerSerialInterface.startDevice(masterid, deviceid, "2", "2");	
								try {
									Thread.sleep(SerialConstants.getWB_SLEEP());
								} catch (InterruptedException e1) {}
							}
						}
					}
					if(AnzeigeMaster.getInstance().isSerialPortOpenClicker()) {
						if(checkInactiveStatus()) {
							showFadeMessage("images/disconnect_hub_master.jpg");
						} else {
							hideFadeMessage();
						}
					} else {
						hideFadeMessage();
					}
				}
			}
		};
		
		new ButtonColumn(table, pairdeviceaction, 6);

	}

	private void initTableListener() {

		tableModelListener = new TableModelListener() {

			@Override
			public void tableChanged(TableModelEvent tableEvent) {

				try {

					// Edits to the device ID column are acted on, and a tick in the reversed column
					// (5) is saved. Changes this listener makes to other columns fire events that
					// it then ignores.
					int colnum = tableEvent.getColumn();
					int rownum = tableEvent.getFirstRow();

					if (colnum == 1) {
						// An ID must match the regex before trimming, so any space is rejected.
						// After trimming it must be exactly 4 characters and must not be used by
						// another row in any letter case. For example, "ab1" fails on length, and
						// "ab12" fails if another row holds AB12.
						if (!table.getValueAt(rownum, colnum).toString()
								.equals("")) {
							// device ids must be 4 alphanumeric characters and unique
							if (!table
							   .getValueAt(rownum, colnum)
							   .toString()
							   .toUpperCase()
							   .matches("[a-zA-Z0-9]+") 
							   || table
							   .getValueAt(rownum, colnum)
							   .toString()
							   .trim()
							   .toUpperCase().length() != 4
							   || isDeviceIdTaken(table
									   .getValueAt(rownum, colnum)
									   .toString()
									   .trim()
									   .toUpperCase(), rownum)
									   ) {
								// Clearing the ID fires another column-1 event with an empty
								// value. The else branch below handles that event, so the config
								// is saved again.
								tableModel.setValueAt("", rownum, 1);
								tableModel.setValueAt("", rownum, 2);
								tableModel.setValueAt("0", rownum, 3);
								tableModel.setValueAt("0", rownum, 4);
							} else {
								// The ID is unique at this point, so setDeviceStatus finds this
								// same row.
								if(rownum > 0) {
									setDeviceStatus(table
										   .getValueAt(rownum, 1)
										   .toString()
										   .toUpperCase(), NEW);
								}
								if(rownum == 0) {
									// A new master ID clears the master info, and an info request
									// is sent if the port is open.
									clearMasterStatus();
									String masterid = "";
									try {
										masterid = table.getValueAt(0, 1).toString().trim().toUpperCase();
										if(masterid != null && !masterid.equals("") && AnzeigeMaster.getInstance().isSerialPortOpenClicker() && !masterid.equals("")) {
											ClickerSerialInterface.infoMaster(masterid, "");
										}
									} catch (Exception e) {
									}
								}
							}
						} else {
							tableModel.setValueAt("", rownum, 2);
							tableModel.setValueAt("0", rownum, 3);
							tableModel.setValueAt("0", rownum, 4);
						}
						// Every ID change, valid or not, saves the config.
						saveControllerConfig();
					}
					if (colnum == 5) {
						saveControllerConfig();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		
		setTableModelListener();

	}
	
	/**
	 * Swing model listeners can be added twice. Each add must follow a remove, or every edit is
	 * handled once more.
	 */
	public void setTableModelListener() {
		table.getModel().addTableModelListener(tableModelListener);
	}
	public void removeTableModelListener() {
		table.getModel().removeTableModelListener(tableModelListener);
	}

	/**
	 * Writes one "ID,type,reversed" entry per row for all ten rows, joined by ";" and prefixed by
	 * the mode marker. Rows without an ID give entries like ",Referee 2,0".
	 */
	public void saveControllerConfig() {
		System.out.println("--> Save Controller Config");
		String refprops = "";
		for(int i = 0; i < table.getRowCount(); i++) {
			boolean reverse = false;
			String revstr = "0";
			try {
				// A value that is not a Boolean counts as not reversed.
				reverse = (boolean)table.getValueAt(i, 5);
			} catch (Exception e) {}
			if(reverse) {revstr="1";}
			if(i > 0) {refprops+=";";}
			refprops+=table.getValueAt(i, 1).toString().toUpperCase()
				+","+table.getValueAt(i, 0).toString()
				+","+revstr;
		}
		refprops = "##MODE##WKF KUMITE,"+refprops;
		// A config without any mode marker is replaced. If it already has a part for this mode,
		// the parts from getDevicesProps are rejoined with "|" and the one holding this mode is
		// replaced. Otherwise the new part is appended after "|".
		if(AnzeigePropertiesHelper.getSetwkfkataclickerswbconfig().indexOf("##MODE##") == -1) {
			AnzeigePropertiesHelper.setSetwkfkataclickerswbconfig(refprops);
		} else {
			if(AnzeigePropertiesHelper.getSetwkfkataclickerswbconfig().indexOf("##MODE##WKF KUMITE") != -1) {
				String refpropsall = "";
				String[] refpropsmode = ClickerSerialInterface.getDevicesProps();
				for(int i = 0; i < refpropsmode.length; i++) {
					if(i > 0) {refpropsall+="|";}
					if(refpropsmode[i].indexOf("##MODE##WKF KUMITE") > -1) {
						refpropsall+=refprops;
					} else {
						refpropsall+=refpropsmode[i];
					}
				}
				AnzeigePropertiesHelper.setSetwkfkataclickerswbconfig(refpropsall);
			} else {
				AnzeigePropertiesHelper.setSetwkfkataclickerswbconfig(AnzeigePropertiesHelper.getSetwkfkataclickerswbconfig()+"|"+refprops);
			}
		}
		AnzeigePropertiesHelper.saveAnzeigeProps();
	}
	
	/**
	 * Empties the master row's info and status. Errors are ignored.
	 */
	private void clearMasterStatus() {
		try {
			tableModel.setValueAt("", 0, 7);
			tableModel.setValueAt("", 0, 2);
		} catch (Exception e) {}
	}
	
	/**
	 * Starts at row 0, so the master can match too. The stored ID is upper-cased but device is
	 * not, so device must already be upper case to match. Only the first matching row changes.
	 */
	private void setDeviceStatus(String device, String status) {
		for(int i = 0; i < table.getRowCount(); i++) {
			try {
				String devicename = table.getValueAt(i, 1).toString().toUpperCase();
				if(device.equals(devicename)) {
					tableModel.setValueAt(status, i, 2);
					break;
				}
			} catch (Exception e) {}
		}
	}
	
	/**
	 * Starts at row 1, so the master row never gets battery values.
	 */
	private void setDeviceBattery(String device, String value) {
		for(int i = 1; i < table.getRowCount(); i++) {
			try {
				String devicename = table.getValueAt(i, 1).toString().toUpperCase();
				if(device.equals(devicename)) {
					tableModel.setValueAt(value, i, 3);
					break;
				}
			} catch (Exception e) {}
		}
	}
	
	/**
	 * Starts at row 1, so the master row never gets signal values.
	 */
	private void setDeviceSignal(String device, String value) {
		for(int i = 1; i < table.getRowCount(); i++) {
			try {
				String devicename = table.getValueAt(i, 1).toString().toUpperCase();
				if(device.equals(devicename)) {
					tableModel.setValueAt(value, i, 4);
					break;
				}
			} catch (Exception e) {}
		}
	}
		
	/**
	 * Rows without an ID, and the master row, are left unchanged.
	 */
	private void setAllDevicesStatus(String status) {
		for(int i = 1; i < table.getRowCount(); i++) {
			try {
				if(tableModel.getValueAt(i, 1) != null && !tableModel.getValueAt(i, 1).toString().toUpperCase().equals("")) {
					tableModel.setValueAt(status, i, 2);
					tableModel.setValueAt("0", i, 3);
					tableModel.setValueAt("0", i, 4);
				}
			} catch (Exception e) {}
		}
	}
	
	/**
	 * The row being edited is skipped, and id must already be upper case. For example, "AB12" in
	 * row 3 is taken if row 5 holds "ab12".
	 */
	private boolean isDeviceIdTaken(String id, int row) {
		for(int i = 0; i < table.getRowCount(); i++) {
			try {
				if(i==row || tableModel.getValueAt(i, 1) == null || !tableModel.getValueAt(i, 1).toString().toUpperCase().equals(id)) {
					continue;
				} else {
					return true;
				}
			} catch (Exception e) {}
		}
		return false;		
	}
		
	public void checkBatteryAndSignal() {
		return;
	}
	
	public void stopCheckBatteryAndSignal() {
		stopRequested = true;
	}
	
	public void repairAll() {
		repairButton.doClick();
	}
	
	/**
	 * For the master, the battery field is shown as the channel and the signal field as transmit
	 * power. Power 0, 1 and 2 become LOW, MED and HIGH; any other value is shown as received.
	 */
	private void showMasterInfo(String device, String message) {
		try {
			String channel = ClickerSerialInterface.getBattery(message);
			String transpower = ClickerSerialInterface.getSignal(message);
			if(transpower.equals("0")) {
				transpower ="LOW";
			}
			if(transpower.equals("1")) {
				transpower ="MED";
			}
			if(transpower.equals("2")) {
				transpower ="HIGH";
			}
			tableModel.setValueAt("Channel: "+channel+", Transm. Power: "+transpower, 0, 7);
			tableModel.setValueAt(ACTIVE_ASSIGNED, 0, 2);
		} catch (Exception e) {
		}
	}

}
