/*
 * Checks the public side of the program on a ranking that the administration fixture publishes.
 * Before each test, the fixture is written to the ranking XML together with a PSG-member list. The
 * test then starts the main window class and opens the XML through RankingArraysForAll, as a user
 * would. The tests then read filter counts and table models, parse tournament files from pairing
 * programs, write HTML and text lists, JSON files and version checks, and download a new member
 * list from a local HTTP server. Several calls depend on static state such as
 * RankingModel.ID_WOJEWODZTWA, ExportSettings and the list of temporary players. Because of this,
 * the order of calls inside each test matters.
 */
package garvolia.rankingpsg;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Path;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

/** The public side on a ranking published by the administration (Dane.aktualizacja). */
class PublicznyTest {

    @TempDir
    Path dir;
    /**
     * The ranking opened from the XML in otworz, rebuilt before every test.
     */
    RankingInterface r;

    @BeforeEach
    void otworz() throws Exception {
        Dane.aktualizacja(dir);
        File f = Dane.xml(RankingArrays.getRanking(true), new File(dir.toFile(), Versions.rankingPSGxml));
        // The member list is a date line followed by one member per line, each with a player-card
        // key or a pin. The pin 00000000 of "Bez Pinu" is later reported as a PSG member outside
        // EGD.
        Dane.zapisz(new File(PrefPSG.getListaLicencjaPSG()), "20241201",
                "Kowalski Jan https://www.europeangodatabase.eu/EGD/Player_Card.php?key=10000001",
                "Bez Pinu 00000000");
        // Runs before the ranking is opened. The folder test below expects the json and players
        // folders to exist after this setup.
        JFrRankingPSG.start();
        RankingArraysForAll.openRankingXML(f, null);
        r = RankingArraysForAll.getRanking();
        // Needs the opened ranking, so it comes last.
        PrefPSG.InicjujListeWylaczenA(r);
    }

    /**
     * Builds a fresh six-column table for the given list mode. It first sets the static province
     * filter, which stays in effect for later calls. Province 0 shows all nine players, while 7
     * narrows the list to four.
     */
    private JTable tabela(int tryb, int woj) {
        JTable t = new JTable(new DefaultTableModel(new String[6], 0));
        RankingModel.ID_WOJEWODZTWA = woj;
        RankingModel.PlayersModel(t, r, tryb, PlayerComparator.RANK_ORDER);
        return t;
    }

    @Test
    void startIFolderyWConfig() throws Exception {
        assertTrue(new File(dir.toFile(), "json").isDirectory() && new File(dir.toFile(), "players").isDirectory());
        File turnieje = new File(dir.toFile(), "turnieje");
        // The charset is set to a non-default value to confirm that setting a folder leaves it
        // unchanged and that the config file is still written as UTF-8.
        ExportSettings.charset = "ISO-8859-2";
        Config.setTournamentFolder(turnieje);
        assertEquals("ISO-8859-2", ExportSettings.charset);
        assertTrue(Dane.czytaj(new File(Config.getConfigPath())).contains("encoding=\"UTF-8\""));
        // Emptying and then reloading the config proves that both folders were saved to the file,
        // not just held in memory.
        Config.setEmptyConfig();
        Config.LoadConfig();
        assertEquals(turnieje.getPath(), Config.getTournamentFolder());
        assertEquals(dir.toFile().getPath(), Config.getHtmlFolder());
    }

