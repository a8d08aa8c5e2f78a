/*
 * Sends one multipart/form-data POST built from a manager's fields. Each string field, then each
 * file, is written as a part to the connection's output stream; the closing boundary follows, and
 * the response body is read back as text. The manager must be set through
 * setCallbackISITHttpManager before sendPost, since every value, including the URL, is read from
 * it at send time.
 */
package BelvoVan.SITNetCore;

import BelvoVan.Exception.Handler.SITExceptionHandler;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

public class SITHttpSenderDefault implements ISITHttpSender
{

    private String twoHyphens = "--";
    /**
     * Multipart boundary: it goes into the Content-Type header, opens every part and, with
     * trailing hyphens, ends the body.
     */
    private String boundary = "*****";
    /**
     * Caps each file read at 1,048,576 bytes; when available() reports a 3,145,728-byte file, it
     * is copied in three full chunks.
     */
    private int maxBufferSize = 1 * 1024 * 1024;
    private ISITHttpManager sitHttpManager;

    /* <editor-fold defaultstate="collapsed" desc="SITExceptionPart"> */
    private String getJavaPackagePath()
    {
        return "ClientsGuide.ExceptionListener";
    }

    private String getJavaFileName()
    {
        return "SITHttpSender.java";
    }//</editor-fold> 

    public void setCallbackISITHttpManager(ISITHttpManager sitHttpManager)
    {
        this.sitHttpManager = sitHttpManager;
    }

    /**
     * Opens the connection, writes all parts, then reads the response. A failed part write returns
     * null, while any exception is logged as a warning and rethrown to the caller.
     */
    public String sendPost() throws Exception
    {
        String str = "";
        try {
            URL url = new URL(sitHttpManager.getConnectionURL());
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            if (conn == null) {
                return null;
            }
            // Allow Inputs & Outputs
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);

            // Enable POST method
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            // Getting the output stream sends the request, so every request property must be set
            // before this line.
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            HashMap<String, String> sendStrings = sitHttpManager.getSendStrings();
            if (sendStrings != null) {
                Iterator<String> sendStringsIterator = sendStrings.keySet().iterator();
                while (sendStringsIterator.hasNext()) {
                    String key = sendStringsIterator.next();
                    if (!this.writeSendString(dos, key, sendStrings.get(key))) {
                        return null;
                    }
                }
            }
            HashMap<String, File> sendFiles = sitHttpManager.getSendFiles();
            if (sendFiles != null) {
                Iterator<String> sendFilesIterator = sendFiles.keySet().iterator();
                while (sendFilesIterator.hasNext()) {
                    String key = sendFilesIterator.next();
                    if (!this.writeSendFile(dos, key, sendFiles.get(key))) {
                        return null;
                    }
                }
            }
            // Closing delimiter with hyphens on both sides of the boundary ends the multipart
            // body.
            dos.writeBytes(this.twoHyphens + this.boundary + this.twoHyphens + this.getLineEnd());
            // close streams
            dos.flush();
            dos.close();


            // Read the response body from the server
            BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line = null;
            // Lines are joined with a single newline, and no separator is added while the result
            // is still empty. Response lines "" then "a" therefore yield just "a", and an empty
            // body gives an empty string.
            while ((line = rd.readLine()) != null) {
                if (!str.equals("")) {
                    str += "\n";
                }
                str += line;
            }
            rd.close();
            conn.disconnect();

        } catch (Exception exc) {
            SITExceptionHandler.handleException(getJavaPackagePath(), getJavaFileName(), "sendPost()", SITExceptionHandler.LOGTYPE_WARNING, exc);
            throw exc;
        }
        return str;
    }

    /**
     * Writes one file part: boundary, Content-Disposition with the field name and the file's base
     * name, a blank line, the raw bytes, then CRLF. Returns false after logging if the file cannot
     * be opened or read.
     */
    private boolean writeSendFile(DataOutputStream dos, String key, File value)
    {
        boolean execSuccessfully = false;
        try {
            dos.writeBytes(this.twoHyphens + this.boundary + this.getLineEnd());
            dos.writeBytes("Content-Disposition: form-data; name=\"" + key + "\";"
                    + " filename=\"" + value.getName() + "\"" + this.getLineEnd());
            dos.writeBytes(this.getLineEnd());
            FileInputStream fileInputStream = new FileInputStream(value);
            int bytesAvailable = fileInputStream.available();
            // An empty file gives a zero-length buffer, the first read returns 0, and the part is
            // written with no content.
            int bufferSize = Math.min(bytesAvailable, this.maxBufferSize);
            byte[] buffer = new byte[bufferSize];
            // Read file
            int bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            while (bytesRead > 0) {
                dos.write(buffer, 0, bytesRead);
                bytesAvailable = fileInputStream.available();
                bufferSize = Math.min(bytesAvailable, this.maxBufferSize);
                bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            }
            dos.writeBytes(this.getLineEnd());
            fileInputStream.close();
            execSuccessfully = true;
        } catch (Exception exc) {
            SITExceptionHandler.handleException(getJavaPackagePath(), getJavaFileName(), "writeSendFile()", SITExceptionHandler.LOGTYPE_ERROR, exc);
        }
        return execSuccessfully;
    }

    /**
     * Writes one text part in the same layout. writeBytes keeps only the low byte of each char,
     * which matches the iso-8859-1 charset declared for the part.
     */
    private boolean writeSendString(DataOutputStream dos, String key, String value)
    {
        boolean execSuccessfully = false;
        try {
            dos.writeBytes(this.twoHyphens + this.boundary + this.getLineEnd());
            dos.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"" + this.getLineEnd());
            dos.writeBytes("Content-Type: text/plain; charset=iso-8859-1" + this.getLineEnd());
            dos.writeBytes(this.getLineEnd());
            dos.writeBytes(value);
            dos.writeBytes(this.getLineEnd());
            execSuccessfully = true;
        } catch (Exception exc) {
            SITExceptionHandler.handleException(getJavaPackagePath(), getJavaFileName(), "writeSendString()", SITExceptionHandler.LOGTYPE_ERROR, exc);
        }
        return execSuccessfully;
    }

    /**
     * CRLF ending used after every multipart header line and part.
     */
    private String getLineEnd()
    {
        return "\r\n";
    }
}
