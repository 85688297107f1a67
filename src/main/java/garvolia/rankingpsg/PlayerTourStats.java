/*
 * Loads per-player tournament result rows from a fixed-width text file, plus an archive file when
 * Pref.ifArchive() is on, into a list of PlayerTour records. It also keeps a map from player id to
 * PlayerHistory for every id RankingArrays.getWszyscyBezBlack() returns. wypelnijPlayerStats
 * rebuilds those histories: it resets each parsed player's history, picks a tour selection in
 * RankingArrays, then folds every selected row into its player's history with
 * PlayerHistory.UpdatePH. The other methods filter the parsed rows by a tour list or by age in
 * months from PrefDate.getMonths.
 */
package garvolia.rankingpsg;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JOptionPane;

public class PlayerTourStats {
	
	/**
	 * Keyed by player id; filled with a fresh PlayerHistory per listed id at construction, then
	 * replaced entry by entry as histories are cleared and updated.
	 */
	private HashMap <String, PlayerHistory> hmPlayerStats;
	/**
	 * One record per parsed row, main file rows first and archive rows after, so a player appears
	 * once per tour played.
	 */
	private ArrayList <PlayerTour> arPlayerTour = new ArrayList();
	
	public PlayerTourStats(File f)
	{
		ArrayList <String> vLines = Files.FileToLines(f);
		
        if (Pref.ifArchive()==true)
        {
            File farch = new File(Pref.getListaHistoryArch());
            ArrayList <String> vLinesArch = Files.FileToLines(farch);
            vLines.addAll(vLinesArch);
        }
          
		for (String strLine : vLines)
		{
                    // The length test runs first so short lines are skipped before substring(1,9)
                    // is taken; rows whose id is not in RankingArrays' non-black list are dropped
                    // too.
                    if ((strLine.length()<20) || (!RankingArrays.ifWszyscyBezBlack(strLine.substring(1,9))))
                                continue; 

                    String idegd = strLine.substring(1,9);
                    String strRank = strLine.substring(60,63);
                    int rank = garvolia.rankingpsg.PlayerS.GradeToInt(strRank);
                    // kod turnieju ma 8 lub 9 znaków
                    int ilu = 0;
                    // If the character at index 73 is an uppercase letter or digit it is part of
                    // the tour code, so the end index moves from 73 to 74 and the code has 9
                    // characters instead of 8.
                    if (strLine.substring(73,74).matches("[A-Z0-9]"))
                             ilu = 1;
                    String tour = strLine.substring(65,73+ilu);
                    String strWin = strLine.substring(78,80);
            // Numeric columns are space padded, hence trim; a non-numeric field makes parseInt
            // throw NumberFormatException, which nothing here catches.
            int win = Integer.parseInt(strWin.trim());
                    String strGames = strLine.substring(82,84);
            int games = Integer.parseInt(strGames.trim());
                    String strGors = strLine.substring(86,90);
            int gors = Integer.parseInt(strGors.trim());
                    String strGorf = strLine.substring(92,96);
            int gorf = Integer.parseInt(strGorf.trim());
                    String country = strLine.substring(49,51);

                    PlayerTour pt = new PlayerTour(idegd, rank, tour, win, games, gors, gorf, country);
                    arPlayerTour.add(pt);

		}
		inicjujPlayerStats();
	}

	private void inicjujPlayerStats()
	{
		hmPlayerStats = new HashMap();
		
		for (String id : RankingArrays.getWszyscyBezBlack()) {
			hmPlayerStats.put(id, new PlayerHistory(id));
		}
	
		
	}
        
        /**
         * Each player with a parsed row gets ClearPH's result stored under their id; a player with
         * several rows is cleared once per row. An exception only shows the player id in a dialog
         * and the loop goes on.
         */
        public void zerujPlayerStats()
        {
            PlayerHistory ph;
            for (PlayerTour pt : arPlayerTour)
            try
            {
                ph = getPlayerHistoryById(pt.getIdEgd());
                hmPlayerStats.remove(pt.getIdEgd());
                ph = PlayerHistory.ClearPH(ph);
                hmPlayerStats.put(pt.getIdEgd(), ph);
                    
            }
            catch (Exception x)
            {
                JOptionPane.showMessageDialog(null, pt.getIdEgd());
            }
        }
	
