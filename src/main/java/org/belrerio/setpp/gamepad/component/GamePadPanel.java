package org.belrerio.setpp.gamepad.component;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import net.java.games.input.Component;

import org.jdesktop.swingx.JXTable;
import org.belrerio.setpp.anzeige.AnzeigeController;
import org.belrerio.setpp.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setpp.anzeige.utils.FehlerFenster;
import org.belrerio.setpp.extension.serialinterface.wbclicker.ClickerPanel;
import org.belrerio.setpp.gamepad.GamePad;
import org.belrerio.setpp.gamepad.GamePadLoader;
import org.belrerio.setpp.gamepad.component.renderer.StatusComboBoxRenderer;
import org.belrerio.setpp.swing.components.FadeGamepadInactivePopup;

/**
 * Setup panel for the gamepads: one row per found gamepad (row = gamepad index). The columns are
 * gamepad, referee, the six score buttons (2 to 7, as in events 156 and 157), status and test.
 * Clicking a button cell sends 156 "index_col" (the gamepad opens its button picker), the test cell
 * 159 "index" (device test window); 155 and 157 from the gamepads update the rows.
 */
public class GamePadPanel extends JPanel implements IAnzeigeEventListener
{
	private static final long serialVersionUID = 1L;

	private static final int COL_REFEREE = 1;
	private static final int COL_STATUS = 8;
	private static final int COL_TEST = 9;
	private static final String NO_BUTTON = "set";

	private AnzeigeController acontrol;
	private int mode;
	private GamePadLoader gploader;

	private JXTable table;
	private DefaultTableModel tableModel;
	private TableModelListener tableModelListener;
	private JCheckBox enableBox;
	private JButton searchButton;
	private FadeGamepadInactivePopup inactivePopup;

	public GamePadPanel(AnzeigeController acontrol, int mode, boolean searchOnStart)
	{
		this.acontrol = acontrol;
		this.mode = mode;
		this.gploader = new GamePadLoader(acontrol, mode);

		initTable();
		initLayout();
		registerPanel();

		// The gamepads are searched at start only when they are switched on (ppenablegamepad).
		if(searchOnStart && isGamepadEnabled())
		{
			searchGamepads();
		}
	}

	@Override
	public void registerPanel()
	{
		acontrol.getListenersLast(mode).add(this);
	}

	/**
	 * The index-th "_"-separated field of an event message as a number, or -1 when the field is
	 * missing or not a number. For example "1_4_2_Button 3" gives 1 for index 0 and 2 for index 2.
	 */
	public static int getIntFromMessage(String message, int index)
	{
		try
		{
			return Integer.parseInt(message.split("_")[index].trim());
		}
		catch(Exception e)
		{
			return -1;
		}
	}

	private static boolean isGamepadEnabled()
	{
		return "true".equals(AnzeigePropertiesHelper.getPpenablegamepad());
	}

