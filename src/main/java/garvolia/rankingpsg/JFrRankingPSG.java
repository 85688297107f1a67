/*
 * Main window with two pages: a public one fed by RankingArraysForAll, and an administration one
 * fed by RankingArrays together with its EGD data in RankingArrays.rEGD. The trybAdmin flag, set
 * by ustawTryby when a ranking is opened, picks the ranking source, the list of table modes and
 * the 6- or 9-column layout. wypelnijTabele rebuilds the table from the mode, voivodeship and sort
 * combos, and runs after each combo change and after most menu actions. Menu handlers gather
 * choices in dialogs and hand them to the program's export, download and list classes. main calls
 * start before creating the window on the event thread.
 */
package garvolia.rankingpsg;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

/**
 * Okno główne programu: strona publiczna (ranking dla wszystkich) i administracja (aktualizacja
 * z plików EGD). Okno zbiera tylko wybory użytkownika i wywołuje klasy programu.
 */
public class JFrRankingPSG extends javax.swing.JFrame {

    /**
     * Column headers for the public (6), tournament-check (7) and administration (9) layouts.
     * ustawKolumny, wypelnijTabele and the search tell the layouts apart only by column count, so
     * the lengths must stay distinct.
     */
    private static final String[] KOLUMNY6 = {"ID", "Gracz", "Klub", "Stopień", "GoR", "PSG"};
    private static final String[] KOLUMNY7 = {"ID", "Gracz", "Klub", "Stopień", "Stopień PSG", "GoR", "Zgodność"};
    private static final String[] KOLUMNY9 = {"Lp.", "ID", "Gracz", "Klub", "Stopień", "GoR", "Turnieje", "Ostatni turniej", "+/-"};

    /**
     * Public table modes. Index i of cbTryb selects TRYBY_FORALL[i] and is labelled
     * NAZWY_FORALL[i], so both arrays keep the same 11 entries in the same order.
     */
    private static final int[] TRYBY_FORALL = {RankingModel.TRYB_ALL_FORALL, RankingModel.TRYB_ACTIVE_FORALL,
        RankingModel.TRYB_NOTARCHIVE_FORALL, RankingModel.TRYB_ARCHIVE_FORALL, RankingModel.TRYB_WOJEWODZTWO_FORALL,
        RankingModel.TRYB_NOLICENSE_FORALL, RankingModel.TRYB_NOLICENSE_ACTIVE_FORALL, RankingModel.TRYB_PSG_FORALL,
        RankingModel.TRYB_ZAGRAL_NEW, RankingModel.TRYB_WYLACZENIE_ACTIVE_FORALL, RankingModel.TRYB_WYLACZENIE_FORALL};
    private static final String[] NAZWY_FORALL = {"Wszyscy", "Aktywni", "Obecni w EGD", "Archiwalni", "Województwo",
        "Bez członkostwa PSG", "Bez członkostwa PSG - aktywni", "Członkowie PSG", "Zagrali w nowych turniejach",
        "Wyłączeni (12 miesięcy)", "Wyłączeni (12 miesięcy i 36+)"};
    /**
     * Administration modes, labelled in cbTryb by RankingModel.stringTryb rather than by a name
     * array.
     */
    private static final int[] TRYBY_ADMIN = {RankingModel.TRYB_ALL, RankingModel.TRYB_WHITE, RankingModel.TRYB_FOREIGN,
        RankingModel.TRYB_SPADSAM, RankingModel.TRYB_ACTIVE, RankingModel.TRYB_ZAGRAL, RankingModel.TRYB_AWANS,
        RankingModel.TRYB_DEBIUT, RankingModel.TRYB_CHECK, RankingModel.TRYB_CUSTOM, RankingModel.TRYB_WYLACZENIE_ACTIVE};
    /**
     * Sort orders parallel to NAZWY_SORTY. The selected index of cbSort, or of a list dialog's
     * sort combo, indexes this array directly.
     */
    private static final int[] SORTY = {PlayerComparator.RANK_ORDER, PlayerComparator.RATING_ORDER,
        PlayerComparator.NAME_ORDER, PlayerComparator.ABBR_ORDER, PlayerComparator.LASTTOUR_ORDER,
        PlayerComparator.NTOUR_ORDER, PlayerComparator.IDEGD_ORDER};
    private static final String[] NAZWY_SORTY = {"stopień", "GoR", "nazwisko", "klub", "ostatni turniej",
        "liczba turniejów", "PIN EGD"};
    // listy poprawek administratora
    private static final String[] LISTY = {"biała", "czarna", "cudzoziemcy", "samospadek", "awanse", "spadki",
        "debiuty", "do sprawdzenia", "wybrani"};

    /**
     * Which page the window shows. It is written only by ustawTryby and read by tryby, getRanking,
     * wypelnijTabele and the table click handler.
     */
    private boolean trybAdmin = false;
    /**
     * Name of the last tournament file checked. The public HTML list dialog passes it to the count
     * filter for the tournament-file mode.
     */
    private String plikTurniejowy = "";
    /**
     * Name of the last imported player list, passed to the same count filter for every other mode.
     */
    private String plikGraczy = "";

    public JFrRankingPSG() {
        initComponents();
    }

    /**
     * Adds a labelled menu item wired to the given listener.
     */
    private void pozycja(javax.swing.JComponent menu, String tekst, java.awt.event.ActionListener al) {
        javax.swing.JMenuItem mni = new javax.swing.JMenuItem(tekst);
        mni.addActionListener(al);
        menu.add(mni);
    }

