package org.belrerio.setpp.anzeige;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.belrerio.setpp.anzeige.components.AKAComponent;
import org.belrerio.setpp.anzeige.components.AOComponent;
import org.belrerio.setpp.anzeige.components.ClockComponent;
import org.belrerio.setpp.anzeige.components.MatchRoundComponent;
import org.belrerio.setpp.anzeige.components.SanktionsAKAComponentNew;
import org.belrerio.setpp.anzeige.components.SanktionsAOComponentNew;
import org.belrerio.setpp.anzeige.ticker.Ticker;

// Placeholder: compiles only; its issue fills it in.
public class Anzeige extends JFrame {
	private static final long serialVersionUID = 1L;
	private AnzeigeController acontrol;
	private AKAComponent akacomp;
	private AOComponent aocomp;
	private ClockComponent clock;
	private MatchRoundComponent matchroundcomp;
	private SanktionsAKAComponentNew sakacompnew;
	private SanktionsAOComponentNew saocompnew;
	private Ticker tickerNews;
	private JLabel aka = new JLabel();
	private JLabel ao = new JLabel();
	private boolean akaonright;
	private String matchid = "";

	public Anzeige(AnzeigeController acontrol, int mode, String title, boolean small, boolean second) {
		super(title);
		this.acontrol = acontrol;
	}

	public Anzeige(AnzeigeController acontrol, int mode, String title, boolean small, JPanel target) {
		super(title);
		this.acontrol = acontrol;
	}

	public AnzeigeController getAcontrol() { return acontrol; }
	public AKAComponent getAkacomp() { return akacomp; }
	public AOComponent getAocomp() { return aocomp; }
	public ClockComponent getClock() { return clock; }
	public MatchRoundComponent getMatchroundcomp() { return matchroundcomp; }
	public SanktionsAKAComponentNew getSakacompnew() { return sakacompnew; }
	public SanktionsAOComponentNew getSaocompnew() { return saocompnew; }
	public Ticker getTickerNews() { return tickerNews; }
	public JLabel getAka() { return aka; }
	public JLabel getAo() { return ao; }
	public int getAkaPoints() { return 0; }
	public int getAoPoints() { return 0; }
	public boolean isAkaonright() { return akaonright; }
	public String getMatchid() { return matchid; }
	public void setMatchid(String matchid) { this.matchid = matchid; }
	public void setAkanr(int nr) { }
	public void setAonr(int nr) { }
	public void setNames(String aka, String ao, String category) { }
	public void setAkaText(String text) { }
	public void setAoText(String text) { }
	public void setFlagAka(String code) { }
	public void setFlagAo(String code) { }
	public void setNameFontSize(int size) { }
	public void setWindowTitle() { }
	public void updateDisplayGraphicDevice() { }
	public void checkDisplayGraphicDevice2() { }
}
