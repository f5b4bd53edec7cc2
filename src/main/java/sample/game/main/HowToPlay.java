/*
 * Instructions screen that builds its HowToPlayController through a HowToPlayBuilder after the
 * screen loads and passes frame updates to it. Touch handling and sound loading are empty here.
 * startTitle returns to the user title screen.
 */
package sample.game.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import library.core.mainAI.CoreActivity;
import library.core.mainAI.RiverCrossingAI;

import sample.game.builder.HowToPlayBuilder;
import sample.game.controller.HowToPlayController;

public class HowToPlay extends CoreActivity {

    private HowToPlayController controller;

    private HowToPlayBuilder builder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //スクリーンのサイズを設定
        screen.setScreenSize(1280, 720);

        //Builderの作成
        builder = new HowToPlayBuilder(objectFactory);
    }

    @Override
    protected void update(float deltaTime) {
        // The controller stays null until screenLoadEnd, so early frames are skipped.
        if (controller != null)controller.update(deltaTime);
    }

    @Override
    protected void touch(MotionEvent event) {

    }

    @Override
    protected void loadSe() {

    }

    @Override
    protected void screenLoadEnd() {
        controller = builder.build(this);
    }

    public void startTitle(){
        // No intent flags are set, unlike the game launches.
        Intent intent = new Intent(this,UserGameTitle.class);
        RiverCrossingAI.changeActivity();
        startActivity(intent);
    }
}
