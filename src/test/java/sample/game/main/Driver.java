package sample.game.main;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import library.core.mainAI.CoreActivity;
import library.core.mainAI.R;
import library.core.mainAI.RiverCrossingAI;
import library.core.screen.CoreScreen;

/**
 * Runs an activity of the app as the start does, but drives its frames itself: the activity's own
 * loop thread is stopped before the display reports the surface, and each frame calls the
 * activity's update, the screen's collision check and, now and then, its draw.
 */
public final class Driver {
    static final float FRAME = 0.02f;

    final ActivityController<? extends CoreActivity> controller;
    final CoreActivity activity;
    final CoreScreen screen;
    private final Method update;

    Driver(Class<? extends CoreActivity> cls) throws Exception {
        this(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    Driver(Intent intent) throws Exception {
        // A new process starts with touch allowed.
        RiverCrossingAI.setCanTouch(true);
        controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(CoreActivity.class),
                intent).create();
        activity = controller.get();
        ScheduledThreadPoolExecutor loop = field(activity, CoreActivity.class, "schedule");
        loop.shutdownNow();
        loop.awaitTermination(1, TimeUnit.SECONDS);
        controller.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        screen = activity.findViewById(R.id.surfaceView);
        update = activity.getClass().getDeclaredMethod("update", float.class);
        update.setAccessible(true);
    }

    /** Runs the frames of the given seconds, then draws the screen once. */
    void frames(float seconds) throws Exception {
        for (float t = 0; t < seconds; t += FRAME) {
            update.invoke(activity, FRAME);
            screen.checkCollision();
        }
        screen.draw();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A touch down and up at a point of the 1280x720 screen. */
    void tap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    Intent startedIntent() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Follows the app to the activity it started: pauses this one and launches the next. */
    Driver next() throws Exception {
        Intent intent = startedIntent();
        assertNotNull("no activity started", intent);
        controller.pause();
        return new Driver(intent);
    }

    /** The game as a title starts it, with its extras. */
    static Intent game(int minister, int wolf, int cabbage, int cattle, int boat,
            boolean isUseAi, int shortest) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("minister", minister);
        intent.putExtra("wolf", wolf);
        intent.putExtra("cabbage", cabbage);
        intent.putExtra("cattle", cattle);
        intent.putExtra("boat", boat);
        intent.putExtra("isUseAi", isUseAi);
        intent.putExtra("short", shortest);
        return intent;
    }

    <T> T get(String name) throws Exception {
        return field(activity, activity.getClass(), name);
    }

    static <T> T get(Object owner, String name) throws Exception {
        return field(owner, owner.getClass(), name);
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, Class<?> cls, String name) throws Exception {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** The music player of the app, or null when no music plays. */
    static ShadowMediaPlayer music() throws Exception {
        MediaPlayer player = get(RiverCrossingAI.getBgmPlayer(), "mediaPlayer");
        return player == null ? null : shadowOf(player);
    }
}
