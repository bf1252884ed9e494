/*
 * Shows one TerrainButton per terrain of the given plot, creating any missing terrain nodes on the
 * way. The terrain that the plot's manager holds as current is highlighted.
 */
package me.pou.appa.games.terrain;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.Thing;
import me.pou.appa.games.Plot;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class TerrainListScreen extends ScrollList
{
    private Plot plot;
    
    public TerrainListScreen(final App app, final PetState profile, final AppView view, final Control screen, final Plot gamePlot) {
        super(app, profile, view, screen, true, app.getString(2131231098));
        this.plot = gamePlot;
    }
    
    @Override
    public ArrayList createItems() {
        final ArrayList buttons = new ArrayList();
        // Needs a plot that has a TerrainManager child, which Plot creates only when its
        // getLevel() is 21.
        final TerrainManager terrainStore = this.plot.getItems();
        TerrainPlot terrain;
        for (final Thing type : (ArrayList<Thing>) terrainStore.source.getExtraRoots()) {
            terrain = (TerrainPlot)terrainStore.getOrCreateNode(type);
            // The highlight compares by identity with the manager's current node.
            buttons.add(new TerrainButton(this, terrain, terrainStore.current == terrain));
        }
        return buttons;
    }
}
