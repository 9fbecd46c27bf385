/*
 * Deferred action that calls showInterstitial on its BoardScreen, whatever its kind.
 */
package app.screen;

public final class InterstitialRunnable implements Runnable {
    public final int kind;
    public final BoardScreen owner;

    public InterstitialRunnable(BoardScreen owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.showInterstitial();
    }
}
