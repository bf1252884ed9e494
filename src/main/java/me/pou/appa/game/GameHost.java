/*
 * Plain holder whose public, mutable fields are set once by the constructor. Nothing checks them,
 * so score and coins may be any int and payload any object, null included.
 */
package me.pou.appa.game;

/**
 * Result of a finished round, handed by GameView.showResult to the end panel (GameType.createScreen):
 * whether the round was won, the message to show, the score, the coins earned and any
 * game-specific data.
 */
public class GameHost {
    public boolean success;
    public String message;
    public int score;
    public int coins;
    public Object payload;

    public GameHost(boolean success, String message, int score, int coins, Object payload) {
        this.success = success;
        this.message = message;
        this.score = score;
        this.coins = coins;
        this.payload = payload;
    }
}
