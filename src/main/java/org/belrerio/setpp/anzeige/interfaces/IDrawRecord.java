package org.belrerio.setpp.anzeige.interfaces;

/**
 * The draw sheet of a host program that embeds the control panel. The winner buttons write the
 * result into it at the positions handed in with updateWriteModePosition.
 */
public interface IDrawRecord {

	void setPoints(int akaX, int akaY, int aoX, int aoY, int pointsAka, int pointsAo);

	void setWinner(int x, int y, int normalWidth, int normalHeight);

	/**
	 * @param side 0 for AKA (and for a tie), 1 for AO
	 */
	void setWintype(int akaX, int akaY, int aoX, int aoY, int side, int wintypeId);

	void checkCloseOnWinner();
}
