package garvolia.rankingpsg;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads and writes the ranking XML: one "lista_rankingowa" root holding player, miasto,
 * tournament, list and wojewodztwo elements. Optional fields the writer omits are given matching
 * defaults by the reader.
 */
public class FilesXML {

    //==============================================================================
    // Extract values from XML file
    //==============================================================================
   
    /**
     * Extracts node value from XML document
     * @param tag                 : name of a tag in a document
     * @param element             : parent element
     * @return String             : String containing the extracted value
     */
    public static String extractValue(
                            String tag,
                            Element element
                        ){
        // The tag must exist with at least one child node. A missing tag makes item(0) null and
        // throws NullPointerException, which escapes to the caller. getElementsByTagName searches
        // all descendants, so the first match in document order is used, even if it is nested
        // deeper.
        NodeList nodes = element.getElementsByTagName(tag).item(0).getChildNodes();
        Node node = nodes.item(0);
        return node.getNodeValue();
    } // public static String extractValue (...)

    /**
     * Like extractValue, but returns defaultValue when the tag is missing (the exception is
     * swallowed) or the element has no child node, for example an empty "<diff/>".
     */
    public static String extractValueD(
                            String tag,
                            Element element,
                            String defaultValue
                        ){
        String value = defaultValue;
        try {
            // The tag is looked up among all descendants, so the first match in document order
            // wins.
            NodeList nodes = element.getElementsByTagName(tag).item(0).getChildNodes();
            Node node = nodes.item(0);
            if(node!=null) value = node.getNodeValue();
        } catch (Exception dex){
        }
        return value;
    }

    /**
     * Extracts node value from NamedNodeMap
     * @param nnm                 : NamedNodeMap containing the searched node
     * @param nodeName            : name of the searched node
     * @param defaultValue        : value to be returned if searched name does not exist
     * @return String             : String containing the extracted value, or defaultValue
     */
    public static String extractNodeValue (
                            NamedNodeMap nnm,
                            String nodeName,
                            String defaultValue
                            ){

	String value = defaultValue;
	Node node = nnm.getNamedItem(nodeName);
	if (node != null) value = node.getNodeValue();
        return value;
    } // public static String extractNodeValue

    //==============================================================================
    //  Read nodes
    //==============================================================================
    /**
     * Finds sub-node of a certain name in a node
     *  -> to be called recursively in order to get nodes at all levels
     * @param nodeBase             : Node to check
     * @param nodeName             : name of a node to search for
     * @return ArrayList<Node>     : ArrayList of nodes
     */
     public static ArrayList<Node> extractNodes(
                            Node nodeBase,
                            String nodeName
                        ) {

        // Depth-first, pre-order: a matching node is added before its matching descendants, and
        // both are kept. nodeBase itself is never tested, only its descendants.
        ArrayList<Node> alNodes = new ArrayList<>();
        NodeList nlElements = nodeBase.getChildNodes();
        // go through all nodes of this level and add each of nodeName
        for (int iel = 0; iel < nlElements.getLength(); iel++) {
            Node n = nlElements.item(iel);
            if (n.getNodeName().equals (nodeName))
                alNodes.add(n);
            ArrayList<Node> alN = extractNodes(n,nodeName);
            alNodes.addAll(alN);
        } // end for
        return alNodes;
    } // public static ArrayList<Node> extractNodes

    //==============================================================================
    // READ imported XML file
    //==============================================================================

