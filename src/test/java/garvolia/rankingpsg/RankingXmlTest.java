/*
 * Checks that a ranking built in memory survives a write to XML and a read back, and that the
 * public transform keeps only what the public side reads. Both tests start from the same fixture
 * of two players, two clubs and four special lists. The static RankingArrays lists and the
 * Pref.reg2024 flag are shared across tests, so each test clears or restores what it touches.
 */
package garvolia.rankingpsg;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

/** The ranking XML the administration writes and the public side reads. */
class RankingXmlTest {

    @TempDir
    Path dir;

    /**
     * Clears the static new-tour list first so tours left by another test do not leak in. The
     * black and foreign ids 10000003 and 10000004 belong to no added player, so those lists are
     * checked as bare ids.
     */
    private RankingImpl ranking() throws Exception {
        Dane.katalog(dir);
        RankingArrays.getNewTourList().clear();
        RankingImpl r = new RankingImpl();
        r.addPlayer(Dane.gracz("10000001", "Łukasiewicz Ignacy", "Wars", 3, 2400, Dane.NEW1, 12));
        r.addPlayer(Dane.gracz("10000002", "Nowak Adam", "Krak", -6, 1450, Dane.NEW1, 5));
        r.addClub(new Club("Wars", "Warszawa", 7));
        r.addClub(new Club("Krak", "Kraków", 6));
        r.addWhitePlayer("10000001");
        r.addBlackPlayer("10000003");
        r.addForeignPlayer("10000004");
        r.addSpadsamPlayer("10000002");
        return r;
    }

    @Test
    void zapisIOdczytRankingu() throws Exception {
        RankingImpl r = ranking();
        // The demotion mark is set only while writing and is removed before reading, so the check
        // after the reload proves the flag came from the file.
        RankingArrays.getSpadekList().clear();
        RankingArrays.addSpadek("10000002");
        File f = Dane.xml(r, new File(dir.toFile(), "r.xml"));
        RankingArrays.removeSpadek("10000002");

        // With reg2024 off the white list is read, and the finally block turns the flag back on
        // even if the import throws.
        Pref.reg2024 = false;
        RankingImpl w = new RankingImpl();
        String raport;
        try {
            raport = FilesXML.importDataFromXMLFile(f, w, true, true, true);
        } finally {
            Pref.reg2024 = true;
        }
        assertTrue(raport.startsWith("Graczy: 2\nKlubów: 2\nData: " + PrefDate.FormatujDate(PrefDate.getTeraz(1))), raport);
        Player p = w.getPlayerById("10000001");
        assertEquals("Łukasiewicz Ignacy", p.getNamePl());
        // The plain name drops diacritics, so Łukasiewicz becomes Lukasiewicz.
        assertEquals("Lukasiewicz Ignacy", p.getName());
        assertEquals(3, p.getGrade());
        assertEquals(Dane.NEW1, p.getLastTour());
        assertEquals("Kraków", w.getClubById("Krak").getFullpl());
        assertTrue(w.ifWhite("10000001") && w.ifBlack("10000003") && w.ifForeign("10000004") && w.ifSpadsam("10000002"));
        // the demotion flag survives the reload
        assertTrue(w.getPlayerById("10000002").ifSpadekNew());
        assertFalse(p.ifSpadekNew());
        // under the 2024 rules the white list is not read
        RankingImpl w2 = new RankingImpl();
        FilesXML.importDataFromXMLFile(f, w2, true, true, true);
        assertFalse(w2.ifWhite("10000001"));
    }

    @Test
    void przeksztalcenieDlaWszystkich() throws Exception {
        RankingImpl r = ranking();
        // The export is written in ISO-8859-2, and the transformed file is expected in UTF-8 with
        // the Polish letters intact.
        ExportSettings.UstawXML(true, "ISO-8859-2");
        File f = new File(dir.toFile(), "lista_after.xml");
        FilesXML.generateRankingXML(r, null, f);
        assertTrue(FilesTrans.transformXMLtoRankingPSG(f));
        // The transform writes its result next to the input under a fixed name.
        File wynik = new File(dir.toFile(), "lista_rankingPSG.xml");
        Document d = FilesXML.getDocumentFromXMLFile(wynik);
        assertNotNull(d);
        assertEquals(0, d.getElementsByTagName("blacklist").getLength());
        assertEquals(0, d.getElementsByTagName("foreign").getLength());
        // Seventeen wojewodztwo elements appear even though the fixture has only two clubs.
        assertEquals(17, d.getElementsByTagName("wojewodztwo").getLength());
        assertEquals(2, d.getElementsByTagName("player").getLength());
        assertTrue(Dane.czytaj(wynik).contains("Łukasiewicz") && Dane.czytaj(wynik).contains("encoding=\"UTF-8\""));
        RankingImpl w = new RankingImpl();
        FilesXML.importDataFromXMLFile(wynik, w, true, true, false);
        assertEquals(-6, w.getPlayerById("10000002").getGrade());

        // without a blacklist the foreign list is dropped too
        r.removeBlackPlayer("10000003");
        // Regenerating overwrites both the same input file and the same output file.
        FilesXML.generateRankingXML(r, null, f);
        assertTrue(FilesTrans.transformXMLtoRankingPSG(f));
        d = FilesXML.getDocumentFromXMLFile(wynik);
        assertNotNull(d);
        assertEquals(0, d.getElementsByTagName("foreign").getLength());
    }
}
