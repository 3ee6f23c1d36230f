package org.belrerio.setpp.anzeige;

import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.components.LogComponent;
import org.belrerio.setpp.anzeige.constants.MainConstants;
import org.belrerio.setpp.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setpp.anzeige.interfaces.IDrawRecord;
import org.belrerio.setpp.anzeige.menu.MainMenuAnzeige;
import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setpp.anzeige.version.SETLicenseInformationScreen;
import org.belrerio.setpp.anzeige.version.VersionCheckerTask;
import org.belrerio.setpp.swing.components.ResizeButtonFont;
import org.belrerio.setpp.swing.components.ResizeCheckBoxFont;

/**
 * Operator frame for the scoreboard. It keeps the main, small and second Anzeige displays in step
 * and persists option changes through AnzeigePropertiesHelper.
 */
public class AnzeigeControlPanel extends JFrame implements ActionListener, ItemListener, IAnzeigeEventListener
{
	private Anzeige anzeige;
	private Anzeige anzeigesmall;
	private Anzeige anzeige2;
	private AnzeigeController acontrol;
	
	
	private JCheckBox cb_c1_c=new ResizeCheckBoxFont("C", false);
	private JCheckBox cb_c1_k=new ResizeCheckBoxFont("K", false);
	private JCheckBox cb_c1_hc=new ResizeCheckBoxFont("HC", false);
	private JCheckBox cb_c1_h=new ResizeCheckBoxFont("H", false);
	
	private JCheckBox cb_c2_c=new ResizeCheckBoxFont("C", false);
	private JCheckBox cb_c2_k=new ResizeCheckBoxFont("K", false);
	private JCheckBox cb_c2_hc=new ResizeCheckBoxFont("HC", false);
	private JCheckBox cb_c2_h=new ResizeCheckBoxFont("H", false);
	
	
	private JCheckBox cb_c1_c_ao=new ResizeCheckBoxFont("C", false);
	private JCheckBox cb_c1_k_ao=new ResizeCheckBoxFont("K", false);
	private JCheckBox cb_c1_hc_ao=new ResizeCheckBoxFont("HC", false);
	private JCheckBox cb_c1_h_ao=new ResizeCheckBoxFont("H", false);
	
	private JCheckBox cb_c2_c_ao=new ResizeCheckBoxFont("C", false);
	private JCheckBox cb_c2_k_ao=new ResizeCheckBoxFont("K", false);
	private JCheckBox cb_c2_hc_ao=new ResizeCheckBoxFont("HC", false);
	private JCheckBox cb_c2_h_ao=new ResizeCheckBoxFont("H", false);
	
	
	private JCheckBox cb_c1_2_c1=new ResizeCheckBoxFont("1", false);
	private JCheckBox cb_c1_2_c2=new ResizeCheckBoxFont("2", false);
	private JCheckBox cb_c1_2_c3=new ResizeCheckBoxFont("3", false);
	private JCheckBox cb_c1_2_hc=new ResizeCheckBoxFont("HC", false);
	private JCheckBox cb_c1_2_h=new ResizeCheckBoxFont("H", false);
	
	private JCheckBox cb_c1_2_c1_ao=new ResizeCheckBoxFont("1", false);
	private JCheckBox cb_c1_2_c2_ao=new ResizeCheckBoxFont("2", false);
	private JCheckBox cb_c1_2_c3_ao=new ResizeCheckBoxFont("3", false);
	private JCheckBox cb_c1_2_hc_ao=new ResizeCheckBoxFont("HC", false);
	private JCheckBox cb_c1_2_h_ao=new ResizeCheckBoxFont("H", false);

	private JTextField tfsec=new JTextField(3);
	private LogComponent logcomp;

	private JPanel paka=new JPanel();
	
