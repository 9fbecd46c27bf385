package tk.teldenia.hexamania.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.function.IntBinaryOperator;

import javax.microedition.khronos.opengles.GL10;

import tk.teldenia.hexamania.HexaMania;
import tk.teldenia.hexamania.util.SecureIntegerHolder;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program as Android does, AndroidLauncher under Robolectric, and drives it on the test
 * thread: frames, touches and keys. Every test that runs the game extends this class, so all share
 * one sandbox configuration (the gdx natives load once per JVM). Robolectric never delivers a
 * surface, so start() makes the surface calls itself with GL stand-ins that draw nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public abstract class GameHarness {
    public static final int WIDTH = 540, HEIGHT = 960;

    public AndroidLauncher launcher;
    public HexaMania game;
    public AndroidGraphics graphics;

    /** GL 1.0 as the surface callbacks get it: it names an OpenGL ES 2.0 device. */
    private final GL10 gl10 = proxy(GL10.class, (p, method, args) ->
            method.getReturnType() == String.class ? "OpenGL ES 2.0" : defaultValue(method.getReturnType()));

    /**
     * Creates the launcher, waits (up to 5 s) for its ad provider, which ADProviderSetter picks in
     * the background, then runs the game (create(), resize()) and renders its first frame.
     */
    public void start() throws InterruptedException {
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        for (int i = 0; i < 100 && launcher.adProvider == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        game = launcher.game;
        graphics = (AndroidGraphics) launcher.getGraphics();
        graphics.setGL20(gl20());
        graphics.onSurfaceCreated(gl10, null);
        graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
        frame();
    }

    /** One frame (queued input, posted runnables, render) between runs of the UI thread's queue. */
    public void frame() {
        shadowOf(Looper.getMainLooper()).idle();
        graphics.onDrawFrame(gl10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the stage's actions run their course (seconds of play in 0.1 s steps), then a frame. */
    public void settle(float seconds) {
        for (float t = 0; t < seconds; t += 0.1f) game.getStage().act(0.1f);
        frame();
    }

    /** A touch (MotionEvent action) at screen point x, y (y down); it reaches the stage in the next frame. */
    public void touch(int action, float x, float y) {
        graphics.getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Taps the centre of an actor on the stage. */
    public void tap(Actor actor) {
        Vector2 point = screenPoint(actor, actor.getWidth() / 2, actor.getHeight() / 2);
        touch(MotionEvent.ACTION_DOWN, point.x, point.y);
        frame();
        touch(MotionEvent.ACTION_UP, point.x, point.y);
        frame();
    }

    /** The screen point (y down) of an actor's local point x, y. */
    public Vector2 screenPoint(Actor actor, float x, float y) {
        return game.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(x, y)));
    }

    /** Presses at screen point from, holds still for hold seconds, moves to to and releases there 1.5 s later. */
    public void drag(Vector2 from, Vector2 to, float hold) {
        touch(MotionEvent.ACTION_DOWN, from.x, from.y);
        frame();
        settle(hold);
        touch(MotionEvent.ACTION_MOVE, to.x, to.y);
        frame();
        settle(1.5f);
        touch(MotionEvent.ACTION_UP, to.x, to.y);
        frame();
    }

    /** Drags one finger from the centre of an actor by dx, dy screen pixels in eight moves, a frame each. */
    public void swipe(Actor actor, float dx, float dy) {
        Vector2 from = screenPoint(actor, actor.getWidth() / 2, actor.getHeight() / 2);
        touch(MotionEvent.ACTION_DOWN, from.x, from.y);
        frame();
        for (int i = 1; i <= 8; i++) {
            touch(MotionEvent.ACTION_MOVE, from.x + dx * i / 8, from.y + dy * i / 8);
            frame();
        }
        touch(MotionEvent.ACTION_UP, from.x + dx, from.y + dy);
        frame();
    }

    /** The program's preferences file, hexamania.prefs. */
    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("hexamania.prefs", Context.MODE_PRIVATE);
    }

    /** Keeps a game as the program saves it: the state under the mode's name and its hash beside it. */
    public static void saveGame(String mode, String state) {
        prefs().edit().putString(mode, state).putString(mode + "_TIMESTAMP", "" + state.hashCode()).commit();
    }

    /** A score as saved states hold it, encoded under the mode's name. */
    public static String score(int score, String mode) {
        SecureIntegerHolder holder = new SecureIntegerHolder();
        holder.set(score);
        return holder.encode(mode);
    }

    /**
     * The cells of a field of the given diameter row by row, as saved states hold them: -1 off
     * the hexagon (and, on Six Sides, on the empty ring inside its edge), else value(q, r).
     */
    public static String cells(int diameter, boolean ring, IntBinaryOperator value) {
        StringBuilder sb = new StringBuilder();
        int half = diameter / 2;
        for (int r = -half; r <= half; r++) {
            for (int q = -half; q <= half; q++) {
                int distance = Math.max(Math.abs(q), Math.max(Math.abs(r), Math.abs(q + r)));
                sb.append(distance > half || ring && distance == half - 1 ? -1 : value.applyAsInt(q, r)).append(',');
            }
        }
        return sb.toString();
    }

    /** The image button of a skin style among a group's children. */
    public ImageButton button(Group group, String style) {
        Object wanted = game.getAssetsManager().getSkin().get(style, ImageButton.ImageButtonStyle.class);
        for (Actor actor : group.getChildren()) {
            if (actor instanceof ImageButton && ((ImageButton) actor).getStyle() == wanted) return (ImageButton) actor;
        }
        throw new AssertionError("no " + style + " button");
    }

    /** Presses and releases a key (android.view.KeyEvent code). */
    public void key(int keyCode) {
        View view = graphics.getView();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        frame();
    }

    /** GL 2.0 that draws nothing: shaders compile and link, and objects and locations get ids. */
    private static GL20 gl20() {
        int[] ids = {0};
        return proxy(GL20.class, (p, method, args) -> {
            String name = method.getName();
            if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                int param = (Integer) args[1];
                ((IntBuffer) args[2]).put(0, param == GL20.GL_COMPILE_STATUS || param == GL20.GL_LINK_STATUS ? 1 : 0);
                return null;
            }
            if (name.equals("glGetError")) return GL20.GL_NO_ERROR;
            if (name.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
            return method.getReturnType() == int.class ? ++ids[0] : defaultValue(method.getReturnType());
        });
    }

    private static Object defaultValue(Class<?> type) {
        return type == int.class ? 0 : type == boolean.class ? false : type == String.class ? "" : null;
    }

    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
