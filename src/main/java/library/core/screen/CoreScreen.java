/*
 * Draws the game's views on a SurfaceView and sends touch and collision events to their models.
 * All views sit in one priority-sorted list for drawing, plus subsets chosen by which listener
 * interface the model implements; addView and deleteView keep these lists in step. Positions use a
 * base coordinate space, 720 by 1280 unless setScreenSize changes it: draw scales base to pixels,
 * and the touch checks scale pixels back. Drawing waits until surfaceChanged has sent the ready
 * notice.
 */
package library.core.screen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import library.core.listener.OnCoreCollisionListener;
import library.core.listener.OnCoreTouchDownListener;
import library.core.listener.OnCoreTouchUpListener;
import library.core.mainAI.CoreActivity;
import library.core.view.CoreTextView;
import library.core.view.CoreView;

public class CoreScreen extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Base space that views are laid out in; draw and castX/castY convert between it and the
     * surface's real size.
     */
    private int screenWidthBase = 720;
    private int screenHeightBase = 1280;

    private CoreActivity.ScreenLoadEndReceive loadEndReceive;

    /**
     * Set after the first ready notice; draw does nothing until then.
     */
    private boolean isInitEnd = false;

    private ArrayList<CoreView> views;
    /**
     * These three lists hold only views whose model implements the matching listener, so the casts
     * in checkCollision and the touch checks rely on that test in addView.
     */
    private ArrayList<CoreView> colViews;
    private ArrayList<CoreView> touchDownViews;
    private ArrayList<CoreView> touchUpViews;

    private ArrayList<CoreTextView> textViews;

    public CoreScreen(Context context, AttributeSet attrs) {
        super(context, attrs);

        getHolder().addCallback(this);

        views = new ArrayList<CoreView>();
        colViews = new ArrayList<CoreView>();
        touchUpViews = new ArrayList<CoreView>();
        touchDownViews = new ArrayList<CoreView>();
        textViews = new ArrayList<CoreTextView>();

    }

    public void setLoadEndReceive(CoreActivity.ScreenLoadEndReceive receive) {

        loadEndReceive = receive;

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    /**
     * This runs on every size change, so the ready notice may be sent more than once.
     * setLoadEndReceive must be called before the surface appears. The ready notice builds the
     * screen's views on this thread, so the loop starts drawing only once they are all added.
     */
    @Override
    public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {

        loadEndReceive.sendLoadEnd();
        isInitEnd = true;

    }


    /**
     * Each view gets the scale from base to surface; for example, a 1080 by 1920 surface with the
     * default base gives 1.5 on both axes. Text views are drawn after all views, so they sit on
     * top, and they get no scale.
     */
    public void draw() {

        SurfaceHolder holder = getHolder();

        if (!isInitEnd) {

            return;

        }

        if (holder.getSurface().isValid() == true) {

            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas();
                // The surface can go away after the check above; then there is nothing to draw on.
                if (canvas == null) {
                    return;
                }
                canvas.drawColor(Color.BLACK);

                for (CoreView v : views) {

                    v.draw(canvas, (float) getWidth() / screenWidthBase, (float) getHeight() / screenHeightBase);

                }

                for (int i = 0; i < textViews.size(); i++) {

                    textViews.get(i).draw(canvas);

                }
            } finally {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }

        }

    }

    /**
     * Checks every ordered pair, so each pair is tested twice and each model hears about the
     * other. For each pair, the hit state kept by c2 picks the event: Enter on the first
     * overlapping frame, In while the overlap continues, and Out on the frame they separate, after
     * which the state is cleared.
     */
    public void checkCollision() {

        for (int i = 0; i < colViews.size(); i++) {

            CoreView c = colViews.get(i);

            for (int j = 0; j < colViews.size(); j++) {

                CoreView c2 = colViews.get(j);
                if (i == j) {
                    continue;
                }

                if (c2.checkCollision(c)) {

                    //当たった
                    if (!c2.isHitView(c)) {

                        //当たった判定
                        c2.hitOtherView(c);
                        ((OnCoreCollisionListener) c2.getModel()).onCollisionEnter(c.getModel());

                    } else {

                        //当たった判定だったら
                        ((OnCoreCollisionListener) c2.getModel()).onCollisionIn(c.getModel());

                    }

                } else {

                    //当たってない
                    if (c2.isHitView(c)) {

                        ((OnCoreCollisionListener) c2.getModel()).onCollisionOut(c.getModel());
                        c2.outOtherView(c);

                    }

                }


            }

        }

    }

    /**
     * Maps the touch into base space; for example, x 540 on a 1080-wide surface becomes 720 / 1080
     * * 540 = 360. Every view under the point is told, not just the top one.
     */
    public void checkTouchDown(float x, float y) {

        x = castX(x);
        y = castY(y);

        for (int i = 0; i < touchDownViews.size(); i++) {

            if (touchDownViews.get(i).isTouch(x, y)) {

                ((OnCoreTouchDownListener) touchDownViews.get(i).getModel()).onTouchDown();


            }

        }

    }

    /**
     * Same mapping as checkTouchDown; each view under the point gets onTouchUp.
     */
    public void checkTouchUp(float x, float y) {

        x = castX(x);
        y = castY(y);

        for (int i = 0; i < touchUpViews.size(); i++) {


            if (touchUpViews.get(i).isTouch(x, y)) {

                ((OnCoreTouchUpListener) touchUpViews.get(i).getModel()).onTouchUp();

            }


        }

    }

    public void addView(CoreView view) {

        views.add(view);


        // The list is re-sorted on every add with lower priority first, so low priority draws
        // underneath. Views of equal priority keep the order they were added in.
        sortView();

        if (view.getModel() instanceof OnCoreTouchUpListener) {
            touchUpViews.add(view);
        }

        if (view.getModel() instanceof OnCoreTouchDownListener) {
            touchDownViews.add(view);
        }

        if (view.getModel() instanceof OnCoreCollisionListener) {
            colViews.add(view);
        }

    }

    public void addTextView(CoreTextView textView) {

        textViews.add(textView);

    }

    /**
     * Picks the lists from the model's current type, so if the view's model is swapped for one of
     * another type between add and delete, the view can stay in a listener list.
     */
    public void deleteView(CoreView view) {

        views.remove(view);

        if (view.getModel() instanceof OnCoreTouchUpListener) {
            touchUpViews.remove(view);
        }

        if (view.getModel() instanceof OnCoreTouchDownListener) {
            touchDownViews.remove(view);
        }

        if (view.getModel() instanceof OnCoreCollisionListener) {
            colViews.remove(view);
        }

    }

    public void deleteTextView(CoreTextView view) {

        textViews.remove(view);

    }

    public void sortView() {

        Collections.sort(views, new Comparator<CoreView>() {
            @Override
            public int compare(CoreView lhs, CoreView rhs) {
                return Integer.compare(lhs.getPriority(), rhs.getPriority());
            }
        });

    }

    /**
     * Converts a surface x to base space, truncating to an int; castY does the same vertically.
     */
    public int castX(float x) {
        return (int) (screenWidthBase / (float) getWidth() * x);
    }

    public int castY(float y) {
        return (int) (screenHeightBase / (float) getHeight() * y);
    }

    public boolean isInitEnd() {
        return isInitEnd;
    }

    /**
     * Changes the base space used by both drawing and touch mapping from the next frame on.
     */
    public void setScreenSize(int w, int h) {
        this.screenWidthBase = w;
        this.screenHeightBase = h;
    }

    /**
     * isInitEnd stays set, so drawing goes on with a plain black frame until views are added
     * again.
     */
    public void clearScreen() {

        views.clear();
        touchDownViews.clear();
        touchUpViews.clear();
        colViews.clear();
        textViews.clear();

    }

}
