package library.core.system;

/**
 * 画像の読み込み情報
 * imageFactoryと共に使う
 *
 */
public class CoreImageData implements Cloneable{
	/***
	 *  新しい画像データを作成
	 * @param theFileName 画像ファイル名
	 */
	public CoreImageData(final String theFileName){
		// Whole-file image: grid and cell sizes are zero and the sprite flag is off, so the
		// factory decodes the full file.
		this.fileName = theFileName;
		this.pointX = 0;
		this.pointY = 0;
		this.spritW = 0;
		this.spritH = 0;
		this.isSpriteImage = false;
	}
	
	/***
	 * 新しい画像データを作成
	 * @param theFileName 画像ファイル名
	 * @param thePointX 横方向の分割番号
	 * @param thePointY 縦方向の分割番号
	 * @param theSpritW 分割1つの横幅
	 * @param theSpritH　分割1つの縦幅
	 */
	public CoreImageData(final String theFileName,final int thePointX,final int thePointY,final int theSpritW,final int theSpritH){
		// pointX and pointY are cell indices, not pixels; the factory crops at (pointX*spritW,
		// pointY*spritH), e.g. cell 2 with width 32 starts at x 64.
		this.fileName = theFileName;
		this.pointX = thePointX;
		this.pointY = thePointY;
		this.spritW = theSpritW;
		this.spritH = theSpritH;
		this.isSpriteImage = true;
	}
	
	/**
	 * データを複製する
	 */
	@Override
	public CoreImageData clone(){
		CoreImageData i = null;
		try {
			// Object.clone copies every primitive field; the String reference is shared, which is
			// enough because String is immutable.
			i = (CoreImageData)super.clone();
			i.fileName = this.fileName;
			} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return i;
	}

	/****
	 * ファイル名を返す
	 * @return
	 */
	public String getFileName() {
		return fileName;
	}
	/***
	 * 横方向の分割番号を返す
	 * @return
	 */
	public int getPointX() {
		return pointX;
	}
	/****
	 * 縦方向の分割番号を返す
	 * @return
	 */
	public int getPointY() {
		return pointY;
	}
	/****
	 *  (分割画像の場合)分割1つの横幅
	 * @return
	 */
	public int getSpritW() {
		return spritW;
	}
	/****
	 *  (分割画像の場合)分割1つの縦幅
	 * @return
	 */
	public int getSpritH() {
		return spritH;
	}
	/***
	 * 分割データかどうか
	 * @return
	 */
	public boolean isSpriteImage(){
		return isSpriteImage;
	}
	
	private String  fileName; //ファイル名
	private int 	pointX;
	private int 	pointY;
	private int 	spritW;
	private int 	spritH;
	private boolean isSpriteImage =false;
}