    @Test
    void otwarcieRankinguILicznikiTrybow() throws Exception {
        assertTrue(Pref.roboczy.startsWith("Graczy: 9"), Pref.roboczy);
        assertEquals(6, RankingArraysForAll.getSizeNewZagral());
        assertEquals(2, RankingArraysForAll.getSizeNewDebiut());
        assertEquals(1, RankingArraysForAll.getSizeNewAwans());
        assertEquals(1, RankingArraysForAll.getSizeNewSpadek());
        assertEquals(2, RankingArraysForAll.getSizeNewTour());
        assertEquals(1, PrefPSG.getSizePSGMembers());
        assertEquals("Członkowie PSG poza EGD: Bez Pinu", PrefPSG.getTxtPSGmemberNoEgd());
        // Eight active and one archival player give the nine in the fixture.
        assertEquals("Gracze aktywni(25 miesięcy dla dan, 13 dla kyu): 8", RankingArraysForAll.getPlayersCountFromFilterTxt(1, false, false, ""));
        assertEquals("Gracze archiwalni (sprzed 1996r oraz internetowi bez EGD): 1", RankingArraysForAll.getPlayersCountFromFilterTxt(2, false, false, ""));
        assertTrue(RankingArraysForAll.getPlayersCountFromFilterTxt(4, true, true, "").endsWith("(GoR 1050+ poza PSG i zagr.): 0"));

        assertEquals(9, tabela(RankingModel.TRYB_ALL_FORALL, 0).getRowCount());
        JTable t = tabela(RankingModel.TRYB_ALL_FORALL, 7);
        assertEquals(4, t.getRowCount());
        assertEquals("Kowalski Jan", t.getValueAt(0, RankingModel.NAME_COL));
        assertEquals("Warszawa", t.getValueAt(0, RankingModel.CLUB_COL));
        // A member's license column is expected to show PSG with two leading spaces.
        assertEquals("  PSG", t.getValueAt(0, RankingModel.LICENSE_COL6));
        assertEquals(1, tabela(RankingModel.TRYB_ARCHIVE_FORALL, 0).getRowCount());
        assertEquals(6, tabela(RankingModel.TRYB_ZAGRAL_NEW, 0).getRowCount());
        assertEquals(1, tabela(RankingModel.TRYB_PSG_FORALL, 0).getRowCount());
        assertEquals(5, tabela(RankingModel.TRYB_NOLICENSE_FORALL, 0).getRowCount());
        t = tabela(RankingModel.TRYB_WYLACZENIE_ACTIVE_FORALL, 0);
        assertEquals(2, t.getRowCount());
        // For the first excluded player, the shown date is expected to be NEW2 plus twelve months.
        assertTrue(t.getValueAt(0, RankingModel.LICENSE_COL6).toString().contains(PrefDate.TourToDateExport(PrefDate.addMonthsTour(Dane.NEW2, 12))));
        // Set directly because stringTryb reads the static province id; 7 gives the name
        // Mazowieckie.
        RankingModel.ID_WOJEWODZTWA = 7;
        assertEquals("Aktywni uczestnicy systemu Mazowieckie", RankingModel.stringTryb(RankingModel.TRYB_ACTIVE_FORALL));

        t = tabela(RankingModel.TRYB_ALL_FORALL, 0);
        // The search text is lower case and has no Polish letters, yet it is expected to select
        // Zieliński.
        RankingModel.TableSearch(t, RankingModel.NAME_COL, "zielinski");
        assertEquals("Zieliński Piotr", t.getValueAt(t.getSelectedRow(), RankingModel.NAME_COL));
        // the "potencjalne zmiany stopnia" dialog of the selected player
        String zmiany = JDRankChangeForAll.getTekstZmian(r.getPlayerById("10000004"));
        // Kowalski was at 10k in the tournament list below, and this player is expected to show an
        // 8k change described in Polish.
        assertTrue(zmiany.contains(" 8k  podwyższenie stopnia gracza do poziomu 6k-18k"), zmiany);
    }

    private File plik(String nazwa, String... linie) throws Exception {
        File f = new File(dir.toFile(), nazwa);
        Dane.zapisz(f, linie);
        return f;
    }

