/*
 * Renders the title and game screens under Robolectric with native graphics, then checks engine
 * work by reading pixels and internal state. Frames come from the snapshot of the display shadow.
 * Text placement is judged by scanning one pixel row for dark pixels on each side of a point. One
 * test draws and deletes text labels over the title images. One rebuilds a game mid-play with
 * reStart and keeps playing. One drops the image cache on low memory and watches the next draw
 * refill it.
 */
package sample.game.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;

import device.ShadowDisplaySurfaceView;
import library.core.mainAI.R;
import library.core.mainAI.RiverCrossingAI;
import library.core.model.CoreModel;
import library.core.model.CoreTextModel;
import library.core.object.CoreTextObject;
import library.core.view.CoreTextView;
import library.core.view.CoreView;
import sample.game.controller.GameController;
import sample.game.manager.EndIsland;
import sample.game.manager.StartIsland;
import sample.game.model.BoatModel;
import sample.game.model.CharaModel;
import sample.game.model.NumBox;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineJobsTest {

    /**
     * Reads the picture held by the display shadow of the driver's screen, so callers draw before
     * calling it.
     */
    private static Bitmap frame(Driver driver) {
        ShadowDisplaySurfaceView display = Shadow.extract(driver.screen);
        return display.snapshot();
    }

    /** Whether text pixels (dark) lie left and right of x, on the row y. */
    private static String textSides(Bitmap frame, int x, int y) {
        boolean left = false;
        boolean right = false;
        // Checks columns x-5-i and x+5+i for i from 0 to 199, which looks 5 to 204 pixels away on
        // each side and skips the ten columns around x. For x = 400 that is columns 196..395 and
        // 405..604. The result is "LR", "L", "R" or empty.
        for (int i = 0; i < 200; i++) {
            left |= dark(frame.getPixel(x - 5 - i, y));
            right |= dark(frame.getPixel(x + 5 + i, y));
        }
        return (left ? "L" : "") + (right ? "R" : "");
    }

    private static boolean dark(int pixel) {
        // All three channels must be below 60, so the light gray label box and brighter image
        // colors do not count as text.
        return Color.red(pixel) < 60 && Color.green(pixel) < 60 && Color.blue(pixel) < 60;
    }

    @Test
    public void aTextLabelIsDrawnOverTheImagesAlignedByItsTypeUntilDeleted() throws Exception {
        // After 1.1 s of title frames, the logo pixel at the label's anchor is sampled so later
        // checks can see the picture restored once the labels are gone.
        Driver title = new Driver(UserGameTitle.class);
        title.frames(1.1f);
        int logo = frame(title).getPixel(400, 60);

        // A CENTER label with text size 40 anchored at (400, 60). It is created through the
        // activity's factory and painted on the next draw.
        CoreTextModel label = new CoreTextModel("LABEL", 40, CoreTextModel.TEXT_TYPE.CENTER, 400, 60);
        CoreTextObject object = title.activity.textObjectFactory.create(label, new CoreTextView(label));
        title.screen.draw();
        Paint paint = new Paint();
        paint.setTextSize(40);
        // The box's left edge is the anchor minus half the text width minus a 5 px margin. If the
        // text measured 120 px, boxLeft would be 400 - 60 - 5 = 335, and the gray would be sampled
        // at 337.
        int boxLeft = (int) (400 - paint.measureText("LABEL") / 2 - 5);
        assertEquals(Color.LTGRAY, frame(title).getPixel(boxLeft + 2, 60));
        // Row 55 runs through the glyphs, and a centered label leaves dark pixels on both sides of
        // x 400.
        assertEquals("LR", textSides(frame(title), 400, 55));

        // After deletion a redraw shows the logo pixel again, so neither the label nor its box is
        // left behind.
        title.activity.textObjectFactory.delete(object);
        title.screen.draw();
        assertEquals(logo, frame(title).getPixel(400, 60));

        for (CoreTextModel.TEXT_TYPE type : new CoreTextModel.TEXT_TYPE[] {
                CoreTextModel.TEXT_TYPE.LEFT, CoreTextModel.TEXT_TYPE.RIGHT}) {
            CoreTextModel m = new CoreTextModel("LABEL", 40, type, 400, 60);
            title.activity.textObjectFactory.create(m, new CoreTextView(m));
            title.screen.draw();
            // LEFT alignment starts the text at x, so ink lies only to the right ("R"). RIGHT
            // alignment ends it at x, giving "L".
            assertEquals(type == CoreTextModel.TEXT_TYPE.LEFT ? "R" : "L",
                    textSides(frame(title), 400, 55));
            // deleteAll clears the label before the next type is drawn, so each loop pass sees a
            // single label.
            title.activity.textObjectFactory.deleteAll();
        }
        title.screen.draw();
        // After the last deleteAll, the spot where the centered box's edge was must match the logo
        // pixel taken at the start.
        assertEquals(logo, frame(title).getPixel(boxLeft + 2, 60));
    }

    @Test
    public void reStartRebuildsTheGameFromTheIslandsWithTheBoatBackOnScreen() throws Exception {
        // This is the same setup as the easy start in UserGameTest. The 1.55 s of frames let the
        // fade finish so taps are accepted.
        Driver game = new Driver(Driver.game(1, 1, 1, 1, 2, false, 7));
        game.frames(1.55f);
        GameController controller = game.get("gameController");
        StartIsland right = Driver.get(controller, "startIsland");
        EndIsland left = Driver.get(controller, "endIsland");
        BoatModel boat = Driver.get(controller, "boat");
        // 705 and 995 are the start slots of the minister and the cattle. The tap at (420, 400)
        // starts the crossing, and 3.6 s of frames let it finish.
        game.tap(705, 300);
        game.tap(995, 300);
        game.tap(420, 400);
        game.frames(3.6f);

        // The checks below show that reStart stores a new controller and puts the boat back among
        // the screen's views. The characters stay where the crossing left them: the minister at x
        // 144 and the cattle on the left, and the wolf still in its 1140 slot on the right.
        controller.reStart(right, left, boat);
        GameController rebuilt = game.get("gameController");
        assertNotSame(controller, rebuilt);
        ArrayList<CoreView> views = Driver.get(game.screen, "views");
        boolean boatShown = false;
        for (CoreView v : views) {
            boatShown |= v.getModel() == boat;
        }
        assertTrue(boatShown);
        for (CharaModel c : left.getMinisters()) {
            assertEquals(144, c.getCenterX(), 0f);
        }
        assertEquals(1, left.getCattles().size());
        assertEquals(1, right.getWolfs().size());
        assertEquals(1140, right.getWolfs().get(0).getCenterX(), 0f);

        // Play goes on from there: the minister crosses back alone.
        game.tap(144, 300);
        // The cross button is read from the rebuilt controller, because that controller now
        // handles the taps.
        CoreModel cross = Driver.get(rebuilt, "crossButton");
        game.tap(cross.getCenterX(), cross.getCenterY());
        game.frames(3.6f);
        assertTrue(right.getNowTurn());
        assertEquals(1, right.getMinisters().size());
        // Two moves in total, and the ones digit shows 2, so the move count carries over the
        // rebuild.
        assertEquals(2, boat.getMoveNum());
        NumBox counter = Driver.get(rebuilt, "numbox");
        ArrayList<CoreModel> ones = Driver.get(counter, "rightNumModel");
        assertTrue(ones.get(2).isShowView());
    }

    @Test
    public void lowMemoryDropsTheCachedImagesWhichReloadOnTheNextDraw() throws Exception {
        Driver title = new Driver(UserGameTitle.class);
        title.frames(0.1f);
        // This map is the image pool's cache, and 0.1 s of title frames have loaded images into
        // it.
        HashMap<String, Bitmap> images = Driver.get(RiverCrossingAI.getImagePool(), "imageDatas");
        assertFalse(images.isEmpty());
        // onLowMemory on the application empties this same map object, and one draw loads the
        // title logo back under its key.
        RuntimeEnvironment.getApplication().onLowMemory();
        assertTrue(images.isEmpty());
        title.screen.draw();
        assertTrue(images.containsKey("image/title/titlelogo.png[0,0]"));
    }
}
