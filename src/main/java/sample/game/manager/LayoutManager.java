/*
 * Places characters on two islands and animates them between their island spots, the boat and a
 * scrolling background. Each side keeps a three-slot array per character type; the add and remove
 * methods fill and clear those slots, and each character's layout ids then fix its home spot on
 * screen. Each of the three animations is an Init call followed by repeated per-frame calls until
 * one returns true: charaMove2BoatInit then charaMove2Boat, moveBackScreenInit then
 * moveBackScreen, and charaGetOffInit then charaGetOff. They share time, the start-position lists
 * and the offset lists, so only one animation can run at a time, and its Init must come first.
 */
package sample.game.manager;

import java.util.ArrayList;

import library.core.model.CoreModel;

import sample.game.controller.GameController;
import sample.game.model.AiChara;
import sample.game.model.BoatModel;
import sample.game.model.CharaModel;
import sample.game.model.NumBox;

public class LayoutManager {
	/**
	 * Per-character offsets from start to target, filled by charaMove2BoatInit or charaGetOffInit
	 * in the order of the list passed to them.
	 */
	private ArrayList<Float> lenXs, lenYs;
	/**
	 * Centers recorded by each Init call; index i belongs to element i of the list later passed to
	 * the step method, so that list must keep the same order and size.
	 */
	private ArrayList<Float> charaDefoCenterXs, charaDefoCenterYs;
	private float boatDefoX,boatDefoY;
	private float aiDefoX;
	/**
	 * Elapsed animation time shared by all three animations; each Init resets it to zero.
	 */
	private float time;
	
	/**
	 * Maps slot index to row: the first free slot takes the middle row 1, the second the top row
	 * 0, the third the bottom row 2.
	 */
	private int indexBox[] = { 1,0,2 };
	private int boatRideMemberNum = 0;
	private int heightBase = 0;
	private int heightDist = 100;
	private int widthLeftBase = 300;
	private int widthRightBase = 1000;
	private int widthDist = 150;
	/**
	 * Multiplier on each frame's gap; at 1.0 time advances by exactly gap.
	 */
	private float moveSpeed = 1.0f;
	private int boatSize = 1;
	private float backScreenDefoX,backScreenDefoY;
	/**
	 * Direction of the current crossing or get-off, written by moveBackScreenInit and
	 * charaGetOffInit.
	 */
	private boolean nowBackScreenRightPoint;
	/**
	 * Limits checkGameState to one call per crossing; moveBackScreenInit clears it.
	 */
	private boolean checkFlag = false;
	
	/**
	 * Three slots per type and side; a null entry is a free slot.
	 */
	private CharaModel[] rightMinisters = new CharaModel[3];
	private CharaModel[] rightCabbages = new CharaModel[3];
	private CharaModel[] rightCattles = new CharaModel[3];
	private CharaModel[] rightWolfs = new CharaModel[3];
	private CharaModel[] leftMinisters = new CharaModel[3];
	private CharaModel[] leftCabbages = new CharaModel[3];
	private CharaModel[] leftCattles = new CharaModel[3];
	private CharaModel[] leftWolfs = new CharaModel[3];
	
	/**
	 * Screen position of column 0, row 0 on each island; columns are 145 apart and rows 190 apart,
	 * so right-island columns sit at x 705, 850, 995, 1140 and rows at y 110, 300, 490.
	 */
	private static final int RIGHT_CHARA_X_TOP = 705;
	private static final int LEFT_CHARA_X_TOP = 144;
	private static final int CHARA_Y_TOP = 110;
	private static final int CHARA_X_MARGIN = 145;
	private static final int CHARA_Y_MARGIN = 190;
	
	/**
	 * Horizontal distance the boat and its riders travel over one full crossing.
	 */
	private static final int BOAT_MOVE_LEN = 430;
	
	// コンストラクタ
	public LayoutManager(boolean isNowTurnRight, int boatSize) {
		this.boatSize = boatSize;
		// Resets the slot order to middle, top, bottom.
		this.indexBox = new int[] { 1, 0, 2 };
	}
	
