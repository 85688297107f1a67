/*
 * Builds the web addresses the program uses and handles its network side: anchor tags and URLs for
 * player and tournament pages, opening pages in the desktop browser, pulling an eight-digit PIN
 * from the end of a link, and saving a URL to a file with progress shown on an optional bar. The
 * two roots come from the system properties rankingpsg.psg and rankingpsg.egd, read once when the
 * class loads. Every derived address is joined at that moment, so later changes to psgRoot or
 * egdRoot do not reach them. NoInternet is shared state that other classes read and set.
 */
package garvolia.rankingpsg;

import java.awt.Desktop;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

public class PrefNet {
    // korzenie adresow do pobierania plikow (ustawienia rankingpsg.psg i rankingpsg.egd)
    static String psgRoot = System.getProperty("rankingpsg.psg", "http://ranking.go.art.pl");
    static String egdRoot = System.getProperty("rankingpsg.egd", "https://www.europeangodatabase.eu");

    /**
     * These addresses are fixed and do not use the roots, so the rankingpsg.psg and rankingpsg.egd
     * properties do not change them.
     */
    static String sciezkaKyudan = "http://ranking.go.art.pl/kyudan/";
    static String listaLicencjaPSGLink = psgRoot + "/czlonkowiePSG.txt";
    static String playerLink = "https://www.europeangodatabase.eu/EGD/Player_Card.php?key=";
    /**
     * Holds "&amp;" so the address can sit inside an HTML href built by TourEGD; tourLinkA keeps a
     * plain "&" for TourUrl, which gives a direct URL.
     */
    static String tourLink = "https://www.europeangodatabase.eu/EGD/Tournament_Card.php?&amp;key=";
    static String tourLinkA = "https://www.europeangodatabase.eu/EGD/Tournament_Card.php?&key=";

    static String tlistLink = egdRoot + "/EGD/EGD_2_0/downloads/tlist.html";
    static String tlistLinkZip = egdRoot + "/EGD/EGD_2_0/downloads/tlist.zip";
    static String allEuroLink = egdRoot + "/EGD/EGD_2_0/downloads/alleuro_lp.html";
    static String allEuroLinkZip = egdRoot + "/EGD/EGD_2_0/downloads/alleuro_lp.zip";
    static String allWorldLink = egdRoot + "/EGD/EGD_2_0/downloads/allworld_lp.html";
    static String allWorldLinkZip = egdRoot + "/EGD/EGD_2_0/downloads/allworld_lp.zip";
    static String hisGorZip = egdRoot + "/EGD/EGD_2_0/downloads/hisgor.zip";

    public static String rankingPSGlink = psgRoot + "/rankingPSG.xml";
    public static String rankingPSGchecklink = psgRoot + "/rankingPSGcheck.xml";
    public static String rankingPSGcheckFtp = "public_html/rankingPSGcheck.xml";
    public static String rankingPSGjavaLink = psgRoot + "/RankingPSG.jar";
    
    public static String uczestnictwoTurLink = "https://psg.go.art.pl/pl/dokumenty/regulaminy/";
    public static String listaCzlonkowPSGLink = "https://psg.go.art.pl/pl/czlonkostwo/lista-czlonkow";
    public static String rankingArchiwumLink = "http://ranking.go.art.pl"; // do linkow archiwum
    public static String regulaminRankingowyLink = "https://go.art.pl/system-psg/regulamin";

    /**
     * PrefPSG.DownloadPSGLicense sets this to true when the member-list download fails with an
     * IOException.
     */
    public static Boolean NoInternet = false; // BRAK INTERNETU
    
