/*
 * Orders Club objects by a mode fixed at construction: by abbreviation or by full name, both
 * lowercased before comparing, or by region id with ties broken by full name.
 */
package garvolia.rankingpsg;

import java.io.Serializable;
import java.util.Comparator;

public class ClubComparator implements Comparator<Club>, Serializable {
	
	public static final int NO_ORDER = 0;
	public static final int ABBR_ORDER = 1;
	public static final int FULLPL_ORDER = 2;
	public static final int WOJ_ORDER = 3;

	int clubOrderType = NO_ORDER;

	public ClubComparator(int clubOrderType) {
		this.clubOrderType = clubOrderType;
	}
	
	@Override
	public int compare(Club c1, Club c2) {
		switch (clubOrderType) {
		case ABBR_ORDER: int c = c1.getAbbr().toLowerCase().
				compareTo(c2.getAbbr().toLowerCase());
		return c;
		
		case FULLPL_ORDER: int d = c1.getFullpl().toLowerCase().
				     compareTo(c2.getFullpl().toLowerCase());
		return d;
		
		// Higher region ids come first: comparing ids 3 and 7 returns 1, so 7 sorts ahead of 3.
		// Equal ids fall back to the lowercased full name.
		case WOJ_ORDER: if (c1.getIdWoj() < c2.getIdWoj()) {
							return (1);
						} else if (c1.getIdWoj() > c2.getIdWoj()) {
						return (-1);}
				    int e = c1.getFullpl().toLowerCase().
				     compareTo(c2.getFullpl().toLowerCase());
			    return e;
		
		// NO_ORDER and any unknown mode treat all clubs as equal, so a stable sort keeps the input
		// order.
		default: return 0;
		}

	}

}
