/*
 * Assembles the river-crossing game screen. It creates the start and end islands, the boat, the
 * HUD and the characters, gives each model a view layer through the object factory, and hands the
 * pieces to a GameController, which build or reBuild returns. One constructor starts a new game
 * from a boat size; the other takes a saved start island, end island and boat. Either constructor
 * must be followed by build or reBuild, which add the background, the characters and the optional
 * AI, then initialise the controller's memory and AI.
 */
package sample.game.builder;

import java.util.ArrayList;

import library.core.mainAI.RiverCrossingAI;
import library.core.model.CoreAnimation;
import library.core.model.CoreModel;
import library.core.object.CoreObjectFactory;
import library.core.system.CoreImageData;
import library.core.view.CoreView;

import sample.game.ai.Memory;
import sample.game.controller.GameController;
import sample.game.main.MainActivity;
import sample.game.manager.EndIsland;
import sample.game.manager.Island;
import sample.game.manager.LayoutManager;
import sample.game.manager.StartIsland;
import sample.game.model.AiChara;
import sample.game.model.BackToTitleButton;
import sample.game.model.BoatModel;
import sample.game.model.ButtonNextTurn;
import sample.game.model.CharaModel;
import sample.game.model.CrossButton;
import sample.game.model.ExampleBox;
import sample.game.model.NumBox;
import sample.game.model.OnemorePlayButton;
import sample.game.model.OppositeIcon;

/**
 * マップに必要な要素を作成して、
 * 各要素を連結させます。
 *
 */
public class GameBuilder {
    // それぞれのオブジェクトを作成するファクトリー
    private CoreObjectFactory objectFactory;
    // 次のターンへ進むボタン
    private ButtonNextTurn buttonNextTurn;
    // ゲーム自体の動作を管理するコントローラー
    private GameController gameController;
    // 各オブジェクトの座標とかを管理するレイアウトマネージャー
    private LayoutManager layoutManager;

    // スタート地点の島の管理
    private StartIsland island;
    /**
     * Goal-side island. createUI reads its per-type counts for the icons at x 140, while the start
     * island's counts feed the icons at x 1140.
     */
    private EndIsland endIsland;

    // 船の管理
    private BoatModel boat;
    /**
     * Frame speed shared by the character walks and the boat. Single-image character animations
     * use twice this value, 0.4, which is also the speed the AI character's animations use.
     */
    private static final float CHARA_ANIM_SPEED = 0.2f;

    /**
     * Starts a new game. The end island is created before the start island, and both islands and
     * the boat must exist before createUI, because it reads the boat's capacity and move count and
     * each island's character counts. The restoring constructor passes false where this one passes
     * true.
     */
    public GameBuilder(MainActivity activity, CoreObjectFactory objectFactory, int boatSize) {
        this.gameController = new GameController(true);
        this.objectFactory = objectFactory;
        this.layoutManager = new LayoutManager(true, boatSize);
        createEndIsland();
        createStartIsland();
        createBoat(boatSize);
        createUI();
        // init runs last because buttonNextTurn only exists once createUI has run. No characters
        // exist yet; build adds them.
        gameController.init(activity, island, endIsland, buttonNextTurn, boat, layoutManager);
    }

    /**
     * Restores a game from existing islands and a boat instead of creating new ones. The layout
     * capacity comes from the saved boat's getRideMaxMemberNum, not from a parameter.
     */
    public GameBuilder(MainActivity activity, CoreObjectFactory objectFactory,
                       StartIsland sIsland, EndIsland eIsland, BoatModel boat) {
        this.gameController = new GameController(false);
        this.objectFactory = objectFactory;
        // The turn flag comes from the restored start island, so the layout matches the saved turn
        // rather than a new game's starting side.
        this.layoutManager = new LayoutManager(sIsland.getNowTurn(), boat.getRideMaxMemberNum());
        // The restored objects are kept with the characters they already hold; reBuild later reads
        // those characters back from them.
        this.island = sIsland;
        this.endIsland = eIsland;
        this.boat = boat;
        // The saved boat gets a fresh view at layer 4 before createUI reads its capacity and move
        // count.
        reCreateBoat(boat);
        createUI();
        gameController.init(activity, island, endIsland, buttonNextTurn, this.boat, layoutManager);
    }

    /**
     * 編集したデータをもとにゲームを作る。
     * Character生成とかをしています。
     *
     */
    public GameController build(boolean isUseAi,
                                int ministerNum, int wolfNum, int cabbageNum, int cattleNum) {
        // The background and the hidden overlay screens are registered before any character is
        // made.
        addBackImage();
        // Characters are made in a fixed order: ministers, wolves, cabbages, then cattle. Each add
        // method puts its model on the start island and on the right side of the layout. For
        // example, build(false, 1, 1, 1, 0) creates three characters and no cattle; a zero or
        // negative count skips that loop.
        for (int i = 0; i < ministerNum; i++) {
            addMinister();
        }
        for (int i = 0; i < wolfNum; i++) {
            addWolf();
        }
        for (int i = 0; i < cabbageNum; i++) {
            addCabbage();
        }
        for (int i = 0; i < cattleNum; i++) {
            addCattle();
        }
        // setUseAi runs before addAi. addAi only builds the AI character and the return UI when
        // isUseAi is true.
        gameController.setUseAi(isUseAi);
        addAi(isUseAi);

        // Memory and AI are set up only after every character has been added, and then the
        // starting positions are saved. Unlike reBuild, no saved Memory is passed in here.
        gameController.memoryInit();
        gameController.aiInit();
        gameController.saveCharacterPosition();
        gameController.checkInitProduction();
        return gameController;
    }

