package sample.game.model.title;

import library.core.listener.OnCoreTouchUpListener;
import library.core.mainAI.RiverCrossingAI;
import library.core.model.CoreModel;
import library.core.system.CoreImageData;

import sample.game.controller.TitleController;

public class LevelButton extends CoreModel implements OnCoreTouchUpListener {

	/** 使用可否 */
	private boolean canUse = true;

	/** レベル */
	private TitleController.Level level;

	/** コントローラ */
	private TitleController controller;

	/**
	 * コンストラクタ
	 * 
	 * @param level
	 * @param controller
	 * @param imageData
	 * @param centerX
	 * @param centerY
	 * @param width
	 * @param height
	 */
	public LevelButton(TitleController.Level level, TitleController controller, CoreImageData imageData, float centerX,
			float centerY, float width, float height) {
		super(imageData, centerX, centerY, width, height);
		this.level = level;
		this.controller = controller;
		this.canUse = true;
	}

	/**
	 * タッチ動作
	 */
	@Override
	public void onTouchUp() {
		if (canUse) {
			RiverCrossingAI.getSePlayer().play(1);
			// Disabled before the controller is notified, so later taps are ignored until
			// setCanUse(true) is called. Only one selectLevel call is made per enable.
			canUse = false;
			controller.selectLevel(level);
		}
	}

	/**
	 * タッチ可否のセット
	 * 
	 * @param canUse
	 */
	public void setCanUse(boolean canUse) {
		this.canUse = canUse;
	}

}
