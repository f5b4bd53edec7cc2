/*
 * User-mode title screen that builds a TitleController through TitleUserBuilder after the screen
 * loads and drives it each frame. The controller either picks a difficulty and calls
 * loadGameScreen, or calls loadHowToPlay to open the instructions. loadGameScreen starts
 * MainActivity with a fixed setup and the AI turned off. Touches on this screen are only logged.
 */
package sample.game.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import java.util.ArrayList;

import library.core.debug.CoreLog;
import library.core.mainAI.CoreActivity;
import library.core.mainAI.RiverCrossingAI;
import library.core.music.CoreSeData;

import sample.game.builder.TitleUserBuilder;
import sample.game.controller.TitleController;

public class UserGameTitle extends CoreActivity{
    private TitleUserBuilder builder;
    private TitleController controller;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CoreLog.debug("create Title");
        screen.setScreenSize(1280, 720);
        builder = new TitleUserBuilder(objectFactory);

    }

    @Override
    protected void update(float deltaTime) {
        if (controller != null)controller.update(deltaTime);
    }

    @Override
    protected void touch(MotionEvent event) {
        // Logs the converted position of each finger-down touch. Other actions are ignored, and
        // nothing is forwarded to the controller.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            CoreLog.debug(screen.castX(event.getX()) + "/" + screen.castY(event.getY()));
        }
    }

    @Override
    protected void screenLoadEnd() {
        controller = builder.build(this);
    }

    @Override
    protected void loadSe() {
        ArrayList<CoreSeData> ses = new ArrayList<CoreSeData>();
        ses.add(new CoreSeData("se/next.ogg",1,1,1,0,false,1));
        ses.add(new CoreSeData("se/select.ogg",2,1,1,2,false,1));
        RiverCrossingAI.getSePlayer().load(ses);
    }

    /**
     * Every matched level sends one minister, one wolf, "short" 7 and isUseAi false. The levels
     * differ only in cabbage, cattle and boat: normal gives cabbage 1, cattle 3, boat 3, while
     * hard gives cabbage 3, cattle 2, boat 3.
     */
    public void loadGameScreen(TitleController.Level level) {
        Intent intent = new Intent(this, MainActivity.class);
        // A level with no case here sends an intent without extras. MainActivity then falls back
        // to its defaults: one of each piece, boat 2, "short" 1 and the AI on.
        switch (level) {
            case easy:
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("minister", 1);
                intent.putExtra("wolf", 1);
                intent.putExtra("cabbage", 1);
                intent.putExtra("cattle", 1);
                intent.putExtra("boat", 2);
                intent.putExtra("short",7);
                intent.putExtra("isUseAi",false);
                intent.putExtra("isNormalGameMode",true);
                break;
            case normal:
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("minister", 1);
                intent.putExtra("wolf", 1);
                intent.putExtra("cabbage", 1);
                intent.putExtra("cattle", 3);
                intent.putExtra("boat", 3);
                intent.putExtra("short",7);
                intent.putExtra("isUseAi",false);
                intent.putExtra("isNormalGameMode",true);
                break;
            case hard:
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("minister", 1);
                intent.putExtra("wolf", 1);
                intent.putExtra("cabbage", 3);
                intent.putExtra("cattle", 2);
                intent.putExtra("boat", 3);
                intent.putExtra("short", 7);
                intent.putExtra("isUseAi",false);
                intent.putExtra("isNormalGameMode",true);
                break;
        }


        // Here startActivity runs before changeActivity, the reverse of the order used in the
        // other screens.
        this.startActivity(intent);
        RiverCrossingAI.changeActivity();
    }

    public void loadHowToPlay(){
        // Started without CLEAR_TOP, unlike the game launches.
        Intent howToPlay = new Intent(this,HowToPlay.class);
        this.startActivity(howToPlay);
        RiverCrossingAI.changeActivity();
    }
}
