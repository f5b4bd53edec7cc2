/*
 * Exercises engine pieces directly, without a running activity loop. The tests cover the screen's
 * collision and touch dispatch, a view's hit and overlap rules, animation stepping and hand-over,
 * draw-order sorting, the image pool's cutting and caching of sprite cells, and the sound player.
 * Private state is read through Driver.field, which searches up the class chain. Probe and Anim
 * record the events they receive, so each test compares exact sequences.
 */
package library.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.PlayerBase;
import android.media.SoundPool;
import android.os.Looper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import library.core.listener.OnCoreCollisionListener;
import library.core.listener.OnCoreTouchDownListener;
import library.core.listener.OnCoreTouchUpListener;
import library.core.model.CoreAnimation;
import library.core.model.CoreAnimationModel;
import library.core.model.CoreModel;
import library.core.music.CoreSeData;
import library.core.music.CoreSePlayer;
import library.core.screen.CoreScreen;
import library.core.system.CoreImageData;
import library.core.system.CoreImagePool;
import library.core.view.CoreView;
import sample.game.main.Driver;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineRulesTest {

    /** A model that writes down every event it is sent. */
    private static class Probe extends CoreModel
            implements OnCoreCollisionListener, OnCoreTouchDownListener, OnCoreTouchUpListener {
        /**
         * Event names in arrival order, so a test can compare the exact sequence.
         */
        final List<String> events = new ArrayList<>();

        Probe(float x, float y, float w, float h) {
            // Nothing in these tests draws, so the image data needs no file behind it.
            super(new CoreImageData("probe"), x, y, w, h);
        }

        @Override
        public void onCollisionEnter(CoreModel view) {
            events.add("enter");
        }

        @Override
        public void onCollisionIn(CoreModel view) {
            events.add("in");
        }

        @Override
        public void onCollisionOut(CoreModel view) {
            events.add("out");
        }

        @Override
        public void onTouchDown() {
            events.add("down");
        }

        @Override
        public void onTouchUp() {
            events.add("up");
        }
    }

    private static CoreImageData image(String name) {
        return new CoreImageData(name);
    }

    @Test
    public void theScreenSendsCollisionsAndScaledTouchesToListeningViews() {
        CoreScreen screen = new CoreScreen(RuntimeEnvironment.getApplication(), null);
        // layout gives the view 1280x720 pixels and setScreenSize a 640x360 game size, so a touch
        // at (200, 200) reaches the game at (100, 100), the centre of a.
        screen.layout(0, 0, 1280, 720);
        screen.setScreenSize(640, 360);
        // Positions are centres: a spans x 80..120 and b spans x 110..150, both at y 80..120, so
        // they overlap while b is at 130.
        Probe a = new Probe(100, 100, 40, 40);
        Probe b = new Probe(130, 100, 40, 40);
        CoreView va = new CoreView(a, 1);
        screen.addView(va);
        screen.addView(new CoreView(b, 1));
        // The plain model overlaps both probes, yet neither probe gets an extra event from it.
        screen.addView(new CoreView(new CoreModel(image("plain"), 100, 100, 40, 40), 0));

        // Two checks while overlapping give enter and then in; after b moves away, two more checks
        // give a single out, because out is sent only on the first check after the boxes part.
        screen.checkCollision();
        screen.checkCollision();
        b.setXY(300, 300);
        screen.checkCollision();
        screen.checkCollision();
        assertEquals(List.of("enter", "in", "out"), a.events);
        assertEquals(List.of("enter", "in", "out"), b.events);

        a.events.clear();
        // (200, 200) scales to a's centre and gives down then up; (300, 200) scales to (150, 100),
        // outside a, so a gets nothing.
        screen.checkTouchDown(200, 200);
        screen.checkTouchUp(200, 200);
        screen.checkTouchDown(300, 200);
        assertEquals(List.of("down", "up"), a.events);
        // A hidden view ignores the touch down and a deleted view ignores the touch up, so the
        // list keeps only the earlier two events.
        a.setShowView(false);
        screen.checkTouchDown(200, 200);
        a.setShowView(true);
        screen.deleteView(va);
        screen.checkTouchUp(200, 200);
        assertEquals(List.of("down", "up"), a.events);
    }

    @Test
    public void aViewIsTouchedWithinItsEdgesAndCollidesWhenTheBoxesOverlap() {
        // A box centred at (100, 50), 40 wide and 20 high, spans x 80..120 and y 40..60 with edges
        // included: (120, 60) hits and (121, 50) misses.
        CoreView view = new CoreView(new CoreModel(image("v"), 100, 50, 40, 20), 0);
        assertTrue(view.isTouch(80, 40));
        assertTrue(view.isTouch(120, 60));
        assertFalse(view.isTouch(121, 50));
        assertFalse(view.isTouch(100, 39));

        // A 20x20 target at (130, 65) spans x 120..140, sharing the edge x = 120, and still
        // collides; at (131, 50) it starts at 121 and misses; at (100, 90) it spans y 80..100,
        // below the view.
        assertTrue(view.checkCollision(new CoreView(new CoreModel(image("t"), 130, 65, 20, 20), 0)));
        assertTrue(view.checkCollision(new CoreView(new CoreModel(image("t"), 130, 30, 20, 20), 0)));
        assertFalse(view.checkCollision(new CoreView(new CoreModel(image("t"), 131, 50, 20, 20), 0)));
        assertFalse(view.checkCollision(new CoreView(new CoreModel(image("t"), 100, 90, 20, 20), 0)));
        // No corner of the target inside: it encloses the view, or crosses it.
        assertTrue(view.checkCollision(new CoreView(new CoreModel(image("t"), 100, 50, 80, 60), 0)));
        // A 10x60 target at the view's centre spans x 95..105 and y 20..80; the two boxes cross
        // with no corner of either inside the other, and still collide.
        assertTrue(view.checkCollision(new CoreView(new CoreModel(image("t"), 100, 50, 10, 60), 0)));
    }

    /** An animation model that writes down which animation ended. */
    private static class Anim extends CoreAnimationModel {
        /**
         * Names of ended animations in the order they end.
         */
        final List<String> ended = new ArrayList<>();

        Anim(ArrayList<CoreAnimation> animations) {
            super(animations, 0, 0, 0, 10, 10);
        }

        @Override
        public void endAnimationEvent(CoreAnimation endAnimation) {
            ended.add(endAnimation.getAnimationName());
        }
    }

    /**
     * Frames follow the given names with indexes 0..n-1, each held 0.1 seconds. next is the
     * model's index to hand over to after a run that does not loop; -1 keeps the last frame, as
     * hold shows.
     */
    private static CoreAnimation animation(String name, boolean loop, int next, String... frames) {
        ArrayList<CoreImageData> images = new ArrayList<>();
        ArrayList<Integer> indexes = new ArrayList<>();
        for (int i = 0; i < frames.length; i++) {
            images.add(image(frames[i]));
            indexes.add(i);
        }
        return new CoreAnimation(name, images, indexes, 0.1f, loop, next);
    }

    @Test
    public void animationsStepLoopHoldAndHandOverToTheNext() {
        CoreAnimation loop = animation("loop", true, -1, "a", "b");
        CoreAnimation once = animation("once", false, 2, "c", "d");
        CoreAnimation hold = animation("hold", false, -1, "e", "f");
        ArrayList<CoreAnimation> all = new ArrayList<>(List.of(loop, once, hold));
        Anim model = new Anim(all);

        // 0.05 s stays on a, another 0.05 s reaches 0.1 and shows b, and 0.5 s more passes five
        // frame times and wraps back to a.
        loop.upDate(0.05f);
        assertEquals("a", loop.getImage().getFileName());
        loop.upDate(0.05f);
        assertEquals("b", loop.getImage().getFileName());
        loop.upDate(0.5f);
        assertEquals("a", loop.getImage().getFileName());

        // Changing away from loop reports loop as ended, then the model shows c, the first frame
        // of once.
        model.changeAnimation(1);
        assertEquals(List.of("loop"), model.ended);
        assertEquals("c", model.getImageData().getFileName());
        // Two 0.1 s steps play c and d through; once does not loop and has next 2, so it reports
        // its end and the model moves to hold, whose first frame is e.
        once.upDate(0.1f);
        once.upDate(0.1f);
        assertEquals(List.of("loop", "once"), model.ended);
        assertEquals("e", model.getImageData().getFileName());

        // Hold has no next, so after running past both frames it stays on f.
        hold.upDate(0.1f);
        hold.upDate(0.1f);
        hold.upDate(0.1f);
        assertEquals("f", hold.getImage().getFileName());

        // An animation that ended plays again when it is chosen again.
        model.changeAnimation(1);
        // A single 0.1 s step shows d, so the animation began again from c.
        once.upDate(0.1f);
        assertEquals("d", once.getImage().getFileName());
    }

    @Test
    public void theScreenDrawsByPriorityAndKeepsTheAddedOrderOfEqualOnes() throws Exception {
        CoreScreen screen = new CoreScreen(RuntimeEnvironment.getApplication(), null);
        List<CoreView> added = new ArrayList<>();
        // 32 views are added at priority 0 and the odd ones are then set to 1; the sorted list
        // must hold every even index in added order and then every odd one, so views of equal
        // priority keep their added order.
        for (int i = 0; i < 32; i++) {
            CoreView v = new CoreView(new CoreModel(image("v" + i), 0, 0, 1, 1), 0);
            screen.addView(v);
            added.add(v);
        }
        for (int i = 0; i < 32; i++) {
            added.get(i).setPriority(i % 2);
        }
        screen.sortView();
        List<CoreView> expected = new ArrayList<>();
        for (int p = 0; p < 2; p++) {
            for (int i = p; i < 32; i += 2) {
                expected.add(added.get(i));
            }
        }
        // The screen's private views list; List equality compares elements in order.
        assertEquals(expected, Driver.field(screen, CoreScreen.class, "views"));
    }

    @Test
    public void thePoolCutsSpriteCellsAndKeepsThemUntilCleaned() throws Exception {
        CoreImagePool pool = new CoreImagePool(RuntimeEnvironment.getApplication());
        // Cell column 1, row 2 with 48x64 cells; the compare below cuts it at x 48 (1 × 48) and y
        // 128 (2 × 64).
        CoreImageData seven = new CoreImageData("image/game/ui/numbers.png", 1, 2, 48, 64);
        Bitmap cell = pool.getBitmap(seven);
        assertEquals(48, cell.getWidth());
        assertEquals(64, cell.getHeight());
        Bitmap sheet;
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets()
                .open("image/game/ui/numbers.png")) {
            sheet = BitmapFactory.decodeStream(in);
        }
        assertTrue(cell.sameAs(Bitmap.createBitmap(sheet, 48, 128, 48, 64)));
        // Cell (2, 2) differs, so bitmaps are cut for each cell rather than one per file.
        assertFalse(cell.sameAs(pool.getBitmap(
                new CoreImageData("image/game/ui/numbers.png", 2, 2, 48, 64))));
        // A clone of the data finds the same bitmap, so the cache matches data by content, not by
        // object identity.
        assertSame(cell, pool.getBitmap(seven.clone()));
        // Data with only a file name gives the whole sheet, 144 pixels wide, three 48-pixel
        // columns.
        assertEquals(144, pool.getBitmap(new CoreImageData("image/game/ui/numbers.png")).getWidth());

        pool.cleanDatas();
        // After cleanDatas the same data gets a newly cut bitmap.
        assertNotSame(cell, pool.getBitmap(seven));
    }

    @Test
    public void theSoundPlayerPlaysStopsAndMutesBySoundId() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        CoreSePlayer player = new CoreSePlayer(activity);
        // The second argument is the id that play and stop take; the second sound is the one built
        // with looping set.
        CoreSeData once = new CoreSeData("se/next.ogg", 1, 1, 1, 0, false, 1);
        CoreSeData loop = new CoreSeData("se/return.ogg", 2, 1, 1, 0, true, 1);
        // The pool held before load, kept to check afterwards that load releases it.
        SoundPool first = Driver.field(player, CoreSePlayer.class, "soundPool");
        player.load(new ArrayList<>(List.of(once, loop)));
        // Loading ends when the last sound reports loaded, not before.
        assertFalse(player.isLoadEnd());
        // Load completions arrive on the main looper; one task covers only the first sound, and
        // idle runs the rest.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertFalse(player.isLoadEnd());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isLoadEnd());
        // The pool of the earlier load is freed.
        assertEquals(0, (int) Driver.field(first, PlayerBase.class, "mState"));

        player.play(1);
        assertTrue(once.isNowPlaying());
        // A second play(2) keeps the stream id from the first, and stop(2) leaves the looping
        // sound marked playing.
        player.play(2);
        int stream = loop.getStreamId();
        player.stop(2);
        assertTrue(loop.isNowPlaying());
        player.play(2);
        assertEquals(stream, loop.getStreamId());
        // stop(1) clears the playing mark of the sound that does not loop; play(3) names an id
        // with no loaded sound and must not throw.
        player.stop(1);
        assertFalse(once.isNowPlaying());
        player.play(3);

        // Muting clears the playing mark and blocks play; after unmuting, play(1) starts the sound
        // again.
        player.setMute(true);
        assertFalse(once.isNowPlaying());
        player.play(1);
        assertFalse(once.isNowPlaying());
        player.setMute(false);
        player.play(1);
        assertTrue(once.isNowPlaying());

        // A file that can't be opened is left out, so the load still ends.
        CoreSeData missing = new CoreSeData("se/missing.ogg", 3, 1, 1, 0, false, 1);
        // A load holding one missing file ends once the looper is idle; a load of only the missing
        // file ends at once, with nothing to wait for.
        player.load(new ArrayList<>(List.of(once, missing)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isLoadEnd());
        player.load(new ArrayList<>(List.of(missing)));
        assertTrue(player.isLoadEnd());
    }
}
