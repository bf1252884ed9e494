/*
 * Data holder for one listed or visited user; the constructor sets identity, and parsers fill in
 * counts and flags afterwards.
 */
package me.pou.appa.server;

public class UserSummary {
  public int id;
  public String name, title;
  public boolean isLiked, isMuted;
  public int level, likeCount, friendCount, visitCount;
  /**
   * parseUsers sets this when the id matches the logged-in user; the other builders pass false.
   */
  public boolean isCurrent;

  public UserSummary(boolean isCurrentUser, int id, String name, String title) {
    this.isCurrent = isCurrentUser;
    this.id = id;
    this.name = name;
    this.title = title;
  }
}