	// 右の島にキャラをセットする
	public void addRight(CharaModel charaModel, boolean setMove) {
		// The column is fixed by type (minister 0, cabbage 1, cattle 2, wolf 3) and the row comes
		// from the first free slot through indexBox. Example: the first minister lands at x 705, y
		// 1*190+110 = 300, and the next one at y 110. If all three slots of the type are taken,
		// the character is neither stored nor given layout ids.
		int yId = 0;
		switch(charaModel.getType()) {
		case MINISTART :
			yId = 0;
			for (int i = 0; i < 3; ++i) {
				if (rightMinisters[i] == null) {
					rightMinisters[i] = charaModel;
					// moveBackScreen and charaGetOffInit multiply getLayoutXId by CHARA_X_MARGIN
					// and getLayoutYId by CHARA_Y_MARGIN to rebuild this spot, so these ids must
					// stay in step with the coordinates set here.
					charaModel.setLayoutId(yId, indexBox[i]);
					// With setMove false only the slot and layout ids are set, and the character
					// stays where it is.
					if (setMove) charaModel.setXY(RIGHT_CHARA_X_TOP, indexBox[i] * CHARA_Y_MARGIN + CHARA_Y_TOP);
					break;
				}
			}
			break;
		case WOLF :
			yId = 3;
			for (int i = 0; i < 3; ++i) {
				if (rightWolfs[i] == null) {
					rightWolfs[i] = charaModel;
					charaModel.setLayoutId(yId, indexBox[i]);
					if (setMove) charaModel.setXY(RIGHT_CHARA_X_TOP + CHARA_X_MARGIN * 3, indexBox[i] * CHARA_Y_MARGIN + CHARA_Y_TOP);
					break;
				}
			}
			break;
		case CATTLE :
			yId = 2;
			for (int i = 0; i < 3; ++i) {
				if (rightCattles[i] == null) {
					rightCattles[i] = charaModel;
					charaModel.setLayoutId(yId, indexBox[i]);
					if (setMove) charaModel.setXY(RIGHT_CHARA_X_TOP + CHARA_X_MARGIN * 2, indexBox[i] * CHARA_Y_MARGIN + CHARA_Y_TOP);
					break;
				}
			}
			break;
		case CABBAGE :
			yId = 1;
			for (int i = 0; i < 3; ++i) {
				if (rightCabbages[i] == null) {
					rightCabbages[i] = charaModel;
					charaModel.setLayoutId(yId, indexBox[i]);
					if (setMove) charaModel.setXY(RIGHT_CHARA_X_TOP +  CHARA_X_MARGIN, indexBox[i] * CHARA_Y_MARGIN + CHARA_Y_TOP);
					break;
				}
			}
			break;
		}
	}

	// 右の島からキャラを削除する
	public void removeRight(CharaModel charaModel) {
		// Clears every slot holding an equal character; the layout ids stay on the character, and
		// a character that is not found changes nothing.
		switch(charaModel.getType()) {
		case MINISTART :
			for (int i = 0; i < 3; ++i) {
				// 一致
				if (rightMinisters[i] != null && rightMinisters[i].equals(charaModel))
					rightMinisters[i] = null;
			}
			break;
		case WOLF :
			for (int i = 0; i < 3; ++i) {
				// 一致
				if (rightWolfs[i] != null && rightWolfs[i].equals(charaModel))
					rightWolfs[i] = null;
			}
			break;
		case CATTLE:
			for (int i = 0; i < 3; ++i) {
				// 一致
				if (rightCattles[i] != null && rightCattles[i].equals(charaModel))
					rightCattles[i] = null;
			}
			break;
		case CABBAGE:
			for (int i = 0; i < 3; ++i) {
				// 一致
				if (rightCabbages[i] != null && rightCabbages[i].equals(charaModel))
					rightCabbages[i] = null;
			}
			break;
		}
	}
	
