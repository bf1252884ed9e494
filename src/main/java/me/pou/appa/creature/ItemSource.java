/*
 * Abstract source of row and column lists that also holds a count in a Counter; subclasses supply
 * both lists, and isLocked reports false unless overridden.
 */
package me.pou.appa.creature;

import java.util.ArrayList;

import me.pou.appa.util.Counter;

public abstract class ItemSource {
  private Counter counter;

  public ItemSource(int value) {
    this.counter = new Counter(value);
  }

  public abstract ArrayList getRows();

  public abstract ArrayList getColumns();

  public int getCount() {
    return this.counter.getValue();
  }

  public boolean isLocked() {
    return false;
  }
}
