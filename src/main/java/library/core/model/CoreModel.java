/*
 * Base drawable object that holds a center position, size, rotation, alpha, visibility and current
 * image data. drawUpdate is an empty per-frame hook that subclasses override.
 */
package library.core.model;

import library.core.system.CoreImageData;

/***
 * 表示・非表示の変更
 * サイズの設定
 * 位置の変更
 */
public class CoreModel implements Cloneable {

    //サイズと位置を決定する
    //中心点(X座標,Y座標)
    private float centerX;
    private float centerY;
    //縦幅、横幅
    private float width;
    private float height;
    /**
     * Starts true.
     */
    private boolean isShowView;
    //画像のデータが入っている
    private CoreImageData imageData;

    private float rotation;

    /**
     * Starts at 255. setAlpha also sets isChangeAlpha, which stays set until
     * setChangeAlpha(false).
     */
    private int alpha;
    private boolean isChangeAlpha;


    public CoreModel(CoreImageData imageData, float centerX, float centerY, float width, float height) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.width = width;
        this.height = height;
        this.imageData = imageData;
        isShowView = true;
        rotation = 0f;
        alpha = 255;
        isChangeAlpha = false;
    }

    /**
     * Copies every field, then replaces imageData with its clone so the copy does not share the
     * same CoreImageData object. A null imageData makes this throw. CoreAnimationModel.clone
     * builds on this method.
     */
    public CoreModel clone() {
        CoreModel c = null;
        try {
            c = (CoreModel) super.clone();
            c.imageData = this.imageData.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return c;
    }

    public void drawUpdate() {

    }

    public float getCenterX() {
        return centerX;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setXY(float x, float y) {
        this.centerX = x;
        this.centerY = y;
    }

    /**
     * Adds offsets rather than setting values: for example, a center of (100, 50) after move(5,
     * -10) becomes (105, 40).
     */
    public void move(float x, float y) {
        this.centerX += x;
        this.centerY += y;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public CoreImageData getImageData() {
        return imageData;
    }

    /**
     * Stores the reference without cloning it. CoreAnimationModel passes the current clip's frame
     * here on every drawUpdate.
     */
    public void setImageData(CoreImageData imageData) {
        this.imageData = imageData;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public boolean isShowView() {
        return isShowView;
    }

    public void setShowView(boolean isShowView) {
        this.isShowView = isShowView;
    }

    public int getAlpha() {
        return alpha;
    }

    /**
     * The value is stored as given, with no clamping, and the change flag is raised.
     */
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        isChangeAlpha = true;
    }

    public boolean isChangeAlpha() {
        return isChangeAlpha;
    }

    public void setChangeAlpha(boolean isChangeAlpha) {
        this.isChangeAlpha = isChangeAlpha;
    }
}
