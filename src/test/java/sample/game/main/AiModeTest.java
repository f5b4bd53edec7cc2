/*
 * Plays the river-crossing game in AI mode through Driver, which advances frames by hand. The
 * tests check the AI title setup, a solving run, the rewind after a losing crossing, the failure
 * when no load works, and the tree of tried moves. State is read by reflection from private fields
 * of the game controller and the AI, and one test sets such fields and calls the private think
 * step directly. Layouts are turned into strings, so a rewind can be compared with the layout
 * before the crossing.
 */
package sample.game.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import library.core.mainAI.RiverCrossingAI;
import library.core.model.CoreModel;
import library.core.music.CoreSeData;
import sample.game.ai.AiSystem;
import sample.game.ai.AiSystemType1;
import sample.game.ai.Memory;
import sample.game.controller.GameController;
import sample.game.controller.TitleAiController;
import sample.game.manager.Island;
import sample.game.model.BoatModel;
import sample.game.model.titleAi.NumberButton;

@RunWith(RobolectricTestRunner.class)
public class AiModeTest {

    /**
     * Both are set anew by each startAi; after reStart the controller is read again from the
     * activity.
     */
    private Driver game;
    private GameController controller;

    private void startAi(int minister, int wolf, int cabbage, int cattle, int boat) throws Exception {
        // Extras in order: minister, wolf, cabbage, cattle and boat counts, AI on, and short 0.
        game = new Driver(Driver.game(minister, wolf, cabbage, cattle, boat, true, 0));
        controller = game.get("gameController");
    }

    private CoreModel ui(String name) throws Exception {
        // The generic result is cast where it is assigned, so a field of another type fails there
        // with ClassCastException.
        return Driver.get(controller, name);
    }

    private boolean flag(String name) throws Exception {
        return Driver.get(controller, name);
    }

    private Island island(boolean start) throws Exception {
        return Driver.get(controller, start ? "startIsland" : "endIsland");
    }

    /**
     * Four digits for ministers, wolves, cabbages and cattle on the island, for example 1111 when
     * one of each stands there.
     */
    private static String counts(Island island) {
        return "" + island.getMinisters().size() + island.getWolfs().size()
                + island.getCabbages().size() + island.getCattles().size();
    }

    /** Which side moves and what stands on each island. */
    private String layout() throws Exception {
        // For example "false0000/1111": the start island's turn value, then the counts on both
        // islands.
        return island(true).getNowTurn() + counts(island(true)) + "/" + counts(island(false));
    }

    private int moves() throws Exception {
        return ((BoatModel) ui("boat")).getMoveNum();
    }

    /** Runs the AI until the game ends, or for the given seconds at most. */
    private void runToEnd(float seconds) throws Exception {
        // Half-second steps, so the run may go up to 0.5 s of frames past the point where
        // isEndGame turns true.
        for (float t = 0; t < seconds && !flag("isEndGame"); t += 0.5f) {
            game.frames(0.5f);
        }
    }

    private static List<String> onButtons(TitleAiController title) throws Exception {
        List<NumberButton> buttons = Driver.get(title, "numberButtons");
        List<String> on = new ArrayList<>();
        for (NumberButton b : buttons) {
            String file = b.getImageData().getFileName();
            // Buttons that are on use files ending in _on.png; the label is the text after the
            // last "ai_" minus those 7 characters, so .../ai_boat2_on.png gives boat2.
            if (file.endsWith("_on.png")) {
                on.add(file.substring(file.lastIndexOf("ai_") + 3, file.length() - 7));
            }
        }
        return on;
    }

