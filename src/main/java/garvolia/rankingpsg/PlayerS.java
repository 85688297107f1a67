package garvolia.rankingpsg;

// klasa narzedziowa dla graczy
public class PlayerS {

	// klasa zawierajaca statyczne metody do konwersji Stringow np. Rank string i int, kalkulacji ratingu itp.
	
	// algorytm porownywania ratingu globalnego z modelowym
	public static final boolean GOR_POROWNANIE = true;
	// algorytm porownywania ratingu globalnego z modelowym
	public static final boolean GOR_GWIAZDKA = false;

	
	// metoda konwertuje string z rankiem do inta
	public static int GradeToInt(String grad) {
		
		// Scale: kyu is negative ("5k" gives -5), dan is n-1 ("1d" gives 0, "7d" gives 6), pro is
		// n+6 ("1p" gives 7). Long forms "kyu", "dan" and "pro" are recognised by their last
		// letter and have 3 characters cut. A bare number counts as kyu.
		int rank;
		String gradtrim = grad.trim();
		gradtrim = gradtrim.replaceAll(" ", "");
		// A blank input becomes " " so charAt works. Parsing it then fails and yields -30.
		if (gradtrim.length() < 1) gradtrim = " ";
		char lastChar = gradtrim.charAt(gradtrim.length() - 1);
		
		try {
			if (lastChar == 'k' | lastChar == 'K')
				rank = -Integer.parseInt(gradtrim.substring(0, gradtrim.length() - 1));
			else if (lastChar == 'u' | lastChar == 'U')
				rank = -Integer.parseInt(gradtrim.substring(0, gradtrim.length() - 3));
			else if (lastChar == 'd' | lastChar == 'D')
				rank = Integer.parseInt(gradtrim.substring(0, gradtrim.length() - 1)) - 1;
			else if (lastChar == 'n' | lastChar == 'N')
				rank = Integer.parseInt(gradtrim.substring(0, gradtrim.length() - 3)) - 1;
			else if (lastChar == 'p' | lastChar == 'P')
				rank = Integer.parseInt(gradtrim.substring(0, gradtrim.length() - 1)) + 6;
			else if (lastChar == 'o' | lastChar == 'O')
				rank = Integer.parseInt(gradtrim.substring(0, gradtrim.length() - 3)) + 6;
			else
				rank = -Integer.parseInt(gradtrim.substring(0, gradtrim.length() ));
			
			// ograniczenie od dolu
			if (rank < -30)
				rank = -30;

		} catch (NumberFormatException ex) {
			// Unparsable input maps to the floor -30, the same value as anything weaker than 30k.
			// There is no upper limit.
			rank = -30;
		}
		
		return rank;
	}
	
	// konwertuj rank int na string
	public static String IntToGrade(int rank, boolean full) {
		
		String strRank = "";

		// full: pelne nazwy (pro, dan, kyu), inaczej skroty (p, d, k)
		if (!full) {

			// Inverse of GradeToInt: 9 gives "3p", 0 gives "1d", -5 gives "5k".
			if (rank >= 7)
				strRank = "" + (rank - 6) + "p";

			if (rank >= 0 & rank < 7)
				strRank = "" + (rank + 1) + "d";

			if (rank < 0)
				strRank = "" + -rank + "k";

		} else {

			if (rank >= 7)
				strRank = "" + (rank - 6) + "pro";

			if (rank >= 0 & rank < 7)
				strRank = "" + (rank + 1) + "dan";

			if (rank < 0)
				strRank = "" + -rank + "kyu";

		}
		return strRank;
	}

	public static String IntToGradeS(int rank) {

		String strRank = "";

		if (rank >= 7)
			strRank = "" + (rank - 6) + " pro";

		if (rank >= 0 & rank < 7)
			strRank = "" + (rank + 1) + " dan";

		if (rank < 0)
			strRank = "" + -rank + " kyu";
		
		return PrefStr.UzupelnijSpacje(strRank, 6, true);
	}


	// zmienia rank int na rating modelowy dla rankingu
	public static int GradeIntToModelowy(int gradeint) {
		
		int modelpom;
		
		if (gradeint < 7) {
			// Amateur ranks step by 100 from 2100 at 1d: 1k gives 2000 and 30k gives -900. Pro
			// ranks step by 30 from 2700 at 1p, so 3p gives 2760.
			modelpom = 2100 + 100 * gradeint;
		} else { 
			modelpom = 2700 + 30 * (gradeint - 7);
		} 
		
		// This floor only applies to ranks below -30.
		if (modelpom < -900) {
			modelpom = -900;
		}
		
		return modelpom;
	}
	
	public static String ZagroTourToStr(Player p) {
		
		String tour = p.getZagro();
		
		// An existing "/a" is kept. An endangered player with no date gets "/a", or "/0" when
		// listed in ifZagrallist. Anyone else without a date gets two spaces; otherwise "/" plus
		// the month count is returned.
		if ((tour.compareTo("/a")) ==  0) {
			return "/a";
		}	else	if (!RankingArrays.ifZagrallist(p.getIdEgd()) && ifZagro(p) && tour.length() < 2) { 
					return "/a";
			} else if (RankingArrays.ifZagrallist(p.getIdEgd()) && ifZagro(p) && tour.length() < 2) { 
					return "/0";
			} else if (tour.length() < 2) {
					return "  ";
			} else {
					return "/" + Integer.toString(PrefDate.getMonths(tour, true));
			}

	}
	
