/*
 * Contract for gathering form strings, files, a target URL and login credentials, then posting
 * them through one or more senders.
 */
package BelvoVan.SITNetCore;

import java.io.File;
import java.util.HashMap;

public interface ISITHttpManager
{

    public HashMap<String, String> getSendStrings();

    public HashMap<String, File> getSendFiles();

    public boolean setAuthenticatorUser(String user_HTACCESS, String password_HTACCESS);

    public void addSendString(String key, String value);

    public void addSendFile(String key, File file);

    public void setConnectionURL(String url);

    public String getConnectionURL();

    public String[] sendPost();

    public String sendPostByFirstSender();
}
