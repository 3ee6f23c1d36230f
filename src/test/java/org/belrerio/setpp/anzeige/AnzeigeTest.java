/*
 * Drives one shared embedded control panel with its small board, its main board and its second
 * main board over the single AnzeigeMaster from TestMaster. Private buttons and fields are reached
 * by reflection and clicked on the event thread. drain then lets the controller's queued
 * deliveries and the event thread's follow-up work finish before the three boards are checked. The
 * tests share the panel's state, so several of them set back what they change, such as clock time,
 * penalties, sides or font size. A background thread answers yes/no dialogs.
 */
package org.belrerio.setpp.anzeige;

import static org.belrerio.setpp.TestMaster.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.belrerio.setpp.TestMaster;
import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.circlelabel.JCircleLabel;
import org.belrerio.setpp.anzeige.circlelabel.JCircleLabelRoundedEdge;
import org.belrerio.setpp.anzeige.constants.MainConstants;
import org.belrerio.setpp.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setpp.anzeige.ressource.AnzeigeResource;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Drives the control panel (embedded, as a host starts it) and its three scoreboards through the
 * control panel's own buttons and menus.
 */
class AnzeigeTest {

	private static AnzeigeControlPanel acp;

	@BeforeAll
	static void start() throws Exception {
		TestMaster.get();
		// Swing components are built on the event thread; invokeAndWait returns only once acp is
		// set.
		SwingUtilities.invokeAndWait(() -> acp = new AnzeigeControlPanel(true, 3));
	}

	/**
	 * Index 0 is the small board, 1 is the main board and 2 is the second main board. Tests rely
	 * on this order, for example to pair boards with changesidecp, changesidemp and changesidemp2.
	 */
	private static Anzeige[] boards() {
		return new Anzeige[] { acp.getAnzeigeSmall(), acp.getAnzeigeMain(), acp.getAnzeigeMain2() };
	}

	/**
	 * Reads a private field of the panel by its name; a renamed field makes this throw
	 * NoSuchFieldException.
	 */
	private static Object field(String name) throws Exception {
		Field f = AnzeigeControlPanel.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(acp);
	}

	private static void click(String button) throws Exception {
		AbstractButton b = (AbstractButton) field(button);
		// invokeAndWait returns when the button's listeners return; anything they sent through the
		// controller may still be on its way, which is why tests call drain afterwards.
		SwingUtilities.invokeAndWait(b::doClick);
	}

	private static void drain() throws Exception {
		TestMaster.drain(acp.getAcontrol());
	}