    /**
     *  Import lists of players, clubs, tournaments and id lists from an external XML file
     *
     * @param sourceFile               : XML file to be loaded
     * @param rUpdated                 : base to be updated
     * @param replacePlayers           : whether players are imported
     * @param replaceClubs             : whether clubs are imported
     * @param importAdmin              : whether white, black and foreign lists are imported instead of tournaments
     * @return                         : report on the importation
     */
    public static String importDataFromXMLFile(
                                    File sourceFile,
                                    RankingInterface rUpdated,
                                    boolean replacePlayers,
                                    boolean replaceClubs,
                                    boolean importAdmin
                            ) {
        int nbImportedPlayers = 0;
        int nbNotImportedPlayers = 0;
        int nbImportedClubs = 0;
        if(replacePlayers){
            //------------------------------------------------------------------------------
            // PLAYERS:
            ArrayList<Player> alPlayers = importPlayersFromXMLFile(sourceFile);
            if(alPlayers==null || alPlayers.isEmpty()) System.out.println("No player has been imported");
            if(alPlayers != null){
                for(Player p : alPlayers){
                    try{
                        rUpdated.addPlayer(p);
                        nbImportedPlayers++;
                    } catch (Exception ex) { }
                } // for
                try{
                    rUpdated.hmPlayersIDtoName();
                } catch (Exception ex) { }
                // Each player has its own try, so a player that addPlayer rejects is skipped and
                // reported as not imported, and the later players are still imported.
                nbNotImportedPlayers = alPlayers.size() - nbImportedPlayers;
            } // if(alPlayers != null)
        } // if(replacePlayers)
        if(replaceClubs){
            //------------------------------------------------------------------------------
            // CLUBS:
            ArrayList<Club> alClubs = importClubsFromXMLFile(sourceFile);
            if(alClubs==null || alClubs.isEmpty()) System.out.println("No clubs has been imported");
            if(alClubs != null){
                // Unlike players, each club has its own try, so a rejected club is skipped without
                // stopping the loop and without being counted anywhere in the report.
                for (Club c : alClubs){
                    try{
                        rUpdated.addClub(c);
                        nbImportedClubs++;
                    } catch (Exception x) { }
                } // for
            } // if(alClubs != null)
        } // if(replaceClubs)
        if(importAdmin){
            //------------------------------------------------------------------------------
            // WHITELIST:
            if(!Pref.reg2024){
                ArrayList<String> alWhite = importWhiteListFromXMLFile(sourceFile);
                if(alWhite==null || alWhite.isEmpty()) System.out.println("No WhiteList has been imported");
                if(alWhite != null){
                    for (String w : alWhite){
                        try{
                            rUpdated.addWhitePlayer(w);
                        } catch (Exception exs) { }
                    } // for
                } // if(alWhite != null)
            }
            //------------------------------------------------------------------------------
            // BLACKLIST:
            ArrayList<String> alBlack = importBlackListFromXMLFile(sourceFile);
            if(alBlack==null || alBlack.isEmpty()) System.out.println("No BlackList has been imported");
            if(alBlack != null){
                for (String b : alBlack){
                    try{
                        rUpdated.addBlackPlayer(b);
                    } catch (Exception exs) { }
                } // for
            } // if(alBlack != null)
            //------------------------------------------------------------------------------
            // FOREIGN:
            ArrayList<String> alForeign = importForeignListFromXMLFile(sourceFile);
            if(alForeign==null || alForeign.isEmpty()) System.out.println("No ForeignList has been imported");
            if(alForeign != null){
                for (String f : alForeign){
                    try{
                        rUpdated.addForeignPlayer(f);
                    } catch (Exception x) { }
                } // for
            } // if(alForeign != null)
        } else {
        //------------------------------------------------------------------------------
        // TOURNAMENTS:
            ArrayList<Tournament> alTours = importToursFromXMLFile(sourceFile);
            if(alTours != null) try {
                // The current tournament list is cleared only after the file parsed. A null list
                // from an unreadable file leaves the existing tournaments in place, but an empty
                // list still clears them.
                RankingArraysForAll.rNewTours.removeAllTours();
                for (Tournament t : alTours){
                    RankingArraysForAll.rNewTours.addTour(t);
                } // for
            } catch (Exception x) {System.out.println("Error: "+x.getMessage());}
        }
        //------------------------------------------------------------------------------
        // SPADSAM:
        ArrayList<String> alSpad = importSpadsamListFromXMLFile(sourceFile);
        if(alSpad==null || alSpad.isEmpty()) System.out.println("No SpadsamList has been imported");
        if(alSpad != null){
            for (String f : alSpad){
                try{
                    rUpdated.addSpadsamPlayer(f);
                } catch (Exception x) { }
            } // for
        } // if(alSpad != null)
        //------------------------------------------------------------------------------
        // DATE:
        Versions.XMLFileDate = importDateFromXMLFile(sourceFile);
        // Club failures are not counted, so only players can produce the "not imported" line.
        String strReport = "Graczy: "+nbImportedPlayers;
        if(nbNotImportedPlayers>0) strReport += "\n"+nbNotImportedPlayers+" graczy nie udało się zaimportować.";
        strReport += "\nKlubów: "+nbImportedClubs;
        strReport += "\nData: "+PrefDate.FormatujDate(Versions.XMLFileDate);
        return strReport;
    } // public static String importDataFromXMLFile(...)

