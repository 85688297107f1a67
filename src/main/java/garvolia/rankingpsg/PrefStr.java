/*
 * Holds string helpers shared across the program: checking PINs against an eight-digit pattern,
 * padding and cutting text to fixed widths, removing characters from file names, mapping accented
 * letters to ASCII, zero-padding numbers and copying text to the system clipboard. PIN_LEGIT and
 * PIN_POTENTIAL choose how strict ifPin is.
 */
package garvolia.rankingpsg;

public class PrefStr {
    static final boolean PIN_LEGIT = true;
    static final boolean PIN_POTENTIAL = false;
    static final String regExPin = "^[0-9]{8}$";
    
    static public String eliminateForbiddenCharacters(String str) { // removes characters that are forbidden in file names
        String newStr=str;
        newStr=newStr.replace("\\","");
        newStr=newStr.replace("/","");
        newStr=newStr.replace(":","");
        newStr=newStr.replace("*","");
        newStr=newStr.replace("?","");
        newStr=newStr.replace("\"","");
        newStr=newStr.replace("<","");
        newStr=newStr.replace(">","");
        newStr=newStr.replace("|","");
        return newStr;
    }
    
    /**
     * Maps accented and Polish or Turkish letters to their base letters first. After that, any
     * char above 127 becomes '?', so "Zażółć" gives "Zazolc". Each replacement swaps one char for
     * one char, so the length stays the same and the loop index stays valid.
     */
    public static String forceToASCII(String s) {
    s = s.replaceAll("[ÀÁÂÃÄÅ]", "A");
    s = s.replaceAll("Ç", "C");
    s = s.replaceAll("[ÈÉÊË]", "E");
    s = s.replaceAll("[ÌÍÎÏ]", "I");
    s = s.replaceAll("Ñ", "N");
    s = s.replaceAll("[ÒÓÔÕÖØ]", "O");
    s = s.replaceAll("[ÙÚÛÜ]", "U");
    s = s.replaceAll("Ý", "Y");

    s = s.replaceAll("[àáâãäå]", "a");
    s = s.replaceAll("ç", "c");
    s = s.replaceAll("[èéêë]", "e");
    s = s.replaceAll("[ìíîï]", "i");
    s = s.replaceAll("ñ", "n");
    s = s.replaceAll("[òóôõöø]", "o");
    s = s.replaceAll("[ùúûü]", "u");
    s = s.replaceAll("ý", "y");
    
    s = s.replace("ą","a");
    s = s.replace("ć","c");
    s = s.replace("ę","e");
    s = s.replace("ł","l");
    s = s.replace("ń","n");
    s = s.replace("ó","o");
    s = s.replace("ś","s");
    s = s.replace("ź","z");
    s = s.replace("ż","z");
    s = s.replace("Ą","A");
    s = s.replace("Ć","C");
    s = s.replace("Ę","E");
    s = s.replace("Ł","L");
    s = s.replace("Ń","N");
    s = s.replace("Ó","O");
    s = s.replace("Ś","S");
    s = s.replace("Ź","Z");
    s = s.replace("Ż","Z");
    s = s.replace("ı", "i");
    s = s.replace("ğ", "g");
    s = s.replace("ü", "u");
    s = s.replace("ş", "s");
    s = s.replace("i", "i");
    s = s.replace("ö", "o");
    s = s.replace("ç", "c");
    s = s.replace("I", "I");
    s = s.replace("Ğ", "G");
    s = s.replace("Ü", "U");
    s = s.replace("Ş", "S");
    s = s.replace("İ", "I");
    s = s.replace("Ö", "O");
    s = s.replace("Ç", "C");
    
    for(int iC=0;iC<s.length();iC++) {
       char c = s.charAt(iC);
       if(c>127) s = s.replace(c,'?');
    }
    return s;
    }

    /**
     * Pads with spaces and then cuts to exactly numberOfCharacters. ("abc",5) gives "abc  ",
     * ("abcdef",3) gives "abc", and null gives all spaces.
     */
    public static String leftString(String str, int numberOfCharacters) {
        String resStr;
        if(str==null) resStr="";
        else resStr=str;
        while(resStr.length()<numberOfCharacters) resStr+=" ";
        resStr=resStr.substring(0,numberOfCharacters);
        return resStr;
    }
    /**
     * Returns null, not "", for null or empty input.
     */
    public static String removeLastChar(String s) {
        return (s == null || s.length() == 0) ? null : s.substring(0, s.length() - 1);
    }    
    /**
     * With tryb false, spaces go after the text; with tryb true, they go before it, so
     * ("7",3,true) gives "  7". Text longer than dlugosc is returned unchanged, whereas leftString
     * would cut it.
     */
    public static String UzupelnijSpacje(String tekst, int dlugosc, boolean tryb) {
        String str="";
        if(tekst.length()>dlugosc) return tekst;
        if(!tryb) {
            str=tekst;
            for(int x=0; x<dlugosc-tekst.length(); x++)
              str+=" ";
        } else {
            for(int x=0; x<dlugosc-tekst.length(); x++)
              str+=" ";
            str+=tekst;
        }
        return str;
    }    

    /**
     * (42,5) gives "00042". A number wider than dlugosc is not cut.
     */
    public static String UzupelnijZera(int liczba, int dlugosc) {
        return String.format("%0" + dlugosc + "d", liczba);
    }
    public static void copyToClipboard(String str) {
       java.awt.Toolkit toolkit = java.awt.Toolkit.getDefaultToolkit ();
       java.awt.datatransfer.Clipboard clipboard = toolkit.getSystemClipboard();
       java.awt.datatransfer.StringSelection strSel = new java.awt.datatransfer.StringSelection(str);
       clipboard.setContents(strSel, null );
    }
    
    /**
     * With legit true, a value that matches the pattern must also pass PlayerS.ifArchiwalnyOrBlank
     * as not archival or blank. A null s throws NullPointerException in either mode.
     */
    public static boolean ifPin(String s, boolean legit) {
        if(legit) return s.matches(PrefStr.regExPin)&&!PlayerS.ifArchiwalnyOrBlank(s);
        else return s.matches(PrefStr.regExPin);
    }

}
