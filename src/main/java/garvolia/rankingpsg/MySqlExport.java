/*
 * Sends the ranking data held in memory to a local MySQL database, one table per static send_
 * method, over a connection from getLocalConnection. Each send_ method does the same steps: it
 * returns false on a null connection, turns autocommit off, writes every row with one statement,
 * commits, and reports failure as false. Some methods also show a warning dialog. Rows are bound
 * through parametry. The shared static counters tempi and tempstr record how far the last export
 * got, so a failure dialog can show the row count and the statement text.
 */
package garvolia.rankingpsg;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JOptionPane;

/**
 * Only static members; callers pass an open Connection into each send_ method, and
 * MySqlExportUpdate reuses these methods for full exports.
 */
public class MySqlExport {
    /**
     * Read only by getLocalConnection, which passes URL, user and password straight to
     * DriverManager.
     */
    static String mySQL_localURL = "jdbc:mysql://localhost:3306/rankingpsg?characterEncoding=utf8";
    static String mySQL_localUser = "ranking_user";
    static String mySQL_localPassword = "PASSWORD_PLACEHOLDER";
    
    /**
     * Passed as the ifUpdate or ifNew argument: false (INSERT_ALL) keeps a plain INSERT, true
     * (INSERT_NEW, DUPLICATE_UPDATE) appends the ON DUPLICATE KEY UPDATE clause, so existing keys
     * are rewritten instead of failing.
     */
    static final Boolean INSERT_ALL = false;
    static final Boolean INSERT_NEW = true; //duplicate_update TRUE == INSERT_NEW TRUE
    static final Boolean DUPLICATE_UPDATE = true; //true to duplicate update
    
    /**
     * Progress state shared across calls: send_Tournament and send_PlayerTour reset tempi to 0 and
     * count written rows, tempstr holds the last statement text, and their failure dialogs show
     * both.
     */
    private static int tempi;
    private static String tempstr;
    
    //wstawia wartości jako parametry polecenia SQL
    static PreparedStatement parametry(PreparedStatement ps, Object... v) throws SQLException {
        // JDBC indices start at 1, so v[0] fills the first '?'. Every call binds the same number
        // of values the statement declares, so each row overwrites all values from the previous
        // row.
        for (int i = 0; i < v.length; i++)
            ps.setObject(i + 1, v[i]);
        return ps;
    }
    
    //zaloguj się lokalnie
    public static Connection getLocalConnection() {
    //zwraca null przy błędzie
            try {
            // Any failure, such as a missing driver, a refused connection or a bad login, is
            // caught below and turned into null. Every send_ method checks for null first and
            // returns false.
            return DriverManager.getConnection(mySQL_localURL,mySQL_localUser,mySQL_localPassword);
        }
        catch(Exception x) {
            return null;
        }
    }
    
    //wpisz listę województw do bazy
    public static Boolean send_Wojewodztwo(Connection conn) {
        if (conn == null) return false;
        try {
            // With autocommit off, all rows of the table go out as one transaction. An exception
            // jumps to the catch and returns false before commit runs.
            conn.setAutoCommit(false);
            Statement stmt = conn.createStatement();
            //wojewodztw jest 17
            for (int i=1; i<18;i++) {
                // The id i and the name from ClubS.NazwaWoj are written straight into the SQL
                // text. The upsert clause rewrites only the name, so running this again on a
                // filled table still succeeds.
                String sql = "INSERT INTO wojewodztwo VALUES(" + Integer.toString(i) + ",'"
                        + ClubS.NazwaWoj(i, true) + "')";
                sql = sql + " ON DUPLICATE KEY UPDATE wojpl='" + ClubS.NazwaWoj(i, true) + "'";
                stmt.executeUpdate(sql);
            }
            conn.commit();
            stmt.close();
        }
        catch (Exception x) {
            return false;
        }
        return true;
    }
    