	public void wypelnijPlayerStats (boolean chooseAll)
	{
		PlayerHistory ph;
		
        // Clearing first makes repeated calls start from reset histories instead of adding the
        // same tours again.
        zerujPlayerStats();
        
        // The selection must be set before the loop because ifCustomtour reads it; if chooseAll is
        // false and trybtwg matches neither mode, the previous selection stays.
        if (chooseAll) ExportSettings.UstawCustomTours(RankingArrays.rEGD,"0");
        else if (ExportSettings.trybtwg==ExportSettings.TWG_ZAGRAL) RankingArrays.setCustomTours(RankingArrays.getNewTourList());
        else if (ExportSettings.trybtwg==ExportSettings.TWG_ROK) ExportSettings.UstawCustomTours(RankingArrays.rEGD, ExportSettings.TWG_ROK_OKRES);
        
		for (PlayerTour pt : arPlayerTour)
			if (RankingArrays.ifCustomtour(pt.getTour()))
			    try
			    {

                if (pt.getIdEgd().matches("16037538"))
                    ph=null;
			    	ph = getPlayerHistoryById(pt.getIdEgd());
					// The updated history is stored back under the same id, so rows of one player
					// accumulate in list order.
					ph = PlayerHistory.UpdatePH(pt, ph);
                	modifyPlayerStats(ph);
                
			    }
			    catch (Exception x)
			    {
			    	JOptionPane.showMessageDialog(null, pt.getIdEgd());
			    }
	}
	
	public void modifyPlayerStats(PlayerHistory ph) throws Exception
	{
			hmPlayerStats.remove(ph.getIdEgd());
			hmPlayerStats.put(ph.getIdEgd(), ph);
	}
	
	public PlayerHistory getPlayerHistoryById(String idegd) throws Exception
	{
			return hmPlayerStats.get(idegd);
	}


	public ArrayList<PlayerTour> getPlayerTour() throws Exception
	{
		return arPlayerTour;
	}
	
	public ArrayList<PlayerTour> getPlayerTourNewShort()
	{
		ArrayList <String> newTours = RankingArrays.getNewTourList();
		return getPlayerTourNew(newTours);
	}
	
	public ArrayList<PlayerTour> getPlayerTourNew(ArrayList <String> newTours)
	{
		ArrayList<PlayerTour> newPlayerTours = new ArrayList<PlayerTour>();
		for (PlayerTour pt : arPlayerTour)
			if (newTours.contains(pt.getTour())) newPlayerTours.add(pt);
		return newPlayerTours;
	}

        public ArrayList<String> getPlayerTours(String idegd, int months) {

            ArrayList<String> tours = new ArrayList();
            for (PlayerTour pt : arPlayerTour) {

                try {
                    if (pt.getIdEgd().equals(idegd) & PrefDate.getMonths(pt.getTour(), true) <= months) {
                        tours.add (pt.getTour());
                    }
                } catch (Exception x) {
                }

            }
            return tours;
        }


	/**
	 * One entry per row within the month limit, so a tour appears once for each player in it; rows
	 * whose date check throws are skipped.
	 */
	public ArrayList<String> getPlayersTours(int months) {
		
                    ArrayList<String> tours = new ArrayList();
		for (PlayerTour pt : arPlayerTour)
                {
                        try
                        {
                        if (PrefDate.getMonths(pt.getTour(), true) <= months)
                        {
                                tours.add (pt.getTour());
                        }
                            
                        } catch (Exception x) {
                            
                        }

                }
		return tours;
	}

    public ArrayList<String> getPLplayersTours(int months) {

        ArrayList<String> tours = new ArrayList();
        for (PlayerTour pt : arPlayerTour) {

            try {
                // Unlike getPlayersTours, the contains check keeps each tour code once, in order
                // of first appearance.
                if ((PrefDate.getMonths(pt.getTour(), true) <= months) & (!tours.contains(pt.getTour()))) {
                    tours.add(pt.getTour());
                }

            } catch (Exception x) {
            }
        }
        return tours;
    }

}
