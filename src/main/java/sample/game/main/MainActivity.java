/*
 * Game screen that reads the puzzle setup from its intent in onCreate and builds a GameController
 * with GameBuilder once the screen has loaded. Frame updates and touches are routed to that
 * controller, and it calls back into restartGame, resumeStartGame or moveTitle. restartGame and
 * moveTitle relaunch activities that carry the current setup under the same intent keys.
 * resumeStartGame instead rebuilds the game in place from given island and boat states.
 */
package sample.game.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import java.util.ArrayList;

import library.core.mainAI.CoreActivity;
import library.core.mainAI.RiverCrossingAI;
import library.core.music.CoreSeData;

import sample.game.ai.Memory;
import sample.game.builder.GameBuilder;
import sample.game.controller.GameController;
import sample.game.manager.EndIsland;
import sample.game.manager.StartIsland;
import sample.game.model.BoatModel;

public class MainActivity extends CoreActivity {

    //ユーザモードでないときtrueにするフラグ
    private boolean isUseAi = true;
    //インテントから受け継ぐ変数
    //この変数はゲームビルダーなどで使用してゲームを制作する
    private int boatSize = 2;
    private int ministerNum = 1;
    private int wolfNum = 1;
    private int cabbageNum = 1;
    private int cattleNum = 1;
    /**
     * Read from the "short" extra and exposed through getShortest. AiGameTitle passes 0,
     * UserGameTitle passes 7, and a missing extra leaves 1.
     */
    private int shortest = 1;

    //ゲームコントローラ
    private GameController gameController;


    //サウンドを指定するための種類
    public enum gameSeType{
        /**
         * The ordinals of these constants are the values passed to CoreSeData in loadSe, from
         * AI_MISS at 0 to SELECT at 9. Reordering the constants changes the value each sound is
         * registered with.
         */
        AI_MISS,ATTENTION,CLEAR,CROSS,FAILUER,PARFECT,RETURN,RIDE,NEXT,SELECT
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        screen.setScreenSize(1280,720);

        //--------------------インテントからデータを取り出す-----------------------------------------
        Intent intent = this.getIntent();
        //データ指定
        ministerNum = intent.getIntExtra("minister",1);
        wolfNum = intent.getIntExtra("wolf",1);
        cabbageNum = intent.getIntExtra("cabbage",1);
        cattleNum = intent.getIntExtra("cattle", 1);
        boatSize = intent.getIntExtra("boat",2);
        shortest = intent.getIntExtra("short",1);
        isUseAi = intent.getBooleanExtra("isUseAi",true);



    }

    @Override
    protected void update(float deltaTime) {
        if(gameController != null)gameController.update(deltaTime);
    }

    @Override
    protected void touch(MotionEvent event) {
        if(gameController != null){
            // Raw event coordinates pass through screen.castX and castY before reaching the
            // controller. Touches before screenLoadEnd are dropped because the controller is still
            // null.
            gameController.onTouch(event,screen.castX(event.getX()),screen.castY(event.getY()));
        }
    }



    @Override
    protected void screenLoadEnd() {
        createGame();
    }

    /**
     * Relaunches MainActivity with the current setup so a fresh game is built on the next screen
     * load. "short" and "isUseAi" carry over unchanged.
     */
    public void restartGame(){
        //アクティビティの再起動をかける
        Intent intent = new Intent(this,MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("minister",ministerNum);
        intent.putExtra("wolf",wolfNum);
        intent.putExtra("cabbage",cabbageNum);
        intent.putExtra("cattle",cattleNum);
        intent.putExtra("boat",boatSize);
        intent.putExtra("isUseAi",isUseAi);
        intent.putExtra("short",shortest);
        intent.putExtra("isNormalGameMode",true);
        RiverCrossingAI.changeActivity();
        this.startActivity(intent);
    }
    //島とボートの状態を指定してゲームを作り直す
    public void resumeStartGame(StartIsland s,EndIsland e,BoatModel b){
        // The move memory must be read before the controller is cleared below, and it is handed to
        // reBuild so the rebuilt game keeps it. This needs an already built game, since
        // gameController is dereferenced here.
        Memory m = gameController.getMoveData();
        //Imageデータの破棄
        objectFactory.deleteAll();
        textObjectFactory.deleteAll();
        gameController = null;
        GameBuilder builder = new GameBuilder(this,objectFactory,s,e,b);
        gameController =  builder.reBuild(isUseAi,m);
    }

    public void createGame() {
            // Only the boat size goes to the constructor; the piece counts and the AI flag go to
            // build.
            GameBuilder builder = new GameBuilder(this,objectFactory,boatSize);
            gameController = builder.build(isUseAi,ministerNum,wolfNum,cabbageNum,cattleNum);
    }

    public void moveTitle(){
        // The title intent carries the counts and boat size but not isUseAi or "short".
        // AiGameTitle reads only these five setup values.
        Intent titleIntent = new Intent(this,AiGameTitle.class);
        titleIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        titleIntent.putExtra("minister",ministerNum);
        titleIntent.putExtra("wolf",wolfNum);
        titleIntent.putExtra("cabbage",cabbageNum);
        titleIntent.putExtra("cattle",cattleNum);
        titleIntent.putExtra("boat",boatSize);
        RiverCrossingAI.changeActivity();
        this.startActivity(titleIntent);
    }
    public int getShortest(){return shortest;}

    @Override
    protected void loadSe() {
        ArrayList<CoreSeData> ses = new ArrayList<CoreSeData>();
        // Example: RETURN has ordinal 6 and is the only entry given true as its sixth argument.
        ses.add(new CoreSeData("se/ai_miss.ogg",gameSeType.AI_MISS.ordinal(),1,1,0,false,1));
        ses.add(new CoreSeData("se/attention.ogg",gameSeType.ATTENTION.ordinal(),1,1,2,false,1));
        ses.add(new CoreSeData("se/clear.ogg",gameSeType.CLEAR.ordinal(),1,1,0,false,1));
        ses.add(new CoreSeData("se/cross.ogg",gameSeType.CROSS.ordinal(),1,1,0,false,1));
        ses.add(new CoreSeData("se/failure.ogg",gameSeType.FAILUER.ordinal(),1,1,0,false,1));
        ses.add(new CoreSeData("se/parfect.ogg",gameSeType.PARFECT.ordinal(),1,1,0,false,1));
        ses.add(new CoreSeData("se/return.ogg",gameSeType.RETURN.ordinal(),1,1,0,true,1));
        ses.add(new CoreSeData("se/ride.ogg",gameSeType.RIDE.ordinal(),1,1,2,false,1));
        ses.add(new CoreSeData("se/next.ogg",gameSeType.NEXT.ordinal(),1,1,1,false,1));
        ses.add(new CoreSeData("se/select2.ogg",gameSeType.SELECT.ordinal(),0.7f,0.7f,1,false,1));
        RiverCrossingAI.getSePlayer().load(ses);
    }
}