    /**
     * IMport a list of player from an XML file
     * @param sourceFile
     * @return ArrayList<Player>
     */
    private static ArrayList<Player> importPlayersFromXMLFile(File sourceFile){
            Document doc = getDocumentFromXMLFile(sourceFile);
            if (doc == null) return null;
            ArrayList<Player> alPlayers = new ArrayList<>();
            // getElementsByTagName returns only elements, so the cast to Element always holds.
            NodeList nl = doc.getElementsByTagName("player");
            for(int i = 0; i < nl.getLength(); i++) {
                Node n = nl.item(i);
                Element el = (Element)n;
                n.getAttributes();
                // NAME:
                String name = PrefStr.forceToASCII(extractValue("name", el));
                // NAMEPL:
                String namepl = extractValue("name", el);
                // No writer in this class emits "namepl", so for files it produces, namepl is the
                // raw "name" text and name is the same text forced to ASCII.
                String tempname = extractValueD("namepl", el, namepl);
                namepl = tempname;
                // CLUB:
                String club = extractValue("club", el);
                // IDWOJ:
                String strIdWoj = extractValueD("idwoj", el, "17");
                // Spaces are stripped before parsing, so "1 7" gives 17. A missing idwoj defaults
                // to "17".
                int idwoj = Integer.parseInt(strIdWoj.replaceAll(" ",""));
                // ID_EGD:
                String idegd = extractValue("id_egd", el);
                // COUNTRY:
                String country = extractValueD("country", el, "PL");
                // GOR:
                String strRating = extractValue("gor", el);
                // Spaces are stripped, so "2 100" gives 2100. Non-numeric text throws
                // NumberFormatException.
                int rating = Integer.parseInt(strRating.replaceAll(" ",""));
                  // archival players get no rating:
                if(PlayerS.ifArchiwalny(idegd)) rating = -999;
                // GRADE:
                String strGrade = extractValue("grade", el);
                int grade = PlayerS.GradeToInt(strGrade);
                // BEST:
                String strGradeMax = extractValueD("best", el, strGrade);
                int grademax = PlayerS.GradeToInt(strGradeMax);
                // BESTEGD:
                String strGradeMaxEgd = extractValueD("bestegd", el, strGradeMax);
                int grademaxegd = PlayerS.GradeToInt(strGradeMaxEgd);
                // LASTTOUR:
                String lasttour = extractValue("lasttour", el);
                // NTOUR:
                String strNTour = extractValue("ntour", el);
                int ntour = Integer.parseInt(strNTour.replaceAll(" ",""));
                // ZAGRO:
                String zagro = extractValueD("zagro", el, "");
                // DEBUT:
                String firsttour = extractValueD("firsttour", el, "");
                // DEBUTDAN:
                String firsttourdan = extractValueD("firsttourdan", el, "");
                // MP:
                String strMP = extractValueD("mp", el, "false");
                // Any value other than the exact text "false" counts as true, including "False",
                // "0" or an empty element.
                boolean mp = (!strMP.equals("false"));
                // DIFF
                String strNewDiff = extractValueD("diff", el, "-999");
                // Spaces are not stripped here, unlike idwoj, gor and ntour.
                int newDiff = Integer.parseInt(strNewDiff);
                // DEBIUT:
                String strDebiut = extractValueD("debiut", el, "false");
                boolean debiut = (!strDebiut.equals("false"));
                // AWANS:
                String strAwans = extractValueD("awans", el, "false");
                boolean awans = (!strAwans.equals("false"));
                // SPADEK:
                String strSpadek = extractValueD("weryfikacja", el, "false");
                boolean spadek = (!strSpadek.equals("false"));
                // WYŁĄCZENIE:
                String wylaczenie = extractValueD("wylaczenie", el, "");
                // CREATE PLAYER:
                Player p = new Player(idegd, name, namepl, club, grade, grademax, grademaxegd, rating, lasttour, ntour, zagro, idwoj, firsttour, firsttourdan, mp, country, newDiff, debiut, awans, spadek, wylaczenie);
                // ADD TO ARRAYLIST:
                alPlayers.add(p);
            } // for
        return alPlayers;
    } // private static ArrayList<Player> importPlayersFromXMLFile(...)

