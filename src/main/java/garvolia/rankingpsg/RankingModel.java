/*
 * Fills Swing table models with player rows, from a ranking source or from a pairing program's
 * tournament players, sorted by a comparator built from an int and filtered by a numeric mode.
 * PlayersModel sorts the list, passes each player through warunekTryb and writes the accepted ones
 * with setPlayersValue, which picks the cell layout from the table's column count (4, 6 or 9).
 * PlayerRankToShort later enriches rows already in a table with grade and rating looked up in the
 * ranking source. The static ID_WOJEWODZTWA is read by the region filters and the region labels,
 * so it must be set before those modes are used. Also a wrapping text search that selects and
 * scrolls to a matching row, and two cell renderers.
 */
package garvolia.rankingpsg;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class RankingModel{
    
  
    /**
     * Column indices of the 4- and 6-column layouts; ID to RANK are shared by both, and
     * setPlayersValue chooses the layout from getColumnCount.
     */
    public final static int ID_COL  =0;
    public final static int NAME_COL=1;
    public final static int CLUB_COL=2;
    public final static int RANK_COL=3;
    public final static int RATING_COL6=4;
    public final static int LICENSE_COL6=5;
    /**
     * Has the same index as LICENSE_COL6, so both names address the sixth column.
     */
    public final static int PLUSMINUS_COL6=5;
    
    /**
     * Column indices of the 9-column layout, where column 0 holds a running position number.
     */
    public final static int LP_COL9=0;
    public final static int ID_COL9=1;
    public final static int NAME_COL9=2;
    public final static int CLUB_COL9=3;
    public final static int RANK_COL9=4;
    public final static int RATING_COL9=5;
    public final static int NTOUR_COL9=6;
    public final static int LASTTOUR_COL9=7;
    public final static int DIFF_COL9=8;
    
    /**
     * Filter modes passed as tryb: warunekTryb decides whether a player gets a row and stringTryb
     * gives the mode's label; a value with no case in either switch keeps every player and is
     * labelled "wszyscy".
     */
    public final static int TRYB_ALL=0;
    public final static int TRYB_WHITE=1;
    public final static int TRYB_FOREIGN=2;
    public final static int TRYB_SPADSAM=3;
    public final static int TRYB_ACTIVE=4;
    public final static int TRYB_ZAGRAL=5;
    public final static int TRYB_AWANS=6;
    public final static int TRYB_DEBIUT=7;
    public final static int TRYB_CHECK=8;
    public final static int TRYB_CUSTOM=9;
    public final static int TRYB_ACTIVE_FORALL=10;
    public final static int TRYB_ARCHIVE_FORALL=11;
    public final static int TRYB_NOTARCHIVE_FORALL=12;
    public final static int TRYB_WOJEWODZTWO_FORALL=13;
    public final static int TRYB_ALL_FORALL=14;
    public final static int TRYB_NOLICENSE_FORALL=15;
    public final static int TRYB_NOLICENSE_ACTIVE_FORALL=16;
    public final static int TRYB_PSG_FORALL=17;
    public final static int TRYB_ZAGRAL_NEW=18;
    public final static int TRYB_WYLACZENIE_ACTIVE=19;
    public final static int TRYB_WYLACZENIE_ACTIVE_FORALL=20;
    public final static int TRYB_WYLACZENIE_FORALL=21;
   
    
    //ustawienia
    public static int ID_WOJEWODZTWA;
    public static int TRYB_WYBRANY;

    /**
     * Returns the table's own model rewritten in place, not a new one, or null after a warning
     * dialog when the player list cannot be loaded; the loaded list itself is sorted in place.
     */
    public static TableModel PlayersModel(JTable tabela, RankingInterface r, int tryb, int playersSort){
       //wybieranie listy graczy
        ArrayList<Player> playersList;
       try{
      // Any exception from loading the list, not only a specific one, leads to the dialog and the
      // null result.
      playersList=r.playersList();
        } catch(Exception ex){JOptionPane.showMessageDialog(null, "Lista graczy nie została prawidłowo załadowana!", "Uwaga!", JOptionPane.WARNING_MESSAGE);
        return null;}
       
       // The table must carry a DefaultTableModel; any other model makes this cast throw
       // ClassCastException out of the method.
       DefaultTableModel model=(DefaultTableModel)tabela.getModel();
       
       //sortowanie listy
       PlayerComparator playerComparator=new PlayerComparator(playersSort);
       // Collections.sort is stable, so players the comparator treats as equal keep the order
       // playersList returned them in.
       Collections.sort(playersList, playerComparator);
       
       // The model is emptied and sized for the whole list first, so setValueAt is always in range
       // and a cell no row writes stays empty. It is then cut to the rows that passed the filter.
       model.setRowCount(0);
       model.setRowCount(playersList.size());
       // licz is both the next row to write and, after the loop, the number of accepted players.
       // Example: 5 players of which 3 pass the filter fill rows 0 to 2, and setRowCount(3) then
       // drops rows 3 and 4.
       int licz=0;
       for (Player p : playersList){
           if (!warunekTryb(r, p, tryb)) {continue;} 
           
           // setPlayersValue returns the same model object it was given, so this assignment does
           // not replace the table's model.
           model=setPlayersValue(model, r, p, licz, tryb);
           licz++;
       }
       model.setRowCount(licz);
        
       return model;
    }
     /**
      * Same pattern for tournament players, without a filter and always writing only the four ID
      * to RANK columns. The model is not emptied first: setRowCount keeps existing rows up to the
      * new count, so columns beyond the fourth keep whatever they held before.
      */
     public static TableModel PlayerShortModel(JTable tabela, PairingProgram pp, int playersSort){
       //wybieranie listy graczy
       ArrayList<PlayerShort> playersList;
       try{
      playersList=pp.playersShort();
        } catch(Exception ex){JOptionPane.showMessageDialog(null, "Lista graczy turniejowych nie została prawidłowo załadowana!", "Uwaga!", JOptionPane.WARNING_MESSAGE);
        return null;}
       
       DefaultTableModel model=(DefaultTableModel)tabela.getModel();
       
       //sortowanie listy
       PlayerShortComparator playerShortComparator=new PlayerShortComparator(playersSort);
       Collections.sort(playersList, playerShortComparator);
       
       model.setRowCount(playersList.size());
       int line=0;
       for (PlayerShort ps : playersList){
           
           model.setValueAt(ps.getIdEgd(), line, ID_COL);
           model.setValueAt(ps.getName(), line, NAME_COL);
           model.setValueAt(ps.getClub(), line, CLUB_COL);
           // The rank is stored as an int and shown as a grade string converted by
           // PlayerS.IntToGradeS.
           model.setValueAt(PlayerS.IntToGradeS(ps.getRank()), line, RANK_COL);
          
           line++;
       }
      
       return model;
    }
    /**
     * Walks rows already in the table and fills columns 4 to 6 with the ranking's grade, its
     * rating and a comparison of the table's rank with that grade, so the table needs at least 7
     * columns. A null ranking source returns null without touching the table.
     */
    public static TableModel PlayerRankToShort(JTable tabela, RankingInterface r) {
        if (r==null) return null;
        //aktualizowanie do playershort
        int rankPSG_COL=4;
        int Gor_COL=5;
        int Compare_COL=6;

        DefaultTableModel model = (DefaultTableModel) tabela.getModel();
        for (int i = 0; i < model.getRowCount(); i++) {
            String idegd=model.getValueAt(i, ID_COL).toString();
            String name=model.getValueAt(i, NAME_COL).toString();
            String club=model.getValueAt(i, CLUB_COL).toString();
            String rank=model.getValueAt(i, RANK_COL).toString();
            try {
            // Matching by EGD id comes first; with the non-short-circuit & the lookup still runs
            // when the id is empty. Any exception in a row is swallowed by the empty catch below,
            // leaving that row partly written and moving on to the next one.
            if (idegd!=null & !idegd.equals("") & r.getPlayerById(idegd)!=null) {        
                model.setValueAt(PlayerS.IntToGradeS(r.getPlayerById(idegd).getGrade()), i, rankPSG_COL);
                model.setValueAt(r.getPlayerById(idegd).getGor(), i, Gor_COL);
                model.setValueAt(PlayerS.RankCompare(rank, PlayerS.IntToGradeS(r.getPlayerById(idegd).getGrade())), i, Compare_COL);
            } else if (r.getPlayerByName(name)!=null) {
                Player p=r.getPlayerByNameClub(name, club);  
                model.setValueAt(p.getIdEgd(), i, ID_COL);
                model.setValueAt(p.getGradeStrS(), i, rankPSG_COL);
                model.setValueAt(p.getGor(), i, Gor_COL);
                model.setValueAt(PlayerS.RankCompare(rank, p.getGradeStrS()), i, Compare_COL);
            } else {
                // No match leaves grade and rating empty and puts "-" in the comparison column, a
                // value KolorRenderer paints white.
                model.setValueAt("", i, rankPSG_COL);
                model.setValueAt("", i, Gor_COL);
                model.setValueAt("-", i, Compare_COL);
            }
            
            } catch (Exception x) {}
        }
        return model;
    }
    
    /**
     * Writes one player into row line using the layout that matches the model's column count; a
     * table with any other count gets no cells written, yet PlayersModel still counts the row, so
     * it stays blank.
     */
    private static DefaultTableModel setPlayersValue(DefaultTableModel model, RankingInterface r, Player p, int line, int tryb) {
        //4 columns
        if (model.getColumnCount()==4) {
            model.setValueAt(p.getIdEgd(), line, ID_COL);
            model.setValueAt(p.getNamePl(), line, NAME_COL);
            try{
            // If the club lookup or getFullpl throws, the catch writes the raw club value from the
            // player instead of the full name.
            Club cl=r.getClubById(p.getClub());
            model.setValueAt(cl.getFullpl(), line, CLUB_COL);
            } catch(Exception ex){model.setValueAt(p.getClub(), line, CLUB_COL);}
            model.setValueAt(p.getGradeStrS(), line, RANK_COL);
          
        //6 columns
        } else if (model.getColumnCount()==6) {
            model.setValueAt(p.getIdEgd(), line, ID_COL);
            model.setValueAt(p.getNamePl(), line, NAME_COL);
            try{
            Club cl=r.getClubById(p.getClub());
            model.setValueAt(cl.getFullpl(), line, CLUB_COL);
            } catch(Exception ex){model.setValueAt(p.getClub(), line, CLUB_COL);}
            model.setValueAt(p.getGradeStrS(), line, RANK_COL);
            model.setValueAt(p.getGor(), line, RATING_COL6);
            // In TRYB_ZAGRAL_NEW the sixth column shows getDiffNew in place of the license value.
            if (tryb==TRYB_ZAGRAL_NEW) {
            model.setValueAt(p.getDiffNew(), line, LICENSE_COL6);
            }
            else {
            model.setValueAt(PrefPSG.getLicencjaPSGmodel(p), line, LICENSE_COL6);
            }
        //9 columns
        } else if (model.getColumnCount()==9) {
            // The position is line+1, so numbering follows the sorted and filtered order: the
            // first accepted player gets "1" whatever its place in the full list.
            model.setValueAt(Integer.toString(line+1), line, LP_COL9);
            model.setValueAt(p.getIdEgd(), line, ID_COL9);
            model.setValueAt(p.getNamePl(), line, NAME_COL9);
            // One try covers both the club name and the tournament count; if either throws, the
            // rest of the block is skipped and, unlike the other layouts, no raw club value is
            // written.
            try{
            Club cl=r.getClubById(p.getClub());
            model.setValueAt(cl.getFullpl(), line, CLUB_COL9);
            
                // The tournament count comes from the plStats history when it is loaded, otherwise
                // from the player itself.
                if (RankingArrays.plStats==null) {model.setValueAt(p.getNTour(), line, NTOUR_COL9);}
                else {model.setValueAt(RankingArrays.plStats.getPlayerHistoryById(p.getIdEgd()).getNTour(), line, NTOUR_COL9);
                }
            }catch(Exception x){}
            
            model.setValueAt(PlayerS.IntToGrade(p.getGrade(), true), line, RANK_COL9);
            // Rating and the ZagroTourToStr suffix share one cell, joined by a space.
            model.setValueAt(p.getGor()+" "+PlayerS.ZagroTourToStr(p), line, RATING_COL9);
            model.setValueAt(p.getLastTour(), line, LASTTOUR_COL9);
            // The difference is shown only for players on the "zagral" list; all others get an
            // empty cell.
            if (RankingArrays.ifZagrallist(p.getIdEgd())) {
                model.setValueAt(p.getDiff(), line, DIFF_COL9);
            } else {
                model.setValueAt("", line, DIFF_COL9);
            }
        }
        
        return model;
    }
    
  
    
    /**
     * Maps each mode to one predicate on the player; the & operators are non-short-circuit, so
     * every part is evaluated. Any exception shows a dialog and rejects that player, so a failing
     * source can show one dialog per player.
     */
    private static boolean warunekTryb(RankingInterface r, Player p, int tryb) {
        
        try {
        switch (tryb) {
            
            case TRYB_ALL:
                return true;
            case TRYB_SPADSAM:
                return r.ifSpadsam(p.getIdEgd());
            case TRYB_WHITE:
                return r.ifWhite(p.getIdEgd());
            case TRYB_FOREIGN:
                return r.ifForeign(p.getIdEgd());
            case TRYB_ACTIVE:
                return PlayerS.ActivePlayer(p, r.ifWhite(p.getIdEgd()));
            case TRYB_ZAGRAL:
                return RankingArrays.ifZagrallist(p.getIdEgd());
            case TRYB_AWANS:
                return RankingArrays.ifAwanslist(p.getIdEgd());
            case TRYB_DEBIUT:
                return RankingArrays.ifDebiutlist(p.getIdEgd());
            case TRYB_CHECK:
                return RankingArrays.ifCheckplayerslist(p.getIdEgd());
            case TRYB_CUSTOM:
                return RankingArrays.ifCustomplayer(p.getIdEgd());
            case TRYB_ACTIVE_FORALL:
                // Region modes combine list membership with ifIdWojMatch against ID_WOJEWODZTWA.
                return RankingArraysForAll.ifActiveList(p.getIdEgd()) & p.ifIdWojMatch(ID_WOJEWODZTWA);
            case TRYB_ARCHIVE_FORALL:
                // The archive mode is the exact complement of TRYB_NOTARCHIVE_FORALL within the
                // same region.
                return !RankingArraysForAll.ifWszyscyBezArchive(p.getIdEgd()) & p.ifIdWojMatch(ID_WOJEWODZTWA);
            case TRYB_NOTARCHIVE_FORALL:
                return RankingArraysForAll.ifWszyscyBezArchive(p.getIdEgd()) & p.ifIdWojMatch(ID_WOJEWODZTWA);
            case TRYB_WOJEWODZTWO_FORALL:
                return p.ifIdWojMatch(ID_WOJEWODZTWA);
            case TRYB_ALL_FORALL:
                return p.ifIdWojMatch(ID_WOJEWODZTWA);
            case TRYB_NOLICENSE_FORALL:
                return p.ifNoLicense() & p.ifIdWojMatch(ID_WOJEWODZTWA);
            case TRYB_NOLICENSE_ACTIVE_FORALL:
                return p.ifNoLicense() & RankingArraysForAll.ifActiveList(p.getIdEgd()) & p.ifIdWojMatch(ID_WOJEWODZTWA);
            case TRYB_PSG_FORALL:
                // These last modes check only the player's own flags and ignore ID_WOJEWODZTWA.
                return p.ifPSGmember();
            case TRYB_ZAGRAL_NEW:
                return p.ifZagralNew();
            case TRYB_WYLACZENIE_ACTIVE:
                return p.ifWylaczenieAktywne();
            case TRYB_WYLACZENIE_ACTIVE_FORALL:
                return p.ifWylaczenieAktywne();
            case TRYB_WYLACZENIE_FORALL:
                return p.ifWylaczenie();
             
            default:
                return true;
                
        }
        } catch (Exception x) {
            JOptionPane.showMessageDialog(null, "Coś nie wyszło z trybem w modelu!");
            return false;
        }
    }
     
    /**
     * Region labels append the region name from ClubS.NazwaWoj for ID_WOJEWODZTWA. TRYB_ZAGRAL_NEW
     * has no case here and falls to the default "wszyscy".
     */
    public static String stringTryb(int tryb) {
        switch (tryb) {
            case TRYB_ALL:
                return "Wszyscy";
            case TRYB_ACTIVE:
                return "Aktywni";
            case TRYB_AWANS:
                return "Awansowali";
            case TRYB_CHECK:
                return "Do sprawdzenia";
            case TRYB_CUSTOM:
                return "Wybrana lista";
            case TRYB_DEBIUT:
                return "Debiutanci";
            case TRYB_FOREIGN:
                return "Foreign Lista";
            case TRYB_WHITE:
                return "Biała Lista";
            case TRYB_SPADSAM:
                return "Samospadek";
            case TRYB_ZAGRAL:
                return "Zagrali";
            case TRYB_ACTIVE_FORALL:
                return "Aktywni uczestnicy systemu "+ClubS.NazwaWoj(ID_WOJEWODZTWA, true);
            case TRYB_ARCHIVE_FORALL:
                return "Gracze archiwalni (poza EGD) "+ClubS.NazwaWoj(ID_WOJEWODZTWA, true);
            case TRYB_NOTARCHIVE_FORALL:
                return "Gracze obecni w bazie EGD "+ClubS.NazwaWoj(ID_WOJEWODZTWA, true);
            case TRYB_WOJEWODZTWO_FORALL:
                return "Wybrane województwo "+ClubS.NazwaWoj(ID_WOJEWODZTWA, true);
            case TRYB_NOLICENSE_FORALL:
                return "Brak członkostwa w PSG (GoR >1050) "+ClubS.NazwaWoj(ID_WOJEWODZTWA, true);
            case TRYB_NOLICENSE_ACTIVE_FORALL:
                return "Brak członkostwa w PSG - aktywni (GoR >1050) "+ClubS.NazwaWoj(ID_WOJEWODZTWA, true);
            case TRYB_PSG_FORALL:
                return "Członkowie PSG "+ClubS.NazwaWoj(ID_WOJEWODZTWA, true);
            case TRYB_WYLACZENIE_ACTIVE:
                return "Wyłączeni na 12 miesięcy z obowiązku bycia w PSG dla udziału w turniejach rankingowych";
            case TRYB_WYLACZENIE_ACTIVE_FORALL:
                return "Wyłączeni na 12 miesięcy z obowiązku bycia w PSG dla udziału w turniejach rankingowych";
            case TRYB_WYLACZENIE_FORALL:
                return "Wyłączeni na 12 miesięcy z obowiązku bycia w PSG oraz 36+ miesięcy od ostatniego turnieju";
                
            default:
                return "wszyscy";
        }

    }
    
    
    /**
     * Case-insensitive, ASCII-folded substring search in one column, starting below the selected
     * row and wrapping to the top. Example: 10 rows with row 7 selected start at 8 and check 8, 9,
     * 0, …, 7; with no selection getSelectedRow is -1, so the search starts at 0. An empty query
     * only clears the selection.
     */
    public static void TableSearch(JTable tabela, int kolumna, String strSearch) {
        if (strSearch.length()==0) {tabela.clearSelection(); return;}
        TableModel model=tabela.getModel();
        strSearch=PrefStr.forceToASCII(strSearch.toLowerCase());
        int rowNumber=-1;
        int startRow=tabela.getSelectedRow()+1;
        int nbRows=model.getRowCount();
        //szukanie od wiersza za zaznaczonym, z powrotem na początek tabeli
        for(int iR=0;iR<nbRows;iR++) {
            // The modulo gives the wrap-around; with zero rows the loop does not run, so no
            // division by zero happens and the not-found dialog is shown.
            int row=(startRow+iR)%nbRows;
            // Cells in the searched column must be Strings for this cast.
            String str=(String)model.getValueAt(row, kolumna);
            str=PrefStr.forceToASCII(str.toLowerCase());
            if (str.contains(strSearch)) {
                rowNumber=row;
                break;
            }
        }
        tabela.clearSelection();
        if (rowNumber==-1) {
            JOptionPane.showMessageDialog(null, "Gracz o podanym nazwisku nie został znaleziony w tabeli", "Uwaga!", JOptionPane.ERROR_MESSAGE);
        } else {
           //-----------ustawienie kursora w wybranym wierszu tab.
           tabela.setRowSelectionAllowed(true);
           tabela.clearSelection();
           tabela.addRowSelectionInterval(rowNumber, rowNumber);
           // The row's rectangle at column 0 is scrolled into view so the selected match is
           // visible.
           Rectangle rect = tabela.getCellRect(rowNumber, 0, true);
           tabela.scrollRectToVisible(rect);
        } 
        tabela.repaint();
     }
    
    /**
     * Picks the message from a substring of the table name: "layer" matches Player or player,
     * "lub" matches Club or club, anything else gets the generic text.
     */
    private static void SearchNotFound(String TableName) {
        if (TableName.contains("layer")) {
            JOptionPane.showMessageDialog(null, "Gracz o podanym nazwisku nie został znaleziony w tabeli", "Uwaga!", JOptionPane.ERROR_MESSAGE);
        } else if (TableName.contains("lub")) {
            JOptionPane.showMessageDialog(null, "Klub o podanej nazwie nie został znaleziony w tabeli", "Uwaga!", JOptionPane.ERROR_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(null, "Element o podanej nazwie nie został znaleziony w tabeli", "Uwaga!", JOptionPane.ERROR_MESSAGE);
        }
            
    }
    
    /**
     * Colours a cell by its text, checking "-" before "0": "-" gives white, otherwise "0" gives
     * green, otherwise yellow, so "-10" is white. Foreground equals background, so the text itself
     * is not readable.
     */
    @SuppressWarnings("serial")
    public static class KolorRenderer extends DefaultTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column) {
            Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            if (value.toString().contains("-")) {
                cell.setBackground(Color.white);
                cell.setForeground(Color.white);
            } else if (value.toString().contains("0")) {
                cell.setBackground(Color.green);
                cell.setForeground(Color.green);
            } else {
                cell.setBackground(Color.yellow);
                cell.setForeground(Color.yellow);
            }
            return cell;
        }
    }
    
    /**
     * Default rendering with blue text, also for selected cells.
     */
    @SuppressWarnings("serial")
    public static class BlueRenderer extends DefaultTableCellRenderer {

        public BlueRenderer() {
            super();
        }

        @Override
        public Component getTableCellRendererComponent(JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column) {
            Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            c.setForeground(Color.blue);
            return c;
        }
    }
    
}
