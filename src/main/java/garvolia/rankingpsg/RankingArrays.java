/*
 * Keeps shared, static lists of EGD player ids and tournament ids, built by comparing the local
 * ranking (RankingInterface) with an EGD snapshot (RankingFromEGD), and uses them to produce an
 * updated ranking. openRankingXML loads the XML ranking, builds rEGD with the foreign players,
 * fills every list through WpiszRankingArray, derives rankingUp with UpdateRanking, then loads
 * player history into plStats and applies it to rankingUp. Order matters: WpiszNewTour reads
 * zagralList and debiutList, and UpdateRanking reads both and adds ids to checkPlayersList. The
 * *ToTxt methods turn a list into newline-separated report lines sorted by rank.
 */
package garvolia.rankingpsg;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JOptionPane;

/**
 * All state is static and shared by every caller; the Wpisz methods clear and refill their list,
 * while the add/remove methods and the getters, which hand out the list objects themselves, change
 * it in place.
 */
public class RankingArrays {
    private static ArrayList<String> debiutList = new ArrayList<String>();    // IDEgd

    /**
     * Filled by WpiszZagrali with every id unknown to the local ranking, plus known ids whose EGD
     * tournament count grew or, when Pref.czyPrzeliczenieGor2021 is set, every known id that is
     * not blacklisted.
     */
    private static ArrayList<String> zagralList = new ArrayList<String>();    // IDEgd // zagrali + debiuci
    private static ArrayList<String> awansList = new ArrayList<String>();    // IDEgd
    private static ArrayList<String> spadekList = new ArrayList<String>();    // IDEgd

    /**
     * WpiszNewTour adds each last-tournament id at most once; addNewTour does not check for
     * duplicates.
     */
    private static ArrayList<String> newTourList = new ArrayList<String>();    // TournManager ID

    private static ArrayList<String> hiddenTourList = new ArrayList<String>();    // IDEgd
    /**
     * Parallel to hiddenTourList: the same index holds, as text, how many tournaments the player
     * gained; one id gets two entries when both hidden-tour cases in WpiszNewTour hold.
     */
    private static ArrayList<String> hiddenTourListNumber = new ArrayList<String>();    // liczba ukrytych turniejow

    /**
     * Ids that need a manual look; WpiszChecklist refills it and UpdateRanking appends more
     * through addCheckPlayer.
     */
    private static ArrayList<String> checkPlayersList = new ArrayList<String>();  // IDEgd

    private static ArrayList<String> wszyscyList = new ArrayList<String>();  // IDEgd
    /**
     * Same order as wszyscyList but without blacklisted ids; an id whose blacklist check throws is
     * left out here yet kept in wszyscyList.
     */
    private static ArrayList<String> wszyscyBezBlack = new ArrayList<String>();  // IDEgd

    /**
     * setCustomPlayers stores the caller's list object itself, so later changes through either
     * reference affect both.
     */
    private static ArrayList<String> customPlayers = new ArrayList<String>();  // IDEgd  // lista zawodnikow w roboczej
    private static ArrayList<String> customTours = new ArrayList<String>();  // Tournament ID  // lista turniejów TournamentManager

    private static ArrayList<String> homonymPlayers = new ArrayList<String>();  // IDEgd

    /**
     * addDebutForeigner keeps ids unique; openRankingXML merges this list into the foreign list
     * passed to RankingFromEGD, and DebiutyToTxt uses it to pick the debut wording.
     */
    private static ArrayList<String> debutForeigners = new ArrayList<String>();  // IDEgd


    /**
     * ranking is the ranking loaded from XML; rankingUp is the result of UpdateRanking and is what
     * the Inicjuj*Short and check methods work on.
     */
    private static RankingInterface ranking;
    private static RankingInterface rankingUp;
    /**
     * Built in openRankingXML, possibly twice when checkForeigners reports new foreigners.
     */
    public static RankingFromEGD rEGD; // Pliki EGD
    /**
     * Loaded from the history file in openRankingXML; the Inicjuj methods, UpdateRanking (when
     * initialising GradeMaxEgd) and the check methods need it loaded first.
     */
    public static PlayerTourStats plStats;

    // ========================================
    public static String AwanseToTxt(RankingInterface r) throws Exception {
        // Names and grades come from r, not from EGD; each line starts with '\n', so the text
        // begins with a newline, and an empty awansList gives "".
        String txt = "";

        // Any id that r cannot find makes IdListToPlayerShort throw, and the exception leaves this
        // method as declared.
        ArrayList<PlayerShort> playerS = IdListToPlayerShort(awansList, r);

        PlayerShortComparator playerShortComparator = new PlayerShortComparator(PlayerShortComparator.RANK_ORDER);
        Collections.sort(playerS, playerShortComparator);


        for (PlayerShort ps : playerS) {
            // The trimmed name goes through PrefStr.UzupelnijSpacje with width 25, followed by the
            // label and the grade text from PlayerS.IntToGradeS.
            txt = txt + '\n' +
                    PrefStr.UzupelnijSpacje(ps.getFName().trim(), 25, false) +
                    "- awans na " + PlayerS.IntToGradeS(ps.getRank());
        }
        return txt;
    }

    // ========================================
    public static String SpadekToTxt(RankingInterface r) throws Exception {
        // Same layout as AwanseToTxt, but it reads spadekList and uses the "weryfikacja" label.
        String txt = "";

        ArrayList<PlayerShort> playerS = IdListToPlayerShort(spadekList, r);

        PlayerShortComparator playerShortComparator = new PlayerShortComparator(PlayerShortComparator.RANK_ORDER);
        Collections.sort(playerS, playerShortComparator);

        for (PlayerShort ps : playerS) {
            txt = txt + '\n' +
                    PrefStr.UzupelnijSpacje(ps.getFName().trim(), 25, false) +
                    "- weryfikacja na " + PlayerS.IntToGradeS(ps.getRank());
        }
        return txt;
    }

