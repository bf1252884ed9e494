/*
 * Callback told which offer a purchase dialog settled on and whether currency was used.
 */
package me.pou.appa.creature;

public interface OfferListener {
  void onChanged(Upgrade upgrade, boolean useCurrency);
}
