/*
 * Contract for a sender that posts a manager's collected data and returns the response text.
 */
package BelvoVan.SITNetCore;

public interface ISITHttpSender
{

    public String sendPost() throws Exception;

    public void setCallbackISITHttpManager(ISITHttpManager sitHttpManager);
}
