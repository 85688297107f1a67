/*
 * Keeps three static lists: EGD PINs of PSG members, names of members who have no EGD entry, and
 * PINs of players with an active wylaczenie. DownloadPSGLicense saves the member file into the
 * default directory, and importPSGmembersShort then parses it. The lists change only when that
 * import runs, and the parse also fills Versions.PSGLicenseDate. The getLicencjaPSG methods build
 * the export suffix from a player's membership, country and wylaczenie flags. The getters return
 * the live lists, so callers that change them change this shared state.
 */
package garvolia.rankingpsg;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

public class PrefPSG {
    /**
     * Holds eight-digit EGD PINs. Duplicates are not blocked, and contains is a linear scan.
     */
    private static ArrayList<String> PSGmembers = new ArrayList<>();
    private static ArrayList<String> PSGmembersNoEgd = new ArrayList<>();
    private static ArrayList<String> Wylaczeni = new ArrayList<>();
    
    public static boolean ifPSGmember(String idegd) {
        return PSGmembers.contains(idegd);
    }
    public static Integer getSizePSGMembers() {
        return PSGmembers.size();
    }
    public static Integer getSizePSGMembersNoEgd() {
        return PSGmembersNoEgd.size();
    }
    public static Integer getSizeWylaczeniA() {
        return Wylaczeni.size();
    }
    public static ArrayList<String> getPSGmembers() {
        return PSGmembers;
    }
    public static ArrayList<String> getPSGmembersNoEgd() {
        return PSGmembersNoEgd;
    }
    public static ArrayList<String> getWylaczeniA() {
        return Wylaczeni;
    }
    public static void setPSGmembers(ArrayList<String> lista) {
        // A null list is ignored and the old one stays. Otherwise the given list is stored by
        // reference, not copied.
        if(lista!=null) PSGmembers = lista;
    }
    public static void addPSGmember(String id) {
        PSGmembers.add(id);
    }
    public static void removePSGmember(String id) {
        // ArrayList.remove(Object) drops only the first matching entry, so a PIN added twice is
        // still present after one call.
        PSGmembers.remove(id);
    }    
    
    public static void addPSGmemberNoEgd(String name) {
        PSGmembersNoEgd.add(name);
    }    
    public static void clearPSGmemberNoEgd() {
        PSGmembersNoEgd.clear();
    }    
    /**
     * Joins the names with ", " and then removes the trailing comma. For names A and B it gives
     * "Członkowie PSG poza EGD: A, B".
     */
    public static String getTxtPSGmemberNoEgd() {
        if(PSGmembersNoEgd.isEmpty()) return "";
        String s = "Członkowie PSG poza EGD:";
        for(String name: PSGmembersNoEgd) {
            s +=" "+name+",";
        }
        return PrefStr.removeLastChar(s);
    }    
        
    /**
     * True when the line ends in the eight-digit PIN 00000000. A line with no valid PIN gives "",
     * which fails the match.
     */
    public static boolean ifPSGmemberNoEgd(String s) {
        return PrefNet.getEgdPinFromLink(s).matches("00000000");
    }

    /**
     * Clears the names without EGD before parsing so that repeated imports do not pile them up.
     * The PIN list is replaced as a whole. When the file is missing, both lists keep their old
     * contents and only the date text changes.
     */
    public static void importPSGmembersShort() {
        File f = new File(getListaLicencjaPSG());
        if(f.exists()) {
            clearPSGmemberNoEgd();
            setPSGmembers(importPSGmembers(f));
        } else {
            Versions.PSGLicenseDate = "brak pliku";
        }
    }

    public static ArrayList<String> importPSGmembers(File sourceFile) {
        ArrayList<String> listaLinii = Files.FileToLines(sourceFile, "UTF-8");
        Boolean pierwszaLinia = true;
        ArrayList<String> listaGraczy = new ArrayList<>();
        for(String linia: listaLinii) {
            // Skips every line that does not end in eight digits, blank lines included. The first
            // line that passes, whatever it holds, becomes PSGLicenseDate and is not counted as a
            // member.
            if(PrefNet.getEgdPinFromLink(linia).length()<8) continue;
            if(pierwszaLinia) {
                Versions.PSGLicenseDate = linia;
                pierwszaLinia = false;
                continue;
            }
            if(ifPSGmemberNoEgd(linia)) {
                // Cuts the PIN and the one separator character before it, so "X 00000000" stores
                // "X".
                addPSGmemberNoEgd(linia.substring(0,linia.length()-9));
                continue;
            }
            listaGraczy.add(PrefNet.getEgdPinFromLink(linia));
        }
        return listaGraczy;
    }

