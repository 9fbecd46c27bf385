/*
 * Callback for a figure's touch release and its placement check.
 */
package tk.teldenia.hexamania.domain.figure;

public interface FigureStateListener {
    void onTouchUp(Figure figure);

    boolean canBePlaced(Figure figure);
}
