/*
 * Runs a 9 by 9 match-three food game in a view: the player swaps orthogonally adjacent pieces by
 * dragging or by two taps, and runs of three or more equal values are cleared, refilled from the
 * top and, by length and shape, turned into striped, bomb or rainbow specials. Play advances
 * through the int state machine in updateGame, from level setup through the swap animation and
 * match tests to a timed resolve phase of falling pieces and queued clear actions, then back to
 * idle or to a fading level change. Each tile's value lives in a Counter held by its Tile, and a
 * separate FoodPiece sprite draws it; swaps exchange both. Levels alternate between clearing
 * arrow-marked tiles and bringing value-7 pieces to the bottom row, while a progress bar that
 * drains during idle play ends the game when it falls below zero.
 */
package me.pou.appa.game.foodswap;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.SensorEvent;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.game.GameView;
import me.pou.appa.games.Plot;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.Counter;
import me.pou.appa.util.MathUtil;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;

public class FoodSwapView extends GameView {

    // sizing params
    private int rowCount = 9;
    private int colCount = 9;
    /**
     * Integer division runs first: 480 / 9 gives 53, so a cell is 53 * uiScale and the board 477 *
     * uiScale wide, slightly narrower than 480.
     */
    private float cellSize = ( 480 / colCount ) * uiScale;
    private float cellHeight = cellSize;
    private float boardWidth = cellSize * colCount;
    private float boardHeight = cellHeight * rowCount;
    /**
     * halfCell offsets from a tile's top-left corner to the centre, where its piece sprite sits.
     */
    private float halfCell = cellSize / 2;

    /**
     * The board edges are screen coordinates set in layoutWidgets; tiles and pieces use unscaled
     * board-local coordinates, and draw maps them with a translate and boardScale.
     */
    private float boardTop;
    private float boardBottom;
    private float boardLeft;
    private float boardRight;
    private float cellWidthScaled;
    private float cellHeightScaled;
    /**
     * boardScale is below 1 only when the unscaled board would overlap the top bar; touch hit
     * tests divide by the scaled cell sizes so that they agree with what is drawn.
     */
    private float boardScale;
    private float boardWidthScaled;
    private float boardHeightScaled;




    /**
     * Bitmaps shared by the tiles, the pieces and every effect sprite.
     */
    private FoodSwapImages tileSprites = new FoodSwapImages( halfCell );
    private int cellCount = rowCount * colCount;
    /**
     * Row-major: the tile at row r, column c is cells[c + r * colCount], the formula that every
     * neighbour lookup and hit test repeats.
     */
    private Tile[] cells = new Tile[ cellCount ];

    /**
     * Tile highlighted by a touch-down or a drag, kept apart from hoveredCell, which holds the
     * first pick of a two-tap swap; dragLocked stops one drag from swapping again before the
     * finger lifts.
     */
    private Tile selectedCell;
    private Tile hoveredCell;
    private boolean dragLocked;



    /**
     * gameTime at which idle hint pulsing next starts; each swap and each new board pushes it six
     * seconds ahead.
     */
    private double nextHintTime;
    /**
     * The pair being animated; swapPending stays true until STATE_SWAP decides whether the swap
     * made a match or must be reversed, so the animation of a swap-back returns to idle instead of
     * testing again.
     */
    private Tile swapCellA, swapCellB;
    private boolean swapPending;

    /**
     * bonusMode picks the level kind, arrow targets versus value-7 pieces to collect; autoMode
     * true makes the next STATE_START build a fresh level, while false makes it only reshuffle the
     * board once no move remains.
     */
    private boolean bonusMode;
    private boolean autoMode;
    /**
     * The tile pair from findFirstMatch, pulsed as a hint when the player stays idle too long.
     */
    private ArrayList possibleMoves;

    /**
     * Compared against the STATE_ values below; they are instance ints rather than constants, so
     * only their values matter.
     */
    private int state;
    private int STATE_IDLE = 1;
    private int STATE_START = 2;
    // left at its default of 0
    private int STATE_ANIMATE_SWAP;
    private int STATE_SWAP = 3;
    private int STATE_RESOLVE = 4;
    private int STATE_FINISH = 5;

    /**
     * fadingOut drives overlayAlpha down to 0 in STATE_FINISH before a rebuild and lets it climb
     * back to 255 afterwards; progressStarted holds the bar still until the first touch.
     */
    private boolean fadingOut;
    private boolean progressStarted;
    private float barTop5;
    private float barBottom5;
    /**
     * targetProgress is the bar's goal width in pixels, capped at the view width, and
     * displayedProgress eases toward it; drainRate is taken off per idle update and gainRate added
     * per goal.
     */
    private float targetProgress;
    private float displayedProgress;
    private float drainRate;
    private float gainRate;
    private float bonusGain;

    /**
     * Per-update acceleration and speed limit for falling pieces, plus the fixed speed of a swap
     * animation, all scaled with the UI.
     */
    private float fallStep;
    private float maxFallSpeed;
    private float swapSpeed;

    private int overlayAlpha;

    private TextLabel scoreLabel;
    private TextLabel titleText2;
    private String movesLabel;
    private TextLabel valueText;
    private Sprite hintSprite;
    /**
     * Per-level probabilities that rise with the level number and are capped at 0.1: A and B for
     * one-goal and two-goal arrow markers, C for locks, D for ice and E for coin-paying sparkle.
     */
    private float spawnChanceA, spawnChanceB, spawnChanceC, spawnChanceD, spawnChanceE;

    /**
     * foodSprites holds every live piece sprite, backEffects draw under the pieces and
     * frontEffects over them, and pendingActions holds the timed Match steps run in STATE_RESOLVE.
     */
    private ArrayList foodSprites;
    private ArrayList backEffects;
    private ArrayList frontEffects;
    private ArrayList pendingActions;

    /**
     * Match kinds: CLEAR_VERTICAL sweeps a row outward in both directions, CLEAR_HORIZONTAL sweeps
     * a column downward, CLEAR_SPECIAL is a bomb's delayed second blast and MATCH walks a
     * rainbow's list of targets.
     */
    private int ACTION_CLEAR_VERTICAL = 1;
    private int ACTION_CLEAR_HORIZONTAL = 2;
    private int ACTION_CLEAR_SPECIAL = 3;
    private int ACTION_MATCH = 4;

    private Paint backgroundPaint6;
    private Paint progressPaint;
    private Paint trackPaint;
    private boolean showHeader;
    /**
     * moveTimer counts the levels started and feeds the difficulty formulas; matchedCounter and
     * targetCounter hold the goals met and needed in the current level.
     */
    private Counter moveTimer;
    private Counter matchedCounter;
    private Counter targetCounter;

    public FoodSwapView( App app, PetState userData, Plot plotType ) {
        super ( app, userData, plotType );
        // i and j track the row and column while a walks the array, so tile a gets row a / 9 and
        // column a % 9.
        int i = 0;
        int j = 0;
        for ( int a=0; a<cellCount; a++ ) {
            cells[ a ] = new Tile( tileSprites,  i, j );
            j++;
            if ( j == colCount ) {
                // move to next row
                i++;
                j = 0;
            }
        }

        // Motion constants scale with uiScale, so speeds keep pace with the cell size on any
        // screen.
        fallStep = ( 0.2f * uiScale );
        maxFallSpeed = ( 10f * uiScale );
        swapSpeed = ( 5f * uiScale );

        foodSprites = new ArrayList();
        backEffects = new ArrayList();
        frontEffects = new ArrayList();
        pendingActions = new ArrayList();

        backgroundPaint6 = new Paint();
        backgroundPaint6.setColor( 0xFF222222 );
        progressPaint = new Paint();
        progressPaint.setColor( 0xFF00FF00 );
        trackPaint = new Paint();
        trackPaint.setColor( 0xFF444444 );

        // Header label over the progress bar, drawn only when layoutWidgets finds enough room for
        // it.
        scoreLabel = new TextLabel( App.getString2( R.string.health ), 30, 0xFFFFFFFF, 6, 0xFF000000, app.typeface );

        // Each goal refills 4 * uiScale pixels of bar, a hundred times the per-update drain of
        // 0.04 * uiScale.
        drainRate = ( 0.04f * uiScale );
        gainRate = ( 4f * uiScale );
        bonusGain = ( 0f * uiScale );

        moveTimer = new Counter();

        // movesLabel prefixes the level count that titleText2 shows at the bottom, and valueText,
        // right-aligned, shows goals met against goals needed.
        movesLabel = App.getString2(R.string.moves_made);
        titleText2 = new TextLabel( "", 25, 0xFFFFFFFF, 6, 0xFF000000, app.typeface );
        valueText = new TextLabel( "", 25, 0xFFFFFFFF, 6, 0xFF000000, app.typeface );
        valueText.setAlign( Paint.Align.RIGHT );
        // The hint icon's bitmap is chosen per level in STATE_START.
        hintSprite = new Sprite( null );

        matchedCounter = new Counter();
        targetCounter = new Counter();
    }

    /**
     * Picks a random piece value from 0 to 4; Math.random stays below 1, so the product never
     * reaches 5, and value 7 is placed separately for collect levels.
     */
    private int sendFinishResult() {
        return (int) ( Math.random() * 5 );
    }

