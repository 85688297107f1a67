/*
 * Contains two file rewrites. updateIndexAndSendFtp first uploads the local index.html as
 * index1.html, then updateIndex inserts a dated link row into it, and the edited file is uploaded
 * as index.html. transformXMLtoRankingPSG copies an ISO-8859-2 ranking XML to a UTF-8 file. The
 * copy stops at the blacklist, foreign or closing root line, and the voivodeship list and closing
 * tag are appended.
 */
package garvolia.rankingpsg;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;

public class FilesTrans{

     public static boolean updateIndexAndSendFtp(String tekst){

        String sciezka = Pref.KatalogDomyslny + File.separator + Pref.sciezkaHTML  + File.separator + "index.html";
        File f = new File(sciezka);

        // This copy of the still-unedited file is only printed. A failed upload does not stop the
        // update.
        System.out.println("kopia pliku pierwotnego: " + FTPUploadFile.sendFile2Short(sciezka, "public_html/index1.html"));
        if (!updateIndex(f, tekst)) {
            System.out.println("Error: Nieprawidłowa ścieżka lub nieudany update index.html");
            return false;
        }

        return FTPUploadFile.sendFileShort(sciezka, "public_html/index.html");

     }
    
    /**
     * All lines are read before FileOutputStream reopens the same file, which truncates it. The
     * new row links to kyudan/<getTeraz(1)>.htm with getTeraz(2) as its label. It is added after
     * every line exactly equal to the table header, with no surrounding whitespace. If there is no
     * such line, the file is rewritten unchanged and true is still returned.
     */
    public static boolean updateIndex(File f, String tekst){
        try{
            ArrayList<String> listaLinii = Files.FileToLines(f,"UTF-8");

            String Sciezka = f.getAbsolutePath();
            f = new File(Sciezka);

            Writer output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f), "UTF-8")); // UTF-8
   
            for (String linia : listaLinii){
               output.write(linia + "\n");
               if (linia.matches("<tr><th>lista</th><th>Uwagi</th></tr>") )
               {
                  String s = "<tr><td><a href=\"kyudan/" + PrefDate.getTeraz(1) + ".htm\">" + PrefDate.getTeraz(2) + "</a></td>";
                  s = s + "<td>" + tekst + "</td></tr>";
                  output.write(s + "\n");
               }
            }

        output.close();
        return true;
        }catch(Exception x){
           System.out.println("Error: " + x.getMessage());
           return false;
        }
    }

    public static boolean transformXMLtoRankingPSGshort() {
       File f = Files.chooseAFile(new File(Pref.KatalogDomyslny, Pref.sciezkaImport), "xml");
           if (f == null)
               return false;
       return transformXMLtoRankingPSG(f);
    }
        
    public static boolean transformXMLtoRankingPSG(File sourceFile){
        
        try{
            ArrayList<String> listaLinii = Files.FileToLines(sourceFile,"ISO-8859-2");

            File destFile;

            // Examples: "x_after.xml" becomes "x_rankingPSG.xml", and "x.xml" becomes
            // "xrankingPSG.xml".
            if (sourceFile.getAbsoluteFile().getName().contains("after"))
               destFile = new File(sourceFile.getAbsolutePath().replace("after", "rankingPSG"));
            else
               destFile = new File(sourceFile.getAbsolutePath().replace(".xml", "rankingPSG.xml"));

            Writer output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(destFile), "UTF-8")); // UTF-8
                
            for (String linia : listaLinii){
               // The blacklist line (the foreign list or the closing root tag when there is no
               // blacklist) and everything after it are dropped. The voivodeship list and the
               // closing root tag replace them.
               if (linia.trim().matches("<blacklist>|<foreign>|</lista_rankingowa>"))
                   break;

                // The XML declaration is changed to name UTF-8, because the output is written as
                // UTF-8.
                linia = linia.replace("ISO-8859-2", "UTF-8");
                output.write(linia + "\n");
            }

            output.write(generateXMLWojewodztwoTxtShort());

            output.write("</lista_rankingowa>");
            
        output.close();
        return true;
        }catch(Exception x){
           System.out.println("Error: " + x.getMessage());
           return false;
        }
    }
    
    /**
     * Builds one wojewodztwo element for each id from 1 to 17.
     */
    public static String generateXMLWojewodztwoTxtShort() {
        String str="";
        for(int i=1;i<18;i++)  str = str + generateXMLWojewodztwoTxt(i);
        return str;
    }
    
    public static String generateXMLWojewodztwoTxt(int idWoj) {
        String str;

        str="<wojewodztwo>\n";
    	
        str=str+"<idwoj>"+Integer.toString(idWoj)+"</idwoj>\n";    	
        str=str+"<nazwawoj>"+ClubS.NazwaWoj(idWoj, true)+"</nazwawoj>\n";
    	str=str+"</wojewodztwo>\n";

        return str;
    }

    
}
