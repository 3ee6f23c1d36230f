/*
 * Shows two rows of sanction labels, C1 and C2, each with a title label and four level labels C,
 * K, HC and H, and keeps their colours in step with checkboxes held by the AnzeigeMaster
 * singleton. The constructor builds and styles the labels and then registers the panel as a
 * listener with the controller. Events 25 to 40 make updateSanctionLabels reread the checkboxes
 * and recolour all eight level labels. Events 44 and 128 make reset restore the idle look. The
 * getSanction methods read each row's level back from which label foregrounds hold activeColor.
 */
package org.belrerio.setpp.anzeige.components;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.belrerio.setpp.anzeige.AnzeigeController;
import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.circlelabel.JCircleLabel;
import org.belrerio.setpp.anzeige.constants.MainConstants;
import org.belrerio.setpp.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;

/**
 * Listener panel whose displayed state lives only in the label foreground colours; the getters
 * derive the sanction level from those colours, so any code that recolours the labels also changes
 * what the getters report.
 */
public class SanktionsAOComponent extends JPanel implements IAnzeigeEventListener{
	
	private static final long serialVersionUID = -1295753154920288726L;
	
	/**
	 * Index into the MainConstants font arrays; the constructor always overwrites the default 3,
	 * and the value must lie within the range of those arrays.
	 */
	private int fontIndex = 3;
	/**
	 * Foreground marking a lit level label; the getters compare label foregrounds against this
	 * exact object with ==.
	 */
	private Color activeColor = MainConstants.SANKTIONS_COLOR_ACTIVE;
	private Color aoColor = MainConstants.AO_COLOR;
	/**
	 * Foreground for unlit level labels; chosen by checkBackground and possibly replaced by
	 * DARK_GRAY in initComponent.
	 */
	private Color inactiveColor = MainConstants.SANKTIONS_COLOR;
	/**
	 * Background passed to the constructor; used for the inner panel and for every label that is
	 * not lit.
	 */
	private Color backgroundColor;
	
	/**
	 * Row C1: a title label followed by the level labels C, K, HC and H, in the order they are
	 * added to the grid.
	 */
	private JCircleLabel c1Title;
	private JCircleLabel c1CLabel;
	private JCircleLabel c1KLabel;
	private JCircleLabel c1HcLabel;
	private JCircleLabel c1HLabel;

	private JCircleLabel c2Title;
	private JCircleLabel c2CLabel;
	private JCircleLabel c2KLabel;
	private JCircleLabel c2HcLabel;
	private JCircleLabel c2HLabel;
	/**
	 * Source of the listener list this panel joins; it is indexed by fontIndex.
	 */
	private AnzeigeController controller;
	/**
	 * When true, the two-row grid and the background-based inactive colour are kept even without
	 * the simple design.
	 */
	private boolean logging;
	
