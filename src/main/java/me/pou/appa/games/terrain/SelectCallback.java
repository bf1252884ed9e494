/*
 * Action that makes a TerrainButton's terrain the current one and clears the screen; it runs after
 * the dialog opened for an unlocked terrain.
 */
package me.pou.appa.games.terrain;

import me.pou.appa.ui.listener.ActionListener;

class SelectCallback implements ActionListener
{
    final TerrainButton button;
    
    SelectCallback(final TerrainButton terrainButton) {
        super();
        this.button = terrainButton;
    }
    
    @Override
    public void execute() {
        this.button.selectTerrain();
    }
}
