/*
 * A result panel for the cliff game that adds a replay button to the base panel. The button is as
 * wide as one of three equal columns left after margins. Layout places it at the left margin,
 * level with the play button, and it is drawn after the base panel. A touch that the base panel
 * does not handle and that lands on the button plays a click and posts a section change whose
 * callback, ReplayCallback, opens a new SkateboardMenu.
 */
package me.pou.appa.game.cliffjump;

import android.graphics.Canvas;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.games.Plot;
import me.pou.appa.game.GameHost;
import me.pou.appa.game.GamePanel;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.BallColors;
import me.pou.appa.util.graphics.RoundedLabel;

public class CliffJumpResultView extends GamePanel
{    
    private RoundedLabel replayButton;
    
    public CliffJumpResultView(App app, PetState avatar, AppView appView, Plot land, GameHost drawable)
    {
        super(app, avatar, appView, land, drawable);        
        
        replayButton = new RoundedLabel(App.getString2(R.string.ui_replay),
                27, BallColors.ballColor(3), app.typeface, getPanelWidth());
    }
    
    @Override
    public void draw(Canvas canvas)
    {
        super.draw(canvas);
        
        replayButton.draw(canvas);
    }
    
    @Override
    public boolean onTouch(float x, float y)
    {
        // Returns true only when the replay button takes the touch; a touch handled by the base
        // panel still returns false.
        if(!super.onTouch(x, y))
        {
            if(replayButton.containsPoint(x, y))
            {
                app.soundManager.play(Sounds.BUTTON);
                app.postSectionWithCallback(5, 4, state, new ReplayCallback(this));
                
                return true;
            }
        }
        
        return false;
    }
    
    @Override
    protected float getPanelWidth()
    {
        // For example, a 1080-pixel-wide view with scale 1 gives (1080 - 50) / 3, about 343
        // pixels.
        return (view.width - 50 * scale) / 3;
    }
    
    @Override
    public void layout()
    {
        super.layout();
        
        replayButton.setPosition(largeMargin, playButton.getCenterY() - replayButton.height / 2);
    }
}
