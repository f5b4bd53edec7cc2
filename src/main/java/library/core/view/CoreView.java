/*
 * Wraps a CoreModel with a draw priority and renders the model's image scaled by width and height
 * rates, optionally rotated and faded. It also offers axis-aligned box tests built from the
 * model's center and size, for touch points and for overlap with another view. A list of views
 * currently being hit is kept through hitOtherView, isHitView and outOtherView. Bitmaps come from
 * the pool held by RiverCrossingAI, looked up by the model's image data.
 */
package library.core.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

import library.core.mainAI.RiverCrossingAI;
import library.core.model.CoreModel;

/**
 * モデルを描画するview
 * 
 */
public class CoreView implements Cloneable {

	/**
	 * viewを作成
	 */
	public CoreView(final CoreModel model, final int thePriority) {
		this.model = model;
		this.priority = thePriority;
		this.hitViews = new ArrayList<CoreView>();
		this.p = new Paint();
	}

	@Override
	public CoreView clone() {
		CoreView v = null;
		try {
			v = (CoreView) super.clone();
			// The model is cloned so the copy moves on its own, while super.clone leaves hitViews
			// and the Paint shared with the original.
			v.model = this.model.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return v;
	}

	/**
	 * タッチ判定
	 * @param theX
	 * @param theY
	 * @return
	 */
	public boolean isTouch(final float theX, final float theY) {
		// Hidden views never take touches.
		if (model.isShowView() == false) {
			return false;
		}
		float centerX = model.getCenterX();
		float centerY = model.getCenterY();
		float width = model.getWidth();
		float height = model.getHeight();
		// Bounds are center plus or minus half the size; center (100,50) with size 40x20 gives x
		// 80..120 and y 40..60, edges included.
		float tx = centerX - width * 0.5f;
		float ty = centerY - height * 0.5f;
		float bx = centerX + width * 0.5f;
		float by = centerY + height * 0.5f;

		if ((theX >= tx && theX <= bx) && (theY >= ty && theY <= by)) {
			return true;
		}
		return false;
	}

	/**
	 * 当たり判定処理
	 * @param theTarget 対象
	 * @return
	 */
	public boolean checkCollision(final CoreView theTarget) {
		// Unlike isTouch, this test does not check whether either model is shown.
		CoreModel target = theTarget.getModel();
		float atx = model.getCenterX() - model.getWidth() * 0.5f;
		float aty = model.getCenterY() - model.getHeight() * 0.5f;
		float abx = model.getCenterX() + model.getWidth() * 0.5f;
		float aby = model.getCenterY() + model.getHeight() * 0.5f;
		float ttx = target.getCenterX() - target.getWidth() * 0.5f;
		float tty = target.getCenterY() - target.getHeight() * 0.5f;
		float tbx = target.getCenterX() + target.getWidth() * 0.5f;
		float tby = target.getCenterY() + target.getHeight() * 0.5f;
		// The boxes overlap when they overlap both across and down; edges are inclusive, so
		// boxes that just touch count as a hit.
		if ((atx <= tbx && abx >= ttx) // 左右
				&& (aty <= tby && aby >= tty)) {
			return true;
		}
		return false;
	}

	/**
	 * タッチした対象を設定
	 * @param view
	 */
	public void hitOtherView(CoreView view) {
		// Adding is skipped when the view is already listed, so each view appears at most once.
		if (hitViews.indexOf(view) == -1) {
			hitViews.add(view);
		}
	}

	/**
	 * 対象があったか
	 * @param view
	 */
	public boolean isHitView(CoreView view) {
		if (hitViews.indexOf(view) != -1) {
			return true;
		}
		return false;
	}

	/**
	 * タッチした状態を解除
	 * @param view
	 */
	public void outOtherView(CoreView view) {
		// Removes the first match and does nothing if the view is not listed.
		hitViews.remove(view);
	}

	/**
	 * 描画
	 */
	public void draw(Canvas theCanvas, final float theWidthRate,final float theHeightRate) {
		if (model.isShowView() == false) {
			return;
		}
		// drawUpdate runs before position and size are read, so this frame draws with the updated
		// values.
		model.drawUpdate();
		Bitmap bmp = RiverCrossingAI.getImagePool().getBitmap(model.getImageData());
		//パラメーター設定
		float x = model.getCenterX()*theWidthRate;
		float y = model.getCenterY()*theHeightRate;
		float w = model.getWidth()*theWidthRate;
		float h = model.getHeight()*theHeightRate;
		float r = model.getRotation();
		int tx = (int)(x - (w * 0.5f));
		int ty = (int)(y - (h * 0.5f));
		int bx = (int)(x + (w * 0.5f));
		int by = (int)(y + (h * 0.5f));
		// The whole bitmap is stretched into dst.
		Rect src = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
		Rect dst = new Rect(tx, ty, bx, by);
		if(p == null){
			p = new Paint();
		}
		if(model.isChangeAlpha()){
			// Once alpha reaches 255 the flag is cleared; this frame still draws with the paint,
			// and later frames take the plain path with a null paint.
			if(model.getAlpha() == 255){
				model.setChangeAlpha(false);
			}
			p.setAlpha(model.getAlpha());
			//回転アルファ
			theCanvas.save();
			if (r != 0) {
				// Rotation is in degrees and pivots on the center of dst.
				theCanvas.rotate(r, (bx - tx) * 0.5f + tx, (by - ty) * 0.5f + ty);
				theCanvas.drawBitmap(bmp, src, dst, p);
			} else {
				theCanvas.drawBitmap(bmp, src, dst, p);
			}
			theCanvas.restore();
		}else{
			//回転のみ
			theCanvas.save();
			if(r != 0){
				// 中心点から指定角度だけrotateする
				theCanvas.rotate(r, (bx-tx)*0.5f+tx,(by-ty)*0.5f+ty);
				theCanvas.drawBitmap(bmp, src, dst,null);
			}else {
				theCanvas.drawBitmap(bmp, src, dst,null);
			}
			theCanvas.restore();
		}
	}

	//モデル取得
	public CoreModel getModel() {
		return model;
	}

	//モデルセットしなおし
	public void setModel(final CoreModel theModel) {
		this.model = theModel;
	}
	
	/**
	 * 優先度を返す
	 * @return int
	 * */
	public int getPriority() {
		return priority;
	}

	/**
	 * viewの優先度セット
	 * @param thePriority
	 */
	public void setPriority(final int thePriority) {
		this.priority = thePriority;
	}

	//モデル
	private CoreModel model;
	
	//対象のView
	private ArrayList<CoreView> hitViews;
	
	//描画用ペイント
	private Paint p;
	
	//優先度
	private int priority = 0;
}
