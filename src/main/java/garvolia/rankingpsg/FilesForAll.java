/*
 * Exports each player's status for every possible grade, computed by PrefCorrectRank. The formats
 * are a comma-separated text table with a legend file, the same table as a JSON array, and one
 * JSON object file per non-archival player. Players come from r.playersList(), sorted with
 * PlayerComparator.RANK_ORDER for the tables. The grade loop covers 41 values from -30 to 10, one
 * per grade column. Text outputs use ExportSettings.charset, which the entry methods set first.
 * Successful table files increment Pref.eksporty.
 */
package garvolia.rankingpsg;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JOptionPane;

public class FilesForAll
{
    // możliwe rankingi i eksport
    public static void generatePossibleRankings(RankingInterface r)
    {
        // The counter is reset here, so afterwards it shows how many of the legend and table files
        // succeeded, from 0 to 2.
        Pref.eksporty = 0;
        
        // This changes the shared charset setting, which the CSV exports also read.
        ExportSettings.UstawDefaultCharset();
        
        // plik z legendą
        File f = new File(Pref.KatalogDomyslny + File.separator + "RankingPSG_legenda.txt");

        generatePossibleRankingsLegenda(f);  

        // plik z możliwymi rankingami dla graczy
        f = new File(Pref.KatalogDomyslny + File.separator + "RankingPSG_PlayersRanks.txt");

        generatePossibleRankingsPlayers(r, f);  
    } // generatePossibleRankings()
    
