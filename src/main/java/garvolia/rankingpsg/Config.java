/*
 * Keeps three folder paths, for tournaments, players and HTML output, in static fields that are
 * loaded from and saved to config.xml in the default folder Pref.KatalogDomyslny. LoadConfig or
 * setEmptyConfig must run before any getter, because the getters call length() on fields that stay
 * null until one of them assigns a value. The File setters store a path and at once rewrite the
 * whole file through SaveConfig, while the String setter only updates memory.
 */
package garvolia.rankingpsg;

import java.io.File;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Config{

public Config() {
}

private static String TournamentFolder;
private static String PlayerFolder;
private static String HtmlFolder;

public static final String configLocal = "config.xml";

public static String getTournamentFolder(){
// An empty stored path falls back to the default folder's path.
if (TournamentFolder.length() < 1) {
	return (Pref.KatalogDomyslny.getPath());
	} else return(TournamentFolder);
}

public static String getPlayerFolder(){
	if (PlayerFolder.length() < 1) {
		return (Pref.KatalogDomyslny.getPath());
		} else return(PlayerFolder);
}

public static String getHtmlFolder(){
	if (HtmlFolder.length() < 1) {
		return (Pref.KatalogDomyslny.getPath());
		} else return(HtmlFolder);
}

public static void setTournamentFolder(String tourFolder){
	// Unlike the File overloads, this one ignores empty input and does not write the file.
	if (!tourFolder.isEmpty()) TournamentFolder=tourFolder;
}

public static void setTournamentFolder(File tourFolder){
	if (tourFolder != null) {
		TournamentFolder = tourFolder.getPath();
		SaveConfig();
	   }
}

public static void setPlayerFolder(File playFolder){
	if (playFolder != null) {
		PlayerFolder = playFolder.getPath();
		SaveConfig();
	   }
}

public static void setHtmlFolder(File htmFolder){
	if (htmFolder != null) {
		HtmlFolder = htmFolder.getPath();
		SaveConfig();
	   }
}


public static String getConfigPath(){
	// Concatenating the File with a String uses its toString, which is its path.
	return Pref.KatalogDomyslny + File.separator + configLocal;
}

public static void LoadConfig(){
	
	File fConfig = new File(getConfigPath());
	
	// A missing file sets every folder to the default instead of failing.
	if (!(fConfig.exists())) setEmptyConfig();
		else {
		Document doc = FilesXML.getDocumentFromXMLFile(fConfig);
		
		// Any failure here resets all three paths to the default, including a null doc or a
		// missing LocalPaths element, where n is null. Attributes that are absent are read with ""
		// as the last argument, and an empty path resolves to the default through the getters.
		try {
			NodeList nl = doc.getElementsByTagName("LocalPaths");
			Node n = nl.item(0);
		
			NamedNodeMap nnm = n.getAttributes();

			TournamentFolder=FilesXML.extractNodeValue(nnm, "tournaments","");
			PlayerFolder=FilesXML.extractNodeValue(nnm, "players","");
			HtmlFolder=FilesXML.extractNodeValue(nnm, "html","");
		} catch (Exception x) {setEmptyConfig();}
	}
}

public static void SaveConfig() {
	// The config is written in UTF-8; the export charset chosen earlier is restored afterwards.
	String charset = ExportSettings.charset;
	ExportSettings.charset = "UTF-8";
	File xmlFile = new File(getConfigPath());
	Document document = FilesXML.saveXMLinit();
	
	Element configElement=document.createElement("LocalPaths");
	// The getters write the resolved paths, so an empty field is saved as the default folder.
	configElement.setAttribute("tournaments", getTournamentFolder());
	configElement.setAttribute("players", getPlayerFolder());
	configElement.setAttribute("html", getHtmlFolder());
	document.appendChild(configElement);
	
	FilesXML.saveXML(document, xmlFile);
	ExportSettings.charset = charset;
	}

public static void setEmptyConfig(){
	TournamentFolder=Pref.KatalogDomyslny.getPath();
	PlayerFolder=Pref.KatalogDomyslny.getPath();
	HtmlFolder=Pref.KatalogDomyslny.getPath();
}

}
