/*
 * Application subclass that holds process-wide static state: a context, a touch flag, a
 * screen-load flag, and lazily built BGM, sound-effect and image-pool objects. Each getter builds
 * its object on first call from the stored context, so setContext must run before any getter.
 * CoreActivity.onCreate does this. changeActivity releases sound effects, clears images and resets
 * screenLoad, so the next screen's load end fires again.
 */
package library.core.mainAI;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import library.core.debug.CoreLog;
import library.core.music.CoreBgmPlayer;
import library.core.music.CoreSePlayer;
import library.core.system.CoreImagePool;

public class RiverCrossingAI extends Application {
    private static Context context;
    /**
     * Starts true. While it is false, CoreActivity.onTouch ignores every touch event.
     */
    private static boolean isCanTouch = true;

    public static boolean screenLoad;

    private static CoreBgmPlayer bgmPlayer;
    private static CoreSePlayer sePlayer;
    private static CoreImagePool imagePool;

    @Override
    public void onCreate() {
        CoreLog.debug("create Application");
        screenLoad = false;
    }

    public static void setContext(Context context) {
        RiverCrossingAI.context = context;
    }

    @Override
    public void onTerminate() {
        CoreLog.debug("delete Application");
        if (sePlayer != null) {
            sePlayer.release();
        }
    }

    @Override
    public void onLowMemory() {
        CoreLog.debug("low memory");
        if (imagePool != null) {
            imagePool.cleanDatas();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        CoreLog.debug("configuration Change");
    }

    public static void changeActivity() {
        if (sePlayer != null) {
            sePlayer.release();
        }
        if (imagePool != null) {
            imagePool.cleanDatas();
        }

        screenLoad = false;
    }

    public static boolean isCanTouch() {
        return isCanTouch;
    }

    public static void setCanTouch(boolean is) {
        isCanTouch = is;
    }

    public static CoreImagePool getImagePool() {
        if (imagePool == null) {
            imagePool = new CoreImagePool(context);
        }
        return imagePool;
    }

    public static CoreSePlayer getSePlayer() {
        // Built once and then reused. CoreActivity.onPause calls release but keeps this reference,
        // so later calls return the same object.
        if (sePlayer == null) {
            sePlayer = new CoreSePlayer(context);
        }
        return sePlayer;
    }

    public static CoreBgmPlayer getBgmPlayer() {
        if (bgmPlayer == null) {
            bgmPlayer = new CoreBgmPlayer(context);
        }
        return bgmPlayer;
    }
}
