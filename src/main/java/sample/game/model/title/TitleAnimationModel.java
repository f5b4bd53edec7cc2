package sample.game.model.title;

import java.util.ArrayList;

import library.core.model.CoreAnimation;
import library.core.model.CoreAnimationModel;

/**
 * Passes its arguments straight to CoreAnimationModel. startTargetAnimIndex picks the first
 * animation.
 */
public class TitleAnimationModel extends CoreAnimationModel {

	/**
	 * コンストラクタ
	 *
	 * @param animations
	 *            アニメーション
	 * @param startTargetAnimIndex
	 *            初期のアニメーション
	 * @param centerX
	 *            中心 x座標
	 * @param centerY
	 *            中心 y座標
	 * @param width
	 *            幅
	 * @param height
	 *            高さ
	 */
	public TitleAnimationModel(ArrayList<CoreAnimation> animations, int startTargetAnimIndex, float centerX, float centerY,
			float width, float height) {
		super(animations, startTargetAnimIndex, centerX, centerY, width, height);
	}

	/**
	 * 終了イベント
	 */
	@Override
	public void endAnimationEvent(CoreAnimation endAnim) {
	}

}
