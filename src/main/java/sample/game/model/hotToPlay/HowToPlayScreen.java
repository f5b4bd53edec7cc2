/*
 * Shows one background image at a time from a list, moving forward one page on each nextScreen
 * call and staying on the last image once the list runs out.
 */
package sample.game.model.hotToPlay;

import java.util.ArrayList;

import library.core.model.CoreModel;
import library.core.system.CoreImageData;

public class HowToPlayScreen extends CoreModel {

	/** 画像一覧 */
	private ArrayList<CoreImageData> backScreens;

	/** 往復フラグ */
	private boolean pageFlag = false;

	/** 現在のページ数 */
	private int page = 0;

	/**
	 * コンストラクタ
	 * 
	 * @param backScreens
	 * @param centerX
	 * @param centerY
	 * @param width
	 * @param height
	 */
	public HowToPlayScreen(ArrayList<CoreImageData> backScreens, float centerX, float centerY, float width,
			float height) {
		super(backScreens.get(0), centerX, centerY, width, height);
		this.backScreens = backScreens;
		pageFlag = false;
		page = 0;
	}

	/**
	 * 次ページ
	 */
	public void nextScreen() {
		page++;
		// With three images, the page goes 0, 1, 2 and then stays at 2 on every later call.
		if (backScreens.size() <= page)
			page = backScreens.size() - 1;
		setImageData(backScreens.get(page));
	}
}
