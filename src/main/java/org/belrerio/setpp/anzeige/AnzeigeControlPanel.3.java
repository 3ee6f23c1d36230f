package org.belrerio.setpp.anzeige;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import org.belrerio.setpp.anzeige.constants.MainConstants;
import org.belrerio.setpp.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setpp.anzeige.interfaces.IDrawRecord;
import org.belrerio.setpp.anzeige.matchtime.MatchtimeHelper;
import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setpp.anzeige.ressource.AnzeigeResource;
import org.belrerio.setpp.swing.components.ResizeButtonFont;

public class AnzeigeControlPanel extends JFrame implements
IAnzeigeEventListener, ActionListener, ItemListener {

	private int mode = 3;
	private Anzeige anzeige;
	private Anzeige anzeige2;
	private AnzeigeController acontrol;

	private int seconds = MatchtimeHelper.getMatchtime();
	private JComboBox fontsize = new JComboBox();
	private int fontsizeakt = 30;
	private JComboBox cbnation = new JComboBox();
	private JComboBox cbnation2 = new JComboBox();
	private JComboBox cbnationhelper = new JComboBox();
	private IDrawRecord mitschrift;

	private JButton jbwinner1, jbwinner2, jbwinnertie;
	private JButton jbrwinner1, jbrwinner2, jbrwinnertie, jbrnew;
	private JButton jbremove;
	private JComboBox<Integer> cbnorounds = new JComboBox<Integer>();

	// register panel to listener
	@Override
	public void registerPanel() {
		acontrol.getListeners(0).add(this);
	}

	public int getSeconds() {
		return seconds;
	}

	public void setSeconds(int seconds) {
		this.seconds = seconds;

	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getFontsizeakt() {
		return fontsizeakt;
	}

	/**
	 * Every call writes the properties file, even when the size is unchanged.
	 */
	public void setFontsizeakt(int fontsizeakt) {
		this.fontsizeakt = fontsizeakt;
		anzeige.setNameFontSize(fontsizeakt);
		anzeige2.setNameFontSize(fontsizeakt);

		fontsize.setSelectedItem(fontsizeakt);

		AnzeigePropertiesHelper.setFontsizenames("" + fontsizeakt);
		AnzeigePropertiesHelper.saveAnzeigeProps();
	}

	private int akax = 0;
	private int akay = 0;
	private int aox = 0;
	private int aoy = 0;
	private int xrel = 0;
	private int yrel = 0;

	// the helper box holds the short nation codes at the same indices as the nation boxes
	public void setNationAka(final String natkurz) {
		cbnationhelper.setSelectedIndex(0);

		cbnationhelper.setSelectedItem(natkurz);
		if (cbnationhelper.getSelectedIndex() > 0) {
			cbnation.setSelectedIndex(cbnationhelper.getSelectedIndex());
		} else {
			cbnation.setSelectedIndex(0);

		}
	}

	/**
	 * Same mapping as setNationAka, applied to the AO nation box.
	 */
	public void setNationAo(final String natkurz) {
		cbnationhelper.setSelectedIndex(0);

		cbnationhelper.setSelectedItem(natkurz);
		if (cbnationhelper.getSelectedIndex() > 0) {
			cbnation2.setSelectedIndex(cbnationhelper.getSelectedIndex());
		} else {
			cbnation2.setSelectedIndex(0);

		}
	}

	private void initButtonsRw() {

		jbrnew = new JButton();
		jbrnew.setToolTipText(AnzeigeResource
				.getResourceString("general.round.new"));
		jbrnew.setIcon(new ImageIcon("images/add.png"));

		jbrwinner1 = new JButton();
		jbrwinner1.setToolTipText(AnzeigeResource
				.getResourceString("winner_text") + " AKA");
		jbrwinner1.setIcon(new ImageIcon("images/flag_red.gif"));

		jbrwinner2 = new JButton();
		jbrwinner2.setToolTipText(AnzeigeResource
				.getResourceString("winner_text") + " AO");
		jbrwinner2.setIcon(new ImageIcon("images/flag_blue.gif"));

		jbrwinnertie = new JButton();
		jbrwinnertie.setToolTipText(AnzeigeResource
				.getResourceString("general.round.tie"));
		jbrwinnertie.setIcon(new ImageIcon("images/art7.gif"));

		jbremove = new JButton();
		jbremove.setToolTipText(AnzeigeResource
				.getResourceString("general.round.remove"));
		jbremove.setIcon(new ImageIcon("images/delete.png"));

		// Round counts offered are 1 to 20.
		for (int i = 1; i <= 20; i++) {
			cbnorounds.addItem(i);
		}
		// A stored round count outside 1 to 20 is not in the list, so the box stays on 1.
		cbnorounds.setSelectedItem(new Integer(AnzeigePropertiesHelper
				.getPpnumberofrounds()));
		// The listener is added after the initial selection, so loading the stored value neither
		// saves nor notifies.
		cbnorounds.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				AnzeigePropertiesHelper.setPpnumberofrounds(cbnorounds.getSelectedItem()
						.toString());
				AnzeigePropertiesHelper.saveAnzeigeProps();
				acontrol.notifyListeners(133, "");
			}
		});

		jbrnew.addActionListener(this);
		jbrwinner1.addActionListener(this);
		jbrwinner2.addActionListener(this);
		jbrwinnertie.addActionListener(this);
		jbrwinner1.setForeground(MainConstants.AKA_COLOR);
		jbrwinner2.setForeground(MainConstants.AO_COLOR);
		jbremove.addActionListener(this);
	}

	private void initButtons() {

		jbwinner1 = new ResizeButtonFont(AnzeigeResource
				.getResourceString("winner_text") + " AKA");
		jbwinner2 = new ResizeButtonFont(AnzeigeResource
				.getResourceString("winner_text") + " AO");
		jbwinnertie = new ResizeButtonFont("");

		jbwinner1.setIcon(new ImageIcon("images/flag_red.gif"));
		jbwinner2.setIcon(new ImageIcon("images/flag_blue.gif"));
		jbwinnertie.setIcon(new ImageIcon("images/art7.gif"));

		jbwinner1.addActionListener(this);
		jbwinner2.addActionListener(this);
		jbwinnertie.addActionListener(this);
		jbwinner1.setForeground(MainConstants.AKA_COLOR);
		jbwinner2.setForeground(MainConstants.AO_COLOR);

		// The winner buttons are enabled only with a record set and all six positions non-zero; a
		// single zero coordinate disables all three.
		if (mitschrift != null) {
			if (akax != 0 && akay != 0 && aox != 0 && aoy != 0 && xrel != 0
					&& yrel != 0) {
				jbwinner1.setEnabled(true);
				jbwinner2.setEnabled(true);
				jbwinnertie.setEnabled(true);
				return;

			}
		}
		jbwinner1.setEnabled(false);
		jbwinner2.setEnabled(false);
		jbwinnertie.setEnabled(false);
	}

	/**
	 * All three boxes start with an empty entry, so NATIONS[i] and NATIONSKURZ[i] both sit at
	 * index i + 1. NATIONSKURZ needs at least as many entries as NATIONS.
	 */
	private void initCBNations() {
		cbnation.addItem("");
		cbnation2.addItem("");
		cbnationhelper.addItem("");
		for (int i = 0; i < MainConstants.NATIONS.length; i++) {
			cbnation.addItem(MainConstants.NATIONS[i]);
			cbnation2.addItem(MainConstants.NATIONS[i]);
			cbnationhelper.addItem(MainConstants.NATIONSKURZ[i]);

		}
		// Listeners are added after filling, so the automatic first selection during filling is
		// not reported.
		cbnation.addItemListener(this);
		cbnation2.addItemListener(this);
	}

}
