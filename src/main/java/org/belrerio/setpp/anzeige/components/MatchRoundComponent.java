/*
 * Keeps a record of each finished round of a match and draws it as a row of coloured round labels,
 * followed by a caption for the round in progress. Results enter through addRound and leave
 * through removeLastRound or reset. They are held in nine lists that share one index per finished
 * round. Each draw rebuilds roundsPanel from scratch using roundWinners, akaPoints and aoPoints.
 * Registered as a listener for its match mode, the component redraws, resets or renews the caption
 * when the controller passes it event 128, 44 or 133. The number of rounds comes from the
 * properties helper, not from these lists.
 */
package org.belrerio.setpp.anzeige.components;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.belrerio.setpp.anzeige.AnzeigeController;
import org.belrerio.setpp.anzeige.circlelabel.JCircleLabelRoundedEdge;
import org.belrerio.setpp.anzeige.constants.MainConstants;
import org.belrerio.setpp.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setpp.anzeige.ressource.AnzeigeResource;

public class MatchRoundComponent extends JPanel implements IAnzeigeEventListener{
	private static final long serialVersionUID = -1295753154920288726L;
	/**
	 * Used as an index into the round font array and as the key for the controller's listener
	 * list, so it must be a valid index there; the constructor overwrites this default.
	 */
	private int matchMode = 3;
	

	/**
	 * Parallel lists: entry i of each belongs to finished round i, and addRound, removeLastRound
	 * and reset keep all nine the same length.
	 */
	private ArrayList<Integer> akaPoints = new ArrayList<Integer>();
	private ArrayList<Integer> aoPoints = new ArrayList<Integer>();
	/**
	 * Winner code per round: 0 is a draw (grey), 1 is aka and 2 is ao; any other value is stored
	 * but draws no label.
	 */
	private ArrayList<Integer> roundWinners = new ArrayList<Integer>();
	
	private ArrayList<Integer> akaYuko = new ArrayList<Integer>();
	private ArrayList<Integer> akaWazaari = new ArrayList<Integer>();
	private ArrayList<Integer> akaIppon = new ArrayList<Integer>();
	private ArrayList<Integer> aoYuko = new ArrayList<Integer>();
	private ArrayList<Integer> aoWazaari = new ArrayList<Integer>();
	private ArrayList<Integer> aoIppon = new ArrayList<Integer>();
	
	private AnzeigeController controller;
	private boolean logging;
	
	
	private JPanel roundsPanel;
	
	private Color color;
	/**
	 * When true, ao's points are written before aka's in each round label.
	 */
	private boolean akaOnRight = false;
	
	private JLabel roundLabel = new JLabel(AnzeigeResource.getResourceString("general.round.winner") + " 1");
	

    
	/**
	 * Order matters: initComponent creates roundsPanel, which the first draw needs, and
	 * registration comes last so events only reach a fully built panel.
	 */
	public MatchRoundComponent(Color colorb, int mode, AnzeigeController acontrol, boolean logging){
		this.matchMode = mode;
		this.color = colorb;
		this.controller = acontrol;
		this.logging = logging;
		setOpaque(true);
		initComponent();
		updateRoundsAddLabelRound();
		registerPanel();
	}
	
	@Override
	public void registerPanel(){

		controller.getListeners(matchMode).add(this);
	}
	
	public void initComponent(){
		roundLabel.setFont(MainConstants.DISPLAY_FONT_MATCHES_ROUND[matchMode]);
		// The caption colour follows the configured background: the value "black" picks
		// NAME_COLOR, and anything else picks NAME_COLOR_WHITE.
		if (AnzeigePropertiesHelper.getBackground().equals("black")) roundLabel.setForeground(MainConstants.NAME_COLOR);
		else roundLabel.setForeground(MainConstants.NAME_COLOR_WHITE);
		
		roundsPanel = new JPanel();
		roundsPanel.setBackground(color);
	
		add(roundsPanel);
	}

	/**
	 * Returns to the state before round 1. With no winners left, addRoundText shows the caption
	 * for round 1 when more than one round is configured. The score detail lists are cleared as
	 * well, although they are not drawn.
	 */
	public void reset(){
		roundsPanel.removeAll();
		roundWinners.clear();
		akaPoints.clear();
		aoPoints.clear();
		addRoundText();
		roundsPanel.revalidate();
		roundsPanel.repaint();
		
		akaYuko.clear();
		akaWazaari.clear();
		akaIppon.clear();
		aoYuko.clear();
		aoWazaari.clear();
		aoIppon.clear();
	}
	
	/**
	 * Redraws the finished rounds without the caption for the round in progress.
	 */
	public void updateRounds(){
		roundsPanel.removeAll();
		createRounds();
		roundsPanel.revalidate();
		roundsPanel.repaint();
	}
	
