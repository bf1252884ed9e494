/*
 * Shows every body color of the pet in the current transaction as a scrolling screen of cards.
 * createItems rebuilds the transaction's items list in catalog order alongside the views, and each
 * picker opened from a card pages through that same list.
 */
package me.pou.appa.store.pet.bodycolor;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.pet.PetTransaction;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class BodyColorPanel
  extends ScrollList
{
  private PetTransaction petData;
  
  public BodyColorPanel(App app, PetState state, AppView view, Control control, PetTransaction transaction)
  {
    super(app, state, view, control, true, app.getString(2131231119));
    petData = transaction;
  }
  
  @Override
  public ArrayList createItems()
  {
    ArrayList views = new ArrayList();
    // A new list on each build, so slots from an earlier listing are not carried over.
    petData.items = new ArrayList();
    BodyColorState colorState = petData.pet.getStatsTab();
    for (Thing thing : (ArrayList<Thing>)colorState.source.getExtraRoots())
    {
      PurchaseItem node = colorState.getOrCreateNode(thing);
      petData.items.add(node);
      BodyColorView colorView = new BodyColorView(this, (BodyColorSlot)node, petData);
      views.add(colorView);
    }
    return views;
  }
  
  @Override
  public void dismiss()
  {
    // When the dismissed flag is set, each card re-reads its slot before the superclass dismiss
    // runs; the cast requires the items list to hold only BodyColorView cards.
    if (dismissed)
    {
      for (Element element : (ArrayList<Element>)items) {
        ((BodyColorView)element).updateLabel();
      }
    }
    super.dismiss();
  }
}