    @Test
    public void theAiTitleShowsTheSetupItWasGiven() throws Exception {
        Driver title = new Driver(AiGameTitle.class);
        // Default setup: boat 2 and one of each kind. Labels come in the order boat, minister,
        // cabbage, cattle, wolf, as the extras in the next test confirm.
        assertEquals(List.of("boat2", "minami1", "apple1", "nanbou1", "snake1"),
                onButtons(title.get("controller")));

        RiverCrossingAI.changeActivity();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AiGameTitle.class);
        // Extras left out keep 1, while the given ones show: boat 4, cattle 2 and wolf 3.
        intent.putExtra("boat", 4);
        intent.putExtra("cattle", 2);
        intent.putExtra("wolf", 3);
        title = new Driver(intent);
        assertEquals(List.of("boat4", "minami1", "apple1", "nanbou2", "snake3"),
                onButtons(title.get("controller")));
    }

    @Test
    public void choosingNumbersAndStartOpenTheAiGameWithThem() throws Exception {
        Driver title = new Driver(AiGameTitle.class);
        title.tap(190, 517);
        // The first tap and 1.1 s of frames leave boat at 2. The four taps after it raise boat to
        // 3, minister to 2 and cattle to 3, and the button labels show this before start.
        title.frames(1.1f);
        assertEquals("boat2", onButtons(title.get("controller")).get(0));
        title.tap(190, 384);
        title.tap(865, 384);
        title.tap(865, 517);
        title.tap(416, 384);
        assertEquals(List.of("boat3", "minami2", "apple1", "nanbou3", "snake1"),
                onButtons(title.get("controller")));

        // Tapping start and running 1.6 s of frames brings up the game intent, which carries the
        // chosen counts with AI on and short 0.
        title.tap(920, 645);
        title.frames(1.6f);
        Intent intent = title.startedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("boat", 0));
        assertEquals(2, intent.getIntExtra("minister", 0));
        assertEquals(1, intent.getIntExtra("wolf", 0));
        assertEquals(1, intent.getIntExtra("cabbage", 0));
        assertEquals(3, intent.getIntExtra("cattle", 0));
        assertTrue(intent.getBooleanExtra("isUseAi", false));
        assertEquals(0, intent.getIntExtra("short", -1));
    }

    @Test
    public void theAiSolvesTheEasySetupAndHandsTouchBack() throws Exception {
        // Easy setup: one of each with boat 2. Touch is locked while the AI plays and given back
        // once everything stands on the end island.
        startAi(1, 1, 1, 1, 2);
        assertFalse(RiverCrossingAI.isCanTouch());
        runToEnd(120);
        assertEquals("false0000/1111", layout());
        assertTrue(ui("clearLogo").isShowView());
        assertEquals("image/game/chara/ai_success.png", ui("aiChara").getImageData().getFileName());
        assertTrue(RiverCrossingAI.isCanTouch());

        // Tapping the centre of the one-more button and waiting 1.1 s starts the game again with
        // the AI still on.
        game.tap(ui("onemorePlayButton").getCenterX(), ui("onemorePlayButton").getCenterY());
        game.frames(1.1f);
        Intent again = game.startedIntent();
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(again.getBooleanExtra("isUseAi", false));
    }

    @Test
    public void aLosingCrossingIsRewoundAndTheAiTriesAnotherLoad() throws Exception {
        startAi(1, 1, 1, 1, 2);
        String before = layout();
        int movesBefore = 0;
        // Layout and move count are recorded on every frame outside a turn change, so when the
        // return phase begins they describe the state just before the losing crossing.
        while (!flag("isNowReturnPhase")) {
            if (!controller.isNowTurnChangePhase()) {
                before = layout();
                movesBefore = moves();
            }
            game.frames(0.1f);
        }
        assertTrue(ui("returnBackScreen").isShowView());
        assertEquals("image/game/chara/ai_miss.png", ui("aiChara").getImageData().getFileName());
        // The losing move, kept to compare with the parent of the move data after the rewind.
        Memory tried = controller.getMoveData();

        boolean blinked = false;
        // The return icon blinks during the phase, so at least one sampled frame finds it hidden.
        while (flag("isNowReturnPhase")) {
            game.frames(0.1f);
            blinked |= !ui("returnIcon").isShowView();
        }
        assertTrue(blinked);
        assertEquals(before, layout());
        assertFalse(ui("returnBackScreen").isShowView());
        assertEquals("image/game/chara/aiThink.png", ui("aiChara").getImageData().getFileName());
        assertSame(tried, controller.getMoveData().getParentMemory());

        // The rewound crossing is not counted; the move count is back to its earlier value.
        assertEquals(movesBefore, moves());

        // The AI crosses with another load, which this time does not lose.
        game.frames(4f);
        assertNotEquals(before, layout());
        assertFalse(flag("isNowReturnPhase"));
        // One move more than before the rewind: the new crossing.
        assertEquals(movesBefore + 1, moves());
    }

    @Test
    public void anUnsolvableSetupEndsInTheAiMissOnceEveryLoadIsTried() throws Exception {
        // With two cattle and boat 2 no load works. The run ends on the AI gameover screen, not
        // the wolf one, with both buttons shown and the failure sound playing.
        startAi(1, 1, 1, 2, 2);
        runToEnd(60);
        assertTrue(ui("gameoverScreenTypeAi").isShowView());
        assertFalse(ui("gameoverScreenTypeWolf").isShowView());
        assertTrue(ui("onemorePlayButton").isShowView());
        assertTrue(ui("backToTitleButton").isShowView());
        // Sound data are indexed by the ordinal of MainActivity.gameSeType.
        ArrayList<CoreSeData> ses = Driver.get(RiverCrossingAI.getSePlayer(), "seDatas");
        assertTrue(ses.get(MainActivity.gameSeType.FAILUER.ordinal()).isNowPlaying());
    }

    @Test
    public void aRewindFromAnIdleTurnCountsTheMoveBackWhenALayoutRepeats() throws Exception {
        startAi(1, 1, 1, 1, 2);
        // Distinct layouts in the order they appear outside turn changes; a layout is added only
        // when it differs from the last one.
        List<String> seen = new ArrayList<>();
        seen.add(layout());
        int movesAtRewind = -1;
        for (int i = 0; i < 600 && movesAtRewind < 0; i++) {
            game.frames(0.1f);
            // A return phase without the boat-mode flag is the rewind from an idle turn that this
            // test waits for.
            boolean idleRewind = flag("isNowReturnPhase") && !flag("isNowReturnPhaseIfBoatMode");
            if (idleRewind) {
                movesAtRewind = moves();
                // The layout the AI came back to stood there before, further up its path.
                assertTrue(seen.subList(0, seen.size() - 1).contains(layout()));
            } else if (!controller.isNowTurnChangePhase() && !seen.get(seen.size() - 1).equals(layout())) {
                seen.add(layout());
            }
        }
        while (flag("isNowReturnPhase")) {
            game.frames(0.1f);
        }
        // Once the phase ends, the count has dropped by one from its value when the rewind began.
        assertEquals(movesAtRewind - 1, moves());
    }

    @Test
    public void aRestartedAiGameHasItsCharacterAndRewindsAgain() throws Exception {
        startAi(1, 1, 1, 1, 2);
        // Waits for at least one move and the end of any turn change, so reStart is called in the
        // middle of a game.
        while (moves() < 1 || controller.isNowTurnChangePhase()) {
            game.frames(0.1f);
        }
        controller.reStart(Driver.get(controller, "startIsland"),
                Driver.get(controller, "endIsland"), (BoatModel) ui("boat"));
        controller = game.get("gameController");
        assertFalse(RiverCrossingAI.isCanTouch());
        // Within 600 frames of 0.1 s the restarted AI rewinds again, with the AI character in its
        // miss picture.
        for (int i = 0; i < 600 && !flag("isNowReturnPhase"); i++) {
            game.frames(0.1f);
        }
        assertTrue(ui("returnBackScreen").isShowView());
        assertEquals("image/game/chara/ai_miss.png", ui("aiChara").getImageData().getFileName());
    }

    @Test
    public void aRepeatedLoadStepsDownOneLevelOfTheTriedMoves() throws Exception {
        startAi(1, 1, 1, 1, 2);
        // think runs on a hand-built tree with node as its target and the previous move fields set
        // to 1, 0, 0, 0. The test expects it to choose same, the child built with those numbers,
        // over the sibling built with 1, 1, 0, 0; same's own children hold further moves below it.
        AiSystem ai = Driver.get(controller, "ai");
        Memory node = new Memory(new Memory(null, null, null, null, 0, 0, 0, 0), null, null, null,
                1, 0, 0, 0);
        Memory same = new Memory(node, null, null, null, 1, 0, 0, 0);
        node.addNextMemorys(new Memory(node, null, null, null, 1, 1, 0, 0));
        node.addNextMemorys(same);
        for (int i = 0; i < 4; i++) {
            same.addNextMemorys(new Memory(same, null, null, null, 1, 0, i == 3 ? 0 : 1, 0));
        }
        set(ai, AiSystem.class, "targetMemory", node);
        set(ai, AiSystemType1.class, "previousMoveMinisterNum", 1);
        for (String load : new String[] {"Wolf", "Cabbage", "Cattle"}) {
            set(ai, AiSystemType1.class, "previousMove" + load + "Num", 0);
        }
        // think is private, so it is fetched by reflection and invoked on the running AI.
        Method think = AiSystemType1.class.getDeclaredMethod("think");
        think.setAccessible(true);
        think.invoke(ai);
        assertSame(same, ai.getAiMemory());
    }

    /**
     * Looks only at the class passed in, which must be the one declaring the field; Driver.field
     * instead searches superclasses.
     */
    private static void set(Object owner, Class<?> cls, String name, Object value)
            throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(owner, value);
    }

    @Test
    public void theLastMinisterBoardsOnlyWhenWhatStaysBehindIsSafe() throws Exception {
        startAi(2, 1, 1, 1, 3);
        // Two ministers, one of each other kind and boat 3. The root's children are the first
        // crossings the AI allows, each written as minister, wolf, cabbage and cattle digits.
        Memory root = controller.getMoveData().getParentMemory();
        Set<String> loads = new TreeSet<>();
        for (Memory m : root.getNextMemorys()) {
            loads.add("" + m.getMinisterMoveNum() + m.getWolfMoveNum() + m.getCabbageMoveNum()
                    + m.getCattleMoveNum());
        }
        // Every allowed load has a minister. 2001 is the only load taking both ministers, leaving
        // just a wolf and a cabbage behind; 2000, 2010 and 2100 would leave other pairs and are
        // absent.
        assertEquals(new TreeSet<>(List.of("1001", "1010", "1011", "1100", "1101", "1110", "2001")),
                loads);
    }
}
