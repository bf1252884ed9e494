/*
 * Holds one guestbook entry: a type, a message index, the author and the addressee. It also
 * provides the message-text lookup that rows and buttons share.
 */
package me.pou.appa.guestbook;

import me.pou.appa.App;
import me.pou.appa.server.UserSummary;

public class Slot {
    public int type;
    public int index;
    public UserSummary item;
    public UserSummary target;
    
    public Slot(int type, int index, UserSummary item, UserSummary target) {
        this.type = type;
        this.index = index;
        this.item = item;
        this.target = target;
    }
    
    public static final String buildMessage(int index, UserSummary target, App app) {
        String template = app.getResourceString("msg_" + index);
        // Only template 1 has its # replaced by the target's name.
        return index == 1 ? template.replace("#", target.name) : template;
    }
    
    public final boolean hasValidIndex() {
        return this.index > 0 && this.index <= 18;
    }
}