    /**
     * 編集したデータをもとにゲームを作り直す
     * 左右の岸のインスタンスなどは生成済みのものを使っています。
     *
     */
    public GameController reBuild(boolean isUseAi, Memory memory) {
        // Only the background is recreated. The characters come from the restored islands instead
        // of from new add calls, so none of them is added to an island a second time.
        addBackImage();

        Island is;
        ArrayList<CharaModel> charas;

        is = island;
        // Each start-island character is first rebound to this builder's new controller, then
        // placed with addRight, given a view at layer 2 and added to the controller's full list.
        // The add methods used by build give characters layer 3 instead.
        charas = is.getMinisters();
        for (int i = 0; i < charas.size(); i++) {
            charas.get(i).setGameController(this.gameController);
            layoutManager.addRight(charas.get(i), true);
            objectFactory.create(charas.get(i), new CoreView(charas.get(i), 2));
            gameController.addAllCharacter(charas.get(i));
        }
        charas = is.getWolfs();
        for (int i = 0; i < charas.size(); i++) {
            charas.get(i).setGameController(this.gameController);
            layoutManager.addRight(charas.get(i), true);
            objectFactory.create(charas.get(i), new CoreView(charas.get(i), 2));
            gameController.addAllCharacter(charas.get(i));
        }
        charas = is.getCabbages();
        for (int i = 0; i < charas.size(); i++) {
            charas.get(i).setGameController(this.gameController);
            layoutManager.addRight(charas.get(i), true);
            objectFactory.create(charas.get(i), new CoreView(charas.get(i), 2));
            gameController.addAllCharacter(charas.get(i));
        }
        charas = is.getCattles();
        for (int i = 0; i < charas.size(); i++) {
            charas.get(i).setGameController(this.gameController);
            layoutManager.addRight(charas.get(i), true);
            objectFactory.create(charas.get(i), new CoreView(charas.get(i), 2));
            gameController.addAllCharacter(charas.get(i));
        }


        is = endIsland;
        // End-island characters are placed with addLeft, in the same type order as the start
        // island.
        charas = is.getMinisters();
        for (int i = 0; i < charas.size(); i++) {
            charas.get(i).setGameController(this.gameController);
            layoutManager.addLeft(charas.get(i), true);
            objectFactory.create(charas.get(i), new CoreView(charas.get(i), 2));
            gameController.addAllCharacter(charas.get(i));
        }
        charas = is.getWolfs();
        for (int i = 0; i < charas.size(); i++) {
            charas.get(i).setGameController(this.gameController);
            layoutManager.addLeft(charas.get(i), true);
            objectFactory.create(charas.get(i), new CoreView(charas.get(i), 2));
            gameController.addAllCharacter(charas.get(i));
        }
        charas = is.getCabbages();
        for (int i = 0; i < charas.size(); i++) {
            charas.get(i).setGameController(this.gameController);
            layoutManager.addLeft(charas.get(i), true);
            objectFactory.create(charas.get(i), new CoreView(charas.get(i), 2));
            gameController.addAllCharacter(charas.get(i));
        }
        charas = is.getCattles();
        for (int i = 0; i < charas.size(); i++) {
            charas.get(i).setGameController(this.gameController);
            layoutManager.addLeft(charas.get(i), true);
            objectFactory.create(charas.get(i), new CoreView(charas.get(i), 2));
            gameController.addAllCharacter(charas.get(i));
        }
        gameController.setUseAi(isUseAi);
        addAi(isUseAi);
        // The controller's memory and AI are seeded from the saved Memory. Unlike build, this path
        // does not call saveCharacterPosition.
        gameController.memoryInit(memory);
        gameController.aiInit(memory);
        gameController.checkInitProduction();
        return gameController;
    }

    /** With the AI on, touch is turned off and the AI character and its return UI are added. */
    private void addAi(boolean isUseAi) {
        // Touch is only switched off here. When isUseAi is false, nothing is called, so the touch
        // setting keeps whatever value it already had.
        if (isUseAi) RiverCrossingAI.setCanTouch(false);
        if (isUseAi) {
            addAiChara();
            addAiUi();
        }
    }

    /** 背景の画像とミス画面を作成します。 */
    public void addBackImage() {
        // The background is 2560 wide, twice the 1280 width of the overlay screens, and uses layer
        // 0, the lowest layer number in this class.
        CoreModel background = new CoreModel(
                new CoreImageData("image/game/game.png"),
                0, 360, 2560, 720);
        objectFactory.create(background, new CoreView(background, 0));
        gameController.setBackScreen(background);

        // The three miss screens share layer 10 and start hidden. Each one goes to its own
        // controller setter: the wolf, cabbage and AI cases.
        CoreModel gameOverWolf = new CoreModel(
                new CoreImageData("image/game/screen/miss1.png"),
                640, 360, 1280, 720);
        gameOverWolf.setShowView(false);
        objectFactory.create(gameOverWolf, new CoreView(gameOverWolf, 10));
        gameController.setGameoverScreenTypeWolf(gameOverWolf);

        CoreModel gameoverCabbage = new CoreModel(
                new CoreImageData("image/game/screen/miss2.png"),
                640, 360, 1280, 720);
        gameoverCabbage.setShowView(false);
        objectFactory.create(gameoverCabbage, new CoreView(gameoverCabbage, 10));
        gameController.setGameoverScreenTypeCabbage(gameoverCabbage);

        CoreModel gameoverAi = new CoreModel(
                new CoreImageData("image/game/screen/miss3.png"),
                640, 360, 1280, 720);
        gameoverAi.setShowView(false);
        objectFactory.create(gameoverAi, new CoreView(gameoverAi, 10));
        gameController.setGameoverScreenTypeAi(gameoverAi);

        // The fade mask starts hidden and at alpha 0, on layer 20, the highest layer number used
        // in this class.
        CoreModel fadeMask = new CoreModel(new CoreImageData("image/game/screen/fadeMask.png"),
                640, 360, 1280, 720);
        fadeMask.setShowView(false);
        fadeMask.setAlpha(0);
        objectFactory.create(fadeMask, new CoreView(fadeMask, 20));
        gameController.setFadeMask(fadeMask);
    }