    @Test
    void plikTurniejowyOpenGotha() throws Exception {
        // Five players in Open Gotha format: one has an empty pin, one has a lowercase country
        // code, and one comes from abroad. The start date comes from beginDate.
        PairingProgram pp = new PairingProgram(plik("gotha.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>",
                "<Tournament dataVersion=\"201\" fullVersionNumber=\"3.51\">",
                "<Players>",
                "<Player club=\"Wars\" country=\"PL\" egfPin=\"10000001\" firstName=\"Jan\" name=\"Kowalski\" rank=\"3D\" rating=\"2260\"/>",
                "<Player club=\"Wars\" country=\"PL\" egfPin=\"\" firstName=\"Piotr\" name=\"Zielinski\" rank=\"8K\" rating=\"1100\"/>",
                "<Player club=\"Krak\" country=\"PL\" egfPin=\"10000002\" firstName=\"Adam\" name=\"Nowak\" rank=\"6K\" rating=\"1450\"/>",
                "<Player club=\"Pozn\" country=\"pl\" egfPin=\"12345678\" firstName=\"Anna\" name=\"Nowa\" rank=\"15K\" rating=\"1100\"/>",
                "<Player club=\"Lond\" country=\"GB\" egfPin=\"\" firstName=\"Tom\" name=\"Newman\" rank=\"1K\" rating=\"2050\"/>",
                "</Players>",
                "<TournamentParameterSet>",
                "    <GeneralParameterSet beginDate=\"2026-12-20\" shortName=\"test\"/>",
                "</TournamentParameterSet>",
                "</Tournament>"));
        assertEquals("Open Gotha", pp.strProgramParujacy());
        assertEquals("2026-12-20", pp.getStartDate());

        JTable t = new JTable(new DefaultTableModel(new String[7], 0));
        // Clears temporary players left from earlier calls before the tournament players are
        // matched against the ranking.
        RankingArraysForAll.ClearTempPlayers(r);
        RankingModel.PlayerShortModel(t, pp, PlayerShortComparator.NAME_ORDER);
        // In name order the rows are Kowalski, Newman, Nowa, Nowak and Zielinski. Row 4 is matched
        // to 10000004 even though his pin is empty. Row 2 is Nowa, whose pin is not in the
        // ranking, and her cell shows "-".
        RankingModel.PlayerRankToShort(t, r);
        assertEquals(5, t.getRowCount());
        assertEquals("0", t.getValueAt(0, 6));
        assertEquals("10000004", t.getValueAt(4, RankingModel.ID_COL));
        assertEquals("1", t.getValueAt(4, 6));
        assertEquals("-", t.getValueAt(2, 6));

        // Two temporary players are expected: one under the generated id 90000001, and Nowa under
        // her own pin.
        RankingArraysForAll.AddTempPlayersFromTournament(r, pp);
        assertEquals("[90000001, 12345678]", RankingArraysForAll.getTempPlayers().toString());
        String raport = JFrRankingPSG.raportTurnieju(r, pp);
        assertTrue(raport.contains("bez wymaganego członkostwa w PSG:\n") && raport.contains("\nNowak Adam\n"), raport);
        // Zielinski plays as 8k, so his GoR counts as the model 1300 of that grade
        assertTrue(raport.contains("\nZielinski Piotr\n") && !raport.contains("Newman"), raport);
        // Nowa is listed as exempt from the membership obligation, followed by a blank line.
        assertTrue(raport.contains("z obowiązku członkostwa w PSG:\nNowa Anna\n\n"), raport);
        assertTrue(raport.contains("Kowalski Jan PSG") && raport.contains("Członkowie PSG poza EGD: Bez Pinu"), raport);

        // list mode 5: this tournament's players with their rank-change comments
        File f = new File(dir.toFile(), "tour.htm");
        // The arguments after the charset are positional switches for ExportSettings.UstawForAll.
        // Mode 5 reads the tournament given above.
        ExportSettings.UstawForAll(ExportSettings.TRYB_TOURNAMENTFILE_FORALL, PlayerComparator.NAME_ORDER, "UTF-8",
                false, false, false, false, true, false, true, false, false, false, false);
        FilesListaForAll.generujListeForAll(r, f);
        String s = Dane.czytaj(f);
        assertTrue(s.contains("10k->8k ; podwyższenie stopnia gracza do poziomu 6k-18k"), s);
        assertTrue(s.contains("Newman Tom") && !s.contains("Dąbrowski"), s);

        // Removing the temporary players takes them out of the ranking again, so Nowa's pin no
        // longer resolves.
        RankingArraysForAll.ClearTempPlayers(r);
        assertNull(r.getPlayerById("12345678"));
    }

    @Test
    void plikTurniejowyMacMahonIObcy() throws Exception {
        // A MacMahon file with a single player and no date. The start date is therefore expected
        // to be today's.
        PairingProgram pp = new PairingProgram(plik("mm.xml", "<Tournament typeversion=\"2\"><GoPlayer><EgdPin>10000005</EgdPin>"
                + "<FirstName>Marek</FirstName><Surname>Lewandowski</Surname><Club>Gdan</Club><Country>PL</Country>"
                + "<GoLevel>3k</GoLevel><Rating>1820</Rating></GoPlayer></Tournament>"));
        assertEquals("MacMahon", pp.strProgramParujacy());
        assertEquals(PrefDate.getTeraz(2), pp.getStartDate());
        assertEquals("3k", PlayerS.IntToGrade(pp.getPlayerShortByName("Lewandowski Marek").getRank(), false));
        // The root element is lista rather than Tournament, so the format is reported as unknown
        // and no players are read.
        PairingProgram inny = new PairingProgram(plik("inny.xml", "<lista><Tournament/></lista>"));
        String gracz = "<GoPlayer><EgdPin></EgdPin><FirstName>Jan</FirstName><Surname>Nowy</Surname></GoPlayer>";
        // Three identical players without a pin are all kept. They are not merged by name.
        assertEquals(3, new PairingProgram(plik("mm3.xml", "<Tournament typeversion=\"2\">" + gracz + gracz + gracz + "</Tournament>")).playersShort().size());
        assertEquals("Nieznany format", inny.strProgramParujacy());
        assertTrue(inny.playersShort().isEmpty());
    }