	// 左の島にキャラをセットする
	public void addLeft(CharaModel charaModel, boolean setMove) {
		// Mirror of addRight using the left island's base x of 144, so left columns sit at x 144,
		// 289, 434, 579.
		int yId = 0;
		switch(charaModel.getType()) {
		case MINISTART : 
			yId = 0;
			for (int i = 0; i < 3; ++i) {
				if (leftMinisters[i] == null) {
					leftMinisters[i] = charaModel;
					charaModel.setLayoutId(yId, indexBox[i]);
					if (setMove) charaModel.setXY(LEFT_CHARA_X_TOP, indexBox[i] * CHARA_Y_MARGIN + CHARA_Y_TOP);
					break;
				}
			}
			break;
		case WOLF :
			yId = 3;
			for (int i = 0; i < 3; ++i) {
				if (leftWolfs[i] == null) {
					leftWolfs[i] = charaModel;
					charaModel.setLayoutId(yId, indexBox[i]);
					if (setMove) charaModel.setXY(LEFT_CHARA_X_TOP + CHARA_X_MARGIN * 3, indexBox[i] * CHARA_Y_MARGIN + CHARA_Y_TOP);
					break;
				}
			}
			break;
		case CATTLE:
			yId = 2;
			for (int i = 0; i < 3; ++i) {
				if (leftCattles[i] == null) {
					leftCattles[i] = charaModel;
					charaModel.setLayoutId(yId, indexBox[i]);
					if (setMove) charaModel.setXY(LEFT_CHARA_X_TOP + CHARA_X_MARGIN * 2, indexBox[i] * CHARA_Y_MARGIN + CHARA_Y_TOP);
					break;
				}
			}
			break;
		case CABBAGE:
			yId = 1;
			for (int i = 0; i < 3; ++i) {
				if (leftCabbages[i] == null) {
					leftCabbages[i] = charaModel;
					charaModel.setLayoutId(yId, indexBox[i]);
					if (setMove) charaModel.setXY(LEFT_CHARA_X_TOP +  CHARA_X_MARGIN, indexBox[i] * CHARA_Y_MARGIN + CHARA_Y_TOP);
					break;
				}
			}
			break;
		}
	}
	
	// 左の島からキャラを削除する
	public void removeLeft(CharaModel charaModel) {
		// Mirror of removeRight for the left island's slots.
		switch(charaModel.getType()) {
		case MINISTART :
			for (int i = 0; i < 3; ++i) {
				// 一致
				if (leftMinisters[i] != null && leftMinisters[i].equals(charaModel))
					leftMinisters[i] = null;
			}
			break;
		case WOLF:
			for (int i = 0; i < 3; ++i) {
				// 一致
				if (leftWolfs[i] != null && leftWolfs[i].equals(charaModel))
					leftWolfs[i] = null;
			}
			break;
		case CATTLE:
			for (int i = 0; i < 3; ++i) {
				// 一致
				if (leftCattles[i] != null && leftCattles[i].equals(charaModel))
					leftCattles[i] = null;
			}
			break;
		case CABBAGE:
			for (int i = 0; i < 3; ++i) {
				// 一致
				if (leftCabbages[i] != null && leftCabbages[i].equals(charaModel))
					leftCabbages[i] = null;
			}
			break;
		}
	}
	