    /** AIキャラのアニメーションを作成します。 */
    public void addAiChara() {
        ArrayList<CoreAnimation> anims;
        ArrayList<CoreImageData> anim1;
        ArrayList<Integer> anim1Index;
        anims = new ArrayList<>();
        anim1 = new ArrayList<>();
        // The three frames come from one sheet at cell indices 0, 1 and 2, each 256x256. The
        // sequence 1, 0, 1, 2 returns to cell 1 between the other two, so a four-step cycle uses
        // only three images.
        anim1.add(new CoreImageData("image/game/chara/aiThink.png", 0, 0, 256, 256));
        anim1.add(new CoreImageData("image/game/chara/aiThink.png", 1, 0, 256, 256));
        anim1.add(new CoreImageData("image/game/chara/aiThink.png", 2, 0, 256, 256));
        anim1Index = new ArrayList<>();
        anim1Index.add(1);
        anim1Index.add(0);
        anim1Index.add(1);
        anim1Index.add(2);
        anims.add(new CoreAnimation("aiThink", anim1, anim1Index, 0.4f, true));

        ArrayList<CoreImageData> anim2;
        ArrayList<Integer> anim2Index;
        anim2 = new ArrayList<>();
        // aiMiss and aiSuccess are single whole images with index 0. Their last argument is false,
        // unlike the multi-frame aiThink.
        anim2.add(new CoreImageData("image/game/chara/ai_miss.png"));
        anim2Index = new ArrayList<>();
        anim2Index.add(0);
        anims.add(new CoreAnimation("aiMiss", anim2, anim2Index, 0.4f, false));
        ArrayList<CoreImageData> anim3;
        ArrayList<Integer> anim3Index;
        anim3 = new ArrayList<>();
        anim3.add(new CoreImageData("image/game/chara/ai_success.png"));
        anim3Index = new ArrayList<>();
        anim3Index.add(0);
        anims.add(new CoreAnimation("aiSuccess", anim3, anim3Index, 0.4f, false));

        // The 256x256 AI character sits at (540, 620) on layer 8 and is only created when the AI
        // is in use.
        AiChara aiChara = new AiChara(anims, 0, 540, 620, 256, 256);
        objectFactory.create(aiChara, new CoreView(aiChara, 8));
        gameController.setAiChara(aiChara);
    }

    /** AIの戻るボタンを作成します。 */
    public void addAiUi() {
        // Both return models start hidden. The full 1280x720 screen uses layer 7 and the 200x100
        // icon uses layer 8, at the same position.
        CoreModel returnBack = new CoreModel(
                new CoreImageData("image/game/ui/return1.png"),
                640, 360, 1280, 720);
        returnBack.setShowView(false);
        objectFactory.create(returnBack, new CoreView(returnBack, 7));
        gameController.setReturnBackScreen(returnBack);

        CoreModel returnIcon = new CoreModel(
                new CoreImageData("image/game/ui/return2.png"),
                640, 360, 200, 100);
        returnIcon.setShowView(false);
        objectFactory.create(returnIcon, new CoreView(returnIcon, 8));
        gameController.setReturnIcon(returnIcon);
    }

    /** ミナミのアニメーションを作成し、座標データを設定します。 */
    public void addMinister() {
        // Builds four animations in list order: a single clear image, the left walk, the right
        // walk, and a second clear image. The first and fourth entries carry the same name string
        // but use different images. Both walks use three 144x144 cells played in the sequence 1,
        // 0, 1, 2.
        ArrayList<CoreAnimation> anims;
        ArrayList<CoreImageData> anim1;
        ArrayList<Integer> anim1Index;
        anims = new ArrayList<>();

        anim1 = new ArrayList<>();
        anim1.add(new CoreImageData("image/game/chara/minami_game1.png"));

        anim1Index = new ArrayList<>();
        anim1Index.add(0);
        // Single-image animations run at CHARA_ANIM_SPEED*2, that is 0.4, against 0.2 for the
        // walks.
        anims.add(new CoreAnimation("minamiClear", anim1, anim1Index, CHARA_ANIM_SPEED*2, false));

        ArrayList<CoreImageData> anim2;
        ArrayList<Integer> anim2Index;

        anim2 = new ArrayList<>();
        anim2.add(new CoreImageData("image/game/chara/minamiGame.png", 0, 0, 144, 144));
        anim2.add(new CoreImageData("image/game/chara/minamiGame.png", 1, 0, 144, 144));
        anim2.add(new CoreImageData("image/game/chara/minamiGame.png", 2, 0, 144, 144));

        anim2Index = new ArrayList<>();
        anim2Index.add(1);
        anim2Index.add(0);
        anim2Index.add(1);
        anim2Index.add(2);
        anims.add(new CoreAnimation("minamiLeft", anim2, anim2Index, CHARA_ANIM_SPEED, true));


        ArrayList<CoreImageData> anim3;
        ArrayList<Integer> anim3Index;
        anim3 = new ArrayList<>();
        anim3.add(new CoreImageData("image/game/chara/minamiGameR.png", 0, 0, 144, 144));
        anim3.add(new CoreImageData("image/game/chara/minamiGameR.png", 1, 0, 144, 144));
        anim3.add(new CoreImageData("image/game/chara/minamiGameR.png", 2, 0, 144, 144));

        anim3Index = new ArrayList<>();
        anim3Index.add(1);
        anim3Index.add(0);
        anim3Index.add(1);
        anim3Index.add(2);
        anims.add(new CoreAnimation("minamiRight", anim3, anim3Index, CHARA_ANIM_SPEED, true));

        ArrayList<CoreImageData> anim4;
        ArrayList<Integer> anim4Index;
        anim4 = new ArrayList<>();
        anim4.add(new CoreImageData("image/game/chara/minami_clear.png"));

        anim4Index = new ArrayList<>();
        anim4Index.add(0);
        anims.add(new CoreAnimation("minamiClear", anim4, anim4Index, CHARA_ANIM_SPEED*2, false));

        CharaModel chara =
                new CharaModel(gameController, CharaModel.TARGET_TYPE.MINISTART, anims, 0, 0, 0, 144, 144);
        // レイヤーへセット
        objectFactory.create(chara, new CoreView(chara, 3));
        // The character joins the start island, then the right side of the layout, then the
        // controller's full list. reBuild repeats the last two steps for restored characters.
        island.addCharacter(chara);
        layoutManager.addRight(chara, true);
        gameController.addAllCharacter(chara);
    }

