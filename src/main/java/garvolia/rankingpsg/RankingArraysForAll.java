/*
 * Keeps static lists of player ids taken from the loaded ranking, and answers counts and text
 * summaries from them. openRankingXML imports an XML ranking into the shared ranking field.
 * WpiszRankingArray then rebuilds the rank-sorted all, non-archive and active id lists, plus the
 * four new-change lists, from that ranking's players. The count getters, membership checks and
 * filter-count methods read those lists, and the GoR-based counts look each id up in the shared
 * ranking field. tempPlayers records ids added to a ranking from a pairing program's players, so
 * ClearTempPlayers can remove them later.
 */
package garvolia.rankingpsg;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.JOptionPane;

public class RankingArraysForAll {
    
    /**
     * Ids of players for which ActivePlayer(false) held, in rank order. WpiszWszystkichBezArchive
     * rebuilds this list.
     */
    private static ArrayList<String> activeList=new ArrayList();
    /**
     * Ids of every player in the last indexed ranking. Its size minus the size of
     * wszyscyBezArchive gives the archive count.
     */
    private static ArrayList<String> wszyscyList=new ArrayList();
    /**
     * Ids of players whose ifArchiwalny() is false. getSizeEGDPlayers and the EGD filter mode
     * count this list.
     */
    private static ArrayList<String> wszyscyBezArchive=new ArrayList();
    /**
     * Ids added to a ranking by AddTempPlayersFromTournament. The size of this list also drives
     * generateNextTempPlayerId.
     */
    private static ArrayList<String> tempPlayers=new ArrayList();
    /**
     * Ranking last loaded by openRankingXML. The GoR filter counts look ids up here.
     */
    private static RankingInterface ranking;
    public static RankingFromEGD rNewTours=new RankingFromEGD();
    /**
     * WpiszOstatnieZmiany refills all four new* lists, and one player can appear in several of
     * them.
     */
    public static ArrayList<String> newZagral=new ArrayList();
    public static ArrayList<String> newDebiut=new ArrayList();
    public static ArrayList<String> newAwans=new ArrayList();
    public static ArrayList<String> newSpadek=new ArrayList();
    
    /**
     * Imports into a fresh RankingImpl and assigns it to ranking only after the import succeeds,
     * so a failed import leaves the previous ranking in place. The error is shown in a dialog and
     * not rethrown. The arrays are then rebuilt from whichever ranking is current; if none was
     * ever loaded, that is null and the rebuild changes nothing.
     */
    public static void openRankingXML(File f, Component comp) throws Exception{
        RankingInterface rTemp;
        try {
            rTemp = new RankingImpl();
            Pref.roboczy = FilesXML.importDataFromXMLFile(f, rTemp, true, true, false); 
            ranking=rTemp;
        } catch (Exception x) {
            String strMessage = "Some problem occured with file : " + f.getName();
            strMessage += "\n" + x.getMessage();
            JOptionPane.showMessageDialog(comp, strMessage, "Message", JOptionPane.ERROR_MESSAGE);
        }
        WpiszRankingArray(ranking);
    }
    
    /**
     * Rebuilds both the id lists and the new-change lists from r. With a null r, neither set of
     * lists is touched.
     */
    public static void WpiszRankingArray(RankingInterface r){
       WpiszWszystkichBezArchive(r); 
       WpiszOstatnieZmiany(r);
    }
    
    /**
     * Returns with the lists untouched if r is null or playersList() throws, so earlier entries
     * remain in that case. Otherwise each player is tested against all four flags independently.
     */
    public static void WpiszOstatnieZmiany(RankingInterface r){
        if (r==null) return;
        ArrayList<Player> playersList;
        try {
            playersList = r.playersList();
        } catch (Exception ex) {
            return;
        }
        Player p = null;
        newZagral.clear();
        newDebiut.clear();
        newAwans.clear();
        newSpadek.clear();
        
        for (Iterator<Player> i = playersList.iterator(); i.hasNext();){
                p=i.next();
                if (p.ifZagralNew()) newZagral.add(p.getIdEgd());
                if (p.ifDebiutNew()) newDebiut.add(p.getIdEgd());
                if (p.ifAwansNew()) newAwans.add(p.getIdEgd());
                if (p.ifSpadekNew()) newSpadek.add(p.getIdEgd());
        }
    }
    
