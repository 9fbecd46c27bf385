/*
 * Intercepts the Back and Escape keys, posts a task through the application object and returns
 * true. Every other key returns false, so it stays unhandled here.
 */
package app.screen;

import app.core.HexamaniaGame;

public final class ExitKeyHandler extends r1.g_2
{
    public final HexamaniaGame game;

    public ExitKeyHandler(HexamaniaGame game)
    {
        this.game = game;
    }

    @Override
    public boolean n (int keycode)
    {
        // 4 = Back, 111 = Escape
        if (keycode == 4 || keycode == 111) {
            v1.b app = r1.f_2.a;
            app.x.post(new f.f_2(13, app));
            return true;
        }
        return false;
    }
}