	// Konstruktor
	public SanktionsAOComponent(Color background, int fontIndex,
			AnzeigeController controller, boolean logging) {
		
		// All ten labels are created before any styling or registration, so no later step meets a
		// null label.
		c1Title = new JCircleLabel("C1");
		c1CLabel = new JCircleLabel("C");
		c1KLabel = new JCircleLabel("K");
		c1HcLabel = new JCircleLabel("HC");
		c1HLabel = new JCircleLabel("H");
		c2Title = new JCircleLabel("C2");
		c2CLabel = new JCircleLabel("C");
		c2KLabel = new JCircleLabel("K");
		c2HcLabel = new JCircleLabel("HC");
		c2HLabel = new JCircleLabel("H");
		// The background must be stored before initComponent, which copies it onto the inner panel
		// and onto every label.
		this.backgroundColor = background;
		this.fontIndex = fontIndex;
		this.controller = controller;
		this.logging = logging;
		
		// A 1x1 grid makes the single inner panel added by initComponent fill this component.
		setLayout(new GridLayout(1, 1));
		
		//Ist der Hintergudn weiss oder schwarz ?
		checkBackground();

		// This outer panel paints no background of its own; the stored colour is set on it, but
		// the visible fill comes from the inner panel.
		setOpaque(false);
		setBackground(this.backgroundColor);

		// Must run after checkBackground, because initComponent may override the inactive colour
		// that checkBackground picked, and the override has to win.
		initComponent();
		// Registration comes last, so update calls arrive only after every label has been built
		// and styled.
		registerPanel();
	}
	
	
	/**
	 * Picks the unlit colour from the configured background. Any value other than "black",
	 * including a different letter case, selects SANKTIONS_COLOR_BLACK, and only exactly "black"
	 * selects SANKTIONS_COLOR.
	 */
	public void checkBackground(){
		if(!AnzeigePropertiesHelper.getBackground().equals("black")){
			this.inactiveColor = MainConstants.SANKTIONS_COLOR_BLACK;
		}
		else{
			this.inactiveColor = MainConstants.SANKTIONS_COLOR;
		}
	}
	
	
	/**
	 * Joins the listener list for this panel's fontIndex, so this panel receives update calls for
	 * that index.
	 */
	@Override
	public void registerPanel() {
		controller.getListeners(fontIndex).add(this);
	}

