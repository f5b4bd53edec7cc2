package library.core.model;

/***
 * 文字の表示データ
 * テキスト・サイズ・揃え・中心点
 */
public class CoreTextModel implements Cloneable {

    public enum TEXT_TYPE {
        CENTER, LEFT, RIGHT
    }

    private String text;
    private float size;
    private TEXT_TYPE type;
    //中心点(X座標,Y座標)
    private float centerX;
    private float centerY;

    public CoreTextModel(String text, float size, TEXT_TYPE type, float centerX, float centerY) {
        this.text = text;
        this.size = size;
        this.type = type;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    /**
     * Every field is a primitive, an enum or an immutable String, so the copy shares nothing that
     * can change. Returns null if cloning fails.
     */
    public CoreTextModel clone() {
        CoreTextModel c = null;
        try {
            c = (CoreTextModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return c;
    }

    public String getText() {
        return text;
    }

    public float getSize() {
        return size;
    }

    public TEXT_TYPE getType() {
        return type;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }
}