    /**
     * Returns 1 after rebuilding, and 0 when r is null or playersList() throws. In the 0 cases the
     * three lists keep their previous contents, because the clears come after those checks. Every
     * player goes into wszyscyList, so it holds every id found in the other two lists.
     */
    public static int WpiszWszystkichBezArchive(RankingInterface r){
        if (r==null) return 0;
        ArrayList<Player> playersList;
        try {
            playersList = r.playersList();
        } catch (Exception ex) {
            return 0;
        }
        Player p = null;
        if (wszyscyBezArchive!=null){
        wszyscyBezArchive.clear();
        }
        if (wszyscyList!=null) {
            wszyscyList.clear();
        }
        if (activeList!=null) {
            activeList.clear();
        }
        PlayerComparator playerComparator = new PlayerComparator(PlayerComparator.RANK_ORDER);
        // Sorts the list returned by r.playersList() in place, so all three id lists come out in
        // PlayerComparator.RANK_ORDER.
        Collections.sort(playersList, playerComparator);
        
        for (Iterator<Player> i = playersList.iterator(); i.hasNext();){
                p=i.next();
                if (!p.ifArchiwalny()){
                    wszyscyBezArchive.add(p.getIdEgd());
                }  
                if (p.ActivePlayer(false)){
                    activeList.add(p.getIdEgd());
                }                
                wszyscyList.add(p.getIdEgd());
        }
        return 1;
    }
    
    /**
     * The membership tests use ArrayList.contains, so each call scans the list from the start.
     */
    public static boolean ifWszyscyBezArchive(String idegd){
        return wszyscyBezArchive.contains(idegd);
        
    }
    
    public static int getSizeEGDPlayers(){
        return wszyscyBezArchive.size();
    }
    
    public static int getSizeActivePlayers(){
        return activeList.size();
    }
    
    public static int getSizeNewZagral(){
        return newZagral.size();
    }
    
    public static int getSizeNewDebiut(){
        return newDebiut.size();
    }
    
    public static int getSizeNewAwans(){
        return newAwans.size();
    }
    
    public static int getSizeNewSpadek(){
        return newSpadek.size();
    }
    
    /**
     * Any exception from toursList(), including one caused by a null rNewTours, gives 0.
     */
    public static int getSizeNewTour(){
        try {
            return rNewTours.toursList().size();
        } catch (Exception x){
            return 0;
        }
    }
    
    /**
     * Derives the archive count as a difference. With 120 ids in wszyscyList and 100 in
     * wszyscyBezArchive this returns 20, the players whose ifArchiwalny() is true.
     */
    public static int getSizeArchivePlayers(){
        return wszyscyList.size()-wszyscyBezArchive.size();
    }
    
    public static boolean ifWszyscyList(String idegd){
        return wszyscyList.contains(idegd);        
    }
    
    public static boolean ifActiveList(String idegd){
        return activeList.contains(idegd);        
    }
    
    public static boolean ifTempPlayer(String idegd){
        return tempPlayers.contains(idegd);
    }
    
    public static ArrayList<String> getTempPlayers() {
        return tempPlayers;
    }

    /**
     * A null argument is ignored. Otherwise the given list itself becomes tempPlayers, so later
     * adds and removes change the caller's list.
     */
    public static void setTempPlayers(ArrayList<String> lista) {
        if (lista!=null) tempPlayers = lista;
    }
    
    public static void addTempPlayer(String id){
       tempPlayers.add(id);    
    }
    
    /**
     * Generates the id from the current size before adding it, so the first call on an empty list
     * yields 90000001.
     */
    public static String addTempPlayerShort(){
      String newId=generateNextTempPlayerId();
      addTempPlayer(newId);
      return newId;
    }
    
    public static void removeTempPlayer(String id){
       tempPlayers.remove(id);    
    }
    
    /**
     * Removes each temp id from r, then empties tempPlayers. If removePlayer throws, the exception
     * propagates and tempPlayers is not cleared.
     */
    public static RankingInterface ClearTempPlayers(RankingInterface r) throws Exception{
        for (Iterator<String> lg = tempPlayers.iterator(); lg.hasNext();) {
            String id = lg.next();
            r.removePlayer(id);

        }
        tempPlayers.clear();
        return r;
    }
    
    /**
     * Pads size+1 after a leading 9 with zeros: size 0 gives 90000001, size 9 gives 90000010 and
     * size 99 gives 90000100. The id has eight characters while licz is at most 999, and it
     * depends only on the current size of tempPlayers.
     */
    public static String generateNextTempPlayerId(){
        int licz=tempPlayers.size()+1;
        
        if (licz>99){
            return "90000"+Integer.toString(licz);
        } else if (licz>9){
            return "900000"+Integer.toString(licz);
        } else {
            return "9000000"+Integer.toString(licz); 
        }
            
    }
    
