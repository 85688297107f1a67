package garvolia.rankingpsg;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JOptionPane;

public class MySqlExport {
    static String mySQL_localURL = "jdbc:mysql://localhost:3306/rankingpsg?characterEncoding=utf8";
    static String mySQL_localUser = "ranking_user";
    static String mySQL_localPassword = "PASSWORD_PLACEHOLDER";
    
    static final Boolean INSERT_ALL = false;
    static final Boolean INSERT_NEW = true; //duplicate_update TRUE == INSERT_NEW TRUE
    static final Boolean DUPLICATE_UPDATE = true; //true to duplicate update
    
    private static int tempi;
    private static String tempstr;
    
    //zamienia tekst na bezpieczną treść literału SQL w apostrofach
    static String sqlText(String s) {
        return String.valueOf(s).replace("\\", "\\\\").replace("'", "''");
    }
    
    //zaloguj się lokalnie
    public static Connection getLocalConnection() {
    //zwraca null przy błędzie
            try {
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
            conn.setAutoCommit(false);
            Statement stmt = conn.createStatement();
            //wojewodztw jest 17
            for (int i=1; i<18;i++) {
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
            Statement stmt = conn.createStatement();
            ArrayList<Club> alClubs = r.clubsList();
            ClubComparator clubComparator = new ClubComparator(1);
            Collections.sort(alClubs, clubComparator);
            for (Club c: alClubs) {
                String sql = "INSERT INTO clubs VALUES('" + c.getAbbr() + "','" + sqlText(c.getFullpl()) + "',"
                        + Integer.toString(c.getIdWoj()) + ")";
                if (ifUpdate)
                    sql = sql + " ON DUPLICATE KEY UPDATE clubpl='" + sqlText(c.getFullpl()) + "',idwoj=" + c.getIdWoj();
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
    
    //wpisz listę zawodników do bazy
    public static Boolean send_Player(Connection conn,RankingInterface r) {
        if (conn == null) return false;
        try {
            conn.setAutoCommit(false);
            Statement stmt = conn.createStatement();
            ArrayList<Player> alPlayers = r.playersList();
            PlayerComparator playerComparator = new PlayerComparator(2);
            Collections.sort(alPlayers, playerComparator);
            for (Player p: alPlayers) {
                String sql = "INSERT INTO player VALUES('" + p.getIdEgd() + "','" + sqlText(p.getNamePl()) 
                        + "','" + p.getClub() + "',";
                sql = sql + Integer.toString(p.getGrade()) + ",'" + p.getGradeStr(false) 
                        + "'," + Integer.toString(p.getGradeMax()) + ",'" + p.getGradeMaxStr(false) + "',";
                sql = sql + Integer.toString(p.getGor()) + ",'"
                        + p.getLastTour() + "','" + p.getLastTourAsDateExport() + "','";
                sql = sql + p.getCountry() + "'," + p.ifArchiwalnyInt() + ")";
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
    
    //wpisz członkostwo zawodników w PSG do bazy
    public static Boolean send_PsgYear(Connection conn,RankingInterface r, Boolean ifUpdate) {
        if (conn == null) return false;
        String sql = "";
        try {
            conn.setAutoCommit(false);
            Statement stmt = conn.createStatement();
            ArrayList<Player> alPlayers = r.playersList();
            PlayerComparator playerComparator = new PlayerComparator(2);
            Collections.sort(alPlayers, playerComparator);
            for (Player p: alPlayers) {
                sql = "INSERT INTO psgyear VALUES('" + p.getIdEgd()
                        + "',2024," + p.ifPSGmemberInt() + ")";
                //dodaj lub zmien, jesli istnieje taki wpis
                if (ifUpdate)
                    sql = sql + " ON DUPLICATE KEY UPDATE ifmember=" + p.ifPSGmemberInt();
                stmt.executeUpdate(sql);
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
            Statement stmt = conn.createStatement();
            ArrayList<Tournament> alTours = re.toursPL();
            tempi = 0;
            for (Tournament t: alTours) {
                String sql = "INSERT INTO tournament VALUES('" + t.getTour().trim() 
                        + "','" + PrefDate.TourToDateExport(t.getTour()).trim() + "','" 
                        + t.getType() + "'," + Integer.toString(t.getParticipants());
                sql = sql + ",'" + t.getCountry().trim() + "','" + sqlText(t.getCity().trim()) + "','"
                        + sqlText(t.getDescription().trim())  + "'," + t.ifTourArchiveInt() + ")";
                tempstr = sql;
                
                stmt.executeUpdate(sql);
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
            Statement stmt = conn.createStatement();
            ArrayList<PlayerTour> alPlayerTours;
            if (ifNew) alPlayerTours = RankingArrays.plStats.getPlayerTourNewShort();
            else alPlayerTours = RankingArrays.plStats.getPlayerTour();
            tempi = 0;

            for (PlayerTour pt: alPlayerTours) {
                String sql = "INSERT INTO playertour VALUES('" + pt.getTour()
                        + "','" + pt.getIdEgd() + "','" + PrefDate.TourToDateExport(pt.getTour()) + "','";
                sql = sql + pt.getCountry() + "'," + pt.getRank() + ",'" + PlayerS.IntToGrade(pt.getRank(),false) 
                        + "',";
                sql = sql + pt.getWin() + "," + pt.getGames() + "," + pt.getGorS() + "," + pt.getGorF() + ")";
                if (ifNew) {
                    sql = sql + " ON DUPLICATE KEY UPDATE tourdate='" + PrefDate.TourToDateExport(pt.getTour()) + "'," +
                                  "country='" + pt.getCountry() + "',";
                    sql = sql + "rank=" + pt.getRank() + ",rank_str='" + PlayerS.IntToGrade(pt.getRank(),false) + "',";
                    
                    sql = sql + "win=" + pt.getWin() + ",games=" + pt.getGames()
                            + ",gor1=" + pt.getGorS() + ",gor2=" + pt.getGorF();
                }
                tempstr = sql;
                stmt.executeUpdate(sql);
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
            Statement stmt = conn.createStatement();
            ArrayList<Player> alPlayers = r.playersList();
            PlayerComparator playerComparator = new PlayerComparator(2);
            Collections.sort(alPlayers, playerComparator);
            for (Player p: alPlayers) {
                for (int i=-30;i<=10; i++) {
                    String sql = "INSERT INTO playerrank VALUES('" + p.getIdEgd()
                        + "'," + i + ",'" + PlayerS.IntToGrade(i, false);
                    sql = sql + "'," + PrefCorrectRank.getRankChangeStatus(p, i, 0) +")"; 
                    stmt.executeUpdate(sql);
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