    /** オオカミのアニメーションを作成し、座標データを設定します。 */
    public void addWolf() {
        ArrayList<CoreAnimation> anims;
        ArrayList<CoreImageData> anim1;
        ArrayList<Integer> anim1Index;
        anims = new ArrayList<>();

        anim1 = new ArrayList<>();
        anim1.add(new CoreImageData("image/game/chara/snake_game1.png"));

        anim1Index = new ArrayList<>();
        anim1Index.add(0);
        anims.add(new CoreAnimation("snakeClear", anim1, anim1Index, CHARA_ANIM_SPEED*2, false));

        ArrayList<CoreImageData> anim2;
        ArrayList<Integer> anim2Index;

        anim2 = new ArrayList<>();
        // The wolf walk has only two cells, played 0 then 1. The minister and cattle walks play
        // three cells as 1, 0, 1, 2.
        anim2.add(new CoreImageData("image/game/chara/snakeGame.png", 0, 0, 144, 144));
        anim2.add(new CoreImageData("image/game/chara/snakeGame.png", 1, 0, 144, 144));

        anim2Index = new ArrayList<>();
        anim2Index.add(0);
        anim2Index.add(1);
        anims.add(new CoreAnimation("snakeLeft", anim2, anim2Index, CHARA_ANIM_SPEED, true));


        ArrayList<CoreImageData> anim3;
        ArrayList<Integer> anim3Index;
        anim3 = new ArrayList<>();
        anim3.add(new CoreImageData("image/game/chara/snakeGameR.png", 0, 0, 144, 144));
        anim3.add(new CoreImageData("image/game/chara/snakeGameR.png", 1, 0, 144, 144));


        anim3Index = new ArrayList<>();
        anim3Index.add(0);
        anim3Index.add(1);
        anims.add(new CoreAnimation("snakeRight", anim3, anim3Index, CHARA_ANIM_SPEED, true));

        ArrayList<CoreImageData> anim4;
        ArrayList<Integer> anim4Index;
        anim4 = new ArrayList<>();
        anim4.add(new CoreImageData("image/game/chara/snake_clear.png"));
        anim4Index = new ArrayList<>();
        anim4Index.add(0);
        anims.add(new CoreAnimation("snakeClear", anim4, anim4Index, CHARA_ANIM_SPEED*2, false));

        // The wolf is built the same way as addMinister. It takes the same layer 3, the same 144x144
        // size and the same start-island registration.
        CharaModel chara =
                new CharaModel(gameController, CharaModel.TARGET_TYPE.WOLF, anims, 0, 0, 0, 144, 144);
        // レイヤーへセット
        objectFactory.create(chara, new CoreView(chara, 3));
        island.addCharacter(chara);
        layoutManager.addRight(chara, true);
        gameController.addAllCharacter(chara);
    }

    /** 牛のアニメーションを作成し、座標データを設定します。 */
    public void addCattle() {
        ArrayList<CoreAnimation> anims;
        ArrayList<CoreImageData> anim1;
        ArrayList<Integer> anim1Index;
        anims = new ArrayList<>();

        anim1 = new ArrayList<>();
        // The same four-slot order as addMinister is used here: clear, left, right, clear, with
        // the first and last slots sharing one name string.
        anim1.add(new CoreImageData("image/game/chara/nanbou_game1.png"));

        anim1Index = new ArrayList<>();
        anim1Index.add(0);
        anims.add(new CoreAnimation("nanbouClear", anim1, anim1Index, CHARA_ANIM_SPEED*2, false));

        ArrayList<CoreImageData> anim2;
        ArrayList<Integer> anim2Index;

        anim2 = new ArrayList<>();
        anim2.add(new CoreImageData("image/game/chara/nanbouGame.png", 0, 0, 144, 144));
        anim2.add(new CoreImageData("image/game/chara/nanbouGame.png", 1, 0, 144, 144));
        anim2.add(new CoreImageData("image/game/chara/nanbouGame.png", 2, 0, 144, 144));

        anim2Index = new ArrayList<>();
        anim2Index.add(1);
        anim2Index.add(0);
        anim2Index.add(1);
        anim2Index.add(2);
        anims.add(new CoreAnimation("nanbouLeft", anim2, anim2Index, CHARA_ANIM_SPEED, true));


        ArrayList<CoreImageData> anim3;
        ArrayList<Integer> anim3Index;
        anim3 = new ArrayList<>();

        anim3.add(new CoreImageData("image/game/chara/nanbouGameR.png", 0, 0, 144, 144));
        anim3.add(new CoreImageData("image/game/chara/nanbouGameR.png", 1, 0, 144, 144));
        anim3.add(new CoreImageData("image/game/chara/nanbouGameR.png", 2, 0, 144, 144));

        anim3Index = new ArrayList<>();
        anim3Index.add(1);
        anim3Index.add(0);
        anim3Index.add(1);
        anim3Index.add(2);
        anims.add(new CoreAnimation("nanbouRight", anim3, anim3Index, CHARA_ANIM_SPEED, true));

        ArrayList<CoreImageData> anim4;
        ArrayList<Integer> anim4Index;
        anim4 = new ArrayList<>();
        anim4.add(new CoreImageData("image/game/chara/nanbou_clear.png"));
        anim4Index = new ArrayList<>();
        anim4Index.add(0);
        anims.add(new CoreAnimation("nanbouClear", anim4, anim4Index, CHARA_ANIM_SPEED*2, false));

        // The cattle uses the same three-frame 1, 0, 1, 2 walk as addMinister, under its own sheet
        // and animation names.
        CharaModel chara =
                new CharaModel(gameController, CharaModel.TARGET_TYPE.CATTLE, anims, 0, 0, 0, 144, 144);
        // レイヤーへセット
        objectFactory.create(chara, new CoreView(chara, 3));
        island.addCharacter(chara);
        layoutManager.addRight(chara, true);
        gameController.addAllCharacter(chara);
    }

    /** リンゴのアニメーションを作成し、座標データを設定します。 */
    public void addCabbage() {
        ArrayList<CoreAnimation> anims;
        ArrayList<CoreImageData> anim1;
        ArrayList<Integer> anim1Index;
        anims = new ArrayList<>();
        anim1 = new ArrayList<>();
        // The cabbage has one static animation and no left or right walk.
        anim1.add(new CoreImageData("image/game/chara/apple.png"));
        anim1Index = new ArrayList<>();
        anim1Index.add(0);
        anims.add(new CoreAnimation("apple", anim1, anim1Index, CHARA_ANIM_SPEED*2, false));
        // It is 96 wide, against 144 for the other characters, with the same height of 144.
        CharaModel chara =
                new CharaModel(gameController, CharaModel.TARGET_TYPE.CABBAGE, anims, 0, 0, 0, 96, 144);
        // レイヤーへセット
        objectFactory.create(chara, new CoreView(chara, 3));
        island.addCharacter(chara);
        layoutManager.addRight(chara, true);
        gameController.addAllCharacter(chara);
    }


