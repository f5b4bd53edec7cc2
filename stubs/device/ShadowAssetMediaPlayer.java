/*
 * Stand-in for the device's music decoder, not part of the app: Robolectric's MediaPlayer refuses
 * any data source it was not told about. This shadow tells it about each asset the app opens, with
 * Robolectric's default media info, so the player runs through its real states.
 */
package device;

import android.media.MediaPlayer;

import java.io.FileDescriptor;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@Implements(MediaPlayer.class)
public class ShadowAssetMediaPlayer extends ShadowMediaPlayer {

    @Implementation
    @Override
    protected void setDataSource(FileDescriptor fd, long offset, long length) throws IOException {
        addMediaInfo(DataSource.toDataSource(fd, offset, length), new MediaInfo());
        super.setDataSource(fd, offset, length);
    }
}