	private void initLayout()
	{
		setLayout(new BorderLayout());

		enableBox = new JCheckBox("Use gamepads", isGamepadEnabled());
		enableBox.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				AnzeigePropertiesHelper.setPpenablegamepad(enableBox.isSelected() ? "true" : "false");
				AnzeigePropertiesHelper.saveAnzeigeProps();
				if(enableBox.isSelected())
				{
					searchGamepads();
				}
				else
				{
					gploader.stopAllGamepads();
					gploader.removeAllControllers();
					updateTableData();
					hideInactivePopup();
				}
				searchButton.setEnabled(enableBox.isSelected());
			}
		});
		searchButton = new JButton("Search gamepads");
		searchButton.setEnabled(isGamepadEnabled());
		searchButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				searchGamepads();
			}
		});

		JPanel pnorth = new JPanel();
		pnorth.add(enableBox);
		pnorth.add(searchButton);
		add(pnorth, BorderLayout.NORTH);

		JScrollPane scp = new JScrollPane(table);
		scp.setPreferredSize(new Dimension(500, 250));
		add(scp, BorderLayout.CENTER);
	}

	private void initTable()
	{
		String[] columnNames = { "Gamepad", "Referee", "Red 1 (Yuko)", "Red 2 (Waza-ari)", "Red 3 (Ippon)",
				"Blue 1 (Yuko)", "Blue 2 (Waza-ari)", "Blue 3 (Ippon)", "Status", "Test" };
		tableModel = new DefaultTableModel(columnNames, 0)
		{
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex)
			{
				return columnIndex == COL_REFEREE;
			}
		};
		table = new JXTable(tableModel);
		table.setAutoResizeMode(JXTable.AUTO_RESIZE_OFF);
		table.getTableHeader().setReorderingAllowed(false);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setSortable(false);
		table.setColumnControlVisible(false);

		// referee 0 = none, 1 to 10, 11 = not used (getRefereeNumber maps all others to 11)
		JComboBox<Integer> refereeBox = new JComboBox<Integer>();
		for(int i = 0; i <= 11; i++)
		{
			refereeBox.addItem(i);
		}
		table.getColumnModel().getColumn(COL_REFEREE).setCellEditor(new DefaultCellEditor(refereeBox));
		table.getColumnModel().getColumn(COL_STATUS).setCellRenderer(new StatusComboBoxRenderer());

		// A click on a button cell opens the gamepad's button picker (156 "index_col"), a click on
		// the test cell its device test window (159 "index").
		table.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				int row = table.rowAtPoint(e.getPoint());
				int col = table.columnAtPoint(e.getPoint());
				if(row < 0)
					return;
				if(col >= 2 && col <= 7)
					acontrol.notifyListeners(156, row + "_" + col);
				if(col == COL_TEST)
					acontrol.notifyListeners(159, "" + row);
			}
		});
		int[] widths = { 130, 45, 75, 75, 75, 75, 75, 75, 150, 45 };
		for(int i = 0; i < widths.length; i++)
		{
			table.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
		}

		tableModelListener = new TableModelListener()
		{
			@Override
			public void tableChanged(TableModelEvent tableEvent)
			{
				if(tableEvent.getType() == TableModelEvent.UPDATE && tableEvent.getColumn() == COL_REFEREE)
				{
					int row = tableEvent.getFirstRow();
					try
					{
						int referee = Integer.parseInt(tableModel.getValueAt(row, COL_REFEREE).toString());
						GamePad gp = gploader.getFoundControllers().get(row);
						if(referee != gp.getReferee() && !gploader.updateRefereeID(row, referee))
						{
							tableModel.setValueAt(gp.getReferee(), row, COL_REFEREE);
							new FehlerFenster("Referee " + referee + " is already assigned to another gamepad!");
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		};
		tableModel.addTableModelListener(tableModelListener);
	}

	/**
	 * Searches the gamepads again, applies the saved assignment (ppgamepadconfig) and shows them.
	 */
	public void searchGamepads()
	{
		gploader.searchForControllers();
		gploader.loadRefereesFromProps();
		updateTableData();
		if(gploader.allGamePadsAlive())
		{
			hideInactivePopup();
		}
	}

	/**
	 * Rebuilds the rows from the found gamepads. The referee listener is detached meanwhile, so
	 * filling the rows does not count as a referee change.
	 */
	private void updateTableData()
	{
		final ArrayList<GamePad> gamepads = new ArrayList<GamePad>(gploader.getFoundControllers());
		runOnEDT(new Runnable()
		{
			@Override
			public void run()
			{
				tableModel.removeTableModelListener(tableModelListener);
				tableModel.setRowCount(0);
				for(int i = 0; i < gamepads.size(); i++)
				{
					GamePad gp = gamepads.get(i);
					tableModel.addRow(new Object[] { gp.getIndex() + ": " + gp.getController().getName(), gp.getReferee(),
							buttonText(gp.getRedscorecomp()), buttonText(gp.getRedscorecomp2()), buttonText(gp.getRedscorecomp3()),
							buttonText(gp.getBluescorecomp()), buttonText(gp.getBluescorecomp2()), buttonText(gp.getBluescorecomp3()),
							statusText(gp.getStatus()), "Test" });
				}
				tableModel.addTableModelListener(tableModelListener);
			}
		});
	}

	private static String buttonText(Component comp)
	{
		if(comp == null)
			return NO_BUTTON;
		return comp.getName().replace("_", " ");
	}

	/**
	 * GamePad status numbers: 1 init, 2 no referee, 3 referee, 4 disconnected, 5 referee 11.
	 */
	public static String statusText(int status)
	{
		switch(status)
		{
		case GamePad.STATUS_INIT:
			return ClickerPanel.NEW;
		case GamePad.STATUS_NO_REFEREE:
			return ClickerPanel.ACTIVE_UNASSIGNED;
		case GamePad.STATUS_REFEREE:
			return ClickerPanel.ACTIVE_ASSIGNED;
		case GamePad.STATUS_DISCONNECTED:
			return ClickerPanel.INACTIVE;
		case GamePad.STATUS_REFEREE_11:
			return ClickerPanel.NOT_USED;
		default:
			return "";
		}
	}

	@Override
	public void update(int event, final String message)
	{
		if(event == 155)
		{
			// "index_referee_status": a master also sets its sub gamepads' status, so every row is
			// refreshed from its gamepad.
			final int status = getIntFromMessage(message, 2);
			final ArrayList<GamePad> gamepads = new ArrayList<GamePad>(gploader.getFoundControllers());
			runOnEDT(new Runnable()
			{
				@Override
				public void run()
				{
					for(int i = 0; i < gamepads.size() && i < tableModel.getRowCount(); i++)
					{
						tableModel.setValueAt(statusText(gamepads.get(i).getStatus()), i, COL_STATUS);
					}
					if(status == GamePad.STATUS_DISCONNECTED)
					{
						showInactivePopup();
					}
				}
			});
		}
		if(event == 157)
		{
			// "index_referee_col_Button name"; an empty name clears the cell
			final int row = getIntFromMessage(message, 0);
			final int col = getIntFromMessage(message, 2);
			String[] fields = message.split("_", 4);
			final String name = fields.length > 3 ? fields[3] : "";
			runOnEDT(new Runnable()
			{
				@Override
				public void run()
				{
					if(row >= 0 && row < tableModel.getRowCount() && col >= 2 && col <= 7)
					{
						tableModel.setValueAt(name.equals("") ? NO_BUTTON : name, row, col);
					}
				}
			});
		}
	}

	private void showInactivePopup()
	{
		if(inactivePopup == null)
			inactivePopup = new FadeGamepadInactivePopup();
		inactivePopup.setVisible(true);
		inactivePopup.setAlwaysOnTop(true);
	}

	private void hideInactivePopup()
	{
		if(inactivePopup != null)
			inactivePopup.setVisible(false);
	}

	private static void runOnEDT(Runnable runnable)
	{
		if(SwingUtilities.isEventDispatchThread())
			runnable.run();
		else
			SwingUtilities.invokeLater(runnable);
	}

	public GamePadLoader getGploader()
	{
		return gploader;
	}
}