	/**
	 * Targets sit side by side above the boat at x = boat center - 90 + 60*i and y = boat center -
	 * 100. Example: with the boat centered at (640, 400), riders 0, 1 and 2 aim at x 550, 610 and
	 * 670, all at y 300. Only the offsets are stored, so charaMove2Boat can scale them by
	 * progress.
	 */
	public void charaMove2BoatInit(BoatModel boatModel, ArrayList<CharaModel> charaModels) {
		if (lenXs == null) lenXs = new ArrayList<Float>();
		else lenXs.clear();
		if (lenYs == null) lenYs = new ArrayList<Float>();
		else lenYs.clear();
		if (charaDefoCenterXs == null) charaDefoCenterXs = new ArrayList<Float>();
		else charaDefoCenterXs.clear();
		if (charaDefoCenterYs == null) charaDefoCenterYs = new ArrayList<Float>();
		else charaDefoCenterYs.clear();
		for (int i = 0; i < charaModels.size(); ++i) {
			float centerX = charaModels.get(i).getCenterX();
			float centerY = charaModels.get(i).getCenterY();
			charaDefoCenterXs.add(centerX);
			charaDefoCenterYs.add(centerY);
			float lenX = boatModel.getCenterX() - 90 + 60 * i - centerX;
			float lenY = boatModel.getCenterY() - 100 - centerY;
			lenXs.add(lenX);
			lenYs.add(lenY);
		}
		time = 0.0f;
	}
	
	// キャラを小船に移動させる
	public boolean charaMove2Boat(ArrayList<CharaModel> charaModels, float gap, float moveTime) {
		// Progress is linear: per = time / moveTime, capped at 1, and each character sits at start
		// + offset * per. Example: moveTime 1.0 with a gap of 0.25 per call reaches the boat on
		// the fourth call. A moveTime of zero with a positive gap makes per infinite, and the cap
		// turns that into an immediate finish.
		time += gap * moveSpeed;
		float per = time / moveTime;									// 移動時間の%
		if (per >= 1.0f) per = 1.0f;
		for (int i = 0; i < charaModels.size(); ++i) {
			CharaModel charaModel = charaModels.get(i);
			float defoX = charaDefoCenterXs.get(i);
			float defoY = charaDefoCenterYs.get(i);
			float addX = lenXs.get(i) * per;
			float addY = lenYs.get(i) * per;
			charaModel.setXY(addX + defoX, addY + defoY);
		}
		if (per >= 1.0f) {
			for (int i = 0; i < charaModels.size(); ++i) {
				// Cabbages keep their animation; every other type switches to animation 0 on
				// arrival.
				if (charaModels.get(i).getType() != CharaModel.TARGET_TYPE.CABBAGE)
					charaModels.get(i).changeAnimation(0);
			}
			return true;
		} return false;
	}
	
	/**
	 * Records the start positions of the boat, the background, the riders and the AI character,
	 * plus the direction; it leaves lenXs and lenYs untouched, since moveBackScreen moves
	 * everything by fixed distances.
	 */
	public void moveBackScreenInit(CoreModel backScreen, BoatModel boat, ArrayList<CharaModel> rideChara,AiChara aiChara, boolean nowRight) {
		this.time = 0.0f;
		this.boatDefoX = boat.getCenterX();
		this.boatDefoY = boat.getCenterY();
		this.backScreenDefoX = backScreen.getCenterX();
		this.backScreenDefoY = backScreen.getCenterY();
		if (this.charaDefoCenterXs == null) this.charaDefoCenterXs = new ArrayList<Float>();
		else this.charaDefoCenterXs.clear();
		if (this.charaDefoCenterYs == null) this.charaDefoCenterYs = new ArrayList<Float>();
		else this.charaDefoCenterYs.clear();
		for (int i = 0; i < rideChara.size(); ++i) {
			float centerX = rideChara.get(i).getCenterX();
			float centerY = rideChara.get(i).getCenterY();
			this.charaDefoCenterXs.add(centerX);
			this.charaDefoCenterYs.add(centerY);
		}
		// aiDefoX changes only when an AI character is given; with null it keeps its previous
		// value.
		if (aiChara != null) this.aiDefoX = aiChara.getCenterX();
		this.nowBackScreenRightPoint = nowRight;
		this.checkFlag = false;
	}
	
