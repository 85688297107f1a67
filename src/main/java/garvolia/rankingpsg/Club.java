/*
 * Holds a club's abbreviation, full name and numeric region id; deepCopy copies all three fields
 * from another Club into this one.
 */
package garvolia.rankingpsg;

import java.io.Serializable;

public class Club implements Serializable{
	private String abbr;
	private String fullpl;
private int idwoj;

public Club() {}

public Club(String abbr, String fullpl, int idwoj) {
	this.abbr=abbr;
	this.fullpl=fullpl;
	this.idwoj=idwoj;
}
	 
 public void deepCopy(Club c) {
	 this.fullpl=c.fullpl;
	 this.idwoj=c.idwoj;
	 this.abbr=c.abbr;
 }
 
public void setAbbr(String abr) {
	abbr=abr;
}
	
public void setFullpl(String fullp) {
	fullpl=fullp;
	}
	
public void setIdwoj(int idwo) {
	idwoj=idwo;
	}

public int getIdWoj() {
	return idwoj;
}

public String getFullpl() {
	return fullpl;
}

public String getAbbr() {
	return abbr;
}

/**
 * Delegates to ClubS.NazwaWoj: true gives the spelling with Polish letters, false the plain ASCII
 * one, and ids outside 0..16 give "_inne".
 */
public String WojAsString(boolean wojpl) {
	return(ClubS.NazwaWoj(idwoj,wojpl));
}
}
