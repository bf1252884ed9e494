/*
 * Passed by SetNameCallback as the callback of changeNickname; when run, it copies the app's
 * nickname onto the client's user and then runs the flow's final callback.
 */
package me.pou.appa.server;

import me.pou.appa.ui.listener.ActionListener;

class ApplyNameCallback implements ActionListener {
  final SetNameCallback owner;
  private final String email;
  private final ActionListener callback;

  ApplyNameCallback(SetNameCallback owner, String email, ActionListener callback) {
    this.owner = owner;
    this.email = email;
    this.callback = callback;
  }

  @Override
  public void execute() {
    // the name the server took, which a retry may have changed
    owner.owner.owner.owner.owner.client.user.name = owner.owner.owner.owner.owner.client.app.nickname;
    // The name is updated even when callback is null.
    if (callback != null) callback.execute();
  }
}