    // ==========================
    //
    // Field
    //
    // ==========================
    /** 左の陸地を作成します。配置しているキャラ、キャラの数、キャラの移動範囲を管理しています。 */
    public void createStartIsland() {
        // Replaces any start island held before. The first constructor calls this after
        // createEndIsland; the restoring constructor never calls it.
        island = new StartIsland();
    }

    /** 右の陸地を作成します。配置しているキャラ、キャラの数、キャラの移動範囲を管理しています。 */
    public void createEndIsland() {
        endIsland = new EndIsland();
    }
    // ==========================
    //
    // Boat
    //
    // ==========================
    /** 左右に移動する船を作成します。 */
    private void createBoat(int boatSize) {
        // Each direction uses three 272x130 cells from its own sheet, played in the order 0, 1, 2
        // at CHARA_ANIM_SPEED.
        ArrayList<CoreImageData> animImagesL = new ArrayList<>();
        animImagesL.add(new CoreImageData("image/game/ui/boat_l.png", 0, 0, 272, 130));
        animImagesL.add(new CoreImageData("image/game/ui/boat_l.png", 1, 0, 272, 130));
        animImagesL.add(new CoreImageData("image/game/ui/boat_l.png", 2, 0, 272, 130));

        ArrayList<CoreImageData> animImagesR = new ArrayList<>();
        animImagesR.add(new CoreImageData("image/game/ui/boat_r.png", 0, 0, 272, 130));
        animImagesR.add(new CoreImageData("image/game/ui/boat_r.png", 1, 0, 272, 130));
        animImagesR.add(new CoreImageData("image/game/ui/boat_r.png", 2, 0, 272, 130));

        ArrayList<Integer> animLIndex = new ArrayList<>();
        animLIndex.add(0);
        animLIndex.add(1);
        animLIndex.add(2);

        ArrayList<Integer> animRIndex = new ArrayList<>();
        animRIndex.add(0);
        animRIndex.add(1);
        animRIndex.add(2);
        ArrayList<CoreAnimation> boatAnims = new ArrayList<>();
        boatAnims.add(new CoreAnimation("boatLeft", animImagesL, animLIndex, CHARA_ANIM_SPEED, true));
        boatAnims.add(new CoreAnimation("boatRight", animImagesR, animRIndex, CHARA_ANIM_SPEED, true));


        // boatSize is passed as the first argument, the same value the first constructor gives
        // LayoutManager. The boat starts at (420, 400) on layer 4.
        boat = new BoatModel(boatSize, boatAnims, 0, 420, 400, 272, 130);
        objectFactory.create(boat, new CoreView(boat, 4));
    }

