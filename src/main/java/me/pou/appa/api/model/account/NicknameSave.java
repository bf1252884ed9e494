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
        listener.row.nicknameValue.setText(nickname);
        listener.row.user.name = nickname;
    }
}
