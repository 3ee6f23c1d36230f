/*
 * Lists the referee scoring devices held by AnzeigeMaster and lets the user assign, remove or
 * reload them, or open the authentication barcode. loadReferees rebuilds two parallel vectors from
 * the referee map: one of keys and one of display strings. The strings go to the list, so a
 * selected row index maps straight to the key at the same index. Assign and Remove change the
 * shared referee map and then reload, so the list matches it again. A double click on a row acts
 * as Assign.
 */
package org.belrerio.setpp.anzeige.components;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.beans.ScoringAuthObject;
import org.belrerio.setpp.anzeige.utils.FehlerFenster;
import org.belrerio.setpp.anzeige.utils.GenericYesNoOption;
import org.belrerio.setpp.barcode.BarcodeDialog;
import org.belrerio.setpp.swing.components.ScoringDeviceListRenderer;

public class RefereeAppDeviceComponent extends JPanel{

	
	private static final long serialVersionUID = -3543036327030311388L;
	
	private JList<String> deviceList;
	
	/**
	 * Same order as refereeLabels and the shown rows; only loadReferees refills both, so selection
	 * indices stay valid between reloads.
	 */
	private Vector<String> refereeImeis = new Vector<String>();
	private Vector<String> refereeLabels = new Vector<String>();

	private JButton refreshButton;
	private JButton assignButton;
	private JButton removeButton;
	private JButton authButton;
	
	public RefereeAppDeviceComponent(){
		initComponent();
		
		loadReferees();
	}
	
	public void initComponent(){
		setLayout(new BorderLayout());
		
		deviceList = new JList<>();
		// Multiple selection lets Assign and Remove act on several devices in one click.
		deviceList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		
		ListCellRenderer<Object> renderer = new ScoringDeviceListRenderer();
		deviceList.setCellRenderer(renderer);
		
		
		add(new JScrollPane(deviceList), BorderLayout.CENTER);
		
		deviceList.addMouseListener(new MouseAdapter() {
		    @Override
		    public void mouseClicked(MouseEvent evt) {
		        if (evt.getClickCount() == 2) {
		        	assignButton.doClick();
		        }
		    }
		});
		
		JPanel psouth = new JPanel();

		authButton = new JButton("Authentication");
		authButton.setIcon(new ImageIcon("images/qrcode.jpg"));
		authButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// With the server running, the barcode dialog opens. Otherwise the user may
				// restart the server, done as a stop followed by a start.
				if (AnzeigeMaster.getInstance().isJettyServerRunning()) new BarcodeDialog().setVisible(true);
				else {
					if(GenericYesNoOption.option("Server is NOT running! Do you want to try to restart the Webserver for the SETScoring APP?")==JOptionPane.YES_OPTION){
						AnzeigeMaster.getInstance().stopJettyServer();
						AnzeigeMaster.getInstance().startJettyServer();
					}
				}
			}
		});
		psouth.add(authButton);
		
		
		refreshButton = new JButton("Refresh");
		refreshButton.setIcon(new ImageIcon("images/Re1.gif"));
		refreshButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				loadReferees();
			}
		});
		psouth.add(refreshButton);
		
		assignButton = new JButton("Assign");
		assignButton.setIcon(new ImageIcon("images/tick.png"));
		assignButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				assignSelectedReferees();
				loadReferees();
			}
		});
		psouth.add(assignButton);
		
		removeButton = new JButton("Remove");
		removeButton.setIcon(new ImageIcon("images/delete.png"));
		removeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				removeSelectedReferees();
				loadReferees();
			}
		});
		psouth.add(removeButton);

		
	
		add(psouth,BorderLayout.SOUTH);
	
	}
	
	/**
	 * Clears both vectors first so keys and labels are rebuilt in step. Each row shows the key,
	 * the referee number in brackets and the assigned flag, e.g. "... (Referee 2) Assigned:
	 * false".
	 */
	private void loadReferees(){
		refereeImeis.clear();
		refereeLabels.clear();
		
		Iterator<String> refs = AnzeigeMaster.getInstance().getReferees().keySet().iterator();
		while(refs.hasNext()){
			String imei = refs.next();
			refereeImeis.add(imei);
			refereeLabels.add(imei + " (Referee " + AnzeigeMaster.getInstance().getReferees().get(imei).getRefnr() + ") Assigned: " + AnzeigeMaster.getInstance().getReferees().get(imei).isIsassigned());
		}
		
		deviceList.setListData(refereeLabels);
	}
	
	/**
	 * A device is assigned only if it is not yet assigned and AnzeigeMaster reports no assigned
	 * referee for its number. Otherwise an error window gives the reason: either the device itself
	 * is already assigned or its number is taken. The referees are saved to properties once after
	 * the loop, and nothing is saved when no row is selected.
	 */
	private void assignSelectedReferees(){
		if (deviceList.getSelectedIndices().length > 0){
			int[] indices = deviceList.getSelectedIndices();
			for(int i=0;i<indices.length;i++){
				ScoringAuthObject sao = AnzeigeMaster.getInstance().getReferees().get(this.refereeImeis.get(indices[i]));
				if (!sao.isIsassigned() && !AnzeigeMaster.getInstance().hasAssignedReferee(sao.getRefnr())){
						sao.setIsassigned(true);
				}else{
					if (sao.isIsassigned()) new FehlerFenster("Entry " + sao.getImei() + " Referee " + sao.getRefnr() + " is already assigned!");
					else new FehlerFenster(" Referee " + sao.getRefnr() + " is already assigned!");
				}
			}
			AnzeigeMaster.getInstance().saveRefereesToProps();
		}
	}
	
	/**
	 * Removes each selected key from AnzeigeMaster's referees; indices refer to refereeImeis as
	 * last loaded, and the Remove button reloads the list afterwards.
	 */
	private void removeSelectedReferees(){
		if (deviceList.getSelectedIndices().length > 0){
			int[] indices = deviceList.getSelectedIndices();
			for(int i=0;i<indices.length;i++){
				AnzeigeMaster.getInstance().removeReferee(this.refereeImeis.get(indices[i]));
			}
			
		}
	}

}
