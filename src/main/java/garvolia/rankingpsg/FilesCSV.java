/*
 * Writes ranking data as delimited text files into Pref.KatalogDomyslny/sciezkaHTML. Each
 * generator first fetches its records inside a try and silently returns if fetching throws. It
 * then writes a header line followed by one line per record, with values inserted as-is and no
 * quoting. On success it increments the shared counter Pref.eksporty. generateCSV resets that
 * counter and runs four of the generators in a fixed order.
 */
package garvolia.rankingpsg;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;

import javax.swing.JOptionPane;

public class FilesCSV
{
    // *************************** CSV *************************************
    // ************************ eksport *************************************
    
    // wygeneruj pliki CSV
    public static void generateCSV(RankingInterface r, RankingFromEGD re)
    {
        // After the call the counter holds how many of the four files were written successfully,
        // from 0 to 4.
        Pref.eksporty = 0;
        
        // allhst.csv
        File f = new File(Pref.KatalogDomyslny + File.separator + Pref.sciezkaHTML + File.separator + "allhst.csv");
        if (f != null)
            generateCSVallhst(f);

        // alltours.csv
        f = new File(Pref.KatalogDomyslny + File.separator + Pref.sciezkaHTML + File.separator + "alltours.csv");
        if (f != null)
            generateCSVtours(re,f);
        
        // allclubs.csv
        f = new File(Pref.KatalogDomyslny + File.separator + Pref.sciezkaHTML + File.separator + "allclubs.csv");
        if (f != null)
            generateCSVclubs(r,f);
        
        // allplayers.csv
        f = new File(Pref.KatalogDomyslny + File.separator + Pref.sciezkaHTML + File.separator + "allplayers.csv");
        if (f != null)
            generateCSVplayers(r,f);
    } // generuj pliki CSV
    
    // wygeneruj plik csv historii wyników
    public static void generateCSVallhst(File f)
    {
        ArrayList<PlayerTour> ptours;
        
        // 1. pobranie wartości do eksportu
        try {
            ptours = RankingArrays.plStats.getPlayerTour();
        }
        catch (Exception x)
        {
            return;
        }
        // 2. eksport do pliku
        try {    
            Writer output;
            // ExportSettings.charset is shared static state. generatePossibleRankings resets it to
            // the default and generateJsonForAll sets it to UTF-8, so the encoding here depends on
            // which of those ran last.
            output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f), ExportSettings.charset));
            output.write("idegd,rank,tour,win,games,gors,gorf");
            for (PlayerTour pt : ptours)
                {
                output.write("\n" + pt.getIdEgd()+ "," + Integer.toString(pt.getRank()) + "," + pt.getTour() + "," + Integer.toString(pt.getWin()) + "," + Integer.toString(pt.getGames()) + "," + Integer.toString(pt.getGorS()) + "," + Integer.toString(pt.getGorF()));
                }
            // The counter rises only after close succeeds. An IOException while writing leaves a
            // partial file and the counter unchanged.
            output.close();
            Pref.eksporty++;
        }
        catch(IOException ex){
            JOptionPane.showMessageDialog(null,"Eksport allhst do pliku csv zakończony niepowodzeniem!");
        }
    } // generujCSVallhst()
    
    // wygeneruj plik csv turniejów
    public static void generateCSVtours(RankingFromEGD re, File f)
    {
        ArrayList<Tournament> toursList;
        try {
            toursList = re.toursPL();
        } catch (Exception ex) {
            return;
            }
        
        try {
            Writer output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f), ExportSettings.charset));
            output.write("tour;type;city;country;description");
            for (Tournament t : toursList)
                output.write("\n" + t.getTour() + ";" + t.getType() + ";" + t.getCity()+ ";" + t.getCountry()+ ";" + t.getDescription());
            output.close();
            Pref.eksporty++;
        }
        catch(IOException ex){
            JOptionPane.showMessageDialog(null,"Eksport tabeli turniejów do pliku csv zakończony niepowodzeniem!");
        }
    } // generuj CSV tours
    
    // wygeneruj plik csv turniejów z kategorii PL
    public static void generateCSVtoursPL(RankingFromEGD re, File f)
    {
        ArrayList<String> tours;
        try {
            tours = RankingArrays.plStats.getPLplayersTours(999); // pobiera id wszystkich turniejów polskich
        } catch (Exception x) {
            return;
            }
        
        try {
            Writer output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f), ExportSettings.charset));
            output.write("tour;type;city;country;description");
            
            for (String s : tours)
            {
                Tournament t = re.getTourById(s);   // pobranie turnieju po id
                output.write("\n" + t.getTour() + ";" + t.getType() + ";" + t.getCity()+ ";" + t.getCountry()+ ";" + t.getDescription());
            } // for
            
            output.close();
            Pref.eksporty++;
        }
        catch(Exception ex){
            JOptionPane.showMessageDialog(null,"Eksport tabeli turniejów do pliku csv zakończony niepowodzeniem!");
        }
    } // generuj CSV toursPL
    
    // wygeneruj plik csv kluby
    public static void generateCSVclubs(RankingInterface r, File f)
    {
        ArrayList<Club> clubsList;
        try {
            clubsList = r.clubsList(); // pobiera listę klubów
        } catch (Exception ex) {
            return;
        }
        
        try {
            Writer output;
            output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f), ExportSettings.charset));
            output.write("abbr,club,idwoj");
            for (Club c : clubsList)
                output.write("\n" + c.getAbbr() + "," + c.getFullpl() + "," + Integer.toString(c.getIdWoj()));
            output.close();
            Pref.eksporty++;
        }
        catch (IOException ex){
            JOptionPane.showMessageDialog(null,"Eksport tabeli klubów do pliku csv zakończony niepowodzeniem!");
        }
    } // wygeneruj CSV clubs
    
    // wygeneruj plik csv ranking
    public static void generateCSVplayers(RankingInterface r, File f)
    {
        ArrayList<Player> playersList;
        try {
            playersList = r.playersList(); // pobiera listę graczy
        } catch (Exception ex) {
            return;
        }
        
        try {
            String linia;
            Writer output;
            output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f), ExportSettings.charset));
            output.write("idegd,name,namepl,abbr,rank,rankmax,gor,lasttour,ntour,zagro,diff");

            for (Player p : playersList)
                {
                linia = "\n" + p.getIdEgd() + "," + p.getName() + "," + p.getNamePl() + "," + p.getClub() + "," + Integer.toString(p.getGrade()) + "," + Integer.toString(p.getGradeMax());
                linia = linia + "," + Integer.toString(p.getGor()) + "," + p.getLastTour() + "," + Integer.toString(p.getNTour()) + "," + p.getZagro() + "," + Integer.toString(p.getDiff());
                output.write(linia);
                }
            
            output.close();
            Pref.eksporty++;
        }
        catch (IOException ex){
            JOptionPane.showMessageDialog(null,"Eksport tabeli graczy do pliku csv zakończony niepowodzeniem!");
        }
    } // generujCSVplayers()
    
    // ************************** koniec CSV ********************************
}