    @Test
    void listaDlaWszystkichIWybraniGracze() throws Exception {
        File f = new File(dir.toFile(), "lista.htm");
        ExportSettings.UstawForAll(ExportSettings.TRYB_ACTIVE_FORALL, PlayerComparator.RANK_ORDER, "UTF-8", true,
                false, true, true, true, false, false, false, false, true, true);
        FilesListaForAll.generujListeForAll(r, f);
        String s = Dane.czytaj(f);
        assertTrue(s.contains("| GoR   +/- | Tytuł |   Debiut   | Ost. turn. |"), s);
        // Each column is padded to the header's width: rank, club, GoR with its +/- of 160, debut
        // date OLD and last tournament NEW1.
        assertTrue(s.contains("Kowalski Jan               3dan | Warszawa             | 2260  160 |       |" + PrefDate.TourToDate(Dane.OLD) + "|" + PrefDate.TourToDate(Dane.NEW1) + "|"), s);
        assertTrue(s.contains("Ewa* Wisniewska           9 kyu") && s.contains("Awanse:") && s.contains("Puchar Wisly"), s);
        // The archival player is left out of the active list.
        assertFalse(s.contains("Dawny Gracz"));

        // the number column and the +/- column as wide as in the header
        ExportSettings.UstawForAll(ExportSettings.TRYB_EGD_FORALL, PlayerComparator.RANK_ORDER, "UTF-8", false,
                false, false, false, false, false, false, true, false, false, false);
        FilesListaForAll.generujListeForAll(r, f);
        // The number column is right-aligned to the header's width.
        assertTrue(Dane.czytaj(f).contains("\n|   2 | Kowalski Jan"), Dane.czytaj(f));
        ExportSettings.UstawForAll(ExportSettings.TRYB_ARCHIVE_FORALL, PlayerComparator.RANK_ORDER, "UTF-8", false,
                false, false, false, false, false, false, false, false, true, false);
        FilesListaForAll.generujListeForAll(r, f);
        assertTrue(Dane.czytaj(f).contains("| Warszawa             |       |"), Dane.czytaj(f));

        // A custom player file is a header line, one EGD id per line and a closing #end.
        File wybrani = plik("players/lista.txt", "RankingPSG_Players", "10000001", "10000007", "#end");
        RankingArrays.setCustomPlayers(Files.importCustomPlayers(wybrani));
        assertEquals("Wybrani gracze z pliku lista.txt: 2", RankingArraysForAll.getPlayersCountFromFilterTxt(6, false, false, "lista.txt"));
        ExportSettings.UstawForAll(ExportSettings.TRYB_RANKINGPSGFILE_FORALL, PlayerComparator.NAME_ORDER,
                "ISO-8859-2", false, false, false, false, false, false, false, false, false, false, false);
        FilesListaForAll.generujListeForAll(r, f);
        // Read with the same charset it was written in, because the Polish letters would not
        // decode correctly as UTF-8.
        s = new String(java.nio.file.Files.readAllBytes(f.toPath()), "ISO-8859-2");
        assertTrue(s.contains("charset=ISO-8859-2") && s.contains("Dąbrowski Jerzy") && !s.contains("Nowak"), s);

        ExportSettings.UstawForAll(ExportSettings.TRYB_WYLACZENIE_ACTIVE_FORALL, PlayerComparator.RANK_ORDER,
                "UTF-8", false, false, false, false, true, false, false, false, false, false, false);
        FilesListaForAll.generujListeForAll(r, f);
        s = Dane.czytaj(f);
        // The exclusion list shows only excluded players and ends with its explanatory note.
        assertTrue(s.contains("Wisniewska Ewa*") && !s.contains("Kowalski") && s.contains("Niniejsza lista obejmuje"), s);
    }

