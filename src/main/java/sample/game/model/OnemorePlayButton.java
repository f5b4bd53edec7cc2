/*
 * Touch button that, when released, plays the NEXT sound effect and asks the controller to restart
 * the game production. It acts once until setTouch(true) re-arms it.
 */
package sample.game.model;

import library.core.listener.OnCoreTouchUpListener;
import library.core.mainAI.RiverCrossingAI;
import library.core.model.CoreModel;
import library.core.system.CoreImageData;

import sample.game.controller.GameController;
import sample.game.main.MainActivity;

public class OnemorePlayButton extends CoreModel implements OnCoreTouchUpListener {


	/**
	 * Public, so other code can replace the controller this button calls.
	 */
	public GameController controller;
	private boolean isTouch;
	public OnemorePlayButton(GameController controller, CoreImageData imageData, float centerX, float centerY,
			float width, float height) {
		super(imageData, centerX, centerY, width, height);
		this.controller = controller;
		isTouch = true;
	}

	@Override
	public void onTouchUp() {
		if(isTouch){
			RiverCrossingAI.getSePlayer().play(MainActivity.gameSeType.NEXT.ordinal());
			// Cleared before the restart call, so a second release during the restart does
			// nothing.
			isTouch = false;
			controller.reStartGameProduction();
		}
	}
	public boolean isTouch(){
		return isTouch;
	}
	public void setTouch(boolean isTouch){
		this.isTouch = isTouch;
	}

}
