/*
 * Checks the Player and PlayerS rules for activity, exclusion and danger of demotion, using tour
 * codes from Dane.tour and a few literal codes. One test turns off the static Pref.reg2024 flag
 * and clears the static zagral list, and it restores the flag in a finally block.
 */
package garvolia.rankingpsg;

import static org.junit.jupiter.api.Assertions.*;

import java.time.LocalDate;

import org.junit.jupiter.api.Test;

/** Activity, exclusion and endangerment rules of Player and PlayerS on tour codes relative to today. */
class RegulyGraczaTest {

    /**
     * Only the grade and the last tour vary, and GOR is 2100 + 100 * grade, so grade -5 gives
     * 1600.
     */
    private static Player gracz(int grade, String lastTour) {
        return Dane.gracz("10000001", "Kowalski Jan", "Wars", grade, 2100 + 100 * grade, lastTour, 3);
    }

    @Test
    void aktywnosc() {
        // For grade 0 the activity limit lies between tour(24) and tour(25), and for grade -5
        // between 12 and 13. With the flag true, tour(30) still counts as active but an empty code
        // does not.
        assertTrue(PlayerS.ActivePlayer(gracz(0, Dane.tour(24, 'A')), false));
        assertFalse(PlayerS.ActivePlayer(gracz(0, Dane.tour(25, 'A')), false));
        assertTrue(gracz(-5, Dane.tour(12, 'A')).ActivePlayer(false));
        assertFalse(gracz(-5, Dane.tour(13, 'A')).ActivePlayer(false));
        assertTrue(PlayerS.ActivePlayer(gracz(-5, Dane.tour(30, 'A')), true));
        assertFalse(PlayerS.ActivePlayer(gracz(-5, ""), true));
        Player arch = Dane.gracz("00000001", "Dawny Gracz", "Wars", 1, 2200, Dane.tour(1, 'A'), 1);
        assertFalse(arch.ActivePlayer(false));
        // the 1900s: a 1998 code is long past
        assertFalse(gracz(0, "T980101A").ActivePlayer(false));
        // Two-digit years map to 1998 and 2005, and the extra suffix in T051203AB still gives
        // 2005-12-03.
        assertEquals("1998-01-01", gracz(0, "T980101A").getLastTourAsDateExport());
        assertEquals("2005-12-03", gracz(0, "T051203AB").getLastTourAsDateExport());
    }

    @Test
    void wylaczenia() {
        Player p = gracz(-10, Dane.tour(2, 'A'));
        assertFalse(p.ifWylaczenie());
        p.setWylaczenie(Dane.tour(6, 'A'));
        assertTrue(p.ifWylaczenieAktywne());
        assertEquals(LocalDate.now().plusMonths(6).toString(), p.getWylaczenieAktywneExport());
        assertFalse(p.ifWylaczenieAktywne(LocalDate.now().plusMonths(7).toString()));
        p.setWylaczenie(Dane.tour(13, 'A'));
        assertFalse(p.ifWylaczenieAktywne());
        assertTrue(p.ifWylaczenieAktywneNoMore());
        assertTrue(gracz(-10, Dane.tour(36, 'A')).ifWylaczeniePasywne());
        assertFalse(gracz(-10, Dane.tour(35, 'A')).ifWylaczeniePasywne());
        assertTrue(gracz(-10, Dane.tour(35, 'A')).ifWylaczeniePasywne(LocalDate.now().plusMonths(1).toString()));
        // no tournament at all: a returning player, exempt
        assertTrue(gracz(-10, "").ifWylaczenie());
        // An empty last tour exports as twelve spaces instead of a date.
        assertEquals("            ", gracz(-10, "").getFirstTourAsDate());
    }

    @Test
    void zagrozenieSpadkiem() {
        RankingArrays.getZagralList().clear();
        Pref.reg2024 = false;
        try {
            Player p = gracz(-5, Dane.tour(1, 'A'));
            // At 1450 GOR the kyu player is endangered, and the marker reads "/a" until a zagro
            // tour is set, then "/5".
            p.setGor(1450);
            assertTrue(PlayerS.ifZagro(p));
            assertEquals("/a", PlayerS.ZagroTourToStr(p));
            p.setZagro(Dane.tour(5, 'A'));
            assertEquals("/5", PlayerS.ZagroTourToStr(p));
            // Applying the demotion lowers grade -5 to -6 and clears the zagro code.
            assertEquals(-6, PlayerS.ZagroToSpadek(p).getGrade());
            assertEquals("", p.getZagro());
            p = gracz(-5, Dane.tour(1, 'A'));
            assertEquals("  ", PlayerS.ZagroTourToStr(p));
            // without the reform promotion stops at 6 dan
            Player d = gracz(5, Dane.tour(1, 'A'));
            d.setGor(2900);
            assertEquals(6, PlayerS.RankUp(d));
            assertEquals(6, PlayerS.RankUp(d, 100, new RankingImpl()));
        } finally {
            Pref.reg2024 = true;
        }
    }
}
