/*
 * Maps a numeric region id to a Polish voivodeship name in one of two spellings, chosen by a
 * boolean flag. WOJ_EN (false) selects ASCII-only names, and WOJ_PL (true) selects names whose
 * Polish letters are written as Unicode escapes.
 */
package garvolia.rankingpsg;

public class ClubS {
	 
static final boolean WOJ_PL = true; 
static final boolean WOJ_EN = false;
/**
 * 17 is the first id past the named range 1..16, so NazwaWoj returns "_inne" for a foreign club.
 */
static final int FOREIGN_CLUB = 17;	 
	 
	 /**
	  * Both branches use the same id table. Id 0 gives an empty string, 1 to 16 give names, and
	  * any other id, including negatives and FOREIGN_CLUB, gives "_inne".
	  */
	 public static String NazwaWoj(int idWoj, boolean wojpl) {
		 String nazwawoj;
		 // The two switches differ only in entries 1, 5, 6, 12, 13 and 14, the names that carry
		 // diacritics.
		 if (!wojpl) {
		 switch (idWoj) {
		    case (0):  nazwawoj=""; break;
		    case (1):  nazwawoj="Dolnoslaskie"; break;
		    case (2):  nazwawoj="Kujawsko-Pomorskie"; break;
		    case (3):  nazwawoj="Lubelskie"; break;
		    case (4):  nazwawoj="Lubuskie"; break;
		    case (5):  nazwawoj="Lodzkie"; break;
		    case (6):  nazwawoj="Malopolskie"; break;
		    case (7):  nazwawoj="Mazowieckie"; break;
		    case (8):  nazwawoj="Opolskie"; break;
		    case (9):  nazwawoj="Podkarpackie"; break;
		    case (10): nazwawoj="Podlaskie"; break;
		    case (11): nazwawoj="Pomorskie"; break;	
		    case (12):nazwawoj="Slaskie"; break;
		    case (13):nazwawoj="Swietokrzyskie"; break;
		    case (14): nazwawoj="Warminsko-Mazurskie"; break;
		    case (15): nazwawoj="Wielkopolskie"; break;
		    case (16): nazwawoj="Zachodniopomorskie"; break;
		    default: nazwawoj="_inne";
		 }} else {
			 // The escapes keep the source file ASCII while the returned strings still hold the
			 // Polish letters, whatever encoding the source is compiled with.
			 switch (idWoj) {
			    case (0):  nazwawoj=""; break;
			    case (1):  nazwawoj="Dolno\u015bl\u0105skie"; break;
			    case (2):  nazwawoj="Kujawsko-Pomorskie"; break;
			    case (3):  nazwawoj="Lubelskie"; break;
			    case (4):  nazwawoj="Lubuskie"; break;
			    case (5):  nazwawoj="\u0141\u00f3dzkie"; break;
			    case (6):  nazwawoj="Ma\u0142opolskie"; break;
			    case (7):  nazwawoj="Mazowieckie"; break;
			    case (8):  nazwawoj="Opolskie"; break;
			    case (9):  nazwawoj="Podkarpackie"; break;
			    case (10): nazwawoj="Podlaskie"; break;
			    case (11): nazwawoj="Pomorskie"; break;	
			    case (12):nazwawoj="\u015al\u0105skie"; break;
			    case (13):nazwawoj="\u015awi\u0119tokrzyskie"; break;
			    case (14): nazwawoj="Warmi\u0144sko-Mazurskie"; break;
			    case (15): nazwawoj="Wielkopolskie"; break;
			    case (16): nazwawoj="Zachodniopomorskie"; break;
			    default: nazwawoj="_inne";
			 } }
		 
		return nazwawoj;
	 }
}
