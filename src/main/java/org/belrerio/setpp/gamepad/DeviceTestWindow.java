package org.belrerio.setpp.gamepad;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import net.java.games.input.Component;
import net.java.games.input.Controller;
import net.java.games.input.Event;

/**
 * Test window of one gamepad: lists its components with their last value and logs every event
 * GamePad hands over while the window is visible.
 */
public class DeviceTestWindow extends JFrame
{
	private static final long serialVersionUID = 1L;
	private Component[] components;
	private DefaultTableModel tableModel;
	private JTextArea eventLog;

	public DeviceTestWindow(String title, Controller controller)
	{
		super(title);
		components = controller.getComponents();
		tableModel = new DefaultTableModel(new Object[] { "Component", "Identifier", "Value" }, 0)
		{
			private static final long serialVersionUID = 1L;
			@Override
			public boolean isCellEditable(int row, int column)
			{
				return false;
			}
		};
		for(int i = 0; i < components.length; i++)
		{
			tableModel.addRow(new Object[] { components[i].getName(), components[i].getIdentifier().getName(), "" });
		}
		eventLog = new JTextArea(8, 30);
		eventLog.setEditable(false);
		getContentPane().add(new JScrollPane(new JTable(tableModel)), BorderLayout.CENTER);
		getContentPane().add(new JScrollPane(eventLog), BorderLayout.SOUTH);
		setSize(420, 500);
		setLocationRelativeTo(null);
		setDefaultCloseOperation(HIDE_ON_CLOSE);
	}
	public void showEvent(Event event)
	{
		// called from the polling thread, so the event's values are copied before going to the EDT
		final Component component = event.getComponent();
		final float value = event.getValue();
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				for(int i = 0; i < components.length; i++)
				{
					if(components[i] == component)
						tableModel.setValueAt(value, i, 2);
				}
				eventLog.append(component.getName() + ": " + value + "\n");
				eventLog.setCaretPosition(eventLog.getDocument().getLength());
			}
		});
	}
}
