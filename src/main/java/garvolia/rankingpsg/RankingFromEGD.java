/*
 * Holds players and tournaments imported from fixed-column text lists, each kept in a HashMap
 * keyed by its id. The file constructor reads the player list and, when Pref.ifArchive() is true,
 * appends an archive list. It keeps digit-pin lines whose country matches or whose pin is in
 * foreign. When lTour is positive, it parses the tournament list the same way. Import counts are
 * written to Pref.strReport. The list accessors return new lists built from the map values, so
 * their order follows the HashMap and callers sort as needed.
 */
package garvolia.rankingpsg;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class RankingFromEGD {
    //do niej import wynikow
    private ArrayList<Player> alEgdPlayer=new ArrayList();
    /**
     * Players keyed by pin. A later line with the same pin replaces the earlier one, so archive
     * lines appended after the national list win. hmTours applies the same rule to tour ids.
     */
    private HashMap<String,Player> hmPlayersEGD;
    private ArrayList<Tournament> alTours;
    private HashMap<String,Tournament> hmTours;
    
    /**
     * Creates an empty holder with both maps and alTours allocated, so the accessors work and
     * return empty lists.
     */
    public RankingFromEGD(){
        alTours=new ArrayList();
        hmPlayersEGD =new HashMap();
        hmTours= new HashMap();
    }
    
    /**
     * f is the player list. A player must have the country code given unless its pin is in
     * foreign. A positive lTour enables the tournament import from ft.
     */
    public RankingFromEGD(File f,String country,ArrayList<String> foreign, int lTour,File ft){
        hmPlayersEGD =new HashMap();
        hmTours= new HashMap();
        //1 nacjonalna lista
        
        ArrayList<String> vLines = Files.FileToLines(f);
        
        //4. jesli trzeba archiwum miedzynarodowe
        if (Pref.ifArchive()){
        File farch = new File(Pref.getListaEuroArch());
        ArrayList<String> vLinesArch = Files.FileToLines(farch);
        vLines.addAll(vLinesArch);
        }
        
        //import komorek
        String strPin=null,strCountry=null,strClub=null,strGrade=null,strNF=null;
        Player p;
        int grade=0,rating=0,nTour=0,grademax=0;
        try{
            removeAllPlayersEGD(); //czysc z bufora!
        } catch (Exception x){
        }
        int nbImportedPlayers=0;
        for (Iterator<String> i = vLines.iterator(); i.hasNext();){
            String strLine = i.next();
            // Lines shorter than 10 characters are skipped. Columns 1 to 8 hold the pin, and only
            // all-digit pins are parsed as players.
            if (strLine.length()==0 || strLine.length()<10) continue;
            strPin = strLine.substring(1,9);            
            if (strPin.matches("[0-9]*")){
                strNF=strLine.substring(11,48); //czasem problemy
                strCountry=strLine.substring(49, 52).trim();
                strClub=strLine.substring(53,57).trim();
                rating=Integer.parseInt(strLine.substring(71,75).trim());
                strGrade=strLine.substring(60,63);
                grade=PlayerS.GradeToInt(strGrade);
                grademax=grade;
                int grademaxegd=grade;
                // grademax defaults to the current grade. It is read from columns 65 to 67 only
                // for pins starting with 0 whose columns 66 and 67 are not two dashes.
                if (strPin.startsWith("0") && !"--".equals(strLine.substring(66,68))){
                    grademax=PlayerS.GradeToInt(strLine.substring(65,68));
                }
                String lastTour=strLine.substring(83);
                String strNTour=strLine.substring(77,81);
                // A line whose tournament-count columns 77 to 80 are all spaces is skipped, so
                // such players are never added.
                if (strNTour.compareTo("    ")==0){ 
                    strLine=PrefStr.forceToASCII(strLine);
                    continue;
                } else nTour=Integer.parseInt(strLine.substring(77,81).trim());
                                                  
                // A player is kept when its country equals the country argument or its pin is
                // listed in foreign.
                if (strCountry.compareTo(country)==0 || foreign.contains(strPin)){
                p = new Player(strPin,strNF,strNF,strClub,grade,grademax,grademaxegd,rating,lastTour,nTour,"",ClubS.FOREIGN_CLUB,"","",false,strCountry);
                    try {
                        addPlayerEGD(p); //zmiana aby dodac do tablicy graczy z EGD !!!!                               
                        nbImportedPlayers++;
                    } catch (Exception ex) {
                    }
                }
            }
        }
        // The report is overwritten here, and the tournament count is appended to it below.
        Pref.strReport=""+nbImportedPlayers+" players have been imported";
        //2.jesli turnieje, to tworz liste tournament
        if (lTour>0){
            //import eurotour.txt            
            vLines.clear();
            vLines = Files.FileToLines(ft);
            
            //3. jesli archiwum miedzynarodowe
            if (Pref.ifArchive()){
            File ftarch = new File(Pref.getListaTourArch());
            ArrayList<String> vLinesArch2 = Files.FileToLines(ftarch);
            vLines.addAll(vLinesArch2);
            }
            //usuwanie wczesniejszych
            try{
                removeAllTours(); //czysc z bufora
            } catch (Exception x){
            }
            int nbImportedTours=0;
            for (Iterator<String> i = vLines.iterator(); i.hasNext();){
                String strLine = i.next();
                // Tour lines need at least 33 characters and six digits in columns 2 to 7.
                if (strLine.length()==0 || strLine.length()<33) continue;
                String strData=strLine.substring(2,8);
                if (!strData.matches("[0-9]*")) continue;//data ma cyfry
                int lt = 0;
                // If column 9 is an upper-case letter or a digit, the tour id is one character
                // longer and every later column shifts by one. For example, with lt 1 the type
                // moves from column 11 to column 12.
                if (strLine.substring(9,10).matches("[A-Z0-9]")) lt=1; //check lt = 2 letter tour
                String strTour=strLine.substring(1,9+lt);
                String strType = strLine.substring(11+lt, 12+lt);
                strCountry=strLine.substring(24+lt,26+lt);                  
                int nParticipants=Integer.parseInt(strLine.substring(16+lt, 20+lt).trim());
                String strCD = strLine.substring(29+lt, strLine.length()); 
                // The city ends at the first comma. Without a comma the description is empty.
                String[] cd = strCD.split(",");  //cd.length= 2 (miasto i nazwa)  
                String strCity = cd[0];
                // Math.min keeps the start index within the line when the city runs to the end of
                // it.
                String strDescription=strLine.substring(Math.min(29+lt+strCity.length()+1, strLine.length()), strLine.length());
                Tournament t = new Tournament(strTour,strType,strCity,strCountry,strDescription,nParticipants);
                try {
                    addTour(t);                   
                    nbImportedTours++;
                } catch (Exception ex) {
                }
            } 
            Pref.strReport+="\n"+ nbImportedTours+" tournaments have been imported";
        }
    }
    
    /**
     * Returns a new list built from the map values, so adding to it does not change the holder,
     * and its order is the HashMap's order.
     */
    public ArrayList<Player>  playersListEGD() throws Exception{
     return new ArrayList(hmPlayersEGD.values());
    }
    
    public boolean addPlayerEGD(Player p) throws Exception{
        String idegd=p.getIdEgd();
        hmPlayersEGD.put(idegd, p);
        return true;
    }
    
    private void removeAllPlayersEGD() throws Exception{
        if  (hmPlayersEGD!=null) hmPlayersEGD.clear();
    } 
    
    
    // Method To Get the object with idegd "idegd" exist
    public Player getPlayerByIdEGD(String idegd) throws Exception  {
        return hmPlayersEGD.get(idegd);  
    }
    
    public ArrayList<Tournament>  toursList() throws Exception{
        
    
     return new ArrayList(hmTours.values());
    }
    
    public ArrayList<Tournament>  toursPL() throws Exception{
        ArrayList<Tournament>  tpl= new ArrayList();
        // Looks up each id that RankingArrays.plStats returns for 1200, keeping that list's order.
        ArrayList<String> listapl=RankingArrays.plStats.getPLplayersTours(1200);
        for (Iterator<String> g = listapl.iterator(); g.hasNext();) {
            String s= g.next();
            tpl.add(getTourById(s));
        }
    
     return tpl;
    }
    
    /**
     * Returns the ids in the same order as toursList().
     */
    public ArrayList<String>  tourIdList() throws Exception{
        ArrayList<Tournament>  tlist = toursList();
        ArrayList<String>  tid=new ArrayList<>();
        for (Iterator<Tournament> l = tlist.iterator(); l.hasNext();) {
            Tournament t = l.next();
            tid.add(t.getTour());            
        }
    
     return tid;
    }
    
    public void addTour(Tournament t) throws Exception{
        String tid=t.getTour();
        hmTours.put(tid, t);
    }
    
    public void removeAllTours() throws Exception{
        if (this.hmTours!=null) this.hmTours.clear();
    } 
    
    // Method To Get the object with idtour "idtour" exist
    public Tournament getTourById(String tid) throws Exception  {
        return hmTours.get(tid);  
    }
    
}
