/*
 * Holds the program's settings and shared run state in static fields, and builds file paths under
 * the working folder KatalogDomyslny. Import files resolve to "<folder>/import/<name>" and JSON
 * files go under "<folder>/json/". The getters concatenate at call time, so reassigning
 * KatalogDomyslny redirects every path built afterwards. checkForeigners compares a ranking with
 * the EGD ranking and records the players it newly finds foreign on the ranking itself.
 */
package garvolia.rankingpsg;

import java.io.File;
import java.util.ArrayList;

/**
 * Program-wide settings and state, all static. KatalogDomyslny is the working folder; the EGD
 * files lie in its import folder.
 */
public class Pref {

    /**
     * Starts as the JVM's working directory. The tests reassign it to a temporary folder, and
     * every path getter below reads it anew.
     */
    public static File KatalogDomyslny = new File(System.getProperty("user.dir"));

    public static final String sciezkaImport = "import";
    public static final String sciezkaHTML = "html";
    public static final String sciezkaPlayers = "players";
    public static final String sciezkaJson = "json";

    public static final String listaEuro = "alleuro_lp.html";
    public static final String listaTour = "tlist.html";
    public static final String listaHistory = "hisgor.html";
    public static final String listaHistoryZip = "hisgor.zip";
    public static final String listaEuroArch = "listaeuro_arch2007.txt";
    public static final String listaTourArch = "tlist_arch2007.txt";
    public static final String listaHistoryArch = "hisgor_arch2007.txt";
    public static final String listaArch2007 = "lista_arch2007.txt";
    public static final String unzipHistory = "unzip_hisgor.bat";

    public static final String listaLicencjaPSG = "czlonkowiePSG.txt";
    public static final String NaglowekCustomPlayers = "RankingPSG_Players";
    public static final String tekstPSG = "PSG";

    // aktywnosc w miesiacach (porownanie months < limit)
    public static int ActiveDan = 25;
    public static int ActiveKyu = 13;
    public static int ActiveWhite = 37;
    public static boolean ActiveWhiteIncluded = false;
    public static boolean ActiveFullMonth = true;

    // przelaczniki regulaminu
    public static boolean reg2024 = true;
    public static boolean czyInitRegulamin2024 = true;
    public static boolean czyPrzeliczenieGor2021 = false;
    public static boolean czyInicjalizacjaGradeMaxEgd = false;

    // stan
    public static int eksporty;
    /**
     * After an EGD update this holds a report that begins with the imported player count, as in "8
     * players have been imported", which the tests check.
     */
    public static String strReport = "";
    public static String strReport2 = "";
    public static String roboczy = "";
    public static boolean czyBlad = false;
    public static String komunikatBledu = "";

    public static String getSciezkaImport(String nazwa) {
        // File's toString is used in the concatenation, so a folder "/work" and the name
        // "tlist.html" give "/work/import/tlist.html" on Unix.
        return KatalogDomyslny + File.separator + sciezkaImport + File.separator + nazwa;
    }

    public static String getSciezkaJson() {
        // Ends with a separator so that callers can append a file name directly.
        return KatalogDomyslny + File.separator + sciezkaJson + File.separator;
    }

    public static String getListaEuro() {
        return getSciezkaImport(listaEuro);
    }

    public static String getListaTour() {
        return getSciezkaImport(listaTour);
    }

    public static String getListaHistory() {
        return getSciezkaImport(listaHistory);
    }

    public static String getListaEuroArch() {
        return getSciezkaImport(listaEuroArch);
    }

    public static String getListaTourArch() {
        return getSciezkaImport(listaTourArch);
    }

    public static String getListaHistoryArch() {
        return getSciezkaImport(listaHistoryArch);
    }

    public static String getListaArch2007() {
        return getSciezkaImport(listaArch2007);
    }

    public static String getUnzipHistory() {
        // The unzip script lies in the working folder itself, not in its import folder.
        return KatalogDomyslny + File.separator + unzipHistory;
    }

    /**
     * Archive files are read only when the archive player list exists.
     */
    public static boolean ifArchive() {
        // Only the euro archive list is tested for existence; the other archive files are not
        // checked here.
        return new File(getListaEuroArch()).exists();
    }

    /**
     * Players of r missing from re (which holds only PL players and the foreign list) go onto the
     * foreign list of r; archival and blank ids are skipped.
     */
    public static RankingInterface checkForeigners(RankingInterface r, RankingFromEGD re) {
        // Records whether this pass added anyone. setNewForeigners receives it even when false, so
        // a true flag from an earlier pass is cleared.
        boolean nowi = false;
        try {
            ArrayList<Player> players = r.playersList();
            for (Player p : players) {
                String id = p.getIdEgd();
                // A player is skipped for an archival or blank id, when re still knows the id (so
                // the player counts as domestic), or when the id is already foreign, which keeps
                // duplicates off the foreign list.
                if (PlayerS.ifArchiwalnyOrBlank(id) || re.getPlayerByIdEGD(id) != null || r.ifForeign(id))
                    continue;
                r.addForeignPlayer(id);
                nowi = true;
            }
            r.setNewForeigners(nowi);
        } catch (Exception x) {
            System.out.println("Error: " + x.getMessage());
        }
        return r;
    }
}
