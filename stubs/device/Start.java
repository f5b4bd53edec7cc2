/*
 * The host, not part of the app: starts the app under Robolectric as a phone would. It launches
 * the launcher activity named first on the command line (UserGameTitle by default), brings up the
 * display and lets the activity's own loop run in real time. Each further argument is either a tap
 * "x,y" at that screen point (a touch down, then up, on the screen view) or a pause in seconds,
 * after which what the screen shows is written to target/screen-NN.png. When the app starts
 * another activity, the host pauses the one it leaves and launches the new one with the app's
 * intent, as Android's activity manager does.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;

import library.core.mainAI.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    ActivityController<? extends Activity> current;
    private int shots = 0;

    public static void main(String[] commandLine) {
        // The run happens in Robolectric's sandbox, which loads this class anew: the arguments go
        // there as a system property.
        System.setProperty("start.args", String.join("\n", commandLine));
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String[] args = System.getProperty("start.args", "").split("\n");
        String name = args.length > 0 && !args[0].isEmpty() ? args[0] : "UserGameTitle";
        launch(new Intent(RuntimeEnvironment.getApplication(),
                Class.forName("sample.game.main." + name)));
        for (int i = 1; i < args.length; i++) {
            for (String step : args[i].trim().split("\\s+")) {
                if (step.isEmpty()) {
                    continue;
                }
                if (step.contains(",")) {
                    String[] xy = step.split(",");
                    tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
                } else {
                    pause(Float.parseFloat(step));
                    shot();
                }
            }
        }
        if (shots == 0) {
            pause(3);
            shot();
        }
        current.pause();
    }

    void launch(Intent intent) throws Exception {
        System.out.println("start " + intent.getComponent().getShortClassName());
        current = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread for the given seconds and follows the app from activity to activity. */
    void pause(float seconds) throws Exception {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(current.get()).getNextStartedActivity();
            if (next != null) {
                // startActivity only asks: the app's call goes on (RiverCrossingAI.changeActivity)
                // before the activity it leaves is paused and the new one is created.
                Thread.sleep(100);
                current.pause();
                launch(next);
            }
        }
    }

    void tap(float x, float y) throws Exception {
        System.out.println("tap " + x + "," + y);
        View screen = current.get().findViewById(R.id.surfaceView);
        long down = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        pause(0.1f);
        screen.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, x, y, 0));
    }

    private void shot() throws Exception {
        ShadowDisplaySurfaceView display = Shadow.extract(current.get().findViewById(R.id.surfaceView));
        Bitmap frame = display.snapshot();
        File file = new File(String.format("target/screen-%02d.png", ++shots));
        if (frame == null) {
            System.out.println(file + ": nothing drawn yet");
            return;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(file + " (" + current.get().getClass().getSimpleName() + ")");
    }
}