    private static void generatePossibleRankingsLegenda(File f)
    {
        try {
            String linia;
            Writer output;
            output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f), ExportSettings.charset));
            output.write("idkomentarza,komentarz");
            
            // zapis do pliku
            for (int i = 0; i <= 69; i = i+1)
            {
                // matches() requires a full match of the pattern. "nie dotyczy" has no regex
                // metacharacters, so this is an exact-equality test. The text is computed once for
                // the test and again for the line.
                if (!PrefCorrectRank.RankChangeTxt(i, false).matches("nie dotyczy"))
                {
                    linia = "\n" + Integer.toString(i) + "," + PrefCorrectRank.RankChangeTxt(i, false);
                    output.write(linia);
                } // if
            } // for
            
            output.close();
            Pref.eksporty++;
        }
        catch (IOException ex){
            JOptionPane.showMessageDialog(null,"Eksport graczy do pliku txt zakończony niepowodzeniem!");
        }
    } // generatePossibleRankingsLegenda()
    
    private static void generatePossibleRankingsPlayers(RankingInterface r, File f)
    {
        ArrayList<Player> playersList;
        try {
            playersList = r.playersList();
            
            // Sorting - jednym z argumentów metody porównującej jest sortBy, 
            // czyli typ sortowania ( 1 - idEgd, 2 - NamePl, 3 - gradeAsInt)
            PlayerComparator playerComparator = new PlayerComparator(PlayerComparator.RANK_ORDER);
            Collections.sort(playersList, playerComparator);
        } catch (Exception ex) {
            return;
            }

        try {
            String linia; // linia zapisu
            Writer output;
            output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f), ExportSettings.charset));
            output.write("idegd,namepl,rank,gor,30k,29k,28k,27k,26k,25k,24k,23k,22k,21k,20k,19k,18k,17k,16k,15k,14k,13k,12k,11k,10k,9k,8k,7k,6k,5k,4k,3k,2k,1k,1d,2d,3d,4d,5d,6d,7d,1p,2p,3p,4p");

            for (Player p : playersList)
                {
                linia = "\n" + p.getIdEgd() + "," + p.getNamePl() + "," + PlayerS.IntToGrade(p.getGrade(),false) + "," + Integer.toString(p.getGor());

                // i from -30 up to 10 gives 41 values, one per grade column in the header from 30k
                // to 4p. Changing either range or header breaks the column alignment.
                for (int i = -30; i < 11; i = i + 1)
                        linia = linia + "," + Integer.toString(PrefCorrectRank.getRankChangeStatus(p, i,0));
                output.write(linia);
                }

            output.close();
            Pref.eksporty++;
        }
        catch (IOException ex){
            JOptionPane.showMessageDialog(null,"Eksport graczy do pliku txt zakończony niepowodzeniem!");
        }
    } // generatePossibleRankingsPlayers()
    
    // tworzy pliki json
    public static void generatePossibleRankingsJSON(RankingInterface r)
    {
        File f = new File(Pref.KatalogDomyslny + File.separator + "RankingPSG_PlayersRanks.json");
        generatePossibleRankingsPlayersJSON(r, f);  

    } // generatePossibleRankingsJSON()
    
    // zawartość RankingPSG_PlayersRanks.txt jako JSON
    private static void generatePossibleRankingsPlayersJSON(RankingInterface r, File f)
    {
        ArrayList<Player> playersList;
        try {
            playersList = r.playersList();
            Collections.sort(playersList, new PlayerComparator(PlayerComparator.RANK_ORDER));
        } catch (Exception ex) {
            return;
            }

        try {
            // Always UTF-8, regardless of ExportSettings.charset.
            Writer output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f), "UTF-8"));
            output.write("[");
            // The first object is preceded by "\n" and each later one by ",\n", so no trailing
            // comma appears. An empty player list produces "[\n]".
            String separator = "\n";
            for (Player p : playersList)
                {
                String jsontxt = separator + "{\"idegd\":\"" + p.getIdEgd() + "\",\"namepl\":\"" + p.getNamePl().trim()
                        + "\",\"rank\":\"" + PlayerS.IntToGrade(p.getGrade(),false) + "\",\"gor\":" + Integer.toString(p.getGor());
                for (int i = -30; i < 11; i = i + 1)
                    jsontxt = jsontxt + ",\"" + PlayerS.IntToGrade(i,false) + "\":" + Integer.toString(PrefCorrectRank.getRankChangeStatus(p, i,0));
                output.write(jsontxt + "}");
                separator = ",\n";
                }
            output.write("\n]");
            output.close();
            Pref.eksporty++;
        }
        catch (IOException ex){
            JOptionPane.showMessageDialog(null,"Eksport graczy do pliku json zakończony niepowodzeniem!");
        }
    } // generatePossibleRankingsPlayersJSON()
    
    private static void generateJsonForAllPlayer(Player p)
    {
        // The path is the JSON folder concatenated directly with the player id, with no separator
        // or extension added. Pref.getSciezkaJson() must therefore end with a separator for the
        // file to land inside that folder.
        File f = new File(Pref.getSciezkaJson() + p.getIdEgd());

        try {
            Writer output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f), ExportSettings.charset));
            
            output.write("{");
            String jsontxt = "\"Pin\":\"" + p.getIdEgd() + "\"";
            jsontxt = jsontxt + ",\"Last_Name_PL\":\"" + p.getSurnamePL() + "\"";
            jsontxt = jsontxt + ",\"First_Name_PL\":\"" + p.getFirstNamePl() + "\"";
            jsontxt = jsontxt + ",\"Rank\":\"" + p.getGradeStr(false) + "\"";
            // Every value in this object is written as a quoted string, including the numeric
            // grade.
            jsontxt = jsontxt + ",\"Rank_n\":\"" + p.getGrade() + "\"";
            jsontxt = jsontxt + ",\"PSG\":\"" + PrefPSG.getLicencjaPSG(p) + "\"";

            // komentarz dla każdego stopnia od 30k do 4p
            for (int i = -30; i <= 10; i = i + 1)
                    jsontxt = jsontxt + ",\"" + PlayerS.IntToGrade(i,false) + "\":\"" + PrefCorrectRank.getKomentarzDoStopnia(p, i, 0) + "\"";
            output.write(jsontxt);
            output.write("}");

            output.close();
        }
        catch (Exception x){
            JOptionPane.showMessageDialog(null,"Eksport graczy do plików json zakończony niepowodzeniem!");
        } // catch
    } // generateJsonForAllPlayer()
    
    public static void generateJsonForAll(RankingInterface r)
    {
        // Sets the shared charset to UTF-8 and leaves it that way, so later CSV exports also write
        // UTF-8 until generatePossibleRankings resets it.
        ExportSettings.charset = "UTF-8";
           
        try {
            // lista wszystkich graczy
            ArrayList<Player> playersList = r.playersList();
           
            // dla każdego właściwego gracza
            for (Player p : playersList)
            {
                // Players for which ifArchiwalny() is true get no file. An exception from
                // playersList or the loop is swallowed, which silently stops the remaining
                // players.
                if (! p.ifArchiwalny())
                    generateJsonForAllPlayer(p);
            } // for
        } catch (Exception x) {
        }
    } // generateJsonForAll()
}
