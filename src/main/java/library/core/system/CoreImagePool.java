/*
 * Caches bitmaps by file and grid cell and hands misses to a CoreImageFactory, which writes into
 * the same map.
 */
package library.core.system;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;

/***
 * イメージ情報を管理する
 *
 */
public class CoreImagePool {

	/***
	 * 新しく作成
	 * @param theContext
	 */
	public CoreImagePool(Context theContext){
		this.factory = new CoreImageFactory(theContext);
	}
	
	/**
	 * bitmapデータを取得
	 * @param theData
	 */
	public Bitmap getBitmap(CoreImageData theData) {
		// The key must match the fileName[x,y] form that CoreImageFactory.load stores under; cell
		// size is not part of it.
		Bitmap re = imageDatas.get(theData.getFileName()+"["+theData.getPointX()+","+theData.getPointY()+"]");
		if(re == null){
			// load puts the new bitmap into imageDatas itself, so the next call with the same key
			// is a cache hit.
			re = factory.load(theData,imageDatas);
		}
		return re;
	}
	
	/***
	 *	クリーンアップ
	 */
	public void cleanDatas(){
		// After this, every getBitmap call reloads from assets.
		imageDatas.clear();
	}
	
	//画像ファクトリ
	private CoreImageFactory factory;
	
	//画像を管理
	private HashMap<String,Bitmap> imageDatas = new HashMap<String, Bitmap>();
}