    /**
     * Records one goal: it bumps the goals met and the score, updates both labels, refills the bar
     * by gainRate up to the full width and plays the goal sound. It runs when a value-7 piece is
     * consumed and when a marked tile is cleared in a bonus level.
     */
    private void sendResultToRemote() {
        matchedCounter.increment();
        valueText.setText(matchedCounter.getValue() + " / " + targetCounter.getValue());

        scoreCounter.increment();
        scoreText.setText(titleText + ": " + scoreCounter.getValue());

        targetProgress += gainRate;
        if ( targetProgress > width ) {
            targetProgress = width;
        }

        app.soundManager.play( Sounds.GOAL );
    }

    /**
     * Returns one Bucket for each straight run of three or more equal values. The Tile flags
     * swapping and animating are borrowed as visited marks for horizontal and vertical runs, which
     * is why both are cleared on every tile first. Runs flood only rightward and downward and
     * tiles are scanned in row-major order, so each run is entered at its leftmost or top tile and
     * reported once. A tile can sit in one horizontal and one vertical bucket, and STATE_SWAP uses
     * that to find crossings.
     */
    private ArrayList findAllMatches() {
        ArrayList matches = new ArrayList();
        Bucket b;
        for ( Tile c : cells ) {
            c.animating = false;
            c.swapping = false;
        }
        for ( Tile c : cells ) {
            if ( !c.swapping ) {
                // The second Bucket argument is true for horizontal runs and is read back later as
                // b.unbounded.
                b = new Bucket( c.pieceCount.getValue(), true );
                floodHorizontal( c, b );
                if ( b.items != null && b.items.size() >= 3 ) {
                    matches.add( b );
                }
            }
            if ( !c.animating ) {
                b = new Bucket( c.pieceCount.getValue(), false );
                floodVertical( c, b );
                if ( b.items != null && b.items.size() >= 3 ) {
                    matches.add( b );
                }
            }
        }
        return matches;
    }

    /**
     * Returns the first pair of tiles, in row-major order, that makes a legal move, trying the
     * neighbours above, below, left and right, or null when the board has no move at all.
     */
    private ArrayList findFirstMatch() {
        ArrayList matches;

        for ( Tile c : cells ) {
            if ( c.isMovable() ) {
                matches = buildMatch( c, cellAbove( c ) );
                if ( matches != null ) {
                    return matches;
                }
                matches = buildMatch( c, cellBelow( c ) );
                if ( matches != null ) {
                    return matches;
                }
                matches = buildMatch( c, cellLeft( c ) );
                if ( matches != null ) {
                    return matches;
                }
                matches = buildMatch( c, cellRight( c ) );
                if ( matches != null ) {
                    return matches;
                }
            }
        }

        return null;
    }