	private boolean embedded=false;
	private JComboBox cbnation=new JComboBox();
	private JComboBox cbnation2=new JComboBox();
	private JComboBox cbtextoption=new JComboBox();
	private IDrawRecord mitschrift;
	private JButton jbwinner1;
	private JButton jbwinner2;
	private JButton jbwinnertie;
	private int akax=0;
	private int akay=0;
	private int aox=0;
	private int aoy=0;
	private int xrel=0;
	private int yrel=0;
	private JComboBox<Integer> cbnorounds=new JComboBox<Integer>();
	private JButton bprotestaka=new ResizeButtonFont("VR");
	private JButton bprotestao=new ResizeButtonFont("VR");
	private JComboBox<String> cbwintypes=new JComboBox<String>();
	private JComboBox<String> cbtm1=new JComboBox<String>();
	private JComboBox<String> cbtm2=new JComboBox<String>();
	private Vector<Integer> vtm1=new Vector<Integer>();
	private Vector<Integer> vtm2=new Vector<Integer>();
	
	private MainMenuAnzeige mainmenu;
	
	private JButton bhantai=new ResizeButtonFont("HT");
	private int vr_quota_red=0;
	private int vr_quota_blue=0;

	@Override
	public void itemStateChanged(ItemEvent arg0)
	{
		Object source = arg0.getSource();
		if (source.equals(cbtextoption))
		{
			if (cbtextoption.getSelectedIndex()==0)
			{
			   AnzeigePropertiesHelper.setPpfixedtext("false");
			}
			else
			{
			   AnzeigePropertiesHelper.setPpfixedtext("true");
	 	    }
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		else
		{
			// Any item event not from cbtextoption re-applies both nation selections, not just the
			// one that changed.
			if (cbnation.getSelectedIndex()>0)
			{
				// Index 0 of the nation combos is a blank entry, so NATIONSKURZ is read at
				// selectedIndex-1. Choosing the blank entry clears the text on all three displays
				// instead of setting a flag.
				anzeige.setFlagAka(MainConstants.NATIONSKURZ[cbnation.getSelectedIndex()-1]);
				anzeige2.setFlagAka(MainConstants.NATIONSKURZ[cbnation.getSelectedIndex()-1]);
				anzeigesmall.setFlagAka(MainConstants.NATIONSKURZ[cbnation.getSelectedIndex()-1]);
			}
			else
			{
				anzeige.setAkaText("");
				anzeige2.setAkaText("");
				anzeigesmall.setAkaText("");
			}
	
			if (cbnation2.getSelectedIndex()>0)
			{
				anzeige.setFlagAo(MainConstants.NATIONSKURZ[cbnation2.getSelectedIndex()-1]);
				anzeige2.setFlagAo(MainConstants.NATIONSKURZ[cbnation2.getSelectedIndex()-1]);
				anzeigesmall.setFlagAo(MainConstants.NATIONSKURZ[cbnation2.getSelectedIndex()-1]);
			}
			else
			{
				anzeige.setAoText("");
				anzeige2.setAoText("");
				anzeigesmall.setAoText("");
			}
		}
	}
	
	public void updateSelectedCountries()
	{
	   // Only the main display's icon is checked. A flag already set there is left alone on all
	   // three displays.
	   if (cbnation.getSelectedIndex()>0&&anzeige.getAka().getIcon()==null)
	   {
	      anzeige.setFlagAka(MainConstants.NATIONSKURZ[cbnation.getSelectedIndex()-1]);
	      anzeige2.setFlagAka(MainConstants.NATIONSKURZ[cbnation.getSelectedIndex()-1]);
	      anzeigesmall.setFlagAka(MainConstants.NATIONSKURZ[cbnation.getSelectedIndex()-1]);
	   }
	   if (cbnation2.getSelectedIndex()>0&&anzeige.getAo().getIcon()==null)
	   {
	      anzeige.setFlagAo(MainConstants.NATIONSKURZ[cbnation2.getSelectedIndex()-1]);
	      anzeige2.setFlagAo(MainConstants.NATIONSKURZ[cbnation2.getSelectedIndex()-1]);
	      anzeigesmall.setFlagAo(MainConstants.NATIONSKURZ[cbnation2.getSelectedIndex()-1]);
	   }
	}

	public void updateWriteModePosition(IDrawRecord mitschrift, int x1,int y1, int x2,int y2, int normalwidth,int normalheight)
	{
		this.mitschrift=mitschrift;
		this.akax=x1;
		this.akay=y1;
		this.aox=x2;
		this.aoy=y2;
		this.xrel=normalwidth;
		this.yrel=normalheight;
		// Zero counts as "unset". The winner buttons are enabled only when a record is present and
		// all four positions and both reference sizes are non-zero. The values are stored either
		// way.
		if (this.mitschrift!=null&&x1!=0&&y1!=0&&x2!=0&&y2!=0&&xrel!=0&&yrel!=0)
		{
			jbwinner1.setEnabled(true);
			jbwinner2.setEnabled(true);
			jbwinnertie.setEnabled(true);
		}
		else
		{
			jbwinner1.setEnabled(false);
			jbwinner2.setEnabled(false);
			jbwinnertie.setEnabled(false);
		}
	}
	
	public void disableWinnerButtons()
	{
	   jbwinner1.setEnabled(false);
	   jbwinner2.setEnabled(false);
	   jbwinnertie.setEnabled(false);
	}
	
	public static void main(String[] args)
	{
		// The AnzeigeMaster instance is created before the panel, because the panel's methods
		// reach it through AnzeigeMaster.getInstance().
		new AnzeigeMaster(false);
		new AnzeigeControlPanel(false,-1);
		
		System.out.println("Check for SOFTWARE updates...");
		// The update check runs on its own thread so it does not hold up startup.
		Thread versioncheckthread=new Thread(new VersionCheckerTask());
		versioncheckthread.start();
		
		new SETLicenseInformationScreen(null);
	}
	
	public void setMatchtime(String matchtime)
	{
		AnzeigePropertiesHelper.setMatchtime(matchtime);
		AnzeigePropertiesHelper.saveAnzeigeProps();
		// The field shows the value read back from the properties, not the argument.
		tfsec.setText(AnzeigePropertiesHelper.getMatchtime());
	}

	public void setRounds(String rounds)
	{
		try
		{
		  // A non-numeric value is still stored and saved. Only the combo selection is skipped.
		  AnzeigePropertiesHelper.setPpnumberofrounds(rounds);
		  AnzeigePropertiesHelper.saveAnzeigeProps();
		  cbnorounds.setSelectedItem(Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds()));
		}
		catch (NumberFormatException ex)
		{	
		}
	}

