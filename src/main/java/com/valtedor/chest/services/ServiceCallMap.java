/*
 * getServiceResponse builds a fresh client and request on every call, copies the status code into
 * responseCode and statusCode and the reason phrase into resMsg, then reads the body. Callers read
 * those fields afterwards through the getters, so they hold only the latest call's results and are
 * overwritten by the next call on the same instance.
 */
package com.valtedor.chest.services;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

/**
 * Fetches the body of a URL with an HTTP GET and records the status code and reason phrase.
 * On a timeout the returned text is "Connection time out.", on other I/O failures it is null.
 */
public class ServiceCallMap {

    private HttpClient client;
    private HttpGet get;
    private HttpResponse response;
    /**
     * 120000 milliseconds, so both the connect timeout and the read timeout are two minutes.
     */
    private final int timeOutLimit = 120000;
    /**
     * Every failure branch resets this to 0, so 0 after a call means no full response was read;
     * statusCode is not reset and keeps the last value seen.
     */
    private int responseCode = 0;
    private int statusCode = 0;
    private String resMsg = null;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getServiceResponse(String url) throws IOException {
        System.out.println("URL" + url);
        StringBuffer stringBuffer;
        String result = null;
        // This local shadows the field; the field is written only through setStatusCode.
        int statusCode;
        try {
            get = new HttpGet(url);
            client = new DefaultHttpClient();
            HttpConnectionParams.setConnectionTimeout(client.getParams(),
                    timeOutLimit);
            HttpConnectionParams.setSoTimeout(client.getParams(),
                    timeOutLimit);
            stringBuffer = new StringBuffer("");
            response = client.execute(get);

            // The status line is recorded before the body is read, so if reading the body throws,
            // statusCode and resMsg keep this response's values while responseCode drops to 0 and
            // the result is null.
            statusCode = response.getStatusLine().getStatusCode();
            setResponseCode(response.getStatusLine()
                    .getStatusCode());
            setResMsg(response.getStatusLine()
                    .getReasonPhrase());
            setStatusCode(statusCode);
            System.out.println("statusCode" +statusCode);

            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(response.getEntity()
                            .getContent(), "UTF-8"));
            String line = null;
            // readLine strips line terminators and nothing is added between lines, so a body of
            // two lines a and b comes back as ab.
            while ((line = reader.readLine()) != null) {
                stringBuffer.append(line);
            }
            result = stringBuffer.toString();
        } catch (ClientProtocolException e) {
            result = null;
            setResponseCode(0);
        } catch (ConnectTimeoutException e) {
            // A timeout yields this fixed text rather than null, so a caller that checks only for
            // null treats it as a body.
            result = "Connection time out.";
            setResponseCode(0);
        } catch (SocketTimeoutException e) {
            result = "Connection time out.";
            setResponseCode(0);
        } catch (IOException e) {
            result = null;
            setResponseCode(0);
        }catch (Exception e){
            setResponseCode(0);
        } finally {
            // Each call has its own client, so its connections are closed here.
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }

        return result;

    }

    /**
     * @return the resMsg
     */
    public String getResMsg() {
        return resMsg;
    }

    /**
     * @param resMsg the resMsg to set
     */
    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    /**
     * @return the responseCode
     */
    public int getResponseCode() {
        return responseCode;
    }

    /**
     * @param responseCode the responseCode to set
     */
    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }
}
