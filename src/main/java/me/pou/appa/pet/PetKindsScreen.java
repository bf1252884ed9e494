/*
 * Scroll list with one card per pet kind. It turns each species root into a PetData node through
 * the collectibles store and starts a CardLoader to build the previews.
 */
package me.pou.appa.pet;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.character.avatar.Avatar;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.Thing;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class PetKindsScreen extends ScrollList {
  private Avatar shop;

  public PetKindsScreen(App app, PetState state, AppView view, Control back, Avatar avatar) {
    super(app, state, view, back, true, app.getString(R.string.pet_kind));
    this.shop = avatar;
  }

  @Override
  public ArrayList createItems() {
    ArrayList items = new ArrayList();
    // The cast assumes the collectibles store creates PetData nodes, as PetStore.createNode does.
    for (Thing node : (ArrayList<Thing>) state.collectibles.source.getExtraRoots()) {
      PetData data = (PetData) state.collectibles.getOrCreateNode(node);
      items.add(new PetStatsView(this, data, this.shop));
    }
    // Previews are built off the UI thread.
    new CardLoader(this, items).start();
    // The list is returned while the loader may still be running; cards draw only their names
    // until refresh assigns an avatar.
    return items;
  }
}