    /**
     * Fills empty tiles, those that are blocked and hold no piece, in one pass from the last cell
     * to the first. Lower tiles are visited first, so a tile emptied by handing its piece down is
     * reached later in the same pass and pulls from above in turn. Each call therefore shifts the
     * pieces above a gap down one tile and spawns a new piece at row 0; STATE_RESOLVE calls it
     * again as pieces land.
     */
    private void refillBoard() {
        FoodPiece p;
        Tile b;
        int pieceType;
        for ( int i=cellCount; --i>=0; ) {
            Tile c = cells[ i ];
            if ( c.blocked ) {
                if ( c.piece == null ) {
                    // A gap in the top row gets a new random piece that starts one cell above its
                    // tile.
                    if ( c.row == 0 ) {
                        pieceType = sendFinishResult();
                        c.pieceCount.setValue( pieceType );
                        p = new FoodPiece( tileSprites, pieceType );
                        if ( Math.random() < spawnChanceE ) {
                            p.setSparkled( true );
                        }
                        c.setPiece( p );
                        foodSprites.add( p );
                        float targetX = c.x + halfCell;
                        float targetY = c.y + halfCell;
                        b = cellBelow( c );
                        // If the piece below is still falling, the new piece starts one cell above
                        // it at the same speed, so the column falls together instead of opening a
                        // gap.
                        if ( b.blocked || b.piece == null || !b.piece.dropping ) {
                            p.setPosition( targetX, targetY - cellHeight );
                            p.velocityY = 0;
                        } else {
                            p.setPosition( targetX, b.piece.getCenterY() - cellHeight );
                            p.velocityY = b.piece.velocityY;
                        }
                        p.setTarget( targetX, targetY );
                        // marked makes the piece bounce when it lands, and dropping hands its
                        // motion over to STATE_RESOLVE.
                        p.marked = true;
                        p.dropping = true;
                        p.selected = false;
                        c.blocked = false;
                    } else {
                        b = cellAbove( c );
                        // A gap under an iced or locked tile cannot be fed from straight above, so
                        // it is fed diagonally instead.
                        if ( !moveFoodInto( b, c ) && !b.blocked && ( b.iced || b.locked ) ) {
                            fallIntoEmpty( c );
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts the consecutive tiles above the given row in that column whose value equals color,
     * stopping at the edge or at the first tile that cannot accept a piece or that differs.
     */
    private int countMatchesUp( Counter color, int row, int column ) {
        int count = 0;
        for ( int i=row -1; i >= 0; i-- ) {
            Tile c = cells[ column + i * colCount ];
            if ( !c.canAcceptPiece() || !c.pieceCount.sameValueAs( color ) ) {
                break;
            }
            count++;
        }
        return count;
    }

    /**
     * A move from a to b counts when b's piece would complete a line of three on a, or when the
     * two pieces form a special combination. findFirstMatch tries every movable tile as a, so each
     * pair gets tested in both directions.
     */
    private ArrayList buildMatch( Tile a, Tile b ) {
        if ( b != null && b.isMovable() ) {
            if ( ( b.canAcceptPiece() && hasLineThrough( a, b ) ) ||
                trySwapCells( a, b, false ) ) {
                ArrayList connectedCells = new ArrayList();

                connectedCells.add( a );
                connectedCells.add( b );
                return connectedCells;
            }
        }
        return null;
    }

    /**
     * Bounds-checked lookup that returns null off the board, which lets sweep steps and edge
     * neighbours pass straight into setScreen and clearCellEffect, both of which return early on
     * null.
     */
    private Tile cellAt( int row, int column ) {
        if ( row < 0 || row >= rowCount || column < 0 || column >= colCount ) {
            return null;
        }
        return cells[ column + row * colCount ];
    }

    /**
     * Clears one tile in layers. Ice is broken and a lock opened with the piece kept in place;
     * otherwise the piece is removed, unless it is a bomb, which blasts its neighbourhood now and
     * stays on the board until a second, smaller blast 1.8 seconds later. Tiles for which
     * isStuck() is false are skipped.
     */
    private void setScreen( Tile tile ) {
        if ( tile == null || !tile.isStuck() ) {
            return;
        }
        // On a Tile, dropping is the mark STATE_SWAP sets on tiles due to be cleared, so it is
        // reset here as the clear happens.
        if ( tile.dropping ) {
            tile.dropping = false;
        }
        if ( tile.iced ) {
            playBurst( tile );
        } else if ( tile.locked ) {
            tile.setLocked( false );
            Sprite s = new Sprite( tileSprites.unlockedBitmap );
            s.setPosition( tile.x + halfCell, tile.y + halfCell );
            s.alpha = 0;
            s.alphaStep = -10;
            s.scaleY = 0.5f;
            s.scaleX = 0.5f;
            s.scaleEase = 10f;
            CellState cs = new CellState( s );
            cs.matched = true;
            frontEffects.add( cs );
            app.soundManager.play( Sounds.UNLOCK );
        } else {
            FoodPiece f = tile.piece;
            // The bomb flag is dropped first so that the delayed ACTION_CLEAR_SPECIAL call back
            // into setScreen takes the plain removal path; exploding widens this first blast to
            // two rings.
            if ( f.bomb ) {
                f.matched = true;
                f.bomb = false;
                f.clearOverlay();
                clearNeighborhood( tile, f.exploding );
                Match m = new Match( ACTION_CLEAR_SPECIAL, tile );
                m.timer = gameTime + 1.8f;
                pendingActions.add( m );
                f.setPulsing( true );
            } else {
                // blocked marks the tile as empty for refillBoard; the piece itself leaves later
                // in STATE_RESOLVE, once the shrink started by prepareFood passes zero.
                tile.blocked = true;
                prepareFood( f );
                refreshNeighbors( tile );
                spawnScoreEffect( f );

                // A striped piece fires its own line clear when it is cleared, sweeping the row
                // for a horizontal stripe and the column otherwise.
                if ( f.horizontallyStriped || f.verticallyStriped ) {
                    clearCellEffect( tile, f.horizontallyStriped );
                }
            }
            triggerSpecial( tile );
            releaseFood( f );
        }
    }

    /**
     * Queues a rainbow effect as one ACTION_MATCH whose target pieces are cleared one per step in
     * STATE_RESOLVE. With frenzy, the two-rainbow case, the targets are all clearable pieces
     * except the swapped pair; otherwise they are the pieces whose value equals targetColor.
     * falling and resolved turn each target's clear into a row or column sweep.
     */
    private void queueMatchAction( Tile start, Tile end, Counter targetColor, boolean frenzy, boolean falling, boolean resolved ) {
        ArrayList targets = new ArrayList();
        Tile c;
        boolean first = true;
        int limit;
        if ( frenzy ) {
            limit = colCount;
            // walk the rows in a zigzag
            for ( int row = 0; row < rowCount; row++ ) {
                int rowStart = row * colCount;
                // Even rows run from column 0 to 8 and odd rows from 8 to 0, so the laser sweep
                // snakes down the board instead of jumping back to the left edge.
                for ( int j=first ? 0 : limit - 1;
                        first && j < limit ||
                        !first && j >= 0; j+= first ? 1 : -1 ) {
                    c = cells[ rowStart + j ];
                    if ( c.isStuck() && c != start && c != end ) {
                        FoodPiece p = c.piece;
                        if ( p != null ) {
                            targets.add( p );
                        }
                    }
                }
                first = !first;
            }

        } else {
            for ( Tile cell : cells ) {
                if ( cell.isStuck() && cell.pieceCount.sameValueAs( targetColor ) ) {
                    targets.add( cell.piece );
                }
            }
        }
        Match m = new Match( ACTION_MATCH, start );
        m.matchedPiece = end != null ? end.piece : null;
        m.pieces = targets;
        m.moving = frenzy;
        m.falling = falling;
        m.resolved = resolved;
        pendingActions.add( m );
    }

    /**
     * Recursive walk to the right that adds tiles of the bucket's value, stopping at a different
     * value, an unusable tile, a tile already in a horizontal run, or the edge.
     */
    private void floodHorizontal( Tile node, Bucket b ) {
        if ( node == null ) {
            return;
        }
        if ( !node.swapping && node.canAcceptPiece() ) {
            if ( node.pieceCount.getValue() == b.capacity ) {
                node.swapping = true;
                b.addTile( node );
                floodHorizontal( cellRight( node ), b );
            }
        }
    }

    /**
     * Starts a line clear from node. horizontal true queues the row sweep that spreads left and
     * right; false queues the column sweep down from node and clears the tiles above it at once.
     * An explosion sprite, turned 90 degrees for columns, starts one cell wide and grows until
     * scaleX reaches 1, when its locked flag ends it in isEffectDone.
     */
    private void clearCellEffect( Tile node, boolean horizontal ) {
        if ( node == null ) {
            return;
        }
        Match m = new Match( horizontal ? ACTION_CLEAR_VERTICAL : ACTION_CLEAR_HORIZONTAL, node );
        pendingActions.add( m );
        if ( !horizontal ) {
            int limit = node.row;
            for ( int i = 0; i < limit; i++ ) {
                setScreen( cellAt( i, node.column ) );
            }
        }
        Sprite s = new Sprite( tileSprites.explosionFor( node.pieceCount.getValue() ) );
        s.setPosition( node.x + halfCell, node.y + halfCell );
        if ( !horizontal ) {
            s.rotation = 90;
        }
        s.scaleX = cellSize / s.width;
        s.scaleVelocityX = 0.02f;
        CellState cs = new CellState( s );
        cs.locked = true;
        frontEffects.add( cs );
        app.soundManager.play( Sounds.LINE_CLEAR );
    }

    /**
     * Starts a piece's removal: on a FoodPiece, swapping means shrinking, and STATE_RESOLVE drops
     * the piece from foodSprites once its scale goes below zero. The scale is reset to 1 first, so
     * the shrink begins from full size.
     */
    private void prepareFood( FoodPiece piece ) {
        piece.swapping = true;
        piece.clearOverlay();
        piece.setScale( 1, 1 );
        piece.scaleVelocityY = -0.09f;
        piece.scaleVelocityX = -0.09f;
    }

    /**
     * Straight-line move at swapSpeed, used for swaps and swap-backs and advanced by
     * STATE_ANIMATE_SWAP.
     */
    private void moveFoodTo( FoodPiece piece, float x, float y ) {
        piece.setTarget( x, y );
        piece.setVelocityTowards( x, y, swapSpeed, false );
    }

    /**
     * Draws a laser from piece to end. With the pivot on the left edge, scaleX = distance / width
     * makes the sprite span the gap exactly, and the angle turns atan2 radians into degrees using
     * 3.14 for pi: a target straight below gives atan2(dy, 0) = 1.5708, about 90.05 degrees.
     */
    private void spawnConnectionEffect( FoodPiece piece, FoodPiece end ) {
        float centerX = piece.getCenterX();
        float centerY = piece.getCenterY();
        float endCenterX = end.getCenterX();
        float endCenterY = end.getCenterY();

        Sprite s = new Sprite( tileSprites.lazerBitmap );
        s.snapTo( centerX - 4 * uiScale, centerY - s.halfHeight );
        s.pivotX = 0;
        s.targetScaleX = (float)MathUtil.distance( centerX, centerY, endCenterX, endCenterY ) / s.width;
        s.scaleX = s.targetScaleX;
        s.rotation = (float)Math.atan2( endCenterY - centerY, endCenterX - centerX )
            * 180 / 3.14f;
        s.alpha = 0;
        s.alphaStep = -15;
        CellState cs = new CellState( s );
        cs.selected = true;
        frontEffects.add( cs );
        app.soundManager.play( Sounds.LASER );
    }

    /**
     * Advances one effect and reports whether it can be removed. The CellState flags choose the
     * end test: selected ends when the fade target reaches 0, matched when it reaches 255, falling
     * when scaleX goes negative and locked when scaleX reaches 1. cleared effects grow first and
     * switch to a fade once scaleX passes 0.99.
     */
    private boolean isEffectDone( CellState cs ) {
        Sprite s = cs.sprite;
        s.updateAlpha();
        s.updateScale();
        if ( cs.cleared && s.scaleX > 0.99f ) {
            s.alpha = 0;
            s.alphaStep = -10;
            cs.selected = true;
        }
        return ( cs.selected && s.targetAlpha == 0 ||
                cs.matched && s.targetAlpha == 255 ||
                cs.falling && s.scaleX < 0 ||
                cs.locked && s.scaleX >= 1 );
    }

    // check for special food
    private boolean trySwapCells( Tile a, Tile b, boolean apply ) {
        // Tests and, when apply is true, performs the special-piece combinations for the pair;
        // buildMatch passes false only to ask whether the swap counts as a move. The checks run in
        // a fixed order and the first that fits wins, and a falling value-7 piece never combines.
        FoodPiece f1 = a.piece;
        FoodPiece f2 = b.piece;

        if ( f1 == null || f2 == null || f1.falling || f2.falling ) {
            return false;
        }

        if ( f1.horizontallyStriped || f1.verticallyStriped ) {
            if ( f2.horizontallyStriped || f2.verticallyStriped ) {
                // clear the row and the column
                if ( apply ) {
                    clearCellEffect( b, true );
                    clearCellEffect( b, false );
                }
                return true;
            }
        }

        // Bomb plus striped piece: three parallel sweeps through the bomb's tile and its two
        // neighbours, rows for a horizontal stripe and columns for a vertical one, with both flags
        // cleared so neither piece fires again; a null neighbour at an edge is ignored by
        // clearCellEffect.
        if ( f1.bomb ) {
            if ( f2.horizontallyStriped ) {
                if ( apply ) {
                    f2.horizontallyStriped = false;
                    f1.bomb = false;
                    clearCellEffect( cellAbove( a ), true );
                    clearCellEffect( a, true );
                    clearCellEffect( cellBelow( a ), true );
                    spawnPopEffect( a );
                }
                return true;

            } else if ( f2.verticallyStriped ) {
                if ( apply ) {
                    f2.verticallyStriped = false;
                    f1.bomb = false;

                    clearCellEffect( cellLeft( a ), false );
                    clearCellEffect( a, false );
                    clearCellEffect( cellRight( a ), false );
                    spawnPopEffect( a );
                }
                return true;
            }

        } else if ( f2.bomb ) {
            if ( f1.horizontallyStriped ) {
                if ( apply ) {
                    f1.horizontallyStriped = false;
                    f2.bomb = false;

                    clearCellEffect( cellAbove( b ), true );
                    clearCellEffect( b, true );
                    clearCellEffect( cellBelow( b ), true );
                    spawnPopEffect( b );
                }
                return true;

            } else if ( f1.verticallyStriped ) {
                if ( apply ) {
                    f1.verticallyStriped = false;
                    f2.bomb = false;

                    clearCellEffect( cellLeft( b ), false );
                    clearCellEffect( b, false );
                    clearCellEffect( cellRight( b ), false );
                    spawnPopEffect( b );
                }
                return true;
            }
        }

        // Both bombs get exploding, so the blast from setScreen on a covers a 5 by 5 area, and b,
        // which lies inside it, blasts just as wide.
        if ( f1.bomb && f2.bomb ) {
            if ( apply ) {
                f2.exploding = true;
                f1.exploding = true;
                setScreen( a );
            }
            return true;
        }

        if ( f1.rainbow && f2.rainbow ) {
            if ( apply ) {
                queueMatchAction( a, b, null, true, false, false );
            }
            return true;
        }

        // A rainbow with any other piece clears every piece of the partner's value; a striped
        // partner's flags become falling and resolved, turning each of those clears into a row or
        // column sweep.
        if ( f1.rainbow ) {
            // a striped partner passes its stripe direction on to the matched pieces
            if ( f2.horizontallyStriped || f2.verticallyStriped ) {
                if ( apply ) {
                    queueMatchAction( a, null, b.pieceCount, false, f2.horizontallyStriped, f2.verticallyStriped );
                }
            } else {
                if ( apply ) {
                    queueMatchAction( a, null, b.pieceCount, false, false, false );
                }
            }
            return true;
        }

        if ( f2.rainbow ) {
            if ( f1.horizontallyStriped || f1.verticallyStriped ) {
                if ( apply ) {
                    queueMatchAction( b, null, a.pieceCount, false, f1.horizontallyStriped, f1.verticallyStriped );
                }
            } else {
                if ( apply ) {
                    queueMatchAction( b, null, a.pieceCount, false, false, false );
                }
            }
            return true;
        }

        return false;
    }

    /**
     * Counts matching tiles below the given row, with the same stopping rules as countMatchesUp.
     */
    private int countMatchesDown( Counter color, int row, int column ) {
        int count = 0;
        for ( int i=row + 1; i < rowCount; i++ ) {
            Tile c = cells[ column + i * colCount ];
            if ( !c.canAcceptPiece() || !c.pieceCount.sameValueAs( color ) ) {
                break;
            }
            count++;
        }
        return count;
    }

    /**
     * Breaks ice on the four orthogonal neighbours; playBurst ignores null and tiles without ice,
     * so edge tiles need no check.
     */
    private void refreshNeighbors( Tile node ) {
        playBurst( cellAbove( node ) );
        playBurst( cellBelow( node ) );
        playBurst( cellLeft( node ) );
        playBurst( cellRight( node ) );
    }

    /**
     * Downward counterpart of floodHorizontal, using animating as its visited mark so that a tile
     * can join one run in each direction.
     */
    private void floodVertical( Tile node, Bucket b ) {
        if ( node == null ) {
            return;
        }
        if ( !node.animating && node.canAcceptPiece() ) {
            if ( node.pieceCount.getValue() == b.capacity ) {
                node.animating = true;
                b.addTile( node );
                floodVertical( cellBelow( node ), b );
            }
        }
    }

    // clears the tiles around the given one, two deep when wide
    private void clearNeighborhood( Tile tile, boolean wide ) {
        // Worked bounds: a wide blast at row 0, column 8 covers rows 0 to 2 and columns 6 to 8,
        // eight tiles besides the centre, which is skipped because the caller handles its own
        // tile.
        int firstRow = Math.max( 0, tile.row - ( wide ? 2 : 1 ) );
        int lastRow = Math.min( ( wide ? 2 : 1 ) + tile.row, rowCount - 1 );
        int firstColumn = Math.max( 0, tile.column - ( wide ? 2 : 1 ) );
        int lastColumn = Math.min( tile.column + ( !wide ? 1 : 2 ), colCount - 1 );
        for ( int row = firstRow; row <= lastRow; row++ ) {
            int rowStart = row * colCount;
            for ( int column = firstColumn; column <= lastColumn; column++ ) {
                if ( row != tile.row || column != tile.column ) {
                    setScreen( cells[ rowStart + column ] );
                }
            }
        }
        // A burst of the centre piece's own image marks the blast.
        if ( tile.piece != null ) {
            Sprite s = new Sprite( tile.piece.getBitmap() );
            s.setPosition( tile.piece.getCenterX(), tile.piece.getCenterY() );
            s.scaleY = 0.33f;
            s.scaleX = 0.33f;
            CellState cs = new CellState( s );
            cs.cleared = true;
            frontEffects.add( cs );
            app.soundManager.play( Sounds.EXPLOSION );
        }
    }

    /**
     * Collects a value-7 piece that reached the bottom row: it empties the tile, starts the
     * shrink, counts a goal, pays any sparkle coin and shows stars.
     */
    private void consumeFood( FoodPiece piece ) {
        piece.tile.blocked = true;
        prepareFood( piece );
        sendResultToRemote();
        releaseFood( piece );
        spawnFadeEffect( piece );
    }

    /**
     * Asks whether b's piece, placed on a, would complete a line of three. It counts matching
     * tiles on both sides of a along each axis, skipping the side b comes from, since that tile is
     * the one moving. Example: with a at row 4, column 2 and b to its right, the row count uses
     * only the tiles left of a, and matches at columns 0 and 1 give 2, enough for a line.
     */
    private boolean hasLineThrough( Tile a, Tile b ) {
      int count = ( b.row < a.row ? 0 : countMatchesUp( b.pieceCount, a.row, a.column ) )
              + ( b.row > a.row ? 0 : countMatchesDown( b.pieceCount, a.row, a.column ) );
      if ( count >= 2 ) {
          return true;
      }
      count = ( b.column < a.column ? 0 : countMatchesBefore( b.pieceCount, a.row, a.column ) )
              + ( b.column > a.column ? 0 : countMatchesAfter( b.pieceCount, a.row, a.column ) );

      if ( count >= 2 ) {
          return true;
      }
      return false;
    }

    /**
     * Breaks ice on a tile and shows the broken-ice burst; it does nothing for null or for a tile
     * without ice.
     */
    private void playBurst( Tile node ) {
        if ( node != null && node.iced ) {
            node.setIced( false );
            Sprite s = new Sprite( tileSprites.iceBrokenBitmap );
            s.setPosition( node.x + halfCell, node.y + halfCell );
            s.scaleY = 0.5f;
            s.scaleX = 0.5f;
            CellState cs = new CellState( s );
            cs.cleared = true;
            frontEffects.add( cs );
            app.soundManager.play( Sounds.ICE_BREAK );
        }
    }

    /**
     * Pays one coin for a sparkled piece and clears the flag so it pays only once; the coin
     * sprite's y adds boardTop to turn the board-local centre into a screen position.
     */
    private void releaseFood( FoodPiece food ) {
        if ( food != null && food.sparkled ) {
            food.setSparkled( false );
            onScoreAdded( 1 );
            app.soundManager.play( Sounds.COIN );
            spawnSprite( food.getCenterX(), boardTop + food.getCenterY() );
        }
    }

    /**
     * Moves source's piece down or diagonally into target and returns true, or returns false when
     * source cannot give one: off the board, empty, iced, locked, or its piece still falling. The
     * value is copied into target's own Counter, and source becomes an empty blocked tile for
     * refillBoard to reach later in its pass.
     */
    private boolean moveFoodInto( Tile source, Tile target ) {
        if ( source == null || source.blocked || source.iced || source.locked || source.piece == null ) {
            return false;
        } else if ( source.piece.dropping ) {
            return false;
        }
        target.pieceCount.setValue( source.pieceCount.getValue() );
        FoodPiece f = source.piece;
        target.setPiece( f );
        target.blocked = false;
        source.setPiece( null );
        source.blocked = true;
        f.setTarget( target.x + halfCell, target.y + halfCell );
        f.marked = true;
        f.dropping = true;
        f.selected = false;
        return true;
    }

    // Checks row to the left of the provided column for food
    // matches;
    private int countMatchesBefore( Counter color, int row, int column ) {
        int count = 0;
        // Index of column 0 in this row.
        int rowStart = row * colCount;
        for ( int i=column - 1; i >= 0; i-- ) {
            Tile c = cells[ rowStart + i ];

            if ( !c.canAcceptPiece() || !c.pieceCount.sameValueAs( color ) ) {
                break;
            }
            count++;
        }
        return count;
    }

    // Checks row to the right of the provided column for food
    // matches;
    private int countMatchesAfter( Counter color, int row, int column ) {
        int count = 0;
        int rowStart = row * colCount;
        for ( int i=column + 1; i < colCount; i++ ) {
            Tile c = cells[ rowStart + i ];

            if ( !c.canAcceptPiece() || !c.pieceCount.sameValueAs( color ) ) {
                break;
            }
            count++;
        }
        return count;
    }

    /**
     * In bonus levels, clearing a tile that carries a horizontal or vertical marker counts one
     * goal; the marker is then set again with setArrow(true) when vertical and cleared otherwise,
     * and stars cover the piece.
     */
    private void triggerSpecial( Tile tile ) {
        if ( !bonusMode || ( !tile.horizontal && !tile.vertical ) ) {
            return;
        }

        sendResultToRemote();

        if ( tile.vertical ) {
            tile.setArrow( true );
        } else {
            tile.clearArrow();
        }
        spawnFadeEffect( tile.piece );
    }

    /**
     * Ring under the pieces that grows from zero and then fades, following the cleared path in
     * isEffectDone.
     */
    private void spawnScoreEffect( FoodPiece piece ) {
        Sprite s = new Sprite( tileSprites.ringBitmap );
        s.setPosition( piece.getCenterX(), piece.getCenterY() );
        s.scaleY = 0;
        s.scaleX = 0;
        CellState cs = new CellState( s );
        cs.cleared = true;
        backEffects.add( cs );
    }

    /**
     * Orthogonal neighbours only; the same tile or a diagonal one gives false.
     */
    private boolean areAdjacent( Tile a, Tile b ) {
        int rowDistance = Math.abs( a.row - b.row );
        int columnDistance = Math.abs( a.column - b.column );
        return ( rowDistance == 1 && columnDistance == 0 ) || ( rowDistance == 0 && columnDistance == 1 );
    }

    /**
     * Finishes turning a tile's piece into a special in place: it breaks the neighbours' ice,
     * counts any bonus marker and pays any sparkle coin, while the piece itself stays on the
     * board.
     */
    private void settleCell( Tile tile ) {
        refreshNeighbors( tile );
        triggerSpecial( tile );
        releaseFood( tile.piece );
    }

    /**
     * Exchanges the two tiles' Counter objects and pieces at once, so match tests see the new
     * layout straight away while the sprites slide over in STATE_ANIMATE_SWAP; STATE_SWAP later
     * keeps the swap or reverses it.
     */
    private void swapCells( Tile a, Tile b ) {
        // The hint pulse stops as soon as the player moves.
        for ( Object t : possibleMoves ) {
            Tile k = (Tile)t;
            if ( k.piece != null ) {
                k.piece.setPulsing( false );
            }
        }
        nextHintTime = gameTime + 6;
        Counter cTemp = a.pieceCount;
        a.pieceCount = b.pieceCount;
        b.pieceCount = cTemp;
        FoodPiece pTemp = a.piece;
        a.setPiece( b.piece );
        b.setPiece( pTemp );
        moveFoodTo( a.piece, a.x + halfCell, a.y + halfCell );
        moveFoodTo( b.piece, b.x + halfCell, b.y + halfCell );
        swapCellA = a;
        swapCellB = b;
        swapPending = true;
        state = STATE_ANIMATE_SWAP;
        app.soundManager.play( Sounds.SWAP );
    }

    /**
     * Star burst over the pieces, growing from zero and then fading.
     */
    private void spawnFadeEffect( FoodPiece piece ) {
        Sprite s = new Sprite( tileSprites.starsBitmap );
        s.setPosition( piece.getCenterX(), piece.getCenterY() );
        s.scaleY = 0;
        s.scaleX = 0;
        CellState cs = new CellState( s );
        cs.cleared = true;
        frontEffects.add( cs );
    }

    /**
     * Feeds a gap from the upper-left or upper-right tile, trying a random side first so diagonal
     * slides do not all lean one way; if neither side can give, the same is tried on the empty
     * tile below.
     */
    private void fallIntoEmpty( Tile tile ) {
        Tile b;
        if ( Math.random() < 0.5 ) {
            if ( !moveFoodInto( cellUpLeft( tile ), tile ) ) {
                if ( !moveFoodInto( cellUpRight( tile ), tile ) ) {
                    b = cellBelow( tile );
                    if ( b != null && b.blocked && b.piece == null ) {
                        fallIntoEmpty( b );
                    }
                }
            }
        } else {
            if ( !moveFoodInto( cellUpRight( tile ), tile ) ) {
                if ( !moveFoodInto( cellUpLeft( tile ), tile ) ) {
                    b = cellBelow( tile );
                    if ( b != null && b.blocked && b.piece == null ) {
                        fallIntoEmpty( b );
                    }
                }
            }
        }
    }

    /**
     * Copy of the tile's food at half scale; the tile's value indexes foodBitmaps.
     */
    private void spawnPopEffect( Tile tile ) {
        Sprite s = new Sprite( tileSprites.foodBitmaps[ tile.pieceCount.getValue() ] );
        s.setPosition( tile.x + halfCell, tile.y + halfCell );
        s.scaleY = 0.5f;
        s.scaleX = 0.5f;
        CellState cs = new CellState( s );
        cs.cleared = true;
        frontEffects.add( cs );
    }

    /**
     * Neighbour lookups return null at the edges instead of wrapping round.
     */
    private Tile cellAbove( Tile tile ) {
        return tile.row > 0 ? cells[ tile.column + ( tile.row - 1 ) * colCount ] : null;
    }

    private Tile cellUpLeft( Tile tile ) {
        if ( tile.row > 0 && tile.column > 0 ) {
            return cells[ tile.column - 1 + ( tile.row - 1 ) * colCount ];
        }
        return null;
    }

    private Tile cellUpRight( Tile tile ) {
        if ( tile.row > 0 && tile.column < ( colCount - 1 ) ) {
            return cells[ tile.column + 1 + ( tile.row -1 ) * colCount ];
        }
        return null;
    }

    private Tile cellBelow( Tile tile ) {
        return tile.row < ( rowCount - 1 ) ? cells[ tile.column + ( tile.row + 1 ) * colCount ] : null;
    }

    private Tile cellLeft( Tile tile ) {
        return tile.column > 0 ? cells[ tile.column - 1 + tile.row * colCount ] : null;
    }

    private Tile cellRight( Tile tile ) {
        return tile.column < ( colCount - 1 ) ? cells[ tile.column + 1 + tile.row * colCount ] : null;
    }

    /**
     * Places the board with its bottom 0.9 cell above the screen bottom; if the top would then
     * rise over the top bar, the board is pinned under the bar and scaled to fit. Example with
     * uiScale 1 and height 600: boardBottom is 552.3 and boardTop would be 75.3, so with a 100
     * pixel top bar the scale is 452.3 / 477, about 0.948, and the scaled board spans exactly 100
     * to 552.3.
     */
    @Override
    protected void layoutWidgets() {
        super.layoutWidgets();
        boardBottom = height - ( cellSize * 0.9f );
        boardTop = boardBottom - boardHeight;
        if ( boardTop < topBarHeight ) {
            boardScale = ( boardBottom - topBarHeight ) / ( boardBottom - boardTop );
            boardTop = topBarHeight;
        } else {
            boardScale = 1;
        }

        cellWidthScaled = cellSize * boardScale;
        cellHeightScaled = cellHeight * boardScale;
        boardWidthScaled = boardWidth * boardScale;
        boardHeightScaled = boardHeight * boardScale;
        boardLeft = centerX - boardWidthScaled / 2;
        // boardRight mirrors boardLeft across the view width.
        boardRight = width - boardLeft;

        // The progress bar fills the strip between the top bar and the board, and is at least 5 *
        // uiScale tall because barTop5 takes the smaller of the two limits.
        barBottom5 = boardTop;
        barTop5 = Math.min( topBarHeight, barBottom5 - ( 5 * uiScale ) );
        float barHeight = barBottom5 - barTop5;

        // The header label needs more than 40 * uiScale of bar height; its baseline sits 10 *
        // uiScale below the bar's middle, but never more than 40 * uiScale below the bar's top.
        showHeader = barHeight > ( 40 * uiScale );

        if ( showHeader ) {
            scoreLabel.setPosition( 15 * uiScale, barTop5 +
                    Math.min( ( barHeight / 2 ) + ( 10 * uiScale ), 40 * uiScale ) );
        }

        // Tiles get unscaled board-local positions, and draw applies the offset and the scale, so
        // these positions stay the same whatever boardScale is.
        float rowY = 0;
        for ( int row = 0; row < rowCount; row++ ) {
            int rowStart = row * colCount;
            float columnX = 0;
            for ( int j = 0; j < colCount; j++ ) {
                cells[ rowStart + j ].snapTo( columnX, rowY );
                columnX += cellSize;
            }
            rowY += cellHeight;
        }

        // The level count sits in line with the score text, and the goal count shares its baseline
        // near the right edge.
        titleText2.setPosition( scoreText.x, height - ( 15 * uiScale ) );
        valueText.setPosition( width - ( 50 * uiScale ), titleText2.y );
    }

    @Override
    public void draw( Canvas canvas, float tickFraction ) {
        // The background is painted first and super.draw runs last, so the base class's own
        // interface ends up on top.
        canvas.drawRect( 0, 0, width, height, backgroundPaint6 );

        if ( currentScreen == null ) {

            titleText2.draw( canvas );
            hintSprite.drawTransformed( canvas );
            valueText.draw( canvas );

            // Below 255 the board is drawn through an alpha layer so that it fades as a whole
            // during level changes; at 255 a plain save is enough, and either one is undone by the
            // restore below.
            if ( overlayAlpha != 255 ) {
                canvas.saveLayerAlpha( 0, boardTop, boardWidth, boardTop + boardHeight, overlayAlpha,
                        Canvas.CLIP_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG |
                        Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                        Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                        Canvas.MATRIX_SAVE_FLAG );
            } else {
                canvas.save();
            }
            canvas.clipRect( boardLeft, boardTop, boardRight, height );

            canvas.translate( boardLeft, boardTop );

            if ( boardScale != 1 ) {
                canvas.scale( boardScale, boardScale );
            }

            // Drawing order sets the layering: tiles, back effects, pieces, tile overlays and then
            // front effects.
            for ( Tile c : cells ) {
                c.drawTransformed( canvas );
            }

            for ( Object cso : backEffects ) {
                CellState cs = (CellState)cso;
                cs.sprite.drawTransformed( canvas );
            }
            for ( Object o : foodSprites ) {
                FoodPiece p = (FoodPiece)o;
                p.drawTransformed( canvas );
            }



            for ( Tile c : cells ) {
                c.drawOverlays( canvas );
            }
            for ( Object cso : frontEffects ) {
                CellState cs = (CellState)cso;
                cs.sprite.drawTransformed( canvas );
            }

            canvas.restore();

            // draw progress bar
            canvas.drawRect( 0, barTop5, displayedProgress, barBottom5, progressPaint );
            // The bar is split at displayedProgress, with the coloured part on the left and the
            // track for the rest.
            canvas.drawRect( displayedProgress, barTop5, width, barBottom5, trackPaint );

            if ( showHeader ) {
                scoreLabel.draw( canvas );
            }

        }

        super.draw( canvas, tickFraction );
    }

    /**
     * Sensor input plays no part in this game.
     */
    @Override
	public void onSensorChanged( SensorEvent event ) {


    }

    // Called when the user touches the screen
    @Override
	protected boolean isTouchable( float x, float y ) {
        // Always returns true. When the game is idle and no drag is locked, the touched tile is
        // selected unless it is blocked, iced or locked, and the first touch starts the bar
        // draining.
        if ( super.isTouchable( x, y ) ||
                currentScreen != null || state != STATE_IDLE || dragLocked ) {
            return true;
        }
        // Touches outside the board do nothing, and the strict test against boardBottom keeps the
        // row below 9.
        if ( x <= boardLeft || x >= boardRight || y <= boardTop || y >= boardBottom ) {
            return true;
        }

        int col = (int)( ( x - boardLeft ) / cellWidthScaled );
        int row = (int)( ( y - boardTop ) / cellHeightScaled );
        Tile c = cells[ col + row * colCount ];
        if ( !c.blocked && !c.iced && !c.locked ) {
            c.setSelected( true );
            selectedCell = c;
        }
        if ( !progressStarted ) {
            progressStarted = true;
        }

        return true;
    }

    @Override
    public boolean onSecondPointerMove( float startX, float startY, float x, float y, float previousX, float previousY ) {
        // Drag handler: the first move picks a tile, and a later move onto another tile swaps
        // toward it.
        if ( super.onSecondPointerMove( startX, startY, x, y, previousX, previousY ) ||
                currentScreen != null || state != STATE_IDLE || dragLocked ) {
            return true;
        }

        if ( x <= boardLeft || x >= boardRight || y <= boardTop || y >= boardBottom ) {
            return true;
        }

        int col = (int)( ( x - boardLeft ) / cellWidthScaled );
        int row = (int)( ( y - boardTop ) / cellHeightScaled );

        Tile c = cells[ col + row * colCount ];

        // With no selection yet, a movable tile under the finger is picked; otherwise the drag is
        // locked until release, so sliding on from an unmovable start does nothing.
        if ( selectedCell == null ) {
            if ( c.isMovable() ) {
                if ( selectedCell != null ) {
                    selectedCell.setSelected( false );
                }
                c.setSelected( true );
                selectedCell = c;
            } else {
                dragLocked = true;
            }
            return true;
        }

        if ( c == selectedCell ) {
            // moved back to original position, so keep going
            return true;
        }

        // A fast drag can skip past the neighbour, so the swap goes to the neighbour in the
        // dominant direction. Example: with the selection at column 2, row 2 and the pointer over
        // column 5, row 3, dx is three cells and dy one, so the right neighbour at column 3 is
        // used. That neighbour lies toward c, so it always exists on the board.
        if ( !areAdjacent( selectedCell, c ) ) {
            float displacementX = c.x - selectedCell.x;
            float displacementY = c.y - selectedCell.y;
            if ( Math.abs( displacementX ) > Math.abs( displacementY ) ) {
                // dragging horizontally
                if ( displacementX > 0 ) {
                    c = cellRight( selectedCell );
                } else {
                    c = cellLeft( selectedCell );
                }
            } else {
                if ( displacementY > 0 ) {
                    c = cellBelow( selectedCell );
                } else {
                    c = cellAbove( selectedCell );
                }
            }
        }

        // One swap per drag: the selection is dropped and dragLocked set until releaseDrag whether
        // or not the target was movable, and any tap selection is cleared too.
        if ( c.isMovable() ) {
            swapCells( selectedCell, c );
        }

        selectedCell.setSelected( false );
        selectedCell = null;
        dragLocked = true;
        if ( hoveredCell != null ) {
            hoveredCell.setSelected( false );
            hoveredCell = null;
        }

        return true;
    }

    @Override
    public void updateGame( double gameTime ) {
        // Level change: fadingOut lowers the board alpha by 20 per update to 0, which takes 13
        // updates from 255, then hands over to STATE_START. After the rebuild the alpha climbs
        // back to 255, then play goes idle for a new level or to STATE_SWAP for a reshuffle, so
        // matches left on a reshuffled board resolve before play.
        if ( state == STATE_FINISH ) {
            if ( fadingOut ) {
                overlayAlpha -= 20;
                if ( overlayAlpha <= 0 ) {
                    overlayAlpha = 0;
                    fadingOut = false;
                    state = STATE_START;
                }
            } else {
                overlayAlpha += 20;
                if ( overlayAlpha >= 255 ) {
                    overlayAlpha = 255;
                    state = autoMode ? STATE_IDLE : STATE_SWAP;
                }
            }

        } else if ( state == STATE_START ) {

            // A new level: moveTimer is the level number and bonusMode flips each time, so after a
            // reset level 1 is a bonus level and even levels are collect levels.
            if ( autoMode ) {
                int moves;
                moveTimer.increment();
                moves = moveTimer.getValue();
                titleText2.setText(movesLabel + ": " + moves);
                bonusMode = !bonusMode;

                // Worked numbers at level 10: A 0.05, B 0.025, C 0.03, D 0.02 and E 0.1, that last
                // one capped down from 0.135.
                spawnChanceA = Math.min( moves * 0.005f, 0.1f );
                spawnChanceB = Math.min( moves * 0.0025f, 0.1f );
                spawnChanceC = Math.min( moves * 0.003f, 0.1f );
                spawnChanceD = Math.min( moves * 0.002f, 0.1f );
                spawnChanceE = Math.min( moves * 0.0135f, 0.1f );

                int targetMatches = 0;

                for ( Tile cell : cells ) {
                    cell.reset();
                    if ( Math.random() < spawnChanceD ) {
                        cell.setIced( true );
                    }
                    if ( Math.random() < spawnChanceC ) {
                        cell.setLocked( true );
                    }
                    // In bonus levels a marker set with true counts one goal and a marker set with
                    // false counts two.
                    if ( bonusMode ) {
                        if ( Math.random() < spawnChanceA ) {
                            cell.setArrow( true );
                            targetMatches++;
                        } else if ( Math.random() < spawnChanceB ) {
                            cell.setArrow( false );
                            targetMatches += 2;
                        }
                    }
                }

                // Lays the whole board out again until a bonus level has at least one goal; this
                // loop sets markers without testing bonusMode per tile because it runs only in
                // bonus levels.
                while ( bonusMode && targetMatches == 0 ) {
                    targetMatches = 0;
                    for ( Tile cell : cells ) {
                        cell.reset();
                        if ( Math.random() < spawnChanceD ) {
                            cell.setIced( true );
                        }
                        if ( Math.random() < spawnChanceC ) {
                            cell.setLocked( true );
                        }
                        if ( Math.random() < spawnChanceA ) {
                            cell.setArrow( true );
                            targetMatches++;
                        } else if ( Math.random() < spawnChanceB ) {
                            cell.setArrow( false );
                            targetMatches += 2;
                        }
                    }
                }

                if ( !bonusMode ) {
                    // Collect levels need ceil(level / 3) value-7 pieces, at most five: level 2
                    // needs 1, level 8 needs 3, and level 14 and beyond need 5.
                    targetMatches = (int)Math.min( Math.ceil( moves / 3.0 ), 5 );
                }

                targetCounter.setValue( targetMatches );
                matchedCounter.setValue( 0 );
                valueText.setText("0 / " + targetMatches );

                // The corner icon shows the goal kind; index 7 is the collect piece.
                hintSprite.setBitmap( bonusMode ? tileSprites.doubleBitmap :
                        tileSprites.scaledFoodBitmaps[7] );
                hintSprite.setPosition( width - ( 25 * uiScale ), height - ( 25 * uiScale ) );
                hintSprite.fitToBox( 40 * uiScale, 40 * uiScale );
            }

            // Rerolls the board until it is playable. A new level must start with no ready-made
            // matches and at least one move; a reshuffle, with autoMode false, skips the match
            // removal and accepts a board with either a move or existing matches, which STATE_SWAP
            // then clears.
            while ( true ) {
                for ( Tile cell : cells ) {
                    cell.pieceCount.setValue(sendFinishResult());
                }

                if ( !bonusMode ) {
                    // Only the goals still unmet are placed again, so a reshuffle keeps collected
                    // progress; value-7 pieces never start in the bottom row or two to a tile, and
                    // their tiles are unlocked.
                    int targetCageCount = targetCounter.getValue() - matchedCounter.getValue();
                    Tile b;
                    while ( targetCageCount-- > 0 ) {
                        do {
                            int j = (int)( Math.random() * cellCount );
                            b = cells[ j ];
                        } while ( b.row == rowCount - 1 || b.pieceCount.getValue() == 7 );

                        b.pieceCount.setValue( 7 );
                        b.setLocked( false );
                    }
                }
                if ( autoMode ) {
                    while ( true ) {
                        // Each pass rerolls every tile in any match, and the loop ends only when
                        // findAllMatches returns none.
                        ArrayList matches = findAllMatches();
                        if ( matches.size() == 0 ) {
                            break;
                        }

                        for ( Object o : matches ) {
                            Bucket b = (Bucket)o;
                            for ( Object ob : b.items ) {
                                Tile c = (Tile) ob;
                                c.pieceCount.setValue(sendFinishResult());
                            }
                        }

                    }
                }
                possibleMoves = findFirstMatch();

                if ( autoMode && possibleMoves == null ) {
                    continue;
                } else if ( !autoMode && possibleMoves == null ) {
                    if ( findAllMatches().size() == 0 ) {

                        continue;
                    }
                }
                break;
            }

            // Fresh sprites for every tile; value-7 pieces are flagged falling, which keeps them
            // out of special combinations and lets them be consumed on reaching the bottom row.
            nextHintTime = gameTime + 6;
            foodSprites.clear();
            FoodPiece p;
            for ( Tile c : cells ) {
                int pieceType = c.pieceCount.getValue();
                p = new FoodPiece( tileSprites, pieceType );
                if ( Math.random() < spawnChanceE ) {
                    p.setSparkled( true );
                }
                p.setPosition( c.x + cellSize / 2, c.y + cellHeight / 2 );
                c.setPiece ( p );
                foodSprites.add( p );
                if ( pieceType == 7 ) {
                    p.falling = true;
                }
            }
            // After a fade-out overlayAlpha is 0, so the board fades back in through STATE_FINISH;
            // after a reset it is 255 and play starts at once.
            state = overlayAlpha == 0 ? STATE_FINISH : STATE_IDLE;

        } else if ( state == STATE_ANIMATE_SWAP ) {
            // The pair lies on one axis, so only x or only y differs; both pieces move together
            // and the state changes when the first arrives. swapPending tells a forward swap,
            // which goes on to testing, apart from a swap-back, which returns to idle.
            FoodPiece p1 = swapCellA.piece;
            FoodPiece p2 = swapCellB.piece;
            if ( p1.x != p1.targetX ) {
                p1.moveX();
                p2.moveX();
                if ( p1.arrivedX() ) {
                    p2.arrivedX();
                    state = swapPending ? STATE_SWAP : STATE_IDLE;
                }
            } else if ( p1.y != p1.targetY ) {
                p1.moveY();
                p2.moveY();
                if ( p1.arrivedY() ) {
                    p2.arrivedY();
                    state = swapPending ? STATE_SWAP : STATE_IDLE;
                }
            }

        } else if ( state == STATE_SWAP ) {
            // A special combination acts straight away and skips normal matching.
            if ( swapPending && trySwapCells( swapCellA, swapCellB, true ) ) {
                    swapPending = false;
                    state = STATE_RESOLVE;
            } else {
                ArrayList matches = findAllMatches();
                if ( matches.size() != 0 ) {
                    // First pass after a player swap: in collect levels, a value-7 piece swapped
                    // into the bottom row is consumed.
                    if ( swapPending ) {
                        swapPending = false;
                        if ( !bonusMode ) {
                            if ( swapCellA.piece.falling ) {
                                if ( swapCellA.row == rowCount - 1 ) {
                                    consumeFood( swapCellA.piece );
                                }
                            } else if ( swapCellB.piece.falling ) {
                                if ( swapCellB.row == rowCount - 1 ) {
                                    consumeFood( swapCellB.piece );
                                }
                            }
                        }
                    }

                    Tile specialCandidate;
                    int length;
                    // Per-tile flags double as match roles here: dropping means a plain clear,
                    // cleared and highlighted mean a new horizontal or vertical stripe, marked
                    // means a bomb and pending a rainbow, so all are reset before the buckets are
                    // classified.
                    for ( Tile c : cells ) {
                        c.pending = false;
                        c.marked = false;
                        c.cleared = false;
                        c.highlighted = false;
                        c.dropping = false;
                    }
                    for ( Object gc : matches ) {
                        Bucket b = (Bucket)gc;
                        specialCandidate = null;
                        length = b.items.size();
                        // A run of four makes a striped piece on the swapped tile if it is in the
                        // run, otherwise on a random tile of the four; horizontal runs give
                        // vertical stripes and vertical runs horizontal ones.
                        if ( length == 4 ) {
                            if ( b.items.contains( swapCellA ) ) {
                                specialCandidate = swapCellA;
                            } else if ( b.items.contains( swapCellB ) ) {
                                specialCandidate = swapCellB;
                            } else {
                                specialCandidate = (Tile)b.items.get( (int)( 4 * Math.random() ) );
                            }
                            if ( !specialCandidate.piece.isSpecial() ) {
                                if ( b.unbounded ) {
                                    specialCandidate.highlighted = true;
                                } else {
                                    specialCandidate.cleared = true;
                                }
                            } else {
                                specialCandidate = null;
                            }
                        } else if ( length >= 5 ) {
                            if ( b.items.contains( swapCellA ) ) {
                                specialCandidate = swapCellA;
                            } else if ( b.items.contains( swapCellB ) ) {
                                specialCandidate = swapCellB;
                            } else {
                                specialCandidate = (Tile)b.items.get( length / 2 );
                            }
                            if ( !specialCandidate.piece.isSpecial() ) {
                                specialCandidate.pending = true;
                            } else {
                                specialCandidate = null;
                            }
                        }
                        // A tile that an earlier bucket already gave a role sits where two runs
                        // cross, so it becomes a bomb instead; an L made of two threes turns its
                        // corner into a bomb this way.
                        for ( Object cb : b.items ) {
                            Tile x = (Tile) cb;
                            if ( x != specialCandidate ) {
                                if ( ( x.dropping || x.cleared || x.highlighted ) && !x.piece.isSpecial() ) {
                                    x.highlighted = false;
                                    x.cleared = false;
                                    x.dropping = false;
                                    x.marked = true;
                                } else {
                                    x.dropping = true;
                                }
                            }
                        }
                    }
                    // Only plain-clear tiles are cleared; tiles getting a new special keep their
                    // piece.
                    for ( Tile c : cells ) {
                        if ( c.dropping && !c.highlighted && !c.cleared && !c.marked && !c.pending ) {
                            setScreen( c );
                        }
                    }
                    // Each role upgrades the tile's existing piece in place and plays its sound.
                    for ( Tile c : cells ) {
                        if ( c.piece != null ) {
                            if ( c.cleared ) {
                                c.piece.markHorizontal();
                                app.soundManager.play( Sounds.STRIPED );
                                settleCell( c );
                            } else if ( c.highlighted ) {
                                c.piece.markVertical();
                                app.soundManager.play( Sounds.STRIPED );
                                settleCell( c );
                            } else if ( c.marked ) {
                                c.piece.markBomb();
                                app.soundManager.play( Sounds.BOMB );
                                settleCell( c );
                            } else if ( c.pending ) {
                                c.piece.markRainbow();
                                app.soundManager.play( Sounds.RAINBOW );
                                settleCell( c );
                            }
                        }
                    }

                    // Clearing leaves gaps, so refilling begins now and STATE_RESOLVE animates the
                    // falls.
                    refillBoard();
                    app.soundManager.play( Sounds.MATCH, 1.5f );
                    state = STATE_RESOLVE;

                } else if ( swapPending ) {
                    // No match after a player swap: the Counters and pieces swap back and slide
                    // home; swapPending is already false, so ANIMATE_SWAP then returns to idle.
                    swapPending = false;
                    // move swap back
                    Counter cTemp = swapCellA.pieceCount;
                    swapCellA.pieceCount = swapCellB.pieceCount;
                    swapCellB.pieceCount = cTemp;
                    FoodPiece pTemp = swapCellA.piece;
                    swapCellA.setPiece( swapCellB.piece );
                    swapCellB.setPiece( pTemp );
                    moveFoodTo( swapCellA.piece, swapCellA.x + halfCell, swapCellA.y + halfCell );
                    moveFoodTo( swapCellB.piece, swapCellB.x + halfCell, swapCellB.y + halfCell );
                    app.soundManager.play( Sounds.SWAP_BACK );
                    state = STATE_ANIMATE_SWAP;
                } else {
                    // The board has settled with no matches: a met goal count ends the level with
                    // a fade-out to a fresh one, and otherwise a board with no move left fades out
                    // to a reshuffle with autoMode false.
                    if ( matchedCounter.sameValueAs( targetCounter ) ) {
                        // fade out and keep going

                        autoMode = true;
                        state = STATE_FINISH;
                        fadingOut = true;
                        overlayAlpha = 255;

                        targetProgress += bonusGain;
                        if ( targetProgress > width ) {
                            targetProgress = width;
                        }

                        app.soundManager.play( Sounds.LEVEL_UP );

                    } else {
                        possibleMoves = findFirstMatch();
                        if ( possibleMoves == null ) {
                            autoMode = false;
                            state = STATE_FINISH;
                            fadingOut = true;
                            overlayAlpha = 255;
                        } else {
                            state = STATE_IDLE;
                            nextHintTime = gameTime + 6;
                        }
                    }
                }
            }

        } else if ( state == STATE_RESOLVE ) {
            // Resolve lasts until every sprite is still and no actions are pending. updatedFood
            // records that a piece left or landed or that an action ran, so the board needs a
            // refill; fixStage stays true only while nothing is still shrinking or moving.
            FoodPiece p;
            boolean updatedFood = false;
            boolean fixStage = true;
            int i;
            // Iterating backward keeps the indexes valid while pieces are removed.
            for ( i = foodSprites.size(); --i >= 0; ) {
                p = (FoodPiece)foodSprites.get( i );
                if ( p.swapping ) {
                    p.updateScale();
                    if ( p.scaleX < 0 ) {
                        p.tile.setPiece( null );
                        p.tile = null;
                        foodSprites.remove( i );
                        if ( !updatedFood ) {
                            updatedFood = true;
                        }
                    } else if ( fixStage ) {
                        fixStage = false;
                    }

                } else if ( p.dropping || p.selected ) {
                    // Speed builds by fallStep per update up to maxFallSpeed: from rest a piece
                    // takes 50 updates to reach 10 * uiScale.
                    if ( p.velocityY < maxFallSpeed ) {
                        p.velocityY += ( p.targetY > p.y ? fallStep : -fallStep );
                    }
                    p.moveY();
                    if ( p.x != p.targetX ) {
                        // Diagonal slides use the vertical speed for x as well, so they move at 45
                        // degrees.
                        p.velocityX = p.targetX > p.x ? p.velocityY : -p.velocityY;
                        p.moveX();
                        if ( Math.abs( p.x - p.targetX ) < p.velocityX ) {
                            p.x = p.targetX;
                            p.velocityX = 0;
                        }
                    }
                    // Within one step of the target, a falling piece ends its fall and is
                    // collected if it is a value-7 piece in the bottom row, while a bouncing piece
                    // snaps into place. While velocityY is negative, on the way up of a bounce,
                    // this test cannot pass, so the bounce rises and comes back before it settles.
                    if ( Math.abs( p.y - p.targetY ) < p.velocityY ) {
                        if ( p.dropping ) {
                            p.dropping = false;
                            if ( !updatedFood ) {
                                updatedFood = true;
                            }
                            if ( p.falling && p.tile.row == rowCount - 1 ) {
                                consumeFood( p );
                            }
                        } else {
                            p.selected = false;
                            p.velocityX = 0;
                            p.velocityY = 0;
                            p.y = p.targetY;
                            p.x = p.targetX;
                        }
                    } else if ( fixStage ) {
                        fixStage = false;
                    }
                }
            }

            Match m;

            // Due actions run from the end of the list so that finished ones can be removed in
            // place; unfinished ones set their next due time.
            i = pendingActions.size();
            while ( --i >= 0 ) {
                m = (Match)pendingActions.get( i );
                if ( gameTime >= m.timer ) {

                    if ( m.kind == ACTION_CLEAR_VERTICAL ) {
                        // Row sweep: with length k it clears the tiles k - 1 steps to the left and
                        // right, one step every 0.1 seconds, and ends at length colCount, so from
                        // column 0 the offset reaches 8, the far edge; off-board cells come back
                        // null and are skipped.
                        setScreen( cellAt( m.tile.row, m.tile.column - ( m.length - 1 ) ) );
                        setScreen( cellAt( m.tile.row, m.tile.column + ( m.length - 1 ) ) );
                        if ( m.length++ == colCount ) {
                            pendingActions.remove( i );
                        } else {
                            m.timer = gameTime + 0.1;
                        }
                    } else if ( m.kind == ACTION_CLEAR_HORIZONTAL ) {
                        // Column sweep downward from the tile; the tiles above were cleared when
                        // the sweep was queued.
                        setScreen( cellAt( m.tile.row + ( m.length - 1 ), m.tile.column ) );
                        if ( m.length++ == rowCount ) {
                            pendingActions.remove( i );
                        } else {
                            m.timer = gameTime + 0.1;
                        }
                    } else if ( m.kind == ACTION_CLEAR_SPECIAL ) {
                        // Second blast of a bomb: it clears the bomb's own tile and a 3 by 3 area,
                        // no longer wide.
                        m.piece.matched = false;
                        setScreen( m.piece.tile );

                        clearNeighborhood( m.piece.tile, false );
                        pendingActions.remove( i );
                    } else if ( m.kind == ACTION_MATCH ) {
                        // One target per step, every 0.05 seconds for two rainbows and every 0.1
                        // otherwise; a target already removed by an earlier sweep has no tile and
                        // gets neither a clear nor a laser.
                        if ( m.length <= m.pieces.size() ) {
                            FoodPiece f = (FoodPiece)m.pieces.get( m.length - 1 );
                            if ( f != null && f.tile != null ) {
                                if ( m.falling ) {
                                    clearCellEffect( f.tile, true );
                                } else if ( m.resolved ) {
                                    clearCellEffect( f.tile, false );
                                } else {
                                    setScreen( f.tile );
                                }
                                spawnConnectionEffect( m.piece, f );
                            }
                            m.length++;
                            m.timer = gameTime + ( m.moving ? 0.05 : 0.1 );
                        } else {
                            // Once every target is done, the rainbow piece, and for two rainbows
                            // its partner too, is removed with a shrink and a ring.
                            if ( m.piece.tile != null ) {
                                m.piece.tile.blocked = true;
                            }
                            prepareFood( m.piece );
                            spawnScoreEffect( m.piece );
                            if ( m.matchedPiece != null ) {
                                if ( m.matchedPiece.tile != null ) {
                                    m.matchedPiece.tile.blocked = true;
                                }
                                prepareFood( m.matchedPiece );
                                spawnScoreEffect( m.matchedPiece );
                            }
                            pendingActions.remove( i );
                        }
                    }
                    if ( !updatedFood ) {
                        updatedFood = true;
                    }
                }
            }
            // After a refill, pieces that have landed, marked and no longer dropping, bounce:
            // their velocity flips to a fifth of the landing speed, upward, so 5 becomes -1.
            if ( updatedFood ) {
                refillBoard();
                updatedFood = false;
                for ( Object it : foodSprites ) {
                    FoodPiece p2 = (FoodPiece)it;
                    if ( p2.marked && !p2.dropping ) {
                        if ( !updatedFood ) {
                            updatedFood = true;
                        }
                        p2.selected = true;
                        p2.marked = false;
                        p2.velocityY = -0.2f * p2.velocityY;
                    }
                }

                if ( updatedFood ) {
                    app.soundManager.play( Sounds.LAND, 1.5f );
                }
            } else if ( fixStage && pendingActions.size() == 0 ) {
                state = STATE_SWAP;
            }

        } else if ( state == STATE_IDLE && gameTime > nextHintTime ) {
            // show some hints
            nextHintTime = gameTime + 6;
            // The hint pulses again every six seconds while the player stays idle.
            for ( Object co : possibleMoves ) {
                Tile c = (Tile)co;
                if ( c.piece != null ) {
                    c.piece.setPulsing( true );
                }
            }
        }

        // Effects advance on every update, whatever the state, and are removed once isEffectDone
        // reports them finished.
        for ( int i = backEffects.size(); --i >= 0; ) {
            if ( isEffectDone( (CellState)backEffects.get( i ) ) ) {
                backEffects.remove( i );
            }
        }
        for ( int i = frontEffects.size(); --i >= 0; ) {
            if ( isEffectDone( (CellState)frontEffects.get( i ) ) ) {
                frontEffects.remove( i );
            }
        }
        for ( Object o : foodSprites ) {
            FoodPiece f = (FoodPiece)o;
            if ( f.pulsing ) {
                f.updatePulse( gameTime );
            }
        }

        // The bar drains only while the player is to act, and displayedProgress closes a fifth of
        // the gap to targetProgress per update. Its colour runs from red through yellow to green:
        // a quarter full gives rgb(255, 127, 0) and three quarters rgb(127, 255, 0).
        if ( progressStarted ) {
            // update bar

            if ( state == STATE_IDLE || state == STATE_ANIMATE_SWAP ) {
                targetProgress -= drainRate;
            }
            displayedProgress += ( ( targetProgress - displayedProgress ) / 5 );
            float targetFraction = displayedProgress / width;

            progressPaint.setColor( Color.rgb(
                    targetFraction < 0.5 ? 255 : (int)( 255 * ( 1 - 2 * ( targetFraction - 0.5 ) ) ),
                    targetFraction > 0.5 ? 255 : (int)( 510 * targetFraction ),
                    0 ) );

            // Dropping below zero loses the game.
            if ( displayedProgress < 0 ) {
                showResult( false, App.getString2(R.string.foodswap_lose_message) );
            }
        }
    }

    @Override
    protected boolean releaseDrag( float x, float y ) {
        // Ends a drag: a touch-down selection that is not also the tap selection is dropped, and
        // dragLocked is lifted for the next drag.
        if ( super.releaseDrag( x, y ) || currentScreen != null ) {
            return true;
        }
        if ( selectedCell != null && hoveredCell != selectedCell ) {
            selectedCell.setSelected( false );
            selectedCell = null;
        }
        dragLocked = false;
	    return true;
    }

    @Override
    public boolean onTap( float x, float y ) {
        // Two-tap swapping through hoveredCell: a tap on the selected tile or on a neighbour ends
        // the selection, swapping first when it is a movable neighbour; a tap on any other movable
        // tile moves the selection there, and other taps change nothing.
        if ( super.onTap( x, y ) || currentScreen != null || state != STATE_IDLE ) {
            return true;
        }

        if ( x <= boardLeft || x >= boardRight || y <= boardTop || y >= boardBottom ) {
            return true;
        }

        int col = (int)( ( x - boardLeft ) / cellWidthScaled );
        int row = (int)( ( y - boardTop ) / cellHeightScaled );

        Tile c = cells[ col + row * colCount ];

        if ( hoveredCell != null && ( hoveredCell == c || areAdjacent( hoveredCell, c ) ) ) {

            if ( c != hoveredCell && areAdjacent( hoveredCell, c ) && c.isMovable() ) {
                swapCells( hoveredCell, c );
            }

            hoveredCell.setSelected( false );
            hoveredCell = null;
        } else if ( c.isMovable() ) {

            if ( hoveredCell != null ) {
                hoveredCell.setSelected(false);
            }

            c.setSelected( true );
            hoveredCell = c;
        }

        return true;
    }

    @Override
    protected int getSpriteCount() {
        return 4;
    }

    @Override
    protected String getSpriteImagePath() {
        return "coin/coin_sm.png";
    }

    @Override
    protected void stopRenderThread() {
        // Resets to a fresh game, so the next update builds level 1: STATE_START with autoMode
        // makes a new level, bonusMode false turns into a bonus level after the toggle,
        // overlayAlpha 255 skips the fade-in, and the bar returns to full and green. foodSprites
        // is left for STATE_START, which clears it.
        super.stopRenderThread();
        state = STATE_START;
        bonusMode = false;
        swapPending = false;
        autoMode = true;
        moveTimer.setValue( 0 );
        overlayAlpha = 255;
        scoreText.setText(titleText + ": 0");
        progressStarted = false;
        displayedProgress = targetProgress = width;
        progressPaint.setColor( 0xFF00FF00 );
        dragLocked = false;
        backEffects.clear();
        frontEffects.clear();
        pendingActions.clear();
    }
}
