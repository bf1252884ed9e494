/*
 * Runs once the post-sign-up password is set and opens the section dialog with the user's current
 * name, whose entry SetNameCallback turns into a nickname change.
 */
package me.pou.appa.server;

import me.pou.appa.ui.listener.ActionListener;

class RegisterVerifyCallback implements ActionListener {
  final RegisterEmailCallback owner;
  private final ActionListener callback;

  RegisterVerifyCallback(RegisterEmailCallback owner, ActionListener callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void execute() {
    owner.owner.owner.client.app.showSectionDialog(new SetNameCallback(this, callback),
        owner.owner.owner.client.user.name, false, false);
  }
}
