/*
 * Handles the answer to the nickname prompt shown for an unregistered email. Accepting sends a
 * register request on a new thread; success installs the new account as the client's user and
 * opens a new-password dialog, while an EmailAlreadyRegistered error opens a password dialog that
 * logs in instead. Declining shows a dialog whose text restarts the email check.
 */
package me.pou.appa.server;

import java.net.URLEncoder;

import me.pou.appa.api.model.ApiState;
import me.pou.appa.ui.listener.BooleanListener;
import me.pou.appa.ui.listener.ActionListener;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

class RegisterCallback implements BooleanListener {
  final CheckEmailThread owner;
  private final String email;
  private final ActionListener callback;

  RegisterCallback(CheckEmailThread owner, String email, ActionListener callback) {
    this.owner = owner;
    this.email = email;
    this.callback = callback;
  }

  @Override
  public void onChanged(boolean changed) {
    if (changed) {
      // off the UI thread, as the other requests are sent
      new Thread(new Runnable() {
        @Override
        public void run() {
          try {
            HttpPost post = owner.client.buildPost("site/register?e=" + URLEncoder.encode(email));
            String output = owner.client.sendRequest(post, false);
            JSONObject outputObj = new JSONObject(output);
            if (outputObj.optBoolean("success")) {
              // Builds the user from the reply, id from i and nickname from n, with the remaining
              // fields empty or zero; the app's state and nickname then point at it.
              owner.client.user = new ApiState(outputObj.optInt("i"), email, false, outputObj.optString("n"), "", 0, 0);
              owner.client.app.state.currency = owner.client.user;
              owner.client.app.nickname = owner.client.user.name;
              owner.client.app.startUpdate(true, true, true, false, null);
              // The password dialog continues through RegisterEmailCallback, which later leads to
              // the nickname dialog.
              owner.client.app.showNewPasswordDialog(new RegisterEmailCallback(RegisterCallback.this, callback));
            } else {
              JSONObject error = outputObj.optJSONObject("error");
              // Only errors handleApiError leaves unhandled are checked for
              // EmailAlreadyRegistered; a reply with no error object shows nothing.
              if (error != null && !owner.client.handleApiError(error, false, true, callback) &&
                  error.optString("type").equals("EmailAlreadyRegistered")) {
                owner.client.app.showInviteDialog(1, new LinkEmailCallback(RegisterCallback.this, email, callback), email,
                    outputObj.optBoolean("sentNewPassword"), false);
              }
            }
          } catch (Exception e) {
            owner.client.handleException(e, false);
          }
        }
      }).start();
    } else {
      // Declining passes this object to LoginCallback, so its text reaches checkEmail through
      // this.owner.
      owner.client.app.showItemDialogText(new LoginCallback(this, callback), email);
    }
  }
}
