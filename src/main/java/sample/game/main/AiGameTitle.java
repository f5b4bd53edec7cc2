/*
 * Title screen for the AI mode. It reads the piece counts and boat size from its launching intent
 * and gives them to a TitleAiBuilder once the screen has loaded. It then forwards each frame to
 * the controller that builder returns. That controller later calls startGame, which launches
 * MainActivity with the chosen sizes and the AI turned on.
 */
package sample.game.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import java.util.ArrayList;

import library.core.mainAI.CoreActivity;
import library.core.mainAI.RiverCrossingAI;
import library.core.music.CoreSeData;

import sample.game.builder.TitleAiBuilder;
import sample.game.controller.TitleAiController;

public class AiGameTitle  extends CoreActivity{
    //インテントから受け継ぐ変数
    private int ministerNum;
    private int wolfNum;
    private int cabbageNum;
    private int cattleNum;
    private int boatSize;

    ArrayList<CoreSeData> ses;

    private TitleAiBuilder builder;

    private TitleAiController controller;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //--------------------インテントからデータを取り出す-----------------------------------------
        screen.setScreenSize(1280, 720);
        // Each count falls back to 1 and the boat size to 2 when the intent lacks that extra, so a
        // bare launch still shows a one-of-each, two-seat setup.
        Intent intent = this.getIntent();
        ministerNum = intent.getIntExtra("minister", 1);
        wolfNum = intent.getIntExtra("wolf", 1);
        cabbageNum = intent.getIntExtra("cabbage", 1);
        cattleNum = intent.getIntExtra("cattle", 1);
        boatSize = intent.getIntExtra("boat", 2);

        builder = new TitleAiBuilder(objectFactory);
    }

    @Override
    protected void update(float deltaTime) {
        // The controller is null until screenLoadEnd builds it, so frames arriving earlier are
        // skipped.
        if (controller != null)controller.update(deltaTime);
    }

    @Override
    protected void touch(MotionEvent event) {

    }

    @Override
    protected void screenLoadEnd() {
        controller = builder.build(this,boatSize,ministerNum,wolfNum,cabbageNum,cattleNum);
    }

    /**
     * Parameters arrive boat first but are stored under the same keys MainActivity reads. Here
     * "short" is always 0 and "isUseAi" always true.
     */
    public void startGame(int bSize,int mSize,int wSize,int cabSize,int catSize) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("minister", mSize);
        intent.putExtra("wolf", wSize);
        intent.putExtra("cabbage", cabSize);
        intent.putExtra("cattle", catSize);
        intent.putExtra("boat", bSize);
        intent.putExtra("isUseAi", true);
        intent.putExtra("short", 0);
        intent.putExtra("isNormalGameMode", true);
        RiverCrossingAI.changeActivity();
        startActivity(intent);
    }

    @Override
    protected void loadSe() {
        ses = new ArrayList<>();
        // Loads the same two sound entries, with the same arguments, as UserGameTitle does.
        ses.add(new CoreSeData("se/next.ogg",1,1,1,0,false,1));
        ses.add(new CoreSeData("se/select.ogg",2,1,1,2,false,1));
        RiverCrossingAI.getSePlayer().load(ses);
    }
}
