/*
 * Checks the administration exports against a small fixture that Dane builds in a temporary
 * directory: CSV files, the Polish tournament list, history XML, a full MariaDB load followed by
 * an incremental update, an EGD list downloaded from a local HTTP server, and the import of a
 * fixed-column archive list. Each test starts with Dane.aktualizacja or Dane.katalog, and the
 * later calls read and write files under that directory. The expected counts, such as nine players
 * and five tournaments, come from that fixture.
 */
package garvolia.rankingpsg;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

import com.sun.net.httpserver.HttpServer;

/** Administration exports: CSV, history XML, MySQL, EGD downloads, the 2007 archive. */
class EksportyTest {

    @TempDir
    Path dir;

    /**
     * Resolves an export's name inside the html subfolder (Pref.sciezkaHTML) of the temporary
     * directory, where the exported files are read back.
     */
    private File html(String nazwa) {
        return new File(new File(dir.toFile(), Pref.sciezkaHTML), nazwa);
    }

    @Test
    void csvIHistoriaXml() throws Exception {
        // Must come first, because the ranking and RankingArrays.rEGD read below come from the
        // fixture written here.
        Dane.aktualizacja(dir);
        FilesCSV.generateCSV(RankingArrays.getRanking(true), RankingArrays.rEGD);
        // The counter is expected to read four, one for each of the four files checked next.
        assertEquals(4, Pref.eksporty);
        // Ten lines, which is one more than the nine players in the fixture.
        assertEquals(10, Dane.czytaj(html("allhst.csv")).split("\n").length);
        String tours = Dane.czytaj(html("alltours.csv"));
        assertTrue(tours.startsWith("tour;type;city;country;description\n"), tours);
        assertTrue(tours.contains(Dane.HID + ";A;Gdansk;PL;Ukryty Turniej"), tours);
        // Six lines, which is one more than the five tournaments that the history XML lists below.
        assertEquals(6, tours.split("\n").length);
        assertTrue(Dane.czytaj(html("allclubs.csv")).contains("Krak,Kraków,6"));
        String gracze = Dane.czytaj(html("allplayers.csv"));
        // The leading newline makes the match start at the beginning of a row, so a longer id
        // ending in these digits cannot match.
        assertTrue(gracze.contains("\n10000001,Kowalski Jan,Kowalski Jan,Wars,2,2,2260," + Dane.NEW1 + ",6,,160"), gracze);

        File pl = html("turnieje_pl.csv");
        // Writes to a caller-chosen file and is expected to give the same header and line count as
        // alltours.csv.
        FilesCSV.generateCSVtoursPL(RankingArrays.rEGD, pl);
        assertEquals(6, Dane.czytaj(pl).split("\n").length);
        assertTrue(Dane.czytaj(pl).startsWith("tour;type;city;country;description\n"));

        File hst = html("allhst.xml");
        FilesXMLfromEGD.generateXMLallhst(hst, RankingArrays.rEGD);
        Document d = FilesXML.getDocumentFromXMLFile(hst);
        assertEquals(9, d.getElementsByTagName("player_hst").getLength());
        assertEquals(5, d.getElementsByTagName("tournament").getLength());
        // item(1) is the second player_hst element in document order, and its rank is expected to
        // be 4d.
        assertEquals("4d", FilesXML.extractValue("rank", (org.w3c.dom.Element) d.getElementsByTagName("player_hst").item(1)));
        // a failure is shown, not dropped
        assertThrows(java.awt.HeadlessException.class, () -> FilesXMLfromEGD.generateXMLallhst(html("bez.xml"), null));
    }

    /**
     * Returns the first column of the first row, for COUNT(*) queries and for the single gor
     * value. The ResultSet is closed here, but the Statement stays open for the caller. If the
     * query returns no row, getInt throws an SQLException and the test fails.
     */
    private static int wiersze(Statement st, String sql) throws Exception {
        try (ResultSet rs = st.executeQuery(sql)) {
            rs.next();
            return rs.getInt(1);
        }
    }

    @Test
    void mysqlWszystkoIAktualizacja() throws Exception {
        // A null connection means no local database. Outside CI the test is skipped, but when the
        // CI variable is set, the assertNotNull below fails the test instead.
        Connection conn = MySqlExport.getLocalConnection();
        org.junit.jupiter.api.Assumptions.assumeTrue(conn != null || System.getenv("CI") != null, "brak MariaDB");
        assertNotNull(conn, "CI starts MariaDB with the schema of src/main/resources/rankingpsg.sql");
        Dane.aktualizacja(dir);
        RankingInterface r = RankingArrays.getRanking(true);
        // After the full load the tables must match the fixture: 17 provinces, 5 clubs, 9 players
        // and 41 playerrank rows per player, which gives 9 * 41 = 369.
        assertTrue(MySqlExportUpdate.send_ClearUpdate(conn, r, RankingArrays.rEGD));
        try (Connection c = MySqlExport.getLocalConnection(); Statement st = c.createStatement()) {
            assertEquals(17, wiersze(st, "SELECT COUNT(*) FROM wojewodztwo"));
            assertEquals(5, wiersze(st, "SELECT COUNT(*) FROM clubs"));
            assertEquals(9, wiersze(st, "SELECT COUNT(*) FROM player"));
            assertEquals(9, wiersze(st, "SELECT COUNT(*) FROM psgyear"));
            assertEquals(5, wiersze(st, "SELECT COUNT(*) FROM tournament"));
            assertEquals(9, wiersze(st, "SELECT COUNT(*) FROM playertour"));
            assertEquals(9 * 41, wiersze(st, "SELECT COUNT(*) FROM playerrank"));
            assertTrue(wiersze(st, "SELECT COUNT(*) FROM playerrankcomment") > 10);
            assertEquals(1, wiersze(st, "SELECT COUNT(*) FROM tournament WHERE tourarch=0 AND city='Gdansk' AND tour='" + Dane.HID + "'"));
            // the database as it was before the last tournament
            st.executeUpdate("DELETE FROM playertour WHERE tour='" + Dane.NEW1 + "'");
            // The playertour rows were removed first because they refer to the tournament by tour.
            // Together the two deletes leave the newest tournament for send_Update to add back.
            st.executeUpdate("DELETE FROM tournament WHERE tour='" + Dane.NEW1 + "'");
        }
        // The new club contains an apostrophe so that quoting in the update is exercised. The
        // query below writes it as O''Ko, the SQL escape for a single quote.
        r.getPlayerById("10000001").setGor(2270);
        r.getPlayerById("10000001").setClub("O'Ko");
        assertTrue(MySqlExportUpdate.send_Update(MySqlExport.getLocalConnection(), r, RankingArrays.rEGD));
        try (Connection c = MySqlExport.getLocalConnection(); Statement st = c.createStatement()) {
            assertEquals(2270, wiersze(st, "SELECT gor FROM player WHERE idegd='10000001' AND club='O''Ko'"));
            // The update is expected to restore the NEW1 tournament and its four player rows.
            assertEquals(1, wiersze(st, "SELECT COUNT(*) FROM tournament WHERE tour='" + Dane.NEW1 + "'"));
            assertEquals(4, wiersze(st, "SELECT COUNT(*) FROM playertour WHERE tour='" + Dane.NEW1 + "'"));
        }
    }

