/*
 * Wraps Swing file choosers and plain text file reading and writing for the ranking program. The
 * file and directory choosers open a modal dialog and return the picked File, or null when the
 * user cancels. FileToLines reads a whole file into a list of lines. importCustomPlayers and
 * Lista2007toArch both parse their input from that list. The export methods build their target
 * paths from static fields and getters of Pref, so those must be set before they run.
 */
package garvolia.rankingpsg;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class Files
{
    /**
     * Charset names that can be passed to FileToLines(File, String) or to writer constructors.
     */
    public final static String CHARSET_UTF8 = "UTF-8";
    public final static String CHARSET_ISO = "ISO-8859-2";
    
    /**
     * Opens a save dialog in path with TournamentShortName plus the given extension preselected.
     * For example, extension "csv" proposes path/TournamentShortName.csv. The filter's description
     * is just the pattern, here "*.csv".
     */
    public static File chooseAFileForExport(RankingInterface r, File path, String extension)
    {
        JFileChooser fileChoice = new JFileChooser(path);
        
        fileChoice.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fileChoice.setDialogType(JFileChooser.SAVE_DIALOG);
        String shortName = "TournamentShortName";
        File defaultFile = new File(path,shortName + "." + extension);
        fileChoice.setSelectedFile(defaultFile);
        
        MyFileFilter mff = new MyFileFilter(new String[]{extension}, "*." + extension);
        fileChoice.addChoosableFileFilter(mff);
        
        int result = fileChoice.showSaveDialog(null);
        // Only CANCEL_OPTION yields null. Any other dialog result returns whatever file the
        // chooser holds, including the preset default name.
        if (result == JFileChooser.CANCEL_OPTION)
            return null;
        
        // No extension is appended here, so a name typed without one is returned without one.
        return fileChoice.getSelectedFile();
        
    } // chooseAFileForExport()
    
    /**
     * Splits fileName into its parent directory and bare name, then opens a save dialog there.
     * rozsz picks one of four filters: "xml", "csv", "htm", or any other value for txt. For
     * example, saveAs(".../players/lista", "txt") opens the players folder with "lista" selected
     * and the text filter active. rozsz must be non-null, because a String switch on null throws
     * NullPointerException.
     */
    public static File saveAs(String fileName, String rozsz)
    {
        File defFile = new File(fileName);
        File dir = defFile.getParentFile();
        String fn = defFile.getName();
        
        
        JFileChooser fileChoice = new JFileChooser(dir);

        fileChoice.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fileChoice.setDialogType(JFileChooser.SAVE_DIALOG);
        // Only the bare name is preselected; the folder comes from the chooser's starting
        // directory set above.
        fileChoice.setSelectedFile(new File(fn));
       
        MyFileFilter mff;
        switch (rozsz)
        {
            case "xml": 
                mff = new MyFileFilter(new String[]{"xml"}, "Pliki z rankingiem (*.xml)");
                break;
            case "csv":
                mff = new MyFileFilter(new String[]{"csv"}, "Pliki csv (*.csv)");
                break;
            case "htm": 
                mff = new MyFileFilter(new String[]{"htm"}, "Pliki z listą rankingową (*.htm)");
                break;
            default:
                mff = new MyFileFilter(new String[]{"txt"}, "Pliki tekstowe (*.txt)");
        } // switch
        fileChoice.addChoosableFileFilter(mff);
        // The filter is added to the list and also made the active one, so the dialog opens
        // already filtered.
        fileChoice.setFileFilter(mff);
        
        int result = fileChoice.showSaveDialog(null);
                
        File f;
        if (result == JFileChooser.CANCEL_OPTION)
            f = null;
        else
            f = fileChoice.getSelectedFile();
        
        // Returns null on cancel or when nothing is selected, otherwise the chosen file as-is.
        if (f == null)
            return null;
        else
            return f;
    } // saveAs()
        
    
    /**
     * Opens an open dialog filtered to one extension. For "xml" and "txt" it overwrites the
     * filter's description field and sets a matching dialog title. Any other extension keeps the
     * "*.ext" description and the chooser's default title. extension must be non-null because of
     * the switch.
     */
    public static File chooseAFile(File path, String extension)
    {
        JFileChooser fileChoice = new JFileChooser(path);
        
        fileChoice.setFileSelectionMode(JFileChooser.FILES_ONLY);
        
        MyFileFilter mff = new MyFileFilter(new String[]{extension}, "*." + extension);
        switch (extension)
        {
            case "xml":
                mff.description = "Pliki XML";
                fileChoice.setDialogTitle("Wybierz plik z danymi rankingu PSG");
                break;
            case "txt":
                mff.description = "Pliki txt";
                fileChoice.setDialogTitle("Wybierz plik z listą graczy");
                break;
        }
        
        fileChoice.addChoosableFileFilter(mff);
        fileChoice.setFileFilter(mff);
        
        int result = fileChoice.showOpenDialog(null);
        if (result == JFileChooser.CANCEL_OPTION)
            return null;
        
        return fileChoice.getSelectedFile();
    } // chooseAFile()
    
    /**
     * Same dialog as chooseAFile(File, String), but the title always comes from tytul and the
     * filter description stays "*.ext".
     */
    public static File chooseAFile(File path, String extension, String tytul)
    {
        JFileChooser fileChoice = new JFileChooser(path);
        
        fileChoice.setFileSelectionMode(JFileChooser.FILES_ONLY);
        
        MyFileFilter mff = new MyFileFilter(new String[]{extension}, "*." + extension);
        fileChoice.setDialogTitle(tytul);
        
        fileChoice.addChoosableFileFilter(mff);
        fileChoice.setFileFilter(mff);
        
        int result = fileChoice.showOpenDialog(null);
        if (result == JFileChooser.CANCEL_OPTION)
            return null;
        
        return fileChoice.getSelectedFile();
    } // chooseAFile()
    
    /**
     * Directory-only chooser starting at the path string. It returns null only on cancel.
     */
    public static File  chooseADirectory(String path, String tytul)
    {
        JFileChooser DirChoice;
        DirChoice = new JFileChooser(path);
        
        DirChoice.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        DirChoice.setDialogTitle(tytul);
        int result = DirChoice.showOpenDialog(null);
        
        if (result == JFileChooser.CANCEL_OPTION)
            return null;
        else
            return DirChoice.getSelectedFile();
    } // chooseADirectory()

    // dokonuje rekurencyjnego przeszukania dysku za plikiem strFile zaczynając
    // od katalogu rootDir
    public static File findADirectoryContaining(File rootDir, String strFile)
    {
        // Depth-first search that checks rootDir itself before descending. It returns the first
        // matching directory in the order listFiles yields. For example, if both rootDir/a/b/x and
        // rootDir/c/x exist and a is listed before c, rootDir/a/b is returned. strFile may name a
        // file or a directory, since only exists() is tested.
        File potentialFile = new File(rootDir, strFile);
        if(potentialFile.exists())
            return rootDir;
        File[] lst = rootDir.listFiles();

        // listFiles returns null when rootDir is not a readable directory, so such branches end
        // the search there with null.
        if (lst == null)
            return null;
        for(File f : lst)
        {
            // Hidden directories are neither searched nor descended into. Plain files are skipped
            // because they were already covered by the exists() test of their parent.
            if (f.isDirectory() && !f.isHidden())
            {
                File gg = findADirectoryContaining(f, strFile);
                if (gg != null)
                    return gg;
            }
        }
        return null;
    } // findADirectoryContaining()
 
    /**
     * Reads the file through FileToLines as ISO-8859-15. It returns null after an error dialog
     * when the first line is not exactly "RankingPSG_Players". Otherwise it returns every line of
     * exactly 8 characters, in file order, duplicates included. An unreadable file gives an empty
     * list from FileToLines, so the user sees that method's dialog and then the format error here.
     */
    public static ArrayList<String> importCustomPlayers(File sourceFile)
    {
        // 1. Wstępna walidacja pliku i załadowanie do Listy
        ArrayList<String> listaLinii = FileToLines(sourceFile);
        // isEmpty must be tested first, because get(0) on an empty list throws
        // IndexOutOfBoundsException.
        if (listaLinii.isEmpty() || !listaLinii.get(0).equals("RankingPSG_Players"))   
        {
            JOptionPane.showMessageDialog(null, "Nieprawidłowy format pliku z graczami!", "Uwaga", JOptionPane.ERROR_MESSAGE);
            return null;
            // plik listy customowej musi się zaczynać nagłówkiem RankingPSG_Players - w 1 linijce
        } // if - niewłaściwy pierwszy wiersz
        
        // 2. Wiersz kończący #end jest automatycznie ignorowany, bo ma tylko 4 znaki
        ArrayList<String> listaGraczy = new ArrayList<>();
        for (String linia : listaLinii)
        {
            // The header line has 18 characters and fails this test too, so it never enters the
            // result. Lines are not trimmed, so an 8-character entry with a trailing space (9
            // characters) is dropped.
            if (linia.length() != 8)
                continue;
            listaGraczy.add(linia);   
        } // for
        
        // 3. Zwracanie listy
        return listaGraczy;
        
    } // importCustomPlayers() 

    /**
     * Proposes Pref.KatalogDomyslny/sciezkaPlayers/lista in a txt save dialog and returns quietly
     * on cancel. It writes Pref.NaglowekCustomPlayers, then each entry preceded by "\n", so the
     * file has no trailing newline. importCustomPlayers can read the result back only if that
     * header is the line it expects.
     */
    public static void exportCustomPlayers(ArrayList<String> listaGraczy)
    {
        File destFile = new File(Pref.KatalogDomyslny + File.separator + Pref.sciezkaPlayers + File.separator + "lista");
        destFile = Files.saveAs(destFile.getPath(),"txt");
        if (destFile == null)
            return;  
      
        // ustalenie nazwy pliku docelowego
        File f;
        // ".txt" is appended only when the chosen path contains ".txt" nowhere. For example,
        // "lista" becomes "lista.txt", while "lista.txt" is kept unchanged.
        if (destFile.getPath().contains(".txt"))
            f = new File(destFile.getPath());
        else
            f = new File(destFile.getPath() + ".txt");
        
        // otwarcie pliku docelowego
        Writer output;
        
        try {
            output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f),"UTF-8"));
            output.write(Pref.NaglowekCustomPlayers);
        }
        catch (IOException ex){
            JOptionPane.showMessageDialog(null,"Błąd zapisu pliku!");
            return;
            } // catch
        
        // zapisywanie graczy do pliku
        for (String s : listaGraczy)
            try {
                // A failed write of one entry is ignored, and the loop still attempts the
                // remaining entries.
                output.write("\n" + s);
            } catch (IOException ex) {
            } // catch
        
        try { output.close(); }
        catch (IOException ex) { }
    } // exportCustomPlayers()
    
    /**
     * Writes a batch script at Pref.getUnzipHistory(). The script switches to the drive of
     * Pref.KatalogDomyslny, changes into Pref.sciezkaImport, and runs unzip -o, which overwrites
     * without prompting, on Pref.listaHistoryZip.
     */
    public static void createUnzipBat()
    {
        File destFile = new File(Pref.getUnzipHistory());
        
        try {
            Writer output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(destFile), "UTF-8"));
            output.write("@echo off");
            // dysk windows (c:, d:)
            output.write("\n" + Pref.KatalogDomyslny.toString().toLowerCase().substring(0,2));
            output.write("\ncd " + Pref.sciezkaImport);
            output.write("\nunzip -o " + Pref.listaHistoryZip);
            output.close();
            }
        catch (IOException ex){
        JOptionPane.showMessageDialog(null,"Błąd zapisu pliku!");
        }
    } // createUnzipBat()
    
    /**
     * Reads every line as ISO-8859-15, without line terminators, and never returns null. On any
     * exception it shows an error dialog, prints the stack trace and returns the lines read so
     * far, which may be none.
     */
    public static ArrayList<String> FileToLines(File f)
    {
        ArrayList<String> vLines = new ArrayList<>();
        
        String s;
        
        try {
            FileInputStream fis = new FileInputStream(f);
            BufferedReader d =
                  new BufferedReader(new InputStreamReader(fis, Charset.forName("ISO-8859-15")));
            do
            {
                // readLine returns null only at end of stream, so every non-null line is kept and
                // the loop stops at the first null.
                s = d.readLine();
                if (s!= null)
                    vLines.add(s);
            }while (s!= null);
            d.close();
            fis.close();
        } // try
        
        catch(Exception ex){
            JOptionPane.showMessageDialog(null,"Błąd w pliku!","Uwaga",JOptionPane.ERROR_MESSAGE);
            ex.printStackTrace();
            }
        
        return vLines;
    } // filetolines()
    
    /**
     * Same as FileToLines(File) but with a caller-chosen charset name and no stack trace. An
     * unknown or unsupported name makes Charset.forName throw, which ends in the dialog and an
     * empty list.
     */
    public static ArrayList<String> FileToLines(File f, String charset)
    {
        ArrayList<String> vLines = new ArrayList<>();
        
        String s;
        
        try {
            FileInputStream fis = new FileInputStream(f);
            BufferedReader d =
                  new BufferedReader(new InputStreamReader(fis,Charset.forName(charset)));
            do
            {
                s = d.readLine();
                if (s!= null)
                    vLines.add(s);
            }while (s!= null);
            d.close();
            fis.close();
        } // try
        
        catch(Exception ex){
            JOptionPane.showMessageDialog(null,"Błąd w pliku!","Uwaga",JOptionPane.ERROR_MESSAGE);
            }
        
        return vLines;
    } // filetolines()
 
    /**
     * Reads Pref.getListaArch2007() as UTF-8 fixed-width lines and keeps those with four blanks in
     * columns 75 to 78. Each kept line becomes one player record and one tournament record. The
     * records are written to listaeuro_arch2007.txt and tlist_arch2007.txt in the import folder.
     * It returns "sukces" or an error message.
     */
    public static String Lista2007toArch()
    {
        // Ta funkcja tworzy dwa pliki: listę graczy i listę turniejów, które
        // potem zostaną zaimportowane do pliku ranking.xml
        // Uwaga: UTF-8
        
        ArrayList<String> vLinesPlayers = new ArrayList<>();
        ArrayList<String> vLinesTours = new ArrayList<>();

        String strLine;
        String strName; // 7 - 33 (26)
        String strCity; // 41 - 45
        String strGrade; // 34 - 37
        String strGradeMax; // 83 - 86
        String strPlayer;
        String strTour; // np. " A0706A  A  0    1   (PL)  Arch, Ostatnia Gra"
        String strLastTour; // 90 - 98 - ważna jest kolejność 2 5 7
        int licznik = 0;
        
        File farch = new File (Pref.getListaArch2007());
        ArrayList<String> vLinesArch = Files.FileToLines(farch,"UTF-8");
        
        for (String strLineX : vLinesArch)
        {
            strLine = strLineX;
   
            // Every line must be at least 98 characters long, because of the substrings here and
            // below. A shorter line throws StringIndexOutOfBoundsException, which is not caught,
            // and aborts the whole conversion before any file is written.
            if ("    ".equals(strLine.substring(75, 79)))  // każdy, kto ma id EGD
            {
                // licznik counts only the kept lines. It becomes the record number and drives the
                // position-specific city replacements below, so adding or removing archive lines
                // shifts which records those replacements hit.
                licznik++;
             
                strName = PrefStr.forceToASCII(strLine.substring(7, 33)).trim();
                // The city code is the 4 characters of columns 41 to 44. A blank code becomes
                // "xxxx", and then fixed code substitutions follow. Three of them apply only to
                // the 15th, 70th and 89th kept records.
                strCity = PrefStr.forceToASCII(strLine.substring(41, 45)).replace("    ", "xxxx");
                strCity = strCity.replace("Joze", "Jozf");
                strCity = strCity.replace("Kolu", "Lask");
                if (licznik == 15)
                    strCity = strCity.replace("Bial","BiaB");
                if (licznik == 70)
                    strCity = strCity.replace("Nowy","NowS");
                if (licznik == 89)
                    strCity = strCity.replace("Olsz","Olsk");
                    
                strGrade = strLine.substring(34, 37);
				// A blank max grade becomes " --", keeping the field at three characters.
				strGradeMax = strLine.substring(83, 86).replace("   ", " --");
                // Joins columns 96 to 97, 93 to 94 and 90 to 91 in that reversed order between two
                // "A"s. For example, "15", "06" and "07" at 90, 93 and 96 give "A070615A".
                strLastTour =  "A" + strLine.substring(96, 98) + strLine.substring(93, 95) + strLine.substring(90, 92) + "A";

                // Fields are joined with fixed literal spacers and constant columns. The name is
                // padded to width 38 via PrefStr.UzupelnijSpacje, so the record layout depends on
                // all these widths staying as they are.
                strPlayer = " " + PrefStr.UzupelnijZera(licznik,8) + "  " + PrefStr.UzupelnijSpacje(strName, 38, false) + "PL  " + strCity + "   " + strGrade + "  " + strGradeMax + "      0     1  " + strLastTour;
                vLinesPlayers.add(strPlayer);

                strTour = " " + strLastTour + "  A  0    1   " + "(PL)  Arch, Ostatnia Gra";
                // Tournament lines are deduplicated by their full text and keep first-seen order.
                // The check is a linear scan of the list.
                if (!vLinesTours.contains(strTour))
                    vLinesTours.add(strTour);
            } // if
        } // for
        
        // listaeuro_arch2007.txt
        File f = new File (Pref.getSciezkaImport("listaeuro_arch2007.txt"));
        Writer output;
        
        // The player file is written first. If it fails, the method returns its message and the
        // tournament file is not written.
        try {
            output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f), "UTF-8"));
            for (String strLinePlayers : vLinesPlayers)
                output.write(strLinePlayers +"\n");
            output.close();
        }
        catch (Exception ex){
            return "błąd tworzenia listy arch 2007";
            } // catch

        // tlist_arch2007.txt
        f = new File (Pref.getSciezkaImport("tlist_arch2007.txt"));
        try {
            output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f), "UTF-8"));    
            for (String strLineTours : vLinesTours)
                output.write(strLineTours +"\n");
            output.close();
        }
        catch (Exception ex){
            return "błąd tworzenia turniejów arch 2007";
            } // catch
        
        // Reached only after both files have been written and closed.
        return "sukces";
    } // Lista2007 to Arch
}
