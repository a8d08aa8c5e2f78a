/*
 * Holds the form fields, files and URL for an HTTP POST and hands the sending to a lazily built
 * list of senders. Each sender is wired back to this manager, so it reads the current fields at
 * send time. Callers fill the maps and set the URL before calling sendPost or
 * sendPostByFirstSender. Failures are logged through the shared exception handler and reported as
 * null rather than thrown.
 */
package BelvoVan.SITNetCore;

import BelvoVan.Exception.Handler.SITExceptionHandler;
import BelvoVan.StaticCoreFunctions;

import java.io.File;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.util.HashMap;
import java.util.Vector;

public class SITHttpManagerDefault implements ISITHttpManager
{

    /**
     * Built on the first send by getSitHttpSenders and null until then.
     */
    private Vector<ISITHttpSender> SIT_HTTP_SENDERS;
    /**
     * Both maps stay null until the first matching add call, and the sender skips a null map.
     */
    private HashMap<String, String> SEND_STRINGS;
    private HashMap<String, File> SEND_FILES;
    private String CONNECTION_URL = "";

    /* <editor-fold defaultstate="collapsed" desc="SITExceptionPart"> */
    private String getJavaPackagePath()
    {
        return "ClientsGuide.SITNetCore";
    }

    private String getJavaFileName()
    {
        return "SITHttpManagerClientsGuide.java";
    }
    /* </editor-fold> */

    public String getConnectionURL()
    {
        return this.CONNECTION_URL;
    }

    public void setConnectionURL(String url)
    {
        try {
            this.CONNECTION_URL = url;
        } catch (Exception exc) {
            SITExceptionHandler.handleException(getJavaPackagePath(), getJavaFileName(), "setConnectionURL()", SITExceptionHandler.LOGTYPE_ERROR, StaticCoreFunctions.printStrackTrace(exc));
        }
    }

    public HashMap<String, String> getSendStrings()
    {
        return this.SEND_STRINGS;
    }

    public HashMap<String, File> getSendFiles()
    {
        return this.SEND_FILES;
    }

    public void addSendFile(String key, File file)
    {
        if (this.SEND_FILES == null) {
            this.SEND_FILES = new HashMap<String, File>();
        }
        // A repeated key replaces the earlier file, so each field name is sent once.
        this.SEND_FILES.put(key, file);
    }

    public void addSendString(String key, String value)
    {
        if (this.SEND_STRINGS == null) {
            this.SEND_STRINGS = new HashMap<String, String>();
        }
        // A repeated key replaces the earlier value, so each field name is sent once.
        this.SEND_STRINGS.put(key, value);
    }

    public boolean setAuthenticatorUser(final String user_HTACCESS, final String pw_HTACCESS)
    {
        boolean execSuccessfully = false;
        try {
            // Installs a JVM-wide default authenticator, so the credentials apply to every
            // HttpURLConnection in the process, not only this manager's. The password is turned
            // into a char array only when a server asks for credentials.
            Authenticator.setDefault(new Authenticator()
            {

                @Override
                protected PasswordAuthentication getPasswordAuthentication()
                {
                    return new PasswordAuthentication(user_HTACCESS, pw_HTACCESS.toCharArray());
                }
            });
            execSuccessfully = true;
        } catch (Exception exc) {
            SITExceptionHandler.handleException(getJavaPackagePath(), getJavaFileName(), "setAuthenticatorUser()", SITExceptionHandler.LOGTYPE_ERROR, StaticCoreFunctions.printStrackTrace(exc));
        }
        return execSuccessfully;
    }

    /**
     * Posts through every sender in list order and returns their responses in that order. If any
     * sender throws, results already collected are discarded and null is returned.
     */
    public String[] sendPost()
    {
        String[] result;
        try {
            Vector<ISITHttpSender> sitHttpSenders = this.getSitHttpSenders();
            result = new String[sitHttpSenders.size()];
            for (int i = 0; i < sitHttpSenders.size(); i++) {
                result[i] = sitHttpSenders.get(i).sendPost();
            }
        } catch (Exception exc) {
            SITExceptionHandler.handleException(getJavaPackagePath(), getJavaFileName(), "sendPost()", SITExceptionHandler.LOGTYPE_ERROR, StaticCoreFunctions.printStrackTrace(exc));
            result = null;
        }
        return result;
    }

    /**
     * Returns null when there is no sender or the send throws; a null from the sender itself is
     * passed through unchanged.
     */
    public String sendPostByFirstSender()
    {
        String str = null;
        try {
            Vector<ISITHttpSender> sitHttpSenders = this.getSitHttpSenders();
            if (sitHttpSenders.size() > 0) {
                str = sitHttpSenders.firstElement().sendPost();
            }
        } catch (Exception exc) {
            SITExceptionHandler.handleException(getJavaPackagePath(), getJavaFileName(), "sendPostByFirstSender()", SITExceptionHandler.LOGTYPE_ERROR, StaticCoreFunctions.printStrackTrace(exc));
            str = null;
        }
        return str;
    }

    /**
     * Synchronized so concurrent first calls build only one list, which starts with a single
     * default sender whose callback is this manager.
     */
    private synchronized Vector<ISITHttpSender> getSitHttpSenders()
    {
        if (this.SIT_HTTP_SENDERS == null) {
            this.SIT_HTTP_SENDERS = new Vector<ISITHttpSender>();
            ISITHttpSender httpSender = new SITHttpSenderDefault();
            httpSender.setCallbackISITHttpManager(this);
            this.SIT_HTTP_SENDERS.add(httpSender);
        }
        return this.SIT_HTTP_SENDERS;
    }
}
