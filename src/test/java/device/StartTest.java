/*
 * Launches the user title through the Start helper and checks what reaches the screen and the
 * music. One test waits for the title loop to fade in until the logo colour shows, then taps the
 * easy level and waits for the game activity. The other pauses the title while it is still fading
 * and expects the frame and the music to hold still until resume. Frames come from the shadow of
 * the surface view, and the music state from the bgm player's private MediaPlayer through
 * reflection. Each test pauses the current activity at its end.
 */
package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.KeyEvent;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;

import library.core.mainAI.R;
import library.core.mainAI.RiverCrossingAI;
import library.core.music.CoreBgmPlayer;
import sample.game.main.MainActivity;
import sample.game.main.UserGameTitle;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /**
     * Opaque ARGB value expected at the logo point (400, 60) once the fade mask is gone; getPixel
     * results are compared with it exactly.
     */
    private static final int LOGO = 0xFF143C78;

    /** Lets the app run until its screen shows the colour at the point, ten seconds at most. */
    private static void until(Start start, int x, int y, boolean shows, int colour) throws Exception {
        // 100 tries with 0.1-second pauses give the ten-second limit; on timeout it returns
        // without failing, so the assertions after each call are what report the failure.
        for (int i = 0; i < 100; i++) {
            Bitmap frame = frame(start);
            // A null frame counts as not drawn yet. With shows true it waits for the colour to
            // appear; with shows false it waits for the colour to be gone, which the pause test
            // uses to wait for any change from a sampled pixel.
            if (frame != null && (frame.getPixel(x, y) == colour) == shows) {
                return;
            }
            start.pause(0.1f);
        }
    }

    @Test
    public void theUserTitleRunsItsLoopFadesInAndUnlocksTheLevels() throws Exception {
        Start start = new Start();
        start.launch(new Intent(RuntimeEnvironment.getApplication(), UserGameTitle.class));
        start.pause(1f);
        until(start, 400, 60, true, LOGO);

        // The loop drew the built title with the fade mask gone: the logo at its centre.
        Bitmap frame = frame(start);
        assertNotNull(frame);
        // A width of 1280 means snapshot pixels share the coordinates the tap below uses.
        assertEquals(1280, frame.getWidth());
        assertEquals(LOGO, frame.getPixel(400, 60));

        // The level buttons are unlocked: easy leads to the game.
        start.tap(250, 630);
        // Waits up to ten seconds in 0.1-second steps for the current activity to become the game.
        for (int i = 0; i < 100 && !(start.current.get() instanceof MainActivity); i++) {
            start.pause(0.1f);
        }
        assertEquals(MainActivity.class, start.current.get().getClass());
        start.current.pause();
    }

    private static Bitmap frame(Start start) {
        // The shadow's snapshot may be null before anything is drawn, which until allows for.
        ShadowDisplaySurfaceView display =
                Shadow.extract(start.current.get().findViewById(R.id.surfaceView));
        return display.snapshot();
    }

    private static ShadowMediaPlayer music() throws Exception {
        Field player = CoreBgmPlayer.class.getDeclaredField("mediaPlayer");
        // The field is private, so it must be made accessible before get.
        player.setAccessible(true);
        return Shadows.shadowOf((MediaPlayer) player.get(RiverCrossingAI.getBgmPlayer()));
    }

    @Test
    public void pauseStopsTheLoopAndMusicAndResumeGoesOnWhereItWas() throws Exception {
        Start start = new Start();
        start.launch(new Intent(RuntimeEnvironment.getApplication(), UserGameTitle.class));
        // The first frame: the title starts under the opaque fade mask.
        until(start, 0, 0, false, 0);
        start.current.pause();
        assertEquals(ShadowMediaPlayer.State.PAUSED, music().getState());
        // The pixel is sampled after a short wait and again 300 ms later; an unchanged value shows
        // that no frame is drawn while paused.
        Thread.sleep(50);
        int paused = frame(start).getPixel(400, 60);
        // The fade is still running here, so the logo point must differ from the logo colour;
        // otherwise a resumed fade could not be seen.
        assertNotEquals(LOGO, paused);
        Thread.sleep(300);
        assertEquals(paused, frame(start).getPixel(400, 60));

        start.current.resume();
        assertEquals(ShadowMediaPlayer.State.STARTED, music().getState());
        // After resume the music is started again, and waiting for the pixel to leave its paused
        // value shows the fade goes on.
        until(start, 400, 60, false, paused);
        assertNotEquals(paused, frame(start).getPixel(400, 60));

        // Back on the title is consumed (dispatchKeyEvent returns true) and leaves the activity
        // running.
        assertTrue(start.current.get().dispatchKeyEvent(
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(start.current.get().isFinishing());
        start.current.pause();
    }
}
