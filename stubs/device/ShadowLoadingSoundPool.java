/*
 * Stand-in for the device's audio service, not part of the app: Robolectric's SoundPool never
 * loads a sample from an asset file descriptor nor reports one loaded. This shadow gives each
 * loaded asset its sample id and reports it loaded to the pool's listener on the main thread, as
 * the device does once the sample is decoded.
 */
package device;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

@Implements(SoundPool.class)
public class ShadowLoadingSoundPool extends ShadowSoundPool {

    private int loads = 0;

    @Implementation
    protected int load(AssetFileDescriptor afd, int priority) {
        String path = "asset " + ++loads + "@" + afd.getStartOffset() + "+" + afd.getLength();
        int sampleId = load(path, priority);
        new Handler(Looper.getMainLooper()).post(() -> notifyPathLoaded(path, true));
        return sampleId;
    }
}