    /**
     * Clears RankingArrays' custom players, then handles each tournament player. A player for
     * which ifUczestnik(r) holds has its ranking entry updated from the tournament data. Any other
     * player is added to r as a new Player, under its own id when PrefStr.ifPin accepts it, or
     * under a generated temp id. Every handled id is recorded as a custom player, but only added
     * ones go into tempPlayers, so ClearTempPlayers can undo them.
     */
    public static RankingInterface AddTempPlayersFromTournament(RankingInterface r,PairingProgram pp) throws Exception{
       ArrayList<PlayerShort> playersList = pp.playersShort();
       String idNewTmp="";
        //clear custom players:
        RankingArrays.clearCustomPlayers();
        for (Iterator<PlayerShort> lg2 = playersList.iterator(); lg2.hasNext();) {
            PlayerShort ps = lg2.next();
            if (ps.ifUczestnik(r)){
                Player p=r.getPlayerById(ps.getIdEgd());
                p.setFromTour(ps);
                // The same object is passed as both the old and the new value, after setFromTour
                // has changed it.
                r.modifyPlayer(p, p); 
                //wpisz do custom players
                RankingArrays.addCustomPlayer(p.getIdEgd());
            } else {
                if (PrefStr.ifPin(ps.getIdEgd(),false)) {
                    idNewTmp=ps.getIdEgd();
                    addTempPlayer(idNewTmp);
                } else {      
                    idNewTmp=addTempPlayerShort();
                }
                r.addPlayer(new Player(idNewTmp,ps.getName(),ps.getClub(),ps.getCountry(),ps.getRank(),ps.getGor()));
                //wpisz do custom players
                RankingArrays.addCustomPlayer(idNewTmp);
            }    
        }
        return r;
    }

    /**
     * Maps an ExportSettings mode to a plain count. The tournament-file and ranking-file modes
     * both report the custom-player count, and an unknown mode gives 0.
     */
    public static int getPlayersCountFromFilter(int tryb){
        
        switch (tryb){
                case ExportSettings.TRYB_EGD_FORALL: return getSizeEGDPlayers(); 
                case ExportSettings.TRYB_ACTIVE_FORALL: return getSizeActivePlayers(); 
                case ExportSettings.TRYB_ARCHIVE_FORALL: return getSizeArchivePlayers(); 
                case ExportSettings.TRYB_DAN_FORALL: return RankingArrays.getDanList(ranking).size();
                case ExportSettings.TRYB_PSGMEMBER_FORALL: return PrefPSG.getSizePSGMembers(); 
                case ExportSettings.TRYB_TOURNAMENTFILE_FORALL: return RankingArrays.getSizeCustomPlayers(); 
                case ExportSettings.TRYB_RANKINGPSGFILE_FORALL: return RankingArrays.getSizeCustomPlayers(); 
                case ExportSettings.TRYB_ZAGRAL_FORALL: return getSizeNewZagral(); 
                case ExportSettings.TRYB_WYLACZENIE_ACTIVE_FORALL: return PrefPSG.getSizeWylaczeniA();
                default: return 0;
        }
    }
    
    /**
     * Works like getPlayersCountFromFilter, but the list-based modes count only ids whose player
     * in ranking has a GoR of at least 1050. The archive mode gives 0.
     */
    public static int getPlayersCountFromFilter1050(int tryb){
        
        switch (tryb){
                case ExportSettings.TRYB_EGD_FORALL: return getPlayersCountFromListGoR(wszyscyBezArchive,1050); 
                case ExportSettings.TRYB_ACTIVE_FORALL: return getPlayersCountFromListGoR(activeList,1050); 
                case ExportSettings.TRYB_ARCHIVE_FORALL: return 0; //poza archiwum
                case ExportSettings.TRYB_DAN_FORALL: return RankingArrays.getDanList(ranking).size();
                case ExportSettings.TRYB_PSGMEMBER_FORALL: return getPlayersCountFromListGoR(PrefPSG.getPSGmembers(),1050); 
                case ExportSettings.TRYB_TOURNAMENTFILE_FORALL: return getPlayersCountFromListGoR(RankingArrays.getCustomPlayers(),1050); 
                case ExportSettings.TRYB_RANKINGPSGFILE_FORALL: return getPlayersCountFromListGoR(RankingArrays.getCustomPlayers(),1050); 
                case ExportSettings.TRYB_ZAGRAL_FORALL: return getPlayersCountFromListGoR(newZagral,1050); 
                case ExportSettings.TRYB_WYLACZENIE_ACTIVE_FORALL: return getPlayersCountFromListGoR(PrefPSG.getWylaczeniA(),1050);
                default: return 0;
        }
    }
    
