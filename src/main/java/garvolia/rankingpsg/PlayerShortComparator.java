/*
 * Orders PlayerShort records by the constructor's key: by name, by club then name, or by rank
 * descending then name. Names are compared case-insensitively in surname-first form. NO_ORDER and
 * unknown keys compare as equal.
 */
package garvolia.rankingpsg;

import java.io.Serializable;
import java.util.Comparator;

// Comparator
public class PlayerShortComparator implements Comparator<PlayerShort>, Serializable {
	
	public static final int NO_ORDER = 0;
	public static final int NAME_ORDER = 1;
	public static final int CLUB_ORDER = 2;
	public static final int RANK_ORDER = 3;


	int playerShortOrderType = 0;
	
	public PlayerShortComparator (int playerShortOrderType) {
		this.playerShortOrderType = playerShortOrderType;
	}

	
	public int compare(PlayerShort p1, PlayerShort p2) {
		int c;
		
		switch (playerShortOrderType){
		
		// By name
		case NAME_ORDER:
			return p1.getName().toLowerCase().compareTo(p2.getName().toLowerCase());
			
		// By club, name
		case CLUB_ORDER:
			c = p1.getClub().toLowerCase().compareTo(p2.getClub().toLowerCase());	
			if (c != 0) return c;
			return p1.getName().toLowerCase().compareTo(p2.getName().toLowerCase());
			
		// By rank descending, name
		case RANK_ORDER:
			// Higher rank sorts first, so 3 comes before -5.
			if (p1.getRank() < p2.getRank()) return 1;
			if (p1.getRank() > p2.getRank()) return -1;
			return p1.getName().toLowerCase().compareTo(p2.getName().toLowerCase());
		} 
		
		return 0;
	}

}
