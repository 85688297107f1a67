/*
 * Keeps this program's own version stamp and, as shared static strings, the installed and latest
 * known stamps for the program, the player data XML and the PSG licence list. loadRankingPSGcheck
 * fills the three latest stamps from the attributes of a RankingPSGCheck element. The ifXxxNewest
 * checks then compare each installed stamp with its latest one, so they give useful answers only
 * after a successful load. XMLFileDate and PSGLicenseDate start empty and are never assigned here,
 * so their checks stay false until a caller sets them. generateRankingPsgCheck writes the latest
 * stamps back out as a new check file.
 */
package garvolia.rankingpsg;

import java.io.File;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Versions {
    // wersja oprogramowania
    // TO DEVELOPERS ZMIENIAMY TA WARTOŚĆ
    public static final String rankingPSGversion = "20240402"; // what date this program is
    /**
     * All of these start empty, and an empty installed stamp makes the matching ifXxxNewest check
     * return false.
     */
    public static String rankingPSGversionLatest ="", XMLFileDate="", XMLFileDateLatest="", PSGLicenseDate="",PSGLicenseDateLatest="";
    /**
     * Passing ASDATE to a getter gives a formatted date, and passing !ASDATE gives the raw stamp,
     * as generateRankingPsgCheck does.
     */
    public static final Boolean ASDATE = true;
    public static String rankingPSGxml = "rankingPSG.xml";
    public static String rankingPSGcheckxml = "rankingPSGcheck.xml";
    public static String rankingPSGjava = "RankingPSG.jar";
    //version, date
    public static String RankingPSGversionsTxt(){
        String strReport = "Używana wersja programu: " + rankingPSGversion;
        strReport += "\nNajnowsza wersja programu: " + rankingPSGversionLatest;
        strReport += "\nUżywana wersja xml z danymi: " + XMLFileDate;
        strReport += "\nNajnowsza wersja xml z danymi: " + XMLFileDateLatest;
        strReport += "\nUżywana wersja txt z licencjami PSG: " + PSGLicenseDate;
        strReport += "\nNajnowsza wersja txt z licencjami PSG: " + PSGLicenseDateLatest;
        return strReport;
    }

    public static boolean loadRankingPSGcheck(File sourceFile) {
        boolean isLoaded = false;
        // This is the fallback passed to extractNodeValue, and if any of the three stamps comes
        // back equal to it, the load counts as failed.
        String impossibleValue = "99991231";
        Document doc = FilesXML.getDocumentFromXMLFile(sourceFile);
        if (doc == null) return false;
        try {
            NodeList nl = doc.getElementsByTagName("RankingPSGCheck");
            // If the file has no RankingPSGCheck element, item(0) is null and getAttributes
            // throws, which the catch turns into false; any latest stamps already assigned stay
            // changed.
            Node n = nl.item(0);
            NamedNodeMap nnm = n.getAttributes();
            rankingPSGversionLatest = FilesXML.extractNodeValue(nnm, "program", impossibleValue);
            XMLFileDateLatest = FilesXML.extractNodeValue(nnm, "players", impossibleValue);
            PSGLicenseDateLatest = FilesXML.extractNodeValue(nnm, "PSGmembers", impossibleValue);
            // The non-short-circuit | evaluates all three tests, and because the sentinel is all
            // digits, matches acts as plain equality here.
            isLoaded = ! ((rankingPSGversionLatest.matches(impossibleValue)) | (XMLFileDateLatest.matches(impossibleValue)) | (PSGLicenseDateLatest.matches(impossibleValue)));
        } catch (Exception x) {
            isLoaded = false;
        }
        return isLoaded;
    }
    public static boolean ifRankingPSGNewest() {
        // matches reads the latest stamp as a regex, so for digit-only stamps it is exact
        // equality: "20240402" against "20240402" gives true, and against "20240403" or an empty
        // latest stamp it gives false.
        return ((rankingPSGversion.length()>0) && (rankingPSGversion.matches(Versions.rankingPSGversionLatest)));
    }
    public static boolean ifXMLFileNewest() {
        return ((XMLFileDate.length()>0) && (XMLFileDate.matches(Versions.XMLFileDateLatest)));
    }
    public static boolean ifPSGLicenseNewest() {
        return ((PSGLicenseDate.length()>0) && (PSGLicenseDate.matches(Versions.PSGLicenseDateLatest)));
    }

    /**
     * All three stamps must be current, so the result is false whenever any one check fails.
     */
    public static boolean ifVersionsNewest() {
        return ( (ifRankingPSGNewest()) && (ifXMLFileNewest()) && (ifPSGLicenseNewest()) );
    }

    public static String ifVersionsNewestText() {
        if (ifVersionsNewest()) return "Posiadasz najnowszą wersję programu i danych";
        return "Program lub dane wymagają aktualizacji";
    }
    public static String getRankingPSGversion(Boolean asdate){
        if (asdate) return PrefDate.FormatujDate(rankingPSGversion);
        return rankingPSGversion;
    }
    public static String getRankingPSGversionLatest(Boolean asdate){
        if (asdate) return PrefDate.FormatujDate(rankingPSGversionLatest);
        return rankingPSGversionLatest;
    }
    public static String getXMLFileDate(Boolean asdate){
        if (asdate) return PrefDate.FormatujDate(XMLFileDate);
        return XMLFileDate;
    }

    public static String getXMLFileDateLatest(Boolean asdate){
        if (asdate) return PrefDate.FormatujDate(XMLFileDateLatest);
        return XMLFileDateLatest;
    }
    public static String getPSGLicenseDate(Boolean asdate){
        if (asdate) return PrefDate.FormatujDate(PSGLicenseDate);
        return PSGLicenseDate;
    }

    public static String getPSGLicenseDateLatest(Boolean asdate){
        if (asdate) return PrefDate.FormatujDate(PSGLicenseDateLatest);
        return PSGLicenseDateLatest;
    }
    /**
     * The new file repeats the latest stamps as raw strings, so a later loadRankingPSGcheck on it
     * reads them back unchanged, except for the players stamp.
     */
    public static boolean generateRankingPsgCheck(File xmlFile, boolean ifPlayersUpdate) {
        final Document document = FilesXML.saveXMLinit();
        Element rootElement = document.createElement("RankingPSGCheck");
        //zbierz elementy attr
        rootElement.setAttribute("PSGmembers",""+getPSGLicenseDateLatest(!ASDATE));
        if (ifPlayersUpdate) {
            // When the player data has just been updated, the players stamp comes from
            // PrefDate.getTeraz(1) instead of the loaded latest stamp.
            rootElement.setAttribute("players",""+PrefDate.getTeraz(1));
        }
        else {
            rootElement.setAttribute("players",""+getXMLFileDateLatest(!ASDATE));
        }
        rootElement.setAttribute("program",""+getRankingPSGversionLatest(!ASDATE));
        //przypisz to do glownego elementu document
        document.appendChild(rootElement);
        //Save XML
        ExportSettings.charset= "UTF-8";
        FilesXML.saveXML(document,xmlFile);
        return true;
    }

    public static String getRankingPSGlocal() {
        // The data file, check file and jar paths all sit directly in Pref.KatalogDomyslny.
        return Pref.KatalogDomyslny + File.separator + rankingPSGxml;
    }

    public static String getRankingPSGchecklocal() {
        return Pref.KatalogDomyslny + File.separator + rankingPSGcheckxml;
    }

    public static String getRankingPSGjavaLocal() {
        return Pref.KatalogDomyslny + File.separator + rankingPSGjava;
    }
}
