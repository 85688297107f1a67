package garvolia.rankingpsg;

import java.io.Serializable;

// Klasa historia turniejowa gracza
public class PlayerTour implements Serializable {

	// numer egd
	private String idegd;
	// rank rankingowy
	private int rank;
	// tour id
	private String tour;
	// liczba wygranych meczow
	private int win;
	// liczba wszystkich zagranych meczow
	private int games;
	// gor rating at start of tournament
	private int gors;
	// final gor rating in tournament
	private int gorf;
	// kod kraju jesli jest
	private String country;
	
	// konstruktor
	public PlayerTour(String idegd, int rank, String tour, int win, int games, int gors, int gorf, String country) {
		this.idegd = idegd;
		this.rank = rank;
		this.tour = tour;
		this.win = win;
		this.games = games;
		this.gors = gors;
		this.gorf = gorf;
		this.country = country;
	}
		
	// get egd number
	public String getIdEgd() {
		return idegd;
	}

	
	// get rank 
	public int getRank() {
		return rank;
	}
	
	// get tour
	public String getTour() {
		return tour;
	}
	
	// get win count
	public int getWin() {
		return win;
	}

	// get games count
	public int getGames() {
		return games;
	}
		
	// get first rating
	public int getGorS() {
		return gors;
	}
	
	// get last rating
	public int getGorF() {
		return gorf;
	}
	
	// returns player country 
	public String getCountry() {
		return country;
	}
	
	/**
	 * The key is id and tour joined directly with no separator, so one player has one entry per
	 * tour.
	 */
	public String getHash() {
		return idegd + tour;
	}
}
