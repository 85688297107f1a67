/*
 * Tests the administration path end to end. Before each test, Dane.aktualizacja builds a fresh
 * temporary working folder with a ranking XML and EGD files and opens it, which runs the update.
 * Each test then reads the result from the static lists and rankings in RankingArrays, so every
 * test depends on that reset. The checks cover the import report, list membership, table row
 * counts, generated HTML lists, the ranking XML round trip and the check file.
 */
package garvolia.rankingpsg;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Administration: update from EGD files, corrections, new tours, initialisations, lists, XML. */
class AdministracjaTest {

    @TempDir
    Path dir;

    @BeforeEach
    void otworz() throws Exception {
        // Runs before every test so each one starts from the same updated ranking. The state it
        // fills is static and would otherwise carry over between tests.
        Dane.aktualizacja(dir);
    }

    /**
     * Uses the ranking from getRanking(true), where 10000001 has grade 2, while getRanking(false)
     * still holds his earlier 0.
     */
    private static Player up(String id) throws Exception {
        return RankingArrays.getRanking(true).getPlayerById(id);
    }

    private static int wiersze(int tryb) {
        // An empty nine-column model. PlayersModel fills it with the rows of the given mode, and
        // the row count is the result.
        JTable t = new JTable(new DefaultTableModel(new String[9], 0));
        RankingModel.PlayersModel(t, RankingArrays.getRanking(true), tryb, PlayerComparator.NAME_ORDER);
        return t.getRowCount();
    }

    @Test
    void aktualizacjaZPlikowEGD() throws Exception {
        assertTrue(Pref.strReport.startsWith("8 players have been imported"), Pref.strReport);
        assertTrue(Pref.strReport.contains("5 tournaments"));
        // awanse concatenates the promoted ids, so exactly "10000001" means Kowalski is the only
        // promotion.
        assertEquals("10000001", awanse());
        assertTrue(RankingArrays.ifSpadeklist("10000002"));
        assertTrue(RankingArrays.ifDebiutlist("10000003") && RankingArrays.ifDebiutlist("10000008"));
        for (String id : new String[]{"10000001", "10000002", "10000003", "10000004", "10000005", "10000008"})
            assertTrue(RankingArrays.ifZagrallist(id), id);
        assertFalse(RankingArrays.ifZagrallist("10000007"));
        // Only NEW1 and NEW2 are new; OLD, HID and ACT stay off the list.
        assertEquals(2, RankingArrays.getSizeNewTourList());
        assertTrue(RankingArrays.ifNewtourlist(Dane.NEW1) && RankingArrays.ifNewtourlist(Dane.NEW2));
        // The hidden-tour list holds only the player id 10000004. His history has lines for both
        // HID and NEW1.
        assertEquals("[10000004]", RankingArrays.getHiddenTourList().toString());
        // a drop of an active player with enough GoR goes to the check list, not to the demotions
        assertTrue(RankingArrays.ifCheckplayerslist("10000005"));
        assertFalse(RankingArrays.ifSpadeklist("10000005"));
        // the country changed to DE: on the foreign list and read again from the EGD list
        assertTrue(RankingArrays.getRanking(false).ifForeign("10000006"));
        assertNotNull(RankingArrays.rEGD.getPlayerByIdEGD("10000006"));

        // Grade 2, up from 0 before the update.
        assertEquals(2, up("10000001").getGrade());
        assertEquals(2260, up("10000001").getGor());
        // 160 = 2260 GoR now minus the 2100 stored before the update.
        assertEquals(160, up("10000001").getDiff());
        // One step down from -5.
        assertEquals(-6, up("10000002").getGrade());
        // Wisniewska was absent before the update. She gets a trailing asterisk, and her only
        // tour, NEW2, becomes her wylaczenie value.
        assertEquals("Wisniewska Ewa*", up("10000003").getNamePl());
        assertEquals(Dane.NEW2, up("10000003").getWylaczenie());
        assertEquals(0, RankingArrays.getRanking(false).getPlayerById("10000001").getGrade());
        assertEquals(2, RankingArrays.getRanking(true).checkClubs());
        // TRYB_ALL shows nine rows. TRYB_ZAGRAL shows the six players asserted on the played list
        // above.
        assertEquals(9, wiersze(RankingModel.TRYB_ALL));
        assertEquals(6, wiersze(RankingModel.TRYB_ZAGRAL));

        // a fill after a fill: a player of an unknown club keeps no cell of the row before
        RankingArrays.getRanking(true).addPlayer(Dane.gracz("11110009", "Obcy Gracz", "Ber", 0, 2100, Dane.OLD, 1));
        RankingArrays.getRanking(true).addForeignPlayer("11110009");
        JTable t = new JTable(new DefaultTableModel(new String[9], 0));
        RankingModel.PlayersModel(t, RankingArrays.getRanking(true), RankingModel.TRYB_ALL, PlayerComparator.NAME_ORDER);
        RankingModel.PlayersModel(t, RankingArrays.getRanking(true), RankingModel.TRYB_FOREIGN, PlayerComparator.NAME_ORDER);
        // Both fills use the same table t, so null club and tour cells show that the second fill
        // cleared the values of the first.
        assertEquals("11110009", t.getValueAt(1, RankingModel.ID_COL9));
        assertNull(t.getValueAt(1, RankingModel.CLUB_COL9));
        assertNull(t.getValueAt(1, RankingModel.NTOUR_COL9));
    }

