/*
 * Sends one local file to an FTP server whose host and port come from system properties,
 * defaulting to localhost and 21. sendFileShort connects, checks the greeting reply, logs in, then
 * stores the file in passive binary mode; sendFile2Short only delegates to it.
 */
package garvolia.rankingpsg;

import java.io.FileInputStream;
import java.io.InputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

/**
 * Uploads files to the association's FTP server. Host, port, user and password are settings
 * (system properties rankingpsg.ftp.host, .port, .user, .password); the code holds no credentials.
 */
public class FTPUploadFile {

    static String getHost() {
        return System.getProperty("rankingpsg.ftp.host", "localhost");
    }

    static int getPort() {
        return Integer.parseInt(System.getProperty("rankingpsg.ftp.port", "21"));
    }

    public static boolean sendFileShort(String localPath, String remotePath) {
        FTPClient ftp = new FTPClient();
        // The local file is opened before connecting, so a missing file ends in the catch block
        // and returns false without any connection attempt.
        try (InputStream in = new FileInputStream(localPath)) {
            ftp.connect(getHost(), getPort());
            if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())) return false;
            if (!ftp.login(System.getProperty("rankingpsg.ftp.user", ""), System.getProperty("rankingpsg.ftp.password", "")))
                return false;
            ftp.enterLocalPassiveMode();
            ftp.setFileType(FTP.BINARY_FILE_TYPE);
            boolean ok = ftp.storeFile(remotePath, in);
            ftp.logout();
            return ok;
        } catch (Exception x) {
            System.out.println("Error FTP: " + x.getMessage());
            return false;
        } finally {
            try { if (ftp.isConnected()) ftp.disconnect(); } catch (Exception x) { }
        }
    }

    // kopia pliku index.html (FilesTrans)
    public static boolean sendFile2Short(String localPath, String remotePath) {
        return sendFileShort(localPath, remotePath);
    }
}
