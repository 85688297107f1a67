/*
 * Loads the players of a tournament from an XML file written by a pairing program and keeps them
 * for lookup by name. The constructor parses the file with FilesXML, getPairingProgram decides
 * from attributes of the first Tournament element whether the format is Open Gotha or MacMahon,
 * and the matching import method turns each player entry into a PlayerShort. The resulting list is
 * fed through addPlayerShort into a map keyed by name. The detected format and the start date are
 * stored as side effects of the import and read later through strProgramParujacy and getStartDate.
 */
package garvolia.rankingpsg;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JOptionPane;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PairingProgram 
{
    /**
     * Keyed by player name; duplicates get "X" suffixes in addPlayerShort, so a key can differ
     * from the stored player's getName().
     */
    private HashMap<String, PlayerShort> hmPlayersShort=new HashMap<String, PlayerShort>(); 
    /**
     * Holds one of the Program_ constants, set during import; it stays 0 (Program_NoMatch) when
     * the file could not be parsed, because the import is then skipped.
     */
    private int programParujacy;
    /**
     * Holds the beginDate of an Open Gotha file, "" for MacMahon, or null when neither import ran;
     * getStartDate substitutes the current date in the last two cases.
     */
    private String startDate;
    private File fpp;

    static final int Program_NoMatch=0;
    static final int Program_OpenGotha=1;
    static final int Program_MacMahon=2;

    /** konstruktor */
    public PairingProgram(File f){
        // A null document leaves fpp null and the map empty, so a caller can detect an unreadable
        // file through getFile() or an empty playersShort().
        Document doc=FilesXML.getDocumentFromXMLFile(f);
        ArrayList<PlayerShort> alPlayersShort;
        if (doc==null) {
            alPlayersShort=null;
            fpp=null;
        }
        else
        {
            alPlayersShort=importPlayersFromXMLFile(doc);
            fpp=f;
        }
        // A null list covers an unreadable file, an unknown format and a failed import alike; in
        // each case nothing is added.
        if (alPlayersShort==null || alPlayersShort.isEmpty()){
            System.out.println("No player has been imported");
        }
        else
        {
            for (PlayerShort ps:alPlayersShort) {
                addPlayerShort(ps);
            }
        }
    }

    private ArrayList<PlayerShort> importPlayersFromXMLFile(Document doc){
        // Detection must run first: it sets programParujacy, which also decides what
        // strProgramParujacy reports.
        programParujacy = getPairingProgram(doc);
        switch (programParujacy){
            case Program_NoMatch:
                System.out.println("Nieprawidłowy format pliku!");
                break;
            case Program_OpenGotha:
                return importPlayersFromOpenGothaFile(doc);
            case Program_MacMahon:
                // MacMahon files give no start date here; the empty string makes getStartDate fall
                // back to the current date.
                startDate= "";
                return importPlayersFromMacMahonFile(doc);  
        }
        return null;
    }

    /** sprawdza i zwraca program parujący */
    private int getPairingProgram(Document doc) {
        // Sentinel default passed to extractNodeValue; a returned value different from it is taken
        // to mean the attribute was present.
        final String impossibleValue="666";
        NodeList nl;
        Node n;
        NamedNodeMap nnm;
        try{
            if (doc!=null){
                // Only the first Tournament element is checked, and Open Gotha is tested before
                // MacMahon, so a file with both attributes counts as Open Gotha. With no
                // Tournament element, item(0) is null and the exception ends in Program_NoMatch.
                nl = doc.getElementsByTagName("Tournament");
                n=nl.item(0);
                nnm = n.getAttributes();
                String strDataVersion=FilesXML.extractNodeValue(nnm,"fullVersionNumber",impossibleValue);
                if (!strDataVersion.equals(impossibleValue)) return Program_OpenGotha;
                String strTypeVersion=FilesXML.extractNodeValue(nnm,"typeversion",impossibleValue);
                if (!strTypeVersion.equals(impossibleValue)) return Program_MacMahon;
            }
            else return Program_NoMatch;
        }
        catch(Exception x){
            return Program_NoMatch;
        }
        return Program_NoMatch;
    }
    
    /** importuje zawodników z pliku MacMahon i tworzy dla nich obiekty typu PlayerShort, do kolekcji i zwraca */
    private ArrayList<PlayerShort> importPlayersFromMacMahonFile(Document doc) { 
        String idegd,firstname,surname,club,country;
        int rank;
        String strRank;
        String strGoR;
        ArrayList<PlayerShort> alPlayersShort=new ArrayList<PlayerShort>(); 
        NodeList nl;
        Node n;
        Element el;
        try {
            nl = doc.getElementsByTagName("GoPlayer");
            // Child values of each GoPlayer element are read with defaults: empty text, rank "30k"
            // and rating "0". A rating that is not an integer makes Integer.valueOf throw, and the
            // catch then discards the whole list, not just that player.
            for (int i=0;i<nl.getLength();i++){
                n = nl.item(i);
                el=(Element)n;
                idegd=FilesXML.extractValueD("EgdPin",el,"");
                firstname=FilesXML.extractValueD("FirstName",el,"");
                surname=FilesXML.extractValueD("Surname",el,"");
                club=FilesXML.extractValueD("Club",el,"");
                country=FilesXML.extractValueD("Country",el,"");
                strRank=FilesXML.extractValueD("GoLevel",el,"30k");
                rank=PlayerS.GradeToInt(strRank);        
                strGoR=FilesXML.extractValueD("Rating",el,"0");
                PlayerShort ps=new PlayerShort(idegd, firstname, surname, club, country, rank, Integer.valueOf(strGoR));
                alPlayersShort.add(ps);
            }
        }
        catch(Exception x){
            JOptionPane.showMessageDialog(null,"Błąd importu graczy!");
            return null;
        }
        return alPlayersShort;
    }

    /** importuje zawodników z pliku Open Gotha i tworzy dla nich obiekty typu PlayerShort, do kolekcji i zwraca */
    private ArrayList<PlayerShort> importPlayersFromOpenGothaFile(Document doc){
        String idegd,firstname,surname,club,country;
        int rank;
        String strRank;
        String strGoR;
        ArrayList<PlayerShort> alPlayersShort=new ArrayList<PlayerShort>(); 
        NodeList nl;
        Node n,npar1;
        NamedNodeMap nnm,nnmpar;
        NodeList nl1;
        try {
            nl=doc.getElementsByTagName("TournamentParameterSet");
            // If the parameter set or its child at index 1 is missing, the exception aborts the
            // whole import, players included.
            nl1=nl.item(0).getChildNodes();
            npar1=nl1.item(1); //data rozpoczęcia brana z drugiego węzła potomnego
            nnmpar=npar1.getAttributes();
            startDate=FilesXML.extractNodeValue(nnmpar,"beginDate","");
            nl = doc.getElementsByTagName("Player");
            for (int i=0;i<nl.getLength();i++){
                n = nl.item(i);
                nnm = n.getAttributes();
                // In Open Gotha the attribute "name" holds the surname. A missing rank defaults to
                // "30K" and a missing rating to "0"; a non-integer rating aborts the import as in
                // the MacMahon case.
                surname=FilesXML.extractNodeValue(nnm,"name","");
                firstname=FilesXML.extractNodeValue(nnm,"firstName","");
                club=FilesXML.extractNodeValue(nnm,"club","");
                country=FilesXML.extractNodeValue(nnm,"country","");
                idegd=FilesXML.extractNodeValue(nnm,"egfPin","");
                strRank=FilesXML.extractNodeValue(nnm,"rank","30K");
                rank=PlayerS.GradeToInt(strRank);
                strGoR=FilesXML.extractNodeValue(nnm,"rating","0");
                PlayerShort ps=new PlayerShort(idegd, firstname, surname, club, country, rank, Integer.valueOf(strGoR));
                alPlayersShort.add(ps);
            }
        }
        catch(Exception x){
            JOptionPane.showMessageDialog(null,"Błąd importu graczy!");
            return null;
        }
        return alPlayersShort;
    }
        
    public void addPlayerShort(PlayerShort ps){
        // The first player keeps the plain name. Each later player with the same name gets one
        // more "X", so none is replaced.
        String name = ps.getName();
        while (hmPlayersShort.get(name)!=null) name = name+"X"; //powtórzone nazwisko dostaje przyrostek X
        // Example: three players whose name is N are stored under N, NX and NXX, and
        // getPlayerShortByName finds the later two only by these suffixed keys.
        hmPlayersShort.put(name,ps);
    }
    
    public void removeAllPlayersShort(){
        if (hmPlayersShort!=null) hmPlayersShort.clear();
    }
    
    public ArrayList<PlayerShort> playersShort(){
        // Returns a new list, so callers can change it without touching the map; its order follows
        // the HashMap and is unspecified.
        return new ArrayList(hmPlayersShort.values());
    }

    public PlayerShort getPlayerShortByName(String name){
        return hmPlayersShort.get(name);
    }
    
    public String strProgramParujacy(){
        // Gives the display label for the detected format; any value outside the three constants
        // also gets the unknown-format label.
        switch(programParujacy){
            case Program_NoMatch:
                return "Nieznany format";
            case Program_OpenGotha:
                return "Open Gotha";
            case Program_MacMahon:
                return "MacMahon";
        }
        return "Nieznany format";
    }
    
    public String getStartDate(){
        // A null or empty start date falls back to PrefDate.getTeraz(2).
        if (startDate!=null && startDate.length()>0) return startDate;
        else return PrefDate.getTeraz(2);
    }

    public void setStartDate(String strDate){
        // An empty string keeps the current start date; a null argument throws
        // NullPointerException.
        if (strDate.length()>0) startDate=strDate;
    }
    
    public File getFile(){
        return fpp;
    }

}
