/*
 * Assembles the title screen for the user game mode. It builds a scrolling background pair, the
 * logo, sound and how-to-play buttons, three level buttons, a character animation model above each
 * level button, and a fade mask. Each model is registered with the object factory and passed to
 * the controller through its setter. checkInitProduction runs last, and the controller is
 * returned.
 */
package sample.game.builder;

import java.util.ArrayList;

import library.core.model.CoreAnimation;
import library.core.model.CoreModel;
import library.core.object.CoreObjectFactory;
import library.core.system.CoreImageData;
import library.core.view.CoreView;

import sample.game.controller.TitleController;
import sample.game.main.UserGameTitle;
import sample.game.model.title.HowToPlayButton;
import sample.game.model.title.LevelButton;
import sample.game.model.title.SoundButton;
import sample.game.model.title.TitleAnimationModel;

public class TitleUserBuilder {
    private CoreObjectFactory objectFactory;
    /**
     * Created once in the constructor; each build call appends its three level buttons to this
     * same list and then hands the list to that call's controller.
     */
    private ArrayList<LevelButton> levelButtons;

    public TitleUserBuilder(CoreObjectFactory coreObjectFactory){

        this.objectFactory = coreObjectFactory;
        levelButtons = new ArrayList<LevelButton>();
    }

    public TitleController build(UserGameTitle parent){
        // コントローラ
        TitleController controller = new TitleController(parent);

        // 背景
        CoreModel back = new CoreModel(new CoreImageData("image/back/title.png"), 640, 369, 1280, 720);
        objectFactory.create(back, new CoreView(back,0));
        controller.setBackScreen(back);

        // スクロール用
        CoreModel back1 = new CoreModel(new CoreImageData("image/back/title.png"), -640, 369, 1280, 720);
        // At x -640, one width of 1280 left of back at 640, so the two copies of the same image
        // sit side by side for scrolling.
        objectFactory.create(back1, new CoreView(back1,0));
        controller.setBackScreen2(back1);

        // タイトルロゴ
        CoreModel logo = new CoreModel(new CoreImageData("image/title/titlelogo.png"), 640, 96, 1024, 144);
        objectFactory.create(logo, new CoreView(logo,0));
        controller.setLogo(logo);

        // サウンドボタン
        ArrayList<CoreImageData> soundImages = new ArrayList<CoreImageData>();
        // Two images, mute_on first and mute_off second; their list order is the order SoundButton
        // receives them.
        soundImages.add(new CoreImageData("image/title/user/ui/mute_on.png"));
        soundImages.add(new CoreImageData("image/title/user/ui/mute_off.png"));
        SoundButton soundButton = new SoundButton(soundImages, 1153, 230, 96, 96);
        objectFactory.create(soundButton, new CoreView(soundButton, 1));
        controller.setSoundButton(soundButton);

        // 遊び方ボタン
        HowToPlayButton howToPlayButton = new HowToPlayButton(controller, new CoreImageData("image/title/user/ui/howtoplay.png"),1006,230,96,96);
        objectFactory.create(howToPlayButton, new CoreView(howToPlayButton,1));
        controller.setHowToPlayButton(howToPlayButton);

        // 難易度ボタン
        LevelButton button = new LevelButton(TitleController.Level.easy,controller,new CoreImageData("image/title/user/ui/easy.png"),250,630,352,96);
        // The three level buttons sit at x 250, 640 and 1030, and the character models below use
        // the same three x values at y 384. The list order easy, normal, hard is the order the
        // controller receives.
        levelButtons.add(button);
        objectFactory.create(button, new CoreView(button,1));
        LevelButton button1 = new LevelButton(TitleController.Level.normal,controller,new CoreImageData("image/title/user/ui/normal.png"),640,630,352,96);
        levelButtons.add(button1);
        objectFactory.create(button1, new CoreView(button1,1));
        LevelButton button2 = new LevelButton(TitleController.Level.hard,controller,new CoreImageData("image/title/user/ui/hard.png"),1030,630,352,96);
        levelButtons.add(button2);
        objectFactory.create(button2, new CoreView(button2,1));
        controller.setLevelButtons(levelButtons);

        // easyのアニメーションデータ（ミナミ）
        ArrayList<CoreImageData> animDatas = new ArrayList<CoreImageData>();
        // Three 324 by 324 frames from one sheet, differing only in the second argument, 0, 1 and
        // 2.
        animDatas.add(new CoreImageData("image/title/user/anim/minamiTitle.png",0,0,324,324));
        animDatas.add(new CoreImageData("image/title/user/anim/minamiTitle.png",1,0,324,324));
        animDatas.add(new CoreImageData("image/title/user/anim/minamiTitle.png",2,0,324,324));
        ArrayList<Integer> animIndexs = new ArrayList<Integer>();
        // These values index into animDatas, so each must stay below its size of three; the loop
        // plays frames 1, 0, 1, 2 in that order.
        animIndexs.add(1);
        animIndexs.add(0);
        animIndexs.add(1);
        animIndexs.add(2);
        // アニメーション
        ArrayList<CoreAnimation> anims = new ArrayList<CoreAnimation>();
        // Loop entries pass 0.3f and true, and End entries pass 1.0f and false; each name joins
        // the level with Loop or End.
        anims.add(new CoreAnimation("easyLoop",animDatas, animIndexs,0.3f,true));
        // A new list is made instead of clearing the old one, because the old list object was just
        // passed to the easyLoop CoreAnimation and clear() would empty that same object.
        animDatas = new ArrayList<CoreImageData>();
        animDatas.add(new CoreImageData("image/title/user/minami_title4.png"));
        animIndexs = new ArrayList<Integer>();
        animIndexs.add(0);
        anims.add(new CoreAnimation("easyEnd",animDatas, animIndexs,1.0f,false));

        // The model has the same 324 by 324 size as its frames, and its x of 250 matches the easy
        // button.
        TitleAnimationModel animationModel = new TitleAnimationModel(anims, 0, 250, 384, 324, 324);
        objectFactory.create(animationModel, new CoreView(animationModel, 1));
        controller.setEasyCharaAnim(animationModel);


        // normalのアニメーションデータ（ナンボウ）
        animDatas = new ArrayList<CoreImageData>();
        animDatas.add(new CoreImageData("image/title/user/anim/nanbouTitle.png",0,0,324,324));
        animDatas.add(new CoreImageData("image/title/user/anim/nanbouTitle.png",1,0,324,324));
        animDatas.add(new CoreImageData("image/title/user/anim/nanbouTitle.png",2,0,324,324));
        animIndexs = new ArrayList<Integer>();
        animIndexs.add(1);
        animIndexs.add(0);
        animIndexs.add(1);
        animIndexs.add(2);
        // アニメーション
        anims = new ArrayList<CoreAnimation>();
        anims.add(new CoreAnimation("normalLoop",animDatas, animIndexs,0.3f,true));
        animDatas = new ArrayList<CoreImageData>();
        animDatas.add(new CoreImageData("image/title/user/nanbou_title4.png"));
        animIndexs = new ArrayList<Integer>();
        animIndexs.add(0);
        anims.add(new CoreAnimation("normalEnd",animDatas, animIndexs,1.0f,false));

        // The normal character is built the same way, at x 640 to match the normal button.
        animationModel = new TitleAnimationModel(anims, 0, 640, 384, 324, 324);
        objectFactory.create(animationModel, new CoreView(animationModel, 1));
        controller.setNormalCharaAnim(animationModel);

        // hardのアニメーションデータ（スネイク）
        animDatas = new ArrayList<CoreImageData>();
        // The hard loop uses only two frames and the sequence 0, 1, so its indexes stay below two.
        animDatas.add(new CoreImageData("image/title/user/anim/snakeTitle.png",0,0,324,324));
        animDatas.add(new CoreImageData("image/title/user/anim/snakeTitle.png",1,0,324,324));
        animIndexs = new ArrayList<Integer>();
        animIndexs.add(0);
        animIndexs.add(1);
        // アニメーション
        anims = new ArrayList<CoreAnimation>();
        anims.add(new CoreAnimation("hardLoop",animDatas, animIndexs,0.3f,true));
        animDatas = new ArrayList<CoreImageData>();
        animDatas.add(new CoreImageData("image/title/user/snake_title3.png"));
        animIndexs = new ArrayList<Integer>();
        animIndexs.add(0);
        anims.add(new CoreAnimation("hardEnd",animDatas, animIndexs,1.0f,false));

        animationModel = new TitleAnimationModel(anims, 0, 1030, 384, 324, 324);
        objectFactory.create(animationModel, new CoreView(animationModel, 1));
        controller.setHardCharaAnim(animationModel);

        // フェード用マスク
        CoreModel fadeMask = new CoreModel(new CoreImageData("image/game/screen/fadeMask.png"), 640, 360, 1280, 720);
        fadeMask.setShowView(false);
        fadeMask.setAlpha(0);
        // The highest view number in this builder is 20; as in the other builders, the mask is
        // hidden and transparent at start.
        objectFactory.create(fadeMask, new CoreView(fadeMask, 20));
        controller.setFadeMask(fadeMask);

        // Runs after every setter, so the controller holds all its parts by then.
        controller.checkInitProduction();

        return controller;
    }
}
