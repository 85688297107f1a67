/*
 * Orders Player objects for sorting, using the key passed to the constructor as one of the integer
 * constants. compare switches on that key. Most orders compare one or two primary fields and then
 * fall back to a case-insensitive name comparison to break ties. Tour fields that hold dates are
 * reduced to their digits and given a century prefix, so plain string comparison can order them.
 * NO_ORDER, DIFF_ORDER and any unknown key make every pair compare equal.
 */
package garvolia.rankingpsg;

import java.io.Serializable;
import java.util.Comparator;

// Comparator
public class PlayerComparator implements Comparator<Player>, Serializable {

	/**
	 * Order keys for the constructor; an int matching none of the cases in compare, such as
	 * NO_ORDER, makes every pair compare equal.
	 */
	public static final int NO_ORDER = 0;
	public static final int NUMBER_ORDER = 1;
	public static final int NAME_ORDER = 2;
	public static final int RANK_ORDER = 3;
	public static final int RATING_ORDER = 4;
	public static final int IDEGD_ORDER = 5;
	public static final int NTOUR_ORDER = 6;
	public static final int LASTTOUR_ORDER = 7;
	public static final int DIFF_ORDER = 8;
	public static final int ABBR_ORDER = 9;
	public static final int WOJ_ORDER = 10;
	public static final int FIRSTTOUR_ORDER = 11;
	public static final int FIRSTTOURDAN_ORDER = 12;
	public static final int LASTTOUR_RATING_ORDER = 13;
	public static final int RANK_FIRSTTOUR_ORDER = 14;
	
	/**
	 * Key that compare switches on, set by the constructor.
	 */
	int playerOrderType = 0;

	public PlayerComparator(int playerOrderType) {
		this.playerOrderType = playerOrderType;
	}

