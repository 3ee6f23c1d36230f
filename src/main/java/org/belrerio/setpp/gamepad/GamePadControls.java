package org.belrerio.setpp.gamepad;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Button picker of one gamepad: while it is visible, GamePad binds the next pressed button to the
 * slot given by redblue (1 to 3 red, 4 to 6 blue) and closes it.
 */
public class GamePadControls extends JFrame
{
	private static final long serialVersionUID = 1L;
	private JPanel panel;
	private JLabel actionLabel;
	private int redblue;

	public GamePadControls(String title)
	{
		super(title);
		panel = new JPanel(new GridLayout(2, 1));
		panel.add(new JLabel("Press the button on the gamepad", JLabel.CENTER));
		actionLabel = new JLabel("", JLabel.CENTER);
		actionLabel.setFont(new Font("Dialog", Font.BOLD, 16));
		panel.add(actionLabel);
		getContentPane().add(panel, BorderLayout.CENTER);
		setSize(360, 160);
		setLocationRelativeTo(null);
		// closing the window ends the picking without a binding
		setDefaultCloseOperation(HIDE_ON_CLOSE);
	}
	public void setBorderText(String text)
	{
		panel.setBorder(new TitledBorder(text));
	}
	public void setAction(String action)
	{
		actionLabel.setText(action);
	}
	public void setRedblue(int redblue)
	{
		this.redblue = redblue;
	}
	public int getRedblue()
	{
		return redblue;
	}
	public void close()
	{
		// Hidden at once (also from the polling thread), so the next press is not bound again.
		setVisible(false);
	}
}
