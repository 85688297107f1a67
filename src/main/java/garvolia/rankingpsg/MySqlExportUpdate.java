/*
 * Updates an existing MySQL copy of the ranking with upserts, and runs the export sequences that
 * call these methods and the MySqlExport methods in a fixed order. Short and All wrappers choose a
 * list of ids from RankingArrays and pass it to a generic method. That method looks up each object
 * by id and binds it through MySqlExport.parametry in one committed transaction. send_All,
 * send_Update and send_ClearUpdate each close the connection when done, so a connection serves one
 * sequence only.
 */
package garvolia.rankingpsg;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.JOptionPane;

public class MySqlExportUpdate {
    
    //wpisz listę turniejów do bazy  short (update)
    public static Boolean send_TournamentUpShort(Connection conn, RankingFromEGD re) {
        // Only the tour ids from RankingArrays.getNewTourList are sent, not every tournament in
        // re.
        ArrayList<String> alTours = RankingArrays.getNewTourList();
        return(send_TournamentUp(conn, re, alTours));
    }
    //wpisz listę turniejów do bazy  (update)
    public static Boolean send_TournamentUp(Connection conn, RankingFromEGD re, ArrayList<String> alTours) {
        if (conn == null) return false;
        try {
            conn.setAutoCommit(false);
            // On a duplicate key, every column except the first (the tour id) is replaced with the
            // new values.
            PreparedStatement stmt = conn.prepareStatement("INSERT INTO tournament VALUES(?,?,?,?,?,?,?,?)"
                    + " ON DUPLICATE KEY UPDATE tourdate=VALUES(tourdate),type=VALUES(type),participants=VALUES(participants),"
                    + "country=VALUES(country),city=VALUES(city),description=VALUES(description),tourarch=VALUES(tourarch)");
            Tournament t;
            for (String s: alTours) {    
                // The tournament object is looked up in re by its id for each listed string.
                t = re.getTourById(s);
                
                // Unlike MySqlExport.send_Tournament, only the tour id is trimmed here; date,
                // country, city and description are bound as returned.
                MySqlExport.parametry(stmt, t.getTour().trim(), PrefDate.TourToDateExport(t.getTour()), t.getType(),
                        t.getParticipants(), t.getCountry(), t.getCity(), t.getDescription(), t.ifTourArchiveInt()).executeUpdate();
            }
            conn.commit();
            stmt.close();
        }
        catch (Exception x) {
            return false;
        }
        return true;
    }
    
    //wpisz listę zawodników do bazy ale tylko tych, co zagrali (update)
    public static Boolean send_PlayerUpShort(Connection conn, RankingInterface r) {
        // The short variant sends only the ids from RankingArrays.getZagralList.
        ArrayList<String> alPlayers = RankingArrays.getZagralList();
        return send_PlayerUp(conn, r, alPlayers);
    }
    //wpisz wszystkich zawodników do bazy (update)
    public static Boolean send_PlayerUpAll(Connection conn,RankingInterface r) {
        // The All variant sends every id from RankingArrays.getWszyscyBezBlack.
        ArrayList<String> alPlayers = RankingArrays.getWszyscyBezBlack();
        return send_PlayerUp(conn, r, alPlayers);
    }    
    //wpisz listę zawodników do bazy (update)
    public static Boolean send_PlayerUp(Connection conn,RankingInterface r,ArrayList<String> alPlayers) {
        if (conn == null) return false;
        // Holds the last statement text for the warning dialog; it is local, unlike the static
        // tempstr in MySqlExport.
        String tempstr = "";
        try {
            conn.setAutoCommit(false);
            // Same twelve columns as MySqlExport.send_Player, but each existing id gets all other
            // columns rewritten instead of failing.
            PreparedStatement stmt = conn.prepareStatement("INSERT INTO player VALUES(?,?,?,?,?,?,?,?,?,?,?,?)"
                    + " ON DUPLICATE KEY UPDATE namepl=VALUES(namepl),club=VALUES(club),"
                    + "rank=VALUES(rank),rank_str=VALUES(rank_str),rankmax=VALUES(rankmax),rankmax_str=VALUES(rankmax_str),"
                    + "gor=VALUES(gor),lasttour=VALUES(lasttour),lasttour_date=VALUES(lasttour_date),"
                    + "country=VALUES(country),playerarch=VALUES(playerarch)");
            Player p;
            for (String s :alPlayers) { 
                p = r.getPlayerById(s);

                MySqlExport.parametry(stmt, p.getIdEgd(), p.getNamePl(), p.getClub(), p.getGrade(), p.getGradeStr(false),
                        p.getGradeMax(), p.getGradeMaxStr(false), p.getGor(), p.getLastTour(), p.getLastTourAsDateExport(),
                        p.getCountry(), p.ifArchiwalnyInt());
                tempstr = stmt.toString();
                stmt.executeUpdate();
            }
            conn.commit();
            stmt.close();
        }
        catch (Exception x) {
            JOptionPane.showMessageDialog(null, tempstr, "Coś nie wyszło z PlayerUp", JOptionPane.WARNING_MESSAGE);
                
            return false;
        }
        return true;
    }
    
