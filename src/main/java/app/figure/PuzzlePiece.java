/*
 * Represents a draggable group of hex tile sprites with several orientations in segments, where
 * rotation picks the current one. resize and rotateNext derive tile positions and the piece's size
 * from cellWidth, cellHeight and the current segment. act turns a long enough hold into a drag,
 * then eases the piece toward homeX and homeY as set by PieceTouchHandler. settleAtAnchor returns
 * it to anchorX and anchorY. remove hands the piece to owner before detaching it.
 */
package app.figure;

import com.google.android.gms.internal.ads.d_2;

import context.ScreenContext;

import app.core.HexamaniaGame;

import m2.x_2;

import p2.e_2;
import p2.j_2;

import shape.CellIndex;

import t2.t0_2;
import t2.u0_2;

import app.ui.HexSprite;
import view.Piece;

public abstract class PuzzlePiece extends e_2 implements t0_2 {
    public static final int INITIAL_ROTATION = 0;

    public final x_2 scratch = new x_2();
    public ScreenContext move;

    public final androidx.activity.a_2 onFinish;

    public HexSprite[] tiles;
    public float anchorX, anchorY;
    /**
     * Computed once per piece from viewWidth at construction time.
     */
    public final float baseSize = HexamaniaGame.viewWidth * 0.13f;
    public float homeX, homeY;
    public boolean holding;
    public boolean moving = false;
    public float holdTime;
    public float holdThreshold;

    public float cellWidth, cellHeight;
    public float scale = 1;
    public int rotation;
    public d_2[] segments;
    /** For use in pooling. */
    public u0_2 owner;
    public Piece frame;


    public final void centerAt(float x, float y) {
        // The anchor is the corner position that centres the piece on (x, y); settleAtAnchor moves
        // back to it.
        anchorX = x - this.getWidth() / 2.0f;
        anchorY = y - this.getHeight() / 2.0f;
        setPosition(anchorX, anchorY);
    }
    public final void setHoldEnabled(boolean enabled) {
        if (enabled) {
            // 0.2 seconds of accumulated act deltas. At -1 the first act call already starts the
            // drag, and no release counts as a tap.
            this.holdThreshold = 0.2f;
        } else {
            this.holdThreshold = -1.0f;
        }
    }

    public final void selectRotation(int i) {
        if (i >= segments.length) {
            throw new IllegalArgumentException("Wrong rotation number "+getName());
        }
        this.rotation = i;
    }

    @Override
    public final void act(float delta) {
        if (this.holding) {
            // Past the threshold the piece switches to moving: its tiles shrink to 0.94 and the
            // piece scales to 1 over 0.1 seconds.
            this.holdTime = delta + this.holdTime;
            if (this.holdTime > this.holdThreshold) {
                this.moving = true;
                this.holding = false;
                for (int i = 0; i < ((CellIndex[]) segments[this.rotation].c).length; i++) {
                    this.tiles[i].addAction(q2.a_2.h(0.94f, 0.94f, 0.1f, null));
                }
                addAction(q2.a_2.h(1.0f, 1.0f, 0.1f, null));
            }
        } else if (this.moving && (this.getX() != this.homeX || this.getY() != this.homeY)) {
            // Covers 30% of the remaining distance per frame: from x 100 toward homeX 200 it moves
            // to 130, then 151.
            setPosition(this.getX() + (this.homeX - getX()) * 0.3f, this.getY() + (this.homeY - getY()) * 0.3f);
        }
        super.act(delta);
    }

