/*
 * Writes the player ranking as a fixed-width, pipe-delimited table inside HTML, or inside a plain
 * text file for the goart variant. generujListy builds the file names with addToFilename, lets
 * Files.saveAs confirm each path and calls generateListaPSG once per file, optionally uploading
 * each result by FTP. generateListaPSG writes the header from getNaglowekListy, sorts and filters
 * the players, writes one generateListaPsgPlayer row per kept player with a single getLinia10k
 * separator among them, then appends the summary sections and footer. Every method reads the
 * shared static mode flags in ExportSettings, Pref and RankingArrays, so the header, separator and
 * rows must be changed together to keep the columns aligned.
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

public class FilesLista {

    /**
     * Writes one complete list into f in a fixed order: header, sorted and filtered rows,
     * generation date, optional sections, footer. The writer is closed only in the final block.
     */
    public static void generateListaPSG(RankingInterface r, RankingFromEGD re, File f) throws Exception{

        Writer output;
        try
        {
            // The goart variant is always written as UTF-8. Other files use
            // ExportSettings.charset, the same value the HTML header declares in its meta tag, so
            // the bytes match the declared encoding.
            if (ExportSettings.goart == ExportSettings.TRYB_LISTA_GOART)
                output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f),"UTF-8"));
            else
                output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f),ExportSettings.charset));
        }
        catch (IOException ex)
        {
            // If the file cannot be opened, nothing is written and the method returns without
            // reporting anything.
            return;
        }

        ArrayList<Player> playersList = null;

        try
        {
            // The header is written before the players are fetched. Collections.sort then reorders
            // the list returned by playersList in place, using the order chosen by
            // ExportSettings.sort.
            output.write(FilesLista.getNaglowekListy(r));
            playersList = r.playersList();
            PlayerComparator playerComparator = new PlayerComparator(ExportSettings.sort);
            Collections.sort(playersList, playerComparator);
        }
        catch (Exception ex)
        {

        }

        // licz counts only the rows actually written, so skipped or failed players leave no gaps
        // in the Lp. column. pierwsze11k makes sure the separator line is written at most once.
        int licz = 0;
        boolean pierwsze11k = false;

        for (Player p:playersList)
        {
            try
            {
                // Players on the black list are dropped before any mode filter is applied.
                if (r.ifBlack(p.getIdEgd()))  //na liscie czarnej
                    continue;

                boolean warunek = false;

                // warunek decides whether the player is written. In TRYB_LISTA, three nested
                // checks must all pass: activity, where a white-list entry counts only when
                // ActiveWhiteIncluded is set, the GoR condition and the licence condition. Modes
                // not named here keep every player who is not on the black list.
                switch (ExportSettings.tryb){
                    case ExportSettings.TRYB_LISTA: if (PlayerS.ActivePlayer(p, (Pref.ActiveWhiteIncluded && r.ifWhite(p.getIdEgd())), Pref.ActiveDan, Pref.ActiveKyu, Pref.ActiveWhite))
                        if (p.ifWarunekGor1050())
                        if (p.ifWarunekNoLicense())
                        warunek = true;
                        break;
                    case ExportSettings.TRYB_ZAGRAL: if (RankingArrays.ifZagrallist(p.getIdEgd())) warunek = true;
                        break;
                    case ExportSettings.TRYB_CUSTOMPLAYERS: if (RankingArrays.ifCustomplayer(p.getIdEgd())) warunek = true;
                        break;
                    case ExportSettings.TRYB_WYLACZENIE_ACTIVE: if (p.ifWylaczenieAktywne()) warunek = true;
                        break;
                    default: warunek = true;
                }

                if (!warunek) continue;


                // Because the list is already sorted by the same criterion, the first qualifying
                // player below the threshold marks the boundary. For example, in rating order with
                // GoR 1100, 1060, 1049, the line goes between 1060 and 1049. No separator is
                // written for TRYB_ZAGRAL or for other sort orders.
                if (!pierwsze11k && ExportSettings.tryb!=ExportSettings.TRYB_ZAGRAL)
                    if ((ExportSettings.sort == PlayerComparator.RANK_ORDER && p.getGrade()<-10) || (ExportSettings.sort==PlayerComparator.RATING_ORDER && p.getGor()<1050))
                    {
                        pierwsze11k = true;
                        output.write("\n"+FilesLista.getLinia10k());
                    }

                String linia = FilesLista.generateListaPsgPlayer(p, licz, r);

                output.write("\n"+linia);
                licz++;
            }
            catch (Exception ex)
            {
                // Any failure while building or writing a row appends the player's name to
                // Pref.strReport2 and skips the row without using up a number.
                Pref.strReport2 = Pref.strReport2 + "\n"+p.getName();
            }
        }

        try
        {
            // The generation date follows the last row.
            output.write("\n"+PrefDate.getTeraz(0));

            // Promotions, debuts and, under czyInitRegulamin2024, demotions are appended here only
            // for the HTML lists. The goart header already places them at the top. The dan list
            // and the exclusion list never get these sections.
            if (ExportSettings.goart != ExportSettings.TRYB_LISTA_GOART && ExportSettings.trybCustom!=ExportSettings.CUSTOM_DAN && ExportSettings.tryb != ExportSettings.TRYB_WYLACZENIE_ACTIVE)
            {
                if (RankingArrays.getSizeAwansList()>0) output.write("\n"+RankingArrays.AwanseToTxt(r));
                if (RankingArrays.getSizeDebiutList()>0) output.write("\n"+RankingArrays.DebiutyToTxt(r));
                if (Pref.czyInitRegulamin2024)
                    if (RankingArrays.getSizeSpadekList()>0) output.write("\n"+RankingArrays.SpadekToTxt(r));
            }

            // The new-tournaments list is left out of the yearly TWG view, the dan list and the
            // exclusion list.
            if ((!(ExportSettings.pola == ExportSettings.POLA_TWG && ExportSettings.trybtwg == ExportSettings.TWG_ROK)))
                if (RankingArrays.getSizeNewTourList() > 0 && ExportSettings.trybCustom!=ExportSettings.CUSTOM_DAN && ExportSettings.tryb!= ExportSettings.TRYB_WYLACZENIE_ACTIVE)
                    output.write("\n"+RankingArrays.NewTourToTxt(re));
        }
        catch (IOException ex)
        {

        }

        // This write sits outside any try, so an IOException here leaves the method, which
        // declares Exception, and the writer is not closed.
        if (ExportSettings.tryb == ExportSettings.TRYB_WYLACZENIE_ACTIVE)
            output.write(FilesLista.getStopkaWylaczenieTxt());


        try
        {
            // The TWG legend comes before the footer, because the footer ends the pre block: it
            // closes the HTML document, or gives the legend and closing tag for goart.
            if (ExportSettings.pola == ExportSettings.POLA_TWG)
                output.write(getTextTWG());

          output.write(getStopkaListy());
          output.close();
        }
        catch (IOException ex) {}
    }

    /**
     * Builds one table row whose field widths must match the header from getNaglowekListy. licz is
     * zero-based, so the first written player is shown as 1.
     */
    public static String generateListaPsgPlayer(Player p, int licz, RankingInterface r)
    {
        String linia;
        int d = 3;
        // TRYB_ALL widens the number column by one, matching the extra space and dash the header
        // adds in that mode.
        if (ExportSettings.tryb == ExportSettings.TRYB_ALL) d = 4; // +miejsce historyczne

        // For example, licz 0 gives "1", padded to width 3, or 4 in TRYB_ALL.
        String sLicz = PrefStr.UzupelnijSpacje(Integer.toString(licz+1),d,true);

        String sName;
        // The single & evaluates getMP even when the list is not the dan list. The bold name gets
        // a width of 43 instead of 26.
        if (ExportSettings.trybCustom==ExportSettings.CUSTOM_DAN & p.getMP()) //mistrz polski -> pogrubione nazwisko
            sName= PrefStr.UzupelnijSpacje(p.getNamePlStrong(),43,false);
        else
            sName= PrefStr.UzupelnijSpacje(p.getNamePl().trim(),26,false); //zwykle zapisanie

        int rank = p.getGrade();
        // Unless Pref.reg2024 is set, grades above 6 are shown as 6.
        if (rank>6 && !Pref.reg2024) rank = 6; //grade max 6 dla wersji strony
        String sRank = PrefStr.UzupelnijSpacje(PlayerS.IntToGrade(rank,true),5,true);

        // When DEBUTRANK_REPLACE is set, the grade from the player's first tournament replaces the
        // capped grade.
        if (ExportSettings.DEBUTRANK_REPLACE) //stopien z turnieju debiutu
            sRank = PrefStr.UzupelnijSpacje(PlayerS.IntToGrade(p.getGradeFirstTour(),true),5,true);

        Club cl;
        try
        {
            // A failed lookup is treated the same as a missing club, so the row shows the raw club
            // value between asterisks, padded to 20.
            cl =  r.getClubById(p.getClub());
        }
        catch (Exception x)
        {
            cl = null;
        }

        String sClub;
        if (cl == null)
            sClub = PrefStr.UzupelnijSpacje("*** "+p.getClub()+" ***",20,false);
        else
            sClub = PrefStr.UzupelnijSpacje(cl.getFullpl(),20,false);

        String sGor = PrefStr.UzupelnijSpacje(Integer.toString(p.getGor()),4,true);
        // Archival players get four blanks, so the GoR column keeps its width.
        if (p.ifArchiwalny()) sGor = "    ";//GoR dla archiwalnych

        String zapisGoR = " | "+sGor;

        String sZagro, sDiff;
        // Custom-player lists drop the tournament and +/- fields, just as the header drops "+/-"
        // in that mode. The archive list also drops GoR, matching the empty GoR header.
        if (ExportSettings.tryb == ExportSettings.TRYB_CUSTOMPLAYERS)
        {
            sZagro = "";
            sDiff  = "";
            if (ExportSettings.trybCustom==ExportSettings.CUSTOM_ARCHIVE) zapisGoR="";
        }
        else
        {
            sZagro = PlayerS.ZagroTourToStr(p);

            boolean zagral = RankingArrays.ifZagrallist(p.getIdEgd());
            // The GoR difference is shown only for players who played, or for every player during
            // the 2021 recalculation. Archival players and all others get four blanks.
            if (zagral || Pref.czyPrzeliczenieGor2021) //wstawiamy roznice GoR
                if (!p.ifArchiwalny())//GoR dla archiwalnych
                    sDiff = PrefStr.UzupelnijSpacje(Integer.toString(p.getDiff()),4,true);
                else
                    sDiff = "    ";
            else //to nie przeliczenie 2021 i nie grajacy - zapisujemy puste pole
                sDiff = "    ";
        }

        String sGradeMax;

        // The maximum grade is shown when it is above the current grade or above 6. For example,
        // current 3 with max 5 shows the max, while current 5 with max 5 leaves five blanks.
        if (p.getGrade()<p.getGradeMax() | p.getGradeMax()>6)
            sGradeMax = PrefStr.UzupelnijSpacje(PlayerS.IntToGrade(p.getGradeMax(),true),5,true);
        else
            sGradeMax = "     ";

        // Archival players get no EGD link.
        String sLink = PrefNet.PlayerEGD(p.getIdEgd());
        if (p.ifArchiwalny()) sLink=""; //brak linku EGD dla archiwalnych

        String sPSG = PrefPSG.getLicencjaPSGtryb(p,ExportSettings.tryb);

        String sLast="";

        // The dan list adds the debut date and the dan-debut date. With the last-tournament date
        // added below, this gives the three date columns its header declares.
        if (ExportSettings.tryb == ExportSettings.TRYB_CUSTOMPLAYERS && ExportSettings.trybCustom==ExportSettings.CUSTOM_DAN)
        {
            sLast = sLast + p.getFirstTourAsDate()+"|"; //data debiutu
            sLast = sLast + p.getFirstTourDanAsDate()+"|"; //data debiutu 1d-9d
        }

        if (ExportSettings.tryb == ExportSettings.TRYB_ALL || ExportSettings.tryb == ExportSettings.TRYB_CUSTOMPLAYERS)
            sLast = sLast + p.getLastTourAsDate()+"|"; //data ostatniego turnieju

        String sBreak = "";
        // The goart marker goes only on the third written row, because licz is zero-based.
        if (ExportSettings.goart == ExportSettings.TRYB_LISTA_GOART && licz == 2)
            sBreak="<!--break-->"; //znacznik podzialu dla goarta

        if (ExportSettings.pola == ExportSettings.POLA_TWG) //TWG
        {
            try
            {
                // Tournaments, wins and games come from plStats for this player, each padded to
                // width 2.
                String sNTour = PrefStr.UzupelnijSpacje(Integer.toString(RankingArrays.plStats.getPlayerHistoryById(p.getIdEgd()).getNTour()),2,true);
                String sWin = PrefStr.UzupelnijSpacje(Integer.toString(RankingArrays.plStats.getPlayerHistoryById(p.getIdEgd()).getWin()),2,true);
                String sGames = PrefStr.UzupelnijSpacje(Integer.toString(RankingArrays.plStats.getPlayerHistoryById(p.getIdEgd()).getGames()),2,true);

                String sGames100 = " ";
                // A three-digit game count already fills the padding space, so the trailing blank
                // is dropped and the column keeps its width. For example, 12 becomes "12" plus a
                // blank, while 100 stays "100".
                if (sGames.length()==3)
                    sGames100="";

                // A player with no tournaments in the period gets a blank statistics cell instead
                // of zeros.
                if (sNTour.equals(" 0"))
                    linia = "|"+sLicz+" | "+sName+sRank+" | "+sClub
                             +zapisGoR+sZagro+sDiff+
                             " |          | "+sGradeMax+
                             " |"+sLast+sLink+sPSG+sBreak;
                else
                    linia = "|"+sLicz+" | "+sName+sRank+" | "+sClub
                        +zapisGoR+sZagro+sDiff+
                        " | "+sNTour+" "+sWin+" "+sGames+sGames100+"| "+sGradeMax+
                        " |"+sLast+sLink+sPSG+sBreak;

            }
            catch (Exception x)
            {
                return sBreak;
            }
        }
        else//zwykle
        {
            // The row without TWG statistics, used whenever the TWG fields are not selected.
            linia = "|"+sLicz+" | "+sName+sRank+" | "+sClub
                    +zapisGoR+sZagro+sDiff+
                    " | "+sGradeMax+
                    " |"+sLast+sLink+sPSG+sBreak;
        }

        return linia;
    }



    /**
     * Produces up to three files: a dated list, the fixed-name "lista_psg" list and, for
     * TRYB_LISTA only, the goart text file. Each success flag starts as true, so a file skipped
     * because saveAs returned null never counts as a failed upload.
     */
    public static void generujListy(RankingInterface r, RankingFromEGD re) throws Exception {

        boolean sukcesFtp1=true;
        boolean sukcesFtp2=true;
        boolean sukcesFtp3=true;

        File f;

        // Resets goart so the first two files are written as HTML with the configured charset.
        ExportSettings.UstawGoart(0);

        // The dated name is PrefDate.getTeraz(1) plus the mode suffix. For TRYB_ZAGRAL this gives
        // the "_s.htm" file that getLinkiGoart links to.
        f = new File(Pref.KatalogDomyslny+File.separator+Pref.sciezkaHTML+File.separator+
                PrefDate.getTeraz(1)+addToFilename(ExportSettings.tryb, ExportSettings.trybCustom)+".htm");

        f = Files.saveAs(f.getPath(),"htm");

        if (f!=null)
        {
            FilesLista.generateListaPSG(r,re,f);
            if (ExportSettings.uploadftp)
                sukcesFtp1 = FTPUploadFile.sendFileShort(f.getAbsolutePath(), "public_html/kyudan/"+f.getName());
        }


        // The second copy has a fixed name, so each run overwrites it.
        f = new File(Pref.KatalogDomyslny+File.separator+Pref.sciezkaHTML+
                File.separator+"lista_psg"+
                addToFilename(ExportSettings.tryb, ExportSettings.trybCustom)+".htm");

        f = Files.saveAs(f.getPath(),"htm");

        if (f!=null)
        {
            FilesLista.generateListaPSG(r,re,f);
            if (ExportSettings.uploadftp)
                sukcesFtp2 = FTPUploadFile.sendFileShort(f.getAbsolutePath(), "public_html/kyudan/"+f.getName());
        }

        // dodatkowa wersja goarta, tylko w pelnej
        if (ExportSettings.tryb==ExportSettings.TRYB_LISTA)
        {
            // TRYB_LISTA_GOART switches the writer to UTF-8 and to the goart header and footer. It is reset
            // to 0 afterwards so later exports are not affected.
            ExportSettings.UstawGoart(ExportSettings.TRYB_LISTA_GOART);

            // The goart file takes the "_goart" suffix and a .txt extension, whatever the current
            // mode.
            f = new File(Pref.KatalogDomyslny+File.separator+Pref.sciezkaHTML+
                         File.separator+PrefDate.getTeraz(1)+
                         addToFilename(ExportSettings.TRYB_LISTA_GOART, ExportSettings.CUSTOM_NOT)+".txt");

            f = Files.saveAs(f.getPath(), "txt");

            if (f!=null)
            {
                FilesLista.generateListaPSG(r,re,f);
                if (ExportSettings.uploadftp)
                    sukcesFtp3 = FTPUploadFile.sendFileShort(f.getAbsolutePath(), "public_html/kyudan/"+f.getName());
            }

            // Restores goart to 0 after the goart file is written.
            ExportSettings.UstawGoart(0);
        }

        // One dialog sums up every upload attempted in this run.
        if (ExportSettings.uploadftp)
        {
            if (sukcesFtp1 && sukcesFtp2 && sukcesFtp3)
                JOptionPane.showMessageDialog(null,"Pliki html utworzone i wysłane na ftp");
            else
                JOptionPane.showMessageDialog(null,"Nieudane wysłanie plików html na ftp!");
        }
    }

    /**
     * Builds links to the short and historical lists from PrefNet.sciezkaKyudan and the same dated
     * name scheme that generujListy and addToFilename use ("_s", "_h"). The links are only valid
     * if those variants were generated under that scheme for the same date.
     */
    public static String getLinkiGoart()
    {
        String linki = "<p>Wersja skrócona listy (tylko ci co zagrali) - "+
                PrefNet.sciezkaKyudan+PrefDate.getTeraz(1)+"_s.htm"+"<br>";

        linki = linki + "Wersja historyczna listy - "+
                PrefNet.sciezkaKyudan+PrefDate.getTeraz(1)+"_h.htm"
                +"</p>";

        return linki;
    }

    /**
     * Explains the last column of the goart list. getStopkaListy writes it before the closing pre
     * tag.
     */
    public static String getLegendaGoart()
    {
        String legenda = "<p>Ostatnia kolumna (na prawo od linku EGD):<br>";
        legenda = legenda + "PSG - członkowie Polskiego Stowarzyszenia Go<br>";
        legenda = legenda + "XX - dwuliterowy skrót nazwy kraju w EGD gdy inny niż PL (np. NL)<br>";
        legenda = legenda + "yyyy-mm-dd - data obowiązywania wyłączenia z obowiązku bycia w PSG dla gry w turniejach z GoR 1050+ (np. 2025-03-16)<br>";
        legenda = legenda + "* - ponad 3 lata od ostatniego turnieju, mogą podlegać wspomnianemu wyżej wyłączeniu - tylko w wersji historycznej listy</p>";

        return legenda;
    }

    /**
     * Builds a dash row the same way as the second header line in getNaglowekListy. Any column
     * change must be made in both places, or the separator will no longer line up.
     */
    public static String getLinia10k()
    {
        String kreskahist = "";
        String kreskaGoR = "|------";
        String kreskaplusminus = "------";
        String kreskaTWG = "";
        String kreskalast= "";

        // TRYB_ALL adds one dash for the wider number column and twelve dashes plus a bar for the
        // last-tournament column.
        if (ExportSettings.tryb == ExportSettings.TRYB_ALL) {kreskahist = "-"; kreskalast="------------|";}
        if (ExportSettings.tryb == ExportSettings.TRYB_CUSTOMPLAYERS)
        {
            kreskaplusminus = "";
            switch (ExportSettings.trybCustom)
            {
                case ExportSettings.CUSTOM_DAN: kreskalast="------------|------------|------------|"; break;
                case ExportSettings.CUSTOM_ARCHIVE: kreskalast="------------|"; kreskaGoR=""; break;
                default: kreskalast="------------|";
            }
        }

        // Eleven dashes cover the TWG column, matching the header's "|  T  W  G ".
        if (ExportSettings.pola == ExportSettings.POLA_TWG) {kreskaTWG ="-----------";}

        String linia = "|----"+kreskahist+
                "|---------------------------------|----------------------"+
                        kreskaGoR+kreskaplusminus+kreskaTWG+
                "|-------|"+kreskalast;

        return linia;
    }

    /**
     * Builds the title row and its dash row from the same mode flags that the row builder and
     * getLinia10k use.
     */
    public static String getNaglowekListy(RankingInterface r) throws Exception
    {
        String spacjahist="";
        String kreskahist = "";
        String lasthist ="";
        String kreskalast="";

        String plusminus = "  +/- ";    //dla tryb==3 puste
        String kreskaplusminus = "------"; //dla tryb==3 puste

        String nagTWG = "";
        String kreskaTWG ="";
        String GoR = "| GoR  ";

        String kreskaGoR = "|------";

        // In TRYB_ALL the header gains a wider number column and a last-tournament column,
        // matching the widths in generateListaPsgPlayer.
        if (ExportSettings.tryb == ExportSettings.TRYB_ALL)
        {
            spacjahist=" ";
            kreskahist = "-";
            lasthist = "  Ost. tur. |";
            kreskalast="------------|";
        }
        if (ExportSettings.tryb == ExportSettings.TRYB_CUSTOMPLAYERS)
        {
            plusminus = "";
            kreskaplusminus = "";
            // The dan list gets three date columns. The archive list keeps one date column and
            // drops GoR entirely. Other custom lists keep one date column.
            switch (ExportSettings.trybCustom)
            {
                case ExportSettings.CUSTOM_DAN: lasthist = "   Debiut   | Debiut Dan | Ost. turn. |";
                        kreskalast="------------|------------|------------|";
                        break;
                case ExportSettings.CUSTOM_ARCHIVE: lasthist = "  Ost. tur. |";
                        kreskalast="------------|";
                        GoR = "";
                        kreskaGoR= "";
                        break;
                default: lasthist = "  Ost. tur. |";
                         kreskalast="------------|";
                         break;
            }
        }

        if (ExportSettings.pola == ExportSettings.POLA_TWG) {nagTWG = "|  T  W  G ";
                                       kreskaTWG ="-----------";}

        String naglowek;

        // The goart header starts with the links and the promotion, debut and demotion sections
        // instead of the HTML wrapper, which is why generateListaPSG leaves those sections out at
        // the end for goart.
        if (ExportSettings.goart == ExportSettings.TRYB_LISTA_GOART)
        {
            naglowek = getLinkiGoart()+"<pre>"; //zapis dla goarta

            if (RankingArrays.getSizeAwansList()>0) naglowek = naglowek + "\n"+RankingArrays.AwanseToTxt(r);
            if (RankingArrays.getSizeDebiutList()>0) naglowek = naglowek + "\n"+RankingArrays.DebiutyToTxt(r);
            if (Pref.czyInitRegulamin2024)
                if (RankingArrays.getSizeSpadekList()>0) naglowek = naglowek + "\n"+RankingArrays.SpadekToTxt(r);

            naglowek = naglowek+"\n\n";
        }
        else
            naglowek = "<html><head><meta http-equiv=\"Content-type\" content=\"text/html; charset="+ExportSettings.charset+"\" /></head><body><pre>";

        // The explanation of the dan list comes before the column titles.
        if (ExportSettings.trybCustom == ExportSettings.CUSTOM_DAN) //lista danow
            naglowek = naglowek+ getTextDan();

        naglowek = naglowek + "| Lp."+spacjahist+
                              "| Gracz                    Stopień| Miasto/Klub          "+
                              GoR+plusminus+nagTWG+"| Tytuł |"+lasthist;

        naglowek = naglowek+"\n|----"+kreskahist+
                            "|---------------------------------|----------------------"+
                            kreskaGoR+kreskaplusminus+kreskaTWG+
                            "|-------|"+kreskalast;

        return naglowek;
    }

    /**
     * Legend for the T, W and G statistics columns, written just before the footer when TWG fields
     * are on.
     */
    public static String getTextTWG()
    {
        String tekst = "\n";
        tekst = tekst +"\nDodatkowa kolumna statystyczna dla wybranego okresu :";
        tekst = tekst +"\nT - liczba turniejów";
        tekst = tekst +"\nW - wygrane";
        tekst = tekst +"\nG - gry";

        return tekst;
    }

    /**
     * Explains the ordering of the dan list. The header puts it above the column titles.
     */
    public static String getTextDan()
    {
        String tekst = "Kolejność według kolumny \"Debiut Dan\".";
        tekst = tekst +"\nW ramach roku 1979 alfabetycznie, bo niektórzy zdobyli dana wcześniej. Dla lat 1979-1995 to rok uzyskania stopnia dan. Od roku 1996 to turniej debiutu.";
        tekst = tekst +"\nData debiutu do roku 1995 przepisana z kolumny debiutu jako dan (brak danych realnego debiutu turniejowego)";
        tekst = tekst +"\nMistrzowie Polski pogrubieni.";
        tekst = tekst +"\nDane archiwalne autorstwa Jana Kowalskiego.\n\n";

        return tekst;
    }

    /**
     * For goart, the footer is the legend plus the closing pre tag, with no HTML wrapper to close.
     */
    public static String getStopkaListy()
    {
        String stopka = "</pre></body></html>";
        if (ExportSettings.goart == ExportSettings.TRYB_LISTA_GOART) stopka=getLegendaGoart()+"</pre>";
        return stopka;
    }

    /**
     * Footer for the exclusion list, embedding the historical list address from
     * PrefNet.HistorycznaUrl.
     */
    public static String getStopkaWylaczenieTxt()
    {
        String tekst = "\n\n";
        tekst = tekst +"Niniejsza lista obejmuje uczestników systemu, którzy w okresie obowiązywania uchwały o uczestnictwie w turniejach rankingowych ";
        tekst = tekst +"zadebiutowali turniejowo lub powrócili do grania w turniejach po ponad 3 latach przerwy.";
        tekst = tekst +"\nGracze ci są wyłączeni na okres 12 miesięcy z obowiązku przynależności do Polskiego Stowarzyszenia Go ";
        tekst = tekst +"dla udziału w turniejach rankingowych organizowanych na terenie Polski(przy starcie z GoR 1050+).";
        tekst = tekst +"\nData obowiązywania wyłączenia podana jest w ostatniej kolumnie (decyduje data pierwszego dnia turnieju).";
        tekst = tekst +"\nDodatkowo w wersji historycznej listy dostępnej pod "+ PrefNet.HistorycznaUrl()+ " można znaleźć nieaktywnych Uczestników Systemu,";
        tekst = tekst +"\n którzy będą podlegać wyłączeniu jeśli wróciliby teraz na turniej rankingowy (oznaczeni w ostatniej kolumnie *, ponad 3 lata od ostatniego turnieju).";

        return tekst;
    }

    /**
     * Maps a mode to its file-name suffix. Any mode not handled here, including unknown values,
     * gets an empty suffix.
     */
    public static String addToFilename(int tryb, int trybCustom)
    {
        // TRYB_LISTA and TRYB_AWANS add no suffix, so the full list keeps the bare name.
        switch (tryb)
        {
            case ExportSettings.TRYB_ALL: return "_h";
            case ExportSettings.TRYB_ZAGRAL: return "_s";
            // Every branch of the inner switch returns, so control never falls through into the
            // TRYB_LISTA_GOART case. Any other custom mode gets "_c".
            case ExportSettings.TRYB_CUSTOMPLAYERS: switch (trybCustom)
                    {
                        case ExportSettings.CUSTOM_WHITE: return "_white";
                        case ExportSettings.CUSTOM_FOREIGN: return "_foreign";
                        case ExportSettings.CUSTOM_DAN: return "_dan";
                        case ExportSettings.CUSTOM_ARCHIVE: return "_archive";
                        default: return "_c";
                    }
            case ExportSettings.TRYB_LISTA_GOART: return "_goart";
            case ExportSettings.TRYB_WYLACZENIE_ACTIVE: return "_w";
        }

        return "";
    }
}
