/*
 * Runs one HTTP request per AsyncTask, so a new instance is needed for each request. Set the
 * listener, with or without a body, before execute, because onPostExecute calls it with no null
 * check. The body chooses the method, doInBackground turns every failure into null, and
 * onPostExecute sends a null result to dataDownloadFailed.
 */
package mx.org.solbevik.MexicoCifras2.data.web.AsyncTask;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import mx.org.solbevik.MexicoCifras2.model.Interface.CommunicatorDataDownloadListener;

import org.json.JSONObject;

/**
 * Downloads one URL in the background: a GET, or a POST of the JSON body when one was given. The
 * response text goes to dataDownloadedSuccessfully on the main thread; any error or a status
 * outside 2xx goes to dataDownloadFailed.
 */
public class AsyncService extends AsyncTask<String, Void, String> {

    private CommunicatorDataDownloadListener dataDownloadListener;
    /**
     * Left null for a GET.
     */
    private JSONObject body;

    public void setDataDownloadListener(CommunicatorDataDownloadListener dataDownloadListener) {
        this.dataDownloadListener = dataDownloadListener;
    }

    public void setDataDownloadListener(CommunicatorDataDownloadListener dataDownloadListener, JSONObject body) {
        this.dataDownloadListener = dataDownloadListener;
        this.body = body;
    }

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // Connecting may take at most 15 s and each read at most 30 s. Going over either limit
            // throws, and the catch turns that into a failure.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(body.toString().getBytes("UTF-8"));
                out.close();
            }
            // Integer division groups the status codes: 404 / 100 is 4 and fails, while 204 / 100
            // is 2 and goes on to read the body.
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                text.write(buffer, 0, n);
            }
            in.close();
            // The bytes are decoded as UTF-8 only once all of them are collected, so a multibyte
            // character split across two chunks stays whole.
            return text.toString("UTF-8");
        } catch (Exception e) {
            // Any exception, whether network, I/O or a malformed URL, becomes null and takes the
            // one failure path.
            return null;
        } finally {
            // The finally block disconnects after both success and failure.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // null is the only failure signal, so an empty response body "" still counts as a success.
        if (result == null) {
            dataDownloadListener.dataDownloadFailed();
        } else {
            dataDownloadListener.dataDownloadedSuccessfully(result);
        }
    }
}
