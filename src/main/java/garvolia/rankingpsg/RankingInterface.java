/*
 * Declares the operations on a ranking: collection views, player, club and tournament upkeep, four
 * named string lists, a flag and a full copy. Every method except getNewForeigners declares throws
 * Exception, so callers must handle or propagate it.
 */
package garvolia.rankingpsg;

import java.util.ArrayList;
import java.util.HashMap;

public interface RankingInterface {
	
	ArrayList<Player> playersList()	throws Exception; 
	HashMap <String, Player> playersHashMap() throws Exception;
	/**
	 * Rebuilds the name-to-player index; call it after player changes and before the name-based
	 * lookups below.
	 */
	void hmPlayersIDtoName() throws Exception;
	
	ArrayList<Club> clubsList() throws Exception;
	ArrayList<Club> clubsList(int idwoj) throws Exception;
	HashMap <String, Club> clubsHashMap() throws Exception;
	
	ArrayList<Tournament> tourList() throws Exception;
	HashMap <String, Tournament> tourHashMap() throws Exception;
	
	ArrayList<String> getWhite() throws Exception;
	ArrayList<String> getBlack() throws Exception;
	ArrayList<String> getForeign() throws Exception;
	ArrayList<String> getSpadsam() throws Exception;

	boolean addPlayer(Player p)	throws Exception; 
	boolean removePlayer(Player p) throws Exception;
	void removePlayer(String playerId) throws Exception;
	void removeAllPlayers() throws Exception;
	void modifyPlayer(Player p, Player modifiedPlayer) throws Exception;
	Player getPlayerById(String idegd) throws Exception;
	Player getPlayerByName(String name) throws Exception;
	/**
	 * Uses the club text to choose between two players who share a name, and relies on the index
	 * built by hmPlayersIDtoName.
	 */
	Player getPlayerByNameClub(String name, String club) throws Exception;

	boolean addClub(Club c) throws Exception;
	boolean removeClub(Club c) throws Exception;
	void removeAllClubs() throws Exception;
	void modifyClub(Club c, Club modifiedClub) throws Exception;
	Club getClubById(String abbr) throws Exception;
	/**
	 * Returns a count of clubs, not a status code.
	 */
	int checkClubs() throws Exception;
	
	boolean addTour(Tournament t) throws Exception;
	boolean removeTour(Tournament t) throws Exception;
	void removeAllTours() throws Exception;
	void modifyTour(Tournament t, Tournament modifiedTour) throws Exception;

	/**
	 * Each list has an add, a single remove, a clear-all and a membership test.
	 */
	boolean addWhitePlayer(String white) throws Exception;
	boolean removeWhitePlayer(String white) throws Exception;
	void removeAllWhite() throws Exception;
	boolean ifWhite(String white) throws Exception;
	
	boolean addBlackPlayer(String black) throws Exception;
	boolean removeBlackPlayer(String black) throws Exception;
	void removeAllBlack() throws Exception;
	boolean ifBlack(String black) throws Exception;
	
	boolean addForeignPlayer(String foreign) throws Exception;
	boolean removeForeignPlayer(String foreign) throws Exception;
	void removeAllForeign() throws Exception;
	boolean ifForeign(String foreign) throws Exception;
	
	boolean addSpadsamPlayer(String spadsam) throws Exception;
	boolean removeSpadsamPlayer(String spadsam) throws Exception;
	void removeAllSpadsam() throws Exception;
	boolean ifSpadsam(String spadsam) throws Exception;
	
	boolean getNewForeigners();
	void setNewForeigners(boolean newf) throws Exception;
	
	/**
	 * Returns an independent ranking with copied entities and list entries.
	 */
	RankingInterface copyAll() throws Exception;
}
