/*
 * Single-method callback through which an ApiState is handed to its listener.
 */
package me.pou.appa.api.model;

public interface UserLoadedListener {
    void onUserLoaded(ApiState apiState);
}