    /**
     * Counts ids with a GoR of at least gor whose player also has ifNoLicense31k() true. The
     * archive mode has no list to test, so it returns the full archive count only when gor is
     * -1000, the value getPlayersCountFromFilterTxt passes when the GoR flag is off. For any other
     * gor it returns 0.
     */
    public static int getPlayersCountFromFilterGorNoPSG(int tryb,int gor){
        switch (tryb){
                case ExportSettings.TRYB_EGD_FORALL: return getPlayersCountFromListGorNoPSG(wszyscyBezArchive,gor); 
                case ExportSettings.TRYB_ACTIVE_FORALL: return getPlayersCountFromListGorNoPSG(activeList,gor); 
                case ExportSettings.TRYB_ARCHIVE_FORALL: 
                    if (gor==-1000) {
                        return getSizeArchivePlayers();
                    } else {
                        return 0;
                    }
                case ExportSettings.TRYB_DAN_FORALL: return getPlayersCountFromListGorNoPSG(RankingArrays.getDanList(ranking),gor); 
                case ExportSettings.TRYB_PSGMEMBER_FORALL: return getPlayersCountFromListGorNoPSG(PrefPSG.getPSGmembers(),gor); 
                case ExportSettings.TRYB_TOURNAMENTFILE_FORALL: return getPlayersCountFromListGorNoPSG(RankingArrays.getCustomPlayers(),gor); 
                case ExportSettings.TRYB_RANKINGPSGFILE_FORALL: return getPlayersCountFromListGorNoPSG(RankingArrays.getCustomPlayers(),gor); 
                case ExportSettings.TRYB_ZAGRAL_FORALL: return getPlayersCountFromListGorNoPSG(newZagral,gor); 
                case ExportSettings.TRYB_WYLACZENIE_ACTIVE_FORALL: return getPlayersCountFromListGorNoPSG(PrefPSG.getWylaczeniA(),gor); 
                default: return 0;
        }
    }
    
    /**
     * Looks each id up in the shared ranking field. The first exception, for example from a null
     * ranking, ends the loop and the count reached so far is returned. An empty list gives 0.
     */
    public static int getPlayersCountFromListGoR (ArrayList<String> lista,int GoR){
        int licznik=0;
        try{
            for (Iterator<String> g = lista.iterator(); g.hasNext();) {
                String idegd = g.next();
                if (ranking.getPlayerById(idegd).getGor()>=GoR){
                 licznik++;
                }
            }
       } catch(Exception x){}
       return licznik;
        
    }
    
    /**
     * Uses the same lookup and early-stop behaviour as getPlayersCountFromListGoR, with the
     * ifNoLicense31k() check added after the GoR test.
     */
    public static int getPlayersCountFromListGorNoPSG (ArrayList<String> lista,int GoR){
        int licznik=0;
        try{
        for (Iterator<String> g = lista.iterator(); g.hasNext();) {
                String idegd = g.next();
                if (ranking.getPlayerById(idegd).getGor()>=GoR){
                    if (ranking.getPlayerById(idegd).ifNoLicense31k()){
                        licznik++;
                    }
                }
            }
       } catch(Exception x){}
       return licznik;
        
    }
    
