/*
 * Profile of the signed-in account: extends UserSummary with the login email and a password flag,
 * and sets the inherited friend and like counts after the superclass constructor has run.
 */
package me.pou.appa.api.model;

import me.pou.appa.server.UserSummary;

public class ApiState extends UserSummary {
    public String email;
    public boolean hasPassword;

    public ApiState(int id, String email, boolean hasPassword, String username, String title, int friendCount, int likeCount) {
        super(true, id, username, title);
        this.email = email;
        this.hasPassword = hasPassword;
        this.friendCount = friendCount;
        this.likeCount = likeCount;
    }
}
