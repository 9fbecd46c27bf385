/*
 * Full-screen Group that shows a three-slide tutorial for one FigureMode. The constructor queues
 * and fetches the mode's three images, reads a localized title for each slide, builds the first
 * slide, its title and a next button, and gives those three actors to a TutorialStepListener. BACK
 * and ESCAPE go through backListener, whose ScreenInputListener mode 1 calls dismiss. dismiss
 * passes returnScreen to the same call SlidePanel.hide uses and attaches actions that include a
 * Runnable unloading the mode's tutorial assets.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;

import app.core.HexamaniaGame;

public final class TutorialScreen extends Group {

    public final HexamaniaGame hexamania;
    public final FigureMode mode;
    public final r1.h_2 backListener = new r1.h_2(HexamaniaGame.getInstance().gameState
            , new ScreenInputListener(1, this));
    public r1.i_2 returnScreen;
    /**
     * Index into both slides and titles; its starting value 0 selects the slide and title the
     * constructor shows.
     */
    public int slideIndex = 0;
    public y1.l_2[] slides;
    public String[] titles;

    public TutorialScreen(final FigureMode mode) {
        hexamania = HexamaniaGame.getInstance();
        this.mode = mode;

        // Queues the three slides of this mode's tutorial and waits until they are loaded
        final s1.e_2 assetManager = (s1.e_2) hexamania.uiAssets.assetManager;
        // Ordinals 0 and 1 share the 777 image set; an ordinal above 6 queues nothing.
        switch (mode.ordinal()) {
        case 0:
        case 1:
            assetManager.y("tutor/tutor_777_1.jpg", y1.l_2.class);
            assetManager.y("tutor/tutor_777_2.jpg", y1.l_2.class);
            assetManager.y("tutor/tutor_777_3.jpg", y1.l_2.class);
            break;
        case 2:
            assetManager.y("tutor/tutor_12_1.jpg", y1.l_2.class);
            assetManager.y("tutor/tutor_12_2.jpg", y1.l_2.class);
            assetManager.y("tutor/tutor_12_3.jpg", y1.l_2.class);
            break;
        case 3:
            assetManager.y("tutor/tutor_rings_1.jpg", y1.l_2.class);
            assetManager.y("tutor/tutor_rings_2.jpg", y1.l_2.class);
            assetManager.y("tutor/tutor_rings_3.jpg", y1.l_2.class);
            break;
        case 4:
            assetManager.y("tutor/tutor_threes_1.jpg", y1.l_2.class);
            assetManager.y("tutor/tutor_threes_2.jpg", y1.l_2.class);
            assetManager.y("tutor/tutor_threes_3.jpg", y1.l_2.class);
            break;
        case 5:
            assetManager.y("tutor/tutor_cube_1.jpg", y1.l_2.class);
            assetManager.y("tutor/tutor_cube_2.jpg", y1.l_2.class);
            assetManager.y("tutor/tutor_cube_3.jpg", y1.l_2.class);
            break;
        case 6:
            assetManager.y("tutor/tutor_sides_1.jpg", y1.l_2.class);
            assetManager.y("tutor/tutor_sides_2.jpg", y1.l_2.class);
            assetManager.y("tutor/tutor_sides_3.jpg", y1.l_2.class);
            break;
        default:
            break;
        }
        assetManager.f();

        // Uses the same path strings as the queue calls above, so changing a mode's images means
        // editing both switches.
        switch (mode.ordinal()) {
        case 0:
        case 1:
            slides = new y1.l_2[] {assetManager.l("tutor/tutor_777_1.jpg", y1.l_2.class)
                    , assetManager.l("tutor/tutor_777_2.jpg", y1.l_2.class)
                    , assetManager.l("tutor/tutor_777_3.jpg", y1.l_2.class)};
            break;
        case 2:
            slides = new y1.l_2[] {assetManager.l("tutor/tutor_12_1.jpg", y1.l_2.class)
                    , assetManager.l("tutor/tutor_12_2.jpg", y1.l_2.class)
                    , assetManager.l("tutor/tutor_12_3.jpg", y1.l_2.class)};
            break;
        case 3:
            slides = new y1.l_2[] {assetManager.l("tutor/tutor_rings_1.jpg", y1.l_2.class)
                    , assetManager.l("tutor/tutor_rings_2.jpg", y1.l_2.class)
                    , assetManager.l("tutor/tutor_rings_3.jpg", y1.l_2.class)};
            break;
        case 4:
            slides = new y1.l_2[] {assetManager.l("tutor/tutor_threes_1.jpg", y1.l_2.class)
                    , assetManager.l("tutor/tutor_threes_2.jpg", y1.l_2.class)
                    , assetManager.l("tutor/tutor_threes_3.jpg", y1.l_2.class)};
            break;
        case 5:
            slides = new y1.l_2[] {assetManager.l("tutor/tutor_cube_1.jpg", y1.l_2.class)
                    , assetManager.l("tutor/tutor_cube_2.jpg", y1.l_2.class)
                    , assetManager.l("tutor/tutor_cube_3.jpg", y1.l_2.class)};
            break;
        case 6:
            slides = new y1.l_2[] {assetManager.l("tutor/tutor_sides_1.jpg", y1.l_2.class)
                    , assetManager.l("tutor/tutor_sides_2.jpg", y1.l_2.class)
                    , assetManager.l("tutor/tutor_sides_3.jpg", y1.l_2.class)};
            break;
        default:
            // With no slides, slides[0] on the next line throws NullPointerException, so each
            // FigureMode ordinal needs a case in both switches.
            slides = null;
            break;
        }
        slides[0].d(2, 2);
        slides[1].d(2, 2);
        slides[2].d(2, 2);

        // One title per slide, read from a key made of the mode's name, "_tut_" and the index; a
        // mode named X reads X_tut_0, X_tut_1 and X_tut_2.
        titles = new String[slides.length];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = hexamania.strings.c(mode.name() + "_tut_" + i);
        }

        setSize(hexamania.viewport.width, hexamania.viewport.getHeight());

        final Image slide = new Image(slides[slideIndex]);
        // The height is 4/3 of the width, a 3:4 portrait frame; with viewWidth 480 the slide is
        // 624 by 832, centred in the group.
        slide.setSize(HexamaniaGame.viewWidth * 1.3f, 4f * (HexamaniaGame.viewWidth * 1.3f) / 3f);
        slide.setPosition(getWidth() / 2f - slide.getWidth() / 2f, getHeight() / 2f - slide.getHeight() / 2f);

        final Label title = new Label(titles[slideIndex], (Skin) hexamania.uiAssets.skin, "tutorial");
        title.setWrap(true);
        title.setAlignment(Align.center, Align.center);
        title.setSize(HexamaniaGame.viewWidth * 0.9f, HexamaniaGame.viewWidth * 0.34f);
        // The title starts 5% in from the left edge, with its bottom at 82% of the group height.
        title.setPosition(getWidth() * 0.05f, getHeight() * 0.82f);

        final TextButton next = new TextButton(hexamania.strings.c("next")
                , (Skin) hexamania.uiAssets.skin, "transparent");
        next.setSize(HexamaniaGame.viewWidth * 0.54f, HexamaniaGame.viewWidth * 0.154f);
        // Centred horizontally and placed on the bottom edge of the group.
        next.setPosition((getWidth() - next.getWidth()) / 2f, 0f);

        // The listener gets this screen along with the title, slide and button actors, so it can
        // reach all of them when the next button is used.
        next.addListener(new TutorialStepListener(this, title, slide, next));

        // Added first so it draws behind the slide, title and button.
        final Image bg = new Image(((z1.o0_2) hexamania.uiAssets.atlas).d("bg_color"));
        bg.setSize(r1.f_2.b.b, r1.f_2.b.c);
        bg.setPosition(getWidth() / 2f - bg.getWidth() / 2f, -hexamania.viewport.y);
        addActor(bg);
        addActor(slide);
        addActor(title);
        addActor(next);

        // Starts 1.2 times r1.f_2.b.b to the right on x; dismiss uses the negative of that same
        // offset.
        setPosition(r1.f_2.b.b * 1.2f, 0f);
        this.addAction(q2.a_2.e(0f, 0f, 0.3f, null));
    }

    public final void dismiss() {
        // returnScreen is never assigned in this class and is read only here.
        r1.f_2.d.n(returnScreen);
        addAction(q2.a_2.j(q2.a_2.e(-r1.f_2.b.b * 1.2f, 0f, 0.3f, null)
                , q2.a_2.g(new Runnable() {
                    @Override
                    public void run() {
                        // Unloads through getTutorialAssets instead of the path lists in the
                        // constructor; keep the two consistent when a mode's images change.
                        hexamania.uiAssets.unload(mode.getTutorialAssets());
                    }
                })
                , q2.a_2.a(q2.j_2.class)));
    }

}
