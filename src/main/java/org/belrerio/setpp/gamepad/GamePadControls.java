package org.belrerio.setpp.gamepad;

import javax.swing.JFrame;

// Placeholder: compiles only; its issue fills it in.
public class GamePadControls extends JFrame {
	private static final long serialVersionUID = 1L;
	private int redblue;
	public GamePadControls(String title) {
		super(title);
	}
	public void setBorderText(String s) {
	}
	public void setAction(String s) {
	}
	public void setRedblue(int r) {
		redblue = r;
	}
	public int getRedblue() {
		return redblue;
	}
	public void close() {
		setVisible(false);
	}
}
