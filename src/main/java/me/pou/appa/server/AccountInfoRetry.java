/*
 * Retry action for a failed account load: when executed it starts again through
 * ServerClient.ensureAccount with the listener the original request was given.
 */
package me.pou.appa.server;

import me.pou.appa.api.model.UserLoadedListener;
import me.pou.appa.ui.listener.ActionListener;

class AccountInfoRetry implements ActionListener {
    final AccountInfoRequest request;
    private final UserLoadedListener info;

    AccountInfoRetry(AccountInfoRequest r, UserLoadedListener l) {
        request = r;
        info = l;
    }

    @Override
    public void execute() {
        request.server.ensureAccount(info);
    }
}