    // ========================================
    public static void WpiszChecklist(RankingInterface r, RankingFromEGD re) {
        // Both references are required; when either is missing, checkPlayersList keeps its earlier
        // contents.
        if ((r == null) | (re == null)) {
            return;
        }
        ArrayList<Player> playersListEGD;  // EGD
        try {
            // If the EGD list cannot be read, the method returns before clearing, so the old check
            // list stays.
            playersListEGD = re.playersListEGD();
        } catch (Exception ex) {
            return;
        }

        if (checkPlayersList != null) {
            checkPlayersList.clear();
        }

        // A failure for one player only skips that player, because the empty catch sits inside the
        // loop.
        for (Player p : playersListEGD) {
            boolean dodaj = false;
            boolean zagral = false;
            try {
                if (r.ifBlack(p.getIdEgd())) continue;
                // An id that is not yet in the local ranking always goes on the check list.
                if (r.getPlayerById(p.getIdEgd()) == null) {
                    dodaj = true;
                } else {
                    Player pl = r.getPlayerById(p.getIdEgd());
                    // "Played" here means the EGD tournament count is larger than the local one;
                    // the name, promotion and drop tests below only fire for players who played.
                    if (p.getNTour() > pl.getNTour()) zagral = true;
                    if (!pl.getName().equals(p.getName().trim()) & zagral) dodaj = true;
                    // An anonymised EGD name is listed even when the player has not played.
                    if (p.getName().contains("Anonymous")) dodaj = true;
                    // Example: local grade -3 and EGD grade -2 after a new tournament gives -2 >
                    // -3 and -2 > -6, so the player is listed.
                    if ((p.getGrade() > pl.getGrade()) & (p.getGrade() > -6) & zagral) dodaj = true;  // Debiuty nadajemy recznie
                    boolean mozespasc = false;
                    // A player may drop when inactive, or when GoR is more than 100 below the model
                    // GoR of his grade. A drop for anyone else after a played tournament goes on
                    // the check list.
                    if ((!PlayerS.ActivePlayer(pl, r.ifWhite(pl.getIdEgd()))) | (pl.getGor() < (PlayerS.GradeIntToModelowy(pl.getGrade()) - 100)))
                        mozespasc = true;
                    // Example: a player who is active, played, and has a GoR not more than 100
                    // below the model GoR of his grade, yet shows a lower grade in EGD, is listed.
                    if ((p.getGrade() < pl.getGrade()) & !mozespasc & zagral) dodaj = true;  // Spadki nadajemy recznie
                }
                if (dodaj) checkPlayersList.add(p.getIdEgd());
            } catch (Exception x) {
            }
        }
    }

    // ========================================
    public static String DebiutyToTxt(RankingInterface r) throws Exception {
        // The wording depends on debutForeigners. Debutants are by definition missing from the
        // local ranking until UpdateRanking adds them, so r has to be a ranking that already
        // contains them, or the lookup throws.
        String txt = "";
        String debiuttxt = "";

        ArrayList<PlayerShort> playerS = IdListToPlayerShort(debiutList, r);

        PlayerShortComparator playerShortComparator = new PlayerShortComparator(PlayerShortComparator.RANK_ORDER);
        Collections.sort(playerS, playerShortComparator);

        for (PlayerShort ps : playerS) {
            if (ifDebutForeigner(ps.getIdEgd())) {
                debiuttxt = "- nowy uczestnik systemu na ";
            } else {
                debiuttxt = "- debiut na ";
            }

            txt = txt + '\n' +
                    PrefStr.UzupelnijSpacje(ps.getFName().trim(), 25, false) +
                    debiuttxt + PlayerS.IntToGradeS(ps.getRank());

        }
        return txt;
    }

    // ========================================
    public static String NewTourToTxt(RankingFromEGD r) {
        // Sorting reorders the shared newTourList in place, which also changes what
        // getIndexNewTour returns afterwards.
        if (r == null) return "";
        String str = "";
        Collections.sort(newTourList);
        for (String s : newTourList) {
            try {
                // A tournament id that re cannot resolve is skipped without a line, since the
                // exception is swallowed.
                Tournament t = r.getTourById(s);
                str = str + '\n' + PrefNet.TourEGD(s) + " " + t.getType() + "  " + t.getCountry() + " " + t.getCity() + "," + t.getDescription();
            } catch (Exception ex) {
            }
        }
        return str;
    }

    // ========================================
    public static int WpiszAwanse(RankingInterface r, RankingFromEGD re) {
        // Returns how many promotions were found; 0 also covers a missing argument or an
        // unreadable EGD list.
        if ((r == null) | (re == null)) {
            return 0;
        }
        int licz = 0;

        ArrayList<Player> playersListEGD;  // E
        try {
            playersListEGD = re.playersListEGD();   // E
        } catch (Exception ex) {
            return 0;
        }

        if (awansList != null) {
            awansList.clear();
        }
        PlayerComparator playerComparator = new PlayerComparator(PlayerComparator.RANK_ORDER);
        Collections.sort(playersListEGD, playerComparator);


        for (Player p : playersListEGD) {
            // Players with an EGD grade below -19 are never checked for promotion.
            if (p.getGrade() < -19) continue;
            try {
                // Blacklisted ids and debutants are skipped; promotion is decided only for players
                // already in the local ranking.
                if ((r.ifBlack(p.getIdEgd())) || (r.getPlayerById(p.getIdEgd()) == null))
                    continue;
                Player pl = r.getPlayerById(p.getIdEgd());
                // Example: local GoR 1950 and EGD GoR 2010 give dif 60, which PlayerS.RankUp uses
                // together with the EGD record to compute the new grade.
                int dif = p.getGor() - pl.getGor();
                // A player is promoted when that grade is above the local grade and he either
                // played more tournaments or the recalculation flag is set.
                if (((p.getNTour() > pl.getNTour()) | (Pref.czyPrzeliczenieGor2021)) && (PlayerS.RankUp(p, dif, r) > pl.getGrade())) {
                    awansList.add(p.getIdEgd());
                    licz++;
                }
            } catch (Exception x) {
            }
        }
        return licz;
    }


