/*
 * Assembles the how-to-play scene. It creates a controller and builds four parts: the page image
 * model, the pop-up text model, a small next icon and a fade mask. Each part is registered with
 * the object factory under a CoreView and then passed to the controller through its setter.
 * checkInitProduction runs only after every setter, and the filled controller is returned to the
 * caller.
 */
package sample.game.builder;

import java.util.ArrayList;

import library.core.model.CoreModel;
import library.core.object.CoreObjectFactory;
import library.core.system.CoreImageData;
import library.core.view.CoreView;

import sample.game.controller.HowToPlayController;
import sample.game.main.HowToPlay;
import sample.game.model.hotToPlay.HowToPlayScreen;
import sample.game.model.hotToPlay.HowToPlayText;

public class HowToPlayBuilder {
    /**
     * Factory that every model built here is registered with; it is set once by the constructor
     * and used by each create call in build.
     */
    private CoreObjectFactory objectFactory;

    public HowToPlayBuilder(CoreObjectFactory coreObjectFactory){
        this.objectFactory = coreObjectFactory;
    }

    public HowToPlayController build(HowToPlay parent){
        // コントローラ
        HowToPlayController controller = new HowToPlayController(parent);

        // 画面のイメージ
        ArrayList<CoreImageData> screens = new ArrayList<CoreImageData>();
        // Seven page images; their order in the list is the order HowToPlayScreen receives them,
        // first page first.
        screens.add(new CoreImageData("image/back/howtoplay1.png"));
        screens.add(new CoreImageData("image/back/howtoplay2.png"));
        screens.add(new CoreImageData("image/back/howtoplay3.png"));
        screens.add(new CoreImageData("image/back/howtoplay4.png"));
        screens.add(new CoreImageData("image/back/howtoplay5.png"));
        screens.add(new CoreImageData("image/back/howtoplay6.png"));
        screens.add(new CoreImageData("image/back/howtoplay7.png"));

        // 画像
        HowToPlayScreen s = new HowToPlayScreen(screens, 640, 360, 1280, 720);
        // The values 640 and 360 are half of 1280 and 720, the same numbers the full-size fade
        // mask uses below; view number 0 is the lowest used in this builder.
        objectFactory.create(s, new CoreView(s,0));
        controller.setScreen(s);

        // ポップアップテキスト画像
        ArrayList<CoreImageData> texts = new ArrayList<CoreImageData>();
        // Eight text-box images, one more than the seven page images; their list order is the
        // order HowToPlayText receives them.
        texts.add(new CoreImageData("image/howToPlay/textbox_l_1.png"));
        texts.add(new CoreImageData("image/howToPlay/textbox_l_2.png"));
        texts.add(new CoreImageData("image/howToPlay/textbox_l_3.png"));
        texts.add(new CoreImageData("image/howToPlay/textbox_l_4.png"));
        texts.add(new CoreImageData("image/howToPlay/textbox_l_5.png"));
        texts.add(new CoreImageData("image/howToPlay/textbox_l_6.png"));
        texts.add(new CoreImageData("image/howToPlay/textbox_l_7.png"));
        texts.add(new CoreImageData("image/howToPlay/textbox_l_8.png"));

        // The text model is given the controller, and the controller gets the text through
        // setText, so each holds the other.
        HowToPlayText text = new HowToPlayText(controller, texts, 640, 610, 1088, 128);
        objectFactory.create(text, new CoreView(text,1));
        controller.setText(text);

        // 次へアイコン
        CoreModel nextIcon = new CoreModel(new CoreImageData("image/howToPlay/textbox_click.png"), 999, 638, 16, 16);
        objectFactory.create(nextIcon, new CoreView(nextIcon,3));
        controller.setNextIcon(nextIcon);

        // フェード用マスク
        CoreModel fadeMask = new CoreModel(new CoreImageData("image/game/screen/fadeMask.png"), 640, 360, 1280, 720);
        // The mask starts hidden and fully transparent before it is registered; its view number 20
        // is the highest in this builder, and it has the same size as the page image.
        fadeMask.setShowView(false);
        fadeMask.setAlpha(0);
        objectFactory.create(fadeMask, new CoreView(fadeMask,20));
        controller.setFadeMask(fadeMask);

        // Called last, after every setter, so each part is already assigned by the time it runs.
        controller.checkInitProduction();

        return controller;
    }
}
