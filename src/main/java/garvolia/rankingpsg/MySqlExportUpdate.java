package garvolia.rankingpsg;

import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.JOptionPane;

public class MySqlExportUpdate {
    
    //wpisz listę turniejów do bazy  short (update)
    public static Boolean send_TournamentUpShort(Connection conn, RankingFromEGD re) {
        ArrayList<String> alTours = RankingArrays.getNewTourList();
        return(send_TournamentUp(conn, re, alTours));
    }
    //wpisz listę turniejów do bazy  (update)
    public static Boolean send_TournamentUp(Connection conn, RankingFromEGD re, ArrayList<String> alTours) {
        if (conn == null) return false;
        try {
            conn.setAutoCommit(false);
            Statement stmt = conn.createStatement();
            Tournament t;
            for (String s: alTours) {    
                t = re.getTourById(s);
                
                String sql = "INSERT INTO tournament VALUES('" + t.getTour().trim() 
                        + "','" + PrefDate.TourToDateExport(t.getTour()) + "','" 
                        + t.getType() ;
                sql = sql + "'," + Integer.toString(t.getParticipants());
                sql = sql + ",'" + t.getCountry() + "','" + MySqlExport.sqlText(t.getCity()) + "','"
                        + MySqlExport.sqlText(t.getDescription()) + "'," + t.ifTourArchiveInt() + ")";
                sql = sql + " ON DUPLICATE KEY UPDATE tourdate='" 
                            + PrefDate.TourToDateExport(t.getTour()) + "',type='" + t.getType() 
                             + "',participants=" + t.getParticipants() + "," +
                            "country='" + t.getCountry() + "',city='"
                            + MySqlExport.sqlText(t.getCity()) + "',description='" + MySqlExport.sqlText(t.getDescription()) 
                             + "',tourarch=" + t.ifTourArchiveInt();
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
    
    //wpisz listę zawodników do bazy ale tylko tych, co zagrali (update)
    public static Boolean send_PlayerUpShort(Connection conn, RankingInterface r) {
        ArrayList<String> alPlayers = RankingArrays.getZagralList();
        return send_PlayerUp(conn, r, alPlayers);
    }
    //wpisz wszystkich zawodników do bazy (update)
    public static Boolean send_PlayerUpAll(Connection conn,RankingInterface r) {
        ArrayList<String> alPlayers = RankingArrays.getWszyscyBezBlack();
        return send_PlayerUp(conn, r, alPlayers);
    }    
    //wpisz listę zawodników do bazy (update)
    public static Boolean send_PlayerUp(Connection conn,RankingInterface r,ArrayList<String> alPlayers) {
        if (conn == null) return false;
        int tempi = 0;
        String tempstr = "";
        try {
            conn.setAutoCommit(false);
            Statement stmt = conn.createStatement();
            Player p;
            for (String s :alPlayers) { 
                p = r.getPlayerById(s);

                String sql = "INSERT INTO player VALUES('" + p.getIdEgd() + "','" + MySqlExport.sqlText(p.getNamePl()) 
                        + "','" + p.getClub() + "',";
                sql = sql + Integer.toString(p.getGrade()) + ",'" + p.getGradeStr(false) 
                        + "'," + Integer.toString(p.getGradeMax()) + ",'" + p.getGradeMaxStr(false) + "',";
                sql = sql + Integer.toString(p.getGor()) + ",'"
                        + p.getLastTour() + "','" + p.getLastTourAsDateExport() + "','";
                sql = sql + p.getCountry() + "'," + p.ifArchiwalnyInt() + ")";
                sql = sql + " ON DUPLICATE KEY UPDATE namepl='" + MySqlExport.sqlText(p.getNamePl()) 
                        + "',club='" + p.getClub() + "',";
                sql = sql + "rank=" + p.getGrade() + ",rank_str='" + p.getGradeStr(false) 
                        + "',rankmax=" + p.getGradeMax() + ",rankmax_str='" + p.getGradeMaxStr(false) + "',";
                sql = sql + "gor=" + p.getGor()  + ",lasttour='" + p.getLastTour() 
                        + "',lasttour_date='" + p.getLastTourAsDateExport() + "',"; 
                sql = sql + "country='" + p.getCountry() + "',playerarch=" + p.ifArchiwalnyInt();
                tempstr = sql;
                stmt.executeUpdate(sql);
                tempi++;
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
            Statement stmt = conn.createStatement();
            Player p;
            for (String s: alPlayers) {
                p = r.getPlayerById(s);
                for (int i=-30;i<=10; i++) {
                    String sql = "INSERT INTO playerrank VALUES('" + p.getIdEgd()
                        + "'," + i + ",'" + PlayerS.IntToGrade(i, false);
                    sql = sql + "'," + PrefCorrectRank.getRankChangeStatus(p, i, 0) +")"; 
                    sql = sql + " ON DUPLICATE KEY UPDATE idcomment=" + PrefCorrectRank.getRankChangeStatus(p, i, 0);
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
    
    public static Boolean send_All(Connection conn, RankingInterface r, RankingFromEGD re) throws Exception {
        Boolean b1 = MySqlExport.send_Wojewodztwo(conn);
        Boolean b2 = MySqlExport.send_PlayerRankComment(conn);
        Boolean b3 = MySqlExport.send_Tournament(conn, re);
        Boolean b4 = MySqlExport.send_Club(conn,r, MySqlExport.INSERT_ALL);
        Boolean b5 = MySqlExport.send_Player(conn,r);
        Boolean b6 = MySqlExport.send_PlayerRank(conn,r);
        Boolean b7 = MySqlExport.send_PsgYear(conn, r, MySqlExport.INSERT_ALL);
        Boolean b8 = MySqlExport.send_PlayerTour(conn, MySqlExport.INSERT_ALL);
        conn.close();
        return (b1 && b2 && b3 && b4 && b5 && b6 && b7 && b8);
    }
    
    public static Boolean send_Update(Connection conn, RankingInterface r, RankingFromEGD re) throws Exception {
        Boolean b1 = MySqlExport.send_Wojewodztwo(conn);
        Boolean b2 = MySqlExport.send_PlayerRankComment(conn);
        Boolean b3 = send_TournamentUpShort(conn,re);
        Boolean b4 = MySqlExport.send_Club(conn,r, MySqlExport.DUPLICATE_UPDATE);
        Boolean b5 = send_PlayerUpShort(conn,r);
        Boolean b6 = send_PlayerRankUpShort(conn,r);
        Boolean b7 = MySqlExport.send_PsgYear(conn,r, MySqlExport.DUPLICATE_UPDATE);
        Boolean b8 = MySqlExport.send_PlayerTour(conn, MySqlExport.INSERT_NEW);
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
                b1 = true;
                b2 = send_All(conn,r, re);
            }
            catch (Exception x) { 
                b1 = false;
                b2 = false;
            }
        conn.close();
        return (b1 && b2);
    }

}
