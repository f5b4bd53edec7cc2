/*
 * Touch button that, when released, plays the NEXT sound effect and asks the controller to end the
 * game production. A one-shot flag blocks further presses until setTouch(true) re-arms it.
 */
package sample.game.model;

import library.core.listener.OnCoreTouchUpListener;
import library.core.mainAI.RiverCrossingAI;
import library.core.model.CoreModel;
import library.core.system.CoreImageData;

import sample.game.controller.GameController;
import sample.game.main.MainActivity;

public class BackToTitleButton extends CoreModel implements OnCoreTouchUpListener {

	private GameController controller;
	/**
	 * Starts true and is cleared by the first accepted release, so only one release acts until it
	 * is set again.
	 */
	private boolean isTouch;
	public BackToTitleButton(GameController controller, CoreImageData imageData, float centerX, float centerY,
			float width, float height) {
		super(imageData, centerX, centerY, width, height);
		this.controller = controller;
		isTouch = true;
	}

	@Override
	public void onTouchUp() {
		if(isTouch){
			RiverCrossingAI.getSePlayer().play(MainActivity.gameSeType.NEXT.ordinal());
			// Cleared before the controller call, so a second release during the ending does
			// nothing.
			isTouch = false;
			controller.endGameProduction();
		}
	}
	public boolean isTouch(){
		return isTouch;
	}
	public void setTouch(boolean isTouch){
		this.isTouch = isTouch;
	}

}