    @Test
    void pobraniePlikowEGD() throws Exception {
        // Sets up only the directory layout, without the ranking fixture, because this test builds
        // its own EGD list.
        Dane.katalog(dir);
        // Mirrors the EGD download path under www, which the HTTP handler below serves.
        File serwer = new File(dir.toFile(), "www/EGD/EGD_2_0/downloads");
        Dane.zapisz(new File(serwer, "alleuro_lp.html"), Dane.egd("10000001", "Kowalski Jan", "PL", "Wars", "1d", 2260, 6, Dane.NEW1));
        // Port 0 lets the system choose a free port. The handler maps each request path onto
        // dir/www and answers 200 with the file's bytes.
        HttpServer http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        http.createContext("/", ex -> {
            byte[] b = java.nio.file.Files.readAllBytes(new File(dir.toFile(), "www" + ex.getRequestURI().getPath()).toPath());
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        });
        http.start();
        try {
            // Swaps the EGD root in the download link for the local server, so the download
            // fetches the file written above.
            String link = PrefNet.allEuroLink.replace(PrefNet.egdRoot, "http://localhost:" + http.getAddress().getPort());
            PrefNet.download(null, link, new File(Pref.getListaEuro()));
        } finally {
            // Runs in finally so that the server stops even when the download throws.
            http.stop(0);
        }
        RankingFromEGD re = new RankingFromEGD(new File(Pref.getListaEuro()), "PL", new ArrayList<>(), 0, null);
        assertEquals(2260, re.getPlayerByIdEGD("10000001").getGor());
        // The script written here is expected to end by changing into the import folder and
        // unzipping hisgor.zip with overwrite.
        Files.createUnzipBat();
        assertTrue(Dane.czytaj(new File(Pref.getUnzipHistory())).endsWith("\ncd import\nunzip -o hisgor.zip"));
    }

    @Test
    void archiwum2007() throws Exception {
        Dane.katalog(dir);
        // Dane.pole places text at a given column of a fixed-width line: the name at 7, grades at
        // 34 and 83, the city at 41 and the date 12.05.07 at 90.
        String l = Dane.pole("", 0, "       ");
        l = Dane.pole(l, 7, "Stary Mistrz");
        l = Dane.pole(l, 34, " 2d");
        l = Dane.pole(l, 41, "Lodz");
        l = Dane.pole(l, 83, " 3d");
        l = Dane.pole(l, 90, "12.05.07");
        // A second line, identical except for "1234" at column 75. The test still expects only the
        // first player under the generated id 00000001.
        String egdowiec = Dane.pole(l, 75, "1234");
        Dane.zapisz(new File(Pref.getListaArch2007()), l, egdowiec);
        // Lista2007toArch reports success with the Polish word "sukces".
        assertEquals("sukces", Files.Lista2007toArch());
        Dane.zapisz(new File(Pref.getListaEuro()));
        String bezOpisu = Dane.tlist("T261201A", "A", 10, "PL", "Warszawa", "");
        // The last character of the tournament line is cut off, and the test expects this
        // tournament to be read back with an empty description.
        Dane.zapisz(new File(Pref.getListaTour()), bezOpisu.substring(0, bezOpisu.length() - 1));
        assertTrue(Pref.ifArchive());
        RankingFromEGD re = new RankingFromEGD(new File(Pref.getListaEuro()), "PL", new ArrayList<>(), 9999, new File(Pref.getListaTour()));
        Player p = re.getPlayerByIdEGD("00000001");
        assertEquals("Stary Mistrz", p.getName().trim());
        assertEquals(1, p.getGrade());
        assertEquals(2, p.getGradeMax());
        // The archive tournament id comes from the date: 12.05.07 becomes A + 070512 + A =
        // A070512A.
        assertEquals("A070512A", p.getLastTour());
        // Two tournaments are expected: the one from the tour list and the one from the archive.
        assertEquals(2, re.toursList().size());
        assertEquals("", re.getTourById("T261201A").getDescription());
        assertEquals(1, re.getTourById("A070512A").ifTourArchiveInt());
        assertEquals(" Ostatnia Gra", re.getTourById("A070512A").getDescription());
    }
}
