/*
 * Builds the fixtures for the administration tests. It points Pref.KatalogDomyslny at a temporary
 * folder and writes the EGD player, tournament and history files as fixed-column text under
 * import. The starting ranking XML is written through the program's own exporter. Tour codes are
 * computed from today's date, so their ages in months stay the same whenever the tests run.
 * aktualizacja ties these steps together and ends by opening the ranking, which runs the update.
 */
package garvolia.rankingpsg;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

/** Test data: working folder, tour codes relative to today, fixed-width EGD lines, ranking XML. */
class Dane {

    static File katalog(Path dir) {
        // Must come first: every Pref path getter reads this field, so all files written later
        // land in the temporary folder. The ExportSettings object is created only for its
        // constructor and then dropped.
        Pref.KatalogDomyslny = dir.toFile();
        new ExportSettings();
        Config.setEmptyConfig();
        // Creates the four subfolders, such as <temp>/import for the EGD files.
        for (String s : new String[]{Pref.sciezkaImport, Pref.sciezkaHTML, Pref.sciezkaPlayers, Pref.sciezkaJson})
            new File(dir.toFile(), s).mkdirs();
        return dir.toFile();
    }

    /** Tour code of a tournament the given number of months ago. */
    static String tour(int monthsAgo, char suffix) {
        // Gives "T", the date monthsAgo months back as yymmdd, and the suffix: the eight-character
        // form that PrefDate decodes. minusMonths clamps a day missing from the earlier month to
        // that month's last day.
        return "T" + LocalDate.now().minusMonths(monthsAgo).format(DateTimeFormatter.ofPattern("yyMMdd")) + suffix;
    }

    static Player gracz(String id, String namepl, String club, int grade, int gor, String lastTour, int ntour) {
        // namepl is passed both forced to ASCII and as given. grade fills three constructor slots
        // and lastTour fills two.
        return new Player(id, PrefStr.forceToASCII(namepl), namepl, club, grade, grade, grade, gor, lastTour, ntour, "", ClubS.FOREIGN_CLUB,
                lastTour, "", false, "PL");
    }

    static String pole(String linia, int pos, String tekst) {
        StringBuilder sb = new StringBuilder(linia);
        while (sb.length() < pos + tekst.length()) sb.append(' ');
        sb.replace(pos, pos + tekst.length(), tekst);
        return sb.toString();
    }

    private static String prawo(int liczba, int szer) {
        return PrefStr.UzupelnijSpacje(Integer.toString(liczba), szer, true);
    }

    /** A line of the EGD player list (alleuro_lp.html) as RankingFromEGD reads it. */
    static String egd(String pin, String name, String country, String club, String grade, int gor, int ntour, String lastTour) {
        // Fixed columns: pin from 1, name from 11, country 49, club 53, grade 60, " --" at 65, GoR
        // 71, tour count 77 and last tour 83. The name has 38 columns before the country.
        String l = pole("", 1, pin);
        l = pole(l, 11, name);
        l = pole(l, 49, country);
        l = pole(l, 53, club);
        l = pole(l, 60, PrefStr.UzupelnijSpacje(grade, 3, true));
        l = pole(l, 65, " --");
        l = pole(l, 71, prawo(gor, 4));
        l = pole(l, 77, prawo(ntour, 4));
        return pole(l, 83, lastTour);
    }

    /** A line of the EGD history (hisgor.html) as PlayerTourStats reads it. */
    static String hist(String pin, String country, String rank, String tour, int win, int games, int gors, int gorf) {
        // Country and rank use the same columns as the player list. The tour code starts at 65,
        // then wins, games, GoR before the tour and GoR after it, followed by a trailing space.
        String l = pole("", 1, pin);
        l = pole(l, 49, country);
        l = pole(l, 60, PrefStr.UzupelnijSpacje(rank, 3, true));
        l = pole(l, 65, tour);
        l = pole(l, 78, prawo(win, 2));
        l = pole(l, 82, prawo(games, 2));
        l = pole(l, 86, prawo(gors, 4));
        return pole(l, 92, prawo(gorf, 4) + " ");
    }

    /** A line of the EGD tournament list (tlist.html) as RankingFromEGD reads it. */
    static String tlist(String tour, String type, int participants, String country, String city, String desc) {
        String l = pole("", 1, tour);
        l = pole(l, 11, type);
        l = pole(l, 16, prawo(participants, 4));
        l = pole(l, 24, country);
        // City and description form one comma-joined field, which the XML test later sees as
        // "Gdansk,Ukryty Turniej".
        return pole(l, 29, city + "," + desc);
    }

    static void zapisz(File f, String... linie) throws Exception {
        zapisz(f, Arrays.asList(linie));
    }

    static void zapisz(File f, List<String> linie) throws Exception {
        // Creates the parent folders, so a file can be written even where katalog has not made its
        // folder.
        f.getParentFile().mkdirs();
        java.nio.file.Files.write(f.toPath(), linie, StandardCharsets.UTF_8);
    }

