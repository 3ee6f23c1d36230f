package org.belrerio.setpp.anzeige.constants;

import java.awt.Color;
import java.awt.Font;

/**
 * Shared constants of the point panel. Per-mode arrays are indexed by the display mode: 0 is the
 * small view in the control panel, 1 to 6 the big displays (item i of DISPLAY_LABELS is mode i+1)
 * and 7 the simple clock windows. Colours that the code compares with == are single instances.
 */
public class MainConstants {

	// Colours
	public static final Color AKA_COLOR = new Color(215, 0, 0);
	public static final Color AO_COLOR = new Color(0, 60, 200);
	public static final Color ACTIVE_COLOR = new Color(255, 255, 255);
	public static final Color BACK_COLOR = new Color(0, 0, 0);
	public static final Color BACK_COLOR_WHITE = new Color(255, 255, 255);
	public static final Color NAME_COLOR = new Color(255, 255, 255);
	public static final Color NAME_COLOR_WHITE = new Color(0, 0, 0);
	public static final Color MATCHES_ROUND_COLOR = new Color(255, 255, 255);
	public static final Color TIME_COLOR = new Color(0, 220, 0);
	public static final Color TIME_COLOR_WHITE = new Color(0, 0, 0);
	public static final Color TIMER_DEFAULT_COLOR = new Color(255, 170, 0);
	public static final Color TIMER_DEFAULT_COLOR_WHITE = new Color(60, 60, 60);
	public static final Color TICKER_COLOR = new Color(255, 220, 0);
	public static final Color TICKER_COLOR_WHITE = new Color(0, 0, 0);
	public static final Color SANKTIONS_COLOR = new Color(90, 90, 90);
	public static final Color SANKTIONS_COLOR_BLACK = new Color(190, 190, 190);
	public static final Color SANKTIONS_COLOR_ACTIVE = new Color(0, 0, 0);

	// Fonts per display mode 0..7
	public static final Font[] DISPLAY_FONT_AKAAO_SANKTIONS_SMALL = fonts(14, 24, 28, 32, 36, 44, 56, 32);
	public static final Font[] DISPLAY_FONT_AKAAO_SANKTIONS_BIG = fonts(16, 30, 34, 40, 46, 56, 72, 40);
	public static final Font[] DISPLAY_FONT_AKAAO_LEADER_BIG = fonts(14, 28, 32, 36, 42, 52, 64, 36);
	public static final Font[] DISPLAY_FONT_AKAAO_TEXT = fonts(40, 90, 110, 130, 150, 180, 240, 120);
	public static final Font[] DISPLAY_FONT_MATCHES_ROUND = fonts(12, 20, 22, 26, 30, 36, 46, 26);
	public static final Font[] DISPLAY_FONT_TICKER = fonts(14, 30, 34, 40, 46, 56, 70, 40);

	// Seven-segment size factors per display mode 0..7 (the font size is the factor times 20)
	public static final int[] DISPLAY_SEGMENT_MAX_FACTOR = { 3, 6, 7, 8, 9, 10, 13, 6 };
	public static final int[] DISPLAY_SEGMENT_MIN_FACTOR = { 2, 4, 5, 5, 6, 7, 9, 4 };

	/** Screen widths in pixels, ascending: a screen up to DISPLAY_WIDTH[j] wide gets mode j. */
	public static final int[] DISPLAY_WIDTH = { 1024, 1280, 1440, 1680, 1920, 2560, 3840 };

	/** Milliseconds per one-pixel step of the ticker, per display mode 0..7. */
	public static final long[] TICKER_DELAY = { 30, 20, 20, 15, 15, 12, 10, 15 };

	/** Labels of the display modes 1..6. */
	public static final String[] DISPLAY_LABELS = { "1280 x 800", "1440 x 900", "1680 x 1050", "1920 x 1080",
			"2560 x 1440", "3840 x 2160" };

	/** Index 0 is ppfixedtext "false", index 1 "true". */
	public static final String[] TEXT_OPTIONS = { "Names", "Fixed text" };

	/** The language names that AnzeigeMaster.actualizeResourceBundle checks. */
	public static final String[] LANGUAGES = { "deutsch", "czech", "english", "francais", "turkce", "magyar",
			"italiano", "russian", "nederlandse", "\u4e2d\u6587", "\u03b5\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac",
			"espanol", "dansk", "portugu\u00eas", "c\u0440\u043f\u0441\u043a\u0438", "\u0641\u0627\u0631\u0633\u06cc",
			"\u0639\u0631\u0628\u0649", "rom\u00e2n\u0103" };

	/** Menu icon of each language, parallel to LANGUAGES. */
	public static final String[] LANGUAGES_ICONS = { "images/languages/deutsch.png", "images/languages/czech.png",
			"images/languages/english.png", "images/languages/francais.png", "images/languages/turkce.png",
			"images/languages/magyar.png", "images/languages/italiano.png", "images/languages/russian.png",
			"images/languages/nederlandse.png", "images/languages/chinese.png", "images/languages/greek.png",
			"images/languages/espanol.png", "images/languages/danish.png", "images/languages/portuguese.png",
			"images/languages/serbian.png", "images/languages/persian.png", "images/languages/arabic.png",
			"images/languages/romana.png" };

	/** Nations shown in the nation boxes; NATIONSKURZ holds their codes at the same index. */
	public static final String[] NATIONS = { "Algeria", "Argentina", "Australia", "Austria", "Azerbaijan",
			"Belgium", "Bosnia and Herzegovina", "Brazil", "Bulgaria", "Canada", "Chile", "China", "Colombia",
			"Croatia", "Cyprus", "Czech Republic", "Denmark", "Egypt", "England", "Estonia", "Finland", "France",
			"Georgia", "Germany", "Greece", "Hungary", "India", "Iran", "Ireland", "Israel", "Italy", "Japan",
			"Jordan", "Kazakhstan", "Kuwait", "Latvia", "Lithuania", "Luxembourg", "Morocco", "Mexico",
			"Montenegro", "Netherlands", "North Macedonia", "Norway", "Peru", "Poland", "Portugal", "Romania",
			"Russia", "Saudi Arabia", "Scotland", "Serbia", "Slovakia", "Slovenia", "South Africa", "Spain",
			"Sweden", "Switzerland", "Tunisia", "Turkey", "Ukraine", "United Arab Emirates", "USA", "Venezuela",
			"Wales" };
	public static final String[] NATIONSKURZ = { "ALG", "ARG", "AUS", "AUT", "AZE", "BEL", "BIH", "BRA", "BUL",
			"CAN", "CHI", "CHN", "COL", "CRO", "CYP", "CZE", "DEN", "EGY", "ENG", "EST", "FIN", "FRA", "GEO", "GER",
			"GRE", "HUN", "IND", "IRI", "IRL", "ISR", "ITA", "JPN", "JOR", "KAZ", "KUW", "LAT", "LTU", "LUX", "MAR",
			"MEX", "MNE", "NED", "MKD", "NOR", "PER", "POL", "POR", "ROU", "RUS", "KSA", "SCO", "SRB", "SVK", "SLO",
			"RSA", "ESP", "SWE", "SUI", "TUN", "TUR", "UKR", "UAE", "USA", "VEN", "WAL" };

	/** Milliseconds a referee's vote stays counted. */
	public static final long MAX_TIME_DIFF = 2000;

	private static Font[] fonts(int... sizes) {
		Font[] fonts = new Font[sizes.length];
		for (int i = 0; i < sizes.length; i++) {
			fonts[i] = new Font("Dialog", Font.BOLD, sizes[i]);
		}
		return fonts;
	}
}
