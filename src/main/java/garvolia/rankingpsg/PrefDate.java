package garvolia.rankingpsg;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

/**
 * Dates of EGD tournament codes: a letter, yymmdd, then a one- or two-letter suffix
 * ("T150830A"). Years 79 to 99 are 19yy, the others 20yy.
 */
public class PrefDate {

    /** A blank code means no tournament at all, so the player counts as long inactive. */
    static final int BRAK_TURNIEJU = 9999;

    private static LocalDate TourToLocalDate(String tour) {
        String yymmdd = tour.trim().substring(1, 7);
        int yy = Integer.parseInt(yymmdd.substring(0, 2));
        int rok = (yy >= 79) ? 1900 + yy : 2000 + yy;
        return LocalDate.of(rok, Integer.parseInt(yymmdd.substring(2, 4)), Integer.parseInt(yymmdd.substring(4, 6)));
    }

    // "yyyy-mm-dd"
    public static String TourToDateExport(String tour) {
        return TourToLocalDate(tour).toString();
    }

    // " yyyy-mm-dd " (kolumna 12 znakow), dla pustego kodu 12 spacji
    public static String TourToDate(String tour) {
        if (tour == null || tour.trim().isEmpty()) return "            ";
        return " " + TourToDateExport(tour) + " ";
    }

    public static String addMonthsTour(String tour, int months) {
        if (tour == null || tour.trim().isEmpty()) return tour;
        String t = tour.trim();
        LocalDate d = TourToLocalDate(t).plusMonths(months);
        return t.charAt(0) + d.format(DateTimeFormatter.ofPattern("yyMMdd")) + t.substring(7);
    }

    public static int getMonths(String tour, boolean fullMonth) {
        return getMonths(tour, LocalDate.now(), fullMonth);
    }

    // startDate "yyyy-mm-dd"
    public static int getMonths(String tour, String startDate, boolean fullMonth) {
        return getMonths(tour, LocalDate.parse(startDate.trim()), fullMonth);
    }

    private static int getMonths(String tour, LocalDate doDnia, boolean fullMonth) {
        if (tour == null || tour.trim().isEmpty()) return BRAK_TURNIEJU;
        LocalDate d = TourToLocalDate(tour);
        if (fullMonth) return (int) ChronoUnit.MONTHS.between(d, doDnia);
        return (doDnia.getYear() - d.getYear()) * 12 + doDnia.getMonthValue() - d.getMonthValue();
    }

    // 0: "yyyy-mm-dd hh:mm", 1: "yyyymmdd", 2: "yyyy-mm-dd"
    public static String getTeraz(int format) {
        LocalDateTime teraz = LocalDateTime.now();
        switch (format) {
            case 1: return teraz.format(DateTimeFormatter.ofPattern("yyyyMMdd"));
            case 2: return teraz.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
            default: return teraz.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        }
    }

    // "yyyymmdd" -> "yyyy-mm-dd", inny tekst bez zmian
    public static String FormatujDate(String data) {
        if (data == null || !data.matches("[0-9]{8}")) return data;
        return data.substring(0, 4) + "-" + data.substring(4, 6) + "-" + data.substring(6, 8);
    }
}
