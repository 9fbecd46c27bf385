/*
 * Base Group for panels that move vertically between a hidden y and a shown y, framed by a
 * nine-patch image and paired with a full-screen dimmer. The constructor computes both y values
 * from the position bit flags and places the panel at hiddenY. show saves a value into
 * previousScreen, installs backListener, starts the panel's move and the dimmer's fade-in and adds
 * both to the root group. hide passes the saved value back and reverses both actions, so show must
 * run first.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.core.HexamaniaGame;

public abstract class SlidePanel extends Group {

    /**
     * Routes BACK and ESCAPE to hide through ScreenInputListener mode 0.
     */
    public final r1.h_2 backListener;
    public final Image dimmer;
    public final float hiddenY;
    public final float shownY;
    public r1.i_2 previousScreen;

    public SlidePanel(final float width, final float height, final int position) {
        final HexamaniaGame hexamania = HexamaniaGame.getInstance();

        backListener = new r1.h_2(hexamania.gameState, new ScreenInputListener(0, this));
        setSize(width, height);

        // Bit 2 wins when bits 2 and 4 are both set. With viewport y 0, height 800, viewWidth 480
        // and a panel 200 high, bit 2 gives shownY 800 − 200 − 9.6 = 590.4, bit 4 gives 9.6 and
        // neither gives the centred 300.
        if ((position & 2) != 0) {
            hiddenY = r1.f_2.b.c;
            shownY = hexamania.viewport.y + hexamania.viewport.height
                    - getHeight() - HexamaniaGame.viewWidth * 0.02f;
        } else {
            // Without bit 2 the panel hides just below y 0, one panel height down.
            hiddenY = -getHeight();

            if ((position & 4) != 0) {
                shownY = hexamania.viewport.y + HexamaniaGame.viewWidth * 0.02f;
            } else {
                shownY = HexamaniaGame.getInstance().viewport.y + HexamaniaGame.getInstance().viewport.height / 2f
                        - getHeight() / 2f;
            }
        }

        setPosition(r1.f_2.b.b / 2f - width / 2f, hiddenY);

        z1.h_2 chrome;
        dimmer = new Image(hexamania.uiAssets.getDrawable("semitransparent"));
        // Starts fully transparent so that show can fade its alpha up to 1.
        dimmer.setColor(1f, 1f, 1f, 0f);
        dimmer.setFillParent(true);

        // Builds the nine-patch of the "menu_patch" atlas region from its split and pad values
        final t2.c_2 regions = ((z1.o0_2) hexamania.uiAssets.atlas).s;
        final int regionCount = regions.s;
        chrome = null;
        for (int i = 0; i < regionCount; i++) {
            final z1.f0_2 region = (z1.f0_2) regions.get(i);
            if (!region.i.equals("menu_patch")) {
                continue;
            }
            final int[] splits = region.d("split");
            // Only the first region named menu_patch is used; a region without split values is
            // rejected, while one without pad values keeps its padding fields untouched.
            if (splits == null) {
                throw new IllegalArgumentException("Region does not have ninepatch splits: menu_patch");
            }
            chrome = new z1.h_2(region, splits[0], splits[1], splits[2], splits[3]);
            final int[] pads = region.d("pad");
            if (pads != null) {
                chrome.t = pads[0];
                chrome.u = pads[1];
                chrome.v = pads[2];
                chrome.w = pads[3];
            }
            break;
        }
        // If no region is named menu_patch, chrome is still null here and this call throws
        // NullPointerException.
        chrome.d(HexamaniaGame.uiScale, HexamaniaGame.uiScale);
        final Image patch = new Image(chrome);
        patch.setFillParent(true);
        addActor(patch);

    }

    public void show() {
        // Remember the current input processor and route input to this panel
        previousScreen = r1.f_2.d.T;
        r1.f_2.d.n(backListener);
        // Clearing both actors' actions first stops an unfinished hide from running against the
        // new show.
        clearActions();
        dimmer.clearActions();
        dimmer.addAction(q2.a_2.b(1f, 0.6f, null));

        addAction(q2.a_2.e(getX(), shownY, 0.7f, m2.p_2.h));
        // The dimmer is added before the panel, so the panel draws above it; both are added again
        // on each show.
        HexamaniaGame.getInstance().gameState.rootGroup.addActor(dimmer);
        HexamaniaGame.getInstance().gameState.rootGroup.addActor(SlidePanel.this);
    }

    public void hide() {
        // Passes back the value that show saved; before any show, previousScreen is null.
        r1.f_2.d.n(previousScreen);
        clearActions();
        dimmer.clearActions();

        dimmer.addAction(q2.a_2.i(q2.a_2.b(0f, 0.7f, null), q2.a_2.a(q2.j_2.class)));
        addAction(q2.a_2.i(q2.a_2.e(getX(), hiddenY, 0.7f, m2.p_2.h)
                , q2.a_2.a(q2.j_2.class)));
    }
}