	public boolean isAkaRightSide()
	{
		// Compares the colour by reference and assumes paka holds at least two components. Any
		// foreground other than AKA_COLOR counts as aka on the right.
		if (paka.getComponent(1).getForeground()==MainConstants.AKA_COLOR)
			return false;
		else
			return true;
	}

	private void getWinTypes()
	{
		Iterator<Integer> it=AnzeigeMaster.getInstance().getWintypes().keySet().iterator();
		// The leading blank item shifts combo indices by one against the win types. Calling this
		// again appends a second copy of every item.
		cbwintypes.addItem("");
		while (it.hasNext())
		{
			int key=it.next();
			cbwintypes.addItem(AnzeigeMaster.getInstance().getWintypes().get(key));
		}
	}

	public ProtestClockPanel getPcpaka()
	{
		return AnzeigeMaster.getInstance().getPcpakavr();
	}
	
    public ProtestClockPanel getPcpao()
    {
      return AnzeigeMaster.getInstance().getPcpaovr();
    }
	
	public void setTeamMembers(HashMap<Integer, String> vtm1_name, HashMap<Integer, String> vtm2_name)
	{
	   // Does nothing unless embedded, so an unembedded panel keeps its previous lists.
	   if (embedded)
	   {
	      cbtm1.removeAllItems();
	      cbtm2.removeAllItems();
	      
	      vtm1.clear();
	      vtm2.clear();
	
	      if (vtm1_name!=null)
	      {
	         // The combo and vtm1 are filled in the same loop, so combo index i always maps to
	         // vtm1.get(i-1). A null map leaves the combo with no items, not even the blank one.
	         cbtm1.addItem("");
	         Iterator<Integer> it=vtm1_name.keySet().iterator();
	         while (it.hasNext())
	         {
	            int id=it.next();
	            cbtm1.addItem(vtm1_name.get(id));
	            vtm1.add(id);
	         }   
	      }
	      if (vtm2_name!=null)
	      {
	         cbtm2.addItem("");
            Iterator<Integer> it=vtm2_name.keySet().iterator();
            while (it.hasNext())
            {
               int id=it.next();
               cbtm2.addItem(vtm2_name.get(id));
               vtm2.add(id);
            }
	      }
	   }
	}
	
