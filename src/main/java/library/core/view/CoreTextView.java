/*
 * Draws a CoreTextModel's text in black over a light gray rounded box, with a darker gray copy of
 * the box offset behind it as a shadow. The model's alignment type sets both the Paint alignment
 * and how far the box starts left of centerX, so the box stays around the text whichever way it is
 * aligned.
 */
package library.core.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.RectF;

import library.core.model.CoreTextModel;
import library.core.model.CoreTextModel.TEXT_TYPE;

/***
 * コアテキストの表示
 *
 */
public class CoreTextView {
	
	/**
	 * 対象のモデルを設定
	 * @param model
	 * */
	public CoreTextView(final CoreTextModel model){
		this.model =model;
	}
	
	//描画
	public void draw(Canvas theCanvas) {
		//ペイント設定
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setColor(Color.BLACK);
		p.setTextSize(model.getSize());
		FontMetrics fontMetrics = p.getFontMetrics();
		float textW = p.measureText(model.getText());
		//文字揃えの設定
		// textLeft is how far the text starts left of centerX, so the box follows the text.
		float textLeft = textW*0.5f;
		TEXT_TYPE type = model.getType();
		// Example with textW 100 and centerX 200: CENTER gives a box from 145 to 255, LEFT from
		// 195 to 305, RIGHT from 95 to 205.
		if(type == TEXT_TYPE.CENTER){
			p.setTextAlign(Paint.Align.CENTER);
		}else if(type == TEXT_TYPE.LEFT){
			p.setTextAlign(Paint.Align.LEFT);
			textLeft = 0;
		}else if(type == TEXT_TYPE.RIGHT){
			p.setTextAlign(Paint.Align.RIGHT);
			textLeft = textW;
		}
		
		//背景描くのに必要なものをセット
		float tx = model.getCenterX()-textLeft-5;
		// drawText puts centerY on the baseline, so the box reaches 65% of the font height above
		// it and 35% below, plus 5 pixels of padding.
		float ty = model.getCenterY()-(fontMetrics.bottom-fontMetrics.top)*0.65f -5;
		float bx = model.getCenterX()-textLeft+textW+5;
		float by = model.getCenterY()+(fontMetrics.bottom-fontMetrics.top)*0.35f +5;
		//背景色設定
		Paint bp = new Paint();
		bp.setAntiAlias(true);
		bp.setTextSize(model.getSize());
		bp.setColor(Color.GRAY);
		bp.setTextAlign(Paint.Align.CENTER);
		// The shadow is shifted 4 pixels right and down and drawn first, so the lighter box drawn
		// next covers most of it.
		RectF r = new RectF(tx+4,ty+4,bx+4,by+4);
		theCanvas.drawRoundRect(r,5,5, bp);
		
		//背景描く（上）
		bp.setColor(Color.LTGRAY);
		r = new RectF(tx,ty,bx,by);
		theCanvas.drawRoundRect(r,5,5, bp);
		
		//テキスト表示
		theCanvas.drawText(model.getText(),model.getCenterX(),model.getCenterY(),p);
	}
	
	//モデルセットしなおし
	public void setModel(final CoreTextModel theModel) {
		this.model = theModel;
	}
	
	
	//モデル
	private CoreTextModel model;
}
