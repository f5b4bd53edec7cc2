package sample.game.model.titleAi;

import library.core.listener.OnCoreTouchDownListener;
import library.core.mainAI.RiverCrossingAI;
import library.core.model.CoreModel;
import library.core.system.CoreImageData;

import sample.game.controller.TitleAiController;

/**
 * One button in a group of the same type. A press sends num to that type's controller setter and
 * asks the controller to switch off the rest.
 */
public class NumberButton extends CoreModel implements OnCoreTouchDownListener {

	/** ボタンの種類 */
	private TitleAiButtonType type = TitleAiButtonType.boat;

	/** 数字 */
	private int num = 0;

	/** コントローラ */
	private TitleAiController controller;

	/** 押されたとき */
	private CoreImageData onImage;

	/** 押されていないとき */
	private CoreImageData offImage;

	/** 使用可否 */
	private boolean canUse = false;

	/**
	 * コンストラクタ
	 * 
	 * @param isOn
	 *            初期状態で押されているか
	 * @param controller
	 *            タイトルコントローラ
	 * @param type
	 *            ボタンの種類
	 * @param memberNum
	 *            ボタンの数字
	 * @param onImage
	 *            押されたとき
	 * @param offImage
	 *            押されていないとき
	 * @param centerX
	 *            中心 x座標
	 * @param centerY
	 *            中心 y座標
	 * @param width
	 *            画像幅
	 * @param height
	 *            画像高さ
	 */
	public NumberButton(boolean isOn, TitleAiController controller, TitleAiButtonType type, int memberNum,
			CoreImageData onImage, CoreImageData offImage, float centerX, float centerY, float width, float height) {
		// Always built showing the off image. isOn only switches it afterwards.
		super(offImage, centerX, centerY, width, height);
		this.type = type;
		this.num = memberNum;
		this.controller = controller;
		this.onImage = onImage;
		this.offImage = offImage;
		this.canUse = true;

		// Writes the value to the controller during construction, so controller must be non-null
		// and its setters usable already.
		if (isOn) {
			this.setNum();
			setImageData(onImage); // 画像セット
		}
	}

	/**
	 * ボタンをOFFにする
	 * 
	 * @param type
	 */
	public void setOffImage(TitleAiButtonType type) {
		// Does nothing for another type, so the same type can be passed to every button and only
		// that group is cleared.
		if (type == this.type) {
			this.setImageData(offImage); // 画像セット
		}
	}

	/**
	 * 種類の取得
	 * 
	 * @return type
	 */
	public TitleAiButtonType getType() {
		return type;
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
	public void onTouchDown() {
		if (canUse) {
			RiverCrossingAI.getSePlayer().play(2);
			// Repeats on every tap, even when the button is already on, re-sending num and the
			// image.
			this.setNum();
			setImageData(onImage); // 画像セット

			controller.elseButtonOff(this); // 自分以外のOFFにする
		}
	}

	/**
	 * 数字のセット
	 */
	private void setNum() {
		// 変数セット
		switch (type) {
		case boat:
			controller.setBoatSize(num);
			break;
		case minister:
			controller.setMinisterNum(num);
			break;
		case wolf:
			controller.setWolfNum(num);
			break;
		case cabbage:
			controller.setCabbageNum(num);
			break;
		case cattle:
			controller.setCattleNum(num);
			break;
		// No enum value reaches this. A new type sets nothing until a case is added.
		default:
			break;
		}
	}

	/**
	 * ボタンの種類
	 */
	public enum TitleAiButtonType {
		boat, minister, wolf, cabbage, cattle
	}

}
