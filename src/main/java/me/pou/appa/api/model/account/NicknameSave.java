/*
 * Callback run after the nickname change; it reads app.nickname and writes that value into both
 * the row label and the shared ApiState name.
 */
package me.pou.appa.api.model.account;

import me.pou.appa.ui.listener.ActionListener;

class NicknameSave implements ActionListener {
    final NicknameEntry listener;
    private final String nickname;

    NicknameSave(NicknameEntry entry, String str) {
        this.listener = entry;
        this.nickname = str;
    }

    @Override
    public void execute() {
        // the name the server took, which a retry may have changed
        listener.row.nicknameValue.setText(listener.row.app.nickname);
        listener.row.user.name = listener.row.app.nickname;
    }
}
