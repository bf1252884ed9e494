/*
 * Uploads image bytes to store/thumb on a worker thread and returns the server's id for them.
 * ByteEncoder.encode turns the bytes into text, which is sent as the body in UTF-8. A check value
 * that app.getPrefKey derives from that text goes in the c parameter. On success the thumbId field
 * reaches the listener.
 */
package me.pou.appa.server;

import java.net.URLEncoder;

import me.pou.appa.billing.google.util.ByteEncoder;
import me.pou.appa.ui.listener.StringListener;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

class UploadThumbRequest extends Thread {
    final ServerClient server;
    private final byte[] data;
    private final StringListener callback;

    UploadThumbRequest(ServerClient s, byte[] d, StringListener f) {
        server = s;
        data = d;
        callback = f;
    }

    @Override
    public void run() {
        try {
            String base64 = ByteEncoder.encode(data);
            String thumb = base64;
            String hash = server.app.getPrefKey(thumb);

            HttpPost req = server.buildPost("store/thumb?c=" + URLEncoder.encode(hash));
            req.setEntity(new ByteArrayEntity(thumb.getBytes("UTF-8")));
            String response = ServerClient.sendRequest(server, req, false);
            JSONObject result = new JSONObject(response);
            if (result.optBoolean("success")) {
                thumb = result.optString("thumbId");
                callback.onString(thumb);
            } else {
                JSONObject error = result.optJSONObject("error");
                // API errors have no retry and never call the listener.
                if (error != null) server.handleApiError(error, false, true, null);
            }
        } catch (Exception e) {
            ServerClient.handleException(server, e, false);
        }
    }
}