    public final void settleAtAnchor() {
        // onFinish runs only after the 0.2-second move back to the anchor; tile and piece scales
        // are restored alongside.
        addAction(q2.a_2.i(q2.a_2.e(anchorX, anchorY,0.2f,null), q2.a_2.g(onFinish)));
        for (int i = 0; i < ((CellIndex[]) segments[this.rotation].c).length; i++) {
            this.tiles[i].addAction(q2.a_2.h(1.0F, 1.0F, 0.1F, null));
        }
        addAction(q2.a_2.h(this.scale, this.scale,0.1f,null));
    }
    public final void rotateNext() {
        if (segments.length > 1) {
            // Wraps around: with 3 segments, rotation 2 becomes 0.
            rotation = (rotation + 1) % segments.length;
            for (int i = 0; i < ((CellIndex[]) segments[rotation].c).length; i++) {
                // Tiles sit 0.75 cellWidth apart per x step and 0.5 cellHeight per y step: x 2, y
                // 1 with cells 40 by 34.64 gives (60, 17.32).
                tiles[i].addAction(
                    q2.a_2.e(
                        (cellWidth * 0.75f) * ((CellIndex[]) segments[rotation].c)[i].x, (cellHeight * 0.5f) * ((CellIndex[]) segments[rotation].c)[i].y, 0.2f, null
                    )
                );
                tiles[i].addAction(
                        q2.a_2.i(q2.a_2.h(0.7f, 0.7f, 0.1f, null), q2.a_2.h(1.0f, 1.0f, 0.1f, null))
                );
            }
            // recompute bounds
            float combinedMiddleX = getX() + getWidth() / 2.0F;
            float combinedMiddleY = getY() + getHeight() / 2.0F;
            d_2 thisShape = segments[rotation];
            float tileWidth = thisShape.a * cellWidth / 4.000F;
            float tileHeight = thisShape.b * cellHeight / 2.0f;
            anchorX = (combinedMiddleX - tileWidth / 2.0F);
            anchorY = (combinedMiddleY - tileHeight / 2.0F);
            addAction(q2.a_2.f(
                q2.a_2.e(anchorX,anchorY,0.2f,null),
                q2.a_2.k(tileWidth, tileHeight,0.2f)
            ));
        }
    }
    @Override
    public final void clearActions() {
        super.clearActions();
        int i = 0;
        while (true) {
            if (i >= this.tiles.length) {
                return;
            }
            this.tiles[i].clearActions();
            i++;
        }
    }

    public final void resize(float size, float height) {
        this.scale = size / height;
        setScale(this.scale);
        this.cellHeight = height;
        // Width of a hex of the given height is 2h/√3, so a height of 30 gives about 34.64.
        this.cellWidth = (float) ((2 * height) / Math.sqrt(3));
        int i;
        for (i = 0; i < tiles.length; i++) {
            tiles[i].setSize(cellWidth, cellHeight);
            tiles[i].setPosition(
                cellWidth * 0.75f * ((CellIndex[]) segments[rotation].c)[i].x,
                cellHeight * 0.5f * ((CellIndex[]) segments[rotation].c)[i].y
            );
        }
        setSize(segments[rotation].a*cellWidth/4f, segments[rotation].b*cellHeight/2f);
    }

    public PuzzlePiece() {
        super();
        setTouchable(j_2.enabled);

        addListener(new PieceTouchHandler(this));

        onFinish = new androidx.activity.a_2(6, this);
    }

    @Override
    public final boolean remove() {
        // The piece goes back to its pool before it is detached from its parent.
        u0_2 pool = this.owner;
        if (pool != null) {
            pool.a(this);
        }
        return super.remove();
    }

    @Override
    public final p2.b hit(float x, float y, boolean touchable) {
        if (touchable && isTouchable() == false) {
            return null;
        }
        // The hit box is four cells wide and five cells tall around the centre, whatever the
        // piece's actual size.
        if (x > (getWidth() / 2) - cellWidth * 2 && x < (getWidth() / 2) + cellWidth * 2 && y > (getHeight() / 2) - cellHeight * 2.5f && y < (getHeight() / 2) + cellHeight * 2.5f) {
            return this;
        }
        return null;
    }

    @Override
    public final void sizeChanged() {
        super.sizeChanged();
        setOrigin(1);
    }

    @Override
    public final void reset() {
        // Only rotation and tile scales are reset; positions, size and hold state stay as they
        // are.
        this.rotation = 0;
        for (int i = 0; i < this.tiles.length; i++) {
            this.tiles[i].setScale(1.0f);
        }
    }

    @Override
    public final String toString() {
        // PieceTouchHandler stores this simple class name in the row's figure names.
        return getClass().getSimpleName();
    }
}
