/*
 * Base for catalogue entries that carry an owning ItemSource and a counter, plus static helpers
 * that pack small numbers into decimal fields of one int and read them back.
 */
package me.pou.appa.creature;

import me.pou.appa.util.Counter;

public abstract class Thing {
  public ItemSource owner;
  private Counter counter;

  public Thing(ItemSource source, int value) {
    this.owner = source;
    this.counter = new Counter(value);
  }

  // Packs the parts into one decimal key: high * 100000 + mid * 1000 + low.
  public static int packKey(int low, int mid, int high) {
    return high * 100000 + mid * 1000 + low;
  }

  public static int packFullKey(int low, int mid, int high, int top) {
    // Large top values overflow int, since top is multiplied by ten million.
    return top * 10000000 + high * 100000 + mid * 1000 + low;
  }

  public static int packPair(int low, int high) {
    return high * 1000 + low;
  }

  // Reads `digits` decimal digits of `value`, starting `offset` digits from the right.
  public static int unpackField(int value, int offset, int digits) {
    // unpackField(1234567, 3, 2) divides by 1000 to get 1234, then takes the remainder mod 100,
    // giving 34.
    return value / (int) Math.pow(10.0D, offset) % (int) Math.pow(10.0D, digits);
  }

  public static int packShifted(int value, int part, int digits) {
    // Puts part above the lowest `digits` decimal places; packShifted(45, 3, 2) gives 345.
    return (int) Math.pow(10.0D, digits) * part + value;
  }

  public abstract int getType();

  public abstract int getValueFor(PurchaseItem item);

  public abstract int getCostFor(PurchaseItem item);

  public int getCounter() {
    return this.counter.getValue();
  }

  /**
   * Returns false for types 3, 8 and 16 and true for every other type.
   */
  public final boolean isMovable() {
    boolean bool = true;
    switch (getType()) {
      default:
        return bool;
      case 3:
      case 8:
      case 16:
        break;
    }
    return false;
  }

  public String getTitle() {
    return "";
  }

  public String getSubtitle() {
    return "";
  }

  public String getLabel() {
    return "";
  }
}
