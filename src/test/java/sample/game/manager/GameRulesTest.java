/*
 * Tests the game rules and models as plain JUnit without a runner. It covers game over and clear
 * on islands, the slot layout, the two-digit number box, the opposite-side icon and a boat
 * carrying a rider. Each character has a one-image animation named after its type and a size of
 * 144 by 144, so only its type and position matter here.
 */
package sample.game.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import library.core.model.CoreAnimation;
import library.core.model.CoreModel;
import library.core.system.CoreImageData;
import sample.game.model.BoatModel;
import sample.game.model.CharaModel;
import sample.game.model.CharaModel.TARGET_TYPE;
import sample.game.model.NumBox;
import sample.game.model.OppositeIcon;

public class GameRulesTest {

    /**
     * Each character gets one animation holding one image named after its type. The constructor's
     * first argument is null.
     */
    private static CharaModel chara(TARGET_TYPE type) {
        ArrayList<CoreImageData> images = new ArrayList<>();
        images.add(new CoreImageData(type.name()));
        ArrayList<CoreAnimation> anims = new ArrayList<>();
        anims.add(new CoreAnimation(type.name(), images, new ArrayList<>(List.of(0)), 1f, false));
        return new CharaModel(null, type, anims, 0, 0, 0, 144, 144);
    }

    /**
     * Fills a StartIsland with one character per listed type, in order.
     */
    private static Island island(TARGET_TYPE... types) {
        Island island = new StartIsland();
        for (TARGET_TYPE t : types) {
            island.addCharacter(chara(t));
        }
        return island;
    }

    @Test
    public void gameOverNeedsAnEatingPairWithoutTheMinister() {
        // A wolf with cattle gives type 1 and cattle with a cabbage give type 2. When all three
        // are present, type 1 is reported.
        Island wolfCattle = island(TARGET_TYPE.WOLF, TARGET_TYPE.CATTLE);
        assertTrue(wolfCattle.checkGameOver());
        assertEquals(1, wolfCattle.getGameOverTypeId());
        Island cattleCabbage = island(TARGET_TYPE.CATTLE, TARGET_TYPE.CABBAGE);
        assertTrue(cattleCabbage.checkGameOver());
        assertEquals(2, cattleCabbage.getGameOverTypeId());
        Island all = island(TARGET_TYPE.CABBAGE, TARGET_TYPE.CATTLE, TARGET_TYPE.WOLF);
        assertTrue(all.checkGameOver());
        assertEquals(1, all.getGameOverTypeId());

        // A wolf with a cabbage is no game over, and neither is any group that includes the
        // minister.
        assertFalse(island(TARGET_TYPE.WOLF, TARGET_TYPE.CABBAGE).checkGameOver());
        assertFalse(island(TARGET_TYPE.MINISTART, TARGET_TYPE.WOLF, TARGET_TYPE.CATTLE,
                TARGET_TYPE.CABBAGE).checkGameOver());
    }

    @Test
    public void theGameIsClearOnlyWhenTheStartIslandIsEmpty() {
        // An empty start island counts as clear. A single character of any type stops that, and
        // removing it makes the island clear again.
        StartIsland start = new StartIsland();
        assertTrue(start.checkGameClear());
        for (TARGET_TYPE t : TARGET_TYPE.values()) {
            CharaModel c = chara(t);
            start.addCharacter(c);
            assertFalse(start.checkGameClear());
            start.removeCharacter(c);
        }
        assertTrue(start.checkGameClear());
    }

    @Test
    public void theLayoutFillsMiddleTopBottomAndReusesFreedSlots() {
        // Ministers fill one column at x 705: the middle y 300 first, then the top 110, then the
        // bottom 490.
        LayoutManager layout = new LayoutManager(true, 3);
        CharaModel[] ministers = {chara(TARGET_TYPE.MINISTART), chara(TARGET_TYPE.MINISTART),
                chara(TARGET_TYPE.MINISTART), chara(TARGET_TYPE.MINISTART)};
        for (CharaModel m : ministers) {
            layout.addRight(m, true);
        }
        assertEquals(705, ministers[0].getCenterX(), 0f);
        assertEquals(300, ministers[0].getCenterY(), 0f);
        assertEquals(110, ministers[1].getCenterY(), 0f);
        assertEquals(490, ministers[2].getCenterY(), 0f);
        // The fourth minister finds no slot and keeps its starting y of 0.
        assertEquals(0, ministers[3].getCenterY(), 0f);

        // Removing the top minister frees y 110, and the next minister added takes it.
        layout.removeRight(ministers[1]);
        layout.addRight(ministers[3], true);
        assertEquals(110, ministers[3].getCenterY(), 0f);

        CharaModel wolf = chara(TARGET_TYPE.WOLF);
        CharaModel cabbage = chara(TARGET_TYPE.CABBAGE);
        CharaModel cattle = chara(TARGET_TYPE.CATTLE);
        // On the left, the wolf and the cabbage get x 579 and 289. With false, the cattle receives
        // layout ids (2, 1) but is not moved, so its x stays 0.
        layout.addLeft(wolf, true);
        layout.addLeft(cabbage, true);
        layout.addLeft(cattle, false);
        assertEquals(579, wolf.getCenterX(), 0f);
        assertEquals(289, cabbage.getCenterX(), 0f);
        assertEquals(0, cattle.getCenterX(), 0f);
        assertEquals(2, cattle.getLayoutXId());
        assertEquals(1, cattle.getLayoutYId());
    }