    /**
     * Walks getWszyscyList in its order and joins promoted ids without a separator: one promotion
     * gives "10000001", two give "1000000110000002".
     */
    private static String awanse() {
        String s = "";
        for (String id : RankingArrays.getWszyscyList()) if (RankingArrays.ifAwanslist(id)) s += id;
        return s;
    }

    @Test
    void poprawkiNaListach() throws Exception {
        RankingInterface r = RankingArrays.getRanking(true);
        String id = "10000004";
        // Puts one player on every list at once, so each count below includes him alongside the
        // players already listed by the update.
        r.addWhitePlayer(id);
        r.addForeignPlayer(id);
        r.addSpadsamPlayer(id);
        RankingArrays.addAwans(id);
        RankingArrays.addDebiut(id);
        RankingArrays.addCheckPlayer(id);
        RankingArrays.addCustomPlayer(id);
        assertEquals(1, wiersze(RankingModel.TRYB_WHITE));
        assertEquals(3, wiersze(RankingModel.TRYB_FOREIGN));
        assertEquals(1, wiersze(RankingModel.TRYB_SPADSAM));
        // Two promotions: 10000001 from the update plus 10000004 just added. After the removals
        // the count drops to 1.
        assertEquals(2, wiersze(RankingModel.TRYB_AWANS));
        // Three debuts: 10000003 and 10000008 from the update plus 10000004.
        assertEquals(3, wiersze(RankingModel.TRYB_DEBIUT));
        // AwanseToTxt writes the first name first, while the ranking stores "Zieliński Piotr".
        assertTrue(RankingArrays.AwanseToTxt(r).contains("Piotr Zieliński"));
        r.removeWhitePlayer(id);
        r.removeSpadsamPlayer(id);
        RankingArrays.removeAwans(id);
        RankingArrays.removeCustomPlayer(id);
        RankingArrays.removeCheckPlayer(id);
        assertEquals(0, wiersze(RankingModel.TRYB_WHITE));
        assertEquals(0, wiersze(RankingModel.TRYB_SPADSAM));
        assertEquals(1, wiersze(RankingModel.TRYB_AWANS));
        assertFalse(RankingArrays.ifCustomplayer(id) || RankingArrays.ifCheckplayerslist(id));
        // homonyms to the chosen players, twice
        r.addPlayer(Dane.gracz("10000010", "Kowalski Jan", "Krak", 0, 2100, Dane.OLD, 1));
        r.hmPlayersIDtoName();
        RankingArrays.wpiszHomonymToCustom();
        RankingArrays.wpiszHomonymToCustom();
        // After the second call both homonyms must still be on the custom list.
        assertTrue(RankingArrays.ifCustomplayer("10000001") && RankingArrays.ifCustomplayer("10000010"));
        // black list: the player is left out of the lists
        r.addBlackPlayer(id);
        File f = new File(dir.toFile(), "lista.htm");
        ExportSettings.Ustaw(ExportSettings.TRYB_ALL, ExportSettings.CUSTOM_NOT, ExportSettings.POLA_STANDARD,
                PlayerComparator.RANK_ORDER, ExportSettings.TWG_ZAGRAL, "UTF-8", true);
        FilesLista.generateListaPSG(r, RankingArrays.rEGD, f);
        // The "| " prefix matches the name in a table cell. The Kowalski check shows the file was
        // written, so the missing row comes from the black list.
        assertFalse(Dane.czytaj(f).contains("| Zieliński Piotr"));
        assertTrue(Dane.czytaj(f).contains("Kowalski Jan"));
    }