    /**
     * Builds the widgets, menus and layout. The table starts in the public 6-column layout and
     * stays empty until a ranking is opened, because wypelnijTabele returns when no ranking is
     * available.
     */
    private void initComponents() {

        tblPlayers = new javax.swing.JTable();
        cbTryb = new javax.swing.JComboBox<>(NAZWY_FORALL);
        cbWoj = new javax.swing.JComboBox<>();
        cbSort = new javax.swing.JComboBox<>(NAZWY_SORTY);
        txtSzukaj = new javax.swing.JTextField(10);
        btSzukaj = new javax.swing.JButton("Szukaj");
        txtStatus = new javax.swing.JTextArea(4, 60);
        pgbPobieranie = new javax.swing.JProgressBar(0, 100);
        pupListy = new javax.swing.JPopupMenu();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Ranking PSG");

        // The prototype sizes the combo to its longest public name, so replacing its model in
        // ustawTryby does not change its width.
        cbTryb.setPrototypeDisplayValue("Bez członkostwa PSG - aktywni");
        cbWoj.addItem("wszystkie województwa");
        // Index 0 means all voivodeships, and indices 1 to 17 follow the loop counter. The
        // selected index is therefore the voivodeship number that wypelnijTabele stores in
        // RankingModel.ID_WOJEWODZTWA.
        for (int i = 1; i < 18; i++) cbWoj.addItem(ClubS.NazwaWoj(i, true));
        cbTryb.addActionListener(evt -> wypelnijTabele());
        cbWoj.addActionListener(evt -> wypelnijTabele());
        cbSort.addActionListener(evt -> wypelnijTabele());
        // Both the button and Enter in the search field run the same search.
        btSzukaj.addActionListener(evt -> btSzukajActionPerformed(evt));
        txtSzukaj.addActionListener(evt -> btSzukajActionPerformed(evt));

        ustawKolumny(KOLUMNY6);
        // Columns cannot be dragged, so view column indices used for renderers and search stay
        // equal to model indices.
        tblPlayers.getTableHeader().setReorderingAllowed(false);
        tblPlayers.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblPlayersMouseClicked(evt);
            }
        });

        javax.swing.JMenu mnDodaj = new javax.swing.JMenu("Dodaj do listy");
        javax.swing.JMenu mnUsun = new javax.swing.JMenu("Usuń z listy");
        // Each LISTY label gets an add item and a remove item; the label itself is what zmienListe
        // switches on.
        for (String lista : LISTY) {
            pozycja(mnDodaj, lista, evt -> zmienListe(lista, true));
            pozycja(mnUsun, lista, evt -> zmienListe(lista, false));
        }
        pupListy.add(mnDodaj);
        pupListy.add(mnUsun);

        txtStatus.setEditable(false);
        pgbPobieranie.setStringPainted(true);
        // The progress bar starts hidden. pobierz hands it to PrefNet.download and hides it after
        // a failed download.
        pgbPobieranie.setVisible(false);

        javax.swing.JMenuBar mbGlowne = new javax.swing.JMenuBar();
        javax.swing.JMenu mnPlik = new javax.swing.JMenu("Plik");
        pozycja(mnPlik, "Otwórz ranking", evt -> mniOtworzActionPerformed(evt));
        javax.swing.JMenu mnFoldery = new javax.swing.JMenu("Foldery");
        // Each folder item passes the directory chooser's result, starting at the current folder,
        // straight to the matching Config setter.
        pozycja(mnFoldery, "Folder plików turniejowych", evt -> Config.setTournamentFolder(Files.chooseADirectory(Config.getTournamentFolder(), "Wybierz folder plików turniejowych")));
        pozycja(mnFoldery, "Folder list graczy", evt -> Config.setPlayerFolder(Files.chooseADirectory(Config.getPlayerFolder(), "Wybierz folder list graczy")));
        pozycja(mnFoldery, "Folder list HTML", evt -> Config.setHtmlFolder(Files.chooseADirectory(Config.getHtmlFolder(), "Wybierz folder list HTML")));
        mnPlik.add(mnFoldery);
        pozycja(mnPlik, "Zakończ", evt -> System.exit(0));
        mbGlowne.add(mnPlik);

        javax.swing.JMenu mnTurniej = new javax.swing.JMenu("Turniej");
        pozycja(mnTurniej, "Sprawdź plik turniejowy", evt -> mniSprawdzTurniejActionPerformed(evt));
        mbGlowne.add(mnTurniej);

        javax.swing.JMenu mnEksport = new javax.swing.JMenu("Eksport");
        pozycja(mnEksport, "Lista HTML", evt -> mniListaForAllActionPerformed(evt));
        pozycja(mnEksport, "Wczytaj wybranych graczy", evt -> mniWczytajGraczyActionPerformed(evt));
        pozycja(mnEksport, "Zapisz wybranych graczy", evt -> Files.exportCustomPlayers(RankingArrays.getCustomPlayers()));
        pozycja(mnEksport, "Możliwe stopnie (txt, json)", evt -> mniMozliweStopnieActionPerformed(evt));
        pozycja(mnEksport, "Pliki json graczy", evt -> mniJsonGraczyActionPerformed(evt));
        mbGlowne.add(mnEksport);

        javax.swing.JMenu mnAktualizacje = new javax.swing.JMenu("Aktualizacje");
        pozycja(mnAktualizacje, "Sprawdź wersje", evt -> mniSprawdzWersjeActionPerformed(evt));
        pozycja(mnAktualizacje, "Pobierz ranking", evt -> mniPobierzRankingActionPerformed(evt));
        pozycja(mnAktualizacje, "Pobierz listę członków PSG", evt -> mniPobierzCzlonkowActionPerformed(evt));
        // Downloads the program file to the local path from Versions and reports where it was
        // saved. A failed download is already reported by pobierz.
        pozycja(mnAktualizacje, "Pobierz program", evt -> {
            File f = new File(Versions.getRankingPSGjavaLocal());
            if (pobierz(PrefNet.rankingPSGjavaLink, f, "Program")) komunikat("Program pobrany: " + f.getPath());
        });
        mbGlowne.add(mnAktualizacje);

        javax.swing.JMenu mnAdmin = new javax.swing.JMenu("Administracja");
        pozycja(mnAdmin, "Cudzoziemiec debiutant", evt -> mniCudzoziemiecActionPerformed(evt));
        pozycja(mnAdmin, "Otwórz ranking z danymi EGD", evt -> mniOtworzEGDActionPerformed(evt));
        pozycja(mnAdmin, "Homonimy do wybranych", evt -> { RankingArrays.wpiszHomonymToCustom(); wypelnijTabele(); });
        pozycja(mnAdmin, "Nowe turnieje", evt -> mniNoweTurniejeActionPerformed(evt));
        javax.swing.JMenu mnInicjalizacje = new javax.swing.JMenu("Inicjalizacje");
        // Each initialisation item runs only after czyDaneEGD succeeds, and then refills the
        // table.
        pozycja(mnInicjalizacje, "Maksymalny stopień EGD", evt -> { if (czyDaneEGD()) { RankingArrays.InicjujGradeMaxEgdShort(); wypelnijTabele(); } });
        pozycja(mnInicjalizacje, "Stopień w pierwszym turnieju", evt -> { if (czyDaneEGD()) { RankingArrays.InicjujGradeFirstTourShort(); wypelnijTabele(); } });
        pozycja(mnInicjalizacje, "Kraj z EGD", evt -> { if (czyDaneEGD()) { RankingArrays.InicjujCountryShort(); wypelnijTabele(); } });
        pozycja(mnInicjalizacje, "Sprawdź tytuły", evt -> { if (czyDaneEGD()) { pokazTekst("Tytuły", RankingArrays.checkPlayersTitle()); wypelnijTabele(); } });
        pozycja(mnInicjalizacje, "Różnica GoR cudzoziemców debiutantów", evt -> { if (czyDaneEGD()) { RankingArrays.correctDiffForDebutForeigners(RankingArrays.getRanking(true)); wypelnijTabele(); } });
        mnAdmin.add(mnInicjalizacje);
        mnAdmin.addSeparator();
        pozycja(mnAdmin, "Listy HTML", evt -> mniListyHTMLActionPerformed(evt));
        pozycja(mnAdmin, "Zapisz ranking XML", evt -> mniZapiszXMLActionPerformed(evt));
        pozycja(mnAdmin, "Plik kontrolny", evt -> mniPlikKontrolnyActionPerformed(evt));
        pozycja(mnAdmin, "Przekształć XML dla wszystkich", evt -> komunikat(FilesTrans.transformXMLtoRankingPSGshort() ? "Plik XML przekształcony" : "Plik XML nie został przekształcony!"));
        pozycja(mnAdmin, "Aktualizuj index.html", evt -> mniIndexActionPerformed(evt));
        mnAdmin.addSeparator();
        pozycja(mnAdmin, "CSV", evt -> { if (czyDaneEGD()) { FilesCSV.generateCSV(RankingArrays.getRanking(true), RankingArrays.rEGD); komunikat("Zapisano plików CSV: " + Pref.eksporty); } });
        // zapiszJako returns null when EGD data is missing or the save dialog returns nothing, and
        // then no file is generated.
        pozycja(mnAdmin, "Turnieje PL do CSV", evt -> { File f = zapiszJako("turnieje_pl", "csv"); if (f != null) FilesCSV.generateCSVtoursPL(RankingArrays.rEGD, f); });
        pozycja(mnAdmin, "Historia XML", evt -> { File f = zapiszJako("allhst", "xml"); if (f != null) FilesXMLfromEGD.generateXMLallhst(f, RankingArrays.rEGD); });
        javax.swing.JMenu mnMySql = new javax.swing.JMenu("MySQL");
        // wyslijMySql maps 0, 1 and 2 to send_All, send_Update and send_ClearUpdate.
        pozycja(mnMySql, "Wyślij wszystko", evt -> wyslijMySql(0));
        pozycja(mnMySql, "Aktualizuj", evt -> wyslijMySql(1));
        pozycja(mnMySql, "Wyczyść i wyślij", evt -> wyslijMySql(2));
        mnAdmin.add(mnMySql);
        pozycja(mnAdmin, "Pobierz pliki EGD", evt -> mniPobierzEGDActionPerformed(evt));
        pozycja(mnAdmin, "Archiwum 2007", evt -> komunikat(Files.Lista2007toArch()));
        mbGlowne.add(mnAdmin);
        setJMenuBar(mbGlowne);

        javax.swing.JPanel pnFiltry = new javax.swing.JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        pnFiltry.add(new javax.swing.JLabel("Tryb:"));
        pnFiltry.add(cbTryb);
        pnFiltry.add(new javax.swing.JLabel("Województwo:"));
        pnFiltry.add(cbWoj);
        pnFiltry.add(new javax.swing.JLabel("Sortuj:"));
        pnFiltry.add(cbSort);
        pnFiltry.add(txtSzukaj);
        pnFiltry.add(btSzukaj);

        javax.swing.JPanel pnStatus = new javax.swing.JPanel(new java.awt.BorderLayout());
        pnStatus.add(new javax.swing.JScrollPane(txtStatus), java.awt.BorderLayout.CENTER);
        pnStatus.add(pgbPobieranie, java.awt.BorderLayout.SOUTH);

        getContentPane().add(pnFiltry, java.awt.BorderLayout.NORTH);
        getContentPane().add(new javax.swing.JScrollPane(tblPlayers), java.awt.BorderLayout.CENTER);
        getContentPane().add(pnStatus, java.awt.BorderLayout.SOUTH);
        setSize(1150, 700);
    }

    // ---------------------------------------------------------------- tabela

    private void ustawKolumny(String[] kolumny) {
        // A fresh model with no rows replaces the old one, dropping all rows and making every cell
        // read-only.
        tblPlayers.setModel(new DefaultTableModel(kolumny, 0) {
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        // The 9-column administration layout has its own ID and name column constants; the 6- and
        // 7-column layouts share ID_COL and NAME_COL.
        boolean kolumny9 = (kolumny.length == 9);
        tblPlayers.getColumnModel().getColumn(kolumny9 ? RankingModel.ID_COL9 : RankingModel.ID_COL).setCellRenderer(new RankingModel.BlueRenderer());
        tblPlayers.getColumnModel().getColumn(kolumny9 ? RankingModel.NAME_COL9 : RankingModel.NAME_COL).setPreferredWidth(200);
    }

    private void ustawTryby(boolean admin) {
        // trybAdmin is set first because tryby reads it to pick the mode array.
        trybAdmin = admin;
        int[] tryby = tryby();
        String[] nazwy = new String[tryby.length];
        for (int i = 0; i < tryby.length; i++)
            nazwy[i] = admin ? RankingModel.stringTryb(tryby[i]) : NAZWY_FORALL[i];
        // A DefaultComboBoxModel built from an array selects its first item, so switching pages
        // starts from the first mode of that page.
        cbTryb.setModel(new javax.swing.DefaultComboBoxModel<>(nazwy));
    }

    // tryby tabeli dla strony, którą pokazuje okno
    private int[] tryby() {
        return trybAdmin ? TRYBY_ADMIN : TRYBY_FORALL;
    }

    /**
     * The administration page reads RankingArrays with argument true; the public page reads
     * RankingArraysForAll.
     */
    private RankingInterface getRanking() {
        if (trybAdmin) return RankingArrays.getRanking(true);
        return RankingArraysForAll.getRanking();
    }

    private void wypelnijTabele() {
        RankingInterface r = getRanking();
        // With no ranking opened for the current page nothing is drawn, so combo changes made
        // before opening a file do nothing.
        if (r == null) return;
        // The layout is rebuilt when the column count does not match the page. For example, after
        // a tournament check leaves 7 columns on the public page, the next refresh restores 6.
        if (tblPlayers.getColumnCount() != (trybAdmin ? 9 : 6)) ustawKolumny(trybAdmin ? KOLUMNY9 : KOLUMNY6);
        // getSelectedIndex gives -1 when nothing is selected, and Math.max turns that into the
        // first mode.
        int tryb = tryby()[Math.max(cbTryb.getSelectedIndex(), 0)];
        // The voivodeship goes to RankingModel through a static field, written just before
        // PlayersModel builds the rows.
        RankingModel.ID_WOJEWODZTWA = cbWoj.getSelectedIndex();
        RankingModel.PlayersModel(tblPlayers, r, tryb, SORTY[cbSort.getSelectedIndex()]);
        // The title uses RankingModel.stringTryb even on the public page, together with the
        // table's row count after filling.
        setTitle("Ranking PSG - " + RankingModel.stringTryb(tryb) + " (" + tblPlayers.getRowCount() + ")");
    }

    private void btSzukajActionPerformed(java.awt.event.ActionEvent evt) {
        // Searches the player-name column of whichever layout is shown, including the 7-column
        // tournament view.
        int kolumna = (tblPlayers.getColumnCount() == 9) ? RankingModel.NAME_COL9 : RankingModel.NAME_COL;
        RankingModel.TableSearch(tblPlayers, kolumna, txtSzukaj.getText());
    }

    private void tblPlayersMouseClicked(java.awt.event.MouseEvent evt) {
        // Clicks below the last row give -1 and are ignored. Otherwise the clicked row is selected
        // first, so popup actions in zmienListe act on it through getSelectedRow.
        int wiersz = tblPlayers.rowAtPoint(evt.getPoint());
        if (wiersz < 0) return;
        tblPlayers.setRowSelectionInterval(wiersz, wiersz);
        boolean prawy = javax.swing.SwingUtilities.isRightMouseButton(evt);
        // On the administration page a right click opens the list popup, and other clicks only
        // select the row. On the public page a right click or a double click opens the player
        // view, with the last argument true for a double click and false for a right click.
        if (trybAdmin) {
            if (prawy) pupListy.show(tblPlayers, evt.getX(), evt.getY());
        } else if (prawy || evt.getClickCount() >= 2) {
            InterfaceForAll.showPlayerCombobox(this, tblPlayers, !prawy);
        }
    }

    // ---------------------------------------------------------------- strona publiczna

    public void otworzRanking(File f) throws Exception {
        // Loads the XML into RankingArraysForAll; if that leaves no ranking, the window is not
        // changed. Exceptions reach the callers, which show them in a message.
        RankingArraysForAll.openRankingXML(f, this);
        RankingInterface r = RankingArraysForAll.getRanking();
        if (r == null) return;
        // The exclusion list is built from the freshly loaded ranking before the table is switched
        // to the public modes and filled.
        PrefPSG.InicjujListeWylaczenA(r);
        ustawTryby(false);
        wypelnijTabele();
        // The status area shows Pref.roboczy followed by the counts of new changes from the loaded
        // ranking.
        txtStatus.setText(Pref.roboczy + "\nNowe zmiany - zagrali: " + RankingArraysForAll.getSizeNewZagral()
                + ", debiuty: " + RankingArraysForAll.getSizeNewDebiut() + ", awanse: " + RankingArraysForAll.getSizeNewAwans()
                + ", spadki: " + RankingArraysForAll.getSizeNewSpadek() + ", nowe turnieje: " + RankingArraysForAll.getSizeNewTour());
    }

    private void mniOtworzActionPerformed(java.awt.event.ActionEvent evt) {
        // A null file from the chooser ends the action without touching the current ranking.
        File f = Files.chooseAFile(Pref.KatalogDomyslny, "xml");
        if (f == null) return;
        try {
            otworzRanking(f);
        } catch (Exception x) {
            komunikat("Błąd otwarcia rankingu: " + x.getMessage());
        }
    }

    /**
     * Guard for public actions. It returns true when a public ranking is loaded; otherwise it
     * tells the user to open one and returns false.
     */
    private boolean czyRanking() {
        if (RankingArraysForAll.getRanking() != null) return true;
        komunikat("Najpierw otwórz ranking (Plik - Otwórz ranking)");
        return false;
    }

    /**
     * Raport licencji dla graczy turnieju; wołany po AddTempPlayersFromTournament, więc gracze
     * znalezieni po nazwisku mają już swój PIN.
     */
    public static String raportTurnieju(RankingInterface r, PairingProgram pp) throws Exception {
        // Builds three sections from one pass over the pairing-file players, with each check using
        // the tournament start date. A player may appear in several sections.
        String startDate = pp.getStartDate();
        String braki = "", wylaczeni = "", licencje = "";
        for (PlayerShort ps : pp.playersShort()) {
            // Each name is added with a leading newline, so an empty section is just its heading.
            if (ps.ifNoLicense(r, startDate)) braki += "\n" + ps.getName();
            if (ps.ifWylaczenieNoPSG(r, startDate)) wylaczeni += "\n" + ps.getName();
            Player p = r.getPlayerById(ps.getIdEgd());
            // Participants need a ranking entry found by EGD PIN and must not be temporary players
            // added from the tournament file.
            if (p != null && !RankingArraysForAll.ifTempPlayer(p.getIdEgd()))
                licencje += "\n" + ps.getName() + PrefPSG.getLicencjaPSG(p, startDate);
        }
        return "Program parujący: " + pp.strProgramParujacy() + "\nData rozpoczęcia: " + startDate
                + "\n\nGracze bez wymaganego członkostwa w PSG:" + braki
                + "\n\nGracze wyłączeni z obowiązku członkostwa w PSG:" + wylaczeni
                + "\n\nUczestnicy systemu:" + licencje + "\n\n" + PrefPSG.getTxtPSGmemberNoEgd();
    }

    /**
     * Checks a tournament XML against the public ranking, in this order. Temporary players from an
     * earlier check are cleared, and the table switches to 7 columns filled from the pairing file
     * and completed from the ranking. The match column then gets its colour renderer, temporary
     * players are added, and the report is shown.
     */
    private void mniSprawdzTurniejActionPerformed(java.awt.event.ActionEvent evt) {
        if (!czyRanking()) return;
        File f = Files.chooseAFile(new File(Config.getTournamentFolder()), "xml");
        if (f == null) return;
        PairingProgram pp = new PairingProgram(f);
        // A pairing file that yields no players is reported as an invalid format, and the table is
        // left unchanged.
        if (pp.playersShort().isEmpty()) {
            JOptionPane.showMessageDialog(this, pp.strProgramParujacy() + "\nNieprawidłowy format pliku!", "Uwaga", JOptionPane.ERROR_MESSAGE);
            return;
        }
        try {
            RankingInterface r = RankingArraysForAll.getRanking();
            RankingArraysForAll.ClearTempPlayers(r);
            ustawKolumny(KOLUMNY7);
            RankingModel.PlayerShortModel(tblPlayers, pp, PlayerShortComparator.RANK_ORDER);
            RankingModel.PlayerRankToShort(tblPlayers, r);
            // Index 6 is the last column, "Zgodność", of the 7-column layout.
            tblPlayers.getColumnModel().getColumn(6).setCellRenderer(new RankingModel.KolorRenderer());
            RankingArraysForAll.AddTempPlayersFromTournament(r, pp);
            plikTurniejowy = f.getName();
            setTitle("Ranking PSG - turniej " + f.getName());
            pokazTekst("Turniej " + f.getName(), raportTurnieju(r, pp));
        } catch (Exception x) {
            komunikat("Błąd sprawdzania pliku turniejowego: " + x.getMessage());
        }
    }

    /**
     * Dialog for the public HTML list, with mode, sort and encoding combos, eleven option boxes
     * and a live count label. On OK the choices go to ExportSettings.UstawForAll and
     * FilesListaForAll writes the list.
     */
    private void mniListaForAllActionPerformed(java.awt.event.ActionEvent evt) {
        if (!czyRanking()) return;
        RankingInterface r = RankingArraysForAll.getRanking();
        javax.swing.JComboBox<String> cbTrybListy = new javax.swing.JComboBox<>();
        // Items are added for modes 0 up to TRYB_WYLACZENIE_ACTIVE_FORALL, so a combo index equals
        // the ExportSettings mode number. Each label carries the count for that mode, using
        // plikTurniejowy for the tournament-file mode and plikGraczy otherwise.
        for (int i = 0; i <= ExportSettings.TRYB_WYLACZENIE_ACTIVE_FORALL; i++) cbTrybListy.addItem(i + ": " + RankingArraysForAll.getPlayersCountFromFilterTxt(i, false, false, i == ExportSettings.TRYB_TOURNAMENTFILE_FORALL ? plikTurniejowy : plikGraczy));
        cbTrybListy.setSelectedIndex(1);
        javax.swing.JComboBox<String> cbSortListy = new javax.swing.JComboBox<>(NAZWY_SORTY);
        javax.swing.JComboBox<String> cbKodowanie = new javax.swing.JComboBox<>(new String[]{Files.CHARSET_UTF8, Files.CHARSET_ISO});
        String[] opcje = {"debiut", "debiut dan", "ostatni turniej", "link EGD", "członkostwo PSG", "linia 10k",
            "komentarz zmiany stopnia", "tylko GoR 1050+", "tylko poza PSG (PL)", "kolumna +/-", "turnieje, debiuty, awanse, spadki"};
        javax.swing.JCheckBox[] chb = new javax.swing.JCheckBox[opcje.length];
        javax.swing.JLabel lblLiczba = new javax.swing.JLabel();
        javax.swing.JPanel pn = new javax.swing.JPanel(new java.awt.GridLayout(0, 1));
        pn.add(cbTrybListy);
        pn.add(cbSortListy);
        pn.add(cbKodowanie);
        for (int i = 0; i < opcje.length; i++) {
            // Only "link EGD" and "członkostwo PSG" start checked.
            chb[i] = new javax.swing.JCheckBox(opcje[i], i == 3 || i == 4);
            pn.add(chb[i]);
        }
        pn.add(lblLiczba);
        // The count depends on the mode and on the two filter boxes "tylko GoR 1050+" and "tylko
        // poza PSG (PL)", so only those three controls recompute it. Newlines become <br> because
        // a JLabel shows multi-line text only as HTML.
        java.awt.event.ActionListener licz = e -> lblLiczba.setText("<html>" + RankingArraysForAll.getPlayersCountFromFilterTxt(
                cbTrybListy.getSelectedIndex(), chb[7].isSelected(), chb[8].isSelected(),
                cbTrybListy.getSelectedIndex() == ExportSettings.TRYB_TOURNAMENTFILE_FORALL ? plikTurniejowy : plikGraczy).replace("\n", "<br>") + "</html>");
        cbTrybListy.addActionListener(licz);
        chb[7].addActionListener(licz);
        chb[8].addActionListener(licz);
        // Called once with a null event to fill the label before the dialog opens; the listener
        // ignores the event.
        licz.actionPerformed(null);
        if (JOptionPane.showConfirmDialog(this, pn, "Lista HTML", JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) return;
        int tryb = cbTrybListy.getSelectedIndex();
        // The dan mode replaces the custom player list with the dan list, overwriting any list
        // loaded through Wczytaj wybranych graczy.
        if (tryb == ExportSettings.TRYB_DAN_FORALL) RankingArrays.setCustomPlayers(RankingArrays.getDanList(r));
        // The eleven flags are passed in the order of opcje.
        ExportSettings.UstawForAll(tryb, SORTY[cbSortListy.getSelectedIndex()], (String) cbKodowanie.getSelectedItem(),
                chb[0].isSelected(), chb[1].isSelected(), chb[2].isSelected(), chb[3].isSelected(), chb[4].isSelected(),
                chb[5].isSelected(), chb[6].isSelected(), chb[7].isSelected(), chb[8].isSelected(), chb[9].isSelected(),
                chb[10].isSelected());
        try {
            // Success is reported only when generujListeForAll_Init returns true; false ends
            // without a message.
            if (FilesListaForAll.generujListeForAll_Init(r)) komunikat("Lista HTML zapisana");
        } catch (Exception x) {
            komunikat("Eksport listy zakończony niepowodzeniem! " + x.getMessage());
        }
    }

    private void mniWczytajGraczyActionPerformed(java.awt.event.ActionEvent evt) {
        File f = Files.chooseAFile(new File(Config.getPlayerFolder()), "txt");
        // A null from the chooser or from importCustomPlayers ends the action, leaving the
        // previous custom list and plikGraczy unchanged.
        if (f == null) return;
        ArrayList<String> lista = Files.importCustomPlayers(f);
        if (lista == null) return;
        RankingArrays.setCustomPlayers(lista);
        plikGraczy = f.getName();
        komunikat("Wczytano wybranych graczy: " + lista.size());
        wypelnijTabele();
    }

    private void mniMozliweStopnieActionPerformed(java.awt.event.ActionEvent evt) {
        if (!czyRanking()) return;
        // Writes the possible grades both as text and as JSON from the same public ranking.
        FilesForAll.generatePossibleRankings(RankingArraysForAll.getRanking());
        FilesForAll.generatePossibleRankingsJSON(RankingArraysForAll.getRanking());
        komunikat("Zapisano plików: " + Pref.eksporty + " w " + Pref.KatalogDomyslny);
    }

    private void mniJsonGraczyActionPerformed(java.awt.event.ActionEvent evt) {
        if (!czyRanking()) return;
        FilesForAll.generateJsonForAll(RankingArraysForAll.getRanking());
        komunikat("Pliki json graczy zapisane w " + Pref.getSciezkaJson());
    }

    // ---------------------------------------------------------------- aktualizacje

    private boolean pobierz(String link, File f, String opis) {
        // Downloads link to f while driving the progress bar, and returns true when
        // PrefNet.download returns normally. MalformedURLException is caught before IOException
        // because it is a subclass of it. An unreachable file also sets PrefNet.NoInternet.
        try {
            PrefNet.download(pgbPobieranie, link, f);
            return true;
        } catch (MalformedURLException x) {
            JOptionPane.showMessageDialog(this, "Nieprawidłowy URL\n" + opis + " nie został pobrany", "Uwaga!", JOptionPane.ERROR_MESSAGE);
        } catch (IOException x) {
            JOptionPane.showMessageDialog(this, "Plik nieosiągalny (problemy z internetem?)\n" + opis + " nie został pobrany", "Uwaga!", JOptionPane.ERROR_MESSAGE);
            PrefNet.NoInternet = true;
        }
        // Reached only after a caught exception; the bar is hidden so a failed download does not
        // leave it showing.
        pgbPobieranie.setVisible(false);
        return false;
    }

    private void mniSprawdzWersjeActionPerformed(java.awt.event.ActionEvent evt) {
        // Downloads the version control file to its local path, and shows the versions only if
        // Versions can load it.
        File f = new File(Versions.getRankingPSGchecklocal());
        if (!pobierz(PrefNet.rankingPSGchecklink, f, "Plik kontrolny wersji")) return;
        if (!Versions.loadRankingPSGcheck(f)) {
            komunikat("Nieprawidłowy plik kontrolny wersji!");
            return;
        }
        komunikat(Versions.RankingPSGversionsTxt() + "\n\n" + Versions.ifVersionsNewestText());
    }

    private void mniPobierzRankingActionPerformed(java.awt.event.ActionEvent evt) {
        // Downloads the ranking to its local path and opens it exactly as Plik - Otwórz ranking
        // does.
        File f = new File(Versions.getRankingPSGlocal());
        if (!pobierz(PrefNet.rankingPSGlink, f, "Ranking")) return;
        try {
            otworzRanking(f);
        } catch (Exception x) {
            komunikat("Błąd otwarcia rankingu: " + x.getMessage());
        }
    }

    private void mniPobierzCzlonkowActionPerformed(java.awt.event.ActionEvent evt) {
        // Downloads the membership list with the window's progress bar, imports it, reports the
        // member count and list date, and refills the table.
        PrefPSG.DownloadPSGLicense(pgbPobieranie);
        PrefPSG.importPSGmembersShort();
        komunikat("Członkowie PSG: " + PrefPSG.getSizePSGMembers() + " (lista z " + Versions.PSGLicenseDate + ")");
        wypelnijTabele();
    }

    // ---------------------------------------------------------------- administracja

    private boolean czyDaneEGD() {
        // Guard for administration actions; it needs both the administration ranking and the EGD
        // data in rEGD.
        if (RankingArrays.getRanking(true) != null && RankingArrays.rEGD != null) return true;
        komunikat("Najpierw otwórz ranking z danymi EGD (Administracja)");
        return false;
    }

    private void mniOtworzEGDActionPerformed(java.awt.event.ActionEvent evt) {
        File f = Files.chooseAFile(Pref.KatalogDomyslny, "xml");
        if (f == null) return;
        try {
            // A failed open is reported but the method goes on, so a ranking already held by
            // RankingArrays is still shown on the administration page.
            RankingArrays.openRankingXML(f, this);
        } catch (Exception x) {
            komunikat("Błąd otwarcia rankingu: " + x.getMessage());
        }
        RankingInterface r = RankingArrays.getRanking(true);
        if (r == null) return;
        // Switches to the administration modes before filling, so the table uses the 9-column
        // layout.
        ustawTryby(true);
        wypelnijTabele();
        String nowychKlubow;
        // If checkClubs fails, only the new-club count is replaced with "?", and the rest of the
        // status still shows.
        try {
            nowychKlubow = "" + r.checkClubs();
        } catch (Exception x) {
            nowychKlubow = "?";
        }
        txtStatus.setText("Awanse: " + RankingArrays.getSizeAwansList() + ", spadki: " + RankingArrays.getSizeSpadekList()
                + ", debiuty: " + RankingArrays.getSizeDebiutList() + ", zagrali: " + RankingArrays.getZagralList().size()
                + ", nowe turnieje: " + RankingArrays.getSizeNewTourList() + ", do sprawdzenia: " + RankingArrays.getSizeCheckPlayersList()
                + ", nowe kluby: " + nowychKlubow + "\n" + Pref.strReport);
    }

    private void zmienListe(String lista, boolean dodaj) {
        // Needs a selected row and an administration ranking. The player's PIN is read from the ID
        // column of the 9-column layout.
        int wiersz = tblPlayers.getSelectedRow();
        RankingInterface r = RankingArrays.getRanking(true);
        if (wiersz < 0 || r == null) return;
        String id = (String) tblPlayers.getModel().getValueAt(wiersz, RankingModel.ID_COL9);
        try {
            // The switch matches the LISTY labels, and "wybrani" or any unmatched label falls to
            // the custom player list. The first four lists are kept on the ranking object, the
            // rest in RankingArrays.
            switch (lista) {
                case "biała": if (dodaj) r.addWhitePlayer(id); else r.removeWhitePlayer(id); break;
                case "czarna": if (dodaj) r.addBlackPlayer(id); else r.removeBlackPlayer(id); break;
                case "cudzoziemcy": if (dodaj) r.addForeignPlayer(id); else r.removeForeignPlayer(id); break;
                case "samospadek": if (dodaj) r.addSpadsamPlayer(id); else r.removeSpadsamPlayer(id); break;
                case "awanse": if (dodaj) RankingArrays.addAwans(id); else RankingArrays.removeAwans(id); break;
                case "spadki": if (dodaj) RankingArrays.addSpadek(id); else RankingArrays.removeSpadek(id); break;
                case "debiuty": if (dodaj) RankingArrays.addDebiut(id); else RankingArrays.removeDebiut(id); break;
                case "do sprawdzenia": if (dodaj) RankingArrays.addCheckPlayer(id); else RankingArrays.removeCheckPlayer(id); break;
                default: if (dodaj) RankingArrays.addCustomPlayer(id); else RankingArrays.removeCustomPlayer(id);
            }
        } catch (Exception x) {
            komunikat("Błąd zmiany listy: " + x.getMessage());
        }
        // The table is refilled even after an error, so it reflects whatever did change.
        wypelnijTabele();
    }

    private void mniCudzoziemiecActionPerformed(java.awt.event.ActionEvent evt) {
        String pin = JOptionPane.showInputDialog(this, "PIN EGD cudzoziemca debiutanta (przed otwarciem rankingu z danymi EGD):");
        // Cancel or a blank PIN does nothing; the PIN is trimmed before being added to the debut
        // foreigners.
        if (pin == null || pin.trim().isEmpty()) return;
        RankingArrays.addDebutForeigner(pin.trim());
        komunikat("Cudzoziemcy debiutanci: " + RankingArrays.getDebutForeigners());
    }

    private void mniNoweTurniejeActionPerformed(java.awt.event.ActionEvent evt) {
        if (!czyDaneEGD()) return;
        try {
            // The new-tour window works on the EGD data in rEGD.
            JFrEditNewTour frNoweTurnieje = new JFrEditNewTour(RankingArrays.rEGD);
            frNoweTurnieje.setLocationRelativeTo(this);
            frNoweTurnieje.setVisible(true);
        } catch (Exception x) {
            komunikat("Błąd okna nowych turniejów: " + x.getMessage());
        }
    }

    private void mniListyHTMLActionPerformed(java.awt.event.ActionEvent evt) {
        if (!czyDaneEGD()) return;
        RankingInterface r = RankingArrays.getRanking(true);
        // The list combo is parallel to trybyListy and the custom combo to trybyCustom: each
        // selected index picks the mode at the same position.
        int[] trybyListy = {ExportSettings.TRYB_ALL, ExportSettings.TRYB_LISTA, ExportSettings.TRYB_ZAGRAL,
            ExportSettings.TRYB_CUSTOMPLAYERS, ExportSettings.TRYB_WYLACZENIE_ACTIVE};
        javax.swing.JComboBox<String> cbTrybListy = new javax.swing.JComboBox<>(new String[]{"historyczna", "pełna", "skrócona (zagrali)", "wybrani gracze", "wyłączenia"});
        cbTrybListy.setSelectedIndex(1);
        int[] trybyCustom = {ExportSettings.CUSTOM_WHITE, ExportSettings.CUSTOM_FOREIGN, ExportSettings.CUSTOM_DAN,
            ExportSettings.CUSTOM_ARCHIVE, ExportSettings.CUSTOM_OTHER};
        javax.swing.JComboBox<String> cbCustom = new javax.swing.JComboBox<>(new String[]{"biała lista", "cudzoziemcy", "danowcy", "archiwalni", "bieżąca lista wybranych"});
        javax.swing.JComboBox<String> cbPola = new javax.swing.JComboBox<>(new String[]{"kolumny standardowe", "kolumny TWG"});
        javax.swing.JComboBox<String> cbTwg = new javax.swing.JComboBox<>(new String[]{"TWG: nowe turnieje", "TWG: wybrane turnieje", "TWG: rok"});
        javax.swing.JTextField txtRok = new javax.swing.JTextField(ExportSettings.TWG_ROK_OKRES);
        javax.swing.JComboBox<String> cbSortListy = new javax.swing.JComboBox<>(NAZWY_SORTY);
        javax.swing.JComboBox<String> cbKodowanie = new javax.swing.JComboBox<>(new String[]{Files.CHARSET_ISO, Files.CHARSET_UTF8});
        javax.swing.JCheckBox chbLicencja = new javax.swing.JCheckBox("członkostwo PSG", ExportSettings.PSGLicense);
        javax.swing.JCheckBox chbFtp = new javax.swing.JCheckBox("wyślij na ftp", ExportSettings.uploadftp);
        Object[] pola = {"Lista:", cbTrybListy, "Lista wybranych:", cbCustom, cbPola, cbTwg, "Rok TWG:", txtRok,
            "Sortuj:", cbSortListy, cbKodowanie, chbLicencja, chbFtp};
        // JOptionPane shows an Object array as a vertical stack, so the strings serve as labels
        // for the controls after them.
        if (JOptionPane.showConfirmDialog(this, pola, "Listy HTML", JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) return;
        int tryb = trybyListy[cbTrybListy.getSelectedIndex()];
        int trybCustom = trybyCustom[cbCustom.getSelectedIndex()];
        // cbPola's index is passed as the column set. It is later compared with
        // ExportSettings.POLA_TWG to decide whether TWG player statistics are computed.
        ExportSettings.Ustaw(tryb, trybCustom, cbPola.getSelectedIndex(), SORTY[cbSortListy.getSelectedIndex()],
                cbTwg.getSelectedIndex(), (String) cbKodowanie.getSelectedItem(), chbLicencja.isSelected());
        // The TWG year and the FTP flag are stored after Ustaw, straight into ExportSettings
        // fields.
        ExportSettings.TWG_ROK_OKRES = txtRok.getText().trim();
        ExportSettings.uploadftp = chbFtp.isSelected();
        try {
            // kopia listy, bo setCustomPlayers czyści listę, którą zastępuje
            if (tryb == ExportSettings.TRYB_CUSTOMPLAYERS) {
                // The list is set here only in the custom players mode; CUSTOM_OTHER has no case
                // and keeps the current custom list.
                switch (trybCustom) {
                    case ExportSettings.CUSTOM_WHITE: RankingArrays.setCustomPlayers(new ArrayList<>(r.getWhite())); break;
                    case ExportSettings.CUSTOM_FOREIGN: RankingArrays.setCustomPlayers(new ArrayList<>(r.getForeign())); break;
                    case ExportSettings.CUSTOM_DAN: RankingArrays.setCustomPlayers(RankingArrays.getDanList(r)); break;
                    case ExportSettings.CUSTOM_ARCHIVE: RankingArrays.setCustomPlayers(RankingArrays.getArchiwalniList(r)); break;
                }
            }
            if (ExportSettings.pola == ExportSettings.POLA_TWG) RankingArrays.plStats.wypelnijPlayerStats(false);
            // Lists are generated from the administration ranking together with the EGD data.
            FilesLista.generujListy(r, RankingArrays.rEGD);
        } catch (Exception x) {
            komunikat("Eksport list zakończony niepowodzeniem! " + x.getMessage());
        }
    }

    private File zapiszJako(String nazwa, String rozszerzenie) {
        // Proposes nazwa.rozszerzenie in the HTML folder under the default directory, and appends
        // the extension when the chosen name lacks it; for example, "lista" becomes "lista.csv"
        // for rozszerzenie "csv".
        if (!czyDaneEGD()) return null;
        File f = Files.saveAs(Pref.KatalogDomyslny + File.separator + Pref.sciezkaHTML + File.separator + nazwa + "." + rozszerzenie, rozszerzenie);
        if (f == null || f.getName().endsWith("." + rozszerzenie)) return f;
        return new File(f.getPath() + "." + rozszerzenie);
    }

    private void mniZapiszXMLActionPerformed(java.awt.event.ActionEvent evt) {
        if (!czyDaneEGD()) return;
        // Index 0 chooses the full XML. The choice and encoding are stored in ExportSettings
        // before the file is chosen, so cancelling the save dialog still leaves them set.
        javax.swing.JComboBox<String> cbXml = new javax.swing.JComboBox<>(new String[]{"pełny (czarna lista, cudzoziemcy)", "skrócony (województwa)"});
        javax.swing.JComboBox<String> cbKodowanie = new javax.swing.JComboBox<>(new String[]{Files.CHARSET_ISO, Files.CHARSET_UTF8});
        if (JOptionPane.showConfirmDialog(this, new Object[]{cbXml, cbKodowanie}, "Zapisz ranking XML", JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) return;
        ExportSettings.UstawXML(cbXml.getSelectedIndex() == 0, (String) cbKodowanie.getSelectedItem());
        File f = zapiszJako("rankingPSG", "xml");
        if (f == null) return;
        FilesXML.generateRankingXML(RankingArrays.getRanking(true), RankingArrays.rEGD, f);
        komunikat("Ranking zapisany: " + f.getPath());
    }

    private void mniPlikKontrolnyActionPerformed(java.awt.event.ActionEvent evt) {
        // Any answer other than Yes, including closing the dialog, counts as no.
        int gracze = JOptionPane.showConfirmDialog(this, "Czy lista graczy została zaktualizowana?", "Plik kontrolny", JOptionPane.YES_NO_OPTION);
        File f = new File(Versions.getRankingPSGchecklocal());
        // The control file is written over the local copy downloaded by Sprawdź wersje. When that
        // copy cannot be loaded nothing is written, and the user is sent to the version check.
        if (!zapiszPlikKontrolny(f, gracze == JOptionPane.YES_OPTION)) {
            komunikat("Najpierw sprawdź wersje (Aktualizacje - Sprawdź wersje)");
            return;
        }
        if (JOptionPane.showConfirmDialog(this, "Plik kontrolny zapisany.\nWysłać go na ftp?", "Plik kontrolny", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) return;
        // The same local file is sent to the FTP path PrefNet.rankingPSGcheckFtp.
        komunikat(FTPUploadFile.sendFileShort(f.getPath(), PrefNet.rankingPSGcheckFtp) ? "Plik kontrolny wysłany na ftp" : "Nieudane wysłanie pliku kontrolnego na ftp!");
    }

    /**
     * Zapisuje plik kontrolny z wersjami pliku kontrolnego pobranego przez Sprawdź wersje; bez
     * niego nie zapisuje nic.
     */
    public static boolean zapiszPlikKontrolny(File f, boolean gracze) {
        // The file is read before it is written, since both calls use the same f.
        return Versions.loadRankingPSGcheck(f) && Versions.generateRankingPsgCheck(f, gracze);
    }

    private void mniIndexActionPerformed(java.awt.event.ActionEvent evt) {
        String tekst = JOptionPane.showInputDialog(this, "Uwagi do nowej listy w index.html:");
        // Cancel returns null and stops; an empty remark is accepted and passed on.
        if (tekst == null) return;
        komunikat(FilesTrans.updateIndexAndSendFtp(tekst) ? "index.html zaktualizowany i wysłany na ftp" : "Nieudana aktualizacja index.html!");
    }

    private void wyslijMySql(int rodzaj) {
        if (!czyDaneEGD()) return;
        Connection conn = MySqlExport.getLocalConnection();
        // Without a local MySQL connection nothing is sent.
        if (conn == null) {
            komunikat("Brak połączenia z bazą MySQL!");
            return;
        }
        try {
            RankingInterface r = RankingArrays.getRanking(true);
            Boolean wynik;
            // Any value other than 0 or 1 takes the send_ClearUpdate branch, and the Boolean
            // result picks the message.
            if (rodzaj == 0) wynik = MySqlExportUpdate.send_All(conn, r, RankingArrays.rEGD);
            else if (rodzaj == 1) wynik = MySqlExportUpdate.send_Update(conn, r, RankingArrays.rEGD);
            else wynik = MySqlExportUpdate.send_ClearUpdate(conn, r, RankingArrays.rEGD);
            komunikat(wynik ? "Dane wysłane do bazy MySQL" : "Coś nie wyszło z MySql!");
        } catch (Exception x) {
            komunikat("Coś nie wyszło z MySql: " + x.getMessage());
        }
    }

    private void mniPobierzEGDActionPerformed(java.awt.event.ActionEvent evt) {
        // The three downloads are chained with &&, so the first failure, already reported by
        // pobierz, skips the rest. The unzip batch file is created only after all three succeed.
        if (pobierz(PrefNet.allEuroLink, new File(Pref.getListaEuro()), "Plik " + Pref.listaEuro)
                && pobierz(PrefNet.tlistLink, new File(Pref.getListaTour()), "Plik " + Pref.listaTour)
                && pobierz(PrefNet.hisGorZip, new File(Pref.getSciezkaImport(Pref.listaHistoryZip)), "Plik " + Pref.listaHistoryZip)) {
            Files.createUnzipBat();
            komunikat("Pliki EGD pobrane do " + Pref.getSciezkaImport(""));
        }
    }

    // ---------------------------------------------------------------- pomocnicze

    private void komunikat(String tekst) {
        JOptionPane.showMessageDialog(this, tekst);
    }

    private void pokazTekst(String tytul, String tekst) {
        // The report goes in a scrolling, read-only text area so long texts fit in the message
        // dialog.
        javax.swing.JTextArea txt = new javax.swing.JTextArea(tekst, 25, 70);
        txt.setEditable(false);
        JOptionPane.showMessageDialog(this, new javax.swing.JScrollPane(txt), tytul, JOptionPane.INFORMATION_MESSAGE);
    }

    public static void start() {
        // Startup order: ExportSettings is constructed and the configuration loaded. Then the
        // import, HTML, players and JSON folders are created under the default directory (mkdirs
        // does nothing for folders that exist), and the PSG member list is imported.
        new ExportSettings();
        Config.LoadConfig();
        for (String folder : new String[]{Pref.sciezkaImport, Pref.sciezkaHTML, Pref.sciezkaPlayers, Pref.sciezkaJson})
            new File(Pref.KatalogDomyslny, folder).mkdirs();
        PrefPSG.importPSGmembersShort();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // start runs on the main thread before the window is created on the event dispatch thread.
        start();
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                JFrRankingPSG fr = new JFrRankingPSG();
                fr.setLocationRelativeTo(null);
                fr.setVisible(true);
            }
        });
    }

    // Variables declaration
    private javax.swing.JButton btSzukaj;
    private javax.swing.JComboBox<String> cbSort;
    private javax.swing.JComboBox<String> cbTryb;
    private javax.swing.JComboBox<String> cbWoj;
    /**
     * Shared with PrefNet.download and PrefPSG.DownloadPSGLicense, which receive it as an
     * argument.
     */
    private javax.swing.JProgressBar pgbPobieranie;
    /**
     * Shown only on the administration page, by a right click on a row.
     */
    private javax.swing.JPopupMenu pupListy;
    private javax.swing.JTable tblPlayers;
    private javax.swing.JTextArea txtStatus;
    private javax.swing.JTextField txtSzukaj;
    // End of variables declaration
}
