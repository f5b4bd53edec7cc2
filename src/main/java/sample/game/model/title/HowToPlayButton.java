/*
 * Title-screen button that, on touch release while enabled, plays sound effect 1 and tells the
 * title controller that how-to-play was chosen; setCanUse turns this response off or on.
 */
package sample.game.model.title;

import library.core.listener.OnCoreTouchUpListener;
import library.core.mainAI.RiverCrossingAI;
import library.core.model.CoreModel;
import library.core.system.CoreImageData;

import sample.game.controller.TitleController;

public class HowToPlayButton extends CoreModel implements OnCoreTouchUpListener {

	/** コントローラ */
	private TitleController controller;

	/** 使用可否 */
	private boolean canUse = false;

	/**
	 * コンストラクタ
	 * 
	 * @param controller
	 * @param imageData
	 * @param centerX
	 * @param centerY
	 * @param width
	 * @param height
	 */
	public HowToPlayButton(TitleController controller, CoreImageData imageData, float centerX, float centerY,
			float width, float height) {
		super(imageData, centerX, centerY, width, height);
		this.controller = controller;
		this.canUse = true;
	}

	/**
	 * タッチ可否のセット
	 * 
	 * @param canUse
	 */
	public void setCanUse(boolean canUse) {
		this.canUse = canUse;
	}

	/**
	 * タッチ動作
	 */
	@Override
	public void onTouchUp() {
		// Unlike LevelButton, it stays enabled after a tap, so each repeated tap calls
		// selectHowToPlay until setCanUse(false) is called.
		if (canUse) {
			RiverCrossingAI.getSePlayer().play(1);
			controller.selectHowToPlay();
		}
	}

}