    //wpisz listę klubów do bazy
    public static Boolean send_Club(Connection conn,RankingInterface r, Boolean ifUpdate) {
        if (conn == null) return false;
        try {
            conn.setAutoCommit(false);
            String sql = "INSERT INTO clubs VALUES(?,?,?)";
            // Without this clause, a club whose key already exists makes executeUpdate throw, and
            // the whole call returns false.
            if (ifUpdate)
                sql = sql + " ON DUPLICATE KEY UPDATE clubpl=VALUES(clubpl),idwoj=VALUES(idwoj)";
            PreparedStatement stmt = conn.prepareStatement(sql);
            ArrayList<Club> alClubs = r.clubsList();
            ClubComparator clubComparator = new ClubComparator(ClubComparator.ABBR_ORDER);
            // Rows are inserted in abbreviation order; the list returned by clubsList is sorted in
            // place by Collections.sort.
            Collections.sort(alClubs, clubComparator);
            for (Club c: alClubs) {
                parametry(stmt, c.getAbbr(), c.getFullpl(), c.getIdWoj()).executeUpdate();
            }
            conn.commit();
            stmt.close();
        }
        catch (Exception x) {
            return false;
        }
        return true;
    }
    
    //wpisz listę zawodników do bazy
    public static Boolean send_Player(Connection conn,RankingInterface r) {
        if (conn == null) return false;
        try {
            conn.setAutoCommit(false);
            // Twelve placeholders, matched by the twelve values bound below. There is no upsert,
            // so any player already stored makes the call fail.
            PreparedStatement stmt = conn.prepareStatement("INSERT INTO player VALUES(?,?,?,?,?,?,?,?,?,?,?,?)");
            ArrayList<Player> alPlayers = r.playersList();
            PlayerComparator playerComparator = new PlayerComparator(PlayerComparator.NAME_ORDER);
            Collections.sort(alPlayers, playerComparator);
            for (Player p: alPlayers) {
                parametry(stmt, p.getIdEgd(), p.getNamePl(), p.getClub(), p.getGrade(), p.getGradeStr(false),
                        p.getGradeMax(), p.getGradeMaxStr(false), p.getGor(), p.getLastTour(), p.getLastTourAsDateExport(),
                        p.getCountry(), p.ifArchiwalnyInt()).executeUpdate();
            }
            conn.commit();
            stmt.close();
        }
        catch (Exception x) {
            return false;
        }
        return true;
    }
    
