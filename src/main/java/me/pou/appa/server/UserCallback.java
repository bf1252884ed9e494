/*
 * Receives one user, as findUser delivers for a successful lookup.
 */
package me.pou.appa.server;

public interface UserCallback {
  void onUser(UserSummary info);
}
