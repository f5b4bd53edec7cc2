package library.core.music;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

import library.core.debug.CoreLog;

/**
 * Plays one looping music file from assets with a MediaPlayer. A new play(name, volume) replaces
 * the music before it; while muted the player keeps running at volume 0.
 */
public class CoreBgmPlayer {

    private MediaPlayer mediaPlayer;

    private float volume = 1.0f;

    private boolean isMute = false;

    private Context context;

    //コンストラクタ
    public CoreBgmPlayer(Context context) {

        this.context = context;

    }

    public void play(String name, float volume) {

        stop();
        this.volume = volume;

        try {

            AssetFileDescriptor f = context.getAssets().openFd(name);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(f.getFileDescriptor(), f.getStartOffset(), f.getLength());
            f.close();
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            applyVolume();
            mediaPlayer.start();

        } catch (IOException e) {
            CoreLog.error("bgm load error " + name);
            stop();
        }

    }

    /**
     * Resumes the current music; does nothing before the first play or after stop.
     */
    public void play() {

        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            applyVolume();
            mediaPlayer.start();
        }

    }

    public void pause() {

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }

    }

    public void stop() {

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    public void setVolume(float volume) {

        this.volume = volume;
        applyVolume();

    }

    public void setMute(boolean mute) {

        this.isMute = mute;
        applyVolume();

    }

    private void applyVolume() {

        if (mediaPlayer != null) {
            float v = isMute ? 0 : volume;
            mediaPlayer.setVolume(v, v);
        }

    }

}