    /**
     * Gives an empty string when PlayerS.ifArchiwalnyOrBlank rejects the id, so no EGD link
     * appears for such players.
     */
    public static String PlayerEGD(String id) {
        if(PlayerS.ifArchiwalnyOrBlank(id)) return "";
        else return "<A href='"+PrefNet.playerLink+id+"'>EGD</A>";
    }
    public static String PlayerUrl(String id) {
        return PrefNet.playerLink+id;
    }
    public static String TourEGD(String id) {
        return "<A href='"+PrefNet.tourLink+id+"'>EGD</A>";
    }        
    public static String TourUrl(String id) {
        return PrefNet.tourLinkA+id;
    }            
    public static String WylaczeniaUrl() {
        return "<A href='"+PrefNet.sciezkaKyudan+"lista_psg_w.htm"+"'>"+"lista_psg_w.htm"+"</A>";
    }
    public static String HistorycznaUrl() {
        return "<A href='"+PrefNet.sciezkaKyudan+"lista_psg_h.htm"+"'>"+"lista_psg_h.htm"+"</A>";
    }        

    /**
     * Any failure, such as a malformed address or a desktop with no browse support, is only
     * printed, so the caller gets no sign of it.
     */
    public static void openWebpage(String urlString) {
        try {
            Desktop.getDesktop().browse(new URL(urlString).toURI());
        } catch (Exception x) {System.out.println("Error: " + x.getMessage());}
    }

    /**
     * Opens the player card only for a PIN that is eight digits and that PlayerS does not treat as
     * archival or blank. Anything else shows an error dialog.
     */
    public static void openWebpageId(String idegd) {
        try {
            if(PrefStr.ifPin(idegd,PrefStr.PIN_LEGIT)) Desktop.getDesktop().browse(new URL(PlayerUrl(idegd)).toURI());
            else JOptionPane.showMessageDialog(null, "Wybrany gracz nie posiada profilu w EGD (lub podano nieprawidłowy PIN)", "Uwaga!", JOptionPane.ERROR_MESSAGE);
        } catch (Exception x) {System.out.println("Error: " + x.getMessage());}
    }

    /**
     * Checks only the last eight characters: "...key=12345678" gives "12345678", but "1234567x" at
     * the end fails the pattern and gives "". Null or shorter input also gives "".
     */
    public static String getEgdPinFromLink(String strLink) {
        String regEx = "^[0-9]{8}$";
        if(strLink==null||strLink.length()<8) return "";
        else {
            String pin = strLink.substring(strLink.length()-8);
            if(pin.matches(regEx)) return pin;
            else return "";
        }
    }

    /**
     * Creates or overwrites fDestination and copies the response into it one byte at a time
     * through the buffered stream. When pgb is not null, it is reset, shown during the copy and
     * hidden at the end.
     */
    public static void download(JProgressBar pgb, String strURL, File fDestination) throws MalformedURLException, IOException {
        URL url = new URL(strURL);
        URLConnection urlc = url.openConnection();
        BufferedInputStream bis = new BufferedInputStream(urlc.getInputStream());
        FileOutputStream fos = new FileOutputStream(fDestination);
        // getContentLength returns -1 when the server sends no length.
        int i, contentLength=urlc.getContentLength();
        int nbChars = 0;
        if(pgb!=null) { pgb.setValue(0); pgb.setVisible(true); }
        while((i=bis.read())!=-1) {
            fos.write(i);
            nbChars++;
            // Updates the bar once every 2000 bytes. With contentLength 10000, after 4000 bytes it
            // shows 100*4000/10000 = 40%.
            if(nbChars%2000==0) {
                int percentage = (100 * nbChars) / contentLength;
                // With no known length the bar uses an estimate that rises toward 100 but never
                // reaches it. After 100000 bytes it shows 100*100000/200000 = 50%.
                if(contentLength<=0) {
                    int estimatedLength = 100000;
                    percentage = (100 * nbChars) / (nbChars+estimatedLength);
                }
                if(pgb!=null) {
                    pgb.setValue(percentage);
                    // Repaints the bar at once rather than waiting for Swing's repaint queue, so
                    // progress shows while this loop is still running.
                    pgb.paintImmediately(0,0,pgb.getWidth(),pgb.getHeight());
                }
            }
        }
        if(pgb!=null) pgb.setVisible(false);
        fos.close();
        bis.close();
    }

}