    /** 画面から消された船を、createBoat と同じレイヤー 4 で登録し直します。 */
    private void reCreateBoat(BoatModel b) {
        objectFactory.create(b, new CoreView(b, 4));
    }
    /**
     * Reads the boat and both islands, so all three must be set before this runs. Both
     * constructors guarantee that order.
     */
    private void createUI() {
        buttonNextTurn = new ButtonNextTurn(gameController, new CoreImageData("image/goText.png"),
                640, 670, 400, 100);
        objectFactory.create(buttonNextTurn, new CoreView(buttonNextTurn, 1));
        // 乗れる最大人数を表示する画像データ
        ArrayList<CoreImageData> examples = new ArrayList<>();
        // Five box images in index order 0 to 4. ExampleBox receives this list together with the
        // boat's getRideMaxMemberNum.
        examples.add(new CoreImageData("image/game/ui/textbox_s0.png"));
        examples.add(new CoreImageData("image/game/ui/textbox_s1.png"));
        examples.add(new CoreImageData("image/game/ui/textbox_s2.png"));
        examples.add(new CoreImageData("image/game/ui/textbox_s3.png"));
        examples.add(new CoreImageData("image/game/ui/textbox_s4.png"));

        ExampleBox exampleBox = new ExampleBox(examples,
                boat.getRideMaxMemberNum(),
                920, 644, 528, 96);
        objectFactory.create(exampleBox, new CoreView(exampleBox, 1));
        this.gameController.setExampleBox(exampleBox);

        // Each opposite icon owns two overlay models, from opposite_2 and opposite_3, on layer 2,
        // while the icon itself uses layer 1. The overlays sit 10 pixels toward the screen centre
        // from their icon: 150 against 140 on this side, 1130 against 1140 on the other.
        CoreModel numIconX2 = new CoreModel(new CoreImageData("image/game/ui/opposite_2.png"),
                150, 247, 112, 112);
        objectFactory.create(numIconX2, new CoreView(numIconX2, 2));

        CoreModel numIconX3 = new CoreModel(new CoreImageData("image/game/ui/opposite_3.png"),
                150, 247, 112, 112);
        objectFactory.create(numIconX3, new CoreView(numIconX3, 2));

        // The four icons on this side sit at x 140, one every 130 pixels from y 247 to 637, in the
        // order MINISTART, CABBAGE, CATTLE, WOLF. Their starting counts come from endIsland, and
        // each is registered with the start island's getNowTurn flag.
        OppositeIcon oppositeIcon = new OppositeIcon(CharaModel.TARGET_TYPE.MINISTART,
                new CoreModel[]{numIconX2, numIconX3},
                new CoreImageData("image/game/ui/opposite_blank_l.png"),
                new CoreImageData("image/game/ui/opposite_minami_l.png"),
                endIsland.getCharaNum(CharaModel.TARGET_TYPE.MINISTART),
                140, 247, 144, 112);
        objectFactory.create(oppositeIcon, new CoreView(oppositeIcon, 1));

        // 右の対岸
        gameController.addOppositeRightIcon(oppositeIcon, island.getNowTurn());
        CoreModel numIconX21 = new CoreModel(new CoreImageData("image/game/ui/opposite_2.png"),
                150, 377, 112, 112);
        objectFactory.create(numIconX21, new CoreView(numIconX21, 2));
        CoreModel numIconX31 = new CoreModel(new CoreImageData("image/game/ui/opposite_3.png"),
                150, 377, 112, 112);
        objectFactory.create(numIconX31, new CoreView(numIconX31, 2));

        OppositeIcon oppositeIcon1 = new OppositeIcon(CharaModel.TARGET_TYPE.CABBAGE,
                new CoreModel[]{numIconX21, numIconX31},
                new CoreImageData("image/game/ui/opposite_blank_l.png"),
                new CoreImageData("image/game/ui/opposite_apple_l.png"),
                endIsland.getCharaNum(CharaModel.TARGET_TYPE.CABBAGE),
                140, 377, 144, 112);
        objectFactory.create(oppositeIcon1, new CoreView(oppositeIcon1, 1));
        gameController.addOppositeRightIcon(oppositeIcon1, island.getNowTurn());

        CoreModel numIconX22 = new CoreModel(new CoreImageData("image/game/ui/opposite_2.png"),
                150, 507, 112, 112);
        objectFactory.create(numIconX22, new CoreView(numIconX22, 2));
        CoreModel numIconX32 = new CoreModel(new CoreImageData("image/game/ui/opposite_3.png"),
                150, 507, 112, 112);
        objectFactory.create(numIconX32, new CoreView(numIconX32, 2));

        OppositeIcon oppositeIcon2 = new OppositeIcon(CharaModel.TARGET_TYPE.CATTLE,
                new CoreModel[]{numIconX22, numIconX32},
                new CoreImageData("image/game/ui/opposite_blank_l.png"),
                new CoreImageData("image/game/ui/opposite_nanbou_l.png"),
                endIsland.getCharaNum(CharaModel.TARGET_TYPE.CATTLE),
                140, 507, 144, 112);
        objectFactory.create(oppositeIcon2, new CoreView(oppositeIcon2, 1));
        gameController.addOppositeRightIcon(oppositeIcon2, island.getNowTurn());

        CoreModel numIconX23 = new CoreModel(new CoreImageData("image/game/ui/opposite_2.png"),
                150, 637, 112, 112);
        objectFactory.create(numIconX23, new CoreView(numIconX23, 2));
        CoreModel numIconX33 = new CoreModel(new CoreImageData("image/game/ui/opposite_3.png"),
                150, 637, 112, 112);
        objectFactory.create(numIconX33, new CoreView(numIconX33, 2));

        OppositeIcon oppositeIcon3 = new OppositeIcon(CharaModel.TARGET_TYPE.WOLF,
                new CoreModel[]{numIconX23, numIconX33},
                new CoreImageData("image/game/ui/opposite_blank_l.png"),
                new CoreImageData("image/game/ui/opposite_snake_l.png"),
                endIsland.getCharaNum(CharaModel.TARGET_TYPE.WOLF),
                140, 637, 144, 112);
        objectFactory.create(oppositeIcon3, new CoreView(oppositeIcon3, 1));
        gameController.addOppositeRightIcon(oppositeIcon3, island.getNowTurn());

        // 左の対岸
        CoreModel numIconX24 = new CoreModel(new CoreImageData("image/game/ui/opposite_2.png"),
                1130, 247, 112, 112);
        objectFactory.create(numIconX24, new CoreView(numIconX24, 2));
        CoreModel numIconX34 = new CoreModel(new CoreImageData("image/game/ui/opposite_3.png"),
                1130, 247, 112, 112);
        objectFactory.create(numIconX34, new CoreView(numIconX34, 2));
        // The icons at x 1140 repeat the same types and rows with the _r images. They read their
        // counts from the start island and are registered with the negated turn flag, so the two
        // sides receive opposite flags.
        OppositeIcon oppositeIcon4 = new OppositeIcon(CharaModel.TARGET_TYPE.MINISTART,
                new CoreModel[]{numIconX24, numIconX34},
                new CoreImageData("image/game/ui/opposite_blank_r.png"),
                new CoreImageData("image/game/ui/opposite_minami_r.png"),
                island.getCharaNum(CharaModel.TARGET_TYPE.MINISTART),
                1140, 247, 144, 112);
        objectFactory.create(oppositeIcon4, new CoreView(oppositeIcon4, 1));

        gameController.addOppositeLeftIcon(oppositeIcon4, !island.getNowTurn());
        CoreModel numIconX25 = new CoreModel(new CoreImageData("image/game/ui/opposite_2.png"),
                1130, 377, 112, 112);
        objectFactory.create(numIconX25, new CoreView(numIconX25, 2));
        CoreModel numIconX35 = new CoreModel(new CoreImageData("image/game/ui/opposite_3.png"),
                1130, 377, 112, 112);
        objectFactory.create(numIconX35, new CoreView(numIconX35, 2));
        OppositeIcon oppositeIcon5 = new OppositeIcon(CharaModel.TARGET_TYPE.CABBAGE,
                new CoreModel[]{numIconX25, numIconX35},
                new CoreImageData("image/game/ui/opposite_blank_r.png"),
                new CoreImageData("image/game/ui/opposite_apple_r.png"),
                island.getCharaNum(CharaModel.TARGET_TYPE.CABBAGE),
                1140, 377, 144, 112);
        objectFactory.create(oppositeIcon5, new CoreView(oppositeIcon5, 1));

        gameController.addOppositeLeftIcon(oppositeIcon5, !island.getNowTurn());
        CoreModel numIconX26 = new CoreModel(new CoreImageData("image/game/ui/opposite_2.png"),
                1130, 507, 112, 112);
        objectFactory.create(numIconX26, new CoreView(numIconX26, 2));
        CoreModel numIconX36 = new CoreModel(new CoreImageData("image/game/ui/opposite_3.png"),
                1130, 507, 112, 112);
        objectFactory.create(numIconX36, new CoreView(numIconX36, 2));
        OppositeIcon oppositeIcon6 = new OppositeIcon(CharaModel.TARGET_TYPE.CATTLE,
                new CoreModel[]{numIconX26, numIconX36},
                new CoreImageData("image/game/ui/opposite_blank_r.png"),
                new CoreImageData("image/game/ui/opposite_nanbou_r.png"),
                island.getCharaNum(CharaModel.TARGET_TYPE.CATTLE),
                1140, 507, 144, 112);
        objectFactory.create(oppositeIcon6, new CoreView(oppositeIcon6, 1));

        gameController.addOppositeLeftIcon(oppositeIcon6, !island.getNowTurn());
        CoreModel numIconX27 = new CoreModel(new CoreImageData("image/game/ui/opposite_2.png"),
                1130, 637, 112, 112);
        objectFactory.create(numIconX27, new CoreView(numIconX27, 2));
        CoreModel numIconX37 = new CoreModel(new CoreImageData("image/game/ui/opposite_3.png"),
                1130, 637, 112, 112);
        objectFactory.create(numIconX37, new CoreView(numIconX37, 2));
        OppositeIcon oppositeIcon7 = new OppositeIcon(CharaModel.TARGET_TYPE.WOLF,
                new CoreModel[]{numIconX27, numIconX37},
                new CoreImageData("image/game/ui/opposite_blank_r.png"),
                new CoreImageData("image/game/ui/opposite_snake_r.png"),
                island.getCharaNum(CharaModel.TARGET_TYPE.WOLF),
                1140, 637, 144, 112);
        objectFactory.create(oppositeIcon7, new CoreView(oppositeIcon7, 1));
        gameController.addOppositeLeftIcon(oppositeIcon7, !island.getNowTurn());

        // 右の数字
        ArrayList<CoreModel> rightNumbers = new ArrayList<>();
        // Ten 48x64 cells from numbers.png. List index i takes column i % 3 and row i / 3, so
        // index 4 is (1, 1) and index 9 is (0, 3). All ten models sit at the same point, (176,
        // 118) for this list.
        rightNumbers.add(new CoreModel(new CoreImageData("image/game/ui/numbers.png", 0, 0, 48, 64),
                176, 118, 48, 64));
        rightNumbers.add(new CoreModel(new CoreImageData("image/game/ui/numbers.png", 1, 0, 48, 64),
                176, 118, 48, 64));
        rightNumbers.add(new CoreModel(new CoreImageData("image/game/ui/numbers.png", 2, 0, 48, 64),
                176, 118, 48, 64));

        rightNumbers.add(new CoreModel(new CoreImageData("image/game/ui/numbers.png", 0, 1, 48, 64),
                176, 118, 48, 64));
        rightNumbers.add(new CoreModel(new CoreImageData("image/game/ui/numbers.png", 1, 1, 48, 64),
                176, 118, 48, 64));
        rightNumbers.add(new CoreModel(new CoreImageData("image/game/ui/numbers.png", 2, 1, 48, 64),
                176, 118, 48, 64));

        rightNumbers.add(new CoreModel(new CoreImageData("image/game/ui/numbers.png", 0, 2, 48, 64),
                176, 118, 48, 64));
        rightNumbers.add(new CoreModel(new CoreImageData("image/game/ui/numbers.png", 1, 2, 48, 64),
                176, 118, 48, 64));
        rightNumbers.add(new CoreModel(new CoreImageData("image/game/ui/numbers.png", 2, 2, 48, 64),
                176, 118, 48, 64));

        rightNumbers.add(new CoreModel(new CoreImageData("image/game/ui/numbers.png", 0, 3, 48, 64),
                176, 118, 48, 64));

        // Every cell model is registered at layer 2, while the NumBox frame created below uses
        // layer 1.
        for (int i = 0; i < rightNumbers.size(); i++) {
            objectFactory.create(rightNumbers.get(i), new CoreView(rightNumbers.get(i), 2));
        }
        // 左の数字
        ArrayList<CoreModel> leftNumbers = new ArrayList<>();
        // The left list repeats the same ten cells at x 124, 52 pixels left of the right list.
        leftNumbers.add(new CoreModel(new CoreImageData("image/game/ui/numbers.png", 0, 0, 48, 64),
                124, 118, 48, 64));
        leftNumbers.add(new CoreModel(new CoreImageData("image/game/ui/numbers.png", 1, 0, 48, 64),
                124, 118, 48, 64));
        leftNumbers.add(new CoreModel(new CoreImageData("image/game/ui/numbers.png", 2, 0, 48, 64),
                124, 118, 48, 64));

        leftNumbers.add(new CoreModel(new CoreImageData("image/game/ui/numbers.png", 0, 1, 48, 64),
                124, 118, 48, 64));
        leftNumbers.add(new CoreModel(new CoreImageData("image/game/ui/numbers.png", 1, 1, 48, 64),
                124, 118, 48, 64));
        leftNumbers.add(new CoreModel(new CoreImageData("image/game/ui/numbers.png", 2, 1, 48, 64),
                124, 118, 48, 64));

        leftNumbers.add(new CoreModel(new CoreImageData("image/game/ui/numbers.png", 0, 2, 48, 64),
                124, 118, 48, 64));
        leftNumbers.add(new CoreModel(new CoreImageData("image/game/ui/numbers.png", 1, 2, 48, 64),
                124, 118, 48, 64));
        leftNumbers.add(new CoreModel(new CoreImageData("image/game/ui/numbers.png", 2, 2, 48, 64),
                124, 118, 48, 64));

        leftNumbers.add(new CoreModel(new CoreImageData("image/game/ui/numbers.png", 0, 3, 48, 64),
                124, 118, 48, 64));

        for (int i = 0; i < leftNumbers.size(); i++) {
            objectFactory.create(leftNumbers.get(i), new CoreView(leftNumbers.get(i), 2));
        }
        // The large box starts from boat.getMoveNum(), so the boat must already exist. In the
        // restoring constructor this is the saved boat's value.
        NumBox numBox = new NumBox(
                boat.getMoveNum(),
                leftNumbers,
                rightNumbers,
                new CoreImageData("image/game/ui/cross_numbox.png"),
                170, 96, 176, 128);
        objectFactory.create(numBox, new CoreView(numBox, 1));
        this.gameController.setNumBox(numBox);

        // ミニボックスに表示される数字
        rightNumbers = new ArrayList<>();
        // The mini box reuses the same 48x64 cells but draws them at 20x26, at x 1137 for this
        // list and x 1118 for the left one, 19 pixels apart.
        rightNumbers.add(new CoreModel(new CoreImageData("image/game/ui/numbers.png", 0, 0, 48, 64),
                1137, 234, 20, 26));
        rightNumbers.add(new CoreModel(new CoreImageData("image/game/ui/numbers.png", 1, 0, 48, 64),
                1137, 234, 20, 26));
        rightNumbers.add(new CoreModel(new CoreImageData("image/game/ui/numbers.png", 2, 0, 48, 64),
                1137, 234, 20, 26));

        rightNumbers.add(new CoreModel(new CoreImageData("image/game/ui/numbers.png", 0, 1, 48, 64),
                1137, 234, 20, 26));
        rightNumbers.add(new CoreModel(new CoreImageData("image/game/ui/numbers.png", 1, 1, 48, 64),
                1137, 234, 20, 26));
        rightNumbers.add(new CoreModel(new CoreImageData("image/game/ui/numbers.png", 2, 1, 48, 64),
                1137, 234, 20, 26));

        rightNumbers.add(new CoreModel(new CoreImageData("image/game/ui/numbers.png", 0, 2, 48, 64),
                1137, 234, 20, 26));
        rightNumbers.add(new CoreModel(new CoreImageData("image/game/ui/numbers.png", 1, 2, 48, 64),
                1137, 234, 20, 26));
        rightNumbers.add(new CoreModel(new CoreImageData("image/game/ui/numbers.png", 2, 2, 48, 64),
                1137, 234, 20, 26));

        rightNumbers.add(new CoreModel(new CoreImageData("image/game/ui/numbers.png", 0, 3, 48, 64),
                1137, 234, 20, 26));

        for (int i = 0; i < rightNumbers.size(); i++) {
            objectFactory.create(rightNumbers.get(i), new CoreView(rightNumbers.get(i), 2));
        }
        // ミニボックス左にある数字
        leftNumbers = new ArrayList<>();
        leftNumbers.add(new CoreModel(new CoreImageData("image/game/ui/numbers.png", 0, 0, 48, 64),
                1118, 234, 20, 26));
        leftNumbers.add(new CoreModel(new CoreImageData("image/game/ui/numbers.png", 1, 0, 48, 64),
                1118, 234, 20, 26));
        leftNumbers.add(new CoreModel(new CoreImageData("image/game/ui/numbers.png", 2, 0, 48, 64),
                1118, 234, 20, 26));

        leftNumbers.add(new CoreModel(new CoreImageData("image/game/ui/numbers.png", 0, 1, 48, 64),
                1118, 234, 20, 26));
        leftNumbers.add(new CoreModel(new CoreImageData("image/game/ui/numbers.png", 1, 1, 48, 64),
                1118, 234, 20, 26));
        leftNumbers.add(new CoreModel(new CoreImageData("image/game/ui/numbers.png", 2, 1, 48, 64),
                1118, 234, 20, 26));

        leftNumbers.add(new CoreModel(new CoreImageData("image/game/ui/numbers.png", 0, 2, 48, 64),
                1118, 234, 20, 26));
        leftNumbers.add(new CoreModel(new CoreImageData("image/game/ui/numbers.png", 1, 2, 48, 64),
                1118, 234, 20, 26));
        leftNumbers.add(new CoreModel(new CoreImageData("image/game/ui/numbers.png", 2, 2, 48, 64),
                1118, 234, 20, 26));

        leftNumbers.add(new CoreModel(new CoreImageData("image/game/ui/numbers.png", 0, 3, 48, 64),
                1118, 234, 20, 26));

        for (int i = 0; i < leftNumbers.size(); i++) {
            objectFactory.create(leftNumbers.get(i), new CoreView(leftNumbers.get(i), 2));
        }
        // The mini box starts at 0 rather than at the move count, and it is created hidden.
        NumBox numBox2 = new NumBox(
                0,
                leftNumbers,
                rightNumbers,
                new CoreImageData("image/game/ui/cross_minbox.png"),
                1110, 220, 176, 80);
        numBox2.setShowView(false);
        objectFactory.create(numBox2, new CoreView(numBox2, 1));
        gameController.setNumboxS(numBox2);

        // Four 128x176 selection markers are parked at (-100, -100), and each one is handed to the
        // controller.
        for (int i = 0; i < 4; i++) {
            CoreModel icon = new CoreModel(
                    new CoreImageData("image/game/ui/select.png"),
                    -100, -100, 128, 176);
            objectFactory.create(icon, new CoreView(icon, 2));
            gameController.addSelectIcons(icon);
        }

        // 船を渡らせるボタン
        CrossButton crossButton = new CrossButton(
                new CoreImageData("image/game/ui/cross_off.png"),
                new CoreImageData("image/game/ui/cross_on.png"),
                gameController,
                -100, -100, 272, 130);
        // The cross button also starts at (-100, -100), with the boat's 272x130 size. It receives
        // the off image first and the on image second, and uses layer 5.
        objectFactory.create(crossButton, new CoreView(crossButton, 5));
        this.gameController.addCrossButton(crossButton);

        // The replay and back-to-title buttons share y 623 and layer 11, and both start hidden.
        OnemorePlayButton onemorePlayButton = new OnemorePlayButton(
                gameController,
                new CoreImageData("image/game/ui/onemoreplay.png"),
                641, 623, 352, 96);
        onemorePlayButton.setShowView(false);
        objectFactory.create(onemorePlayButton, new CoreView(onemorePlayButton, 11));
        gameController.setOnemorePlayButton(onemorePlayButton);

        BackToTitleButton backToTitleButton = new BackToTitleButton(
                gameController,
                new CoreImageData("image/game/ui/backtotitle.png"),
                1025, 623, 352, 96);
        backToTitleButton.setShowView(false);
        objectFactory.create(backToTitleButton, new CoreView(backToTitleButton, 11));
        gameController.setBackToTitleButton(backToTitleButton);

        // The clear and perfect logos share the position (925, 366) and layer 5, and both start
        // hidden. They differ only in image and size.
        CoreModel clearLogo = new CoreModel(
                new CoreImageData("image/game/ui/clear.png"),
                925, 366, 414, 124);
        clearLogo.setShowView(false);
        objectFactory.create(clearLogo, new CoreView(clearLogo, 5));

        gameController.setClearLogo(clearLogo);
        CoreModel perfectLogo = new CoreModel(
                new CoreImageData("image/game/ui/perfect.png"),
                925, 366, 558, 118);
        perfectLogo.setShowView(false);
        objectFactory.create(perfectLogo, new CoreView(perfectLogo, 5));
        gameController.setPerfectLogo(perfectLogo);
    }
}