    //wpisz listę grup aktualnie wybranych zawodników do bazy (update) ; wszyscy bez czarnej
    public static Boolean send_PlayerRankUpAll(Connection conn,RankingInterface r) {
        ArrayList<String> alPlayers = RankingArrays.getWszyscyBezBlack();
        return send_PlayerRankUp(conn, r, alPlayers);
    }
    //wpisz listę grup aktualnie wybranych zawodników do bazy (update); short
    public static Boolean send_PlayerRankUpShort(Connection conn,RankingInterface r) {
        ArrayList<String> alPlayers = RankingArrays.getZagralList();
        return send_PlayerRankUp(conn, r, alPlayers);
    }
    //wpisz listę grup wybranych zawodników do bazy (update)
    public static Boolean send_PlayerRankUp(Connection conn,RankingInterface r, ArrayList<String> alPlayers) {
        if (conn == null) return false;
        try {
            conn.setAutoCommit(false);
            // On a duplicate key only idcomment changes; the stored grade text from the first
            // insert is kept.
            PreparedStatement stmt = conn.prepareStatement("INSERT INTO playerrank VALUES(?,?,?,?)"
                    + " ON DUPLICATE KEY UPDATE idcomment=VALUES(idcomment)");
            Player p;
            for (String s: alPlayers) {
                p = r.getPlayerById(s);
                // The same 41 rows per player as in MySqlExport.send_PlayerRank, for i from -30 to
                // 10.
                for (int i=-30;i<=10; i++) {
                    MySqlExport.parametry(stmt, p.getIdEgd(), i, PlayerS.IntToGrade(i, false),
                            PrefCorrectRank.getRankChangeStatus(p, i, 0)).executeUpdate();
                }
            }
            conn.commit();
            stmt.close();
        }
        catch (Exception x) {
            return false;
        }
        return true;
    }
    
    /**
     * Fills lookup tables (wojewodztwo, playerrankcomment) before clubs and playerrank, whose
     * idwoj and idcomment values refer to them. All eight calls run even when an earlier one
     * fails, because each result is stored before they are combined.
     */
    public static Boolean send_All(Connection conn, RankingInterface r, RankingFromEGD re) throws Exception {
        Boolean b1 = MySqlExport.send_Wojewodztwo(conn);
        Boolean b2 = MySqlExport.send_PlayerRankComment(conn);
        Boolean b3 = MySqlExport.send_Tournament(conn, re);
        Boolean b4 = MySqlExport.send_Club(conn,r, MySqlExport.INSERT_ALL);
        Boolean b5 = MySqlExport.send_Player(conn,r);
        Boolean b6 = MySqlExport.send_PlayerRank(conn,r);
        Boolean b7 = MySqlExport.send_PsgYear(conn, r, MySqlExport.INSERT_ALL);
        Boolean b8 = MySqlExport.send_PlayerTour(conn, MySqlExport.INSERT_ALL);
        // Closed here, so the caller's connection cannot be used again after this returns.
        conn.close();
        return (b1 && b2 && b3 && b4 && b5 && b6 && b7 && b8);
    }
    
    /**
     * Same order as send_All, but tournaments, players and player ranks are limited to the short
     * lists and sent as upserts. Clubs, membership and player-tour rows also use the upsert flag.
     */
    public static Boolean send_Update(Connection conn, RankingInterface r, RankingFromEGD re) throws Exception {
        Boolean b1 = MySqlExport.send_Wojewodztwo(conn);
        Boolean b2 = MySqlExport.send_PlayerRankComment(conn);
        Boolean b3 = send_TournamentUpShort(conn,re);
        Boolean b4 = MySqlExport.send_Club(conn,r, MySqlExport.DUPLICATE_UPDATE);
        Boolean b5 = send_PlayerUpShort(conn,r);
        Boolean b6 = send_PlayerRankUpShort(conn,r);
        Boolean b7 = MySqlExport.send_PsgYear(conn,r, MySqlExport.DUPLICATE_UPDATE);
        Boolean b8 = MySqlExport.send_PlayerTour(conn, MySqlExport.INSERT_NEW);
        // The dialog lists the eight flags in call order, so a false marks the table that failed.
        if (!b1 || !b2 || !b3 || !b4 || !b5 || !b6 || !b7 || !b8) {
            String s = "Coś nie wyszło z MySql:" + b1 + " " + b2 + " " + b3 + " " + b4 + " " + b5 + " " + b6 + " " + b7 + " " + b8;
            JOptionPane.showMessageDialog(null, s , "Uwaga!", JOptionPane.WARNING_MESSAGE);
        }
        conn.close();
        return (b1 && b2 && b3 && b4 && b5 && b6 && b7 && b8);
    }
  
    public static Boolean send_ClearUpdate(Connection conn,RankingInterface r, RankingFromEGD re) throws Exception {
        Boolean b1;
        Boolean b2;
        try {
                conn.setAutoCommit(false);
                Statement stmt = conn.createStatement();
                //wyczyść wszystkie tabele
                stmt.executeUpdate("DELETE FROM playertour");
                stmt.executeUpdate("DELETE FROM psgyear");
                stmt.executeUpdate("DELETE FROM playerrank");
                stmt.executeUpdate("DELETE FROM player");
                stmt.executeUpdate("DELETE FROM clubs");
                stmt.executeUpdate("DELETE FROM tournament");
                stmt.executeUpdate("DELETE FROM playerrankcomment");
                stmt.executeUpdate("DELETE FROM wojewodztwo");
                // With autocommit off, the deletes stay pending until the first commit inside
                // send_All, which commits them together with the wojewodztwo rows.
                b1 = true;
                b2 = send_All(conn,r, re);
            }
            catch (Exception x) { 
                // A failure in any delete, or an exception thrown by send_All, ends the whole call
                // as false.
                b1 = false;
                b2 = false;
            }
        conn.close();
        return (b1 && b2);
    }

}
