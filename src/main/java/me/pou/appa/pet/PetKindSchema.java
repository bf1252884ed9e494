/*
 * Catalogue schema for type 39 whose only entries are six species returned as extra roots in a
 * fixed order. getRoots and getNode return null and every name lookup returns the key "petKnd".
 */
package me.pou.appa.pet;

import java.util.ArrayList;

import me.pou.appa.store.TreeNavigator;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.pet.species.CatSpecies;
import me.pou.appa.pet.species.DogSpecies;
import me.pou.appa.pet.species.HamsterSpecies;
import me.pou.appa.pet.species.MonkeySpecies;
import me.pou.appa.pet.species.PigSpecies;
import me.pou.appa.pet.species.RabbitSpecies;

public class PetKindSchema extends TreeNavigator {
  public PetKindSchema() {
    super(39);
  }

  @Override
  public String getKey() {
    return "petKnd";
  }

  @Override
  public ArrayList getRoots() {
    return null;
  }

  @Override
  public ArrayList getExtraRoots() {
    // A new list of fresh species objects is built on each call; the order here is the order of
    // the cards in the kinds screen.
    ArrayList roots = new ArrayList();
    roots.add(new HamsterSpecies());
    roots.add(new RabbitSpecies());
    roots.add(new PigSpecies());
    roots.add(new MonkeySpecies());
    roots.add(new CatSpecies());
    roots.add(new DogSpecies());
    return roots;
  }

  @Override
  public String getNameFor(int id, int depth) {
    return getKey();
  }

  @Override
  public ItemSource getNode(int id) {
    return null;
  }
}
