/*
 * Button that, on touch release, plays sound effect 1 and asks the AI title controller to start
 * the game. It disables itself first, so it fires once until setTouch(true) enables it again.
 */
package sample.game.model.titleAi;

import library.core.listener.OnCoreTouchUpListener;
import library.core.mainAI.RiverCrossingAI;
import library.core.model.CoreModel;
import library.core.system.CoreImageData;

import sample.game.controller.TitleAiController;

public class TitleAiNextButton extends CoreModel implements OnCoreTouchUpListener {

	/** コントローラ */
	private TitleAiController controller;

	/** 使用可否 */
	private boolean isTouch = false;

	/** コンストラクタ */
	public TitleAiNextButton(TitleAiController controller, CoreImageData imageData, float centerX, float centerY,
			float width, float height) {
		super(imageData, centerX, centerY, width, height);
		this.controller = controller;
		this.isTouch = true;
	}

	@Override
	public void onTouchUp() {
		if (isTouch) {
			RiverCrossingAI.getSePlayer().play(1);
			// Cleared before startGameProduct, so any tap made during the controller's work is
			// ignored.
			isTouch = false;
			controller.startGameProduct();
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