    // ========================================
    public static int WpiszSpadki(RankingInterface r, RankingFromEGD re) {
        // Returns the number of drops found, or 0 when an argument is missing or the EGD list
        // cannot be read.
        if ((r == null) | (re == null)) {
            return 0;
        }
        int licz = 0;

        ArrayList<Player> playersListEGD;
        try {
            playersListEGD = re.playersListEGD();
        } catch (Exception ex) {
            return 0;
        }

        if (spadekList != null) {
            spadekList.clear();
        }
        PlayerComparator playerComparator = new PlayerComparator(PlayerComparator.RANK_ORDER);
        Collections.sort(playersListEGD, playerComparator);

        for (Player p : playersListEGD) {
            // EGD grades below -18 are never checked for a drop.
            if (p.getGrade() < -18) continue;
            try {
                // Besides blacklisted and unknown players, one fixed id is always excluded here.
                if ((!r.ifBlack(p.getIdEgd())) && (!p.getIdEgd().matches("15974497")) && (r.getPlayerById(p.getIdEgd()) != null)) {  // nie black i nieIgnoruj i jest w systemie
                    Player pl = r.getPlayerById(p.getIdEgd());
                    int diff = p.getGor() - pl.getGor();
                    // setGrade writes RankUp's result onto the Player object taken from the EGD
                    // list, so from here on that object carries the computed grade instead of the
                    // EGD one.
                    p.setGrade(PlayerS.RankUp(p, diff, r));
                    // PlayerS.ZagroToSpadek is applied to the recomputed player first, and only
                    // its grade is compared with the local grade.
                    if (PlayerS.ZagroToSpadek(p).getGrade() < pl.getGrade()) {
                        spadekList.add(p.getIdEgd());
                        licz++;
                    }
                }
            } catch (Exception x) {
            }
        }
        return licz;
    }

    // ========================================
    public static int WpiszDebiuty(RankingInterface r, RankingFromEGD re) {
        // Returns the number of debutants, meaning players that are not blacklisted and are absent
        // from the local ranking.
        if ((r == null) | (re == null)) {
            return 0;
        }
        int licz = 0;

        ArrayList<Player> playersListEGD;
        try {
            playersListEGD = re.playersListEGD();
        } catch (Exception ex) {
            return 0;
        }

        if (debiutList != null) {
            debiutList.clear();
        }

        PlayerComparator playerComparator = new PlayerComparator(PlayerComparator.RANK_ORDER);
        Collections.sort(playersListEGD, playerComparator);

        for (Player p : playersListEGD) {
            try {
                if ((r.ifBlack(p.getIdEgd())) || (r.getPlayerById(p.getIdEgd()) != null))
                    continue;  // dodajemy tylko nie black, ktorych nie ma w naszej bazie
                debiutList.add(p.getIdEgd());
                licz++;
            } catch (Exception x) {
            }
        }
        return licz;
    }

    // ========================================
    public static String WpiszNewTour(RankingInterface r, RankingFromEGD re) {
        // Returns a report of ids whose tournaments may be hidden, or a fixed message; it must run
        // after WpiszDebiuty and WpiszZagrali because it reads both lists.
        if ((r == null) | (re == null)) {
            return "Błąd wpisywania nowych turniejów";
        }

        String strReport = "";

        if (newTourList != null) {
            newTourList.clear();
        }

        // With an empty zagralList the method returns before clearing the hidden lists, so they
        // keep their earlier contents.
        if (zagralList.isEmpty()) {
            return "Brak nowych turniejów";
        }

        hiddenTourList.clear();
        hiddenTourListNumber.clear();

        for (String s : zagralList) {
            try {
                Player pe = re.getPlayerByIdEGD(s); // Zawodnik w aktualnym systemie EGD
                Player p = r.getPlayerById(s); // Zawodnik w naszym systemie (sprzed wyciągu EGD)
                // Example: 10 tournaments locally and 13 in EGD give i = 3; more than one new
                // tournament means some of them are not visible through lastTour.
                int i = pe.getNTour() - p.getNTour();

                if (i > 1) {
                    strReport = strReport + s + " ";
                    hiddenTourList.add(s);
                    hiddenTourListNumber.add(Integer.toString(i));
                }
                // An unchanged last tournament means the new one cannot be identified, so the
                // player is reported as hidden and adds nothing to newTourList.
                if (pe.getLastTour().compareTo(p.getLastTour()) == 0) {
                    strReport = strReport + s + " ";
                    hiddenTourList.add(s);
                    hiddenTourListNumber.add(Integer.toString(i));
                    continue;
                }
                if (!newTourList.contains(pe.getLastTour())) {
                    newTourList.add(pe.getLastTour());
                }
            } catch (Exception x) {
                // Debutants reach this path because r has no record for them, so p.getNTour()
                // throws; their EGD last tournament is then added instead.
                try {
                    if (debiutList.contains(s) & !newTourList.contains(re.getPlayerByIdEGD(s).getLastTour())) {
                        newTourList.add(re.getPlayerByIdEGD(s).getLastTour());
                    }
                } catch (Exception ex) {
                }
            }
        }


        return strReport;
    }

    // ========================================
    public static int WpiszZagrali(RankingInterface r, RankingFromEGD re) {
        // Returns how many ids went into zagralList, or 0 on a missing argument or an unreadable
        // EGD list.
        if ((r == null) | (re == null)) {
            return 0;
        }
        int licz = 0;

        ArrayList<Player> playersListEGD;
        try {
            playersListEGD = re.playersListEGD();
        } catch (Exception ex) {
            return 0;
        }

        if (zagralList != null) {
            zagralList.clear();
        }
        PlayerComparator playerComparator = new PlayerComparator(PlayerComparator.RANK_ORDER);
        Collections.sort(playersListEGD, playerComparator);

        for (Player p : playersListEGD) {
            try {
                if ((r.ifBlack(p.getIdEgd()))) {
                    continue;
                }
                // An unknown id, a debut foreigner too, has played as a debutant.
                if (r.getPlayerById(p.getIdEgd()) == null) {
                    zagralList.add(p.getIdEgd());
                    licz++;
                    continue;
                }
                Player pl = r.getPlayerById(p.getIdEgd());
                if ((p.getNTour() > pl.getNTour()) | (Pref.czyPrzeliczenieGor2021)) {
                    zagralList.add(p.getIdEgd());
                    licz++;
                }
            } catch (Exception x) {
            }
        }
        return licz;
    }