    /**
     * Joins a label for the mode with a count chosen by the two flags. Both flags set uses the
     * no-PSG count at 1050, only ifGor1050 uses the 1050 count, only ifNoPSG uses the no-PSG count
     * at -1000, and neither uses the plain count. For example, the active mode with only ifGor1050
     * set gives the active label, then the GoR 1050+ suffix and the number. The Boolean flags are
     * unboxed, so they must not be null, and an unknown mode leaves the label empty.
     */
    public static String getPlayersCountFromFilterTxt(int tryb,Boolean ifGor1050,Boolean ifNoPSG,String nazwapliku){
        String txt="";
        switch (tryb){
                case ExportSettings.TRYB_EGD_FORALL: txt="Wszyscy uczestnicy systemu z EGD";
                    break;
                case ExportSettings.TRYB_ACTIVE_FORALL: txt="Gracze aktywni(25 miesięcy dla dan, 13 dla kyu)"; 
                    break;
                case ExportSettings.TRYB_ARCHIVE_FORALL:txt="Gracze archiwalni (sprzed 1996r oraz internetowi bez EGD)"; 
                    break;
                case ExportSettings.TRYB_DAN_FORALL:txt="Danowcy"; 
                    break;
                case ExportSettings.TRYB_PSGMEMBER_FORALL: txt="Aktualni członkowie PSG"; 
                    break;
                case ExportSettings.TRYB_TOURNAMENTFILE_FORALL: txt="Gracze z pliku turniejowego "+nazwapliku;
                    break;
                case ExportSettings.TRYB_RANKINGPSGFILE_FORALL: txt="Wybrani gracze z pliku "+nazwapliku;
                    break;
                case ExportSettings.TRYB_ZAGRAL_FORALL: txt="Gracze, którzy zagrali w nowych turniejach";
                    break;
                case ExportSettings.TRYB_WYLACZENIE_ACTIVE_FORALL: txt="Wyłączeni z obowiązku PSG";
            }
        if (ifGor1050&&ifNoPSG){
            return txt +"\n(GoR 1050+ poza PSG i zagr.): "+getPlayersCountFromFilterGorNoPSG(tryb,1050);
        } else if(ifGor1050){
            return txt +" (GoR 1050+): "+getPlayersCountFromFilter1050(tryb);
        
        } else if (ifNoPSG){
            return txt+" (poza PSG i zagr.): "+getPlayersCountFromFilterGorNoPSG(tryb,-1000);
        } else{
            return txt+": "+getPlayersCountFromFilter(tryb);
        }
    }
    
    public static RankingInterface getRanking(){
        return ranking;
    }
    
    public static RankingFromEGD getNewTours(){
        return rNewTours;
    }
    
    /**
     * Replaces the shared holder that getSizeNewTour and NewTourToTxtForAll read.
     */
    public static void setNewTours(RankingFromEGD regd){
        rNewTours=regd;
    }
    
    /**
     * One line per player, with the trimmed name padded to 25 columns and then the grade, in
     * PlayerShortComparator.RANK_ORDER. On an error the text built so far is returned without the
     * closing blank line.
     */
    public static String newChangesToTxt(RankingInterface r,ArrayList<String> al){
        String txt="";
        try{
            ArrayList<PlayerShort> playerS=RankingArrays.IdListToPlayerShort(al, r);
            PlayerShortComparator playerShortComparator = new PlayerShortComparator(PlayerShortComparator.RANK_ORDER);
            Collections.sort(playerS, playerShortComparator);
            for (Iterator<PlayerShort> lg2 = playerS.iterator(); lg2.hasNext();) {
                PlayerShort ps = lg2.next();
                txt=txt+PrefStr.UzupelnijSpacje(ps.getFName().trim(), 25, false) + ""+PlayerS.IntToGradeS(ps.getRank())+"\n";
            }    
            txt=txt+"\n";
        } catch (Exception x){
            System.out.println("Error: "+x.getMessage());
        }
        return txt;
    }
    
    /**
     * Reads the static newDebiut, newAwans and newSpadek lists, so WpiszOstatnieZmiany must have
     * run first. Each non-empty list adds a header, a blank line and its entries, in this fixed
     * order. If all three lists are empty, the result is an empty string.
     */
    public static String DebiutyAwanseSpadkiToTxtForAll (RankingInterface r){
        String s="";
        if(newDebiut.size()>0){
            s=s+"Debiuty:\n\n";
            s=s+newChangesToTxt(r,newDebiut);
        }
        if(newAwans.size()>0){
            s=s+"Awanse:\n\n";
            s=s+newChangesToTxt(r,newAwans);
        }
        if(newSpadek.size()>0){
            s=s+"Spadki:\n\n";
            s=s+newChangesToTxt(r, newSpadek);
        }
        return s;
    }
    
    
    /**
     * Sorts a copy of the tours by TournamentComparator.DATE_ORDER. Each tour adds a line prefixed
     * by a newline, so a non-empty result starts with a line break. On an error the text built so
     * far is returned.
     */
    public static String NewTourToTxtForAll(){
        
        //tylko nowe :
        if (rNewTours==null) return "";
        String str="";
        try{
            ArrayList<Tournament> newTours=rNewTours.toursList();
            TournamentComparator tourComparator = new TournamentComparator(TournamentComparator.DATE_ORDER);
            Collections.sort(newTours, tourComparator);
            for (Iterator<Tournament> lg2 = newTours.iterator(); lg2.hasNext();) {
                Tournament t = lg2.next();
                str=str +"\n"+ PrefNet.TourEGD(t.getTour()) +" " + t.getType() +"  " + t.getCountry() +" "+ t.getCity()+","+ t.getDescription();
            }    
        } catch (Exception x){
            System.out.println("Error: "+x.getMessage());
        }
        return str;
    
    }
            
    
}
