/*
 * Button that shows an off or an on image. When released while enabled, it disables and hides
 * itself and tells the controller to change the turn.
 */
package sample.game.model;

import library.core.listener.OnCoreTouchUpListener;
import library.core.model.CoreModel;
import library.core.system.CoreImageData;

import sample.game.controller.GameController;

public class CrossButton extends CoreModel implements OnCoreTouchUpListener {
	private CoreImageData offImage;
	private CoreImageData onImage;
	private GameController controller;
	private boolean canMove;

	public CrossButton(CoreImageData offImage, CoreImageData onImage, GameController controller, float centerX, float centerY,
			float width, float height) {
		super(offImage, centerX, centerY, width, height);
		this.offImage = offImage;
		this.onImage = onImage;
		this.controller = controller;
		canMove = false;
	}

	public boolean isCanMove() {
		return canMove;
	}

	public void setCanMove(boolean canMove) {
		this.canMove = canMove;
		// Any call, enabling or disabling, makes the button visible again and swaps in the
		// matching image.
		setShowView(true);
		if(this.canMove){
			setImageData(onImage);
		}else{
			setImageData(offImage);
		}
	}

	@Override
	public void onTouchUp() {
		if(canMove){
			// Cleared before changeTurn, so repeated releases cannot change the turn twice.
			canMove = false;
			controller.changeTurn(false);
			setShowView(false);
		}
	}
}
