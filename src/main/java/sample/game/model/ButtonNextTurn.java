package sample.game.model;

import library.core.listener.OnCoreTouchUpListener;
import library.core.model.CoreModel;
import library.core.system.CoreImageData;

import sample.game.controller.GameController;

public class ButtonNextTurn extends CoreModel implements OnCoreTouchUpListener {

	private GameController controller;
	public ButtonNextTurn(GameController controller, CoreImageData imageData, float centerX, float centerY,
			float width, float height) {
		super(imageData, centerX, centerY, width, height);
		this.controller = controller;
		// Starts hidden. Touches change the turn only while the button is shown, so hiding it
		// disables it.
		setShowView(false);
	}
	@Override
	public void onTouchUp() {
		if(isShowView()){
			controller.changeTurn(false);
		}

	}

}
