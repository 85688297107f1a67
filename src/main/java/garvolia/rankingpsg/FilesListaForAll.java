/*
 * Writes the ranking as a fixed-width text table inside an HTML pre block, which keeps the columns
 * lined up in a browser. generujListeForAll_Init picks a default file name from the export mode
 * and passes the chosen file to generujListeForAll. That method writes the header, sorts the
 * players, keeps those that pass warunekFiltraForAll and the two player checks, and writes one row
 * each from generujPlayerForAll. It then adds the date, the optional footers and the closing tags.
 * Every method reads the same static ExportSettings fields (tryb, sort, column flags), and rows
 * line up with the header only because both test the same flags.
 */
package garvolia.rankingpsg;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;

public class FilesListaForAll{

    /**
     * Pass these to getNaglowekListyForAll: false gives the HTML prologue, column titles and rule,
     * and true gives only the dashed rule used to split the table.
     */
    final static boolean CALY_NAGLOWEK = false;
    final static boolean TYLKO_LINIA = true;

    /**
     * Nothing is written and false is returned when Files.saveAs returns null for the proposed
     * path.
     */
    public static boolean generujListeForAll_Init(RankingInterface r) throws Exception {
        File f = new File(Config.getHtmlFolder() + File.separator + "lista_rank" + addToFilename(ExportSettings.tryb)+ ".htm");
        f = Files.saveAs(f.getPath(), "htm");
        if (f != null) {
            generujListeForAll(r, f);
            return true;
        } else
            return false;
    }

   /**
    * Example: TRYB_ARCHIVE_FORALL gives "lista_rank_arch.htm", and any mode not listed gives plain
    * "lista_rank.htm".
    */
   public static String addToFilename(int tryb) {
        switch (tryb) {
            case ExportSettings.TRYB_EGD_FORALL: return "_h";
            case ExportSettings.TRYB_ACTIVE_FORALL: return "_aktywni";
            case ExportSettings.TRYB_ARCHIVE_FORALL: return "_arch";
            case ExportSettings.TRYB_DAN_FORALL: return "_dan";
            case ExportSettings.TRYB_PSGMEMBER_FORALL: return "_psg";
            case ExportSettings.TRYB_TOURNAMENTFILE_FORALL: return "_tour";
            case ExportSettings.TRYB_RANKINGPSGFILE_FORALL: return "_wybrani";
            case ExportSettings.TRYB_ZAGRAL_FORALL: return "_zagrali";
            case ExportSettings.TRYB_WYLACZENIE_ACTIVE_FORALL: return "_wylaczenia";
            default: return "";
        }
    }
    