    @Test
    void noweTurniejeTrafiajaDoXml() throws Exception {
        // what JFrEditNewTour's Zapisz does with a tour chosen from the table
        RankingArrays.addNewTour(Dane.HID);
        File f = Dane.xml(RankingArrays.getRanking(true), new File(dir.toFile(), "po.xml"));
        assertTrue(RankingArrays.NewTourToTxt(RankingArrays.rEGD).contains("Ukryty Turniej"));
        RankingArraysForAll.openRankingXML(f, null);
        // NEW1 and NEW2 from the update plus HID make three new tours after reading the XML back.
        assertEquals(3, RankingArraysForAll.getSizeNewTour());
        // The text joins city and description with a comma, just as the tlist line stores them.
        assertTrue(RankingArraysForAll.NewTourToTxtForAll().contains("Gdansk,Ukryty Turniej"));
    }

    @Test
    void inicjalizacje() throws Exception {
        RankingArrays.InicjujGradeMaxEgdShort();
        // Kowalski's history lines carry "1d" and "4d" ranks, yet the result here is 3.
        assertEquals(3, up("10000001").getGradeMaxEgd());
        RankingArrays.InicjujGradeFirstTourShort();
        assertEquals(0, up("10000001").getGradeFirstTour());
        // InicjujCountry stops at the first player missing from the EGD list
        RankingArrays.getRanking(true).removePlayer("00000001");
        RankingArrays.InicjujCountryShort();
        assertEquals("DE", up("10000006").getCountry());
        String tytuly = RankingArrays.checkPlayersTitle();
        assertTrue(tytuly.contains("Kowalski Jan"), tytuly);
        assertTrue(RankingArrays.ifCustomplayer("10000001"));
        // gradeMax ends at 3, above his current grade of 2.
        assertEquals(3, up("10000001").getGradeMax());
        // the debut foreigner's difference from his history: 2150 -> 2200
        RankingArrays.correctDiffForDebutForeigners(RankingArrays.getRanking(true));
        assertEquals(50, up("10000008").getDiff());
    }