	/**
	 * Depth-first search for a JLabel with exactly this text that is showing; a hidden label does
	 * not count.
	 */
	private static boolean showsText(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof JLabel && text.equals(((JLabel) child).getText()) && child.isShowing()) return true;
			if (child instanceof Container && showsText((Container) child, text)) return true;
		}
		return false;
	}

	private static Container contentOf(Anzeige a) throws Exception {
		// The small board's scores are checked in the control panel's panelpointview rather than
		// in its own content pane.
		return a == acp.getAnzeigeSmall() ? (Container) field("panelpointview") : a.getContentPane();
	}

	/** Answers the next yes/no question of the control panel with yes. */
	private static void answerYes() {
		// The dialog is modal and its click blocks the caller, so this thread must be started
		// before the click. It polls every 50 ms for up to 10 s and ends silently if no option
		// pane shows up.
		Thread t = new Thread(() -> {
			long end = System.currentTimeMillis() + 10000;
			while (System.currentTimeMillis() < end) {
				for (Window w : Window.getWindows()) {
					if (w.isShowing() && w instanceof javax.swing.JDialog) {
						JOptionPane op = find(w, JOptionPane.class);
						if (op != null) {
							// setValue is passed to the event thread; the modal dialog still
							// dispatches events there, and a set value closes the pane with yes.
							SwingUtilities.invokeLater(() -> op.setValue(JOptionPane.YES_OPTION));
							return;
						}
					}
				}
				try { Thread.sleep(50); } catch (InterruptedException e) { return; }
			}
		});
		// As a daemon, a watcher that never finds a dialog does not keep the JVM alive.
		t.setDaemon(true);
		t.start();
	}

	@SuppressWarnings("unchecked")
	private static <T> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) return (T) child;
			if (child instanceof Container) {
				T found = find((Container) child, type);
				if (found != null) return found;
			}
		}
		return null;
	}

	/**
	 * Walks the menu tree recursively and returns the first item whose text matches exactly.
	 */
	private static JMenuItem menuItem(MenuElement menu, String text) {
		for (MenuElement e : menu.getSubElements()) {
			if (e instanceof JMenuItem && text.equals(((JMenuItem) e).getText())) return (JMenuItem) e;
			JMenuItem found = menuItem(e, text);
			if (found != null) return found;
		}
		return null;
	}

	@Test
	void startRunsTheClockOnAllThreeAndStopHaltsIt() throws Exception {
		click("bstart");
		waitUntil(() -> boards()[0].getClock().isRunningTrue() && boards()[1].getClock().isRunningTrue()
				&& boards()[2].getClock().isRunningTrue());
		// Lets the clocks run for over a second, so the time left after the stop is clearly below
		// the start time.
		Thread.sleep(1200);
		click("bstop");
		waitUntil(() -> !boards()[0].getClock().isRunningTrue() && !boards()[1].getClock().isRunningTrue()
				&& !boards()[2].getClock().isRunningTrue());
		Thread.sleep(700); // the displays take the logging clock's time half a second after a stop
		waitUntil(() -> boards()[1].getClock().getRemainingMs() == boards()[0].getClock().getRemainingMs()
				&& boards()[2].getClock().getRemainingMs() == boards()[0].getClock().getRemainingMs());
		long left = boards()[0].getClock().getRemainingMs();
		assertTrue(left < 179000, "ran down: " + left);
		for (Anzeige a : boards()) {
			assertEquals(left, a.getClock().getRemainingMs());
		}
		// After another 300 ms the main board still shows the same time, so no later update moved
		// it.
		Thread.sleep(300);
		assertEquals(left, boards()[1].getClock().getRemainingMs());
	}

	@Test
	void aClockThatRanDownToZeroStartsAgainWithANewTime() throws Exception {
		// Event 2 sets the clock time in seconds. With 1 s the clock runs out during the sleep
		// below.
		acp.getAcontrol().notifyListeners(2, "1");
		drain();
		click("bstart");
		Thread.sleep(1500); // runs down to 0:00 and sends time up
		drain();
		for (Anzeige a : boards()) {
			waitUntil(() -> !a.getClock().isRunningTrue());
		}
		// After running out, the clock must accept a new time and start again; falling below 9500
		// ms of the 10 s shows that it runs.
		acp.getAcontrol().notifyListeners(2, "10");
		drain();
		click("bstart");
		waitUntil(() -> boards()[0].getClock().getRemainingMs() < 9500);
		click("bstop");
		Thread.sleep(700); // the clock keeps its time when its thread ends, before 180 is set
		// Sets the 180 s back for the other tests.
		acp.getAcontrol().notifyListeners(2, "180");
		drain();
	}

	@Test
	void scoresPenaltiesAndSenshuShowOnAllThree() throws Exception {
		// Points are taken before the clicks because earlier tests may leave some behind.
		// before[0..2] holds aka and before[3..5] holds ao, per board.
		int[] before = new int[6];
		for (int i = 0; i < 3; i++) {
			before[i] = boards()[i].getAkaPoints();
			before[i + 3] = boards()[i].getAoPoints();
		}
		// Aka gets 1+2+3 = 6 points and ao gets 1+2 = 3, which are the deltas checked below.
		for (String b : new String[] { "bakaippon", "bakanihon", "bakasanbon", "baoippon", "baonihon" }) {
			click(b);
		}
		click("cb_c1_c");
		click("cb_c1_2_c1");
		acp.getAcontrol().notifyListeners(165, ""); // the one-line penalty row, whose boxes are not shown here
		click("bakasenshu");
		drain();
		for (int i = 0; i < 3; i++) {
			Anzeige a = boards()[i];
			assertEquals(before[i] + 6, a.getAkaPoints());
			assertEquals(before[i + 3] + 3, a.getAoPoints());
			assertTrue(a.getAkacomp().isSenshu());
			assertEquals(1, a.getSakacompnew().getSanction1());
		}
		// the two-row penalty component of each scoreboard lights its C1 "C"
		for (Anzeige a : boards()) {
			org.belrerio.setpp.anzeige.components.SanktionsAKAComponent s = find(contentOf(a),
					org.belrerio.setpp.anzeige.components.SanktionsAKAComponent.class);
			assertNotNull(s);
			assertTrue(s.getSanction1() > 0);
		}
		// A second click on the senshu button and on each penalty box takes them off again; only
		// the points stay.
		click("bakasenshu");
		click("cb_c1_c");
		click("cb_c1_2_c1");
		drain();
	}

	@Test
	void theSecondPenaltyRowIsForwardedAsSecondCategory() throws Exception {
		// Copy-on-write, because the listener can be called on the controller's thread while the
		// test thread reads the list.
		List<String> forwarded = new CopyOnWriteArrayList<>();
		IAnzeigeEventListener listener = new IAnzeigeEventListener() {
			public void update(int event, String message) {
				if (event == 113 && message.contains("sanction")) forwarded.add(message.trim());
			}

			public void registerPanel() {
			}
		};
		// Uses the same last list at index -1 that drain uses. The listener is removed in finally
		// so later tests don't feed it.
		acp.getAcontrol().getListenersLast(-1).add(listener);
		try {
			// Each box is clicked twice: the first click sets the penalty and the second removes
			// it, which gives the four expected messages in this order.
			for (String box : new String[] { "cb_c2_hc", "cb_c2_hc", "cb_c2_h", "cb_c2_h" }) {
				click(box);
			}
			waitUntil(() -> forwarded.size() >= 4);
			drain();
			assertEquals(List.of("AKA sanction C2 HC", "AKA remove sanction C2 HC", "AKA sanction C2 H",
					"AKA remove sanction C2 H"), forwarded);
		} finally {
			acp.getAcontrol().getListenersLast(-1).remove(listener);
		}
	}

	@Test
	void aScorePopupShowsThePenaltiesOfBothSides() throws Exception {
		AnzeigeMaster.getInstance().showScore(1, acp.getAcontrol(), "Waza-ari", 2, null);
		ScoreClockPanel[] panel = new ScoreClockPanel[1];
		// The popup is looked up among all open windows; if several ScoreClockPanels show, the
		// last one found is used.
		waitUntil(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof ScoreClockPanel && w.isShowing()) panel[0] = (ScoreClockPanel) w;
			}
			return panel[0] != null;
		});
		try {
			// The worker sets the penalties after the window shows.
			waitUntil(() -> showsPenalties(panel[0].getClock().getContentPane()));
		} finally {
			// Closed in finally, so a failed check leaves no popup open for later tests.
			SwingUtilities.invokeAndWait(panel[0]::closeWindow);
		}
	}

	/**
	 * Any showing label whose text contains "C1" counts as a shown penalty.
	 */
	private static boolean showsPenalties(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof JLabel && ((JLabel) child).getText().contains("C1") && child.isShowing()) return true;
			if (child instanceof Container && showsPenalties((Container) child)) return true;
		}
		return false;
	}

	@Test
	void namesCategoryAndFlagsShowOnAllThreeAndClearEmptiesThem() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// The trailing space is deliberate: showsText compares exactly with "Anna Red", so the
			// names must appear trimmed.
			acp.getTaaka().setText("Anna Red ");
			acp.getTaao().setText("Bea Blue");
			acp.getTfcategory().setText("Female Kumite -55kg");
		});
		AnzeigePropertiesHelper.setPpfixedtext("true");
		click("bnames");
		drain();
		for (Anzeige a : boards()) {
			assertTrue(showsText(contentOf(a), "Anna Red"));
			assertTrue(showsText(contentOf(a), "Bea Blue"));
			assertTrue(showsText(contentOf(a), "Female Kumite -55kg"));
		}
		// With ppfixedtext "false", each board is expected to show the category in its ticker news
		// label.
		AnzeigePropertiesHelper.setPpfixedtext("false");
		click("bnames");
		drain();
		for (Anzeige a : boards()) {
			assertEquals("Female Kumite -55kg", a.getTickerNews().getText());
			assertTrue(a.getTickerNews().isShowing());
		}

		JComboBox<?> nation = (JComboBox<?>) field("cbnation");
		// Entry 0 of the box is the empty choice, so the box index is one more than the
		// NATIONSKURZ index. If GER is NATIONSKURZ[k], entry k+1 selects GER. ger+1 then selects
		// NATIONSKURZ[ger], the next country, whose code is checked as text.
		int ger = List.of(MainConstants.NATIONSKURZ).indexOf("GER") + 1;
		SwingUtilities.invokeAndWait(() -> nation.setSelectedIndex(ger));
		// No drain is needed here: the selection's effect is checked right after invokeAndWait
		// returns.
		for (Anzeige a : boards()) {
			assertNotNull(a.getAka().getIcon());
		}
		// With ppcountrycodenoflag set, a nation shows its code as label text instead of a flag
		// icon.
		AnzeigePropertiesHelper.setPpcountrycodenoflag("true");
		SwingUtilities.invokeAndWait(() -> nation.setSelectedIndex(ger + 1));
		for (Anzeige a : boards()) {
			assertNull(a.getAka().getIcon());
			assertEquals(MainConstants.NATIONSKURZ[ger], a.getAka().getText());
		}
		AnzeigePropertiesHelper.setPpcountrycodenoflag("false");
		SwingUtilities.invokeAndWait(() -> nation.setSelectedIndex(0));
		for (Anzeige a : boards()) {
			assertNull(a.getAka().getIcon());
			assertEquals("", a.getAka().getText());
		}

		// Clearing must hide the names and empty the ticker on every board.
		click("bnamesclear");
		drain();
		for (Anzeige a : boards()) {
			assertFalse(showsText(contentOf(a), "Anna Red"));
			assertEquals("", a.getTickerNews().getText());
		}
	}

	@Test
	void theNamesFontSizeIsAppliedAndKeptWhenTheNamesAreSet() throws Exception {
		JComboBox<?> size = (JComboBox<?>) field("fontsize");
		Object old = size.getSelectedItem();
		// The box holds Integer items, so 40 is selected as a number. The names click applies the
		// size to the main boards' name labels and stores "40" in the properties.
		SwingUtilities.invokeAndWait(() -> size.setSelectedItem(40));
		click("bnames");
		drain();
		assertEquals(40, acp.getAnzeigeMain().getAka().getFont().getSize());
		assertEquals(40, acp.getAnzeigeMain2().getAka().getFont().getSize());
		assertEquals("40", AnzeigePropertiesHelper.getFontsizenames());
		// Puts back the size selected before the test and applies it with another names click.
		SwingUtilities.invokeAndWait(() -> size.setSelectedItem(old));
		click("bnames");
		drain();
	}

	@Test
	void aBreakTimerWithAWarningThatIsNoNumberShowsNoWindow() throws Exception {
		((javax.swing.JTextField) field("tfsectimer")).setText("5");
		((javax.swing.JTextField) field("tfsectimerwarn")).setText("x");
		// "x" is no number, so starting the break timer must open no SimpleClockComponent window.
		// This is checked right after the click, with no wait.
		click("btimer");
		for (Window w : Window.getWindows()) {
			assertFalse(w instanceof org.belrerio.setpp.anzeige.components.SimpleClockComponent && w.isShowing());
		}
	}

	@Test
	void eachSideChangeButtonSwapsItsScoreboards() throws Exception {
		boolean[] start = { boards()[0].isAkaonright(), boards()[1].isAkaonright(), boards()[2].isAkaonright() };
		String[] buttons = { "changesidecp", "changesidemp", "changesidemp2" };
		for (int i = 0; i < 3; i++) {
			click(buttons[i]);
			drain();
			for (int j = 0; j < 3; j++) {
				// The i-th button must flip only board i, which is start[j] XOR (i == j). For
				// example, changesidemp (i = 1) flips board 1, while boards 0 and 2 keep their
				// start side.
				assertEquals(start[j] ^ (i == j), boards()[j].isAkaonright(), buttons[i] + " on " + j);
			}
			Anzeige a = boards()[i];
			// Validating first makes the layout follow the swap before screen positions are
			// compared: aka lies to the right of ao exactly when isAkaonright is true.
			SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(a.getAkacomp()).validate());
			assertEquals(a.isAkaonright(), a.getAkacomp().getLocationOnScreen().x > a.getAocomp().getLocationOnScreen().x);
			assertEquals(a.isAkaonright(), a.getMatchroundcomp().isAkaonright());
			// Swaps back before the next button is tried.
			click(buttons[i]);
		}
		// changeside flips all three boards, and a second click restores them.
		click("changeside");
		drain();
		for (int j = 0; j < 3; j++) {
			assertEquals(!start[j], boards()[j].isAkaonright());
		}
		click("changeside");
		drain();
	}

	@Test
	void logoChangeShowsTheChosenImage() throws Exception {
		File png = File.createTempFile("logo", ".png");
		png.deleteOnExit();
		// A 40x20 PNG in a temp file serves as the logo; event 132 makes the boards load the logo
		// setting again.
		ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);
		String old = AnzeigePropertiesHelper.getPplogo();
		AnzeigePropertiesHelper.setPplogo(png.getPath());
		acp.getAcontrol().notifyListeners(132, "");
		drain();
		for (Anzeige a : boards()) {
			assertTrue(hasIcon(contentOf(a)));
		}
		AnzeigePropertiesHelper.setPplogo(old);
		acp.getAcontrol().notifyListeners(132, "");
		drain();
		// Expects the previous logo setting to show no image on the main board.
		assertFalse(hasIcon(acp.getAnzeigeMain().getContentPane()));
	}

	private static boolean hasIcon(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof JLabel && ((JLabel) child).getIcon() != null) return true;
			if (child instanceof Container && hasIcon((Container) child)) return true;
		}
		return false;
	}

	@Test
	void backgroundAndResolutionRebuildTheScoreboards() throws Exception {
		AnzeigeController control = acp.getAcontrol();
		// The size of list 0 is taken before the rebuild. Getting the same size afterwards shows
		// that the old small board was removed when the new one was added.
		int smallListeners = control.getListeners(0).size();
		Anzeige oldsmall = acp.getAnzeigeSmall();
		Anzeige oldmain = acp.getAnzeigeMain();
		JMenuItem black = menuItem(acp.getJMenuBar(), AnzeigeResource.getResourceString("main.menu.blackmode"));
		// Started before the click, since the modal confirmation keeps invokeAndWait from
		// returning until it closes.
		answerYes();
		SwingUtilities.invokeAndWait(black::doClick);
		drain();
		assertNotSame(oldsmall, acp.getAnzeigeSmall());
		assertNotSame(oldmain, acp.getAnzeigeMain());
		// the old small scoreboard left the controller: a start runs one logging clock only
		assertEquals(smallListeners, control.getListeners(0).size());
		click("bstart");
		waitUntil(() -> acp.getAnzeigeSmall().getClock().isRunningTrue());
		assertFalse(oldsmall.getClock().isRunningTrue());
		click("bstop");
		waitUntil(() -> !acp.getAnzeigeSmall().getClock().isRunningTrue());
		assertEquals(MainConstants.BACK_COLOR, acp.getAnzeigeMain().getContentPane().getBackground());
		int oldpoints = oldsmall.getAkaPoints();
		click("bakaippon");
		drain();
		// The old small board keeps its points while each new board has exactly 1, so the rebuilt
		// boards started from zero.
		assertEquals(oldpoints, oldsmall.getAkaPoints());
		for (Anzeige a : boards()) {
			assertEquals(1, a.getAkaPoints());
		}

		JComboBox<?> resol = (JComboBox<?>) field("cresol");
		// After the resolution change, list 3 is empty and the main board sits in list 1. Both
		// main boards show again, and all points are back at 0.
		SwingUtilities.invokeAndWait(() -> resol.setSelectedIndex(0));
		answerYes();
		click("bresol");
		drain();
		assertTrue(control.getListeners(3).isEmpty());
		assertTrue(control.getListeners(1).contains(acp.getAnzeigeMain()));
		assertTrue(acp.getAnzeigeMain().isShowing() && acp.getAnzeigeMain2().isShowing());
		assertTrue(acp.getAnzeigeMain2().getTitle().startsWith("SET Point Panel - Main Panel 2"));
		for (Anzeige a : boards()) {
			assertEquals(0, a.getAkaPoints());
		}
	}

	@Test
	void mainPanelTwoGoesToTheScreenChosenForIt() throws Exception {
		// needs an X server with two screens, e.g. xvfb-run -s "-screen 0 1600x1000x24 -screen 1 1600x1000x24"
		assumeTrue(GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices().length > 1);
		String device = org.belrerio.setpp.anzeige.utils.GrafikDeviceUtils.getExternalDevices().get(0);
		AnzeigePropertiesHelper.setSetppExtgraphicdeviceMainpointpanel2(device);
		try {
			Anzeige[] made = new Anzeige[1];
			// A board is built directly so that the device chosen above applies at construction.
			// It must sit on that device and fill its bounds, and it is disposed afterwards.
			SwingUtilities.invokeAndWait(() -> made[0] = new Anzeige(acp.getAcontrol(), 1, "Main Panel 2", false, true));
			assertEquals(device, made[0].getGraphicsConfiguration().getDevice().getIDstring());
			assertEquals(made[0].getGraphicsConfiguration().getBounds(), made[0].getBounds());
			SwingUtilities.invokeAndWait(made[0]::dispose);
		} finally {
			// Clears the device setting so later boards open on their usual screen.
			AnzeigePropertiesHelper.setSetppExtgraphicdeviceMainpointpanel2("");
		}
	}

	@Test
	void settingsAreSavedWhereTheFolderWasMissing() throws Exception {
		File props = new File("props");
		// The nanoTime suffix keeps the name of the aside folder from colliding with an existing
		// one.
		File aside = new File("props-aside-" + System.nanoTime());
		boolean had = props.exists();
		// Moves an existing props folder aside so that saveProps has to create the folder; finally
		// puts it back.
		if (had) assertTrue(props.renameTo(aside));
		try {
			AnzeigeMaster.getInstance().saveProps();
			assertTrue(new File("props/set.properties").isFile());
		} finally {
			// The file is deleted first because a folder can only be deleted once it is empty.
			new File("props/set.properties").delete();
			props.delete();
			if (had) aside.renameTo(props);
		}
	}

	@Test
	void circleLabelsPaintTheirBackgroundAndKeepTheirColours() throws Exception {
		JCircleLabel circle = new JCircleLabel("");
		JCircleLabelRoundedEdge pill = new JCircleLabelRoundedEdge("");
		for (javax.swing.JLabel l : new javax.swing.JLabel[] { circle, pill }) {
			// Non-opaque with a yellow background, the labels must still paint that background
			// inside their shape.
			l.setOpaque(false);
			l.setBackground(Color.YELLOW);
			l.setForeground(MainConstants.SANKTIONS_COLOR_ACTIVE);
			// updateComponentTreeUI installs look-and-feel defaults again; the identity check
			// shows the foreground colour object is kept.
			SwingUtilities.updateComponentTreeUI(l);
			assertTrue(l.getForeground() == MainConstants.SANKTIONS_COLOR_ACTIVE);
		}
		circle.setSize(40, 40);
		pill.setSize(80, 20);
		BufferedImage c = new BufferedImage(40, 40, BufferedImage.TYPE_INT_ARGB);
		circle.paint(c.getGraphics());
		// (20,20) is the centre of the 40x40 circle. (1,1) lies outside the circle, so it keeps
		// the ARGB image's initial 0.
		assertEquals(Color.YELLOW.getRGB(), c.getRGB(20, 20));
		assertEquals(0, c.getRGB(1, 1));
		BufferedImage p = new BufferedImage(80, 20, BufferedImage.TYPE_INT_ARGB);
		pill.paint(p.getGraphics());
		// On the 80x20 pill, (40,2) is near the top of the straight middle and (10,10) is the
		// centre of the left rounded end. The corner (0,0) lies outside the rounding.
		assertEquals(Color.YELLOW.getRGB(), p.getRGB(40, 2));
		assertEquals(Color.YELLOW.getRGB(), p.getRGB(10, 10));
		assertEquals(0, p.getRGB(0, 0));
	}
}
