/*
 * Loads a bitmap from the app's assets for a CoreImageData, either decoding the whole file or
 * cutting one grid cell out of it, and stores the result in a map the caller passes in, under the
 * key fileName[x,y]. CoreImagePool owns that map and builds the same key to look images up before
 * it calls load.
 */
package library.core.system;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/***
 * コアイメージのビットマップ用ファクトリー
 *
 */
public class CoreImageFactory {
	/***
	 * 新しく作成
	 * @param theContext
	 */
	public CoreImageFactory(Context theContext){
		this.context = theContext;
	}
	
	/***
	 * ロード
	 * @param theImage
	 * @param theImageDatas
	 * @return
	 */
	public Bitmap load(CoreImageData theImage,HashMap<String,Bitmap> theImageDatas){
		AssetManager am = context.getResources().getAssets();
		InputStream  is = null;
		try {
			is = am.open(theImage.getFileName());
		} catch (IOException e) {
			Log.e("error","not find "+theImage.getFileName()+" file");
		}
		//分割番号と分割幅を取得
		int x = theImage.getPointX();
		int y = theImage.getPointY();
		int w = theImage.getSpritW();
		int h = theImage.getSpritH();
		//ビットマップの作成
		Bitmap bmp;
		//スプライトの場合
		if(theImage.isSpriteImage()){
			// For a sprite, cell (x, y) of size w by h starts at pixel (x*w, y*h); for example x=2
			// and w=32 give a left edge of 64.
			bmp = Bitmap.createBitmap(BitmapFactory.decodeStream(is),x*w,y*h,w,h);
		}else{
			bmp = BitmapFactory.decodeStream(is);
		}
		//ストリームを閉じる
		try {
			// is stays null when open failed, so closing is skipped in that case.
			if (is != null) {
				is.close();
			}
		} catch (IOException e) {
			Log.e("error","not close "+theImage.getFileName()+" file");
		}
		//HashMapにbmpを保存
		theImageDatas.put(theImage.getFileName()+"["+x+","+y+"]",bmp);
		//戻り
		return bmp;
	}
	private   Context 	context;
}