    // ========================================
    public static int WpiszWszystkich(RankingInterface r, RankingFromEGD re) {
        // Only r is checked here; a null re throws inside the try below and the method returns 0.
        if (r == null) {
            return 0;
        }

        ArrayList<Player> playersList;
        try {
            playersList = re.playersListEGD();
        } catch (Exception ex) {
            return 0;
        }

        if (wszyscyList != null) {
            wszyscyList.clear();
        }
        if (wszyscyBezBlack != null) {
            wszyscyBezBlack.clear();
        }
        PlayerComparator playerComparator = new PlayerComparator(PlayerComparator.RANK_ORDER);
        Collections.sort(playersList, playerComparator);

        for (Player p : playersList) {
            wszyscyList.add(p.getIdEgd());
            try {
                if (!r.ifBlack(p.getIdEgd())) {
                    wszyscyBezBlack.add(p.getIdEgd());
                }
            } catch (Exception x) {
            }
        }
        // Returns 1 on success rather than a count.
        return 1;
    }

    // ========================================
    public static boolean ifAwanslist(String IDegd) {
        // Each if* lookup is a linear contains on the shared list and compares the string ids
        // exactly.
        return awansList.contains(IDegd);
    }

    public static boolean ifSpadeklist(String IDegd) {
        return spadekList.contains(IDegd);
    }

    public static boolean ifDebiutlist(String IDegd) {
        return debiutList.contains(IDegd);
    }

    public static boolean ifZagrallist(String IDegd) {
        return zagralList.contains(IDegd);
    }

    public static boolean ifCheckplayerslist(String IDegd) {
        return checkPlayersList.contains(IDegd);
    }

    public static boolean ifCustomplayer(String IDegd) {
        return customPlayers.contains(IDegd);
    }

    public static boolean ifCustomtour(String tourid) {
        return customTours.contains(tourid);
    }

    // ========================================
    public static boolean ifWszyscylist(String IDegd) {
        return wszyscyList.contains(IDegd);
    }

    public static boolean ifWszyscyBezBlack(String IDegd) {
        return wszyscyBezBlack.contains(IDegd);
    }

    // ========================================
    public static boolean ifHiddentourlist(String IDegd) {
        return hiddenTourList.contains(IDegd);
    }

    public static boolean ifNewtourlist(String tourid) {
        return newTourList.contains(tourid);
    }

    public static boolean ifHomonymplayer(String IDegd) {
        return homonymPlayers.contains(IDegd);
    }

    public static boolean ifDebutForeigner(String IDegd) {
        return debutForeigners.contains(IDegd);
    }

    // ========================================
    public static Integer getSizeAwansList() {
        // Sizes are taken from the current lists, so they reflect any manual add or remove made
        // after the Wpisz methods.
        return awansList.size();
    }

    public static Integer getSizeSpadekList() {
        return spadekList.size();
    }

    public static Integer getSizeDebiutList() {
        return debiutList.size();
    }

    // ========================================
    public static Integer getSizeNewTourList() {
        return newTourList.size();
    }

    public static Integer getSizeCheckPlayersList() {
        return checkPlayersList.size();
    }


    public static Integer getSizeHiddenTourList() {
        return hiddenTourList.size();
    }

    public static Integer getSizeCustomTour() {
        return customTours.size();
    }

    public static Integer getSizeCustomPlayers() {
        return customPlayers.size();
    }

    public static Integer getSizeDebutForeigners() {
        return debutForeigners.size();
    }

    // ========================================
    public static ArrayList<String> getDebiutList() {
        // Each getter returns the shared list itself, not a copy, so a caller that changes it
        // changes this class's state.
        return debiutList;
    }

    public static ArrayList<String> getSpadekList() {
        return spadekList;
    }

    public static ArrayList<String> getZagralList() {
        return zagralList;
    }

    // ========================================
    public static ArrayList<String> getWszyscyList() {
        return wszyscyList;
    }

    // ========================================
    public static ArrayList<String> getWszyscyBezBlack() {
        return wszyscyBezBlack;
    }

    public static ArrayList<String> getNewTourList() {
        return newTourList;
    }

    public static ArrayList<String> getHiddenTourList() {
        return hiddenTourList;
    }

    public static ArrayList<String> getHiddenTourListNumber() {
        return hiddenTourListNumber;
    }

    public static ArrayList<String> getCustomPlayers() {
        return customPlayers;
    }

    public static ArrayList<String> getHomonymPlayers() {
        return homonymPlayers;
    }

    public static ArrayList<String> getDebutForeigners() {
        return debutForeigners;
    }

    // ========================================
    public static int getIndexNewTour(String id) {
        // Returns -1 when the id is absent; NewTourToTxt re-sorts the list, so an index is only
        // good until the next sort.
        return newTourList.indexOf(id);
    }

    // ========================================
    public static int getIndexHiddenTour(String id) {
        return hiddenTourList.indexOf(id);
    }


    /**
     * The add methods append without checking for duplicates, except addDebutForeigner.
     */
    public static boolean addAwans(String IDegd) {
        return awansList.add(IDegd);
    }

    public static boolean addSpadek(String IDegd) {
        return spadekList.add(IDegd);
    }

    public static boolean addDebiut(String IDegd) {
        return debiutList.add(IDegd);
    }

    public static boolean addCheckPlayer(String IDegd) {
        return checkPlayersList.add(IDegd);
    }

    // ========================================
    public static boolean addNewTour(String id) {
        return newTourList.add(id);
    }

    public static boolean addDebutForeigner(String id) {
        // Keeps debutForeigners unique and returns false when the id is already present.
        if (debutForeigners.contains(id)) {
            return false;
        } else {
            return debutForeigners.add(id);
        }
    }

    public static boolean removeDebutForeigner(String IDegd) {
        // The String argument selects ArrayList.remove(Object), so only the first equal id is
        // removed and the result says whether one was found.
        return debutForeigners.remove(IDegd);
    }

    public static boolean removeAwans(String IDegd) {
        return awansList.remove(IDegd);
    }

    public static boolean removeSpadek(String IDegd) {
        return spadekList.remove(IDegd);
    }

    public static boolean removeDebiut(String IDegd) {
        return debiutList.remove(IDegd);
    }