    @Test
    public void theNumberBoxShowsTheTwoDigitsOfItsNumber() {
        ArrayList<CoreModel> tens = new ArrayList<>();
        ArrayList<CoreModel> ones = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            tens.add(new CoreModel(new CoreImageData("t" + i), 0, 0, 1, 1));
            ones.add(new CoreModel(new CoreImageData("o" + i), 0, 0, 1, 1));
        }
        NumBox box = new NumBox(0, tens, ones, new CoreImageData("box"), 170, 96, 10, 10);
        // Each case is {number, tens, ones}. 47 shows 4 and 7, and 150 shows 9 and 9, as 99 would.
        int[][] cases = {{0, 0, 0}, {5, 0, 5}, {47, 4, 7}, {150, 9, 9}};
        for (int[] c : cases) {
            box.setNumber(c[0]);
            for (int i = 0; i < 10; i++) {
                assertEquals(c[0] + " tens " + i, i == c[1], tens.get(i).isShowView());
                assertEquals(c[0] + " ones " + i, i == c[2], ones.get(i).isShowView());
            }
        }
        // Moving the box to (1110, 96) puts the ones digit at x 1116 and the tens digit at 1064,
        // 52 px apart, both at y 118.
        box.setXY(1110, 96);
        assertEquals(1116, ones.get(9).getCenterX(), 0f);
        assertEquals(1064, tens.get(9).getCenterX(), 0f);
        assertEquals(118, tens.get(9).getCenterY(), 0f);
    }

    @Test
    public void theOppositeIconShowsTheCharacterAndABadgeForTwoOrThree() {
        CoreModel two = new CoreModel(new CoreImageData("x2"), 0, 0, 1, 1);
        CoreModel three = new CoreModel(new CoreImageData("x3"), 0, 0, 1, 1);
        CoreImageData blank = new CoreImageData("blank");
        CoreImageData face = new CoreImageData("face");
        // Starting at count 2, the icon shows the face and only the x2 badge.
        OppositeIcon icon = new OppositeIcon(TARGET_TYPE.WOLF, new CoreModel[] {two, three},
                blank, face, 2, 0, 0, 1, 1);
        assertEquals(face, icon.getImageData());
        assertTrue(two.isShowView() && !three.isShowView());
        // Count 3 switches to the x3 badge and 1 hides both badges. Count 0 swaps in the blank
        // image and marks the icon empty.
        icon.setIcon(3);
        assertTrue(!two.isShowView() && three.isShowView());
        icon.setIcon(1);
        assertTrue(!two.isShowView() && !three.isShowView());
        assertEquals(face, icon.getImageData());
        icon.setIcon(0);
        assertEquals(blank, icon.getImageData());
        assertTrue(icon.isEmpty);
        // Hiding the icon hides its badge too.
        icon.setIcon(2);
        icon.setShowView(false);
        assertFalse(two.isShowView());
    }

    @Test
    public void theRidersCrossAsFarAsTheBoatBothWays() {
        ArrayList<CoreAnimation> anims = new ArrayList<>(List.of(new CoreAnimation("boat",
                new ArrayList<>(List.of(new CoreImageData("boat"))), new ArrayList<>(List.of(0)),
                1f, false)));
        // A two-seat boat at x 800, with a rider placed at (800, 300) and added to it.
        BoatModel boat = new BoatModel(2, anims, 0, 800, 400, 272, 130);
        CharaModel rider = chara(TARGET_TYPE.WOLF);
        rider.setXY(800, 300);
        boat.addCharacter(rider);
        // move returns true on arrival, and until then the rider's x matches the boat's after
        // every step. The first trip ends at 500, and the second brings both back to 800.
        while (!boat.move(0.1f)) {
            assertEquals(boat.getCenterX(), rider.getCenterX(), 0.01f);
        }
        assertEquals(500, rider.getCenterX(), 0.01f);
        while (!boat.move(0.1f)) {
            assertEquals(boat.getCenterX(), rider.getCenterX(), 0.01f);
        }
        assertEquals(800, rider.getCenterX(), 0.01f);
    }
}
