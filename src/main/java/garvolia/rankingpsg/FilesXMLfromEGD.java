/*
 * Exports the Polish players' tournament history and the tournaments to an XML file rooted at
 * all_hst. generateXMLallhst builds a DOM document, adds one player_hst element per entry in
 * RankingArrays.plStats and then one tournament element per entry from rEGD.toursPL. The two
 * helper methods build those elements. The file is saved only after both loops finish.
 */
package garvolia.rankingpsg;

import java.io.File;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class FilesXMLfromEGD {


    /**
     * Writes player_hst elements first, then tournament elements, under all_hst dated with
     * getTeraz(1). Any exception drops the whole file, since saveXML runs only after both loops
     * complete, and shows a message.
     */
    public static void generateXMLallhst(File xmlFile, RankingFromEGD rEGD) {

       Document document = FilesXML.saveXMLinit();
       Element rootElement = document.createElement("all_hst");

       rootElement.setAttribute("date", ""+PrefDate.getTeraz(1));
       document.appendChild(rootElement);

       ArrayList<PlayerTour> hstPlayers =null;
       ArrayList<Tournament>  hstTournaments=null;

       try{

          // The player history comes from shared static state in RankingArrays.plStats, not from
          // rEGD, so it must be filled before export.
          hstPlayers = RankingArrays.plStats.getPlayerTour();

          for(PlayerTour pt : hstPlayers) {
              Element emPlayerTour = generateXMLallhstPlayer(document, pt);
              rootElement.appendChild(emPlayerTour);
          }
          hstTournaments = rEGD.toursPL();

          for(Tournament t : hstTournaments) {
              Element emTour= generateXMLallhstTour(document, t);
              rootElement.appendChild(emTour);
          }

          FilesXML.saveXML(document, xmlFile);
       }
       catch(Exception x){
          JOptionPane.showMessageDialog(null,"Eksport historii do pliku xml zakończony niepowodzeniem!");
       }
    }

    /**
     * Child order is fixed as pin_egd, tour, rank, win, games, gors, gorf. The rank is written
     * with IntToGrade using false, unlike the HTML lists, which pass true.
     */
    public static Element generateXMLallhstPlayer(Document d, PlayerTour pt) {

        String strRank;
        Element emId, emTour, emRank, emWin, emGames, emGors, emGorf;
        String strWin, strGames, strGors, strGorf;

        Element emPlayerHst = d.createElement("player_hst");

        emId = d.createElement("pin_egd");
        emId.appendChild(d.createTextNode(pt.getIdEgd()));
        emTour = d.createElement("tour");
        emTour.appendChild(d.createTextNode(pt.getTour()));
        strRank=PlayerS.IntToGrade(pt.getRank(),false);
        emRank = d.createElement("rank");
        emRank.appendChild(d.createTextNode(strRank));
        strWin = Integer.toString(pt.getWin());
        emWin = d.createElement("win");
        emWin.appendChild(d.createTextNode(strWin));
        strGames = Integer.toString(pt.getGames());
        emGames = d.createElement("games");
        emGames.appendChild(d.createTextNode(strGames));
        strGors = Integer.toString(pt.getGorS());
        emGors = d.createElement("gors");
        emGors.appendChild(d.createTextNode(strGors));
        strGorf = Integer.toString(pt.getGorF());
        emGorf = d.createElement("gorf");
        emGorf.appendChild(d.createTextNode(strGorf));

        emPlayerHst.appendChild(emId);
        emPlayerHst.appendChild(emTour);
        emPlayerHst.appendChild(emRank);
        emPlayerHst.appendChild(emWin);
        emPlayerHst.appendChild(emGames);
        emPlayerHst.appendChild(emGors);
        emPlayerHst.appendChild(emGorf);

        return emPlayerHst;
   }

    /**
     * Children are appended in the order tour, type, players, country, city, desc, which differs
     * from the order they are created. The participant count goes in an element named "players".
     * The tour element has the same name and getTour source as in player_hst.
     */
    public static Element generateXMLallhstTour(Document d, Tournament t) {
        Element emTour, emTourId, emType, emCity, emCountry, emDesc , emParticipants ;
        String strParticipants;

        emTour = d.createElement("tournament");

        emTourId = d.createElement("tour");
        emTourId.appendChild(d.createTextNode(t.getTour()));
        emType = d.createElement("type");
        emType.appendChild(d.createTextNode(t.getType()));
        emCity = d.createElement("city");
        emCity.appendChild(d.createTextNode(t.getCity()));
        emCountry = d.createElement("country");
        emCountry.appendChild(d.createTextNode(t.getCountry()));
        emDesc = d.createElement("desc");
        emDesc.appendChild(d.createTextNode(t.getDescription()));

        strParticipants=Integer.toString(t.getParticipants());
        emParticipants = d.createElement("players");
        emParticipants.appendChild(d.createTextNode(strParticipants));

        emTour.appendChild(emTourId);
        emTour.appendChild(emType);
        emTour.appendChild(emParticipants);
        emTour.appendChild(emCountry);
        emTour.appendChild(emCity);
        emTour.appendChild(emDesc);

        return emTour;
    }

}
