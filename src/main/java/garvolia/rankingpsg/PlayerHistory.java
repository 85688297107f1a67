package garvolia.rankingpsg;

import java.io.Serializable;

// Klasa historia gracza
public class PlayerHistory implements Serializable {

	// numer egd
	private String idegd;
	// rank w pierwszym turnieju
	private int ranks;
	// rank w ostatnim turnieju
	private int rankf;
	// maksymalny rank
	private int rankmax;
	// liczba wygranych meczow
	private int win;
	// liczba wszystkich zagranych meczow
	private int games;
	// liczba zagranych turniejow
	private int ntour;
	// pierwszy rating
	private int gors;
	// ostatni rating
	private int gorf;
	
	// konstruktor
	public PlayerHistory(String idegd, int ranks, int rankf, int win, int games, int ntour, int gors, int gorf) {
		this.idegd = idegd;
		this.ranks = ranks;
		this.rankf = rankf;
		this.rankmax = rankf;
		this.win = win;
		this.games = games;
		this.ntour = ntour;
		this.gors = gors;
		this.gorf = gorf;
	}
	
	public PlayerHistory(String idegd) {
		this.idegd = idegd;
		// -30 is the lowest rank GradeToInt produces. Starting rankmax there lets the first update
		// always raise it.
		this.ranks = -30;
		this.rankf = -30;
		this.rankmax = -30;
		this.win = 0;
		this.games = 0;
		this.ntour = 0;
		this.gors = 0;
		this.gorf = 0;
	}

	// metoda aktualizujaca Player History
	public static PlayerHistory UpdatePH(PlayerTour pt, PlayerHistory ph) {
		// This updates ph in place and returns the same object. Call it once per tournament in
		// date order: rankf and gorf take the latest values.
		ph.rankf = pt.getRank();
		
		if (ph.rankf > ph.rankmax) {
			ph.rankmax = ph.rankf;
		}
		
		ph.gorf = pt.getGorF();
		ph.ntour++;
		ph.win += pt.getWin();
		ph.games += pt.getGames();
		
		// ntour was just incremented, so only the first tournament sets the starting rank and
		// rating.
		if (ph.ntour == 1) {
			ph.ranks = pt.getRank();
			ph.gors = pt.getGorS();
		}
		
		return ph;
	}
	
	/**
	 * This resets the counters and rankmax but keeps the last rank and rating. The next UpdatePH
	 * counts as a first tournament again and overwrites ranks and gors.
	 */
	public static PlayerHistory ClearPH(PlayerHistory ph) {
		ph.ntour = 0;
		ph.win = 0;
		ph.games = 0;
		ph.rankmax = -30;
		
		return ph;
	}
	
	// get egd number
	public String getIdEgd() {
		return idegd;
	}

	// get win count
	public int getWin() {
		return win;
	}

	// get games count
	public int getGames() {
		return games;
	}
	
	// get tournament count
	public int getNTour() {
		return ntour;
	}
	
	// get first rank
	public int getRankS() {
		return ranks;
	}

	// get last rank
	public int getRankF() {
		return rankf;
	}
	
	// get max rank
	public int getRankMax() {
		return rankmax;
	}

	// get first rating
	public int getGorS() {
		return gors;
	}
	
	// get last rating
	public int getGorF() {
		return gorf;
	}
}
