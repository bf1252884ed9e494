/*
 * Receives the password typed after sign-up found the email already registered, and logs in with
 * that email and password through startLogin.
 */
package me.pou.appa.server;

import me.pou.appa.StringCallback;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.listener.ActionListener;

class LinkEmailCallback implements StringCallback {
  final RegisterCallback owner;
  private final String email;
  private final ActionListener callback;

  LinkEmailCallback(RegisterCallback owner, String email, ActionListener callback) {
    this.owner = owner;
    this.email = email;
    this.callback = callback;
  }

  @Override
  public void onTextEntered(String text) {
    // Reaches the client via RegisterCallback.owner, the CheckEmailThread that began the flow.
    owner.owner.client.startLogin(email, text, callback);
  }
}
