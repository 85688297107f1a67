/*
 * Holds the ranking export options as static fields shared by the whole program: list mode, custom
 * player filter, column and row switches, sort order, charset and XML detail. Creating an instance
 * resets the core fields to their defaults, and the Ustaw methods overwrite groups of fields in
 * one call. UstawCustomTours fills the custom tournament list in RankingArrays for a chosen year.
 * Config.SaveConfig changes charset temporarily and restores it afterwards.
 */
package garvolia.rankingpsg;

import java.util.ArrayList;

import javax.swing.JOptionPane;

public class ExportSettings {

	/**
	 * The constructor writes only static fields, so each new ExportSettings() resets the shared
	 * defaults for every caller. trybCustom, the COL_ and ROW_ switches, WOJEWODZTWO and uploadftp
	 * keep their current values.
	 */
	public ExportSettings() {

		tryb = TRYB_LISTA;
		trybtwg = TWG_ZAGRAL;
		sort = PlayerComparator.RANK_ORDER;
		charset = "ISO-8859-2";
		pola = POLA_STANDARD;
		goart = TRYB_EGD_FORALL;
		xmlFull = XML_FULL;
		PSGLicense = true;

	}

	/**
	 * tryb takes a TRYB_ value from 0 to 6 and goart a _FORALL value from 0 to 8. The two sets
	 * reuse the same numbers, so 0 means TRYB_ALL in tryb but TRYB_EGD_FORALL in goart.
	 */
	public static int tryb;
	/**
	 * Takes a CUSTOM_ value; CUSTOM_OTHER is 99, apart from the run 0..4.
	 */
	public static int trybCustom;
	public static int trybtwg;
	public static int sort;
	public static String charset;
	public static int pola;
	public static int goart;
	public static boolean uploadftp;
	
	public static boolean xmlFull = true;
	public static boolean PSGLicense = true;
	public static boolean COL_DEBIUT = false;
	public static boolean COL_DEBIUTDAN =false;
	public static boolean COL_LASTTOUR=false;
	public static boolean COL_LINKEGD=false;
	public static boolean COL_PLUSMINUS=false;
	public static int WOJEWODZTWO;
	public static boolean ROW_10K=false;
	public static boolean ROW_RANK_TOUR_COMMENT=false;
	public static boolean GOR_1050=false;
	public static boolean DEBUTRANK_REPLACE = false;
	public static boolean NO_PSG_AND_FOREIGN = false;
	public static boolean TUR_DEB_AW_SP = false;
	
	static final int TRYB_ALL = 0;
	static final int TRYB_LISTA = 1;
	static final int TRYB_ZAGRAL = 2;
	static final int TRYB_CUSTOMPLAYERS = 3;
	static final int TRYB_AWANS = 4;
	static final int TRYB_LISTA_GOART = 5;
	static final int TRYB_WYLACZENIE_ACTIVE = 6;

	static final int TRYB_EGD_FORALL = 0;
	static final int TRYB_ACTIVE_FORALL = 1;
	static final int TRYB_ARCHIVE_FORALL = 2;
	static final int TRYB_DAN_FORALL = 3;
	static final int TRYB_PSGMEMBER_FORALL = 4;
	static final int TRYB_TOURNAMENTFILE_FORALL = 5;
	static final int TRYB_RANKINGPSGFILE_FORALL = 6;
	static final int TRYB_ZAGRAL_FORALL = 7;
	static final int TRYB_WYLACZENIE_ACTIVE_FORALL = 8;

	static final int CUSTOM_NOT = 0;
	static final int CUSTOM_WHITE = 1;
	static final int CUSTOM_FOREIGN = 2;
	static final int CUSTOM_DAN = 3;
	static final int CUSTOM_ARCHIVE = 4;
	static final int CUSTOM_OTHER = 99;

	static final int TWG_ZAGRAL = 0;
	static final int TWG_TURNIEJE = 1;
	static final int TWG_ROK = 2;
	static String TWG_ROK_OKRES = "2015";

	static final int POLA_STANDARD = 0;
	static final int POLA_TWG = 1;

	static final boolean XML_FULL = true;
	static final boolean XML_SHORT = false;

	static final boolean TOUR_ALL = true;
	static final boolean TOUR_SELECTED = false;

	static final boolean COL_DEBIUT_TRUE = true;
	static final boolean COL_DEBIUT_FALSE = false;