    /**
     * Import a list of clubs from an XML file
     * @param sourceFile
     * @return ArrayList<Club>
     */
    private static ArrayList<Club> importClubsFromXMLFile(File sourceFile){
        Document doc = getDocumentFromXMLFile(sourceFile);
        if (doc == null) return null;
        ArrayList<Club> alClubs = new ArrayList<>();
        // Clubs are stored under "miasto". The full name is read from "club", and idwoj is
        // required here, with no default.
        NodeList nl = doc.getElementsByTagName("miasto");
        for(int i = 0; i < nl.getLength(); i++) {
            Node n = nl.item(i);
            Element el = (Element)n;
            n.getAttributes();
            // ABBR:
            String abbr = extractValue("abbr", el);
            // FULLPL:
            String fullpl = extractValue("club", el);
            // IDWOJ:
            String strIdWoj = extractValue("idwoj", el);
            int idwoj = Integer.parseInt(strIdWoj.replaceAll(" ",""));
            Club c = new Club(abbr, fullpl, idwoj);
            alClubs.add(c);
        } // for
        return alClubs;
    } // private static ArrayList<Club> importClubsFromXMLFile(...)

    
    /**
     * Import a list of tournaments from an XML file
     * @param sourceFile
     * @return ArrayList<Tournament>
     */
    private static ArrayList<Tournament> importToursFromXMLFile(File sourceFile){
        Document doc = getDocumentFromXMLFile(sourceFile);
        if (doc == null) return null;
        ArrayList<Tournament> alTours = new ArrayList<>();
        NodeList nl = doc.getElementsByTagName("tournament");
        for(int i = 0; i < nl.getLength(); i++) {
            Node n = nl.item(i);
            Element el = (Element)n;
            n.getAttributes();
            // tourid:
            String tourid = extractValue("tourid", el);
            // type:
            String type = extractValue("type", el);
            // players:
            String players = extractValue("players", el);
            // country:
            String country = extractValue("country", el);
            // city:
            String city = extractValue("city", el);
            // desc:
            String desc = extractValue("desc", el);
            // Spaces are not stripped from "players", so a padded value throws
            // NumberFormatException.
            Tournament t = new Tournament(tourid, type, city, country, desc, Integer.parseInt(players));
            alTours.add(t);
        } // for
        return alTours;
    } // private static ArrayList<Tournament> importToursFromXMLFile(...)
    
    /**
     * Import a list of players in white from an XML file
     * @param sourceFile
     * @return ArrayList<String>
     */
    private static ArrayList<String> importWhiteListFromXMLFile(File sourceFile){
        Document doc = getDocumentFromXMLFile(sourceFile);
        if (doc == null) return null;
        ArrayList<String> alWhite = new ArrayList<> ();
        NodeList nl = doc.getElementsByTagName("whitelist");
        for(int i = 0; i < nl.getLength(); i++) {
            Node n = nl.item(i);
            Element el = (Element)n;
            n.getAttributes();
            // An entry without "idegd" is not skipped. It yields "11111111". The same rule holds
            // for the blacklist, foreign and spadsam readers.
            String idegd = extractValueD("idegd", el,"11111111");
            alWhite.add(idegd);
        } // for
        return alWhite;
    } // private static ArrayList<String> importWhiteListFromXMLFile(...)

    /**
     * Import a list of players in black from an XML file
     * @param sourceFile
     * @return ArrayList<String>
     */
    private static ArrayList<String> importBlackListFromXMLFile(File sourceFile){
        Document doc = getDocumentFromXMLFile(sourceFile);
        if (doc == null) return null;
        ArrayList<String> alBlack = new ArrayList<> ();
        NodeList nl = doc.getElementsByTagName("blacklist");
        for(int i = 0; i < nl.getLength(); i++) {
            Node n = nl.item(i);
            Element el = (Element)n;
            n.getAttributes();
            String idegd = extractValueD("idegd", el,"11111111");
            alBlack.add(idegd);
        } // for
        return alBlack;
    } // private static ArrayList<String> importBlackListFromXMLFile(...)

    /**
     * Import a list of foreign players from an XML file
     * @param sourceFile
     * @return ArrayList<String>
     */
    private static ArrayList<String> importForeignListFromXMLFile(File sourceFile){
        Document doc = getDocumentFromXMLFile(sourceFile);
        if (doc == null) return null;
        ArrayList<String> alForeign = new ArrayList<> ();
        NodeList nl = doc.getElementsByTagName("foreign");
        for(int i = 0; i < nl.getLength(); i++) {
            Node n = nl.item(i);
            Element el = (Element)n;
            n.getAttributes();
            String idegd = extractValueD("idegd", el,"11111111");
            alForeign.add(idegd);
        } // for
        return alForeign;
    } // private static ArrayList<String> importForeignListFromXMLFile(...)


