/*
 * Callback run with no arguments; it extends Serializable so instances can be serialized.
 */
package me.pou.appa.ui.listener;

import java.io.Serializable;

public interface ActionListener extends Serializable {

    void execute();
}
