package org.belrerio.setpp.anzeige;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.constants.MainConstants;
import org.belrerio.setpp.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setpp.anzeige.ressource.AnzeigeResource;
import org.belrerio.setpp.anzeige.utils.FehlerFenster;
import org.belrerio.setpp.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setpp.anzeige.version.Version;
import org.belrerio.setpp.extension.serialinterface.wbclicker.JSSCConnectorPanelClickerScanner;
import org.belrerio.setpp.gamepad.component.GamePadPanel;
import org.belrerio.setpp.swing.components.ResizeButtonFont;
import org.belrerio.setpp.swing.components.ResizeCheckBoxFont;
import org.belrerio.setpp.swing.components.ResizeLabelFont;

/**
 * Control Panel for PointPanel
 */
@SuppressWarnings("serial")
public class AnzeigeControlPanel extends JFrame implements
		ActionListener, ItemListener, IAnzeigeEventListener {

	// fields
	private int mode = 3;
	private Anzeige anzeige;
	private Anzeige anzeige2;
	private AnzeigeController acontrol;
	private JButton breset = new ResizeButtonFont(AnzeigeResource.getResourceString("general.reset2")); 
	private JButton bstop = new ResizeButtonFont(AnzeigeResource.getResourceString("general.stop")+"[F2]");
	private JButton bstart = new ResizeButtonFont(AnzeigeResource.getResourceString("general.start")+"[F1]");
	private JButton benchosen = new JButton("sai shiai");
	private JButton btimeadd = new ResizeButtonFont("+");
	private JButton btimeremove = new ResizeButtonFont("-");
	private JButton bakareset = new JButton(AnzeigeResource.getResourceString("general.reset"));
	private JButton bakaremove = new ResizeButtonFont("-");
	private JButton bakaadd = new ResizeButtonFont("+");
	private JButton bakaippon = new ResizeButtonFont("Yuko");
	private JButton bakanihon = new ResizeButtonFont("Waza-ari");
	private JButton bakasanbon = new ResizeButtonFont("Ippon");
	private JButton baoippon = new ResizeButtonFont("Yuko");
	private JButton baonihon = new ResizeButtonFont("Waza-ari");
	private JButton baosanbon = new ResizeButtonFont("Ippon");
	private JButton bakasenshu = new ResizeButtonFont("Senshu");
	private JButton baosenshu = new ResizeButtonFont("Senshu");
	private JButton changeside = new JButton(AnzeigeResource.getResourceString("general.all"));
	private JButton changesidemp = new JButton("Main Panel");
	private JButton changesidemp2 = new JButton("Main Panel 2");
	private JButton changesidecp = new JButton("Control Panel");
	private JButton baoreset = new JButton(AnzeigeResource.getResourceString("general.reset"));
	private JButton baoremove = new ResizeButtonFont("-");
	private JButton baoadd = new ResizeButtonFont("+");
	private JButton bakaremovey = new ResizeButtonFont("-Yuko");
	private JButton bakaremovew = new ResizeButtonFont("-Waza-ari");
	private JButton bakaremovei = new ResizeButtonFont("-Ippon");
	private JButton baoremovey = new ResizeButtonFont("-Yuko");
	private JButton baoremovew = new ResizeButtonFont("-Waza-ari");
	private JButton baoremovei = new ResizeButtonFont("-Ippon");
	private JButton bresetall = new ResizeButtonFont(AnzeigeResource.getResourceString("general.reset")+" "+AnzeigeResource.getResourceString("general.all"));
	private JCheckBox cb_c1_c = new ResizeCheckBoxFont("C", false);
	private JCheckBox cb_c1_k = new ResizeCheckBoxFont("K", false);
	private JCheckBox cb_c1_hc = new ResizeCheckBoxFont("HC", false);
	private JCheckBox cb_c1_h = new ResizeCheckBoxFont("H", false);
	private JCheckBox cb_c2_c = new ResizeCheckBoxFont("C", false);
	private JCheckBox cb_c2_k = new ResizeCheckBoxFont("K", false);
	private JCheckBox cb_c2_hc = new ResizeCheckBoxFont("HC", false);
	private JCheckBox cb_c2_h = new ResizeCheckBoxFont("H", false);
	private JCheckBox cb_c1_c_ao = new ResizeCheckBoxFont("C", false);
	private JCheckBox cb_c1_k_ao = new ResizeCheckBoxFont("K", false);
	private JCheckBox cb_c1_hc_ao = new ResizeCheckBoxFont("HC", false);
	private JCheckBox cb_c1_h_ao = new ResizeCheckBoxFont("H", false);
	private JCheckBox cb_c2_c_ao = new ResizeCheckBoxFont("C", false);
	private JCheckBox cb_c2_k_ao = new ResizeCheckBoxFont("K", false);
	private JCheckBox cb_c2_hc_ao = new ResizeCheckBoxFont("HC", false);
	private JCheckBox cb_c2_h_ao = new ResizeCheckBoxFont("H", false);
	
	// penalty checkboxes for the one-penalty-line layout
	private JCheckBox cb_c1_2_c1 = new ResizeCheckBoxFont("1", false);
	private JCheckBox cb_c1_2_c2 = new ResizeCheckBoxFont("2", false);
	private JCheckBox cb_c1_2_c3 = new ResizeCheckBoxFont("3", false);
	private JCheckBox cb_c1_2_hc = new ResizeCheckBoxFont("HC", false);
	private JCheckBox cb_c1_2_h = new ResizeCheckBoxFont("H", false);
	private JCheckBox cb_c1_2_c1_ao = new ResizeCheckBoxFont("1", false);
	private JCheckBox cb_c1_2_c2_ao = new ResizeCheckBoxFont("2", false);
	private JCheckBox cb_c1_2_c3_ao = new ResizeCheckBoxFont("3", false);
	private JCheckBox cb_c1_2_hc_ao = new ResizeCheckBoxFont("HC", false);
	
	private JTextField tfsec = new JTextField(3);

	/**
	 * Setup the gui
	 */
	public void initComponents() {
		// The row count must match the panel.add calls below. There are seven fixed rows: clock,
		// scoring buttons, removal buttons, two penalty rows, rounds and the reset bar. Embedded
		// mode adds an eighth row for the winner buttons. GridLayout derives its columns from the
		// row count, so one add too many (eight components in seven rows) spills into a second
		// column.
		if (embedded) {
			panel.setLayout(new GridLayout(8, 1, 0, 2));
		} else {
			panel.setLayout(new GridLayout(7, 1, 0, 2));			
		}
		// This must agree with the check at the end of the method. With hidden options only panel
		// and the small point view are added, giving 1 x 2 cells. Otherwise the two settings panes
		// are added as well, giving 2 x 2 cells. The property is compared case-sensitively with
		// "true", so any other value counts as shown options.
		if(AnzeigePropertiesHelper.getHideoptions().equals("true")){
			panelmain.setLayout(new GridLayout(1, 2));
		} else {
			panelmain.setLayout(new GridLayout(2, 2));
		}
		
		// Components without the _ao suffix take the AKA colour and those with it take the AO
		// colour. New penalty or score components should follow the same naming to stay
		// consistent.
		cb_c1_c.setForeground(MainConstants.AKA_COLOR);
		cb_c1_k.setForeground(MainConstants.AKA_COLOR);
		cb_c1_hc.setForeground(MainConstants.AKA_COLOR);
		cb_c1_h.setForeground(MainConstants.AKA_COLOR);
		cb_c2_c.setForeground(MainConstants.AKA_COLOR);
		cb_c2_k.setForeground(MainConstants.AKA_COLOR);
		cb_c2_hc.setForeground(MainConstants.AKA_COLOR);
		cb_c2_h.setForeground(MainConstants.AKA_COLOR);
		cb_c1_c_ao.setForeground(MainConstants.AO_COLOR);
		cb_c1_k_ao.setForeground(MainConstants.AO_COLOR);
		cb_c1_hc_ao.setForeground(MainConstants.AO_COLOR);
		cb_c1_h_ao.setForeground(MainConstants.AO_COLOR);
		cb_c2_c_ao.setForeground(MainConstants.AO_COLOR);
		cb_c2_k_ao.setForeground(MainConstants.AO_COLOR);
		cb_c2_hc_ao.setForeground(MainConstants.AO_COLOR);
		cb_c2_h_ao.setForeground(MainConstants.AO_COLOR);
		bakareset.setForeground(MainConstants.AKA_COLOR);
		bakaremove.setForeground(MainConstants.AKA_COLOR);
		bakaadd.setForeground(MainConstants.AKA_COLOR);
		baoreset.setForeground(MainConstants.AO_COLOR);
		baoremove.setForeground(MainConstants.AO_COLOR);
		baoadd.setForeground(MainConstants.AO_COLOR);
		bakaippon.setForeground(MainConstants.AKA_COLOR);
		bakanihon.setForeground(MainConstants.AKA_COLOR);
		bakasanbon.setForeground(MainConstants.AKA_COLOR);
		baoippon.setForeground(MainConstants.AO_COLOR);
		baonihon.setForeground(MainConstants.AO_COLOR);
		baosanbon.setForeground(MainConstants.AO_COLOR);
		bakasenshu.setForeground(MainConstants.AKA_COLOR);
		baosenshu.setForeground(MainConstants.AO_COLOR);
		bakaremovey.setForeground(MainConstants.AKA_COLOR);
		bakaremovew.setForeground(MainConstants.AKA_COLOR);
		bakaremovei.setForeground(MainConstants.AKA_COLOR);
		baoremovey.setForeground(MainConstants.AO_COLOR);
		baoremovew.setForeground(MainConstants.AO_COLOR);
		baoremovei.setForeground(MainConstants.AO_COLOR);
		cb_c1_2_c1.setForeground(MainConstants.AKA_COLOR);
		cb_c1_2_c2.setForeground(MainConstants.AKA_COLOR);
		cb_c1_2_c3.setForeground(MainConstants.AKA_COLOR);
		cb_c1_2_hc.setForeground(MainConstants.AKA_COLOR);
		cb_c1_2_h.setForeground(MainConstants.AKA_COLOR);
		cb_c1_2_c1_ao.setForeground(MainConstants.AO_COLOR);
		cb_c1_2_c2_ao.setForeground(MainConstants.AO_COLOR);
		cb_c1_2_c3_ao.setForeground(MainConstants.AO_COLOR);
		cb_c1_2_hc_ao.setForeground(MainConstants.AO_COLOR);
		cb_c1_2_h_ao.setForeground(MainConstants.AO_COLOR);
		

		// Icon paths are relative to the working directory, so the images folder must be found
		// from where the program is started.
		bstart.setIcon(new ImageIcon("images/play.png"));
		bstop.setIcon(new ImageIcon("images/pause.png"));

		bstart.addActionListener(this);
		bstop.addActionListener(this);
		breset.addActionListener(this);
		breset.setBackground(Color.RED);
		benchosen.addActionListener(this);
		tensec.addActionListener(this);
		btimer.addActionListener(this);
		bprotestaka.addActionListener(this);
		bprotestaka.setIcon(new ImageIcon("images/protest16.png"));
		bprotestaka.setForeground(MainConstants.AKA_COLOR);
		bprotestao.addActionListener(this);
		bprotestao.setIcon(new ImageIcon("images/protest16.png"));
		bprotestao.setForeground(MainConstants.AO_COLOR);

		pclock = new JPanel();

		// The default GridLayout is one row with one column per component. Nine components end up
		// here: start, running label, seconds label, time adjust, seconds field, reset, tensec,
		// hantei and final decision.
		pclock.setLayout(new GridLayout());

		pclockstartstop = new JPanel();
		pclockstartstop.setLayout(new GridLayout());
		pclockstartstop.add(bstart);

		lclockrunning.setHorizontalAlignment(JLabel.CENTER);

		lseconds = new ResizeLabelFont(AnzeigeResource.getResourceString("fight.time.seconds")+":");

		// The field shows seconds as it is at setup. Later changes to seconds are not reflected
		// here by this call.
		tfsec.setText(""+seconds);

		tfsec.setFont(new Font("Dialog", Font.BOLD, 20));
		lseconds.setHorizontalAlignment(JLabel.CENTER);
		pclock.add(pclockstartstop);
		pclock.add(lclockrunning);
		pclock.add(lseconds);
		
		JPanel ptimeadjust = new JPanel();
		ptimeadjust.setLayout(new GridLayout(2,1));
		
		// Ticker scrolling on both big displays restarts on every click, even while the clock
		// runs. Event 161 is sent only when the clock is stopped. Any exception, for example from
		// a display or clock not yet created, is swallowed, so the click then has no further
		// effect.
		btimeadd.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				AnzeigeMaster.getInstance().getAnzeigebig().getTickerNews().startScrolling();
				AnzeigeMaster.getInstance().getAnzeigebig2().getTickerNews().startScrolling();
				try {
					if(!AnzeigeMaster.getInstance().getAnzeige().getClock().isRunningTrue()){
						acontrol.notifyListeners(161,"");
		    		}	
				} catch (Exception e){}
			}
		});
		
		// Same rule as the add button: event 162 only while the clock is stopped, and failures are
		// ignored. This button does not restart the tickers.
		btimeremove.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				try {
					if(!AnzeigeMaster.getInstance().getAnzeige().getClock().isRunningTrue()){
						acontrol.notifyListeners(162,"");
		    		}	
				} catch (Exception e){}
			}
		});
		
		ptimeadjust.add(btimeadd);
		ptimeadjust.add(btimeremove);
		
		pclock.add(ptimeadjust);
		
		pclock.add(tfsec);
		pclock.add(breset);
		pclock.add(tensec);
		bhantai.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				// One button toggles hantei, so its current state decides between start and stop.
				if(isHantei()){
					stopHantei();
				} else {
					startHantei();
				}
			}
		});
		bfinaldecision.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				// A final decision is only passed on while hantei is active; otherwise the click
				// does nothing.
				if(isHantei()){
					AnzeigeMaster.getInstance().setFinalDecision(acontrol);
				}
			}
		});
		pclock.add(bhantai);
		pclock.add(bfinaldecision);

		// Timer
		panel.add(pclock);

		//aktionlistener

		changeside.addActionListener(this);
		changesidemp.addActionListener(this);
		changesidemp2.addActionListener(this);
		changesidecp.addActionListener(this);
		bakareset.addActionListener(this);
		bakaremove.addActionListener(this);
		bakaadd.addActionListener(this);
		baoreset.addActionListener(this);
		baoremove.addActionListener(this);
		baoadd.addActionListener(this);
		bakaippon.addActionListener(this);
		bakanihon.addActionListener(this);
		bakasanbon.addActionListener(this);
		baoippon.addActionListener(this);
		baonihon.addActionListener(this);
		baosanbon.addActionListener(this);
		bakasenshu.addActionListener(this);
		baosenshu.addActionListener(this);
		bakaremovey.addActionListener(this);
		bakaremovew.addActionListener(this);
		bakaremovei.addActionListener(this);
		baoremovey.addActionListener(this);
		baoremovew.addActionListener(this);
		baoremovei.addActionListener(this);
		
		// The AKA buttons run from Senshu to Yuko and the AO buttons from Yuko to Senshu. The two
		// halves mirror each other, with the lowest scores meeting in the middle.
		pakap.setLayout(new GridLayout());
		pakap.add(bakasenshu);
		pakap.add(bakasanbon);
		pakap.add(bakanihon);
		pakap.add(bakaippon);
		paop.setLayout(new GridLayout());
		paop.add(baoippon);
		paop.add(baonihon);
		paop.add(baosanbon);
		paop.add(baosenshu);

		pakaaop.setLayout(new GridLayout());
		pakaaop.add(pakap);
		pakaaop.add(paop);

		panel.add(pakaaop);
		
		// Despite its name, this row holds removal buttons for both sides. The protest buttons sit
		// outermost, and the AO half mirrors the AKA half.
		paka.setLayout(new GridLayout());
		
		paka.add(bprotestaka);
		paka.add(bakaremovei);
		paka.add(bakaremovew);
		paka.add(bakaremovey);
		paka.add(baoremovey);
		paka.add(baoremovew);
		paka.add(baoremovei);
		paka.add(bprotestao);

		panel.add(paka);

		// Checkboxes use ActionListener rather than ItemListener. Only user clicks and doClick
		// reach actionPerformed; a programmatic setSelected that restores state does not.
		cb_c1_c.addActionListener(this);
		cb_c1_k.addActionListener(this);
		cb_c1_hc.addActionListener(this);
		cb_c1_h.addActionListener(this);
		cb_c2_c.addActionListener(this);
		cb_c2_k.addActionListener(this);
		cb_c2_hc.addActionListener(this);
		cb_c2_h.addActionListener(this);
		cb_c1_c_ao.addActionListener(this);
		cb_c1_k_ao.addActionListener(this);
		cb_c1_hc_ao.addActionListener(this);
		cb_c1_h_ao.addActionListener(this);
		cb_c2_c_ao.addActionListener(this);
		cb_c2_k_ao.addActionListener(this);
		cb_c2_hc_ao.addActionListener(this);
		cb_c2_h_ao.addActionListener(this);
		
		cb_c1_2_c1.addActionListener(this);
		cb_c1_2_c2.addActionListener(this);
		cb_c1_2_c3.addActionListener(this);
		cb_c1_2_hc.addActionListener(this);
		cb_c1_2_h.addActionListener(this);
		cb_c1_2_c1_ao.addActionListener(this);
		cb_c1_2_c2_ao.addActionListener(this);
		cb_c1_2_c3_ao.addActionListener(this);
		cb_c1_2_hc_ao.addActionListener(this);
		cb_c1_2_h_ao.addActionListener(this);		

		cb_c1_c.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c1_k.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c1_hc.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c1_h.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c2_c.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c2_k.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c2_hc.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c2_h.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c1_c_ao.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c1_k_ao.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c1_hc_ao.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c1_h_ao.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c2_c_ao.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c2_k_ao.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c2_hc_ao.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c2_h_ao.setBorder(BorderFactory.createLineBorder(Color.GRAY));

		cb_c1_2_c1.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c1_2_c2.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c1_2_c3.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c1_2_hc.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c1_2_h.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c1_2_c1_ao.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c1_2_c2_ao.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c1_2_c3_ao.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c1_2_hc_ao.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c1_2_h_ao.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		
		cb_c1_c.setBorderPainted(true);
		cb_c1_k.setBorderPainted(true);
		cb_c1_hc.setBorderPainted(true);
		cb_c1_h.setBorderPainted(true);
		cb_c2_c.setBorderPainted(true);
		cb_c2_k.setBorderPainted(true);
		cb_c2_hc.setBorderPainted(true);
		cb_c2_h.setBorderPainted(true);
		cb_c1_c_ao.setBorderPainted(true);
		cb_c1_k_ao.setBorderPainted(true);
		cb_c1_hc_ao.setBorderPainted(true);
		cb_c1_h_ao.setBorderPainted(true);
		cb_c2_c_ao.setBorderPainted(true);
		cb_c2_k_ao.setBorderPainted(true);
		cb_c2_hc_ao.setBorderPainted(true);
		cb_c2_h_ao.setBorderPainted(true);
		cb_c1_2_c1.setBorderPainted(true);
		cb_c1_2_c2.setBorderPainted(true);
		cb_c1_2_c3.setBorderPainted(true);
		cb_c1_2_hc.setBorderPainted(true);
		cb_c1_2_h.setBorderPainted(true);
		cb_c1_2_c1_ao.setBorderPainted(true);
		cb_c1_2_c2_ao.setBorderPainted(true);
		cb_c1_2_c3_ao.setBorderPainted(true);
		cb_c1_2_hc_ao.setBorderPainted(true);
		cb_c1_2_h_ao.setBorderPainted(true);

		lc1.setHorizontalAlignment(JLabel.CENTER);
		lc2.setHorizontalAlignment(JLabel.CENTER);
		lc1_1.setHorizontalAlignment(JLabel.CENTER);
		lc1_1_ao.setHorizontalAlignment(JLabel.CENTER);

		cb_c1_c.setHorizontalAlignment(JLabel.CENTER);
		cb_c1_k.setHorizontalAlignment(JLabel.CENTER);
		cb_c1_hc.setHorizontalAlignment(JLabel.CENTER);
		cb_c1_h.setHorizontalAlignment(JLabel.CENTER);
		cb_c2_c.setHorizontalAlignment(JLabel.CENTER);
		cb_c2_k.setHorizontalAlignment(JLabel.CENTER);
		cb_c2_hc.setHorizontalAlignment(JLabel.CENTER);
		cb_c2_h.setHorizontalAlignment(JLabel.CENTER);
		cb_c1_c_ao.setHorizontalAlignment(JLabel.CENTER);
		cb_c1_k_ao.setHorizontalAlignment(JLabel.CENTER);
		cb_c1_hc_ao.setHorizontalAlignment(JLabel.CENTER);
		cb_c1_h_ao.setHorizontalAlignment(JLabel.CENTER);
		cb_c2_c_ao.setHorizontalAlignment(JLabel.CENTER);
		cb_c2_k_ao.setHorizontalAlignment(JLabel.CENTER);
		cb_c2_hc_ao.setHorizontalAlignment(JLabel.CENTER);
		cb_c2_h_ao.setHorizontalAlignment(JLabel.CENTER);

		cb_c1_2_c1.setHorizontalAlignment(JLabel.CENTER);
		cb_c1_2_c2.setHorizontalAlignment(JLabel.CENTER);
		cb_c1_2_c3.setHorizontalAlignment(JLabel.CENTER);
		cb_c1_2_hc.setHorizontalAlignment(JLabel.CENTER);
		cb_c1_2_h.setHorizontalAlignment(JLabel.CENTER);
		cb_c1_2_c1_ao.setHorizontalAlignment(JLabel.CENTER);
		cb_c1_2_c2_ao.setHorizontalAlignment(JLabel.CENTER);
		cb_c1_2_c3_ao.setHorizontalAlignment(JLabel.CENTER);
		cb_c1_2_hc_ao.setHorizontalAlignment(JLabel.CENTER);
		cb_c1_2_h_ao.setHorizontalAlignment(JLabel.CENTER);
		
		
		// Only one checkbox set is added to the panel, chosen by this property. In the one-line
		// layout pakas is the AKA row and paos the AO row, each a label plus 1, 2, 3, HC and H,
		// which is six cells. In the other layout pakas holds the c1 row and paos the c2 row, each
		// carrying both sides.
		if(AnzeigePropertiesHelper.getPpwkfonepenaltyline().equals("true")){
			lc1_1.setForeground(MainConstants.AKA_COLOR);
			pakas.setLayout(new GridLayout(1,6,1,1));
			
			pakas.add(lc1_1);
			pakas.add(cb_c1_2_c1);
			pakas.add(cb_c1_2_c2);
			pakas.add(cb_c1_2_c3);
			pakas.add(cb_c1_2_hc);
			pakas.add(cb_c1_2_h);

			panel.add(pakas);
			
			lc1_1_ao.setForeground(MainConstants.AO_COLOR);
			paos.setLayout(new GridLayout(1,6,1,1));
			
			paos.add(lc1_1_ao);
			paos.add(cb_c1_2_c1_ao);
			paos.add(cb_c1_2_c2_ao);
			paos.add(cb_c1_2_c3_ao);
			paos.add(cb_c1_2_hc_ao);
			paos.add(cb_c1_2_h_ao);

			panel.add(paos);
		} else {
			// Nine cells per row: four AKA boxes in reverse order, the row label, then four AO
			// boxes. The row is mirrored around the label, matching the scoring rows above.
			pakas.setLayout(new GridLayout(1,9,1,1));

			pakas.add(cb_c1_h);
			pakas.add(cb_c1_hc);
			pakas.add(cb_c1_k);
			pakas.add(cb_c1_c);
			pakas.add(lc1);
			pakas.add(cb_c1_c_ao);
			pakas.add(cb_c1_k_ao);
			pakas.add(cb_c1_hc_ao);
			pakas.add(cb_c1_h_ao);

			panel.add(pakas);


			paos.setLayout(new GridLayout(1,9,1,1));
			paos.add(cb_c2_h);
			paos.add(cb_c2_hc);
			paos.add(cb_c2_k);
			paos.add(cb_c2_c);			
			paos.add(lc2);
			paos.add(cb_c2_c_ao);
			paos.add(cb_c2_k_ao);
			paos.add(cb_c2_hc_ao);
			paos.add(cb_c2_h_ao);
			
			panel.add(paos);
		}
		
		//rounds
		initButtonsRw();
		// One row of eight cells: round label, three winner buttons, new, remove, the no-rounds
		// label and its combo.
		pbuttonsrw.setLayout(new GridLayout());
		lround.setHorizontalAlignment(JLabel.CENTER);
		pbuttonsrw.add(lround);
		pbuttonsrw.add(jbrwinner1);
		pbuttonsrw.add(jbrwinner2);
		pbuttonsrw.add(jbrwinnertie);
		pbuttonsrw.add(jbrnew);
		pbuttonsrw.add(jbremove);
		lnorounds.setHorizontalAlignment(JLabel.CENTER);
		pbuttonsrw.add(lnorounds);
		pbuttonsrw.add(cbnorounds);
		panel.add(pbuttonsrw);
		
		bresetall.addActionListener(this);
		bundo.addActionListener(this);

		JPanel presall = new JPanel();

		bresetall.setBackground(Color.RED);

		// The icon shows the action the button offers: expand while the options are hidden,
		// contract while they are shown.
		if(AnzeigePropertiesHelper.getHideoptions().equals("true")){
			expendHide.setIcon(new ImageIcon("images/application_side_expand.png"));
		} else {
			expendHide.setIcon(new ImageIcon("images/application_side_contract.png"));
		}
		
		expendHide.addActionListener(this);
		
		bsoundtest.addActionListener(this);
		bsoundtest.setIcon(new ImageIcon("images/sound.png"));
		bautoadjustgd.setIcon(new ImageIcon("images/arrow_inout.png"));
		bautoadjustgd.addActionListener(this);
		bautoadjustgd.setToolTipText(AnzeigeResource.getResourceString("general.autoadjust"));

		presall.setLayout(new GridLayout());
		presall.add(bresetall);
		presall.add(bundo);
		presall.add(bsoundtest);
		presall.add(bautoadjustgd);
		presall.add(expendHide);
		
		// This delegates to btimer, so the medical timer runs exactly the same handler as the
		// timer button in the settings panel.
		JButton bmedtimer =  new JButton("");
		bmedtimer.setIcon(new ImageIcon("images/doctor_icon.png"));
		bmedtimer.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				try {
					btimer.doClick();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		presall.add(bmedtimer);
		
		panel.add(presall);
		
		initButtons();
		if (embedded) {
			pbuttons.setLayout(new GridLayout());
			pbuttons.add(jbwinner1);
			pbuttons.add(jbwinner2);
			pbuttons.add(jbwinnertie);
			
			// cbwintypes always gets an entry when it is not filled from the win types. A single
			// empty string is then the selectable item, both in embedded mode without win types
			// and in simple mode.
			if(AnzeigeMaster.getInstance().hasWinTypes()){
				getWinTypes();
				pbuttons.add(cbwintypes);
			} else {
				cbwintypes.addItem("");
			}
			
			panel.add(pbuttons);
		} else {
			//simple
			cbwintypes.addItem("");
		}

		panel.setBorder(new TitledBorder(null, "Control Panel",
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
				new Font("Dialog", Font.BOLD, 10)));

		JPanel psetting1 = new JPanel();

		// Same counting rule as the control panel. Seven settings rows (resolution, side change,
		// four device pickers, timer) plus the team match row, which exists only when embedded.
		if (embedded) {
			psetting1.setLayout(new GridLayout(8, 1));
		} else {
			psetting1.setLayout(new GridLayout(7, 1));	
		}
		
		//Team Match
		if (embedded) {
			JPanel ptm1 = new JPanel();
			ptm1.add(new JLabel("Team Match"));
			JLabel lred = new JLabel("RED");
			lred.setForeground(MainConstants.AKA_COLOR);
			JLabel lblue = new JLabel("BLUE");
			lblue.setForeground(MainConstants.AO_COLOR);
			ptm1.add(lred);
			ptm1.add(cbtm1);
			ptm1.add(lblue);
			ptm1.add(cbtm2);
			bsetteammatch.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent evt) {
					// Event 152 is always sent first. The VR quota check follows only when the
					// team quota property is neither empty nor "0".
					acontrol.notifyListeners(152, "");
					if(!AnzeigePropertiesHelper.getPpwkfvrquotateam().equals("") && !AnzeigePropertiesHelper.getPpwkfvrquotateam().equals("0")){
						checkVRQuota();
					}
				}
			});
			ptm1.add(bsetteammatch);
			psetting1.add(ptm1);
		}		
		
		panelsettings.setLayout(new GridLayout(2, 1));

		psetting1.setBorder(new TitledBorder(null, AnzeigeResource.getResourceString("system.settings"),
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
				new Font("Dialog", Font.BOLD, 10)));

		JPanel psetting13 = new JPanel();
		psetting13.add(lresol);
		for (int i = 0; i < MainConstants.DISPLAY_LABELS.length; i++) {
			cresol.addItem(MainConstants.DISPLAY_LABELS[i]);
		}
		// mode counts from 1 and the combo index from 0, so the default mode 3 selects index 2,
		// the third entry of DISPLAY_LABELS. A mode of 0 clears the selection. A mode below 0, or
		// above the number of labels, makes setSelectedIndex throw IllegalArgumentException.
		cresol.setSelectedIndex(mode - 1);
		psetting13.add(cresol);
		bresol.addActionListener(this);
		bresol.setBackground(Color.RED);
		psetting13.add(bresol);
		psetting1.add(psetting13);
		

		JPanel presall2 = new JPanel();
		presall2.add(new JLabel(AnzeigeResource.getResourceString("general.change")+" AKA-AO:"));
		presall2.add(changeside);
		presall2.add(changesidecp);
		presall2.add(changesidemp);
		presall2.add(changesidemp2);
		
		JButton bidentifydisplay =  new JButton("");
		bidentifydisplay.setIcon(new ImageIcon("images/info.png"));
		// One always-on-top frame is opened per external device, showing the device name in 140 pt
		// white on black with a green border. All frames are hidden and disposed as soon as the
		// FehlerFenster constructor returns. They stay on screen only as long as that call blocks.
		bidentifydisplay.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				ArrayList<String> devices = GrafikDeviceUtils.getExternalDevices();
				ArrayList<JFrame> frames = new ArrayList<JFrame>();
						
				// With no external device, no frame is created and only the message is shown.
				if(devices.size()>0){
					JPanel mainpanel;
					JLabel display;
					for(int i=0;i<devices.size();i++){
						String name = devices.get(i);
						JFrame a = new JFrame();
						a.setTitle(Version.getCopyright());
						// getToolkit resolves to the enclosing control panel frame, since the
						// anonymous listener has no such method of its own.
						Image img = getToolkit().getImage("images/setlogo.png");
						a.setIconImage(img);
						a.setVisible(true);
						a.setAlwaysOnTop(true);
						mainpanel = new JPanel(new GridLayout(1,1));
						mainpanel.setOpaque(true);
						mainpanel.setBackground(new Color(0,0,0));
						mainpanel.setBorder(BorderFactory.createLineBorder(Color.GREEN, 10));
						display = new JLabel(name);
						display.setFont(new Font("Dialog", Font.BOLD, 140));
						display.setHorizontalAlignment(JLabel.CENTER);
						display.setForeground(Color.WHITE);
						display.setBackground(new Color(0,0,0));
						mainpanel.add(display);
						a.add(mainpanel);
						GrafikDeviceUtils.setExternalDeviceBounds(a, name);
						frames.add(a);
					}
					new FehlerFenster("Identify display is showing");
					for(int i=0;i<frames.size();i++){
						JFrame a = frames.get(i);
						a.setVisible(false);
						a.dispose();
					}
					
				} else {
					new FehlerFenster("Could not find any external graphic devices!");
				}
			}
		});
		presall2.add(bidentifydisplay);
		psetting1.add(presall2);

		JPanel pscreenMain = new JPanel();
		pscreenMain.add(new JLabel("External Graphic Device for MAIN POINT PANEL:"));

		lextgd_mainpanel = new JLabel("");
		lextgd_mainpanel.setText(AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel());
		pscreenMain.add(lextgd_mainpanel);

		JButton bextgd_mainpanel = new JButton("select");
		bextgd_mainpanel.setIcon(new ImageIcon("images/amonitor.png"));
		bextgd_mainpanel.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				ArrayList<String> devices = GrafikDeviceUtils.getExternalDevices();
				if(devices.size()>0){
					// showInputDialog returns null when the dialog is cancelled or closed, and
					// then nothing is changed. On a choice, the label, the property and the saved
					// file are updated before the display is asked to move.
					String seldevice = (String) JOptionPane.showInputDialog(null,
							"Please select the External Graphic Device for MAIN POINT PANEL", "External Graphic Device",
							JOptionPane.PLAIN_MESSAGE, null, devices.toArray(), null);
					if(seldevice!=null){
						lextgd_mainpanel.setText(seldevice);
						AnzeigePropertiesHelper.setSetppExtgraphicdeviceMainpointpanel(seldevice);
						AnzeigePropertiesHelper.saveAnzeigeProps();
						anzeige.updateDisplayGraphicDevice();
					}
				} else {
					new FehlerFenster("Could not find any external graphic devices!");
				}
			}
		});
		pscreenMain.add(bextgd_mainpanel);
		
		// Clearing changes only the label and the stored value. The main panel is not told to
		// update here, unlike panel 2, which rechecks its device on clear.
		JButton bextgd_mainpanel_delete =  new JButton("");
		bextgd_mainpanel_delete.setIcon(new ImageIcon("images/cancel.png"));
		bextgd_mainpanel_delete.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				lextgd_mainpanel.setText("");
				AnzeigePropertiesHelper.setSetppExtgraphicdeviceMainpointpanel("");
				AnzeigePropertiesHelper.saveAnzeigeProps();
			}
		});
		pscreenMain.add(bextgd_mainpanel_delete);

		psetting1.add(pscreenMain);


		//main point panel2
		JPanel pscreenMain2 = new JPanel();
		pscreenMain2.add(new JLabel("External Graphic Device for MAIN POINT PANEL 2:"));

		lextgd_mainpanel2 = new JLabel("");
		lextgd_mainpanel2.setText(AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2());
		pscreenMain2.add(lextgd_mainpanel2);

		JButton bextgd_mainpanel2 = new JButton("select");
		bextgd_mainpanel2.setIcon(new ImageIcon("images/amonitor.png"));
		bextgd_mainpanel2.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				ArrayList<String> devices = GrafikDeviceUtils.getExternalDevices();
				if(devices.size()>0){
					String seldevice = (String) JOptionPane.showInputDialog(null,
							"Please select the External Graphic Device for MAIN POINT PANEL 2", "External Graphic Device",
							JOptionPane.PLAIN_MESSAGE, null, devices.toArray(), null);
					if(seldevice!=null){
						lextgd_mainpanel2.setText(seldevice);
						AnzeigePropertiesHelper.setSetppExtgraphicdeviceMainpointpanel2(seldevice);
						AnzeigePropertiesHelper.saveAnzeigeProps();
						// checkDisplayGraphicDevice2 runs after updateDisplayGraphicDevice, and
						// after the new value has been stored.
						anzeige2.updateDisplayGraphicDevice();
						anzeige2.checkDisplayGraphicDevice2();
					}
				} else {
					new FehlerFenster("Could not find any external graphic devices!");
				}
			}
		});
		pscreenMain2.add(bextgd_mainpanel2);

		JButton bextgd_mainpanel_delete2 =  new JButton("");
		bextgd_mainpanel_delete2.setIcon(new ImageIcon("images/cancel.png"));
		bextgd_mainpanel_delete2.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				lextgd_mainpanel2.setText("");
				AnzeigePropertiesHelper.setSetppExtgraphicdeviceMainpointpanel2("");
				AnzeigePropertiesHelper.saveAnzeigeProps();
				anzeige2.checkDisplayGraphicDevice2();
			}
		});
		pscreenMain2.add(bextgd_mainpanel_delete2);

		psetting1.add(pscreenMain2);

		//aka
		JPanel pscreenAka = new JPanel();
		pscreenAka.add(new JLabel("External Graphic Device for AKA DISPLAYS:"));

		lextgd_aka = new JLabel("");
		lextgd_aka.setText(AnzeigePropertiesHelper.getSetppExtgraphicdeviceAKA());
		pscreenAka.add(lextgd_aka);

		JButton bextgd_aka = new JButton("select");
		bextgd_aka.setIcon(new ImageIcon("images/amonitor.png"));
		bextgd_aka.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				ArrayList<String> devices = GrafikDeviceUtils.getExternalDevices();
				if(devices.size()>0){
					String seldevice = (String) JOptionPane.showInputDialog(null,
							"Please select the External Graphic Device for AKA DISPLAYS", "External Graphic Device",
							JOptionPane.PLAIN_MESSAGE, null, devices.toArray(), null);
					// For the AKA and AO displays a selection is only stored and saved; no display
					// is updated from here.
					if(seldevice!=null){
						lextgd_aka.setText(seldevice);
						AnzeigePropertiesHelper.setSetppExtgraphicdeviceAKA(seldevice);
						AnzeigePropertiesHelper.saveAnzeigeProps();
					}
				} else {
					new FehlerFenster("Could not find any external graphic devices!");
				}
			}
		});
		pscreenAka.add(bextgd_aka);

		JButton bextgd_aka_delete =  new JButton("");
		bextgd_aka_delete.setIcon(new ImageIcon("images/cancel.png"));
		bextgd_aka_delete.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				lextgd_aka.setText("");
				AnzeigePropertiesHelper.setSetppExtgraphicdeviceAKA("");
				AnzeigePropertiesHelper.saveAnzeigeProps();
			}
		});
		pscreenAka.add(bextgd_aka_delete);

		psetting1.add(pscreenAka);

		//ao
		JPanel pscreenAo = new JPanel();
		pscreenAo.add(new JLabel("External Graphic Device for AO DISPLAYS:"));
		
		lextgd_ao = new JLabel("");
		lextgd_ao.setText(AnzeigePropertiesHelper.getSetppExtgraphicdeviceAO());
		pscreenAo.add(lextgd_ao);

		JButton bextgd_ao = new JButton("select");
		bextgd_ao.setIcon(new ImageIcon("images/amonitor.png"));
		bextgd_ao.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				ArrayList<String> devices = GrafikDeviceUtils.getExternalDevices();
				if(devices.size()>0){
					String seldevice = (String) JOptionPane.showInputDialog(null,
							"Please select the External Graphic Device for AO DISPLAYS", "External Graphic Device",
							JOptionPane.PLAIN_MESSAGE, null, devices.toArray(), null);
					if(seldevice!=null){
						lextgd_ao.setText(seldevice);
						AnzeigePropertiesHelper.setSetppExtgraphicdeviceAO(seldevice);
						AnzeigePropertiesHelper.saveAnzeigeProps();
					}
				} else {
					new FehlerFenster("Could not find any external graphic devices!");
				}
			}
		});
		pscreenAo.add(bextgd_ao);

		JButton bextgd_ao_delete =  new JButton("");
		bextgd_ao_delete.setIcon(new ImageIcon("images/cancel.png"));
		bextgd_ao_delete.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				lextgd_ao.setText("");
				AnzeigePropertiesHelper.setSetppExtgraphicdeviceAO("");
				AnzeigePropertiesHelper.saveAnzeigeProps();
			}
		});
		pscreenAo.add(bextgd_ao_delete);

		psetting1.add(pscreenAo);

		JPanel psetting14 = new JPanel();
		psetting14.add(new JLabel(AnzeigeResource.getResourceString("timer.seconds")));
		psetting14.add(tfsectimer);
		psetting14.add(new JLabel(AnzeigeResource.getResourceString("warn.tone")));
		psetting14.add(tfsectimerwarn);
		psetting14.add(btimer);
		psetting1.add(psetting14);

		// The timer defaults are 180 seconds with a warning tone at 0, set after the fields are
		// placed.
		tfsectimer.setText("180");
		tfsectimerwarn.setText("0");

		panelsettings.add(new JScrollPane(psetting1));

		logcomp.setBorder(new TitledBorder(null, "Logs (log/point_panel.log)",
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
				new Font("Dialog", Font.BOLD, 10)));

		JPanel psettings111 = new JPanel();
		JPanel psettings112 = new JPanel();

		psettings112.setLayout(new GridLayout(2, 1));

		psettings11.setBorder(new TitledBorder(null, AnzeigeResource.getResourceString("general.label")+" AKA - AO",
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
				new Font("Dialog", Font.BOLD, 10)));

		psettings11.setLayout(new GridLayout(3, 1));
		psettings111.setLayout(new GridLayout(1,2));
		psettings111.add(new JScrollPane(taaka));
		psettings111.add(new JScrollPane(taao));
		psettings11.add(psettings111);

		bnames.addActionListener(this);
		bnamesclear.addActionListener(this);

		// Fallback for a stored font size that does not parse, including an empty string. It is 50
		// when fixed text is "false" and 20 for any other value.
		try{
			fontsizeakt = Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames());
		} catch (NumberFormatException e){
			if(AnzeigePropertiesHelper.getPpfixedtext().equals("false")){
				fontsizeakt = 50;
			} else {
				fontsizeakt = 20;
			}
		}
		

		for (int i=10;i<=140; i+=2) {
			fontsize.addItem(i);
		} 
		// The list holds the even sizes 10 to 140, which is 66 entries. A stored size that is odd
		// or out of range, such as 51 or 150, matches no entry. The uneditable combo then keeps
		// its current selection, which is the first entry, 10.
		fontsize.setSelectedItem(fontsizeakt);

		JPanel psettings112_2 = new JPanel();
		
		psettings112_2.add(new JLabel(AnzeigeResource.getResourceString("general.subject")));
		psettings112_2.add(tfcategory);		
		
		psettings112.add(psettings112_2);
		
		JPanel psettings112_1 = new JPanel();
		for (int i = 0; i < MainConstants.TEXT_OPTIONS.length; i++) {
			cbtextoption.addItem(MainConstants.TEXT_OPTIONS[i]);
		}
		psettings112_1.add(cbtextoption);
		
		// Index 0 is used for "false" and index 1 for any other value, so TEXT_OPTIONS needs at
		// least two entries.
		if(AnzeigePropertiesHelper.getPpfixedtext().equals("false")){
			cbtextoption.setSelectedIndex(0);
		} else {
			cbtextoption.setSelectedIndex(1);
		}
			
		// The listener is registered only after the initial selection above. Otherwise setting up
		// from the properties would already reach itemStateChanged.
		cbtextoption.addItemListener(this);

		psettings112_1.add(new JLabel(AnzeigeResource.getResourceString("general.fontsize")+":"));
		psettings112_1.add(fontsize);

		psettings112_1.add(bnames);

		psettings112_1.add(bnamesclear);
		
		psettings112.add(psettings112_1);
		psettings11.add(psettings112);

		// Nation Panel
		
		JPanel psettings11nations = new JPanel();
		initCBNations();
		
		psettings11nations.setLayout(new GridLayout(3,1));
		JPanel psettings11nations_1 = new JPanel();
		JPanel psettings11nations_2 = new JPanel();
		
		psettings11nations_1.add(new JLabel(AnzeigeResource.getResourceString("general.country")+" AKA:"));
		psettings11nations_1.add(cbnation);
		
		psettings11nations.add(psettings11nations_1);
		
		psettings11nations_2.add(new JLabel(AnzeigeResource.getResourceString("general.country")+" AO:"));
		psettings11nations_2.add(cbnation2);
		
		psettings11nations.add(psettings11nations_2);
		psettings11nations.add(cbcountrycode);
		
		// The checkbox mirrors the stored flag, and every toggle is written to the property file
		// at once.
		if(AnzeigePropertiesHelper.getPpcountrycodenoflag().equals("true")){
			cbcountrycode.setSelected(true);
		} else {
			cbcountrycode.setSelected(false);
		}
		
		cbcountrycode.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				if(cbcountrycode.isSelected()){
					AnzeigePropertiesHelper.setPpcountrycodenoflag("true");
				} else {
					AnzeigePropertiesHelper.setPpcountrycodenoflag("false");
				}
				AnzeigePropertiesHelper.saveAnzeigeProps();
			}
		});
		
		psettings11.add(psettings11nations);

		panelpointview.setOpaque(true);
		panelpointview.setBackground(MainConstants.BACK_COLOR);

		logcomp.setBorder(new TitledBorder(null, "Logs (log/point_panel.log)",
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
				new Font("Dialog", Font.BOLD, 10)));


		// mode is passed by value, so a later change of the field does not reach this GamePadPanel
		// through this argument. acontrol must already be assigned here, because this call and the
		// clicker panel keep the reference they get at setup.
		gpp = new GamePadPanel(acontrol, mode, true);

		jTabbedPane1.addTab("Logs",new ImageIcon("images/orientation_portrait.png"), logcomp);

		panelsettings.add(jTabbedPane1);

		panelmain.add(panel);

		scpanzeigesmall = new JScrollPane(panelpointview);

		panelmain.add(scpanzeigesmall);
		scpsettings1 = new JScrollPane(psettings11);

		psettingdsmain = new JPanel();
		psettingdsmain.setLayout(new GridLayout(1, 1));

		jTabbedPaneMain.addTab("Settings", null, panelsettings);
		
		// The clicker tab is only offered in the stand-alone mode.
		if(!embedded){
			jTabbedPaneMain.addTab("WB Clicker", null, new JScrollPane(new JSSCConnectorPanelClickerScanner(acontrol)));	
		}
		
		psettingdsmain.add(jTabbedPaneMain);
		
		// This must match the grid chosen at the start. When hidden, the two settings cells are
		// not added and psettings11 is made invisible.
		if(!AnzeigePropertiesHelper.getHideoptions().equals("true")){
		panelmain.add(scpsettings1);
		panelmain.add(psettingdsmain);
		} else {
			psettings11.setVisible(false);
		}		
	}
}
