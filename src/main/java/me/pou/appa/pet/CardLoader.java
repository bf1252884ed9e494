/*
 * Background thread that calls refresh on every element of the list; each element must be a
 * PetStatsView or the cast fails.
 */
package me.pou.appa.pet;

import java.util.ArrayList;

import me.pou.appa.ui.view.Element;

class CardLoader extends Thread {
  final PetKindsScreen owner;
  private final ArrayList items;

  CardLoader(PetKindsScreen owner, ArrayList items) {
    this.owner = owner;
    this.items = items;
  }

  @Override
  public void run() {
    for (Element e : (ArrayList<Element>) items) {
      ((PetStatsView) e).refresh();
    }
  }
}
