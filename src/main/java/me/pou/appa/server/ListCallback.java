/*
 * Receives one page of parsed users and the index the server gave for the next page.
 */
package me.pou.appa.server;

import java.util.ArrayList;

public interface ListCallback {
  void onList(ArrayList<UserSummary> list, int index);
}