	public static boolean ActivePlayer(Player p, boolean ifwhite) {

		// aktywny, jesli ostatni turniej miescil sie w okresie dla dan, kyu lub bialych

		int rank = p.getGrade();
		int months = PrefDate.getMonths(p.getLastTour(), Pref.ActiveFullMonth);
		
		// jesli archiwalny to nie
		if (p.ifArchiwalny()) return false;
		
		// Archived players are never active. Each window is a strict less-than on months since the
		// last tournament.
		return (rank >= 0 & months < Pref.ActiveDan) | (rank < 0 & months < Pref.ActiveKyu) | (ifwhite & months < Pref.ActiveWhite);
    }

    public static boolean ActivePlayer(Player p, boolean ifwhite, int dan, int kyu, int white) {

        // aktywny, jesli ostatni turniej miescil sie w podanym okresie dla dan, kyu lub bialych

        int rank = p.getGrade();
        int months = PrefDate.getMonths(p.getLastTour(), Pref.ActiveFullMonth);
        
        // jesli archiwalny to nie
        if (p.ifArchiwalny()) return false;
        
        return (rank >= 0 && months < dan) || (rank < 0 && months < kyu) || (ifwhite && months < white);
	}
    	
	// awans rankingu
	public static int RankUp(Player p, int dif, RankingInterface r) {
		int rank = p.getGrade();

		// Ranks below -19 are never promoted.
		if (rank < -19) return rank;
		
		// bez reformy max 6 dan
		if (rank >= 6 & !Pref.reg2024) return 6;
		
		try {
			// A demoted player is not promoted again unless dif is positive. An exception from r
			// is ignored and the rating test still runs.
			if (r.ifSpadsam(p.getIdEgd()) & dif <= 0) return rank;
		} catch (Exception x) {}
		
		// awans o jeden rank plus po jednym za kazde pelne 100 ponad prog modelowy + 50
		if (p.getGor() >= GradeIntToModelowy(rank) + 50) {
			int diff = p.getGor() - GradeIntToModelowy(rank) - 50;
			
			// Promotion is one rank at model+50, plus one per further full 100. At 1d (model
			// 2100), a rating of 2150 gives 2d and 2349 gives 3d. Without the reform it stops at 6d.
			rank = rank + diff / 100 + 1;
			if (rank > 6 & !Pref.reg2024) rank = 6;
		}
		
		return rank;
		
	}

	public static int RankUp(Player p) {
		int rank = p.getGrade();

		if (rank < -19) return rank;
		
		// bez reformy max 6 dan
		if (rank >= 6 & !Pref.reg2024) return 6;
		
		// awans o jeden rank plus po jednym za kazde pelne 100 ponad prog modelowy + 50
		if (p.getGor() >= GradeIntToModelowy(rank) + 50) {
			int diff = p.getGor() - GradeIntToModelowy(rank) - 50;
			
			rank = rank + diff / 100 + 1;
			if (rank > 6 & !Pref.reg2024) rank = 6;
		}
		
		return rank;
		
	}
	
	// czy gracz jest zagrozony spadkiem
	public static boolean ifZagro(Player p) {

		int rank = p.getGrade();
		
		// jesli rank poza zakresem lub archiwalny to ignoruj
		if (Pref.reg2024) {
			// Only ranks -18..6 (with reg2024) or -5..6 can be endangered. Ids starting with "0"
			// are excluded.
			if ((rank < -18) || (rank > 6) || (p.getIdEgd().startsWith("0")) || (p.ifAwansReset())) return false;
		} else {
			if ((rank < -5) || (rank > 6) || (p.getIdEgd().startsWith("0"))) return false;
		}
		
		// jesli rating jest nizszy niz modelowy - 100 to zagro
		if (p.getGor() < GradeIntToModelowy(rank) - 100) {
			return true;
		}
		
		return false;	
	}

	
	public static boolean ifArchiwalnyOrBlank(String id) {
		return id.startsWith("0") | id.startsWith("9");
	}
	
	
	// czy archiwalny
	public static boolean ifArchiwalny(String id) {
		return id.startsWith("0");
	}
	
	// czy ktos spadl, porownuje stare i nowe zestawienie
	public static boolean ifSpadsam(Player pOld, Player pNew) {
		if (pNew.getGor() > pOld.getGor())
			return false;
		
		// A player counts as demoted when the rating did not rise and the grade dropped below what
		// RankUp would give.
		if ( pOld.getGrade() > pNew.getGrade() & pNew.getGrade() < RankUp(pNew)) {
			return true;
		}
		
		return false;
	}


	// jesli jest zagrozenie, zamien je na spadek
	public static Player ZagroToSpadek(Player p) {

		String zagro = p.getZagro();
		
		if (Pref.reg2024) {

			if (p.ifAwansReset()) {
				return p;
			}
			
			// The grade drops one step at a time until the player is no longer endangered. This
			// ends because ifZagro is false below -18.
			while (ifZagro(p)) {
				p.setGrade(p.getGrade() - 1);
				
				p.setZagro("");
				
			}

			return p;
			
		} else {
		
			if ("".equals(zagro)) {
				return p;
			}
			
			int msc = PrefDate.getMonths(zagro, true);
	
			// Without reg2024, demotion waits until the danger date is at least 4 months old. A
			// player still endangered after one step gets a new date 3 months later.
			if (msc < 4) 
				return p;
					
			p.setGrade(p.getGrade() - 1);
			
			if (!ifZagro(p)) {
				p.setZagro("");
				return p;
			}
	
			p.setZagro(PrefDate.addMonthsTour(zagro, 3));
		}
		
		
		return p;
	}
		
	public static String RankCompare(String rank1, String rank2) {
		
		// Returns "-" when either rank is missing, "0" when both are equal, and "1" when they
		// differ: the values RankingModel.KolorRenderer paints white, green and yellow.
		if (rank1.isEmpty() | rank2.isEmpty()) {
			return "-";
		} else if (rank1.equals(rank2)) {
			return "0";
		} else {
			return "1";
		}
		
	}
}