    public static void generujListeForAll(RankingInterface r, File f) throws Exception {
        // The stream uses ExportSettings.charset, the same value the header declares in its meta
        // tag, so the bytes match the declared encoding.
        Writer output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f), ExportSettings.charset));

        ArrayList<Player> playersList = null;
    	
        output.write(getNaglowekListyForAll(CALY_NAGLOWEK));

        playersList = r.playersList();
        PlayerComparator playerComparator = new PlayerComparator(ExportSettings.sort);
        // Sorting happens before filtering, so the printed numbers follow the chosen sort order.
        Collections.sort(playersList, playerComparator);
        
        // licz counts only rows actually written, so numbering stays consecutive after filtering.
        // It is 0-based and is shown as licz+1.
        int licz = 0;
        boolean pierwsze11k = false;

    	for (Player p : playersList) {    		
            if (warunekFiltraForAll(p) && p.ifWarunekGor1050() && p.ifWarunekNoLicense()) {
                // Inserts a single extra rule before the first listed player below the threshold:
                // grade under -10 in rank order, or GoR under 1050 in rating order. Example in
                // rating order: 1100, 1060, 1040 puts the rule before 1040. The rule splits the
                // table cleanly only because the sort has already placed all such players last.
                // Other sort orders never get the rule.
                if (pierwsze11k == false && ExportSettings.ROW_10K == true && (((ExportSettings.sort == PlayerComparator.RANK_ORDER) && (p.getGrade() < -10)) || ((ExportSettings.sort == PlayerComparator.RATING_ORDER) && (p.getGor() < 1050)))) {
                    pierwsze11k = true;
                    output.write("\n" + getNaglowekListyForAll(TYLKO_LINIA));
                }
                output.write("\n" + generujPlayerForAll(p, licz, r));
                licz += 1;
            }
        }
        output.write("\n" + PrefDate.getTeraz(0));

        if (ExportSettings.tryb == ExportSettings.TRYB_WYLACZENIE_ACTIVE_FORALL)
            output.write(FilesLista.getStopkaWylaczenieTxt());

        if (ExportSettings.TUR_DEB_AW_SP)
        {
           output.write("\n\n" + RankingArraysForAll.DebiutyAwanseSpadkiToTxtForAll(r)); // Debiuty, awanse, spadki
           output.write(RankingArraysForAll.NewTourToTxtForAll());

        }

        // Closes the pre, body and html elements opened by the full header.
        output.write("</pre></body></html>");

        output.close();
    }

    /**
     * Every cell is padded to a fixed width so that it sits under the matching title in
     * getNaglowekListyForAll. The widths are: number 3 (or 4), name 26, rank 5, club 20, GoR 4,
     * +/- 5 and title 5.
     */
    public static String generujPlayerForAll(Player p, int licz, RankingInterface r) {
        //tworzy wiersz z lista graczy w formacie html (do pliku)

        String zapisGoR;
        String sDiff="";
        String sGor;
        String sGradeMax = "     ";
        int d = 3;

        // EGD mode widens the number cell by one character, matching the extra space and dash that
        // the header adds in that mode.
        if (ExportSettings.tryb == ExportSettings.TRYB_EGD_FORALL) // wider number column
            d = 4;

        String sLicz = PrefStr.UzupelnijSpacje(Integer.toString(licz+1), d, true);

        String sName = PrefStr.UzupelnijSpacje(p.getNamePl().trim(),26,false);
        String sRank = PrefStr.UzupelnijSpacje(PlayerS.IntToGrade(p.getGrade(),true),5, true);

        Club cl;
        // If the club lookup throws or finds nothing, the raw club value is shown between
        // asterisks so the row keeps its layout.
        try{
           cl = r.getClubById(p.getClub());
        }catch(Exception x){
            cl= null;
        }
        
        String sClub;
        if(cl == null)
           sClub = PrefStr.UzupelnijSpacje("* "+ p.getClub() + " *", 20,false);
        else
           sClub = PrefStr.UzupelnijSpacje(cl.getFullpl(),20,false);        

        sGor = PrefStr.UzupelnijSpacje(Integer.toString(p.getGor()),4,true);
        // Four spaces keep the GoR cell at its full width for archival players.
        if (p.ifArchiwalny())
            sGor = "    ";

        zapisGoR = " |" + p.getZagroForAll() + sGor;
        // The +/- cell is added only when the header also has it: the flag is set and the mode is
        // not archive.
        if (ExportSettings.COL_PLUSMINUS && ExportSettings.tryb != ExportSettings.TRYB_ARCHIVE_FORALL)
            sDiff = PrefStr.UzupelnijSpacje(p.getDiffNewStr(), 5, true);

        // Mode 2 has no GoR and no +/- column, matching the header.
        if (ExportSettings.tryb == ExportSettings.TRYB_ARCHIVE_FORALL)
            zapisGoR = "";

        // The title cell shows the maximum grade only when it is above the current grade or above
        // 6. Otherwise it stays as five spaces.
        if (p.getGrade() < p.getGradeMax() || p.getGradeMax() > 6)
            sGradeMax = PrefStr.UzupelnijSpacje(PlayerS.IntToGrade(p.getGradeMax(), true), 5, true);

        String sLink = PrefNet.PlayerEGD(p.getIdEgd());

        String sLicencja = "";
        if (ExportSettings.PSGLicense)
            sLicencja = PrefPSG.getLicencjaPSGtryb(p,ExportSettings.tryb);

        String sDebiut = "";
        if (ExportSettings.COL_DEBIUT)
           sDebiut = "|"+p.getFirstTourAsDate();

        String sDebiutDan = "";
        if (ExportSettings.COL_DEBIUTDAN)
           sDebiutDan = "|"+p.getFirstTourDanAsDate();

        String sLastTour = "";
        if (ExportSettings.COL_LASTTOUR)
           sLastTour = "|"+p.getLastTourAsDate();

        String sComment="";
        if (ExportSettings.ROW_RANK_TOUR_COMMENT)
           sComment = p.getComment();

       // The order of this concatenation must match the column order of the header and its dashed
       // rule.
       return "|"+ sLicz + " | " + sName + sRank + " | " + sClub + zapisGoR+sDiff+" | " + sGradeMax+" "+sDebiut+sDebiutDan+sLastTour +"|"+sLink+ sLicencja+ sComment;
    }

    /**
     * Returns whether the player belongs in the list for the current mode. The DAN,
     * tournament-file and rankingPSG-file modes all use the same custom-player check. An unknown
     * mode lets every player through.
     */
    public static Boolean warunekFiltraForAll(Player p) {
        switch (ExportSettings.tryb) {
            case ExportSettings.TRYB_EGD_FORALL: return !p.ifArchiwalny();
            case ExportSettings.TRYB_ACTIVE_FORALL: return p.ActivePlayer(false);
            case ExportSettings.TRYB_ARCHIVE_FORALL: return p.ifArchiwalny();
            case ExportSettings.TRYB_DAN_FORALL: return (RankingArrays.ifCustomplayer(p.getIdEgd()));
            case ExportSettings.TRYB_PSGMEMBER_FORALL: return p.ifPSGmember();
            case ExportSettings.TRYB_TOURNAMENTFILE_FORALL: return (RankingArrays.ifCustomplayer(p.getIdEgd()));
            case ExportSettings.TRYB_RANKINGPSGFILE_FORALL: return (RankingArrays.ifCustomplayer(p.getIdEgd()));
            case ExportSettings.TRYB_ZAGRAL_FORALL: return p.ifZagralNew();
            case ExportSettings.TRYB_WYLACZENIE_ACTIVE_FORALL: return p.ifWylaczenieAktywne();
            default:
                return true;
        }
    }

    /**
     * Each optional column adds a title cell and a dash run of equal length, so the two lines stay
     * aligned. For example "|   Debiut   " and "|------------" are both 13 characters, and "| GoR
     * " and "|------" are both 7. The GoR and +/- cells are left out in archive mode.
     */
    public static String getNaglowekListyForAll(Boolean tylkoLinia) throws Exception {
        String str = "<html><head><meta http-equiv=\"Content-type\" content=\"text/html; charset="+ExportSettings.charset+"\" /></head><body><pre>";

        String spacjahist = "";
        String kreskahist = "";
        String naggor = "";
        String kreskagor = "";
        String nagplusminus = "";
        String kreskaplusminus = "";
        String nagdeb = "";
        String kreskadeb = "";
        String nagdebdan = "";
        String kreskadebdan = "";
        String naglasttour = "";
        String kreskalasttour = "";

        if (ExportSettings.tryb == ExportSettings.TRYB_EGD_FORALL) {
            spacjahist = " ";
            kreskahist = "-";
        }
        if (ExportSettings.tryb != ExportSettings.TRYB_ARCHIVE_FORALL) {
            naggor = "| GoR  ";
            kreskagor = "|------";
            if (ExportSettings.COL_PLUSMINUS)
            {
               nagplusminus=" +/- ";
               kreskaplusminus="-----";
            }
        }
        if (ExportSettings.COL_DEBIUT)
        {
          nagdeb="|   Debiut   ";
          kreskadeb="|------------";
        }
        if (ExportSettings.COL_DEBIUTDAN)
        {
          nagdebdan="| Debiut Dan ";
          kreskadebdan="|------------";
        }
        if (ExportSettings.COL_LASTTOUR)
        {
          naglasttour="| Ost. turn. ";
          kreskalasttour="|------------";
        }

        // In line-only mode the HTML prologue built above is discarded, because this rule is
        // written in the middle of the pre block.
        if (tylkoLinia) // Tylko kreski w naglowku
           str = "|----" + kreskahist + "|---------------------------------|----------------------" + kreskagor + kreskaplusminus+ "|-------" +kreskadeb+kreskadebdan+kreskalasttour +"|";
        else
           {
            str = str + "| Lp." + spacjahist + "| Gracz                    Stopień| Miasto/Klub          " + naggor + nagplusminus +
                    "| Tytuł " +nagdeb+nagdebdan+naglasttour +"|";
            str = str + "\n|----" + kreskahist + "|---------------------------------|----------------------" + kreskagor +kreskaplusminus+ "|-------" +kreskadeb+kreskadebdan+kreskalasttour +"|";
           }
        return str;
    }
}
