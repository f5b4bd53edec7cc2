package library.core.music;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;
import java.util.ArrayList;

import library.core.debug.CoreLog;

/**
 * Loads sound effects from assets into a SoundPool and plays, pauses or stops them by the caller's
 * myId.
 */
public class CoreSePlayer {

    //再生待ち数
    private int size = 30;

    private ArrayList<CoreSeData> seDatas;

    private SoundPool soundPool;

    private int dataSize = 0;

    private boolean isLoadEnd = true;

    private boolean isMute = false;

    private Context context;

    //コンストラクタ
    public CoreSePlayer(Context context) {

        isLoadEnd = true;
        this.context = context;
        init();

    }

    private void init() {

        //サウンドプールを作る。その時の最大音源数を書く
        soundPool = new SoundPool(size, AudioManager.STREAM_MUSIC, 0);

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                //ロード済みだった場合の処理
                CoreLog.debugSimple("se load OK" + sampleId + "/" + status);

                // This relies on sample ids rising from 1 in load order in the pool that load just
                // recreated. For example, with 5 files the flag is set once sample id 5 reports.
                // Files that failed to open are not counted in dataSize.
                if (sampleId >= dataSize) {
                    //loadメソッドでfor文で読み込んでいるから、読み込む最大数まで回り切ると読み込み完了にする
                    isLoadEnd = true;
                }
            }
        });
    }

    public void load(ArrayList<CoreSeData> datas) {

        // The load listener sets this back to true, or the end of this method when no file could
        // be opened.
        isLoadEnd = false;

        AssetManager asset = context.getAssets();

        if (seDatas != null) {

            seDatas.clear();

        }

        seDatas = new ArrayList<CoreSeData>();

        // A fresh pool is created so sample ids restart for this batch; the old one is freed.
        soundPool.release();
        init();


        dataSize = datas.size();

        for (int i = 0; i < datas.size(); i++) {

            try {

                AssetFileDescriptor f = asset.openFd(datas.get(i).getName());
                int id = soundPool.load(f, 1);
                f.close();
                datas.get(i).setSeId(id);
                seDatas.add(datas.get(i));

                CoreLog.debugSimple("se load " + id);

            } catch (IOException e) {
                e.printStackTrace();
                dataSize--;
            }

        }

        // With nothing loading, no load will report, so loading is already over.
        if (dataSize == 0) {
            isLoadEnd = true;
        }

    }


    /**
     * load must run first, because seDatas is null until then. Only the first entry with a
     * matching myId is used, and an unknown id does nothing.
     */
    public void play(int id) {

        if (isMute) {

            return;

        }

        for (CoreSeData d : seDatas) {

            if (d.getMyId() != id) {

                continue;

            }

            // A looping sound resumes its paused stream, so stop followed by play continues it. A
            // one-shot sound is stopped and restarted from the beginning.
            if (d.isLoop()) {

                if (d.isNowPlaying()) {

                    soundPool.resume(d.getStreamId());

                } else {

                    int streamId = soundPool.play(d.getId(), d.getLeftVolume(), d.getRightVolume(), d.getPriority(), d.isLoop() ? -1 : 0, d.getRate());
                    d.setStreamId(streamId);
                    d.setNowPlaying(true);

                }


            } else {

                if (d.isNowPlaying()) {

                    //stopで止めるよ
                    soundPool.stop(d.getStreamId());
                    d.setStreamId(soundPool.play(d.getId(), d.getLeftVolume(), d.getRightVolume(), d.getPriority(), d.isLoop() ? -1 : 0, d.getRate()));

                } else {

                    //ここで音を鳴らすよ
                    d.setStreamId(soundPool.play(d.getId(), d.getLeftVolume(), d.getRightVolume(), d.getPriority(), d.isLoop() ? -1 : 0, d.getRate()));
                    d.setNowPlaying(true);

                }

            }

            break;

        }

    }


    /**
     * A looping sound is only paused and keeps nowPlaying true, so the next play resumes the same
     * stream.
     */
    public void stop(int id) {

        CoreLog.debug("start stop " + id);
        for (CoreSeData d : seDatas) {

            if (d.getMyId() != id) {

                continue;

            }

            if (d.isLoop()) {

                soundPool.pause(d.getStreamId());
                CoreLog.debug("pause " + id);

            } else {

                //stopで止めるよ
                soundPool.stop(d.getStreamId());
                d.setNowPlaying(false);
                CoreLog.debug("stop " + id);

            }


            break;
        }

    }

    public void release() {

        soundPool.release();

    }

    public boolean isLoadEnd() {

        return isLoadEnd;

    }

    /**
     * Muting stops every loaded sound. Unmuting restarts nothing, and calling play is needed
     * again.
     */
    public void setMute(boolean mute) {
        this.isMute = mute;
        if (isMute) {
            for (int i = 0; i < seDatas.size(); i++) {
                //音を止める
                stop(seDatas.get(i).getMyId());
            }
        }
    }

}
