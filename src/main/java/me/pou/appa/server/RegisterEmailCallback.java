/*
 * Takes the password entered right after sign-up and sets it through changePassword with an empty
 * old password, continuing with RegisterVerifyCallback when that request calls back.
 */
package me.pou.appa.server;

import me.pou.appa.StringCallback;
import me.pou.appa.ui.listener.ActionListener;

class RegisterEmailCallback implements StringCallback {
  final RegisterCallback owner;
  private final ActionListener callback;

  RegisterEmailCallback(RegisterCallback owner, ActionListener callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onTextEntered(String text) {
    owner.owner.client.changePassword("", text, new RegisterVerifyCallback(this, callback));
  }
}
