/*
 * Uploads files to an in-process fake FTP server that keeps an in-memory Unix file system, then
 * reads the uploaded files back from that file system. The upload code finds the server through
 * rankingpsg.ftp.* system properties. These properties are set before each test, because a test
 * can change them, as the final wrong-password check does.
 */
package garvolia.rankingpsg;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

/** Uploads to an in-process FTP server reached through the FTP settings of FTPUploadFile. */
class FtpTest {

    @TempDir
    Path dir;
    FakeFtpServer ftp;
    UnixFakeFileSystem fs;

    @BeforeEach
    void serwer() {
        fs = new UnixFakeFileSystem();
        // Creates the target folder in advance so that uploads into kyudan have a parent
        // directory.
        fs.add(new DirectoryEntry("/public_html/kyudan"));
        ftp = new FakeFtpServer();
        // Port 0 lets the server pick a free port; getServerControlPort returns the port actually
        // bound once start has run.
        ftp.setServerControlPort(0);
        ftp.addUserAccount(new UserAccount("ranking", "haslo", "/"));
        ftp.setFileSystem(fs);
        ftp.start();
        System.setProperty("rankingpsg.ftp.host", "localhost");
        System.setProperty("rankingpsg.ftp.port", "" + ftp.getServerControlPort());
        System.setProperty("rankingpsg.ftp.user", "ranking");
        System.setProperty("rankingpsg.ftp.password", "haslo");
    }

    @AfterEach
    void stop() {
        ftp.stop();
    }

    /**
     * Reads an uploaded file as UTF-8. assertNotNull reports a missing path by name, and the cast
     * fails if the path is a directory.
     */
    private String naSerwerze(String sciezka) throws Exception {
        FileEntry e = (FileEntry) fs.getEntry(sciezka);
        assertNotNull(e, sciezka);
        return new String(e.createInputStream().readAllBytes(), "UTF-8");
    }

    @Test
    void listaHtmlIPlikKontrolnyNaFtp() throws Exception {
        Dane.aktualizacja(dir);
        ExportSettings.Ustaw(ExportSettings.TRYB_ZAGRAL, ExportSettings.CUSTOM_NOT, ExportSettings.POLA_STANDARD,
                PlayerComparator.RANK_ORDER, ExportSettings.TWG_ZAGRAL, "UTF-8", true);
        File f = new File(dir.toFile(), "html/" + PrefDate.getTeraz(1) + FilesLista.addToFilename(ExportSettings.TRYB_ZAGRAL, ExportSettings.CUSTOM_NOT) + ".htm");
        FilesLista.generateListaPSG(RankingArrays.getRanking(true), RankingArrays.rEGD, f);
        assertTrue(FTPUploadFile.sendFileShort(f.getAbsolutePath(), "public_html/kyudan/" + f.getName()));
        // The remote name is the date followed by "_s.htm", so addToFilename is expected to give
        // "_s" for these settings.
        String lista = naSerwerze("/public_html/kyudan/" + PrefDate.getTeraz(1) + "_s.htm");
        assertTrue(lista.contains("Kowalski Jan") && !lista.contains("Dąbrowski"), lista);

        // The check file is expected to record today's date as its players version.
        File check = new File(Versions.getRankingPSGchecklocal());
        Versions.generateRankingPsgCheck(check, true);
        assertTrue(FTPUploadFile.sendFileShort(check.getPath(), PrefNet.rankingPSGcheckFtp));
        assertTrue(naSerwerze("/" + PrefNet.rankingPSGcheckFtp).contains("players=\"" + PrefDate.getTeraz(1) + "\""));

        // Only the password is changed, and the upload is expected to return false rather than
        // throw.
        System.setProperty("rankingpsg.ftp.password", "zle");
        assertFalse(FTPUploadFile.sendFileShort(check.getPath(), PrefNet.rankingPSGcheckFtp));
    }

    @Test
    void aktualizacjaIndexHtml() throws Exception {
        Dane.katalog(dir);
        File index = new File(dir.toFile(), "html/index.html");
        Dane.zapisz(index, "<table>", "<tr><th>lista</th><th>Uwagi</th></tr>", "<tr><td>stara</td></tr>", "</table>");
        // Expects the new row to be inserted directly after the header row, linking to today's
        // kyudan list with the given remark, ahead of the older rows. index1.html is also
        // uploaded, without the new remark.
        assertTrue(FilesTrans.updateIndexAndSendFtp("nowe turnieje"));
        assertFalse(naSerwerze("/public_html/index1.html").contains("nowe turnieje"));
        String s = naSerwerze("/public_html/index.html");
        assertTrue(s.contains("<tr><th>lista</th><th>Uwagi</th></tr>\n<tr><td><a href=\"kyudan/" + PrefDate.getTeraz(1) + ".htm\">"
                + PrefDate.getTeraz(2) + "</a></td><td>nowe turnieje</td></tr>\n<tr><td>stara"), s);
    }
}
