/*
 * Checks whether a URL responds. exists sends a HEAD request without following redirects and
 * accepts only status 200. isNetFileAvailable opens a stream through a plain URLConnection and
 * rejects it when the stream turns out to be GZIP-wrapped. Both set the JVM-wide http.keepAlive
 * property to false. Both print the stack trace of a caught failure and return false.
 */
package com.veldalor.cjzx.mobileerp.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class URLAvailability {
    private static URL url;

    private static int state = -1;

    private static HttpURLConnection con;

    public boolean exists(String URLName)
    {
        boolean result = false;
        try
        {

            // Redirects are not followed for this connection only.
            HttpURLConnection con = (HttpURLConnection)new URL(URLName).openConnection();
            con.setInstanceFollowRedirects(false);
            con.setRequestMethod("HEAD");
            System.setProperty("http.keepAlive", "false");
            // A redirect such as 301 or 302 counts as absent, because the status is compared with
            // 200 only.
            result = (con.getResponseCode() == HttpURLConnection.HTTP_OK);
        }catch(Exception e)
        {
           e.printStackTrace();
        }
        return result;
    }

    /**
     * True when the file can be read; an IOException while connecting or reading, or a
     * GZIP-wrapped stream, yields false.
     */
    public boolean isNetFileAvailable(String strUrl) {
        boolean result= true;
        InputStream netFileInputStream = null;
        try {
            URL url = new URL(strUrl);
            URLConnection urlConn = url.openConnection();
            System.setProperty("http.keepAlive", "false");
            netFileInputStream = urlConn.getInputStream();
            // 返回的输入流若为GZIP流，则视为不可用
            int gzipIndex = netFileInputStream.toString().indexOf("GZIPInputStream");
            if(gzipIndex != -1)
                result=false;
        } catch (IOException e) {
          e.printStackTrace();
          result = false;
        } finally {
            if(netFileInputStream != null){
                try {
                    netFileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;// 返回判断的URL是true还是false
    }

}