    /**
     * Only saves the file. The member lists are updated later, when importPSGmembersShort reads
     * it.
     */
    public static void DownloadPSGLicense(JProgressBar pb) {
        String strDefaultURL = PrefNet.listaLicencjaPSGLink;
        File fDefaultFile = new File(getListaLicencjaPSG());
        try {
            PrefNet.download(pb, strDefaultURL, fDefaultFile);
        } catch (MalformedURLException x) {
            JOptionPane.showMessageDialog(null, "Nieprawidłowy URL\nPlik z najnowszą listą członków PSG nie został załadowany", "Uwaga!", JOptionPane.ERROR_MESSAGE);
            System.out.println("Error: " + x.getMessage());
        } catch (IOException x) {
            JOptionPane.showMessageDialog(null, "Plik nieosiągalny (problemy z internetem?)\nPlik z najnowszą listą członków PSG nie został załadowany", "Uwaga!", JOptionPane.ERROR_MESSAGE);
            // Only an I/O failure sets the offline flag; a malformed URL shows its dialog but
            // leaves NoInternet as it was.
            PrefNet.NoInternet = true;
            System.out.println("Error: " + x.getMessage());
        }
    }
    
    public static String getListaLicencjaPSG() {
        return Pref.KatalogDomyslny+File.separator+Pref.listaLicencjaPSG;
    }
    /**
     * The checks run in priority order, and the first match wins: PSG membership gives
     * Pref.tekstPSG, even for a player from abroad. A country other than PL gives its code, then
     * an active wylaczenie gives its export text, and a passive one gives " *". Nothing is added
     * when ExportSettings.PSGLicense is off.
     */
    public static String getLicencjaPSG(Player p) {
        if(!ExportSettings.PSGLicense) return "";
        if(p.ifPSGmember()) return " "+Pref.tekstPSG;
        if(p.getCountry().compareTo("PL")!=0) return " "+p.getCountry();
        if(p.ifWylaczenieAktywne()) return " "+p.getWylaczenieAktywneExport();
        if(p.ifWylaczeniePasywne()) return " *";
        return "";
    }
    /**
     * Works like the one-argument version, but the active and passive wylaczenie checks are made
     * against startDate.
     */
    public static String getLicencjaPSG(Player p, String startDate) {
        if(!ExportSettings.PSGLicense) return "";
        if(p.ifPSGmember()) return " "+Pref.tekstPSG;
        if(p.getCountry().compareTo("PL")!=0) return " "+p.getCountry();
        if(p.ifWylaczenieAktywne(startDate)) return " "+p.getWylaczenieAktywneExport();
        if(p.ifWylaczeniePasywne(startDate)) return " *";
        return "";
    }
    /**
     * In the two active-wylaczenie modes, the active export text is always output, followed by the
     * membership text or the foreign country code when either applies. Other modes, or PSGLicense
     * off, fall back to getLicencjaPSG.
     */
    public static String getLicencjaPSGtryb(Player p, int tryb) {
        if(ExportSettings.PSGLicense&&(tryb==ExportSettings.TRYB_WYLACZENIE_ACTIVE||tryb==ExportSettings.TRYB_WYLACZENIE_ACTIVE_FORALL)) {
            if(p.ifPSGmember()) return " "+p.getWylaczenieAktywneExport()+" "+Pref.tekstPSG;
            else if(p.getCountry().compareTo("PL")!=0) return " "+p.getWylaczenieAktywneExport()+" "+p.getCountry();
            else return " "+p.getWylaczenieAktywneExport();
        }
        else return getLicencjaPSG(p);
    }
    /**
     * Does not check ExportSettings.PSGLicense. It always joins the active text, the membership or
     * foreign country, and the passive marker from getWylaczeniePasywneModel.
     */
    public static String getLicencjaPSGmodel(Player p) {
        if(p.ifPSGmember()) return " "+p.getWylaczenieAktywneExport()+" "+Pref.tekstPSG+getWylaczeniePasywneModel(p);
        else if(p.getCountry().compareTo("PL")!=0) return " "+p.getWylaczenieAktywneExport()+" "+p.getCountry()+getWylaczeniePasywneModel(p);
        else return " "+p.getWylaczenieAktywneExport()+getWylaczeniePasywneModel(p);
    }
    public static String getWylaczeniePasywneModel(Player p) {
        if(p.ifWylaczeniePasywne()) return " *";
        else return "";
    }
    public static String getWylaczenie(Player p, int ntour) {
        if(ntour>1) return p.getLastTour();
        return p.getLastTour();
    }
    
    /**
     * Rebuilds the list from the ranking's current players. Any exception is swallowed, and the
     * list then keeps whatever was added before it was thrown.
     */
    public static void InicjujListeWylaczenA(RankingInterface r) {
        try {        
            ArrayList<Player> players = r.playersList();
            Wylaczeni.clear();
            for(Player p: players) {
                if(p.ifWylaczenieAktywne()) Wylaczeni.add(p.getIdEgd());
            }
        } catch(Exception x) {}
    }

}