	public boolean moveBackScreen(GameController gameController, CoreModel backScreen, BoatModel boat, ArrayList<CharaModel> rideChara, AiChara aiChara,NumBox moveNumbox, float gap, float moveTime, boolean reverse) {
		float per;
		// Reverse runs time backwards, so per falls toward 0; from a fresh Init (time 0) the first
		// reverse call clamps per to 0 and returns true.
		if (!reverse) this.time += gap * this.moveSpeed;
		else this.time += -gap * this.moveSpeed;
		per = this.time / moveTime;
		if (per > 1.0f) per = 1.0f;
		else if (per < 0.0f) per = 0.0f;
		// Moving right, the background and the right island's characters slide by +1280*per, so
		// the right island leaves view while the left island arrives from 1280 left of its layout
		// spots. The boat and riders travel BOAT_MOVE_LEN, the number box goes from x 170 to 1110,
		// and the AI character moves 180.
		if (nowBackScreenRightPoint) {	// 現在右向き
			// Example: moveTime 2, gap 0.5 and speed 1 give per 0.5 after two calls, so the
			// background shifts 640, the boat shifts 215 and the number box reaches x 640.
			backScreen.setXY(this.backScreenDefoX + 1280.0f * per, this.backScreenDefoY);
			for (int i = 0; i < rideChara.size(); ++i) {
				float defoX = this.charaDefoCenterXs.get(i);
				float defoY = this.charaDefoCenterYs.get(i);
				rideChara.get(i).setXY(defoX + BOAT_MOVE_LEN * per, defoY);
			}
			// Island characters are placed from their layout ids, not their current centers, so
			// their positions depend only on per.
			for (CharaModel c : this.rightMinisters) {
				if (c != null) c.setXY(RIGHT_CHARA_X_TOP + c.getLayoutXId() * CHARA_X_MARGIN + per * 1280.0f, c.getLayoutYId() * CHARA_Y_MARGIN + CHARA_Y_TOP);
			}
			for (CharaModel c : this.rightWolfs) {
				if (c != null) c.setXY(RIGHT_CHARA_X_TOP + c.getLayoutXId() * CHARA_X_MARGIN + per * 1280.0f, c.getLayoutYId() * CHARA_Y_MARGIN + CHARA_Y_TOP);
			}
			for (CharaModel c : this.rightCabbages) {
				if (c != null) c.setXY(RIGHT_CHARA_X_TOP + c.getLayoutXId() * CHARA_X_MARGIN + per * 1280.0f, c.getLayoutYId() * CHARA_Y_MARGIN + CHARA_Y_TOP);
			}
			for (CharaModel c : this.rightCattles) {
				if (c != null) c.setXY(RIGHT_CHARA_X_TOP + c.getLayoutXId() * CHARA_X_MARGIN + per * 1280.0f, c.getLayoutYId() * CHARA_Y_MARGIN + CHARA_Y_TOP);
			}
			for (CharaModel c : this.leftMinisters) {
				if (c != null) c.setXY(LEFT_CHARA_X_TOP + c.getLayoutXId() * CHARA_X_MARGIN + per * 1280.0f - 1280.0f, c.getLayoutYId() * CHARA_Y_MARGIN + CHARA_Y_TOP);
			}
			for (CharaModel c : this.leftWolfs) {
				if (c != null) c.setXY(LEFT_CHARA_X_TOP + c.getLayoutXId() * CHARA_X_MARGIN + per * 1280.0f - 1280.0f, c.getLayoutYId() * CHARA_Y_MARGIN + CHARA_Y_TOP);
			}
			for (CharaModel c : this.leftCabbages) {
				if (c != null) c.setXY(LEFT_CHARA_X_TOP + c.getLayoutXId() * CHARA_X_MARGIN + per * 1280.0f - 1280.0f, c.getLayoutYId() * CHARA_Y_MARGIN + CHARA_Y_TOP);
			}
			for (CharaModel c :this.leftCattles) {
				if (c != null) c.setXY(LEFT_CHARA_X_TOP + c.getLayoutXId() * CHARA_X_MARGIN + per * 1280.0f - 1280.0f, c.getLayoutYId() * CHARA_Y_MARGIN + CHARA_Y_TOP);
			}
			moveNumbox.setXY(170.0f + 940.0f * per, moveNumbox.getCenterY());
			boat.setXY(this.boatDefoX + BOAT_MOVE_LEN * per, this.boatDefoY);
			if (aiChara != null) aiChara.setXY(this.aiDefoX + 180.0f * per, aiChara.getCenterY());
		} else {	// 現在左向き
			// Mirror of the right case: everything slides by -1280*per, the right island enters
			// from 1280 right of its layout spots and the left island leaves.
			backScreen.setXY(this.backScreenDefoX - 1280.0f * per, this.backScreenDefoY);
			for (int i = 0; i < rideChara.size(); ++i) {
				float defoX = this.charaDefoCenterXs.get(i);
				float defoY = this.charaDefoCenterYs.get(i);
				rideChara.get(i).setXY(defoX - BOAT_MOVE_LEN * per, defoY);
			}
			for (CharaModel c : leftMinisters) {
				if (c != null) c.setXY(LEFT_CHARA_X_TOP + c.getLayoutXId() * CHARA_X_MARGIN - 1280.0f * per, c.getLayoutYId() * CHARA_Y_MARGIN + CHARA_Y_TOP);
			}
			for (CharaModel c : leftWolfs) {
				if (c != null) c.setXY(LEFT_CHARA_X_TOP + c.getLayoutXId() * CHARA_X_MARGIN - 1280.0f * per, c.getLayoutYId() * CHARA_Y_MARGIN + CHARA_Y_TOP);
			}
			for (CharaModel c : this.leftCabbages) {
				if (c != null) c.setXY(LEFT_CHARA_X_TOP + c.getLayoutXId() * CHARA_X_MARGIN - 1280.0f * per, c.getLayoutYId() * CHARA_Y_MARGIN + CHARA_Y_TOP);
			}
			for (CharaModel c : this.leftCattles) {
				if (c != null) c.setXY(LEFT_CHARA_X_TOP + c.getLayoutXId() * CHARA_X_MARGIN - 1280.0f * per, c.getLayoutYId() * CHARA_Y_MARGIN + CHARA_Y_TOP);
			}
			// 陸
			for (CharaModel c : this.rightMinisters) {
				if (c != null) c.setXY(RIGHT_CHARA_X_TOP + 1280 + c.getLayoutXId() * CHARA_X_MARGIN - 1280.0f * per, c.getLayoutYId() * CHARA_Y_MARGIN + CHARA_Y_TOP);
			}
			for (CharaModel c : this.rightWolfs) {
				if (c != null) c.setXY(RIGHT_CHARA_X_TOP + 1280 + c.getLayoutXId() * CHARA_X_MARGIN - 1280.0f * per, c.getLayoutYId() * CHARA_Y_MARGIN + CHARA_Y_TOP);
			}
			for (CharaModel c : this.rightCabbages) {
				if (c != null) c.setXY(RIGHT_CHARA_X_TOP + 1280 + c.getLayoutXId() * CHARA_X_MARGIN - 1280.0f * per, c.getLayoutYId() * CHARA_Y_MARGIN + CHARA_Y_TOP);
			}
			for (CharaModel c : this.rightCattles) {
				if (c != null) c.setXY(RIGHT_CHARA_X_TOP + 1280 + c.getLayoutXId() * CHARA_X_MARGIN - 1280.0f * per, c.getLayoutYId() * CHARA_Y_MARGIN + CHARA_Y_TOP);
			}
			moveNumbox.setXY(1110.0f - 940.0f * per, moveNumbox.getCenterY());
			boat.setXY(this.boatDefoX - BOAT_MOVE_LEN * per, this.boatDefoY);
			if (aiChara != null) aiChara.setXY(this.aiDefoX - 180.0f * per, aiChara.getCenterY());
		}
		
		// The end check runs before the halfway check, so a step that jumps straight to the end
		// returns true without calling checkGameState.
		if (!reverse) {
			if (per >= 1.0f) return true;
		} else {
			if (per <= 0.0f) return true;
		}
		// Once per crossing, when progress first reaches half, the game state is checked while the
		// move carries on.
		if (!this.checkFlag) {
			if (per >= 0.5f) {
				this.checkFlag = true;
				gameController.checkGameState();
			}
		}
		return false;

	}
	
