/*
 * Plays the user game end to end through a Driver: it taps model centers, advances frames and
 * reads controller fields by name. Along the way it checks selection, crossings, counters, game
 * over, the clear and perfect logos, and the screens that follow. The helpers keep one driver, one
 * controller and two islands current. use() must run again whenever a new driver replaces the
 * game, since every lookup goes through these fields. cross() picks riders from the island whose
 * turn it is, presses the cross button and runs 3.6 s so the boat has arrived before the next
 * check.
 */
package sample.game.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import library.core.mainAI.RiverCrossingAI;
import library.core.model.CoreModel;
import library.core.music.CoreSeData;
import sample.game.controller.GameController;
import sample.game.manager.EndIsland;
import sample.game.manager.Island;
import sample.game.manager.StartIsland;
import sample.game.model.CharaModel;
import sample.game.model.CharaModel.TARGET_TYPE;
import sample.game.model.CrossButton;
import sample.game.model.NumBox;
import sample.game.model.OppositeIcon;

@RunWith(RobolectricTestRunner.class)
public class UserGameTest {

    private Driver game;
    private GameController controller;
    private StartIsland right;
    private EndIsland left;

    /** The game as the title's easy level starts it. */
    private void startEasy() throws Exception {
        use(new Driver(Driver.game(1, 1, 1, 1, 2, false, 7)));
    }

    private void use(Driver driver) throws Exception {
        game = driver;
        // The controller and islands are looked up again for each new driver, because references
        // from an older one belong to the finished game.
        controller = game.get("gameController");
        right = Driver.get(controller, "startIsland");
        left = Driver.get(controller, "endIsland");
    }

    private CoreModel ui(String name) throws Exception {
        return Driver.get(controller, name);
    }

    private void tap(CoreModel model) {
        game.tap(model.getCenterX(), model.getCenterY());
    }

    /** Taps the riders, then the cross button, and lets the crossing run to its end. */
    private void cross(TARGET_TYPE... riders) throws Exception {
        // first() skips characters already selected, so passing the same type twice picks two
        // different characters.
        for (TARGET_TYPE type : riders) {
            tap(first(type));
        }
        tap(ui("crossButton"));
        // The checks after each crossing rely on the boat having arrived within these 3.6 s.
        game.frames(3.6f);
    }

    /** The characters of an island: ministers, wolves, cabbages, cattle. */
    private static List<CharaModel> characters(Island island) {
        // Tests index this list and compare it with the slot table, so the order matters:
        // ministers first, cattle last.
        List<CharaModel> all = new ArrayList<>(island.getMinisters());
        all.addAll(island.getWolfs());
        all.addAll(island.getCabbages());
        all.addAll(island.getCattles());
        return all;
    }

    private CharaModel first(TARGET_TYPE type) {
        // Searches the start island while getNowTurn() is true, and the end island otherwise.
        for (CharaModel c : characters(right.getNowTurn() ? right : left)) {
            if (c.getType() == type && !c.isNowTarget()) {
                return c;
            }
        }
        // Fails the test when the active island has no unselected character of that type, instead
        // of returning null.
        throw new AssertionError("no free " + type);
    }

    private int shownDigit(NumBox box, String list) throws Exception {
        // Returns the index of the first visible digit model, which is the digit shown, or -1 when
        // none is visible.
        ArrayList<CoreModel> digits = Driver.get(box, list);
        for (int i = 0; i < digits.size(); i++) {
            if (digits.get(i).isShowView()) {
                return i;
            }
        }
        return -1;
    }

    private boolean played(MainActivity.gameSeType type) throws Exception {
        // Matches sound effects by comparing their id with the enum's ordinal and reports whether
        // that one is playing. An absent id gives false.
        ArrayList<CoreSeData> ses = Driver.get(RiverCrossingAI.getSePlayer(), "seDatas");
        for (CoreSeData d : ses) {
            if (d.getMyId() == type.ordinal()) {
                return d.isNowPlaying();
            }
        }
        return false;
    }

    @Test
    public void theGameOpensWithTheSetupInItsSlotsAndFadesIn() throws Exception {
        startEasy();
        // Expected centers, in the order of characters(): minister, wolf, cabbage, cattle.
        float[][] slots = {{705, 300}, {1140, 300}, {850, 300}, {995, 300}};
        List<CharaModel> all = characters(right);
        assertEquals(4, all.size());
        for (int i = 0; i < 4; i++) {
            assertEquals(slots[i][0], all.get(i).getCenterX(), 0f);
            assertEquals(slots[i][1], all.get(i).getCenterY(), 0f);
        }
        assertEquals("image/game/ui/textbox_s2.png", ui("exampleBox").getImageData().getFileName());
        assertEquals(0, shownDigit((NumBox) ui("numbox"), "rightNumModel"));
        assertEquals(255, ui("fadeMask").getAlpha());

        // While the mask is opaque at alpha 255, taps do nothing. The minister can only be
        // selected once the 1.55 s fade ends and the mask is hidden.
        tap(all.get(0));
        assertFalse(all.get(0).isNowTarget());
        game.frames(1.55f);
        assertFalse(ui("fadeMask").isShowView());
        tap(all.get(0));
        assertTrue(all.get(0).isNowTarget());
    }

