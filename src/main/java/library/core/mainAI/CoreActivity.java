/*
 * Base activity that drives a game loop. onCreate sets up a fullscreen window, sound effects, the
 * CoreScreen surface and two object factories, then schedules run() on a one-thread executor with
 * a 1 ms delay between runs. Each run waits until the screen and the sound-effect player report
 * loaded, then passes elapsed seconds to the subclass update, checks collisions and draws, in that
 * order. Touches reach the screen and the subclass only while RiverCrossingAI allows touching.
 * onPause shuts down and nulls the executor so that onResume can build a new one, and
 * ScreenLoadEndReceive seeds the frame timer when loading finishes.
 */
package library.core.mainAI;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import library.core.debug.CoreLog;
import library.core.object.CoreObjectFactory;
import library.core.object.CoreTextObjectFactory;
import library.core.screen.CoreScreen;

public abstract class CoreActivity extends Activity implements Runnable, View.OnTouchListener {
    private PowerManager.WakeLock wakeLock;

    // スレッド処理をするためのインスタンス
    private ScheduledThreadPoolExecutor schedule = new ScheduledThreadPoolExecutor(1);
    // データを持ってくるためのインスタンス
    public CoreObjectFactory objectFactory;
    public CoreTextObjectFactory textObjectFactory;
    // 時間を計測するための変数
    private long time = 0;

    //Androidに表示するためのインスタンス
    protected CoreScreen screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //statusbar非表示
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);
        CoreLog.debug("coreActivity create");

        // Makes the hardware volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Must come before loadSe and the pool getters, because RiverCrossingAI builds its players
        // lazily from this context. The application's context outlives this activity.
        RiverCrossingAI.setContext(getApplicationContext());
        // This subclass hook also runs in every onResume, including the first one that follows
        // onCreate, so it is called twice at startup.
        loadSe();

        // インスタンスを作成
        screen = findViewById(R.id.surfaceView);
        screen.setOnTouchListener(this);
        // The receiver's sendLoadEnd starts the frame timer and calls screenLoadEnd just once per
        // load.
        screen.setLoadEndReceive(new ScreenLoadEndReceive());

        //スクリーンからObjectFactoryを作成する
        objectFactory = new CoreObjectFactory(screen);
        textObjectFactory = new CoreTextObjectFactory(screen);


        // スレッド処理を開始
        schedule.scheduleWithFixedDelay(this, 0, 1, TimeUnit.MILLISECONDS);
        // This runs after scheduling, so the loop may already be firing, but run returns early
        // until the screen and the sound-effect player both report loaded.
        objectFactory.deleteAll();
        textObjectFactory.deleteAll();
        RiverCrossingAI.getImagePool().cleanDatas();
    }

    /**
     * Runs on the executor thread, not the UI thread. Under ScheduledExecutorService rules, an
     * exception thrown by update, checkCollision or draw cancels every later run.
     */
    @Override
    public void run() {
        //ロード途中は反応させない
        if (!screen.isInitEnd() || !RiverCrossingAI.getSePlayer().isLoadEnd()) {
            return;
        }

        //updateの前に必ず実行
        float difTime = System.currentTimeMillis() - time;
        time = System.currentTimeMillis();
        float deltaTime = difTime / 1000.0f;
        if (deltaTime > 1) {
            deltaTime = 0.1f;
        }

        //update()抽象メソッドを実行
        //画面の更新処理が始まる
        update(deltaTime);

        //当たり判定用のメソッドを実行
        screen.checkCollision();

        //描画処理を行う
        screen.draw();

    }

    protected abstract void loadSe();

    //読み込みが終わったことを通知するメソッド
    protected abstract void screenLoadEnd();

    //update抽象メソッドprotectedなのでこちらで呼び出す
    protected abstract void update(float deltaTime);

    /**
     * ACTION_UP and ACTION_DOWN go to the screen's hit checks first. Every other action, such as
     * MOVE, reaches only touch(). Returning false leaves the event unconsumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (RiverCrossingAI.isCanTouch()) {
            // タッチを感知
            if (event.getAction() == MotionEvent.ACTION_UP) {
                screen.checkTouchUp(event.getX(), event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                screen.checkTouchDown(event.getX(), event.getY());
            }
            touch(event);
        }

        return false;
    }

    protected abstract void touch(MotionEvent event);


    // アクティビティが開始した時に実行
    @Override
    protected void onResume() {
        super.onResume();
        // スレッド処理を開始
        if (schedule == null) {
            schedule = new ScheduledThreadPoolExecutor(1);
            schedule.scheduleWithFixedDelay(this, 0, 1, TimeUnit.MILLISECONDS);
        }

        RiverCrossingAI.getBgmPlayer().play();
        loadSe();

        // The wake lock is created once, acquired on each resume and released in onPause, which
        // keeps the screen on while the activity is in front.
        if (wakeLock != null) {
            wakeLock.acquire();
        } else {
            wakeLock = ((PowerManager) getSystemService(POWER_SERVICE))
                    .newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "tag");
            wakeLock.acquire();
        }

    }

    // アクティビティが停止した時に実行
    @Override
    protected void onPause() {
        super.onPause();
        // スレッド処理を停止
        RiverCrossingAI.getImagePool().cleanDatas();
        RiverCrossingAI.getBgmPlayer().pause();
        RiverCrossingAI.getSePlayer().release();
        schedule.shutdown();
        schedule = null;
        wakeLock.release();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                // The back key's down event is consumed, so back does nothing in this activity.
                // Its up event and all other keys pass through.
                case KeyEvent.KEYCODE_BACK:
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public class ScreenLoadEndReceive {
        public void sendLoadEnd() {
            // The static flag makes the load-end work happen once until
            // RiverCrossingAI.changeActivity or Application.onCreate clears it. Setting time here
            // keeps the first frame's deltaTime small.
            if (!RiverCrossingAI.screenLoad) {
                RiverCrossingAI.screenLoad = true;
                time = System.currentTimeMillis();
                screenLoadEnd();
            }
        }
    }

}
