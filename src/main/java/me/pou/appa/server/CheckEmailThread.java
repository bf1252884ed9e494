/*
 * Asks the server, off the calling thread, whether an email is registered and opens the next
 * dialog of the login or sign-up flow. A registered email leads to a password dialog backed by
 * PasswordCallback; an unknown one leads to a nickname dialog backed by RegisterCallback. Both
 * carry the email and the final callback onward.
 */
package me.pou.appa.server;

import java.net.URLEncoder;

import me.pou.appa.R;
import me.pou.appa.ui.listener.ActionListener;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONException;
import org.json.JSONObject;

class CheckEmailThread extends Thread {
  final ServerClient client;
  private final String email;
  private final ActionListener callback;

  CheckEmailThread(ServerClient client, String email, ActionListener callback) {
    this.client = client;
    this.email = email;
    this.callback = callback;
  }

  @Override
  public void run() {
    try {
      // The email is URL-encoded so characters such as '+' or '&' stay inside the e parameter.
      HttpPost post = client.buildPost("site/check_email?e=" + URLEncoder.encode(email));
      String output = client.sendRequest(post, false);
      JSONObject outputObj = new JSONObject(output);
      try {
        // getBoolean throws when "registered" is absent, which is how an error reply reaches the
        // inner catch.
        if (outputObj.getBoolean("registered")) {
          client.app.showInviteDialog(1, new PasswordCallback(this, email, callback),
              email, outputObj.optBoolean("sentNewPassword"), false);
        } else {
          client.app.showTextDialog(client.app.getString(R.string.dialog_nickname_title),
              client.app.getString(R.string.dialog_nickname_explain) + "\n" + email,
              new RegisterCallback(this, email, callback));
        }
      } catch (JSONException ex) {
        JSONObject error = outputObj.optJSONObject("error");
        if (error != null) client.handleApiError(error, false, true, null);
      }
    } catch (Exception e) {
      // Network and parse failures end here and show a toast, since silent is false.
      client.handleException(e, false);
    }
  }
}