	public int compare(Player p1, Player p2) {
		int c;

		switch (playerOrderType) {
		
		// By player club, name
		case ABBR_ORDER:
				// Club and name are lowercased on both sides, so the comparison ignores case; both
				// must be non-null or toLowerCase throws.
				c = p1.getClub().toLowerCase().compareTo(p2.getClub().toLowerCase())	;
			if (c != 0) {
				return c;
			}
			return p1.getName().toLowerCase().compareTo(p2.getName().toLowerCase());

		// By rating, grade, name
		case RATING_ORDER:

			// Ratings are compared in reverse, so the higher rating sorts first: gor 2100 comes
			// before 1950. Grade is checked only when the ratings tie, then name.
			if (p1.getGor() < p2.getGor()) {
				return 1;
			}
			if (p1.getGor() > p2.getGor()) {
				return -1;
			}
			
			if (p1.getGrade() < p2.getGrade()) {
				return 1;
			}
			if (p1.getGrade() > p2.getGrade()) {
				return -1;
			}

			c = p1.getName().toLowerCase().compareTo(p2.getName().toLowerCase());
			if (c != 0) {
				return c;
			}
			return c;
			
		// By grade, rating, name
		case RANK_ORDER:
			// Uses the same three keys as RATING_ORDER but with grade first, so a higher grade
			// wins even against a higher rating.
			if (p1.getGrade() < p2.getGrade()) {
				return 1;
			}
			if (p1.getGrade() > p2.getGrade()) {
				return -1;
			}
			if (p1.getGor() < p2.getGor()) {
				return 1;
			}
			if (p1.getGor() > p2.getGor()) {
				return -1;
			}
			c = p1.getName().toLowerCase().compareTo(p2.getName().toLowerCase());
			if (c != 0) {
				return c;
			}
			return c;
		// By name
		case NAME_ORDER:
			c = p1.getName().toLowerCase().compareTo(p2.getName().toLowerCase());
			if (c != 0) {
				return c;
			}
			return c;

		// By idegd
		case IDEGD_ORDER:
			int idEgd1;
			try {
				// An id that is not a plain integer, including an empty or null one, counts as 0
				// and sorts before every positive id. Equal ids return 0 with no name tie-break.
				idEgd1 = Integer.parseInt(p1.getIdEgd());
			} catch (NumberFormatException e) {
				idEgd1 = 0;
			}
			int idEgd2;
			try {
				idEgd2 = Integer.parseInt(p2.getIdEgd());
			} catch (NumberFormatException e) {
				idEgd2 = 0;
			}
			if (idEgd1 > idEgd2) {
				return 1;
			}
			if (idEgd1 < idEgd2) {
				return -1;
			}
			return 0;

		// By no of tournament descending, name
		case NTOUR_ORDER:
			// More tournaments sort first, then name.
			if (p1.getNTour() < p2.getNTour()) {
				return 1;
			}
			if (p1.getNTour() > p2.getNTour()) {
				return -1;
			}
			return p1.getName().toLowerCase().compareTo(p2.getName().toLowerCase());

		// By last tour desc
		case LASTTOUR_ORDER:
			{
				// Only digits are kept. A leading 9 gets the prefix 19 and anything else gets 20,
				// so digits 981231 become 19981231 and 050101 become 20050101.
				String lt1 = p1.getLastTour().replaceAll("[^0-9]", "");
				
				if (lt1.startsWith("9")) {
					lt1 = "19" + lt1;
				} else {
					lt1 = "20" + lt1;
				}
				
				String lt2 = p2.getLastTour().replaceAll("[^0-9]", "");
				
				if (lt2.startsWith("9")) {
					lt2 = "19" + lt2;
				} else {
					lt2 = "20" + lt2;
				}

				// lt2 is compared to lt1, which reverses the order so the larger value sorts
				// first; equal values fall back to name.
				c = lt2.compareTo(lt1);
				if (c != 0) {
					return c;
				}
				return p1.getName().toLowerCase().compareTo(p2.getName().toLowerCase());
			}
			
		case DIFF_ORDER:
			
			return 0;

		// By last tour desc, rating, grade, name
		case LASTTOUR_RATING_ORDER:
			{
				// Same last-tour key as LASTTOUR_ORDER, largest first, but ties go to rating, then
				// grade, then name.
				String ltr1 = p1.getLastTour().replaceAll("[^0-9]", "");
				
				if (ltr1.startsWith("9")) {
					ltr1 = "19" + ltr1;
				} else {
					ltr1 = "20" + ltr1;
				}
				
				String ltr2 = p2.getLastTour().replaceAll("[^0-9]", "");
				
				if (ltr2.startsWith("9")) {
					ltr2 = "19" + ltr2;
				} else {
					ltr2 = "20" + ltr2;
				}

				c = ltr2.compareTo(ltr1);
				if (c != 0) {
					return c;
				}

				if (p1.getGor() < p2.getGor()) {				
					return 1;
				}
				if (p1.getGor() > p2.getGor()) {
					return -1;
				}
				
				if (p1.getGrade() < p2.getGrade()) {
					return 1;
				}
				if (p1.getGrade() > p2.getGrade()) {
					return -1;
				}
				
				return p1.getName().toLowerCase().compareTo(p2.getName().toLowerCase());
			}

		case WOJ_ORDER:
			// Sorts ascending by getIdWoj, then by club and name, both case-insensitive.
			if (p1.getIdWoj() > p2.getIdWoj()) {
				return 1;
			}
			if (p1.getIdWoj() < p2.getIdWoj()) {
				return -1;
			}
			
			c = p1.getClub().toLowerCase().compareTo(p2.getClub().toLowerCase())	;
			if (c != 0) {
				return c;
			}
			return p1.getName().toLowerCase().compareTo(p2.getName().toLowerCase());
			
		case FIRSTTOUR_ORDER:
			{
				String ft1 = p1.getFirstTour().replaceAll("[^0-9]", "");
				
				// Unlike the last-tour cases, digits starting with 9, 8 or 79 get the prefix 19
				// and all others get 20. The result is ascending, so 790101 becomes 19790101 and
				// sorts before 20050101.
				if (ft1.startsWith("9") || ft1.startsWith("8") || ft1.startsWith("79")) {
					ft1 = "19" + ft1;
				} else {
					ft1 = "20" + ft1;
				}
					
				String ft2 = p2.getFirstTour().replaceAll("[^0-9]", "");
				
				if (ft2.startsWith("9") || ft2.startsWith("8") || ft2.startsWith("79")) {
					ft2 = "19" + ft2;
				} else {
					ft2 = "20" + ft2;
				}
					
				return ft1.compareTo(ft2);
			}
		
		case FIRSTTOURDAN_ORDER:
			{
				String ftd1;
				
				// An empty value becomes 21, which compares greater than any value prefixed with
				// 19 or 20, so players without this date sort last.
				if (p1.getFirstTourDan().isEmpty()) {
					ftd1 = "21";
				} else if (p1.getFirstTourDan().startsWith("9", 1) || p1.getFirstTourDan().startsWith("8", 1) || p1.getFirstTourDan().startsWith("79", 1)) {
					ftd1 = "19" + p1.getFirstTourDan().replaceAll("[^0-9]", "");
				} else {
					ftd1 = "20" + p1.getFirstTourDan().replaceAll("[^0-9]", "");
				}
					
				String ftd2;
				
				if (p2.getFirstTourDan().isEmpty()) {
					ftd2 = "21";
				} else if (p2.getFirstTourDan().startsWith("9", 1) || p2.getFirstTourDan().startsWith("8", 1) || p2.getFirstTourDan().startsWith("79", 1)) {
					ftd2 = "19" + p2.getFirstTourDan().replaceAll("[^0-9]", "");
				} else {
					ftd2 = "20" + p2.getFirstTourDan().replaceAll("[^0-9]", "");
				}
					
				return ftd1.compareTo(ftd2);
			}
				
		// By rank at first tournament
		case RANK_FIRSTTOUR_ORDER:
			// Higher grade at the first tournament sorts first, then higher rating, then name.
			if (p1.getGradeFirstTour() < p2.getGradeFirstTour()) {				
				return 1;
			}
			if (p1.getGradeFirstTour() > p2.getGradeFirstTour()) {
				return -1;
			}
			if (p1.getGor() < p2.getGor()) {
				return 1;
			}
			if (p1.getGor() > p2.getGor()) {
				return -1;
			}
			
			c = p1.getName().toLowerCase().compareTo(p2.getName().toLowerCase());
			if (c != 0) {
				return c;
			}
			return c;
		}
		
		// Reached for NO_ORDER and unknown keys; a stable sort then keeps the input order.
		return 0;
	}

}
