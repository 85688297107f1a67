/*
 * Holds an in-memory ranking: players keyed by their EGD id, clubs keyed by abbreviation,
 * tournaments keyed by their tour key, and four string lists (white, black, foreign and spadsam).
 * The maps are filled and edited through add, remove and modify calls. A second player map, keyed
 * by name, is rebuilt only by hmPlayersIDtoName, so that method must run after any player changes
 * and before getPlayerByName or getPlayerByNameClub. copyAll builds a separate ranking with fresh
 * copies of every entity and list entry.
 */
package garvolia.rankingpsg;

import java.util.ArrayList;
import java.util.HashMap;

public class RankingImpl implements RankingInterface {
	/**
	 * Primary player store, keyed by getIdEgd(); adding a player with an existing id replaces the
	 * earlier one.
	 */
	private HashMap<String, Player> hmPlayers;
	/**
	 * Name index derived from hmPlayers; it goes stale after any player change until
	 * hmPlayersIDtoName runs again.
	 */
	private HashMap<String, Player> hmPlayersName;
	private HashMap<String, Club> hmClubs;
	private HashMap<String, Tournament> hmTours;
	private ArrayList<String> arWhiteList;
	private ArrayList<String> arBlackList;
	private ArrayList<String> arForeignList;
	private ArrayList<String> arSpadsamList;
	/**
	 * Plain flag kept for callers; nothing in this class reads it. It starts false.
	 */
	private boolean newForeigners;

	public RankingImpl() {
		hmPlayers = new HashMap<String, Player>();
		hmPlayersName = new HashMap<String, Player>();
		hmClubs = new HashMap<String, Club>();
		hmTours = new HashMap<String, Tournament>();
		arWhiteList = new ArrayList<>();
		arBlackList = new ArrayList<>();
		arForeignList = new ArrayList<>();
		arSpadsamList = new ArrayList<>();
	}	
	
	@Override
	public ArrayList<Player> playersList() throws Exception{
		// Returns a new list, so callers may reorder or shrink it without touching the map, but
		// the Player objects are the same ones stored here.
		return new ArrayList<Player>(hmPlayers.values());
	}

	@Override
	public HashMap<String, Player> playersHashMap() throws Exception {
		return new HashMap<String, Player>(hmPlayers);
	}

	@Override
	public void hmPlayersIDtoName() throws Exception {
		// Clearing first drops entries for players removed since the last rebuild.
		hmPlayersName.clear();
		for(Player p: hmPlayers.values()) {
			// When a name is already taken, both ids are passed to RankingArrays.addHomonymPlayer
			// and the later player goes under the name with "X" appended. For example, two players
			// named "A B" end up as "A B" and "A BX". A third player with the same name overwrites
			// the "AX"-style entry, so only two namesakes can be told apart.
			if (hmPlayersName.get(p.getName()) != null) {
				RankingArrays.addHomonymPlayer(p.getIdEgd());
				RankingArrays.addHomonymPlayer(hmPlayersName.get(p.getName()).getIdEgd());
				hmPlayersName.put(p.getName()+"X", p);
			} else hmPlayersName.put(p.getName(), p);
		}
	
	}

	@Override
	public ArrayList<Club> clubsList() throws Exception{
		return new ArrayList<Club>(hmClubs.values());
	}

	@Override
	public ArrayList<Club> clubsList(int idwoj) throws Exception{
		ArrayList<Club> cL = new ArrayList<>();
		for (Club c: hmClubs.values())
			if (c.getIdWoj() == idwoj)
				cL.add(c);
		return cL;
	}

	@Override
	public HashMap<String, Club> clubsHashMap() throws Exception{
		return new HashMap<String, Club>(hmClubs);
	}

	@Override
	public ArrayList<Tournament> tourList() throws Exception{
		return new ArrayList<Tournament>(hmTours.values());
	}

	@Override
	public HashMap<String, Tournament> tourHashMap() throws Exception{
		return new HashMap<String, Tournament>(hmTours);
	}

	@Override
	public ArrayList<String> getWhite() throws Exception {
		// Returns the internal list itself, unlike the map getters, so changes made through it
		// change this ranking.
		return arWhiteList;
	}
	
	@Override
	public ArrayList<String> getBlack() throws Exception {
		return arBlackList;
	}
	
	@Override
	public ArrayList<String> getForeign() throws Exception {
		return arForeignList;
	}
	
	@Override
	public ArrayList<String> getSpadsam() throws Exception {
		return arSpadsamList;
	}


