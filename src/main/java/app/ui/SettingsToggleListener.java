package app.ui;

import com.google.android.gms.internal.ads.l90;

import app.ads.AdsController;
import app.ads.AdsRunnable;
import app.audio.SoundEffect;
import app.board.ClassicBoard;
import app.board.HexBoard;
import app.board.HexBoard2;
import app.board.MergeBoard;
import app.board.MergeBoard2;
import app.board.TileBoard;
import app.core.HexamaniaGame;
import tk.teldenia.hexamania.android.AndroidLauncher;

/**
 * Listens the touches from user over the settings dialog
 * and perform an action depending on the choice.
 */
public final class SettingsToggleListener extends s2.c_2
{
    /**
     * Construct the click listener for a button of the settings dialog.
     *
     * @param index Depending on the given index this listener will behave
     *              differently.
     * @param panel Reference to the parent object where the toggles are located.
     * @param game  Reference to the main root application to call other resources
     *              and managers.
     */
    public SettingsToggleListener(final SettingsDialog panel,
                                  final HexamaniaGame game,
                                  final int index)
    {
        // Index 0 toggles high contrast, 1 power save, 2 touch rotation and 3 opens the ads
        // request; any other index closes the dialog.
        this.index = index;
        dialog = panel;
        this.game = game;
    }

    @Override
    public final void b()
    {
        switch(index)
        {
            case 0:
            {
                game.threadPool.play(SoundEffect.CLICK2);

                //Switch high-contrast and save the state
                game.highContrast = !game.highContrast;
                // Committed immediately, so the change persists even if the dialog is never closed
                // with Ok.
                game.prefs.putBoolean("HIGH_CONTRAST", game.highContrast);
                game.prefs.commitEdits();

                //Refresh the tile images of every board
                final l90 adManager = game.adManager;

                // A board slot is null until that board exists, and only existing boards are
                // refreshed. Each cast requires the slot to hold that board type.
                final HexBoard hexBoard = (HexBoard) adManager.c;
                if(hexBoard != null)
                {
                    hexBoard.refreshImages();
                }
                final HexBoard otherHexBoard = (HexBoard) adManager.d;
                if(otherHexBoard != null)
                {
                    otherHexBoard.refreshImages();
                }
                // These four boards use setTileDrawables, while the two HexBoard slots above use
                // refreshImages.
                final TileBoard mergeBoard = (MergeBoard) adManager.e;
                if(mergeBoard != null)
                {
                    mergeBoard.setTileDrawables();
                }
                final TileBoard mergeBoard2 = (MergeBoard2) adManager.f;
                if(mergeBoard2 != null)
                {
                    mergeBoard2.setTileDrawables();
                }
                final TileBoard classicBoard = (ClassicBoard) adManager.g;
                if(classicBoard != null)
                {
                    classicBoard.setTileDrawables();
                }
                final TileBoard hexBoard2 = (HexBoard2) adManager.h;
                if(hexBoard2 != null)
                {
                    hexBoard2.setTileDrawables();
                }

                return;
            }

            case 1:
                game.threadPool.play(SoundEffect.CLICK2);

                //Toggle power save and update the rendering mode accordingly.
                if(game.prefs.getBoolean("POWERSAVE", false))
                {
                    game.prefs.putBoolean("POWERSAVE", false);
                    // The flag passed here is always the opposite of the new POWERSAVE value.
                    r1.f_2.b.e(true);
                }
                else
                {
                    game.prefs.putBoolean("POWERSAVE", true);
                    r1.f_2.b.e(false);
                }
                game.prefs.commitEdits();

            // break and return end this switch the same way.
            break;
            case 2:
                //Toggle button rotation mode and store this parameter into the app settings
                game.threadPool.play(SoundEffect.CLICK2);
                // The default is true, so the first toggle stores false, which the dialog shows as
                // checked.
                game.prefs.putBoolean("TOUCH_ROTATION", !game.prefs.getBoolean("TOUCH_ROTATION", true));
                game.prefs.commitEdits();
            return;

            case 3:
            {
                //Let the ads controller handle the request on the UI thread
                game.threadPool.play(SoundEffect.CLICK2);
                final AdsController controller = ((AndroidLauncher) game.launcher).adsController;
                // With no controller, the click makes only the sound.
                if(controller != null)
                {
                    final AdsRunnable task = new AdsRunnable(controller, 0);
                    controller.activity.runOnUiThread(task);
                }
            break;
            }

            // Reached by the Ok button, which uses index 4.
            default:

                game.threadPool.play(SoundEffect.CLICK);

                dialog.hide();//Close the dialog.
        }
    }

    public final int index;
    public final SettingsDialog dialog;
    public final HexamaniaGame game;
}
