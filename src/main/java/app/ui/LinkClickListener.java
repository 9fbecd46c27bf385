package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.audio.SoundEffect;
import app.core.HexamaniaGame;
import tk.teldenia.hexamania.android.AndroidLauncher;

/**
 * Opens an external link and closes the dialog.
 */
public final class LinkClickListener extends s2.c_2
{
    public final MoreGamesDialog dialog;
    public final HexamaniaGame game;
    public final String url;

    /**
     * Construct a new listener as part of the given dialog
     * with the given game instance and the URL to open.
     */
    public LinkClickListener(final MoreGamesDialog dialog,
                             final HexamaniaGame game,
                             final String url)
    {
        this.dialog = dialog;
        this.game = game;
        this.url = url;
    }

    /**
     * The click sound plays and the dialog closes whether or not any activity could open the link.
     */
    @Override
    public final void b()
    {
        game.threadPool
            .play(SoundEffect.CLICK);

        // The cast requires the launcher to be the Android activity; any other type throws here,
        // outside the try block.
        final Context context = (AndroidLauncher) game.launcher;
        try
        {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        catch (final Throwable ignored)
        {
            //Failures to open the link are ignored
        }
        dialog.hide();//Close the dialog.
    }
}
