/*
 * Orders tournaments for sorting by a mode fixed at construction. The modes are raw code order,
 * date decoded from the code with the code as tiebreaker, or no order, where every pair compares
 * equal and a stable sort keeps the input order.
 */
package garvolia.rankingpsg;

import java.io.Serializable;
import java.util.Comparator;

public class TournamentComparator implements Comparator<Tournament>, Serializable {

	public static final int NO_ORDER = 0;
	public static final int TOUR_ORDER = 1;
	public static final int DATE_ORDER = 3;

	int tourOrderType = NO_ORDER;

	public TournamentComparator(int tourOrderType) {
		this.tourOrderType = tourOrderType;
	}

	@Override
	public int compare(Tournament t1, Tournament t2) {
		switch (tourOrderType) {
		case TOUR_ORDER:
			return t1.getTour().compareTo(t2.getTour());

		// By date, then code
		case DATE_ORDER:
			// Decoding is needed because the raw code puts "T990101A" (1999) after "T050101A"
			// (2005). The "yyyy-mm-dd" text compares in true date order.
			int c = PrefDate.TourToDateExport(t1.getTour()).compareTo(PrefDate.TourToDateExport(t2.getTour()));
			if (c != 0) return c;
			return t1.getTour().compareTo(t2.getTour());

		// NO_ORDER and any unlisted value, such as 2, fall here.
		default: return 0;
		}
	}
}