    @Test
    void listyHtmlPelnaZTwgIDanowcy() throws Exception {
        RankingInterface r = RankingArrays.getRanking(true);
        File f = new File(dir.toFile(), "pelna.htm");
        ExportSettings.Ustaw(ExportSettings.TRYB_LISTA, ExportSettings.CUSTOM_NOT, ExportSettings.POLA_TWG,
                PlayerComparator.RANK_ORDER, ExportSettings.TWG_ZAGRAL, "UTF-8", true);
        // Filled before the list is generated so that the T W G columns carry values.
        RankingArrays.plStats.wypelnijPlayerStats(false);
        FilesLista.generateListaPSG(r, RankingArrays.rEGD, f);
        String s = Dane.czytaj(f);
        assertTrue(s.contains("|  T  W  G |"), s);
        // Kowalski shows 1 tournament, 5 wins and 5 games, which match his NEW1 history line
        // alone. The 3 of 5 at OLD are not counted, or T would be 2.
        assertTrue(s.contains("Kowalski Jan") && s.contains("|  1  5  5 |"), s);
        assertTrue(s.contains("- awans na  3 dan"), s);
        // Nowak's new grade -6 appears as a verification to 6 kyu, with the first name first and
        // padded.
        assertTrue(s.contains("Adam Nowak               - weryfikacja na  6 kyu"), s);
        assertTrue(s.contains("Turniej Lodzki") && s.contains("T - liczba turniejów"), s);
        // The archival player 00000001 is left off the full list but appears on the dan list
        // below.
        assertFalse(s.contains("Dawny Gracz"));

        f = new File(dir.toFile(), "dan.htm");
        ExportSettings.Ustaw(ExportSettings.TRYB_CUSTOMPLAYERS, ExportSettings.CUSTOM_DAN,
                ExportSettings.POLA_STANDARD, PlayerComparator.FIRSTTOURDAN_ORDER, ExportSettings.TWG_ZAGRAL, "UTF-8", true);
        // The custom list becomes the dan list of r, so TRYB_CUSTOMPLAYERS prints exactly those
        // players.
        RankingArrays.setCustomPlayers(RankingArrays.getDanList(r));
        FilesLista.generateListaPSG(r, RankingArrays.rEGD, f);
        s = Dane.czytaj(f);
        assertTrue(s.contains("Debiut Dan") && s.contains("Dąbrowski Jerzy") && s.contains("Dawny Gracz"), s);
        // Nowak, now at -6, is not on the dan list, and this list prints no promotion lines.
        assertFalse(s.contains("Nowak") || s.contains("- awans na"), s);

        // the foreign list has no debut columns, as its header
        ExportSettings.Ustaw(ExportSettings.TRYB_CUSTOMPLAYERS, ExportSettings.CUSTOM_FOREIGN,
                ExportSettings.POLA_STANDARD, PlayerComparator.RANK_ORDER, ExportSettings.TWG_ZAGRAL, "UTF-8", true);
        // The foreign ids become the custom list for this export.
        RankingArrays.setCustomPlayers(new java.util.ArrayList<>(r.getForeign()));
        FilesLista.generateListaPSG(r, RankingArrays.rEGD, f);
        s = Dane.czytaj(f);
        assertTrue(s.contains("|       |" + r.getPlayerById("10000006").getLastTourAsDate() + "|<A href="), s);
    }

    @Test
    void rankingXmlIPlikKontrolny() throws Exception {
        File f = Dane.xml(RankingArrays.getRanking(true), new File(dir.toFile(), "rankingPSG.xml"));
        RankingImpl r = new RankingImpl();
        FilesXML.importDataFromXMLFile(f, r, true, true, true);
        assertEquals(2, r.getPlayerById("10000001").getGrade());
        // The update's promotion, demotion and debut flags survive the XML round trip.
        assertTrue(r.getPlayerById("10000001").ifAwansNew() && r.getPlayerById("10000002").ifSpadekNew());
        assertTrue(r.getPlayerById("10000003").ifDebiutNew());
        // The same 160 as computed in aktualizacjaZPlikowEGD.
        assertEquals(160, r.getPlayerById("10000001").getDiffNew());
        assertTrue(r.ifForeign("10000006"));

        // the check file carries the versions of the check file of Sprawdź wersje, and nothing
        // is written without one
        File check = new File(Versions.getRankingPSGchecklocal());
        // The temporary folder has no check file yet, so the call returns false.
        assertFalse(JFrRankingPSG.zapiszPlikKontrolny(check, true));
        assertFalse(check.exists());
        Dane.zapisz(check, "<RankingPSGCheck PSGmembers=\"20241201\" players=\"20241101\" program=\"20240402\"/>");
        assertTrue(JFrRankingPSG.zapiszPlikKontrolny(check, true));
        // Cleared so that the values asserted below can only come from loading the written file.
        Versions.XMLFileDateLatest = Versions.PSGLicenseDateLatest = Versions.rankingPSGversionLatest = "";
        assertTrue(Versions.loadRankingPSGcheck(check));
        // XMLFileDateLatest becomes today's yyyymmdd rather than the players attribute of the file
        // written above, so saving stamps the current date.
        assertEquals(PrefDate.getTeraz(1), Versions.XMLFileDateLatest);
        assertEquals("20241201", Versions.PSGLicenseDateLatest);
        // PSGmembers and program pass through the save unchanged.
        assertEquals("20240402", Versions.rankingPSGversionLatest);
    }
}