	/**
	 * moveBack picks the landing side: true sends riders to their left-island spots and false to
	 * their right-island spots, both rebuilt from the layout ids, which therefore must already be
	 * set. Example: a rider with getLayoutXId 0 and getLayoutYId 1 landing left aims at x 144, y
	 * 110 + 190 = 300.
	 */
	public void charaGetOffInit(ArrayList<CharaModel> rideChara, boolean moveBack) {
		this.nowBackScreenRightPoint = moveBack;
		if (this.charaDefoCenterXs == null) this.charaDefoCenterXs = new ArrayList<Float>();
		else this.charaDefoCenterXs.clear();
		if (this.charaDefoCenterYs == null) this.charaDefoCenterYs = new ArrayList<Float>();
		else this.charaDefoCenterYs.clear();
		if (this.lenXs == null) this.lenXs = new ArrayList<Float>();
		else this.lenXs.clear();
		if (this.lenYs == null) this.lenYs = new ArrayList<Float>();
		else this.lenYs.clear();
		for (int i = 0; i < rideChara.size(); ++i) {
			CharaModel c = rideChara.get(i);
			float centerX = c.getCenterX();
			float centerY = c.getCenterY();
			charaDefoCenterXs.add(centerX);
			charaDefoCenterYs.add(centerY);
			if (nowBackScreenRightPoint) {
				lenXs.add(LEFT_CHARA_X_TOP + c.getLayoutXId() * CHARA_X_MARGIN - centerX);
				lenYs.add(CHARA_Y_TOP + c.getLayoutYId() * CHARA_Y_MARGIN - centerY);
			} else {
				lenXs.add(RIGHT_CHARA_X_TOP + c.getLayoutXId() * CHARA_X_MARGIN - centerX);
				lenYs.add(CHARA_Y_TOP + c.getLayoutYId() * CHARA_Y_MARGIN - centerY);
			}
		}
		time = 0.0f;
	}
	/**
	 * Uses the same linear interpolation as charaMove2Boat over the offsets from charaGetOffInit
	 * and returns true once per reaches 1; on arrival, non-cabbage riders switch to animation 0.
	 */
	public boolean charaGetOff(ArrayList<CharaModel> rideChara, float gap, float moveTime) {
		this.time += gap * this.moveSpeed;
		float per = this.time / moveTime;
		if (per > 1.0f) per = 1.0f;
		for (int i = 0; i < rideChara.size(); ++i) {
			CharaModel c = rideChara.get(i);
			float defoX = charaDefoCenterXs.get(i);
			float defoY = charaDefoCenterYs.get(i);
			c.setXY(defoX + lenXs.get(i) * per, defoY + lenYs.get(i) * per);
		}
		
		if (per >= 1.0f) {
			for (int i = 0; i < rideChara.size(); ++i) {
				if (rideChara.get(i).getType() != CharaModel.TARGET_TYPE.CABBAGE)
					rideChara.get(i).changeAnimation(0);
			}	
			return true;
		}
		return false;
	}
	
	// 現在の小船に乗っているメンバを操作する
	public void moveRightBoat(CharaModel c) {
		// Adds one to the rider count; resetRideBoatMembers sets it back to zero.
		this.boatRideMemberNum++;
	}
	public void moveLeftBoat(CharaModel c) {
		this.boatRideMemberNum++;
	}
	
	// 現在の小船に乗っているの小船にメンバのリセット
	public void resetRideBoatMembers() {
		this.boatRideMemberNum = 0;
	}
}