    public static boolean removeCheckPlayer(String IDegd) {
        return checkPlayersList.remove(IDegd);
    }

    public static void clearHiddenTour() {
        hiddenTourList.clear();
    }

    public static void clearHiddenTourNumber() {
        hiddenTourListNumber.clear();
    }
    // ========================================

    public static void WpiszRankingArray(RankingInterface r, RankingFromEGD re) {
        // Order matters: WpiszNewTour comes last because it reads the debut and played lists that
        // the two calls before it fill.
        WpiszChecklist(r, re);
        WpiszAwanse(r, re);
        WpiszSpadki(r, re);
        WpiszDebiuty(r, re);
        WpiszZagrali(r, re);
        WpiszWszystkich(r, re);
        WpiszNewTour(r, re);
    }

    /**
     * A null list is ignored. Otherwise the old list object is emptied, which also empties it for
     * anyone who got it from getCustomPlayers, and the given list becomes the field.
     */
    public static void setCustomPlayers(ArrayList<String> lista) {
        if (lista != null) {
            customPlayers.clear();
            customPlayers = lista;
        }
    }

    public static void addCustomPlayer(String id) {
        customPlayers.add(id);
    }

    public static void removeCustomPlayer(String id) {
        customPlayers.remove(id);
    }

    public static void WpiszRandomCustom() {
        // Fills a fixed set of ids only when no custom players exist, so an existing selection is
        // never replaced.
        if (customPlayers.isEmpty()) {
            customPlayers.clear();
            customPlayers.add("12837968");
            customPlayers.add("10637924");
            customPlayers.add("12837594");
            customPlayers.add("10837827");
            customPlayers.add("10449560");
            customPlayers.add("13513786");
            customPlayers.add("13913823");
            customPlayers.add("14562372");
            customPlayers.add("16225132");
        }

    }

    public static void addHomonymPlayer(String id) {
        homonymPlayers.add(id);
    }

    public static void wpiszHomonymToCustom() {
        customPlayers.clear();
        // customPlayers gets a copy, so clearing or changing it leaves homonymPlayers as it is.
        setCustomPlayers(new ArrayList<String>(homonymPlayers));
    }

    public static void setCustomTours(ArrayList<String> lista) {
        // Unlike setCustomPlayers, this keeps a copy of the given list.
        if (lista != null) customTours = new ArrayList<String>(lista);
    }

    public static void addCustomTour(String tour) {
        customTours.add(tour);
    }

    public static void removeCustomTour(String tour) {
        customTours.remove(tour);
    }

    public static void clearCustomTour() {
        customTours.clear();
    }

    /**
     * The flag picks the slot: true stores the updated ranking (rankingUp), false the loaded one.
     */
    public static void setRanking(RankingInterface ranking, boolean upgrade) {
        if (upgrade) RankingArrays.rankingUp = ranking;
        else RankingArrays.ranking = ranking;
    }

    public static RankingInterface getRanking(boolean upgrade) {
        if (upgrade) return rankingUp;
        return ranking;
    }