    public int getTeamMember1()
    {
      try
      {
         // Returns 0 when not embedded, when nothing or the blank entry is chosen, or on any
         // exception, so 0 means "no member".
         if (embedded&&cbtm1.getItemCount()>1&&cbtm1.getSelectedIndex()>0)
         {
            return vtm1.get(cbtm1.getSelectedIndex()-1);
         }
         else
            return 0;
      }
      catch (Exception e)
      {
         return 0;
      }
    }
    
    public String getTeamMember1Name()
    {
      try
      {
         if (embedded&&cbtm1.getItemCount()>1&&cbtm1.getSelectedIndex()>0)
         {
            return cbtm1.getSelectedItem().toString();
         }
         else
            return "";
      }
      catch (Exception e)
      {
         return "";
      }
    }
    
    public int getTeamMember2()
    {
      try
      {
         if (embedded&&cbtm2.getItemCount()>1&&cbtm2.getSelectedIndex()>0)
         {
            return vtm2.get(cbtm2.getSelectedIndex()-1);
         }
         else
            return 0;
      }
      catch (Exception e)
      {
         return 0;
      }
    }
    
    public String getTeamMember2Name()
    {
      try
      {
         if (embedded&&cbtm2.getItemCount()>1&&cbtm2.getSelectedIndex()>0)
         {
            return cbtm2.getSelectedItem().toString();
         }
         else
            return "";
      }
      catch (Exception e)
      {
         return "";
      }
    }
    
    public boolean hasTeamMembers()
    {
       // More than one item is needed because item 0 is always the blank entry.
       if (cbtm1.getItemCount()>1||cbtm2.getItemCount()>1)
          return true;
       else
          return false;
    }
    
    public boolean hasTeamMembers1()
    {
       if (cbtm1.getItemCount()>1)
          return true;
       else
          return false;
    }
    
    public boolean hasTeamMembers2()
    {
       if (cbtm2.getItemCount()>1)
           return true;
        else
          return false;
    }
    
	public JCheckBox getCb_c1_c()
	{
		return cb_c1_c;
	}
	
	public JCheckBox getCb_c1_k()
	{
		return cb_c1_k;
	}
	
	public JCheckBox getCb_c1_hc()
	{
		return cb_c1_hc;
	}
	
	public JCheckBox getCb_c1_h()
	{
		return cb_c1_h;
	}

	public JCheckBox getCb_c2_c()
	{
		return cb_c2_c;
	}
	
	public JCheckBox getCb_c2_k()
	{
		return cb_c2_k;
	}
	
	public JCheckBox getCb_c2_hc()
	{
		return cb_c2_hc;
	}
	
	public JCheckBox getCb_c2_h()
	{
		return cb_c2_h;
	}
	
	
	public JCheckBox getCb_c1_c_ao()
	{
		return cb_c1_c_ao;
	}
	
	public JCheckBox getCb_c1_k_ao()
	{
		return cb_c1_k_ao;
	}
	
	public JCheckBox getCb_c1_hc_ao()
	{
		return cb_c1_hc_ao;
	}
	
	public JCheckBox getCb_c1_h_ao()
	{
		return cb_c1_h_ao;
	}

	public JCheckBox getCb_c2_c_ao()
	{
		return cb_c2_c_ao;
	}
	
	public JCheckBox getCb_c2_k_ao()
	{
		return cb_c2_k_ao;
	}
	
	public JCheckBox getCb_c2_hc_ao()
	{
		return cb_c2_hc_ao;
	}
	
	public JCheckBox getCb_c2_h_ao()
	{
		return cb_c2_h_ao;
	}

	public MainMenuAnzeige getMainmenu()
	{
		return mainmenu;
	}
	
	public JCheckBox getCb_c1_2_c1()
	{
		return cb_c1_2_c1;
	}
	
	public JCheckBox getCb_c1_2_c2()
	{
		return cb_c1_2_c2;
	}
	
	public JCheckBox getCb_c1_2_c3()
	{
		return cb_c1_2_c3;
	}
	
	public JCheckBox getCb_c1_2_hc()
	{
		return cb_c1_2_hc;
	}
	
	public JCheckBox getCb_c1_2_h()
	{
		return cb_c1_2_h;
	}
	