	@Override
	public boolean addPlayer(Player p) throws Exception {
		String idegd = p.getIdEgd();
		// Always returns true; a player whose id is already present is silently replaced.
		hmPlayers.put(idegd, p);
		return true;
	}

	@Override
	public boolean removePlayer(Player p) throws Exception {
		// HashMap.remove returns null when the key is absent, which here means the player was
		// never stored under that id.
		if (hmPlayers.remove(p.getIdEgd()) == null) {
			System.out.println("removePlayer. Possible Error. player is not known in hmPlayers");
			return false;
		}
		return true;
	}
	
	@Override
	public void removePlayer(String playerId) throws Exception {
		hmPlayers.remove(playerId);
	}

	@Override
	public void removeAllPlayers() throws Exception {
		if (hmPlayers != null)
			hmPlayers.clear();
		return;
	}


	@Override
	public void modifyPlayer(Player p, Player modifiedPlayer) throws Exception {
		// p only supplies the lookup id; it must be present, or playerToModify is null and the
		// next line throws a NullPointerException.
		Player playerToModify = hmPlayers.get(p.getIdEgd());
		// Removing under the old key before deepCopy keeps a stale entry from surviving if the
		// copy changes the id. The same object is then re-added under whatever id it reports
		// afterwards.
		hmPlayers.remove(playerToModify.getIdEgd());
		playerToModify.deepCopy(modifiedPlayer);
		hmPlayers.put(playerToModify.getIdEgd(), playerToModify);
	}


	@Override
	public Player getPlayerById(String idegd) throws Exception{
		return hmPlayers.get(idegd);
	}

	@Override
	public Player getPlayerByName(String name) throws Exception {
		// Reads the name index, so it returns null for players added after the last
		// hmPlayersIDtoName call.
		return hmPlayersName.get(name);
	}
	
	@Override
	public Player getPlayerByNameClub(String name, String club) throws Exception {
		// Preconditions: name must be in the index, and club must be at least four characters
		// long, or substring throws. If the id is not a recorded homonym, the plain entry is
		// returned. Otherwise the first four characters of club are compared, ignoring case, with
		// the "X" entry's club, and the "X" player is returned on a match. For example, club
		// "Warsaw" gives "Wars", which matches an "X" entry whose club is "wars".
		if (RankingArrays.ifHomonymplayer(hmPlayersName.get(name).getIdEgd()) == false) return hmPlayersName.get(name);
		else if (club.substring(0, 4).equalsIgnoreCase(hmPlayersName.get(name+"X").getClub()))	return  hmPlayersName.get(name+"X");
		else return hmPlayersName.get(name);
	}

	@Override
	public boolean addClub(Club c) throws Exception {
		hmClubs.put(c.getAbbr(), c);
		return true;
	}

	@Override
	public boolean removeClub(Club c) throws Exception {
		if (hmClubs.remove(c.getAbbr()) == null) {
			System.out.println("removeClubs. Possible Error. club is not known in hmClubs");
			return false;
		}
		return true;
	}

	@Override
	public void removeAllClubs() throws Exception {
		if (hmClubs != null)
		hmClubs.clear();
		return;
		
	}

	@Override
	public void modifyClub(Club c, Club modifiedClub) throws Exception {
		// Same remove, copy and re-add order as modifyPlayer, keyed by abbreviation; c must
		// already be stored.
		Club clubToModify = hmClubs.get(c.getAbbr());
		hmClubs.remove(clubToModify.getAbbr());
		clubToModify.deepCopy(modifiedClub);
		hmClubs.put(clubToModify.getAbbr(), clubToModify);
		
	}

	@Override
	public Club getClubById(String abbr) throws Exception{
		return hmClubs.get(abbr);
	}

	@Override
	public int checkClubs() throws Exception{
		int nowych = 0;
		ArrayList<Club> clubs = clubsList();
		// Counts the clubs whose getFullpl() text contains an asterisk anywhere.
		for (Club c: clubs) if (c.getFullpl().contains("*")) nowych++;
		return nowych;
	}


	@Override
	public boolean addTour(Tournament t) throws Exception {
		hmTours.put(t.getTour(), t);
		return true;
	}

	@Override
	public boolean removeTour(Tournament t) throws Exception {
		if(hmTours.remove(t.getTour()) == null){
			System.out.println("removeTournaments. Possible Error. tournament is not known in hmTours");
			return false;
		}
		return true;
	}
	
	@Override
	public void removeAllTours() throws Exception {
		if (hmTours != null)
			hmTours.clear();
		return;
		
	}