    public static void openRankingXML(File f, Component comp) throws Exception {
        try {
            RankingInterface r = new RankingImpl();
            // If the XML import fails, the user sees an error dialog and the method returns
            // normally, leaving the fields untouched.
            Pref.roboczy = FilesXML.importDataFromXMLFile(f, r, true, true, true);
            setRanking(r, false);
        } catch (Exception ex) {
            String strMessage = "Some problem occured with file : " + f.getName();
            strMessage += "\nThe content of this file does not comply with RankingPSG Data version ";
            strMessage += "\nHint : Read the Compatibility issues in the RankingPSG help";
            strMessage += "\n\nThe RankingPSG has not been opened";
            JOptionPane.showMessageDialog(comp, strMessage, "Message", JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Lista Euro z EGD
        File f2 = new File(Pref.getListaEuro());
        File ftour = new File(Pref.getListaTour());
        ArrayList<String> foreign;
        try {
            // The foreign list from the loaded ranking is extended with debutForeigners before
            // rEGD is built from it.
            foreign = ranking.getForeign();
            foreign.addAll(debutForeigners);
        } catch (Exception ex) {
            return;
        }
        rEGD = new RankingFromEGD(f2, "PL",
                foreign,
                9999,
                ftour // Turnieje EGD
        );

        // When checkForeigners reports new foreigners, rEGD is rebuilt from the ranking's foreign
        // list; debutForeigners are not added again on this rebuild.
        ranking = Pref.checkForeigners(ranking, rEGD);
        try {
            if (ranking.getNewForeigners()) {
                foreign = ranking.getForeign();
                rEGD = new RankingFromEGD(f2, "PL",
                        foreign,
                        9999,
                        ftour // Turnieje EGD
                );
            }
        } catch (Exception ex) {
            return;
        }


        // Fills the lists from the loaded ranking and builds rankingUp from them;
        // checkPlayersDebut below needs both rankingUp and plStats, so it must stay after these
        // steps.
        WpiszRankingArray(ranking, rEGD);
        rankingUp = UpdateRanking(ranking, rEGD);

        File f3 = new File(Pref.getListaHistory());
        plStats = new PlayerTourStats(f3);
        checkPlayersDebut();

        // The PSG member import comes after the ranking work and does not change the lists here.
        PrefPSG.importPSGmembersShort(); // PSG List of Poland Members

        JOptionPane.showMessageDialog(null, "Historia graczy została załadowana!", "Gotowe!", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Recomputes GradeMaxEgd on rankingUp and stores the result back as the updated ranking.
     */
    public static void InicjujGradeMaxEgdShort() {
        setRanking(InicjujGradeMaxEgd(rankingUp, rEGD), true);
    }

    public static RankingInterface InicjujGradeMaxEgd(RankingInterface r, RankingFromEGD re) {
        // Reloads the player statistics first, so each player's GradeMaxEgd comes from the highest
        // rank in his history.
        plStats.wypelnijPlayerStats(true);
        ArrayList<Player> alPlayers = null;
        try {
            alPlayers = r.playersList();
        } catch (Exception ex) {
            Pref.czyBlad = true;
            Pref.komunikatBledu = "InicjujGradeMaxEgd - ładowanie listy graczy";
        }
        for (Player pl : alPlayers) {
            try {
                // GradeMaxEGD Podmiana
                pl.setGradeMaxEgd(plStats.getPlayerHistoryById(pl.getIdEgd()).getRankMax());
                // A player missing from the history throws on the line above, so his record is
                // left as it was and the error message is recorded.
                r.modifyPlayer(pl, pl);
            } catch (Exception x) {
                Pref.czyBlad = true;
                Pref.komunikatBledu = "InicjujGradeMaxEgd - modyfikacja danych graczy";
            }
        }
        Pref.czyBlad = false;
        return r;
    }
    // ========================================

    public static void InicjujGradeFirstTourShort() {
        setRanking(InicjujGradeFirstTour(rankingUp, rEGD), true);
    }

    /**
     * Like InicjujGradeMaxEgd, but it also sets the grade of the first tournament from the
     * history's starting rank.
     */
    public static RankingInterface InicjujGradeFirstTour(RankingInterface r, RankingFromEGD re) { // TODO grade pierwszy kiedy debiuci?
        plStats.wypelnijPlayerStats(true);
        ArrayList<Player> alPlayers = null;
        try {
            alPlayers = r.playersList();
        } catch (Exception ex) {
            Pref.czyBlad = true;
            Pref.komunikatBledu = "InicjujGradeMaxEgd - ładowanie listy graczy";
        }
        for (Player pl : alPlayers) {
            try {
                // GradeMaxEGD Podmiana
                pl.setGradeMaxEgd(plStats.getPlayerHistoryById(pl.getIdEgd()).getRankMax()); // Maks
                pl.setGradeFirstTour(plStats.getPlayerHistoryById(pl.getIdEgd()).getRankS()); // Pierwszy
                r.modifyPlayer(pl, pl);
            } catch (Exception x) {
                Pref.czyBlad = true;
                Pref.komunikatBledu = "InicjujGradeMaxEgd - modyfikacja danych graczy";
            }
        }
        Pref.czyBlad = false;
        return r;
    }
    // ========================================

    public static void InicjujCountryShort() {
        // Copies EGD countries into rankingUp and stores it back as the updated ranking.
        setRanking(InicjujCountry(rankingUp, rEGD), true);
    }

    /**
     * The loop sits inside one try, so the first player missing from EGD stops the loop; players
     * handled before that keep the new country, and r is returned in both cases.
     */
    public static RankingInterface InicjujCountry(RankingInterface r, RankingFromEGD re) {
        try {
            ArrayList<Player> alPlayers = r.playersList();
            // modify every player
            for (Player pl : alPlayers) {
                // modify country
                pl.setCountry(re.getPlayerByIdEGD(pl.getIdEgd()).getCountry());
                r.modifyPlayer(pl, pl);
            }
        } catch (Exception ex) {
            return r;
        }
        return r;
    }
    // ========================================

    public static RankingInterface UpdateRanking(RankingInterface rold, RankingFromEGD re) { // Aktualizacja rankingu (rold) z danych z plików EGD (re)
        // Works on a copy made with copyAll, so rold stays as it was; if the copy fails, rold
        // itself is returned.
        RankingInterface r = new RankingImpl();

        try {
            r = rold.copyAll();
        } catch (Exception x) {
            return rold;
        }

        for (String s : getDebiutList()) {
            try {
                Player pe = re.getPlayerByIdEGD(s);
                // Debutants are taken from EGD with '*' appended to the Polish name before they
                // are added.
                pe.setNamePl(pe.getNamePl().trim() + '*');
                r.addPlayer(pe);

            } catch (Exception x) {
            }
        }
        for (String s : getZagralList()) {
            try {
                Player p = r.getPlayerById(s);
                Player pz = re.getPlayerByIdEGD(s);

                // For each player who played, club, country, name, last tournament and count come
                // from EGD; the Polish name is replaced with the EGD name plus '*' only when it
                // has no '.'.
                p.setClub(pz.getClub());
                p.setCountry(pz.getCountry());
                if (p.getName().compareTo(pz.getName().trim()) != 0) {
                    p.setName(pz.getName().trim());
                    if (!p.getNamePl().contains(".")) p.setNamePl(pz.getName().trim() + "*");
                }
                p.setLastTour(pz.getLastTour());
                p.setNTour(pz.getNTour());
                // Applies only when the last tournament's export date sorts after the fixed cutoff
                // string, and only to debutants or players with passive exclusion in the old
                // ranking.
                if ((p.getLastTourAsDateExport().compareTo("2024-03-15") > 0)
                        && ((ifDebiutlist(s)) || (rold.getPlayerById(s).ifWylaczeniePasywne()))) {
                    int ntour;
                    if (ifDebiutlist(s)) ntour = p.getNTour();
                    else ntour = p.getNTour() - rold.getPlayerById(s).getNTour();
                    // Example: old count 4 and new count 6 give ntour 2, so the exclusion is set
                    // to the last tournament and the player also goes on the check list.
                    p.setWylaczenie(p.getLastTour()); // 5
                    if (ntour > 1) {
                        addCheckPlayer(s); // 5
                    }
                }

                // p's GoR is still the local one here, because setGor comes later; moving that
                // line up would make the non-debutant diff and the RankUp difference zero.
                // Example: local 1800 and EGD 1850 give diff 50.
                if (ifDebiutlist(s)) p.setDiff(p.getGor() - PlayerS.GradeIntToModelowy(p.getGrade()));  // 2
                else p.setDiff(pz.getGor() - p.getGor()); // 2

                // Archived players always get diff 0.
                if (p.ifArchiwalny()) p.setDiff(0); // 2 // Inicjujemy - wzor diff = 0
                // A player flagged as spadsam who no longer meets PlayerS.ifSpadsam is put on the
                // check list during recalculation and unflagged otherwise.
                if ((r.ifSpadsam(s)) && (!PlayerS.ifSpadsam(p, pz))) {
                    if (Pref.czyPrzeliczenieGor2021){
                        addCheckPlayer(s); // 5
                    } else {
                        r.removeSpadsamPlayer(s); // 5
                    }
                }
                // A newly qualifying player is flagged and also put on the check list.
                if ((!r.ifSpadsam(s)) && (PlayerS.ifSpadsam(p, pz))) {
                    r.addSpadsamPlayer(s);
                    addCheckPlayer(s); // 5
                }
                // The grade is always recomputed outside recalculation; during recalculation only
                // grades above -20 are recomputed.
                if ((!Pref.czyPrzeliczenieGor2021) | (p.getGrade() > -20)) p.setGrade(PlayerS.RankUp(pz, pz.getGor() - p.getGor(), r)); // 1
                if (p.getGrade() > p.getGradeMax()) p.setGradeMax(p.getGrade());
                p.setGor(pz.getGor()); // 2

                // Dodaje daty zagro
                if ((p.getZagro().length() < 1) && (PlayerS.ifZagro(p)) && (!Pref.reg2024)) {
                    // The zagro date is set or cleared only outside reg2024; under reg2024 it is
                    // always emptied just below.
                    p.setZagro(p.getLastTour());
                }
                if ((p.getZagro().length() > 1) && (!PlayerS.ifZagro(p)) && (!Pref.reg2024)) {
                    p.setZagro("");
                }
                // Ranking2024: zagro nie jest potrzebne
                if (Pref.reg2024){
                    p.setZagro("");
                }
                // GradeMaxEgd only ever rises, to the EGD grade when that is higher.
                if (p.getGradeMaxEgd() < pz.getGrade()) p.setGradeMaxEgd(pz.getGrade());
                r.modifyPlayer(p, p);
            } catch (Exception x) {
                // Errors for this player are printed and the loop goes on with the next id.
                System.out.println("Bład UpdateRanking: " + x.getMessage());
            }
            // A club abbreviation unknown to the ranking is added as a club marked
            // ClubS.FOREIGN_CLUB, whose full name is the abbreviation plus '*'.
            try {
                Player p = r.getPlayerById(s);

                String abbr = p.getClub();
                Club c = r.getClubById(abbr);
                if (c == null) {
                    c = new Club();
                    c.setAbbr(abbr);
                    c.setFullpl(abbr + "*");
                    c.setIdwoj(ClubS.FOREIGN_CLUB);
                    r.addClub(c);
                }
            } catch (Exception x) {
            }
        }

        // inicjalizacja GradeMaxEgd dla wszystkich zawodnikow
        if (Pref.czyInicjalizacjaGradeMaxEgd) {
            // With the initialisation flag set, plStats must already be loaded, because the
            // history is reloaded here and read for every player below.
            plStats.wypelnijPlayerStats(true);
        }
        ArrayList<Player> alPlayers = null;
        try {
            alPlayers = r.playersList();
        } catch (Exception ex) {
        }
        // This pass covers every player in the copy, not only those who played.
        for (Player pl : alPlayers) {
            try {
                // Archived players keep their stored GoR; everyone else takes the EGD GoR.
                if (!PlayerS.ifArchiwalny(pl.getIdEgd())){
                    pl.setGor(re.getPlayerByIdEGD(pl.getIdEgd()).getGor());
                }
                if (Pref.czyInicjalizacjaGradeMaxEgd) {
                    pl.setGradeMaxEgd(plStats.getPlayerHistoryById(pl.getIdEgd()).getRankMax());
                }
                // Under reg2024 a player whose GradeMax is above 6 gets his grade set to that
                // GradeMax.
                if (Pref.reg2024){
                    if (pl.getGradeMax() > 6){
                        pl.setGrade(pl.getGradeMax());
                    }
                }
                if (pl.ifWylaczenieAktywneNoMore()) {
                    pl.setWylaczenie("");
                }
                r.modifyPlayer(pl, pl);

                // An anonymised EGD record replaces the name and adds a marker to the Polish name;
                // these changes are stored by the modifyPlayer call on the PlayerS.ZagroToSpadek
                // result below.
                if (re.getPlayerByIdEGD(pl.getIdEgd()) != null && re.getPlayerByIdEGD(pl.getIdEgd()).getName().contains("Anonymous")) {
                    pl.setName(re.getPlayerByIdEGD(pl.getIdEgd()).getName());
                    pl.setNamePl(pl.getNamePl() + "***AnonimizacjaEGD***");
                }
                Player pla = PlayerS.ZagroToSpadek(pl);
                r.modifyPlayer(pla, pla);

                // CASE: zmiana GOR z dnia na dzien
                // tak jakby zagral nowy turniej zeby doliczyc jego GOR
                if ((Pref.czyPrzeliczenieGor2021) & (!ifZagrallist(pl.getIdEgd()))) {
                    // Only during recalculation and only for players not in zagralList: diff and
                    // grade are recomputed from the GoR difference between EGD and this ranking,
                    // and GradeMax rises if needed.
                    r.getPlayerById(pl.getIdEgd()).setDiff(
                            re.getPlayerByIdEGD(pl.getIdEgd()).getGor() - r.getPlayerById(pl.getIdEgd()).getGor());
                    r.getPlayerById(pl.getIdEgd()).setGrade(PlayerS.RankUp(
                                    re.getPlayerByIdEGD(pl.getIdEgd()),
                                    re.getPlayerByIdEGD(pl.getIdEgd()).getGor() - r.getPlayerById(pl.getIdEgd()).getGor(),
                                    r
                            )
                    );
                    if (r.getPlayerById(pl.getIdEgd()).getGrade() > r.getPlayerById(pl.getIdEgd()).getGradeMax()) {
                        r.getPlayerById(pl.getIdEgd()).setGradeMax(r.getPlayerById(pl.getIdEgd()).getGrade());
                    }
                    r.modifyPlayer(pl, pl);
                }

            } catch (Exception x) {
            }
        }

        try{
            // Every blacklisted id is removed from the foreign, white and spadsam lists and from
            // the players; one failure ends this pass.
            ArrayList<String> alBlacklist = r.getBlack();
            for (String playerId : alBlacklist) {
                r.removeForeignPlayer(playerId);
                r.removeWhitePlayer(playerId);
                r.removeSpadsamPlayer(playerId);
                r.removePlayer(playerId);
        }

        }catch (Exception x) {}

        try {
            // Foreign ids that no longer exist in EGD are dropped from the foreign list.
            ArrayList<String> alForeignlist = r.getForeign();

            for (String playerId : alForeignlist) {
                if (re.getPlayerByIdEGD(playerId) == null) {
                    r.removeForeignPlayer(playerId);
                }
            }
        } catch (Exception x) {}

        return r;
    }

    // ========================================
    public static String checkPlayersTitle() {
        // The text starts with "puste", and each found name is appended on a new line.
        String str = "puste";
        ArrayList<PlayerTour> pt;
        try {
            pt = plStats.getPlayerTour();
        } catch (Exception x) {
            return "Błąd plStats";
        }
        // customPlayers is rebuilt here to hold exactly the players whose GradeMax was raised,
        // each id only once.
        customPlayers.clear();
        for (PlayerTour p : pt) {
            try {
                // A history rank above -20 that beats the player's GradeMax in rankingUp raises
                // GradeMax directly on that player object, without calling modifyPlayer.
                if ((p.getRank() > -20) & (p.getRank() > rankingUp.getPlayerById(p.getIdEgd()).getGradeMax())) {
                    str = str + '\n' + rankingUp.getPlayerById(p.getIdEgd()).getName();
                    if (!ifCustomplayer((p.getIdEgd()))) {
                        addCustomPlayer(p.getIdEgd());
                    }
                    rankingUp.getPlayerById(p.getIdEgd()).setGradeMax(p.getRank());
                }
            } catch (Exception x) {
            }
        }
        return str;
    }

    /**
     * Passes each history record (tournament and rank) to the rankingUp player's *Check setters;
     * ids missing from rankingUp are skipped. Returns "" on success or an error text if plStats
     * fails.
     */
    public static String checkPlayersDebut() {
        String str = "";
        ArrayList<PlayerTour> pt;
        try {
            pt = plStats.getPlayerTour();
        } catch (Exception x) {
            return "Błąd plStats";
        }
        for (PlayerTour p : pt) {
            try {
                rankingUp.getPlayerById(p.getIdEgd()).setFirstTourCheck(p.getTour());
                rankingUp.getPlayerById(p.getIdEgd()).setFirstTourDanCheck(p.getTour(), p.getRank());
                rankingUp.getPlayerById(p.getIdEgd()).setGradeFirstTourCheck(p.getTour(), p.getRank());
                rankingUp.getPlayerById(p.getIdEgd()).setGradeMaxEgdCheck(p.getRank());
            }catch (Exception x){}
        }
        return str;
    }


    /**
     * Sets the export mode fields in ExportSettings, which are global, before reloading the
     * statistics with false.
     */
    public static RankingInterface correctDiffForDebutForeigners(RankingInterface r) {
        try {
            ExportSettings.pola = ExportSettings.POLA_TWG;
            ExportSettings.trybtwg = ExportSettings.TWG_ZAGRAL;
            plStats.wypelnijPlayerStats(false);
            for (String idegd : debutForeigners) {
                Player p = r.getPlayerById(idegd);
                if (p.ifZagral()) {
                    // Example: a history starting at GoR 1500 and ending at 1560 gives diff 60; a
                    // debut foreigner who did not play gets 0.
                    p.setDiff(plStats.getPlayerHistoryById(idegd).getGorF() - plStats.getPlayerHistoryById(idegd).getGorS());
                } else
                    p.setDiff(0);
                // The loop sits inside one try, so the first failing id stops the corrections; r
                // is returned either way.
                r.modifyPlayer(p, p);
            }
        } catch (Exception x) {
        }
        return r;
    }

    // ========================================
    public static ArrayList<PlayerShort> IdListToPlayerShort(ArrayList<String> idList, RankingFromEGD r) throws Exception {
        // The EGD list is read before any lookup, so a failure there throws before any id is
        // processed; the output keeps the order of idList.
        ArrayList<PlayerShort> playerShortList = new ArrayList<PlayerShort>();
        r.playersListEGD();
        for (String s : idList) {
            // An id that EGD does not know yields null here, and reading its fields throws out of
            // the method.
            Player p = r.getPlayerByIdEGD(s);
            PlayerShort playerShort = new PlayerShort(s, p.getFirstNamePl(), p.getSurnamePL(), p.getClub(), p.getGrade());
            playerShortList.add(playerShort);
        }
        return playerShortList;
    }

    /**
     * Same as the EGD overload, but it looks players up in a RankingInterface with getPlayerById.
     */
    public static ArrayList<PlayerShort> IdListToPlayerShort(ArrayList<String> idList, RankingInterface r) throws Exception {
        ArrayList<PlayerShort> playerShortList = new ArrayList<PlayerShort>();
        r.playersList();
        for (String s : idList) {
            Player p = r.getPlayerById(s);
            PlayerShort playerShort = new PlayerShort(s, p.getFirstNamePl(), p.getSurnamePL(), p.getClub(), p.getGrade());
            playerShortList.add(playerShort);
        }
        return playerShortList;
    }
    // ========================================

    public static ArrayList<String> getDanList(RankingInterface r) {
        // Collects ids with GradeMax >= 0; an unreadable player list gives an empty result.
        ArrayList<String> arrDan = new ArrayList<String>();
        ArrayList<Player> playersList;
        try {
            playersList = r.playersList();
        } catch (Exception ex) {
            return arrDan;
        }
        for (Player p : playersList) {
            if (p.getGradeMax() >= 0) {
                arrDan.add(p.getIdEgd());
            }
        }
        return arrDan;
    }

    /**
     * Collects ids of archived players, or returns an empty list when the players cannot be read.
     */
    public static ArrayList<String> getArchiwalniList(RankingInterface r) {
        ArrayList<String> arrArch = new ArrayList<String>();
        ArrayList<Player> playersList;
        try {
            playersList = r.playersList();
        } catch (Exception ex) {
            return arrArch;
        }
        for (Player p : playersList) {
            if (p.ifArchiwalny()) {
                arrArch.add(p.getIdEgd());
            }
        }
        return arrArch;
    }

    /**
     * Empties the shared custom list object in place, so references obtained earlier through
     * getCustomPlayers see it empty as well.
     */
    public static void clearCustomPlayers() {
        customPlayers.clear();
    }
}
