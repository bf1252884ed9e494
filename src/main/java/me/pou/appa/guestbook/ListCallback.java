/*
 * Callback for a loaded batch of guestbook entries together with a remaining-page count.
 */
package me.pou.appa.guestbook;

import java.util.ArrayList;

public interface ListCallback {
    void onLoaded(ArrayList entries, int totalPages);
}