	public JCheckBox getCb_c1_2_c1_ao()
	{
		return cb_c1_2_c1_ao;
	}
	
	public JCheckBox getCb_c1_2_c2_ao()
	{
		return cb_c1_2_c2_ao;
	}
	
	public JCheckBox getCb_c1_2_c3_ao()
	{
		return cb_c1_2_c3_ao;
	}
	
	public JCheckBox getCb_c1_2_hc_ao()
	{
		return cb_c1_2_hc_ao;
	}
	
	public JCheckBox getCb_c1_2_h_ao()
	{
		return cb_c1_2_h_ao;
	}
	
	public boolean isHantei()
	{
		// while the hantei is shown, the button carries only the loading icon and no text
		if (bhantai.getText().equals(""))
			return true;
		else
			return false;
	}
	
	public void startHantei()
	{
		// Starts only while the clock is stopped and the button still reads "HT", so a second
		// click while the hantei is showing does nothing.
		if (!AnzeigeMaster.getInstance().getAnzeige().getClock().isRunningTrue()&&bhantai.getText().equals("HT"))
		{
			bhantai.setIcon(new ImageIcon("images/ajax_loading.gif"));
			// The empty text is the state flag that isHantei and stopHantei test, so it must be
			// set together with the loading icon.
			bhantai.setText("");
	        // Places the hantei 600 px left of and 250 px above each display's centre. For
	        // example, a 1920x1080 display at (0,0) gives (360, 290).
	        AnzeigeMaster.getInstance().showHantei(anzeige.getLocation().x+(anzeige.getWidth()/2-600), anzeige.getLocation().y+(anzeige.getHeight()/2-250),
	        		anzeige2.getLocation().x+(anzeige2.getWidth()/2-600), anzeige2.getLocation().y+(anzeige2.getHeight()/2-250));
			acontrol.notifyListeners(190,"");
		}
	}
	
	public void stopHantei()
	{
		if (bhantai.getText().equals(""))
		{
			bhantai.setIcon(null);
			// Restoring "HT" re-arms startHantei. Without it the hantei could not be shown again.
			bhantai.setText("HT");
	        AnzeigeMaster.getInstance().hideHantei();
		}
	}

	public LogComponent getLogcomp()
	{
		return logcomp;
	}
	
	public boolean hasAnzeige2()
	{
		// A second display that exists but is hidden counts as absent.
		if (anzeige2!=null&&anzeige2.isVisible())
			return true;
		else
			return false;
	}
	
	public void updateButtonsVRQuota()
	{
	   // The remaining count is shown only when it is above zero. Zero or a negative value shows
	   // plain "VR".
	   if (vr_quota_red>0)
	   {
	      bprotestaka.setText("VR " + vr_quota_red);
	   }
	   else
	   {
	      bprotestaka.setText("VR");
	   }
	
	   if (vr_quota_blue>0)
	   {
	      bprotestao.setText("VR " + vr_quota_blue);
	   }
	   else
	   {
	      bprotestao.setText("VR");
	   }
	}
	
	public void checkVRQuota()
	{
	   try
	   {
         // An empty or "0" team quota turns the check off, and no events are sent. A non-numeric
         // quota is swallowed by the catch.
         if (!AnzeigePropertiesHelper.getPpwkfvrquotateam().equals("")&&!AnzeigePropertiesHelper.getPpwkfvrquotateam().equals("0"))
         {
            int quota = Integer.parseInt(AnzeigePropertiesHelper.getPpwkfvrquotateam());
            // A side at or above the quota sends 201 (red) or 202 (blue). Below the quota it sends
            // 199 or 200.
            if (vr_quota_red>=quota)
            {
               acontrol.notifyListeners(201, "");
            }
            else
            {
               acontrol.notifyListeners(199, "");
            }
            if (vr_quota_blue>=quota)
            {
               acontrol.notifyListeners(202, "");
            }
            else
            {
               acontrol.notifyListeners(200, "");
            }
         }
      }
      catch (Exception e1)
      {
      }
		// Runs even when the quota check is off or fails, so the button labels always follow the
		// current counts.
		updateButtonsVRQuota();
	}

	public boolean isEmbedded() {
		return embedded;
	}

	public void setEmbedded(boolean embedded) {
		this.embedded = embedded;
	}
	
}
