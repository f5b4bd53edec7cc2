/*
 * Drives the user title screen under Robolectric. It covers the fade-in with the music volume
 * rising alongside, the scrolling background and character animation, the sound button, a normal
 * start and the how-to-play pages. Taps on the title do nothing until the fade ends after about
 * 1.05 s, so the tests run frames before the taps that count. Screens that follow are reached
 * through startedIntent() or next(), and the game is checked by building a Driver from its intent.
 */
package sample.game.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import library.core.mainAI.RiverCrossingAI;
import library.core.model.CoreModel;
import library.core.model.CoreAnimationModel;
import sample.game.controller.TitleController;
import sample.game.manager.StartIsland;
import sample.game.model.BoatModel;
import sample.game.model.CharaModel.TARGET_TYPE;
import sample.game.model.title.SoundButton;

@RunWith(RobolectricTestRunner.class)
public class UserTitleTest {

    @Test
    public void theTitleFadesInWithItsMusicScrollsAndAnimates() throws Exception {
        Driver title = new Driver(UserGameTitle.class);
        TitleController controller = title.get("controller");
        CoreModel mask = Driver.get(controller, "fadeMask");
        // Driver.music() gives the shadow of the music player, whose left volume follows the fade.
        ShadowMediaPlayer music = Driver.music();
        assertEquals(ShadowMediaPlayer.State.STARTED, music.getState());
        assertEquals(0f, music.getLeftVolume(), 0f);
        assertEquals(255, mask.getAlpha());

        // Halfway through, the volume sits near 0.5 of full and the mask alpha near 127 of 255.
        // Both change linearly over about one second.
        title.frames(0.5f);
        assertEquals(0.5f, music.getLeftVolume(), 0.03f);
        assertEquals(127, mask.getAlpha(), 8);

        // After 1.05 s in all, the mask is hidden and the volume is exactly 1.
        title.frames(0.55f);
        assertFalse(mask.isShowView());
        assertEquals(1f, music.getLeftVolume(), 0f);

        CoreModel back = Driver.get(controller, "backScreen");
        CoreModel back2 = Driver.get(controller, "backScreen2");
        // The background moves right each frame. After 6.4 s more, both copies are still left of
        // 1920 and 1280 apart, so they wrap as a pair.
        float x = back.getCenterX();
        title.frames(0.2f);
        assertTrue(back.getCenterX() > x);
        title.frames(6.4f);
        assertTrue(back.getCenterX() < 1920 && back2.getCenterX() < 1920);
        assertEquals(1280, Math.abs(back.getCenterX() - back2.getCenterX()), 0f);

        CoreAnimationModel easy = Driver.get(controller, "easyCharaAnim");
        // The animation frame is read from the image's x offset. The test sleeps 350 ms of real
        // time before drawing, so this check rests on elapsed wall-clock time, not on frames().
        int frame = easy.getImageData().getPointX();
        Thread.sleep(350);
        title.screen.draw();
        assertTrue(frame != easy.getImageData().getPointX());
    }

    @Test
    public void theSoundButtonMutesAndUnmutesOnceTheFadeEnds() throws Exception {
        Driver title = new Driver(UserGameTitle.class);
        SoundButton sound = Driver.get(title.get("controller"), "soundButton");
        // (1153, 230) is the sound button, and a tap there before the fade ends changes nothing.
        title.tap(1153, 230);
        assertFalse(Driver.get(RiverCrossingAI.getBgmPlayer(), "isMute"));

        title.frames(1.1f);
        title.tap(1153, 230);
        // Muting sets both the BGM and SE players to mute, drops the music to volume 0 and shows
        // the mute_off image.
        assertTrue(Driver.get(RiverCrossingAI.getBgmPlayer(), "isMute"));
        assertTrue(Driver.get(RiverCrossingAI.getSePlayer(), "isMute"));
        assertEquals(0f, Driver.music().getLeftVolume(), 0f);
        assertEquals("image/title/user/ui/mute_off.png", sound.getImageData().getFileName());

        // A second tap undoes it: both flags clear, the player is in STARTED state at volume 1,
        // and the image is mute_on.
        title.tap(1153, 230);
        assertFalse(Driver.get(RiverCrossingAI.getBgmPlayer(), "isMute"));
        assertFalse(Driver.get(RiverCrossingAI.getSePlayer(), "isMute"));
        assertEquals(ShadowMediaPlayer.State.STARTED, Driver.music().getState());
        assertEquals(1f, Driver.music().getLeftVolume(), 0f);
        assertEquals("image/title/user/ui/mute_on.png", sound.getImageData().getFileName());
    }

