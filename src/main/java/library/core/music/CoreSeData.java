/*
 * Holds one sound effect's settings and playback state for CoreSePlayer. The caller gives an asset
 * name and its own lookup id. CoreSePlayer.load then stores the pool's sample id, play stores the
 * stream id and sets the playing flag, and stop clears that flag for one-shot sounds.
 */
package library.core.music;

public class CoreSeData {


    /**
     * Sample id that CoreSePlayer.load gets from SoundPool.load; play passes it to start a stream.
     */
    private int id;
    /**
     * Id of the most recent stream started by play; stop, pause and resume act on this value.
     */
    private int streamId;

    private float leftVolume = 0.5f;
    private float rightVolume = 0.5f;

    private int priority = 0;
    /**
     * Only -1 (repeat forever in SoundPool) or 0 (play once) is ever set here; isLoop treats any
     * nonzero value as looping.
     */
    private int loop = 0;
    private float rate = 1.0f;

    private String name;
    /**
     * The caller's own id, matched by CoreSePlayer.play and stop; the name-only constructor leaves
     * it 0.
     */
    private int myId;
    /**
     * For a looping sound this stays true after stop, because stop only pauses it, so the next
     * play resumes that stream instead of starting a new one.
     */
    private boolean nowPlaying;

    public CoreSeData(String name) {
        this.name = name;
    }

    public CoreSeData(String name, int id, float leftVolume, float rightVolume, int priority, boolean isLoop, float speed) {
        this.name = name;
        this.myId = id;
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;
        this.priority = priority;
        this.rate = speed;
        nowPlaying = false;
        if (isLoop) {
            loop = -1;
        } else {
            loop = 0;
        }
    }

    public void setSeId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setLoop(boolean isLoop) {
        if (isLoop) {
            loop = -1;
        } else {
            loop = 0;
        }
    }

    public boolean isLoop() {
        if (loop == 0) {
            return false;
        } else {
            return true;
        }
    }

    public float getLeftVolume() {
        return leftVolume;
    }

    public void setLeftVolume(float volume) {
        this.leftVolume = volume;
    }

    public float getRightVolume() {
        return rightVolume;
    }

    public void setRightVolume(float volume) {
        this.rightVolume = volume;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public String getName() {
        return name;
    }

    public int getMyId() {
        return myId;
    }

    public void setMyId(int myId) {
        this.myId = myId;
    }

    public int getStreamId() {
        return streamId;
    }

    public void setStreamId(int streamId) {
        this.streamId = streamId;
    }

    public boolean isNowPlaying() {

        return nowPlaying;
    }

    public void setNowPlaying(boolean nowPlaying) {
        this.nowPlaying = nowPlaying;
    }
}