    /**
     * Import a list of spadsam players from an XML file
     * @param sourceFile
     * @return ArrayList<String>
     */
    private static ArrayList<String> importSpadsamListFromXMLFile(File sourceFile){
        Document doc = getDocumentFromXMLFile(sourceFile);
        if (doc == null) return null;
        ArrayList<String> alSpad = new ArrayList<> ();
        NodeList nl = doc.getElementsByTagName("spadsam");
        for(int i = 0; i < nl.getLength(); i++) {
            Node n = nl.item(i);
            Element el = (Element)n;
            n.getAttributes();
            String idegd = extractValueD("idegd", el,"11111111");
            alSpad.add(idegd);
        } // for
        return alSpad;
    } // private static ArrayList<String> importSpadsamListFromXMLFile(...)

    /**
     *  Import the source update date from XML file
     * @param sourceFile
     * @return String source update date or fake date
     */
    private static String importDateFromXMLFile(File sourceFile){
        // This value is returned when the file is unreadable, has no "lista_rankingowa" element (n
        // is null and the catch applies), or has no "date" attribute.
        String impossibleValue = "99991231";
        Document doc = getDocumentFromXMLFile(sourceFile);
        if (doc == null) return impossibleValue;
        try{
            NodeList nl = doc.getElementsByTagName("lista_rankingowa");
            Node n = nl.item(0);
            NamedNodeMap nnm = n.getAttributes();
            return (extractNodeValue (nnm, "date", impossibleValue));
        } catch (Exception x){
            return impossibleValue;
        }
    } // private static String importDateFromXMLFile(...)

    /**
     * Parsing XML file to get a Document
     *
     * @param sourceFile
     * @return Document
     */
    public static Document getDocumentFromXMLFile(File sourceFile){
        Document doc = null;
        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        docBuilderFactory.setIgnoringElementContentWhitespace(true);
        DocumentBuilder docBuilder;
        try {
            // external entities are not resolved
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            docBuilder = docBuilderFactory.newDocumentBuilder();
        } catch (ParserConfigurationException e){
            System.out.println("Wrong parser configuration: " + e.getMessage());
            return null;
        }
        try {
            doc = docBuilder.parse(sourceFile);
        } catch (SAXException e){
            System.out.println("Wrong XML file structure: " + e.getMessage());
            return null;
        } catch (IOException e){
            // doc is still null here, so the caller sees the same null as for a parse error.
            System.out.println("Could not read source file: " + e.getMessage());
        }
        return doc;
    } // public static Document getDocumentFromXMLFile(...)

    
    //==============================================================================
    // WRITE to XML file
    //==============================================================================

    /**
     * initializing document for the XML file in the save process
     * to be used in the saving methods for modules
     * @return Document
     */
    public static Document saveXMLinit(){
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder documentBuilder = null;
        try {
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
        } catch (ParserConfigurationException ex){}
        return documentBuilder.newDocument();
    } // public static Document saveXMLinit(...)

