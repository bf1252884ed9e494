/*
 * Sends the nickname typed in the dialog to session.changeNickname, with NicknameSave as the
 * callback that updates the row.
 */
package me.pou.appa.api.model.account;

import me.pou.appa.StringCallback;

class NicknameEntry implements StringCallback {
    final NicknameRow row;

    NicknameEntry(NicknameRow accountRow) {
        this.row = accountRow;
    }

    @Override
    public void onTextEntered(String nickname) {
        row.app.session.changeNickname(nickname, new NicknameSave(this, nickname));
    }
}