	static final boolean COL_DEBIUTDAN_TRUE = true;
	static final boolean COL_DEBIUTDAN_FALSE = false;

	static final boolean COL_LASTTOUR_TRUE = true;
	static final boolean COL_LASTTOUR_FALSE = false;

	static final boolean COL_LINKEGD_TRUE = true;
	static final boolean COL_LINKEGD_FALSE = false;
	
	
	/**
	 * Sets the all-players export options in one call. Unlike Ustaw, it leaves trybCustom, pola
	 * and trybtwg untouched.
	 */
	public static void UstawForAll(int tryb, int sort, String charset,
			boolean czyDebiut, boolean czyDebiutDan, boolean czyLastTour,
			boolean czyLinkEGD, boolean licencja, boolean linia10k, boolean liniaRankComment, 
			boolean gor1050, boolean noPSGnForeign, boolean czyPlusMinus, boolean tdas) {
		ExportSettings.tryb = tryb;
		ExportSettings.sort = sort;
		ExportSettings.charset = charset;
		COL_DEBIUT = czyDebiut;
		COL_DEBIUTDAN = czyDebiutDan;
		COL_LASTTOUR = czyLastTour;
		COL_LINKEGD = czyLinkEGD;
		PSGLicense = licencja;
		ROW_10K = linia10k;
		ROW_RANK_TOUR_COMMENT = liniaRankComment; 
		GOR_1050 = gor1050; 
		NO_PSG_AND_FOREIGN = noPSGnForeign;
		COL_PLUSMINUS = czyPlusMinus;
		TUR_DEB_AW_SP = tdas;
	}

	public static void Ustaw(int tryb, int trybCustom, int pola, int sort,
			int twg, String charset) {
		ExportSettings.tryb = tryb;
		ExportSettings.trybCustom = trybCustom;
		ExportSettings.pola = pola;
		ExportSettings.sort = sort;
		ExportSettings.charset = charset;
		trybtwg = twg;
	}

	/**
	 * Same as the six-argument Ustaw, but also sets PSGLicense.
	 */
	public static void Ustaw(int tryb, int trybCustom, int pola, int sort,
			int twg, String charset, boolean licencja) {
		ExportSettings.tryb = tryb;
		ExportSettings.trybCustom = trybCustom;
		ExportSettings.pola = pola;
		ExportSettings.sort = sort;
		ExportSettings.charset = charset;
		trybtwg = twg;
		PSGLicense = licencja;
	}

	public static void UstawXML(boolean czyFull, String charset) {
		xmlFull = czyFull;
		ExportSettings.charset = charset;
	}

	public static void UstawGoart(int ga) {
		goart = ga;
	}

	/**
	 * Clears the custom tournament list, then adds each id from re whose characters at index 1 and
	 * 2 equal the last two digits of rok, or every id when rok is "0" or "0000". For example, rok
	 * "2015" gives "15", so an id "T150301" matches. If tourIdList throws, the list stays empty
	 * and the custom list ends up cleared.
	 */
	public static void UstawCustomTours(RankingFromEGD re, String rok) {
		RankingArrays.clearCustomTour();
		ArrayList<String> tourList = new ArrayList<String>();
		try {
			tourList = re.tourIdList();
		} catch (Exception x) {
		}

		if (rok.equals("0"))
			rok = "0000";
		for (String tourid : tourList) {
			try {
				// The single | evaluates both sides, so an id shorter than three characters throws
				// even for "0000". A rok of length 1 throws in substring(2), while "15" yields ""
				// and matches nothing. Each throw shows the dialog once for that id.
				if (rok.equals("0000") | tourid.substring(1, 3).equals(rok.substring(2)))
					RankingArrays.addCustomTour(tourid);
			} catch (Exception x) {
				JOptionPane.showMessageDialog(null,
						"Nieprawid\u0142owa warto\u015b\u0107 w polu TWG-rok!");
			}
		}
	}

	/**
	 * Restricts charset to the two supported names: any other value becomes UTF-8, and so does a
	 * null, through the caught exception. The patterns hold no regex metacharacters, so matches
	 * acts as an exact equality test.
	 */
	public static void UstawDefaultCharset() {
		try {
			if (!charset.matches("UTF-8") & !charset.matches("ISO-8859-2"))
				charset = "UTF-8";
		} catch (Exception x) {
			charset = "UTF-8";
		}
	}

}
