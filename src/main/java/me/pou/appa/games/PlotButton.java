/*
 * List entry for one game. It starts with no image and an empty caption until addButtons fills
 * them in. A tap first stamps the plot's play order, then opens the game in the way its type asks
 * for.
 */
package me.pou.appa.games;

import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ImageCaption;
import me.pou.appa.ui.view.ScrollList;

public class PlotButton extends ImageCaption
{
    Plot plot;

    public PlotButton(final ScrollList host, final Plot plot) {
        super(host, null, "");
        this.plot = plot;
    }

    @Override
    public void onClick(final float x, final float y) {
        this.app.soundManager.play(Sounds.click);
        // Unless this plot already holds the highest stamp, this raises the shared counter and
        // copies it onto the plot. For example, with maxLevel 5 and this plot at 3, both become 6.
        // A maxLevel of 0 always raises it, so the first game opened gets 1.
        if (this.state.food.maxLevel == 0 || this.plot.level != this.state.food.maxLevel) {
            final PlotManager plotManager = this.state.food;
            final int maxLevel = plotManager.maxLevel + 1;
            plotManager.maxLevel = maxLevel;
            this.plot.level = maxLevel;
        }
        final GameType gameType = this.plot.getType();
        if (gameType.isBoardGame()) {
            // A board game that does not use tilt, opened while the view is wider than it is tall,
            // is opened later through a posted section callback instead of at once.
            if (!gameType.usesTilt() && this.view.width > this.view.height) {
                this.app.postSectionCallback(4, this.state, new PlotActionCallback(this, gameType));
            }
            else {
                this.view.setScreen(gameType.createScreen(this.app, this.state, this.view, this.plot, null));
            }
        }
        else if (gameType.isPlayable()) {
            this.app.showPlotDialog(this.plot, this.state);
        }
        else {
            gameType.enter(this.app, this.state, this.plot);
        }
    }

    public void addButtons() {
        this.setImage(this.plot.getType().getIcon());
        this.setText(this.plot.getType().getName());
    }
}
