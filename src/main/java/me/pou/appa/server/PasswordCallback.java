/*
 * Receives the password entered for an email CheckEmailThread found registered, and starts a login
 * through LoginLoader with that email, the password and the flow's final callback.
 */
package me.pou.appa.server;

import me.pou.appa.StringCallback;
import me.pou.appa.ui.listener.ActionListener;

class PasswordCallback implements StringCallback {
  final CheckEmailThread owner;
  private final String email;
  private final ActionListener callback;

  PasswordCallback(CheckEmailThread owner, String email, ActionListener callback) {
    this.owner = owner;
    this.email = email;
    this.callback = callback;
  }

  @Override
  public void onTextEntered(String text) {
    owner.client.startLogin(email, text, callback);
  }
}
