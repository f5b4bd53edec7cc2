/*
 * Tappable text panel that moves through a list of text images on each touch release. On each step
 * it asks the controller to advance the background screen as well, and it tells the controller to
 * enter its end phase once the last page has been passed.
 */
package sample.game.model.hotToPlay;

import java.util.ArrayList;

import library.core.listener.OnCoreTouchUpListener;
import library.core.model.CoreModel;
import library.core.system.CoreImageData;

import sample.game.controller.HowToPlayController;

public class HowToPlayText extends CoreModel implements OnCoreTouchUpListener {

	/** タッチ可能か */
	private boolean isTouch = true;

	/** コントローラ */
	private HowToPlayController controller;

	/** テキストリスト */
	private ArrayList<CoreImageData> textDatas;

	/** 現在のページ */
	private int page;

	/**
	 * コンストラクタ
	 * 
	 * @param controller
	 * @param texts
	 * @param centerX
	 * @param centerY
	 * @param width
	 * @param height
	 */
	public HowToPlayText(HowToPlayController controller, ArrayList<CoreImageData> texts, float centerX, float centerY,
			float width, float height) {
		super(texts.get(0), centerX, centerY, width, height);
		this.controller = controller;
		this.textDatas = texts;
		this.page = 0;
	}

	/**
	 * タッチ動作
	 */
	@Override
	public void onTouchUp() {
		if (isTouch) {

			page++;
			// Going past the end clamps to the last page and signals the end phase; with two
			// texts, the second tap keeps page 1 and calls goEndPhase before nextScreen.
			if (page >= textDatas.size()) {
				page = textDatas.size() - 1;
				controller.goEndPhase();
			}

			controller.nextScreen();

			setImageData(textDatas.get(page));
		}
	}

	/**
	 * タッチ可否のセット
	 * 
	 * @param isTouch
	 */
	public void setTouch(boolean isTouch) {
		this.isTouch = isTouch;
	}

}