    @Test
    public void selectingCountsTheSeatsAndTheMinisterTurnsOnTheCrossButton() throws Exception {
        startEasy();
        game.frames(1.55f);
        CharaModel minister = right.getMinisters().get(0);
        CharaModel wolf = right.getWolfs().get(0);
        CharaModel cabbage = right.getCabbages().get(0);
        CrossButton crossButton = (CrossButton) ui("crossButton");

        // A wolf alone gets selected and marked, but the cross button stays off until the minister
        // joins.
        tap(wolf);
        assertTrue(wolf.isNowTarget());
        assertEquals("image/game/ui/textbox_s1.png", ui("exampleBox").getImageData().getFileName());
        assertFalse(crossButton.isCanMove());
        List<CoreModel> marks = Driver.get(controller, "selectIcons");
        assertEquals(wolf.getCenterX(), marks.get(0).getCenterX(), 0f);

        tap(minister);
        // Once the minister is aboard, the button turns on and moves to the boat's x.
        assertTrue(crossButton.isCanMove());
        assertEquals("image/game/ui/cross_on.png", crossButton.getImageData().getFileName());
        assertEquals(ui("boat").getCenterX(), crossButton.getCenterX(), 0f);
        assertEquals("image/game/ui/textbox_s0.png", ui("exampleBox").getImageData().getFileName());

        // The boat holds two in this setup, so a third pick is refused.
        tap(cabbage);
        assertFalse(cabbage.isNowTarget());

        // Deselecting the wolf moves the minister into seat 0 and its mark along with it. The
        // freed mark goes to x -100.
        tap(wolf);
        assertFalse(wolf.isNowTarget());
        assertEquals(0, minister.getTargetId());
        assertEquals(minister.getCenterX(), marks.get(0).getCenterX(), 0f);
        assertEquals(-100, marks.get(1).getCenterX(), 0f);
        assertTrue(crossButton.isCanMove());

        // With nobody selected, the button turns off, both it and the first mark go to x -100, and
        // the hint box returns to its opening image.
        tap(minister);
        assertFalse(minister.isNowTarget());
        assertFalse(crossButton.isCanMove());
        assertEquals(-100, crossButton.getCenterX(), 0f);
        assertEquals(-100, marks.get(0).getCenterX(), 0f);
        assertEquals("image/game/ui/textbox_s2.png", ui("exampleBox").getImageData().getFileName());
    }

    @Test
    public void aCrossingCarriesTheRidersToTheLeftAndBack() throws Exception {
        startEasy();
        game.frames(1.55f);
        CharaModel minister = right.getMinisters().get(0);
        CharaModel cattle = right.getCattles().get(0);
        // The minister and the cattle cross first, leaving the wolf and the cabbage, a pair
        // GameRulesTest shows is no game over.
        cross(TARGET_TYPE.MINISTART, TARGET_TYPE.CATTLE);

        assertFalse(right.getNowTurn());
        assertEquals(List.of(minister), left.getMinisters());
        assertEquals(List.of(cattle), left.getCattles());
        // Arrivals take end-island slots: the minister at x 144 and the cattle at (434, 300).
        assertEquals(144, minister.getCenterX(), 0f);
        assertEquals(434, cattle.getCenterX(), 0f);
        assertEquals(300, cattle.getCenterY(), 0f);
        assertEquals(1, shownDigit((NumBox) ui("numbox"), "rightNumModel"));
        // All of the end island's icons for the other side are shown. Only wolf and cabbage, still
        // on the start island, have non-empty counts.
        List<OppositeIcon> icons = Driver.get(controller, "oppositeLeftIcons");
        for (OppositeIcon icon : icons) {
            assertTrue(icon.isShowView());
            assertEquals(icon.getType() == TARGET_TYPE.WOLF || icon.getType() == TARGET_TYPE.CABBAGE,
                    !icon.isEmpty);
        }
        assertEquals("image/game/ui/textbox_s2.png", ui("exampleBox").getImageData().getFileName());
        assertEquals(360, ui("exampleBox").getCenterX(), 0f);

        // The minister returns alone to its first slot, x 705. The counter reaches 2 and no wolf
        // game over appears.
        cross(TARGET_TYPE.MINISTART);
        assertTrue(right.getNowTurn());
        assertEquals(705, minister.getCenterX(), 0f);
        assertEquals(2, shownDigit((NumBox) ui("numbox"), "rightNumModel"));
        assertFalse(ui("gameoverScreenTypeWolf").isShowView());
    }

