/*
 * Animated character model that adds no behaviour of its own; it passes its constructor arguments
 * to the base animation model.
 */
package sample.game.model;

import java.util.ArrayList;

import library.core.model.CoreAnimation;
import library.core.model.CoreAnimationModel;

public class AiChara extends CoreAnimationModel {

	public AiChara(ArrayList<CoreAnimation> animations,
			int startTargetAnimIndex, float centerX, float centerY,
			float width, float height) {
		super(animations, startTargetAnimIndex, centerX, centerY, width, height);
	}

	/**
	 * Left empty, so the end of an animation triggers nothing for this model.
	 */
	@Override
	public void endAnimationEvent(CoreAnimation endAnim) {

	}

}
