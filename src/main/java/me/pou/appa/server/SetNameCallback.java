/*
 * Takes the nickname entered after sign-up and sends it through changeNickname, with an
 * ApplyNameCallback that later copies the resulting name onto the user.
 */
package me.pou.appa.server;

import me.pou.appa.StringCallback;
import me.pou.appa.ui.listener.ActionListener;

class SetNameCallback implements StringCallback {
  final RegisterVerifyCallback owner;
  private final ActionListener callback;

  SetNameCallback(RegisterVerifyCallback owner, ActionListener callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onTextEntered(String nickname) {
    // Four owner links lead to the CheckEmailThread whose client sends the request.
    owner.owner.owner.owner.client.changeNickname(nickname,
        new ApplyNameCallback(this, nickname, callback));
  }
}
