/*
 * Title-screen toggle that flips sound on or off on touch down. It mutes or unmutes the background
 * music and sound effect players together, and switches between its first image for on and its
 * second image for off.
 */
package sample.game.model.title;

import java.util.ArrayList;

import library.core.listener.OnCoreTouchDownListener;
import library.core.mainAI.RiverCrossingAI;
import library.core.model.CoreModel;
import library.core.system.CoreImageData;

public class SoundButton extends CoreModel implements OnCoreTouchDownListener {

	/** 画像一覧 */
	public ArrayList<CoreImageData> images;

	/** 使用可否 */
	private boolean canUse;

	/** サウンドがオンか */
	private boolean isSoundOn;

	/**
	 * コンストラクタ
	 * 
	 * @param images
	 * @param centerX
	 * @param centerY
	 * @param width
	 * @param height
	 */
	public SoundButton(ArrayList<CoreImageData> images, float centerX, float centerY, float width, float height) {
		super(images.get(0), centerX, centerY, width, height);
		this.images = images;
		this.canUse = true;
		this.isSoundOn = true;
	}

	/**
	 * 使用可否のセット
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
			// サウンドオンオフ切り替え
			isSoundOn = !isSoundOn;

			// The effect is started before the mute state changes, in either direction.
			RiverCrossingAI.getSePlayer().play(2);
			if (isSoundOn) {
				RiverCrossingAI.getBgmPlayer().setMute(false);
				RiverCrossingAI.getSePlayer().setMute(false);

				// Title music is played only after both players have been unmuted.
				RiverCrossingAI.getBgmPlayer().play("bgm/title.ogg", 1f);

				this.setImageData(images.get(0));
			} else {
				// Turning sound off only sets both mute flags and swaps the image; nothing is
				// stopped explicitly here.
				RiverCrossingAI.getBgmPlayer().setMute(true);
				RiverCrossingAI.getSePlayer().setMute(true);
				this.setImageData(images.get(1));
			}
		}
	}

}