    @Test
    public void normalStartsTheGameWithItsSetupAfterTheFadeOut() throws Exception {
        Driver title = new Driver(UserGameTitle.class);
        // (640, 630) is the normal button, and a tap there during the fade starts nothing.
        title.tap(640, 630);
        title.frames(1.1f);
        assertNull(title.startedIntent());

        // Once the button is pressed, the hard-level animation shows its third image and the
        // background stops scrolling. The game intent arrives between 1.4 s and 1.6 s later.
        title.tap(640, 630);
        CoreModel back = Driver.get(title.get("controller"), "backScreen");
        CoreAnimationModel hard = Driver.get(title.get("controller"), "hardCharaAnim");
        assertEquals("image/title/user/snake_title3.png", hard.getImageData().getFileName());
        float x = back.getCenterX();
        title.frames(1.4f);
        assertEquals(x, back.getCenterX(), 0f);
        assertNull(title.startedIntent());
        title.frames(0.2f);
        Intent intent = title.startedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Normal level: one minister, one wolf, one cabbage, three cattle, a three-seat boat,
        // shortest count 7 and no AI.
        assertEquals(1, intent.getIntExtra("minister", 0));
        assertEquals(1, intent.getIntExtra("wolf", 0));
        assertEquals(1, intent.getIntExtra("cabbage", 0));
        assertEquals(3, intent.getIntExtra("cattle", 0));
        assertEquals(3, intent.getIntExtra("boat", 0));
        assertEquals(7, intent.getIntExtra("short", 0));
        assertFalse(intent.getBooleanExtra("isUseAi", true));

        // The game built from this intent puts those counts on the start island and gives the boat
        // three seats.
        Driver game = new Driver(intent);
        StartIsland island = Driver.get(game.get("gameController"), "startIsland");
        BoatModel boat = Driver.get(game.get("gameController"), "boat");
        assertEquals(1, island.getCharaNum(TARGET_TYPE.MINISTART));
        assertEquals(1, island.getCharaNum(TARGET_TYPE.WOLF));
        assertEquals(1, island.getCharaNum(TARGET_TYPE.CABBAGE));
        assertEquals(3, island.getCharaNum(TARGET_TYPE.CATTLE));
        assertEquals(3, boat.getRideMaxMemberNum());
    }

    @Test
    public void howToPlayShowsEachTextAndPageThenReturnsToTheTitle() throws Exception {
        Driver title = new Driver(UserGameTitle.class);
        title.frames(1.1f);
        // (1006, 230) opens how-to-play, and next() returns the driver of the activity started 1.6
        // s later.
        title.tap(1006, 230);
        title.frames(1.6f);
        Driver howTo = title.next();
        assertEquals(HowToPlay.class, howTo.activity.getClass());
        CoreModel page = Driver.get(howTo.get("controller"), "screen");
        CoreModel text = Driver.get(howTo.get("controller"), "text");
        CoreModel icon = Driver.get(howTo.get("controller"), "nextIcon");

        // A tap at (640, 610) advances the text, and the first one shows text 1.
        howTo.tap(640, 610);
        assertEquals("image/howToPlay/textbox_l_1.png", text.getImageData().getFileName());
        howTo.frames(1.1f);
        // Once the text is shown, the next icon moves by itself, so its y differs 0.1 s later.
        float y = icon.getCenterY();
        howTo.frames(0.1f);
        assertTrue(y != icon.getCenterY());

        // Each tap shows text i on page min(i, 7), so texts 7 and 8 share page howtoplay7.
        for (int i = 2; i <= 8; i++) {
            howTo.tap(640, 610);
            howTo.frames(0.1f);
            assertEquals("image/howToPlay/textbox_l_" + i + ".png", text.getImageData().getFileName());
            assertEquals("image/back/howtoplay" + Math.min(i, 7) + ".png",
                    page.getImageData().getFileName());
        }
        // At text 8 further taps keep that text, and after 1.6 s of frames the title opens again.
        howTo.tap(640, 610);
        howTo.tap(640, 610);
        howTo.frames(1.6f);
        assertEquals("image/howToPlay/textbox_l_8.png", text.getImageData().getFileName());
        assertEquals(UserGameTitle.class, howTo.next().activity.getClass());
    }
}