    /**
     * finalizing of saving by xml file
     */
    public static void saveXML(Document document, File xmlFile){
        TransformerFactory transformerFactory = TransformerFactory.newInstance();
        Transformer transformer;
        try {
            transformer = transformerFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // The same charset names the encoding in the XML declaration and encodes the writer's
            // bytes. Changing only one would make the declared encoding disagree with the file
            // contents.
            transformer.setOutputProperty(OutputKeys.ENCODING, ExportSettings.charset);
        } catch (TransformerConfigurationException ex){
            ex.printStackTrace();
            return;
        }

        DOMSource source = new DOMSource(document);
        Writer output;
        try {
            // FileOutputStream replaces any existing content of xmlFile.
            output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(xmlFile), ExportSettings.charset));
        } catch (IOException ex) {
            String strMessage = "Unreachable file";
            JOptionPane.showMessageDialog(null, strMessage,
                      "Message", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        StreamResult result = new StreamResult(output);
        try {
            transformer.transform(source, result);
        } catch (TransformerException ex) {}
        try {output.close();} catch (IOException ex) {}
    } // public static void saveXML(...)

    /**
     * generates the XML file with the ranking
     * @param ru :         local ranking
     * @param re :         EGD ranking
     * @param xmlFile :    destination file
     */
    public static void generateRankingXML(RankingInterface ru, RankingFromEGD re, File xmlFile){

        Document document = saveXMLinit();

        // root element
        Element rootElement = document.createElement("lista_rankingowa");
        // The reader takes this root "date" attribute as the file's update date.
        rootElement.setAttribute("date",""+PrefDate.getTeraz(1));
        document.appendChild(rootElement);

        // players
        ArrayList<Player> alPlayers = null;
        try{
            alPlayers = ru.playersList();
            // Players and clubs are written in comparator order. The reader does not depend on
            // that order.
            PlayerComparator playerComparator = new PlayerComparator(PlayerComparator.NAME_ORDER);
            Collections.sort(alPlayers, playerComparator);
        } catch (Exception ex){}
        for (Player p : alPlayers){
            Element emPlayer = generateXMLPlayer(document,p);
            rootElement.appendChild(emPlayer);
        }

        // clubs
        ArrayList<Club> alClubs = null;
        try{
            alClubs = ru.clubsList();
            ClubComparator clubComparator = new ClubComparator(ClubComparator.ABBR_ORDER);
            Collections.sort(alClubs, clubComparator);
        } catch (Exception ex){}
        for ( Club c : alClubs){
            Element emClub = generateXMLClub(document, c);
            rootElement.appendChild(emClub);
        }

        // new tournaments
        ArrayList<String> newTours = RankingArrays.getNewTourList();
        // Each id is looked up in RankingArrays.rEGD. Ids whose lookup throws give null and are
        // left out of the file.
        for (String tourid : newTours){
            Element emTour = generateXMLTour(document, tourid);
            // tournaments that could not be found are skipped
            if (emTour != null) rootElement.appendChild(emTour);
        }

        // White list        
        ArrayList<String> alWhite = null;
        try{ alWhite = ru.getWhite();
        }catch (Exception ex){}
        for (String s1 : alWhite){
            Element emWhite = generateXMLOther(document, "whitelist", s1);
            rootElement.appendChild(emWhite);
        }

        // Spadsam list
        ArrayList<String> alSpadsam = null;
        try{ alSpadsam = ru.getSpadsam();
        } catch (Exception ex) {}
        for (String s4 : alSpadsam){
            Element emSpadsam = generateXMLOther(document, "spadsam", s4);
            rootElement.appendChild(emSpadsam);
        }

        // full ranking - with Black list and foreign list; otherwise province names
        if(ExportSettings.xmlFull){
            // Black list
            ArrayList<String> alBlack = null;
            try{ alBlack = ru.getBlack();
            } catch (Exception ex) {}
            for (String s2 : alBlack){
                Element emBlack = generateXMLOther(document,"blacklist", s2);
                rootElement.appendChild(emBlack);
            }
            // Lista cudzoziemców
            ArrayList<String> alForeign = null;
            try{ alForeign =ru.getForeign();
            } catch (Exception ex) { }
            for (String s3 : alForeign){
                Element emForeign = generateXMLOther(document,"foreign", s3);
                rootElement.appendChild(emForeign);
            }
        } else {
            // wojewodztwa
            for(int i = 1; i < 18; i++){
                Element emWojewodztwo = generateXMLWojewodztwo(document, i);
                rootElement.appendChild(emWojewodztwo);
            }
        }
        saveXML(document, xmlFile);
    } // public static void generateRankingXML(...)

    /**
     * generates the player element to be written in XML file
     * @param d : document
     * @param p : player
     * @return Element
     */
   private static Element generateXMLPlayer(Document d, Player p){
        String strIdEgd = p.getIdEgd();
        // The trimmed Polish name goes under "name". The reader takes it both as namepl and, after
        // ASCII forcing, as name.
        String strName = p.getNamePl().trim();
        String strClub = p.getClub();
        String strCountry = p.getCountry();
        String strRank = PlayerS.IntToGrade(p.getGrade(), true);
        String strBest = PlayerS.IntToGrade(p.getGradeMax(), true);
        String strBestEgd = PlayerS.IntToGrade(p.getGradeMaxEgd(), true);
        String strGor = Integer.toString(p.getGor());
        String strNTour = Integer.toString(p.getNTour());
        String strLastTour = p.getLastTour();
        String strZagro = p.getZagro();
        String strFirstTour = p.getFirstTour();
        String strFirstTourDan = p.getFirstTourDan();
        boolean mp = p.getMP();
        String strWylaczenie = p.getWylaczenie();
            
        Element emPlayer = d.createElement("player");
        Element emIdEgd = d.createElement("id_egd");
        emIdEgd.appendChild(d.createTextNode(strIdEgd));
        Element emName = d.createElement("name");
        emName.appendChild(d.createTextNode(strName));
        Element emClub = d.createElement("club");
        emClub.appendChild(d.createTextNode(strClub));
        Element emRank = d.createElement("grade");
        emRank.appendChild(d.createTextNode(strRank));
        Element emBest = d.createElement("best");
        emBest.appendChild(d.createTextNode(strBest));
        Element emGor = d.createElement("gor");
        emGor.appendChild(d.createTextNode(strGor));
        Element emNTour = d.createElement("ntour");
        emNTour.appendChild(d.createTextNode(strNTour));
        Element emLastTour = d.createElement("lasttour");
        emLastTour.appendChild(d.createTextNode(strLastTour));
        Element emFirstTour = d.createElement("firsttour");
        emFirstTour.appendChild(d.createTextNode(strFirstTour));

        // Child order has no effect on reading, because the reader finds tags by name.
        emPlayer.appendChild(emIdEgd);
        emPlayer.appendChild(emName);
        emPlayer.appendChild(emClub);
        // Omitted for "PL" because the reader defaults a missing "country" to "PL". getCountry
        // must not return null here.
        if (strCountry.compareTo("PL")!=0) {
            Element emCountry = d.createElement("country");
            emCountry.appendChild(d.createTextNode(strCountry));
            emPlayer.appendChild(emCountry);
        }
        emPlayer.appendChild(emRank);
        emPlayer.appendChild(emBest);
        // Omitted when equal to best, because the reader defaults "bestegd" to the "best" value.
        if(strBestEgd.compareTo(strBest)!=0){
            Element emBestEgd = d.createElement("bestegd");
            emBestEgd.appendChild(d.createTextNode(strBestEgd));
            emPlayer.appendChild(emBestEgd);
        }
        emPlayer.appendChild(emGor);
        emPlayer.appendChild(emNTour);
        emPlayer.appendChild(emLastTour);
        emPlayer.appendChild(emFirstTour);
        // These optional elements are written only when non-empty, and the reader defaults each
        // missing one to "". The getters must not return null.
        if (strFirstTourDan.compareTo("")!=0){
            Element emFirstTourDan = d.createElement("firsttourdan");
            emFirstTourDan.appendChild(d.createTextNode(strFirstTourDan));
            emPlayer.appendChild(emFirstTourDan);
        }
        if (strZagro.compareTo("")!=0){
            Element emZagro = d.createElement("zagro");
            emZagro.appendChild(d.createTextNode(strZagro));
            emPlayer.appendChild(emZagro);
        }
        if(strWylaczenie.compareTo("")!=0) {
            Element emWylaczenie = d.createElement("wylaczenie");
            emWylaczenie.appendChild(d.createTextNode(strWylaczenie));
            emPlayer.appendChild(emWylaczenie);
        }
        // Written only when true. The reader treats a missing "mp" as false.
        if(mp){
            Element emMP = d.createElement("mp");
            emMP.appendChild(d.createTextNode("true"));
            emPlayer.appendChild(emMP);
        }
        // Written only when ifZagral holds. The reader then defaults "diff" to -999.
        if(p.ifZagral()){
            Element emDiff = d.createElement("diff");
            emDiff.appendChild(d.createTextNode(p.getDiff()+""));
            emPlayer.appendChild(emDiff);
        }
        if(p.ifDebiut()){
            Element emDebiut = d.createElement("debiut");
            emDebiut.appendChild(d.createTextNode("true"));
            emPlayer.appendChild(emDebiut);
        }
        if(p.ifAwans()){
            Element emAwans = d.createElement("awans");
            emAwans.appendChild(d.createTextNode("true"));
            emPlayer.appendChild(emAwans);
        }
        if(p.ifSpadek()){
            Element emSpadek = d.createElement("weryfikacja");
            emSpadek.appendChild(d.createTextNode("true"));
            emPlayer.appendChild(emSpadek);
        }
        // All required tags the reader expects are always present: id_egd, name, club, grade,
        // best, gor, ntour and lasttour.
        return emPlayer;
    } // private static Element generateXMLPlayer(...)

    /**
     * generates the Club element to be written in XML file
     * @param document : document
     * @param c : Club
     * @return Element
     */
    private static Element generateXMLClub(Document document, Club c){
        String strAbbr = c.getAbbr();
        String strClub = c.getFullpl();
        String strIdWoj = Integer.toString(c.getIdWoj());

        // The element names here match importClubsFromXMLFile: "miasto" holding "abbr", "club" and
        // "idwoj".
        Element eMiasto = document.createElement("miasto");
        Element emAbbr = document.createElement("abbr");
        emAbbr.appendChild(document.createTextNode(strAbbr));
        Element emClub = document.createElement("club");
        emClub.appendChild(document.createTextNode(strClub));
        Element emIdWoj = document.createElement("idwoj");
        emIdWoj.appendChild(document.createTextNode(strIdWoj));

        eMiasto.appendChild(emAbbr);
        eMiasto.appendChild(emClub);
        eMiasto.appendChild(emIdWoj);
        return eMiasto;
    } // private static Element generateXMLClub(...)

    /**
     * generates the Tournament element to be written in XML file
     * @param d : document
     * @param tourid : string identifying a tournament
     * @return Element, or null if the tournament could not be found
     */
    private static Element generateXMLTour(Document d, String tourid){

        Tournament t;
        try {
            // Any exception from the lookup makes this method return null. Callers must skip a
            // null result.
            t = RankingArrays.rEGD.getTourById(tourid);
        } catch (Exception x) {
            System.out.println("Error: "+x.getMessage());
            return null;
        }
        Element emTour = d.createElement("tournament");

        Element emTourId = d.createElement("tourid");
        emTourId.appendChild(d.createTextNode(t.getTour()));
        
        Element emType = d.createElement("type");
        emType.appendChild(d.createTextNode(t.getType()));
        
        Element emCity = d.createElement("city");
        emCity.appendChild(d.createTextNode(t.getCity()));
        
        Element emCountry = d.createElement("country");
        emCountry.appendChild(d.createTextNode(t.getCountry()));
        
        Element emDesc = d.createElement("desc");
        emDesc.appendChild(d.createTextNode(t.getDescription()));
        
        String strParticipants = Integer.toString(t.getParticipants());
        // The participant count goes under "players", which importToursFromXMLFile parses as an
        // integer.
        Element emParticipants = d.createElement("players");
        emParticipants.appendChild(d.createTextNode(strParticipants));

        emTour.appendChild(emTourId);
        emTour.appendChild(emType);
        emTour.appendChild(emParticipants);
        emTour.appendChild(emCountry);
        emTour.appendChild(emCity);
        emTour.appendChild(emDesc);
        return emTour;
    } // private static Element generateXMLTour(...)

    /**
     * generates the Other element to be written in XML file
     * @param document : document
     * @param elem : tag
     * @param id : id value for the element
     * @return Element
     */
    private static Element generateXMLOther(Document document,String elem, String id){
        // elem names the list and is one of "whitelist", "blacklist", "foreign" or "spadsam". The
        // reader expects exactly one "idegd" child in each.
        Element el = document.createElement(elem);
        Element emid = document.createElement("idegd");
        emid.appendChild(document.createTextNode(id));
        el.appendChild(emid);
        return el;
    } // private static Element generateXMLOther(...)

    /**
     * generates an XML description of a province
     * @param document : document
     * @param idWoj : int id of a province
     * @return Element
     */
    private static Element generateXMLWojewodztwo(Document document, int idWoj){
        Element eWojewodztwo = document.createElement("wojewodztwo");
        Element emIdWoj = document.createElement("idwoj");
        emIdWoj.appendChild(document.createTextNode(Integer.toString(idWoj)));
        Element emNazwaWoj = document.createElement("nazwawoj");
        emNazwaWoj.appendChild(document.createTextNode(ClubS.NazwaWoj(idWoj, true)));
        eWojewodztwo.appendChild(emIdWoj);
        eWojewodztwo.appendChild(emNazwaWoj);
        return eWojewodztwo;
    } // private static Element generateXMLWojewodztwo(...)

} // public class FilesXML
