package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;

import library.core.mainAI.R;
import sample.game.main.MainActivity;
import sample.game.main.UserGameTitle;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void theUserTitleRunsItsLoopFadesInAndUnlocksTheLevels() throws Exception {
        Start start = new Start();
        start.launch(new Intent(RuntimeEnvironment.getApplication(), UserGameTitle.class));
        start.pause(1.5f);

        // The loop drew the built title with the fade mask gone: the logo at its centre.
        ShadowDisplaySurfaceView display =
                Shadow.extract(start.current.get().findViewById(R.id.surfaceView));
        Bitmap frame = display.snapshot();
        assertNotNull(frame);
        assertEquals(1280, frame.getWidth());
        assertEquals(0xFF143C78, frame.getPixel(400, 60));

        // The level buttons are unlocked: easy leads to the game.
        start.tap(250, 630);
        start.pause(2.5f);
        assertEquals(MainActivity.class, start.current.get().getClass());
        start.current.pause();
    }
}