	/**
	 * Builds the inner grid, gives every label its font, colour, alignment and transparency, and
	 * adds the labels row by row.
	 */
	public void initComponent(){
		JPanel panel = new JPanel();
		panel.setBackground(this.backgroundColor);
		// The default is two rows of five: the C1 title and its four levels in the first row, then
		// C2 in the second.
		panel.setLayout(new GridLayout(2, 5, 2, 2));
		
		// Unless the simple design is switched on ("true") or logging is set, all ten labels go
		// into a single row of ten instead.
		if(!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && !this.logging){
			panel.setLayout(new GridLayout(1, 10, 2, 2));
			// In that single-row layout the unlit colour becomes DARK_GRAY whatever
			// checkBackground chose, and reset and updateSanctionLabels keep using it.
			this.inactiveColor = Color.DARK_GRAY;
		}
		
		//C1
		this.c1Title.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[fontIndex]);
		// Titles get the big font and the level labels the small font at the same fontIndex.
		this.c1CLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[fontIndex]);
		this.c1KLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[fontIndex]);
		this.c1HcLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[fontIndex]);
		this.c1HLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[fontIndex]);

		this.c2Title.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[fontIndex]);
		this.c2CLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[fontIndex]);
		this.c2KLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[fontIndex]);	
		this.c2HcLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[fontIndex]);
		this.c2HLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[fontIndex]);
		
		// Titles always use AO_COLOR; only the eight level labels switch between the active and
		// inactive colours.
		this.c1Title.setForeground(MainConstants.AO_COLOR);
		this.c1CLabel.setForeground(this.inactiveColor);
		this.c1KLabel.setForeground(this.inactiveColor);
		this.c1HcLabel.setForeground(this.inactiveColor);
		this.c1HLabel.setForeground(this.inactiveColor);

		this.c2Title.setForeground(MainConstants.AO_COLOR);
		this.c2CLabel.setForeground(this.inactiveColor);
		this.c2KLabel.setForeground(this.inactiveColor);	
		this.c2HcLabel.setForeground(this.inactiveColor);
		this.c2HLabel.setForeground(this.inactiveColor);
		
		// Every label starts with the panel background as its own background.
		this.c1Title.setBackground(this.backgroundColor);
		this.c1CLabel.setBackground(this.backgroundColor);
		this.c1KLabel.setBackground(this.backgroundColor);
		this.c1HcLabel.setBackground(this.backgroundColor);
		this.c1HLabel.setBackground(this.backgroundColor);

		this.c2Title.setBackground(this.backgroundColor);
		this.c2CLabel.setBackground(this.backgroundColor);
		this.c2KLabel.setBackground(this.backgroundColor);	
		this.c2HcLabel.setBackground(this.backgroundColor);
		this.c2HLabel.setBackground(this.backgroundColor);
		
		this.c1Title.setHorizontalAlignment(SwingConstants.CENTER);
		this.c1CLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.c1KLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.c1HcLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.c1HLabel.setHorizontalAlignment(SwingConstants.CENTER);

		this.c2Title.setHorizontalAlignment(SwingConstants.CENTER);
		this.c2CLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.c2KLabel.setHorizontalAlignment(SwingConstants.CENTER);	
		this.c2HcLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.c2HLabel.setHorizontalAlignment(SwingConstants.CENTER);
		
		// All labels are transparent, so the background colours set on them are not filled in as a
		// plain rectangle.
		this.c1Title.setOpaque(false);
		this.c1CLabel.setOpaque(false);
		this.c1KLabel.setOpaque(false);
		this.c1HcLabel.setOpaque(false);
		this.c1HLabel.setOpaque(false);

		this.c2Title.setOpaque(false);
		this.c2CLabel.setOpaque(false);
		this.c2KLabel.setOpaque(false);
		this.c2HcLabel.setOpaque(false);
		this.c2HLabel.setOpaque(false);
		

		// Adding order fills the grid row by row, which puts C1's title and levels before C2's.
		panel.add(this.c1Title);
		panel.add(this.c1CLabel);
		panel.add(this.c1KLabel);
		panel.add(this.c1HcLabel);
		panel.add(this.c1HLabel);

		// In the two-row grid this sixth label starts the second row; in the single-row layout it
		// continues the same row.
		panel.add(this.c2Title);
		panel.add(this.c2CLabel);
		panel.add(this.c2KLabel);
		panel.add(this.c2HcLabel);
		panel.add(this.c2HLabel);
		
		// The inner panel becomes the only child, filling the 1x1 grid of this component.
		add(panel);

	}

	/**
	 * Restores the look from initComponent, with fonts, inactive colours, background, alignment
	 * and transparency, but leaves the layout and the checkboxes as they are. After it runs, every
	 * getter returns 0 or "" until the next update event recolours the labels from the checkboxes.
	 */
	public void reset(){
		this.c1Title.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[fontIndex]);
		this.c1CLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[fontIndex]);
		this.c1KLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[fontIndex]);
		this.c1HcLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[fontIndex]);
		this.c1HLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[fontIndex]);

		this.c2Title.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[fontIndex]);
		this.c2CLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[fontIndex]);
		this.c2KLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[fontIndex]);	
		this.c2HcLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[fontIndex]);
		this.c2HLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[fontIndex]);
		
		this.c1Title.setForeground(MainConstants.AO_COLOR);
		this.c1CLabel.setForeground(this.inactiveColor);
		this.c1KLabel.setForeground(this.inactiveColor);
		this.c1HcLabel.setForeground(this.inactiveColor);
		this.c1HLabel.setForeground(this.inactiveColor);

		this.c2Title.setForeground(MainConstants.AO_COLOR);
		this.c2CLabel.setForeground(this.inactiveColor);
		this.c2KLabel.setForeground(this.inactiveColor);	
		this.c2HcLabel.setForeground(this.inactiveColor);
		this.c2HLabel.setForeground(this.inactiveColor);
		
		this.c1Title.setBackground(this.backgroundColor);
		this.c1CLabel.setBackground(this.backgroundColor);
		this.c1KLabel.setBackground(this.backgroundColor);
		this.c1HcLabel.setBackground(this.backgroundColor);
		this.c1HLabel.setBackground(this.backgroundColor);

		this.c2Title.setBackground(this.backgroundColor);
		this.c2CLabel.setBackground(this.backgroundColor);
		this.c2KLabel.setBackground(this.backgroundColor);	
		this.c2HcLabel.setBackground(this.backgroundColor);
		this.c2HLabel.setBackground(this.backgroundColor);
		
		this.c1Title.setHorizontalAlignment(SwingConstants.CENTER);
		this.c1CLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.c1KLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.c1HcLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.c1HLabel.setHorizontalAlignment(SwingConstants.CENTER);

		this.c2Title.setHorizontalAlignment(SwingConstants.CENTER);
		this.c2CLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.c2KLabel.setHorizontalAlignment(SwingConstants.CENTER);	
		this.c2HcLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.c2HLabel.setHorizontalAlignment(SwingConstants.CENTER);
		
		this.c1Title.setOpaque(false);
		this.c1CLabel.setOpaque(false);
		this.c1KLabel.setOpaque(false);
		this.c1HcLabel.setOpaque(false);
		this.c1HLabel.setOpaque(false);

		this.c2Title.setOpaque(false);
		this.c2CLabel.setOpaque(false);
		this.c2KLabel.setOpaque(false);
		this.c2HcLabel.setOpaque(false);
		this.c2HLabel.setOpaque(false);
		// One repaint of this panel covers every label changed above.
		repaint();
		
	}
	
	/**
	 * Dispatches on the event number alone and ignores text. Each of events 25 through 40 leads to
	 * the same full recompute of both rows, and 44 or 128 lead to reset. Any other number changes
	 * nothing.
	 */
	@Override
	public void update(int event, String text) {
		// Each event number maps to one branch, so the separate if statements run at most one
		// action per call.
		if (event == 25) {
			updateSanctionLabels();
		}
		
		if (event == 33) {
			updateSanctionLabels();
		}	
		
		if (event == 26) {
			updateSanctionLabels();
		}

		if (event == 34) {
			updateSanctionLabels();
		}	
		
		if (event == 27) {
			updateSanctionLabels();
		}

		if (event == 35) {
			updateSanctionLabels();
		}
		
		if (event == 28) {
			updateSanctionLabels();
		}

		if (event == 36) {
			updateSanctionLabels();
		}
		
		if (event == 29) {
			updateSanctionLabels();
		}
		
		if (event == 37) {
			updateSanctionLabels();
		}	
		
		if (event == 30) {
			updateSanctionLabels();
		}

		if (event == 38) {
			updateSanctionLabels();
		}	
		
		if (event == 31) {
			updateSanctionLabels();
		}

		if (event == 39) {
			updateSanctionLabels();
		}
		
		if (event == 32) {
			updateSanctionLabels();
		}

		if (event == 40) {
			updateSanctionLabels();
		}
		
		// Resets only the colours and fonts; the checkbox state stays, so a later event from 25 to
		// 40 restores the lit labels.
		if (event == 44) {
			reset();
		}
		
		// Same effect as event 44.
		if (event == 128) {	
			reset();
		}
		

	}
	
	/**
	 * Returns the highest lit level in row C1: H=4, HC=3, K=2, C=1, none=0. Because
	 * updateSanctionLabels lights every lower level along with the chosen one, the search runs
	 * from H downward. For example, with HC chosen, H is unlit and HC, K and C are lit, so the
	 * result is 3.
	 */
	public int getSanction1(){
		int sanctionint = 0;
		// == tests object identity, so a label counts as lit only if its foreground is this very
		// activeColor instance, as set by updateSanctionLabels.
		if(this.c1HLabel.getForeground()==this.activeColor){
			sanctionint = 4;
		}
		else if(this.c1HcLabel.getForeground()==this.activeColor){
			sanctionint = 3;
		}
		
		else if(this.c1KLabel.getForeground()==this.activeColor){
			sanctionint = 2;
		}
		else if(this.c1CLabel.getForeground()==this.activeColor){
			sanctionint = 1;
		}
		// 0 also results after reset or before any update event, since no label holds activeColor
		// then.
		return sanctionint;
	}
	
	/**
	 * Text form of getSanction1 with the same top-down order; for example HC lit gives "C1 HC",
	 * and nothing lit gives "".
	 */
	public String getSanction1Text(){
		String sanctionText = "";
		if(this.c1HLabel.getForeground()==this.activeColor){
			sanctionText = "C1 H";
		}
		else if(this.c1HcLabel.getForeground()==this.activeColor){
			sanctionText = "C1 HC";
		}
		
		else if(this.c1KLabel.getForeground()==this.activeColor){
			sanctionText = "C1 K";
		}
		else if(this.c1CLabel.getForeground()==this.activeColor){
			sanctionText = "C1 C";
		}
		return sanctionText;
	}
	
	/**
	 * Same as getSanction1 but for row C2; for example only C lit gives 1.
	 */
	public int getSanction2(){
		int sanctionint = 0;
		if(this.c2HLabel.getForeground()==this.activeColor){
			sanctionint = 4;
		}
		else if(this.c2HcLabel.getForeground()==this.activeColor){
			sanctionint = 3;
		}
		
		else if(this.c2KLabel.getForeground()==this.activeColor){
			sanctionint = 2;
		}
		else if(this.c2CLabel.getForeground()==this.activeColor){
			sanctionint = 1;
		}
		return sanctionint;
	}
	
	/**
	 * Text form of getSanction2, for example "C2 K" when K is the highest lit label.
	 */
	public String getSanction2Text(){
		String sanctionText = "";
		if(this.c2HLabel.getForeground()==this.activeColor){
			sanctionText = "C2 H";
		}
		else if(this.c2HcLabel.getForeground()==this.activeColor){
			sanctionText = "C2 HC";
		}
		
		else if(this.c2KLabel.getForeground()==this.activeColor){
			sanctionText = "C2 K";
		}
		else if(this.c2CLabel.getForeground()==this.activeColor){
			sanctionText = "C2 C";
		}
		return sanctionText;
	}
	
	/**
	 * Recolours both rows from the checkboxes, each row as a cascade. The highest checked level
	 * lights itself and every lower label, and each unchecked level above it is unlit. For
	 * example, with C1's K and H checkboxes both selected, the H branch wins and all four labels
	 * light, whatever the K checkbox says. Checkboxes below the highest selected one are never
	 * read.
	 */
	private void updateSanctionLabels(){
		//C1 H		
		if (AnzeigeMaster.getInstance().getAcp().getCb_c1_h_ao().isSelected()) {
			// H is the highest level, so when it is checked all four C1 level labels light.
			this.c1HLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[fontIndex]);
			this.c1HLabel.setForeground(this.activeColor);
			this.c1HLabel.setBackground(this.aoColor);
			this.c1HLabel.setOpaque(false);	
			this.c1HLabel.repaint();
			
			this.c1HcLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[fontIndex]);
			this.c1HcLabel.setForeground(this.activeColor);
			this.c1HcLabel.setBackground(this.aoColor);
			this.c1HcLabel.setOpaque(false);	
			this.c1HcLabel.repaint();
			
			this.c1KLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[fontIndex]);
			this.c1KLabel.setForeground(this.activeColor);
			this.c1KLabel.setBackground(this.aoColor);
			this.c1KLabel.setOpaque(false);	
			this.c1KLabel.repaint();
			
			
			this.c1CLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[fontIndex]);
			this.c1CLabel.setForeground(this.activeColor);
			this.c1CLabel.setBackground(this.aoColor);
			this.c1CLabel.setOpaque(false);	
			this.c1CLabel.repaint();
		}
		else{
			// H is unchecked, so it goes dark before HC is tested.
			this.c1HLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[fontIndex]);
			this.c1HLabel.setForeground(this.inactiveColor);
			this.c1HLabel.setBackground(this.backgroundColor);
			this.c1HLabel.setOpaque(false);	
			this.c1HLabel.repaint();
			
			// HC checked: it lights HC, K and C, leaving H dark from the step above.
			if (AnzeigeMaster.getInstance().getAcp().getCb_c1_hc_ao().isSelected()) {
				this.c1HcLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[fontIndex]);
				this.c1HcLabel.setForeground(this.activeColor);
				this.c1HcLabel.setBackground(this.aoColor);
				this.c1HcLabel.setOpaque(false);	
				this.c1HcLabel.repaint();
				
				this.c1KLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[fontIndex]);
				this.c1KLabel.setForeground(this.activeColor);
				this.c1KLabel.setBackground(this.aoColor);
				this.c1KLabel.setOpaque(false);	
				this.c1KLabel.repaint();
				
				this.c1CLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[fontIndex]);
				this.c1CLabel.setForeground(this.activeColor);
				this.c1CLabel.setBackground(this.aoColor);
				this.c1CLabel.setOpaque(false);	
				this.c1CLabel.repaint();
			}
			else{
				// HC is unchecked, so it goes dark and the cascade moves on to K.
				this.c1HcLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[fontIndex]);
				this.c1HcLabel.setForeground(this.inactiveColor);
				this.c1HcLabel.setBackground(this.backgroundColor);
				this.c1HcLabel.setOpaque(false);	
				this.c1HcLabel.repaint();
				
				// K checked: it lights K and C only.
				if (AnzeigeMaster.getInstance().getAcp().getCb_c1_k_ao().isSelected()) {
					this.c1KLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[fontIndex]);
					this.c1KLabel.setForeground(this.activeColor);
					this.c1KLabel.setBackground(this.aoColor);
					this.c1KLabel.setOpaque(false);	
					this.c1KLabel.repaint();
					
					this.c1CLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[fontIndex]);
					this.c1CLabel.setForeground(this.activeColor);
					this.c1CLabel.setBackground(this.aoColor);
					this.c1CLabel.setOpaque(false);	
					this.c1CLabel.repaint();
				}
				else{
					// K is unchecked, so it goes dark; only C is left to decide.
					this.c1KLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[fontIndex]);
					this.c1KLabel.setForeground(this.inactiveColor);
					this.c1KLabel.setBackground(this.backgroundColor);
					this.c1KLabel.setOpaque(false);	
					this.c1KLabel.repaint();
					
					// The C checkbox alone decides the lowest label; it is read only when H, HC
					// and K are all unchecked.
					if (AnzeigeMaster.getInstance().getAcp().getCb_c1_c_ao().isSelected()) {			
						
						this.c1CLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[fontIndex]);
						this.c1CLabel.setForeground(this.activeColor);
						this.c1CLabel.setBackground(this.aoColor);
						this.c1CLabel.setOpaque(false);	
						this.c1CLabel.repaint();
					}
					else{
						
						// No level is checked in C1, so getSanction1 now returns 0.
						this.c1CLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[fontIndex]);
						this.c1CLabel.setForeground(this.inactiveColor);
						this.c1CLabel.setBackground(this.backgroundColor);
						this.c1CLabel.setOpaque(false);	
						this.c1CLabel.repaint();
					}
				}
			}
		}
		
		//C2 H		
		if (AnzeigeMaster.getInstance().getAcp().getCb_c2_h_ao().isSelected()) {
			// Row C2 repeats the same cascade, driven by its own c2 checkboxes.
			this.c2HLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[fontIndex]);
			this.c2HLabel.setForeground(this.activeColor);
			this.c2HLabel.setBackground(this.aoColor);
			this.c2HLabel.setOpaque(false);	
			this.c2HLabel.repaint();
			
			this.c2HcLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[fontIndex]);
			this.c2HcLabel.setForeground(this.activeColor);
			this.c2HcLabel.setBackground(this.aoColor);
			this.c2HcLabel.setOpaque(false);	
			this.c2HcLabel.repaint();
			
			this.c2KLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[fontIndex]);
			this.c2KLabel.setForeground(this.activeColor);
			this.c2KLabel.setBackground(this.aoColor);
			this.c2KLabel.setOpaque(false);	
			this.c2KLabel.repaint();
			
			
			this.c2CLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[fontIndex]);
			this.c2CLabel.setForeground(this.activeColor);
			this.c2CLabel.setBackground(this.aoColor);
			this.c2CLabel.setOpaque(false);	
			this.c2CLabel.repaint();
		}
		else{
			// C2's H is unchecked, so it goes dark before C2's HC is tested.
			this.c2HLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[fontIndex]);
			this.c2HLabel.setForeground(this.inactiveColor);
			this.c2HLabel.setBackground(this.backgroundColor);
			this.c2HLabel.setOpaque(false);	
			this.c2HLabel.repaint();
			
			// C2 HC checked: it lights HC, K and C.
			if (AnzeigeMaster.getInstance().getAcp().getCb_c2_hc_ao().isSelected()) {
				this.c2HcLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[fontIndex]);
				this.c2HcLabel.setForeground(this.activeColor);
				this.c2HcLabel.setBackground(this.aoColor);
				this.c2HcLabel.setOpaque(false);	
				this.c2HcLabel.repaint();
				
				this.c2KLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[fontIndex]);
				this.c2KLabel.setForeground(this.activeColor);
				this.c2KLabel.setBackground(this.aoColor);
				this.c2KLabel.setOpaque(false);	
				this.c2KLabel.repaint();
				
				this.c2CLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[fontIndex]);
				this.c2CLabel.setForeground(this.activeColor);
				this.c2CLabel.setBackground(this.aoColor);
				this.c2CLabel.setOpaque(false);	
				this.c2CLabel.repaint();
			}
			else{
				this.c2HcLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[fontIndex]);
				this.c2HcLabel.setForeground(this.inactiveColor);
				this.c2HcLabel.setBackground(this.backgroundColor);
				this.c2HcLabel.setOpaque(false);	
				this.c2HcLabel.repaint();
				
				// C2 K checked: it lights K and C only.
				if (AnzeigeMaster.getInstance().getAcp().getCb_c2_k_ao().isSelected()) {
					this.c2KLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[fontIndex]);
					this.c2KLabel.setForeground(this.activeColor);
					this.c2KLabel.setBackground(this.aoColor);
					this.c2KLabel.setOpaque(false);	
					this.c2KLabel.repaint();
					
					this.c2CLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[fontIndex]);
					this.c2CLabel.setForeground(this.activeColor);
					this.c2CLabel.setBackground(this.aoColor);
					this.c2CLabel.setOpaque(false);	
					this.c2CLabel.repaint();
				}
				else{
					this.c2KLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[fontIndex]);
					this.c2KLabel.setForeground(this.inactiveColor);
					this.c2KLabel.setBackground(this.backgroundColor);
					this.c2KLabel.setOpaque(false);	
					this.c2KLabel.repaint();
					
					// The lowest C2 label follows its own checkbox only when every higher C2 level
					// is unchecked.
					if (AnzeigeMaster.getInstance().getAcp().getCb_c2_c_ao().isSelected()) {			
						
						this.c2CLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[fontIndex]);
						this.c2CLabel.setForeground(this.activeColor);
						this.c2CLabel.setBackground(this.aoColor);
						this.c2CLabel.setOpaque(false);	
						this.c2CLabel.repaint();
					}
					else{
						
						// No level is checked in C2, so getSanction2 now returns 0.
						this.c2CLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[fontIndex]);
						this.c2CLabel.setForeground(this.inactiveColor);
						this.c2CLabel.setBackground(this.backgroundColor);
						this.c2CLabel.setOpaque(false);	
						this.c2CLabel.repaint();
					}
				}
			}
		}
	}

}