	public void updateRoundsAddLabelRound(){
		roundsPanel.removeAll();
		createRounds();
		addRoundText();
		roundsPanel.revalidate();
		roundsPanel.repaint();
	}
	
	/**
	 * One more than the number of finished rounds, e.g. two recorded winners give round 3.
	 */
	public int getActualRound(){
		return roundWinners.size()+1;
	}
	
	/**
	 * Shows the caption only for multi-round matches and only while a round is still to be fought.
	 * With 3 rounds configured and 2 winners recorded, round 3 is within 3 and the label reads
	 * round 3 / 3; after a third winner, 4 exceeds 3 and nothing is added.
	 */
	public void addRoundText(){
		if (Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds()) > 1){
			if (getActualRound() <= Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds())){
				updateRoundText();
				roundsPanel.add(roundLabel);
			}
		}
	}
	
	/**
	 * A non-numeric property yields 0 rather than an exception.
	 */
	public int getNumberOfRounds(){
		try{
			return Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds());
		}catch(NumberFormatException e){
			return 0;
		}
	}
	
	public void updateRoundText(){
		roundLabel.setText(AnzeigeResource.getResourceString("general.round.winner") + " " + getActualRound() + " / " + AnzeigePropertiesHelper.getPpnumberofrounds());
	}

	
	/**
	 * Adds one label per finished round, coloured by its winner code; the text is R, the 1-based
	 * round number and the two scores. For index 1 with aka 3 and ao 1 it reads "R2 3:1 ", or "R2
	 * 1:3 " when akaOnRight is set. akaPoints and aoPoints must hold at least as many entries as
	 * roundWinners.
	 */
	public void createRounds(){
		for(int i=0;i<roundWinners.size();i++){
			if (roundWinners.get(i) == 0){ //Hikiwake
				JCircleLabelRoundedEdge labelround = new JCircleLabelRoundedEdge("");
				labelround.setOpaque(false);
				labelround.setBackground(Color.GRAY);
				labelround.setForeground(MainConstants.MATCHES_ROUND_COLOR);

				labelround.setFont(MainConstants.DISPLAY_FONT_MATCHES_ROUND[matchMode]);
				
				if (akaOnRight) labelround.setText("R" + (i+1) + " "+String.valueOf(aoPoints.get(i))+":"+String.valueOf(akaPoints.get(i))+" ");
				else labelround.setText("R" + (i+1) + " "+String.valueOf(akaPoints.get(i))+":"+String.valueOf(aoPoints.get(i))+" ");
				
				roundsPanel.add(labelround);
			}
			if (roundWinners.get(i) == 1){ //Aka
				JCircleLabelRoundedEdge labelround = new JCircleLabelRoundedEdge("");
				labelround.setOpaque(false);
				labelround.setBackground(MainConstants.AKA_COLOR);
				labelround.setForeground(MainConstants.MATCHES_ROUND_COLOR);	
				labelround.setFont(MainConstants.DISPLAY_FONT_MATCHES_ROUND[matchMode]);
			
				if (akaOnRight) labelround.setText("R" + (i+1) + " "+String.valueOf(aoPoints.get(i))+":"+String.valueOf(akaPoints.get(i))+" ");
				else labelround.setText("R" + (i+1) + " "+String.valueOf(akaPoints.get(i))+":"+String.valueOf(aoPoints.get(i))+" ");
					

				roundsPanel.add(labelround);
				
			}
			if (roundWinners.get(i) == 2){ //Ao
				JCircleLabelRoundedEdge labelround = new JCircleLabelRoundedEdge("");
				labelround.setOpaque(false);
				labelround.setBackground(MainConstants.AO_COLOR);
				labelround.setForeground(MainConstants.MATCHES_ROUND_COLOR);
				labelround.setFont(MainConstants.DISPLAY_FONT_MATCHES_ROUND[matchMode]);
				
				if (akaOnRight) labelround.setText("R" + (i+1) + " "+String.valueOf(aoPoints.get(i))+":"+String.valueOf(akaPoints.get(i))+" ");
				else labelround.setText("R" + (i+1) + " "+String.valueOf(akaPoints.get(i))+":"+String.valueOf(aoPoints.get(i))+" ");
					
				roundsPanel.add(labelround);
			}
		}
	
	}
	
	
	/**
	 * Only records the round; call updateRounds or updateRoundsAddLabelRound afterwards to show
	 * it.
	 */
	public void addRound(int winner, int akapoint, int aopoint,int aka_yuko, int aka_wazaari, int aka_ippon,int ao_yuko, int ao_wazaari, int ao_ippon){
		roundWinners.add(winner);
		akaPoints.add(akapoint);
		aoPoints.add(aopoint);
		akaYuko.add(aka_yuko);
		akaWazaari.add(aka_wazaari);
		akaIppon.add(aka_ippon);
		aoYuko.add(ao_yuko);
		aoWazaari.add(ao_wazaari);	
		aoIppon.add(ao_ippon);
	}
	
	/**
	 * Drops the newest entry from all nine lists together. With no rounds it does nothing, and
	 * like addRound it does not redraw.
	 */
	public void removeLastRound(){
		if (roundWinners.size() > 0){
			roundWinners.remove(roundWinners.size()-1);
			akaPoints.remove(akaPoints.size()-1);
			aoPoints.remove(aoPoints.size()-1);
			akaYuko.remove(akaYuko.size()-1);
			akaWazaari.remove(akaWazaari.size()-1);
			akaIppon.remove(akaIppon.size()-1);
			aoYuko.remove(aoYuko.size()-1);
			aoWazaari.remove(aoWazaari.size()-1);
			aoIppon.remove(aoIppon.size()-1);			
		}
	}

	
	/**
	 * These getters return the live lists, and each setter replaces a single list, so a caller
	 * using them must keep the parallel lists aligned itself.
	 */
	public ArrayList<Integer> getAkapoints() {
		return akaPoints;
	}

	public void setAkapoints(ArrayList<Integer> akapoints) {
		this.akaPoints = akapoints;
	}

	public ArrayList<Integer> getAopoints() {
		return aoPoints;
	}

	public void setAopoints(ArrayList<Integer> aopoints) {
		this.aoPoints = aopoints;
	}


	public ArrayList<Integer> getRoundwinner() {
		return roundWinners;
	}

	public void setRoundwinner(ArrayList<Integer> roundwinner) {
		this.roundWinners = roundwinner;
	}

	
	public boolean isAkaonright() {
		return akaOnRight;
	}

	public void setAkaonright(boolean akaonright) {
		this.akaOnRight = akaonright;
	}
	


	/**
	 * Events 128, 44 and 133 each trigger one action, and other events are ignored. The checks are
	 * separate ifs, so each event is tested against all three.
	 */
	@Override
	public void update(int event, String message) {
		if (event == 128){
			updateRoundsAddLabelRound();
		}
		
		if (event == 44) reset();
		if(event == 133) updateRoundText();
		
	}
	
	/**
	 * Counts rounds with winner code 1; getRoundsWonAo does the same for code 2, and draws (code
	 * 0) count for neither.
	 */
	public int getRoundsWonAka(){
		int akawins = 0;
		for(int i=0; i<roundWinners.size();i++){
			if(this.roundWinners.get(i) == 1) akawins++;
		}
		
		return akawins;
	}
	
	public int getRoundsWonAo(){
		int aowins = 0;
		for(int i=0; i<roundWinners.size();i++){
			if(this.roundWinners.get(i) == 2) aowins++;
		}
		
		return aowins;
	}
	
	/**
	 * Sums the per-round points, so with no rounds both totals are 0.
	 */
	public int getTotalPointsAka(){
		int akapointscount = 0;
		for(int i=0;i<akaPoints.size();i++){
			akapointscount += akaPoints.get(i);
		}
		return akapointscount;
	}
	
	public int getTotalPointsAo(){
		int aopointscount = 0;
		for(int i=0;i<aoPoints.size();i++){
			aopointscount += aoPoints.get(i);
		}
		return aopointscount;
	}

	public ArrayList<Integer> getAkapoints_yuko() {
		return akaYuko;
	}

	public void setAkapoints_yuko(ArrayList<Integer> akapoints_yuko) {
		this.akaYuko = akapoints_yuko;
	}

	public ArrayList<Integer> getAkapoints_wazaari() {
		return akaWazaari;
	}

	public void setAkapoints_wazaari(ArrayList<Integer> akapoints_wazaari) {
		this.akaWazaari = akapoints_wazaari;
	}

	public ArrayList<Integer> getAkapoints_ippon() {
		return akaIppon;
	}

	public void setAkapoints_ippon(ArrayList<Integer> akapoints_ippon) {
		this.akaIppon = akapoints_ippon;
	}

	public ArrayList<Integer> getAopoints_yuko() {
		return aoYuko;
	}

	public void setAopoints_yuko(ArrayList<Integer> aopoints_yuko) {
		this.aoYuko = aopoints_yuko;
	}

	public ArrayList<Integer> getAopoints_wazaari() {
		return aoWazaari;
	}

	public void setAopoints_wazaari(ArrayList<Integer> aopoints_wazaari) {
		this.aoWazaari = aopoints_wazaari;
	}

	public ArrayList<Integer> getAopoints_ippon() {
		return aoIppon;
	}

	public void setAopoints_ippon(ArrayList<Integer> aopoints_ippon) {
		this.aoIppon = aopoints_ippon;
	}


	
	
	
}