    //wpisz członkostwo zawodników w PSG do bazy
    public static Boolean send_PsgYear(Connection conn,RankingInterface r, Boolean ifUpdate) {
        if (conn == null) return false;
        String sql = "";
        try {
            conn.setAutoCommit(false);
            // The year is fixed in the SQL text, leaving two placeholders: the EGD id and the
            // membership flag as an int.
            sql = "INSERT INTO psgyear VALUES(?,2024,?)";
            //dodaj lub zmien, jesli istnieje taki wpis
            if (ifUpdate)
                sql = sql + " ON DUPLICATE KEY UPDATE ifmember=VALUES(ifmember)";
            PreparedStatement stmt = conn.prepareStatement(sql);
            ArrayList<Player> alPlayers = r.playersList();
            PlayerComparator playerComparator = new PlayerComparator(PlayerComparator.NAME_ORDER);
            Collections.sort(alPlayers, playerComparator);
            for (Player p: alPlayers) {
                parametry(stmt, p.getIdEgd(), p.ifPSGmemberInt());
                // Keeps the text of the statement as the driver renders it, so the warning dialog
                // shows the row that failed.
                sql = stmt.toString();
                stmt.executeUpdate();
            }
            conn.commit();
            stmt.close();
        }
        catch (Exception x) {
            JOptionPane.showMessageDialog(null, sql + " " + Integer.toString(tempi) + " " + x.getMessage(), "Coś nie wyszło", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }
    
    //wpisz listę turniejów do bazy
    public static Boolean send_Tournament(Connection conn, RankingFromEGD re) {
        if (conn == null) return false;
        try {
            conn.setAutoCommit(false);
            PreparedStatement stmt = conn.prepareStatement("INSERT INTO tournament VALUES(?,?,?,?,?,?,?,?)");
            ArrayList<Tournament> alTours = re.toursPL();
            // For example, if the sixth tournament fails, the dialog shows 5 and the text of the
            // sixth statement.
            tempi = 0;
            for (Tournament t: alTours) {
                // The string fields are trimmed before binding, so stray spaces around tour ids
                // and names do not reach the table.
                parametry(stmt, t.getTour().trim(), PrefDate.TourToDateExport(t.getTour()).trim(), t.getType(),
                        t.getParticipants(), t.getCountry().trim(), t.getCity().trim(), t.getDescription().trim(),
                        t.ifTourArchiveInt());
                tempstr = stmt.toString();
                
                stmt.executeUpdate();
                tempi++;
            }
            conn.commit();
            stmt.close();
        }
        catch (Exception x) {
            JOptionPane.showMessageDialog(null, Integer.toString(tempi) + " " + tempstr, "Coś nie wyszło", JOptionPane.WARNING_MESSAGE);
                
            return false;
        }
        return true;
    }
    
    //wpisz wyniki zawodników w turniejach do bazy (insert_new)
    public static Boolean send_PlayerTour(Connection conn, Boolean ifNew) {
        if (conn == null) return false;
        try {
            conn.setAutoCommit(false);
            String sql = "INSERT INTO playertour VALUES(?,?,?,?,?,?,?,?,?,?)";
            // The ifNew flag picks both the SQL and the source list: true upserts the short list
            // from getPlayerTourNewShort, false plain-inserts the full getPlayerTour list.
            if (ifNew) {
                sql = sql + " ON DUPLICATE KEY UPDATE tourdate=VALUES(tourdate),country=VALUES(country),";
                sql = sql + "rank=VALUES(rank),rank_str=VALUES(rank_str),";
                
                sql = sql + "win=VALUES(win),games=VALUES(games),gor1=VALUES(gor1),gor2=VALUES(gor2)";
            }
            PreparedStatement stmt = conn.prepareStatement(sql);
            ArrayList<PlayerTour> alPlayerTours;
            if (ifNew) alPlayerTours = RankingArrays.plStats.getPlayerTourNewShort();
            else alPlayerTours = RankingArrays.plStats.getPlayerTour();
            tempi = 0;

            for (PlayerTour pt: alPlayerTours) {
                // The rank is stored twice, as the number and as the text from PlayerS.IntToGrade.
                // The date is derived from the tour id by PrefDate.TourToDateExport.
                parametry(stmt, pt.getTour(), pt.getIdEgd(), PrefDate.TourToDateExport(pt.getTour()), pt.getCountry(),
                        pt.getRank(), PlayerS.IntToGrade(pt.getRank(),false), pt.getWin(), pt.getGames(), pt.getGorS(), pt.getGorF());
                tempstr = stmt.toString();
                stmt.executeUpdate();
                tempi++;
            }
            conn.commit();
            stmt.close();
        }
        catch (Exception x) {
            JOptionPane.showMessageDialog(null, Integer.toString(tempi) + " " + tempstr, "Coś nie wyszło", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }
    
    //wpisz opisy zmian rangi do bazy (update)
    public static Boolean send_PlayerRankComment(Connection conn) {
        if (conn == null) return false;
        try {
            conn.setAutoCommit(false);
            Statement stmt = conn.createStatement();
            // Checks 70 codes, 0 through 69. String.matches compares the whole string, so only
            // codes whose text is exactly "nie dotyczy" are skipped.
            for (int i=0;i<=69;i++) {
                if (!PrefCorrectRank.RankChangeTxt(i, false).matches("nie dotyczy")) {
                    String sql = "INSERT INTO playerrankcomment VALUES(" + Integer.toString(i)
                        + ",'" + PrefCorrectRank.RankChangeTxt(i, false) + "')";
                    sql = sql + " ON DUPLICATE KEY UPDATE comment='" + PrefCorrectRank.RankChangeTxt(i, false) + "'";
                    stmt.executeUpdate(sql);
                    tempi = i;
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
    
    //wpisz listę grup wybranych zawodników do bazy (insert_new)
    public static Boolean send_PlayerRank(Connection conn,RankingInterface r) {
        if (conn == null) return false;
        try {
            conn.setAutoCommit(false);
            PreparedStatement stmt = conn.prepareStatement("INSERT INTO playerrank VALUES(?,?,?,?)");
            ArrayList<Player> alPlayers = r.playersList();
            PlayerComparator playerComparator = new PlayerComparator(PlayerComparator.NAME_ORDER);
            Collections.sort(alPlayers, playerComparator);
            for (Player p: alPlayers) {
                // Writes 41 rows per player, for i from -30 to 10. For example, 200 players give
                // 8200 rows. The fourth value comes from PrefCorrectRank.getRankChangeStatus for
                // that player and i.
                for (int i=-30;i<=10; i++) {
                    parametry(stmt, p.getIdEgd(), i, PlayerS.IntToGrade(i, false),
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

}