    @Test
    public void leavingTheWolfWithTheCattleShowsTheWolfMiss() throws Exception {
        startEasy();
        game.frames(1.55f);
        // Taking the cabbage leaves the wolf with the cattle. That shows the wolf game-over
        // screen, plays the failure sound and offers replay and back-to-title.
        cross(TARGET_TYPE.MINISTART, TARGET_TYPE.CABBAGE);
        assertTrue(ui("gameoverScreenTypeWolf").isShowView());
        assertFalse(ui("gameoverScreenTypeCabbage").isShowView());
        assertTrue(played(MainActivity.gameSeType.FAILUER));
        assertTrue(ui("onemorePlayButton").isShowView());
        assertTrue(ui("backToTitleButton").isShowView());
    }

    @Test
    public void theShortestSolutionIsPerfectAndALongerOneIsClear() throws Exception {
        startEasy();
        game.frames(1.55f);
        // Seven crossings match the shortest count the setup began with, so the perfect logo shows
        // and the small counter reads 7.
        solve();
        assertTrue(ui("perfectLogo").isShowView());
        assertFalse(ui("clearLogo").isShowView());
        assertTrue(ui("numboxS").isShowView());
        assertEquals(7, shownDigit((NumBox) ui("numboxS"), "rightNumModel"));

        // One more play opens a new game after 1.1 s. use() rebinds the helpers to it, and 1.55 s
        // clear its fade.
        tap(ui("onemorePlayButton"));
        game.frames(1.1f);
        use(game.next());
        game.frames(1.55f);
        // Crossings two to four shuttle the minister alone across and back before the seven-move
        // plan resumes. That makes nine moves, more than the shortest, so the clear logo shows
        // instead.
        cross(TARGET_TYPE.MINISTART, TARGET_TYPE.CATTLE);
        cross(TARGET_TYPE.MINISTART);
        cross(TARGET_TYPE.MINISTART);
        cross(TARGET_TYPE.MINISTART);
        cross(TARGET_TYPE.MINISTART, TARGET_TYPE.WOLF);
        cross(TARGET_TYPE.MINISTART, TARGET_TYPE.CATTLE);
        cross(TARGET_TYPE.MINISTART, TARGET_TYPE.CABBAGE);
        cross(TARGET_TYPE.MINISTART);
        cross(TARGET_TYPE.MINISTART, TARGET_TYPE.CATTLE);
        assertTrue(ui("clearLogo").isShowView());
        assertFalse(ui("perfectLogo").isShowView());
        assertEquals(9, shownDigit((NumBox) ui("numbox"), "rightNumModel"));
    }

    /**
     * The sequence is: with the cattle, back alone, with the wolf, back with the cattle, with the
     * cabbage, back alone, with the cattle. No step leaves a pair that can eat without the
     * minister.
     */
    private void solve() throws Exception {
        cross(TARGET_TYPE.MINISTART, TARGET_TYPE.CATTLE);
        cross(TARGET_TYPE.MINISTART);
        cross(TARGET_TYPE.MINISTART, TARGET_TYPE.WOLF);
        cross(TARGET_TYPE.MINISTART, TARGET_TYPE.CATTLE);
        cross(TARGET_TYPE.MINISTART, TARGET_TYPE.CABBAGE);
        cross(TARGET_TYPE.MINISTART);
        cross(TARGET_TYPE.MINISTART, TARGET_TYPE.CATTLE);
    }

    @Test
    public void afterTheEndOneMorePlayRestartsAndBackToTitleOpensTheAiTitle() throws Exception {
        startEasy();
        game.frames(1.55f);
        // Taking the wolf leaves the cattle with the cabbage, which ends the game at once.
        cross(TARGET_TYPE.MINISTART, TARGET_TYPE.WOLF);
        tap(ui("onemorePlayButton"));
        game.frames(2f);
        // Each started intent comes out of startedIntent once, so the second call returns null.
        Intent again = game.startedIntent();
        assertNull(game.startedIntent());
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        // The replay intent repeats the easy start's boat size, shortest count and no-AI flag.
        assertEquals(2, again.getIntExtra("boat", 0));
        assertEquals(7, again.getIntExtra("short", 0));
        assertFalse(again.getBooleanExtra("isUseAi", true));

        // A Driver built from that intent is a fresh game with all four characters back on the
        // start island.
        use(new Driver(again));
        assertEquals(4, characters(right).size());
        game.frames(1.55f);
        cross(TARGET_TYPE.MINISTART, TARGET_TYPE.WOLF);
        tap(ui("backToTitleButton"));
        // Back to title waits before leaving: there is no intent after 0.5 s, but there is one by
        // 1.1 s. It opens AiGameTitle and carries the game's cattle and boat counts.
        game.frames(0.5f);
        assertNull(game.startedIntent());
        game.frames(0.6f);
        Intent title = game.startedIntent();
        assertEquals(AiGameTitle.class.getName(), title.getComponent().getClassName());
        assertEquals(1, title.getIntExtra("cattle", 0));
        assertEquals(2, title.getIntExtra("boat", 0));
    }
}
