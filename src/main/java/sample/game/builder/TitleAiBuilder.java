/*
 * Assembles the title screen for the AI game mode: a logo, two copies of the background, a fade
 * mask, a start button, a panel image and fifteen number buttons, all registered with the object
 * factory. The five counts passed to build decide which number button in each group starts
 * selected. The controller receives the background pair, the mask, the start button and the list
 * of number buttons through setters. After that, checkInitProduction runs and the controller is
 * returned.
 */
package sample.game.builder;

import java.util.ArrayList;

import library.core.model.CoreModel;
import library.core.object.CoreObjectFactory;
import library.core.system.CoreImageData;
import library.core.view.CoreView;

import sample.game.controller.TitleAiController;
import sample.game.main.AiGameTitle;
import sample.game.model.titleAi.NumberButton;
import sample.game.model.titleAi.TitleAiNextButton;

public class TitleAiBuilder {
    /**
     * Factory used for every create call in build; it is supplied once by the constructor.
     */
    private CoreObjectFactory objectFactory;

    public TitleAiBuilder(CoreObjectFactory objectFactory){

        this.objectFactory = objectFactory;
    }

    /**
     * Each count is compared with fixed values: boatNum with 2, 3 and 4, and the other four counts
     * with 1, 2 and 3. A count outside those values leaves every button of its group unselected at
     * start, because each button's first argument is only an equality test.
     */
    public TitleAiController build(AiGameTitle parent, int boatNum, int ministerNum, int wolfNum, int cabbageNum, int cattleNum){
        // コントローラ
        TitleAiController controller = new TitleAiController(parent);

        // タイトルロゴ
        CoreModel logo = new CoreModel(new CoreImageData("image/title/titlelogo.png"), 640, 96, 1024, 144);
        // The logo, titleExample and buttonBack are only registered with the factory; the
        // controller never receives a reference to them.
        objectFactory.create(logo, new CoreView(logo,2));

        // 背景
        CoreModel back = new CoreModel(new CoreImageData("image/back/title.png"), 640, 369, 1280, 720);
        objectFactory.create(back, new CoreView(back,0));
        // The controller gets this copy as the first background and back1 below as the second.
        controller.setBackScreen(back);

        // フェード用マスク
        CoreModel fadeMask = new CoreModel(new CoreImageData("image/game/screen/fadeMask.png"), 640, 360, 1280, 720);
        fadeMask.setShowView(false);
        fadeMask.setAlpha(0);
        objectFactory.create(fadeMask, new CoreView(fadeMask, 20));
        controller.setFadeMask(fadeMask);

        // スクロール用

        CoreModel back1 = new CoreModel(new CoreImageData("image/back/title.png"), -640, 369, 1280, 720);
        // back1 sits at x -640, exactly one width of 1280 to the left of back at 640, so the two
        // copies of the same image lie side by side for scrolling.
        objectFactory.create(back1, new CoreView(back1,0));
        controller.setBackScreen2(back1);

        // 「例題」画像
        CoreModel titleExample = new CoreModel(new CoreImageData("image/title/ai/ui/titleExample.png"), 350, 645, 528, 96);
        objectFactory.create(titleExample, new CoreView(titleExample,2));

        // 「ゲームスタート」ボタン
        TitleAiNextButton button = new TitleAiNextButton(controller, new CoreImageData("image/title/ai/ui/ai_start.png"),920,645,532,156);
        // The start button holds the controller, and the controller in turn receives the button
        // through setNextButton.
        objectFactory.create(button, new CoreView(button,2));
        controller.setNextButton(button);

        CoreModel buttonBack = new CoreModel(new CoreImageData("image/title/ai/ui/ai_title.png"), 640, 370, 1024, 416);
        objectFactory.create(buttonBack, new CoreView(buttonBack,1));

        // The list follows the creation order below: boat, minister, cabbage, cattle, wolf, three
        // buttons each. This is not the parameter order of build, so a position in the list
        // follows the groups as written here.
        ArrayList<NumberButton> numberButtons = new ArrayList<NumberButton>();
        // 2パターン
        CoreImageData off= new CoreImageData("image/title/ai/ui/ai_boat2_off.png");
        CoreImageData on = new CoreImageData("image/title/ai/ui/ai_boat2_on.png");
        // Example: with boatNum 3 this first argument is false, the next button's is true and the
        // third's is false, so only the 3 button of the boat group starts selected.
        NumberButton numbutton = new NumberButton(2 == boatNum,controller,NumberButton.TitleAiButtonType.boat,2,on,off,190,262,96,96);
        // Number buttons use view number 4, above the panel's 1 and the start button's 2 but below
        // the fade mask's 20.
        objectFactory.create(numbutton, new CoreView(numbutton,4));
        numberButtons.add(numbutton);

        // 3パターン
        off= new CoreImageData("image/title/ai/ui/ai_boat3_off.png");
        on = new CoreImageData("image/title/ai/ui/ai_boat3_on.png");
        NumberButton numbutton1 = new NumberButton(3 == boatNum,controller,NumberButton.TitleAiButtonType.boat,3,on,off,190,384,96,96);
        objectFactory.create(numbutton1, new CoreView(numbutton1,4));
        numberButtons.add(numbutton1);

        // 4パターン
        off= new CoreImageData("image/title/ai/ui/ai_boat4_off.png");
        on = new CoreImageData("image/title/ai/ui/ai_boat4_on.png");
        NumberButton numbutton2 = new NumberButton(4 == boatNum,controller,NumberButton.TitleAiButtonType.boat,4,on,off,190,517,96,96);
        objectFactory.create(numbutton2, new CoreView(numbutton2,4));
        numberButtons.add(numbutton2);

        // 1パターン
        off= new CoreImageData("image/title/ai/ui/ai_minami1_off.png");
        on = new CoreImageData("image/title/ai/ui/ai_minami1_on.png");
        // The minister group moves to the next column, at x 416. Each group shares one x value,
        // and its three values use rows 262, 384 and 517, top to bottom.
        NumberButton numbutton3 = new NumberButton(1 == ministerNum,controller,NumberButton.TitleAiButtonType.minister,1,on,off,416,262,96,96);
        objectFactory.create(numbutton3, new CoreView(numbutton3,4));
        numberButtons.add(numbutton3);

        // 2パターン
        off= new CoreImageData("image/title/ai/ui/ai_minami2_off.png");
        on = new CoreImageData("image/title/ai/ui/ai_minami2_on.png");
        NumberButton numbutton4 = new NumberButton(2 == ministerNum,controller,NumberButton.TitleAiButtonType.minister,2,on,off,416,384,96,96);
        objectFactory.create(numbutton4, new CoreView(numbutton4,4));
        numberButtons.add(numbutton4);

        // 3パターン
        off= new CoreImageData("image/title/ai/ui/ai_minami3_off.png");
        on = new CoreImageData("image/title/ai/ui/ai_minami3_on.png");
        NumberButton numbutton5 = new NumberButton(3 == ministerNum,controller,NumberButton.TitleAiButtonType.minister,3,on,off,416,517,96,96);
        objectFactory.create(numbutton5, new CoreView(numbutton5,4));
        numberButtons.add(numbutton5);

        // 1パターン
        off= new CoreImageData("image/title/ai/ui/ai_apple1_off.png");
        on = new CoreImageData("image/title/ai/ui/ai_apple1_on.png");
        // The cabbage group forms the centre column at x 640, the same x as the panel behind the
        // buttons.
        NumberButton numbutton6 = new NumberButton(1 == cabbageNum,controller,NumberButton.TitleAiButtonType.cabbage,1,on,off,640,262,96,96);
        objectFactory.create(numbutton6, new CoreView(numbutton6,4));
        numberButtons.add(numbutton6);

        // 2パターン
        off= new CoreImageData("image/title/ai/ui/ai_apple2_off.png");
        on = new CoreImageData("image/title/ai/ui/ai_apple2_on.png");
        NumberButton numbutton7 = new NumberButton(2 == cabbageNum,controller,NumberButton.TitleAiButtonType.cabbage,2,on,off,640,384,96,96);
        objectFactory.create(numbutton7, new CoreView(numbutton7,4));
        numberButtons.add(numbutton7);

        // 3パターン
        off= new CoreImageData("image/title/ai/ui/ai_apple3_off.png");
        on = new CoreImageData("image/title/ai/ui/ai_apple3_on.png");
        NumberButton numbutton8 = new NumberButton(3 == cabbageNum,controller,NumberButton.TitleAiButtonType.cabbage,3,on,off,640,517,96,96);
        objectFactory.create(numbutton8, new CoreView(numbutton8,4));
        numberButtons.add(numbutton8);

        // 1パターン
        off= new CoreImageData("image/title/ai/ui/ai_nanbou1_off.png");
        on = new CoreImageData("image/title/ai/ui/ai_nanbou1_on.png");
        // The cattle group takes the fourth column, at x 865.
        NumberButton numbutton9 = new NumberButton(1 == cattleNum,controller,NumberButton.TitleAiButtonType.cattle,1,on,off,865,262,96,96);
        objectFactory.create(numbutton9, new CoreView(numbutton9,4));
        numberButtons.add(numbutton9);

        // 2パターン
        off= new CoreImageData("image/title/ai/ui/ai_nanbou2_off.png");
        on = new CoreImageData("image/title/ai/ui/ai_nanbou2_on.png");
        NumberButton numbutton10 = new NumberButton(2 == cattleNum,controller,NumberButton.TitleAiButtonType.cattle,2,on,off,865,384,96,96);
        objectFactory.create(numbutton10, new CoreView(numbutton10,4));
        numberButtons.add(numbutton10);

        // 3パターン
        off= new CoreImageData("image/title/ai/ui/ai_nanbou3_off.png");
        on = new CoreImageData("image/title/ai/ui/ai_nanbou3_on.png");
        NumberButton numbutton11 = new NumberButton(3 == cattleNum,controller,NumberButton.TitleAiButtonType.cattle,3,on,off,865,517,96,96);
        objectFactory.create(numbutton11, new CoreView(numbutton11,4));
        numberButtons.add(numbutton11);

        // 1パターン
        off= new CoreImageData("image/title/ai/ui/ai_snake1_off.png");
        on = new CoreImageData("image/title/ai/ui/ai_snake1_on.png");
        // The wolf buttons are created last, at x 1088, so they take the last three positions of
        // numberButtons even though wolfNum is the third count parameter.
        NumberButton numbutton12 = new NumberButton(1 == wolfNum,controller,NumberButton.TitleAiButtonType.wolf,1,on,off,1088,262,96,96);
        objectFactory.create(numbutton12, new CoreView(numbutton12,4));
        numberButtons.add(numbutton12);

        // 2パターン
        off= new CoreImageData("image/title/ai/ui/ai_snake2_off.png");
        on = new CoreImageData("image/title/ai/ui/ai_snake2_on.png");
        NumberButton numbutton13 = new NumberButton(2 == wolfNum,controller,NumberButton.TitleAiButtonType.wolf,2,on,off,1088,384,96,96);
        objectFactory.create(numbutton13, new CoreView(numbutton13,4));
        numberButtons.add(numbutton13);

        // 3パターン
        off= new CoreImageData("image/title/ai/ui/ai_snake3_off.png");
        on = new CoreImageData("image/title/ai/ui/ai_snake3_on.png");
        NumberButton numbutton14 = new NumberButton(3 == wolfNum,controller,NumberButton.TitleAiButtonType.wolf,3,on,off,1088,517,96,96);
        objectFactory.create(numbutton14, new CoreView(numbutton14,4));
        numberButtons.add(numbutton14);

        // The full list of fifteen is handed over once, after every button has been created.
        controller.setNumberButtons(numberButtons);
        // Runs only after all setters, so each part is assigned by then.
        controller.checkInitProduction();

        return controller;
    }
}
