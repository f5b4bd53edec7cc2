/*
 * Stand-in for the device's display, not part of the app: Robolectric's SurfaceView holder gives
 * no Surface and no Canvas and never reports the surface. This shadow's holder draws into a bitmap
 * the size of the laid-out view, reports surfaceCreated and surfaceChanged with that size, and
 * keeps the last posted frame for the start's screenshots.
 */
package device;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class ShadowDisplaySurfaceView extends ShadowSurfaceView {

    @RealObject
    private SurfaceView view;

    private final DisplayHolder holder = new DisplayHolder();

    @Implementation
    @Override
    protected void onAttachedToWindow() {
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                () -> holder.layout(view.getWidth(), view.getHeight()));
    }

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    /** A copy of the last frame the app posted, or null before the first one. */
    public Bitmap snapshot() {
        return holder.snapshot();
    }

    private static class DisplayHolder implements SurfaceHolder {
        private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
        private final Surface surface = new Surface() {
            @Override
            public boolean isValid() {
                return back != null;
            }
        };
        private Bitmap back;
        private Bitmap front;
        private int width;
        private int height;

        void layout(int w, int h) {
            if (w <= 0 || h <= 0 || (w == width && h == height)) {
                return;
            }
            boolean created = width > 0;
            synchronized (this) {
                width = w;
                height = h;
                back = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                front = null;
            }
            for (Callback c : callbacks) {
                if (!created) {
                    c.surfaceCreated(this);
                }
                c.surfaceChanged(this, PixelFormat.RGBA_8888, w, h);
            }
        }

        synchronized Bitmap snapshot() {
            return front == null ? null : front.copy(Bitmap.Config.ARGB_8888, false);
        }

        @Override
        public void addCallback(Callback callback) {
            callbacks.add(callback);
        }

        @Override
        public void removeCallback(Callback callback) {
            callbacks.remove(callback);
        }

        @Override
        public boolean isCreating() {
            return false;
        }

        @Override
        public void setType(int type) {
        }

        @Override
        public void setFixedSize(int width, int height) {
        }

        @Override
        public void setSizeFromLayout() {
        }

        @Override
        public void setFormat(int format) {
        }

        @Override
        public void setKeepScreenOn(boolean screenOn) {
        }

        @Override
        public synchronized Canvas lockCanvas() {
            return back == null ? null : new Canvas(back);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }

        /** The drawn buffer becomes the shown frame; the next frame draws into the other one. */
        @Override
        public synchronized void unlockCanvasAndPost(Canvas canvas) {
            if (canvas == null || back == null) {
                return;
            }
            Bitmap shown = front;
            front = back;
            back = shown != null ? shown : Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        @Override
        public Rect getSurfaceFrame() {
            return new Rect(0, 0, width, height);
        }

        @Override
        public Surface getSurface() {
            return surface;
        }
    }
}