    static String czytaj(File f) throws Exception {
        // Reads the whole file as UTF-8, matching the encoding passed to the exports, so letters
        // such as "ń" compare correctly.
        return new String(java.nio.file.Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /** Writes r as the program's ranking XML (full form, UTF-8). */
    static File xml(RankingInterface r, File f) {
        ExportSettings.UstawXML(true, "UTF-8");
        FilesXML.generateRankingXML(r, RankingArrays.rEGD, f);
        return f;
    }

    /**
     * Computed once when the class loads: NEW1 is 1 month back, NEW2 2, ACT 3, HID 4 and OLD 6.
     * The distinct suffixes keep the codes unique.
     */
    static final String NEW1 = tour(1, 'A'), NEW2 = tour(2, 'B'), OLD = tour(6, 'C'), HID = tour(4, 'D'), ACT = tour(3, 'E');

    /**
     * Ranking before the update and the EGD files of the update: Kowalski promoted (2260 GoR),
     * Nowak demoted, Wisniewska a debut, Zielinski with two new tours (hidden), Lewandowski down
     * a grade with no grounds (check list), Muller now German (foreign), Smith a debut foreigner.
     */
    static void aktualizacja(Path dir) throws Exception {
        File k = katalog(dir);
        // These static lists would otherwise keep entries from the previous test, such as HID
        // added by the XML test.
        RankingArrays.getNewTourList().clear();
        RankingArrays.getDebutForeigners().clear();
        RankingImpl r = new RankingImpl();
        r.addPlayer(gracz("10000001", "Kowalski Jan", "Wars", 0, 2100, OLD, 5));
        r.addPlayer(gracz("10000002", "Nowak Adam", "Krak", -5, 1600, OLD, 4));
        r.addPlayer(gracz("10000004", "Zieliński Piotr", "Wars", -10, 1100, OLD, 3));
        r.addPlayer(gracz("10000005", "Lewandowski Marek", "Gdan", -3, 1850, ACT, 7));
        r.addPlayer(gracz("10000006", "Muller Hans", "Wars", -1, 2000, OLD, 2));
        r.addPlayer(gracz("10000007", "Dąbrowski Jerzy", "Krak", 2, 2300, OLD, 9));
        // An archival player with GoR -999 and an "A" code, which Tournament.ifTourArchiveInt
        // reports as 1.
        r.addPlayer(gracz("00000001", "Dawny Gracz", "Wars", 1, -999, "A070512A", 1));
        r.addClub(new Club("Wars", "Warszawa", 7));
        r.addClub(new Club("Krak", "Kraków", 6));
        r.addClub(new Club("Gdan", "Gdańsk", 11));
        r.addWhitePlayer("10000007");
        xml(r, new File(k, "ranking.xml"));
        zapisz(new File(Pref.getListaEuro()),
                "<pre>",
                egd("10000001", "Kowalski Jan", "PL", "Wars", "1d", 2260, 6, NEW1),
                egd("10000002", "Nowak Adam", "PL", "Krak", "5k", 1450, 5, NEW1),
                egd("10000003", "Wisniewska Ewa", "PL", "Lodz", "10k", 1150, 1, NEW2),
                egd("10000004", "Zielinski Piotr", "PL", "Wars", "10k", 1100, 5, NEW1),
                egd("10000005", "Lewandowski Marek", "PL", "Gdan", "4k", 1820, 8, NEW1),
                egd("10000006", "Muller Hans", "DE", "Wars", "2k", 2000, 2, OLD),
                egd("10000007", "Dabrowski Jerzy", "PL", "Krak", "3d", 2300, 9, OLD),
                egd("10000008", "Smith John", "GB", "Lond", "2d", 2200, 1, NEW2),
                egd("10000009", "Brown Bob", "GB", "Lond", "2d", 2200, 1, NEW2),
                "</pre>");
        zapisz(new File(Pref.getListaTour()),
                tlist(NEW1, "A", 40, "PL", "Warszawa", "Puchar Wisly"),
                tlist(NEW2, "B", 20, "PL", "Lodz", "Turniej Lodzki"),
                tlist(OLD, "A", 30, "PL", "Krakow", "Dawny Turniej"),
                tlist(HID, "A", 12, "PL", "Gdansk", "Ukryty Turniej"),
                tlist(ACT, "A", 25, "PL", "Gdansk", "Turniej Gdanski"));
        // Each history line holds GoR before and after a tour. Kowalski's 2100 to 2260 at NEW1
        // gives the 160 difference the tests expect.
        zapisz(new File(Pref.getListaHistory()),
                hist("10000001", "PL", "1d", OLD, 3, 5, 2080, 2100),
                hist("10000001", "PL", "4d", NEW1, 5, 5, 2100, 2260),
                hist("10000002", "PL", "5k", NEW1, 0, 5, 1600, 1450),
                hist("10000003", "PL", "10k", NEW2, 3, 5, 1100, 1150),
                hist("10000004", "PL", "10k", HID, 2, 4, 1100, 1090),
                hist("10000004", "PL", "10k", NEW1, 3, 5, 1090, 1100),
                hist("10000005", "PL", "3k", ACT, 2, 5, 1860, 1850),
                hist("10000005", "PL", "4k", NEW1, 2, 5, 1850, 1820),
                hist("10000008", "GB", "2d", NEW2, 3, 5, 2150, 2200));
        // Smith is registered before the ranking is opened, so the tests can apply the
        // debut-foreigner difference correction to him.
        RankingArrays.addDebutForeigner("10000008");
        // Opening the XML runs the update against the files written above. It ends with an
        // information dialog, hence bezOkna.
        bezOkna(() -> RankingArrays.openRankingXML(new File(k, "ranking.xml"), null));
    }

    /**
     * Like Runnable, but the action may throw checked exceptions.
     */
    interface Akcja {
        void wykonaj() throws Exception;
    }

    /** Runs code that ends with an information dialog, which a headless run cannot show. */
    static void bezOkna(Akcja a) throws Exception {
        try {
            // Only HeadlessException is swallowed. Any other exception still propagates and fails
            // the test.
            a.wykonaj();
        } catch (java.awt.HeadlessException x) {
        }
    }
}