    @Test
    void mozliweStopnieTxtIJson() throws Exception {
        FilesForAll.generatePossibleRankings(r);
        FilesForAll.generatePossibleRankingsJSON(r);
        // The export counter is expected to read three after both generators run.
        assertEquals(3, Pref.eksporty);
        String txt = Dane.czytaj(new File(dir.toFile(), "RankingPSG_PlayersRanks.txt"));
        // Ten lines, one more than the nine players.
        assertEquals(10, txt.split("\n").length);
        assertTrue(Dane.czytaj(new File(dir.toFile(), "RankingPSG_legenda.txt")).contains("\n0,aktualny stopie"));
        String json = Dane.czytaj(new File(dir.toFile(), "RankingPSG_PlayersRanks.json"));
        // Splitting on "{" gives one more piece than there are braces, so subtracting one counts
        // nine player objects.
        assertEquals(9, json.split("\\{").length - 1);
        String kowalski = json.substring(json.indexOf("{\"idegd\":\"10000001\""));
        // Cuts Kowalski's object off at its first closing brace, so the checks below see only his
        // fields.
        kowalski = kowalski.substring(0, kowalski.indexOf('}'));
        assertTrue(kowalski.contains("\"namepl\":\"Kowalski Jan\",\"rank\":\"3d\",\"gor\":2260,\"30k\":"), kowalski);
        // His current rank 3d is expected to map to 0, and 4p to 67.
        assertTrue(kowalski.contains("\"3d\":0,") && kowalski.contains("\"4p\":67"), json);

        // Writes one JSON file per player, named by pin under the json path. No file is expected
        // for 00000001.
        FilesForAll.generateJsonForAll(r);
        String gracz = Dane.czytaj(new File(Pref.getSciezkaJson() + "10000001"));
        assertTrue(gracz.startsWith("{\"Pin\":\"10000001\",\"Last_Name_PL\":\"Kowalski\"") && gracz.contains("\"PSG\":\" PSG\""), gracz);
        assertFalse(new File(Pref.getSciezkaJson() + "00000001").exists());
    }

    @Test
    void aktualizacjeWersjeIListaCzlonkow() throws Exception {
        // The check file carries today's players date and the running program's version, so
        // everything counts as up to date.
        File check = plik(Versions.rankingPSGcheckxml, "<RankingPSGCheck PSGmembers=\"20241201\" players=\"" + PrefDate.getTeraz(1)
                + "\" program=\"" + Versions.rankingPSGversion + "\"/>");
        assertTrue(Versions.loadRankingPSGcheck(check));
        assertTrue(Versions.RankingPSGversionsTxt().contains("Najnowsza wersja xml z danymi: " + PrefDate.getTeraz(1)));
        assertEquals("Posiadasz najnowszą wersję programu i danych", Versions.ifVersionsNewestText());
        // Overwrites the same file with 20250101 for all three dates, so the same File object now
        // reads as needing an update.
        plik(Versions.rankingPSGcheckxml, "<RankingPSGCheck PSGmembers=\"20250101\" players=\"20250101\" program=\"20250101\"/>");
        assertTrue(Versions.loadRankingPSGcheck(check));
        assertEquals("Program lub dane wymagają aktualizacji", Versions.ifVersionsNewestText());

        // Serves a new member list, dated 20250101, in which only Nowak is a member.
        HttpServer http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        http.createContext("/czlonkowiePSG.txt", ex -> {
            byte[] b = "20250101\nNowak Adam https://x/Player_Card.php?key=10000002\n".getBytes("UTF-8");
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        });
        http.start();
        String link = PrefNet.listaLicencjaPSGLink;
        try {
            // PrefNet.listaLicencjaPSGLink is static, so the original is restored in finally to
            // keep other tests on the real address.
            PrefNet.listaLicencjaPSGLink = link.replace(PrefNet.psgRoot, "http://localhost:" + http.getAddress().getPort());
            PrefPSG.DownloadPSGLicense(null);
        } finally {
            PrefNet.listaLicencjaPSGLink = link;
            http.stop(0);
        }
        // After import, the membership date is 20250101, and only the players in the new list
        // count as members.
        PrefPSG.importPSGmembersShort();
        assertEquals("20250101", Versions.PSGLicenseDate);
        assertTrue(PrefPSG.ifPSGmember("10000002") && !PrefPSG.ifPSGmember("10000001"));
    }
}