	@Override
	public void modifyTour(Tournament t, Tournament modifiedTour) throws Exception {
		// Same pattern as modifyPlayer, keyed by getTour(); t must already be stored.
		Tournament tourToModify = hmTours.get(t.getTour());
		hmTours.remove(tourToModify.getTour());
		tourToModify.deepCopy(modifiedTour);
		hmTours.put(tourToModify.getTour(), tourToModify);
		
	}

	@Override
	public boolean addWhitePlayer(String white) throws Exception {
		// The white, black and foreign lists reject duplicates, so each entry appears at most
		// once.
		if (!arWhiteList.contains(white))
			arWhiteList.add(white);
		return true;
	}
	
	@Override
	public boolean removeWhitePlayer(String white) throws Exception {
		return arWhiteList.remove(white);
	}
	
	@Override
	public void removeAllWhite() throws Exception {
		if (arWhiteList != null)
			arWhiteList.clear();
	}
	
	@Override
	public boolean ifWhite(String white) throws Exception {
		if (arWhiteList.contains(white)) return true;
		else return false;
	}
	
	@Override
	public boolean addBlackPlayer(String black) throws Exception {
		if (!arBlackList.contains(black))
			arBlackList.add(black);
		return true;
	}
	
	@Override
	public boolean removeBlackPlayer(String black) throws Exception {
		return arBlackList.remove(black);
	}
	
	@Override
	public void removeAllBlack() throws Exception {
		if (arBlackList != null)
			arBlackList.clear();
		
	}
	
	@Override
	public boolean ifBlack(String black) throws Exception {
		if (arBlackList.contains(black)) return true;
		else return false;
	}
	
	@Override
	public boolean addForeignPlayer(String foreign) throws Exception {
		if (!arForeignList.contains(foreign))
			arForeignList.add(foreign);
		return true;
	}
	
	@Override
	public boolean removeForeignPlayer(String foreign) throws Exception {
		return arForeignList.remove(foreign);
	}
	
	@Override
	public void removeAllForeign() throws Exception {
		if (arForeignList != null)
			arForeignList.clear();
		
	}
	
	@Override
	public boolean ifForeign(String foreign) throws Exception {
		if (arForeignList.contains(foreign)) return true;
		else return false;
	}
	
	@Override
	public boolean addSpadsamPlayer(String spadsam) throws Exception {
		// Unlike the other three lists this one accepts duplicates. removeSpadsamPlayer then
		// removes only the first occurrence, so ifSpadsam can stay true after one removal.
		arSpadsamList.add(spadsam);
		return true;
	}
	
	@Override
	public boolean removeSpadsamPlayer(String spadsam) throws Exception {
		return arSpadsamList.remove(spadsam);
	}
	
	@Override
	public void removeAllSpadsam() throws Exception {
		if (arSpadsamList != null)
			arSpadsamList.clear();
		
	}
	
	@Override
	public boolean ifSpadsam(String spadsam) throws Exception {
		if (arSpadsamList.contains(spadsam)) return true;
		else return false;
	}


	@Override
	public boolean getNewForeigners() {
		return newForeigners;
	}


	@Override
	public void setNewForeigners(boolean newf) throws Exception {
		newForeigners = newf;
		
	}

	@Override
	public RankingInterface copyAll() throws Exception {
		// A fresh RankingImpl is already empty, so the removeAll calls below clear nothing here.
		// Entities are copied into new objects with deepCopy, so edits to the copy leave this
		// ranking unchanged. The name index is not carried over, so hmPlayersIDtoName must be
		// called on the result before name lookups.
		RankingInterface r = new RankingImpl();
		r.removeAllPlayers();
		for (Player p: playersList())	{
			Player p1 = new Player();
			p1.deepCopy(p);
			r.addPlayer(p1);
		}
		r.removeAllClubs();
		for (Club c: clubsList())	{
			Club c1 = new Club();
			c1.deepCopy(c);
			r.addClub(c1);
		}
		r.removeAllTours();
		for (Tournament t: tourList())	{
			Tournament t1 = new Tournament();
			t1.deepCopy(t);
			r.addTour(t1);
		}
		r.removeAllWhite();
		for (String s: getWhite()) r.addWhitePlayer(s);
		r.removeAllBlack();
		for (String s: getBlack()) r.addBlackPlayer(s);
		r.removeAllForeign();
		for (String s: getForeign()) r.addForeignPlayer(s);
		r.removeAllSpadsam();
		for (String s: getSpadsam()) r.addSpadsamPlayer(s);
		r.setNewForeigners(getNewForeigners());
		return r;
	}



}
