/*
 * Holds a short player record and checks it against a RankingInterface. ifUczestnik finds the
 * player by id or by name and may replace the stored id with the ranking's id. The later id-based
 * lookups in ifNoLicense and ifWylaczenie then use that id. A failed lookup or an exception gives
 * false or falls back to the record's own fields.
 */
package garvolia.rankingpsg;

import java.io.Serializable;

public class PlayerShort implements Serializable {
	
	private String idegd;
	private String firstname;
	private String surname;
	private String club;
	private String country;
	// rank
	private int rank;
	// gor
	private int gor;

	// konstruktor
	public PlayerShort(String idegd, String firstname, String surname, String club, int rank) {
		this.idegd = idegd;
		this.firstname = firstname;
		this.surname = surname;
		this.club = club;
		this.rank = rank;
		// With no rating given, gor is 0 and country is empty, so ifNoLicense's own-field test
		// returns false for such a record.
		this.gor = 0;
		this.country = "";
	}
	
	// konstruktor
	public PlayerShort(String idegd, String firstname, String surname, String club, int rank, int gor) {
		this.idegd = idegd;
		this.firstname = firstname;
		this.surname = surname;
		this.club = club;
		this.rank = rank;
		this.gor = gor;
		this.country = "";
	}

	public PlayerShort(String idegd, String firstname, String surname, String club, String country, int rank, int gor) {
		this.idegd = idegd;
		this.firstname = firstname;
		this.surname = surname;
		this.club = club;
		// Uppercased so that pl still matches PL in ifNoLicense; country must be non-null here.
		this.country = country.toUpperCase();
		this.rank = rank;
		this.gor = gor;
	}


	/**
	 * Surname comes first; this form is passed to getPlayerByName and used for name sorting in
	 * PlayerShortComparator.
	 */
	public String getName() {
		return surname + " " + firstname;
	}

	public String getFName() {
		return firstname + " " + surname;
	}

	public String getIdEgd() {
		return idegd;
	}

	public int getRank() {
		return rank;
	}
	
	public String getClub() {
		return club;
	}
	
	public String getCountry() {
		return country;
	}
	
	public int getGor() {
		return gor;
	}
	
	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setIdEgd(String id) {
		this.idegd = id;
	}
		
	public boolean ifUczestnik(RankingInterface r) {
		try {
			
			if (r.getPlayerById(getIdEgd()) != null) {
				return true;
			} else if (r.getPlayerByName(getName()) != null) {

				// After a name match, a match on both name and club is preferred. The stored id is
				// then overwritten with the found player's id.
				Player p = r.getPlayerByNameClub(getName(), getClub());

				if (p == null)
					p = r.getPlayerByName(getName());
				
				setIdEgd(p.getIdEgd());
				return true;

			}
		} catch (Exception x) {
			return false;
		}
		
		return false;
	}

	// czy ma obywatelstwo polskie PL i ranking >= 1050 nie jest z PSG
	public boolean ifNoLicense(RankingInterface r, String startDate) {
		try {
			
			Player p = r.getPlayerById(idegd);
			
			if (p == null) {
				// When the player is not in the ranking, this is true only for a non-member with
				// its own gor of at least 1050 and country PL; gor 1049 gives false.
				return !(PrefPSG.ifPSGmember(idegd) || (gor < 1050) || (getCountry().compareTo("PL") != 0));
			}
			
			// When the player is found, the same test runs on the ranking player's data and also
			// requires no exclusion for startDate.
			return !(PrefPSG.ifPSGmember(p.getIdEgd()) || (p.getGor(rank) < 1050) || (p.getCountry().compareTo("PL") != 0) || p.ifWylaczenie(startDate));

			
		} catch (Exception x) {
			return !(PrefPSG.ifPSGmember(idegd) | (gor < 1050) | (getCountry().compareTo("PL") != 0));
		}

	}
	
	// czy jest Wylaczenie zadnego typu do rankingu
	public boolean ifWylaczenie(RankingInterface r, String startDate) {
		try {
			
			Player p = r.getPlayerById(idegd);
			
			if (p == null) {
				return false;
			}
			
			return p.ifWylaczenie(startDate);
			
		} catch (Exception x) {
			return false;
		}
	}
	
	// czy jest wylaczenie i gracz nie jest czlonkiem PSG
	public boolean ifWylaczenieNoPSG(RankingInterface r, String startDate) {
		return !PrefPSG.ifPSGmember(idegd) && ifWylaczenie(r, startDate);
	}

	
}
