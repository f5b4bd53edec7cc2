/*
 * Runs one river-crossing game screen frame by frame. update(tick) takes exactly one branch per
 * frame, chosen in this priority: the opening fade-in, the ending fade-out, the multi-turn rewind
 * replay, the boat-reversal rewind, the normal crossing animation, or the AI's own update.
 * Selections made through addTarget, removeTarget and moveCharacter fill the targets list.
 * changeTurn then moves those characters to the other island and starts a three-step animation
 * (move to the boat, scroll the back screen, get off), which ends in startNextTurn or gameClear.
 * checkGameState counts moves and records island and boat snapshots in a Memory tree, which
 * returnGameTurn and turnBack walk backwards. init, the setters for the screen models, and
 * memoryInit and aiInit must all run before the first update.
 */
package sample.game.controller;

import android.view.MotionEvent;

import java.util.ArrayList;

import library.core.debug.CoreLog;
import library.core.mainAI.RiverCrossingAI;
import library.core.model.CoreModel;
import library.core.object.CoreTextObjectFactory;

import sample.game.ai.AiSystem;
import sample.game.ai.AiSystemType1;
import sample.game.ai.Memory;
import sample.game.main.MainActivity;
import sample.game.manager.EndIsland;
import sample.game.manager.Island;
import sample.game.manager.LayoutManager;
import sample.game.manager.StartIsland;
import sample.game.model.AiChara;
import sample.game.model.BackToTitleButton;
import sample.game.model.BoatModel;
import sample.game.model.ButtonNextTurn;
import sample.game.model.CharaModel;
import sample.game.model.CrossButton;
import sample.game.model.ExampleBox;
import sample.game.model.NumBox;
import sample.game.model.OnemorePlayButton;
import sample.game.model.OppositeIcon;

public class GameController {

	/**
	 * While true, update runs only the opening fade-in; update clears it once 1.5 s of clamped
	 * tick time has accumulated.
	 */
	private boolean initProduction;

	private BoatModel boat;

	private StartIsland startIsland;

	private EndIsland endIsland;

	private ButtonNextTurn turnChangeButton;
	private LayoutManager layoutManager;

	/**
	 * nowTurnChangePhase marks a crossing animation in progress. update moves the three sub-flags
	 * on in order (move to boat, then scroll back screen, then get off), clearing each one as it
	 * sets the next.
	 */
	private boolean nowTurnChangePhase = false;
	private boolean nowCharaMovePhase = false;
	private boolean nowBackScreenMovePhase = false;
	private boolean nowCharaGetOffPhase = false;

	private CoreTextObjectFactory textFactory;

	private MainActivity parent;
	/**
	 * True by default. When no fade, rewind or crossing is running, update hands the frame to ai,
	 * and checkGameState skips saving memory snapshots.
	 */
	private boolean isUseAi = true;

	/**
	 * Set by reStartGameProduction or endGameProduction. Once isEndGame is true, update fades out
	 * over 1 s and then calls the parent screen; both flags are cleared afterwards so that call is
	 * made once.
	 */
	private boolean isRestartGamePhase = false;

	private boolean isGameEndPhase = false;

	private AiSystem ai;

	/**
	 * isNowReturnPhase keeps update in a rewind branch. isNowReturnPhaseIfBoatMode selects the
	 * branch that reverses a crossing interrupted mid-river. isNowboatBackMove is passed to
	 * moveBackScreen only on that reversal's first scroll.
	 */
	private boolean isNowReturnPhase = false;
	private boolean isNowReturnPhaseIfBoatMode = false;
	private boolean isNowReturnPhaseIfNormal = false;
	private boolean isNowboatBackMove = false;

	/**
	 * Characters of each kind still to be reselected while replaying a rewound move. Each replay
	 * step picks one character and decrements the first nonzero count, in minister, wolf, cabbage,
	 * cattle order.
	 */
	private int previousMoveMinisterNum = 0;
	private int previousMoveWolfNum = 0;
	private int previousMoveCabbageNum = 0;
	private int previousMoveCattleNum = 0;
	/**
	 * Zero means the next replay step must first load the counts from moveData and step moveData
	 * back to its parent. changeTurn and the boat-mode finish reset it to zero.
	 */
	private int count = 0;
	/**
	 * Accumulates tick so the return icon toggles visibility every 0.5 s during a rewind.
	 */
	private float returnTime = 0;

	/**
	 * turnBackCount starts at 1 in returnGameTurn. turnBack ends the rewind once it reaches
	 * turnBackCountMax, the number of turns requested.
	 */
	private int turnBackCountMax = 0;
	private int turnBackCount = 0;


	/**
	 * Current node of the Memory tree. saveMemory appends a child at index 0 and descends into it;
	 * both rewind paths move to the parent and remove child 0, so index 0 always holds the line
	 * being played.
	 */
	private Memory moveData;

	private ArrayList<OppositeIcon> oppositeRightIcons = new ArrayList<OppositeIcon>();
	private ArrayList<OppositeIcon> oppositeLeftIcons = new ArrayList<OppositeIcon>();
	/**
	 * Selection markers indexed by target id. addTarget reads the index one past the highest id,
	 * and removeTarget touches indexes 0 to 3, so at least four markers must be registered.
	 */
	private ArrayList<CoreModel> selectIcons = new ArrayList<CoreModel>();
	/**
	 * Characters chosen for the current crossing, in selection order. init and startNextTurn empty
	 * it.
	 */
	private ArrayList<CharaModel> targets = new ArrayList<CharaModel>();
	private ArrayList<CharaModel> allCharacter = new ArrayList<CharaModel>();

	private CrossButton crossButton;
	private CoreModel backScreen;
	private CoreModel returnBackScreen;
	private CoreModel returnIcon;
	private CoreModel gameoverScreenTypeWolf;
	private CoreModel gameoverScreenTypeCabbage;
	private CoreModel gameoverScreenTypeAi;

	private CoreModel perfectLogo;
	private CoreModel clearLogo;

	private ExampleBox exampleBox;

	private CoreModel fadeMask;
	/**
	 * Shared timer for the opening fade, the ending fade and the 0.01 s replay step. Each phase
	 * resets it to zero when it starts.
	 */
	private float time=0;
	private NumBox numbox;
	private NumBox numboxS;
	private AiChara aiChara;


	private float previousTouchX;
	private float previousTouchY;
	/**
	 * Number of characters selected or boarded this turn. It is compared against moveNumMax, the
	 * boat's capacity, and changeTurn resets it to zero.
	 */
	private int moveNum;

	/**
	 * Set by gameOver and gameClear; nothing in this class clears it, so afterwards update only
	 * runs the ending fade branch.
	 */
	private boolean isEndGame = false;

	private OnemorePlayButton onemorePlayButton;
	private BackToTitleButton backToTitleButton;
	private int moveNumMax;

	/**
	 * While either stop flag is set, update returns at once. changeTurn holds isStopUpdate for its
	 * whole reset, and returnGameTurn holds isStopUpdateOnReturn the same way.
	 */
	private boolean isStopUpdate= false;

	private boolean isStopUpdateOnReturn= false;

	/**
	 * Starts the game BGM immediately. The caller chooses whether the opening fade runs, and
	 * checkInitProduction must be called to prepare the mask for it.
	 */
	public GameController(boolean initProduction){
		RiverCrossingAI.getBgmPlayer().play("bgm/game.ogg",0);
		this.initProduction = initProduction;
		isNowReturnPhase=false;
		isNowReturnPhaseIfBoatMode=false;
		isNowboatBackMove=false;
	}

	/**
	 * Stores the shared islands, boat, button and layout manager. It takes moveNumMax from the
	 * boat's capacity, so it must run before any selection method is called.
	 */
	public void init(MainActivity parent,StartIsland startIsland,EndIsland endIsland,ButtonNextTurn turnChangeButton,BoatModel boat,
			LayoutManager layoutManager){
		this.startIsland = startIsland;
		this.endIsland = endIsland;
		this.parent = parent;
		this.boat = boat;
		this.turnChangeButton = turnChangeButton;
		this.layoutManager = layoutManager;
		targets.clear();
		this.moveNum=0;
		this.moveNumMax=boat.getRideMaxMemberNum();
	}


	/**
	 * Needs fadeMask and allCharacter registered first. It makes the mask fully opaque and locks
	 * every character, so the fade-in in update starts from black with no input.
	 */
	public void checkInitProduction(){
		if(this.initProduction){
			for(int i=0; i<allCharacter.size(); i++){
				allCharacter.get(i).setCanTouch(false);
			}

			fadeMask.setAlpha(255);
			fadeMask.setShowView(true);
			time=0;
		}
	}

	public void update(float tick){

		if(isStopUpdate||isStopUpdateOnReturn){
			CoreLog.debug("stop update");
			return;
		}

		if(initProduction){
			// Clamps a single tick to 0.5 s so one long frame cannot skip most of the fade; a 2.0
			// s tick counts as 0.5, so at least three frames pass before time exceeds 1.5.
			if(tick > 1.0f/2){
				tick= 1.0f/2;
			}


			time+=tick;

			// Fade progress from 0 to 1 over 1.5 s. For example, time 0.75 gives 0.5, so the BGM
			// volume is 0.5 and the mask alpha is (int)(255*0.5)=127.
			float presentStep = time/1.5f;
			if(presentStep>1){
				presentStep=1;
			}
			RiverCrossingAI.getBgmPlayer().setVolume(presentStep);
			this.fadeMask.setAlpha((int)(255*(1-presentStep)));


			// Once the fade is done, full volume is set, the mask hidden and touch restored, and
			// clearing initProduction lets later frames reach the other branches.
			if(time>1.5f){
				RiverCrossingAI.getBgmPlayer().setVolume(1);
				CoreLog.debug("end :" +time);
				time=0;
				this.fadeMask.setShowView(false);

				for(int i=0; i<allCharacter.size(); i++){
					allCharacter.get(i).setCanTouch(true);
				}

				initProduction=false;
			}


		}else if(isEndGame){


			if(this.isRestartGamePhase||isGameEndPhase){
				time+=tick;

				// Fade-out over 1 s. For example, time 0.25 sets the volume to 0.75 and the mask
				// alpha to 63; past 1 s the BGM stops and the chosen screen change is made.
				float presentStep = time/1;
				if(presentStep>1){
					presentStep=1;
				}

				RiverCrossingAI.getBgmPlayer().setVolume(1-presentStep);
				this.fadeMask.setAlpha((int)(255*presentStep));

				if(time>1){
					RiverCrossingAI.getBgmPlayer().stop();
					if(this.isRestartGamePhase){
						this.reStartGame();
					}else{
						endGame();
					}
					// Cleared so the next screen is asked for once, not on every later frame.
					this.isRestartGamePhase=false;
					this.isGameEndPhase=false;
				}
			}
		}else if(isNowReturnPhase&&!isNowReturnPhaseIfBoatMode){
			//頭からデータを辿って、戻す
			CoreLog.debug("--");
			// Multi-turn rewind replay. While no crossing is animating, each 0.01 s step selects
			// one character from the recorded counts; once all counts are zero, changeTurn(true)
			// sends the selection back across and the sub-branch below animates it.
			time+=tick;
			returnTime+=tick;
			if(returnTime>=0.5f){
				returnTime=0;
				returnIcon.setShowView(!returnIcon.isShowView());
			}

			if(time>=0.01f&&!nowTurnChangePhase){
				time=0;


				// The first step of each rewound turn loads that node's move counts, then moves to
				// the parent node and drops its child 0, so the branch ahead is discarded.
				if(this.count==0){
					this.count++;
					//データから読み込み 次の操作の回数
					this.previousMoveMinisterNum=this.moveData.getMinisterMoveNum();
					this.previousMoveWolfNum=this.moveData.getWolfMoveNum();
					this.previousMoveCabbageNum=this.moveData.getCabbageMoveNum();
					this.previousMoveCattleNum=this.moveData.getCattleMoveNum();
					CoreLog.debug("--2"+this.previousMoveMinisterNum+"/"+this.previousMoveWolfNum+"/"+this.previousMoveCabbageNum+"/"+this.previousMoveCattleNum);
					//一つ前のデータへ戻し、その先の分岐を消す
					this.moveData=this.moveData.getParentMemory();
					this.moveData.removeNextMemorys(0);
				}else{

					Island island;
					// Characters are reselected from whichever island currently holds the turn.
					if(this.startIsland.getNowTurn()){
						island=this.startIsland;
					}else{
						island=this.endIsland;
					}

					//残りの回数を一つずつ引いて選択する
					if(this.previousMoveMinisterNum>0){
						this.previousMoveMinisterNum--;


						CoreLog.debug(""+island.getMinisters().size());
						ArrayList<CharaModel> c = island.getMinisters();

						for(int i=c.size()-1;i>=0; i--){
							if(!c.get(i).isNowTarget()){
								c.get(i).onTouchDown();
								break;
							}
						}
					}else if(this.previousMoveWolfNum>0){
						this.previousMoveWolfNum--;

						ArrayList<CharaModel> c = island.getWolfs();

						for(int i=c.size()-1;i>=0; i--){
							if(!c.get(i).isNowTarget()){
								c.get(i).onTouchDown();
								break;
							}
						}
					}else if(this.previousMoveCabbageNum>0){
						this.previousMoveCabbageNum--;

						ArrayList<CharaModel> c = island.getCabbages();

						for(int i=c.size()-1;i>=0; i--){
							if(!c.get(i).isNowTarget()){
								c.get(i).onTouchDown();
								break;
							}
						}

					}else if(this.previousMoveCattleNum>0){
						this.previousMoveCattleNum--;

						ArrayList<CharaModel> c = island.getCattles();

						for(int i=c.size()-1;i>=0; i--){
							if(!c.get(i).isNowTarget()){
								c.get(i).onTouchDown();
								break;
							}
						}
					}else{

						// Boat animation 0 when the end island holds the turn and 1 otherwise, set
						// before changeTurn flips the turn.
						if(!this.startIsland.getNowTurn()){
							boat.changeAnimation(0);
						}else{
							boat.changeAnimation(1);
						}

						changeTurn(true);

					}

				}


			}else if(nowTurnChangePhase){
				CoreLog.debug("/");
				//移動

				if(nowCharaMovePhase){
					if(layoutManager.charaMove2Boat(targets, tick, 1.0f)){
						nowCharaMovePhase=false;
						nowBackScreenMovePhase=true;
						this.layoutManager.moveBackScreenInit(backScreen, boat,targets,aiChara,!startIsland.getNowTurn());
					}
				}else if(nowBackScreenMovePhase){
					if(layoutManager.moveBackScreen(this,backScreen, boat, targets,aiChara,numbox, tick, 1.5f,false)){
						nowBackScreenMovePhase=false;
						nowCharaGetOffPhase=true;

						if(!startIsland.getNowTurn()){
							for(int i=0; i<targets.size(); i++){
								layoutManager.addLeft(targets.get(i),false);
							}
						}else{
							for(int i=0; i<targets.size(); i++){
								layoutManager.addRight(targets.get(i),false);
							}
						}

						layoutManager.charaGetOffInit(targets, !startIsland.getNowTurn());

						for(int i=0; i<targets.size(); i++){
							// Cabbages are skipped. Others get animation 2 when the start island
							// lacks the turn and 1 otherwise, the reverse of the normal crossing
							// branch.
							if(targets.get(i).getType()!=CharaModel.TARGET_TYPE.CABBAGE){

								if(!startIsland.getNowTurn()){
									targets.get(i).changeAnimation(2);
								}else{
									targets.get(i).changeAnimation(1);
								}

							}
						}


					}
				}else if(nowCharaGetOffPhase){

					if(layoutManager.charaGetOff(targets, tick, 1.0f)){

						ArrayList<OppositeIcon> icons;
						Island land;
						if(!startIsland.getNowTurn()){
							icons=this.oppositeLeftIcons;
							land=this.startIsland;
						}else{
							icons=this.oppositeRightIcons;
							land=this.endIsland;
						}

						// Shows the icon row for the island not holding the turn, setting each
						// icon from that island's count of the icon's type.
						for(int i=0; i<icons.size(); i++){
							OppositeIcon oicon = icons.get(i);
							oicon.setIcon( land.getCharaNum( oicon.getType() ) );
							icons.get(i).setShowView(true);
						}

						this.startNextTurn();
						turnBack();


					}

				}


			}


		}else if(isNowReturnPhaseIfBoatMode){
			// Reverses a crossing that was interrupted mid-river. It relies on
			// nowBackScreenMovePhase already being set by the interrupted crossing, then finishes
			// with the same get-off steps as the replay.
			CoreLog.debug("?");
			returnTime+=tick;

			if(returnTime>=0.5f){
				returnTime=0;
				returnIcon.setShowView(!returnIcon.isShowView());
			}
			if(this.nowBackScreenMovePhase){
				// isNowboatBackMove is true only on the first reversal scroll and is cleared when
				// it completes.
				if(layoutManager.moveBackScreen(this,backScreen, boat, targets,aiChara,numbox, tick, 1.5f,isNowboatBackMove)){
					nowBackScreenMovePhase=false;
					nowCharaGetOffPhase=true;
					this.isNowboatBackMove=false;

					if(!startIsland.getNowTurn()){
						for(int i=0; i<targets.size(); i++){
							layoutManager.addLeft(targets.get(i),false);
						}
					}else{
						for(int i=0; i<targets.size(); i++){
							layoutManager.addRight(targets.get(i),false);
						}
					}

					layoutManager.charaGetOffInit(targets, !startIsland.getNowTurn());

					for(int i=0; i<targets.size(); i++){
						if(targets.get(i).getType()!=CharaModel.TARGET_TYPE.CABBAGE){
							if(!startIsland.getNowTurn()){
								targets.get(i).changeAnimation(2);
							}else{
								targets.get(i).changeAnimation(1);
							}
						}
					}


				}
			}else	if(nowCharaGetOffPhase){

				if(layoutManager.charaGetOff(targets, tick, 1.0f)){

					ArrayList<OppositeIcon> icons;
					Island land;
					if(!startIsland.getNowTurn()){
						icons=this.oppositeLeftIcons;
						land=this.startIsland;
					}else{
						icons=this.oppositeRightIcons;
						land=this.endIsland;
					}


					for(int i=0; i<icons.size(); i++){
						OppositeIcon oicon = icons.get(i);
						oicon.setIcon( land.getCharaNum( oicon.getType() ) );
						icons.get(i).setShowView(true);
					}
					// Clearing the boat-mode flag and count lets later frames go to the replay
					// branch if turnBack leaves isNowReturnPhase set, or to normal play otherwise.
					isNowReturnPhaseIfBoatMode=false;
					this.count=0;
					this.startNextTurn();
					turnBack();

				}

			}

		}else if(nowTurnChangePhase){

			//移動
			if(nowCharaMovePhase){
				// Normal crossing. The cross sound effect plays for the length of the back-screen
				// scroll and is stopped when the scroll completes.
				if(layoutManager.charaMove2Boat(targets, tick, 1.0f)){
					RiverCrossingAI.getSePlayer().play(MainActivity.gameSeType.CROSS.ordinal());
					nowCharaMovePhase=false;
					nowBackScreenMovePhase=true;
					this.layoutManager.moveBackScreenInit(backScreen, boat,targets,aiChara,!startIsland.getNowTurn());
				}
			}else if(nowBackScreenMovePhase){
				if(layoutManager.moveBackScreen(this,backScreen, boat, targets,aiChara,numbox, tick, 1.5f,false)){
					RiverCrossingAI.getSePlayer().stop(MainActivity.gameSeType.CROSS.ordinal());
					nowBackScreenMovePhase=false;
					nowCharaGetOffPhase=true;
					if(!startIsland.getNowTurn()){
						for(int i=0; i<targets.size(); i++){
							layoutManager.addLeft(targets.get(i),false);
						}
					}else{
						for(int i=0; i<targets.size(); i++){
							layoutManager.addRight(targets.get(i),false);
						}
					}

					layoutManager.charaGetOffInit(targets, !startIsland.getNowTurn());

					for(int i=0; i<targets.size(); i++){
						if(targets.get(i).getType()!=CharaModel.TARGET_TYPE.CABBAGE){


							// Cabbages are skipped. Others get animation 1 when the start island
							// lacks the turn and 2 otherwise.
							if(!startIsland.getNowTurn()){
								targets.get(i).changeAnimation(1);
							}else{
								targets.get(i).changeAnimation(2);
							}
						}
					}

				}
			}else if(nowCharaGetOffPhase){

				if(layoutManager.charaGetOff(targets, tick, 1.0f)){

					if(!startIsland.getNowTurn()){
						boat.changeAnimation(1);
					}else{
						boat.changeAnimation(0);
					}

					// Clear is checked only after the characters have got off. If there is no
					// clear, the opposite icons are refreshed and a new turn begins.
					if(!checkGameClear()){
						ArrayList<OppositeIcon> icons;
						Island land;
						if(!startIsland.getNowTurn()){
							icons=this.oppositeLeftIcons;
							land=this.startIsland;
						}else{
							icons=this.oppositeRightIcons;
							land=this.endIsland;
						}

						for(int i=0; i<icons.size(); i++){
							OppositeIcon oicon = icons.get(i);
							oicon.setIcon( land.getCharaNum( oicon.getType() ) );
							icons.get(i).setShowView(true);
						}

						this.startNextTurn();
					}else{
						this.gameClear();
					}
				}

			}


		}else if(isUseAi){

			// The AI is updated only on frames where no fade, rewind or crossing is in progress.
			ai.update(tick);

		}
	}

	/**
	 * During a rewind this lowers the boat's move count. Otherwise it checks game over first: with
	 * the AI it hands off to ai.callGameOver and returns without counting; without the AI it shows
	 * the game over screen and still saves and counts the move.
	 */
	public void checkGameState(){


		if(this.isNowReturnPhase){
			this.boat.difMoveNum();
			numbox.setNumber(boat.getMoveNum());
		}else{

			if(checkGameOver()){
				if(isUseAi){
					this.ai.callGameOver();
					return;
				}else{
					gameOver();
				}
			}


			// Without the AI, every counted move is recorded as a snapshot node before the count
			// rises, so rewind has a parent to return to.
			if(!isUseAi){
				saveCharacterPosition();
				saveMemory();
			}

			this.boat.addMoveNum();

			numbox.setNumber(boat.getMoveNum());

		}


	}

	/**
	 * Any touch down during AI play calls changeAiMoveCharaSpeed on both the AI and the boat. Move
	 * events only record the coordinates.
	 */
	public void onTouch(MotionEvent event,int touchX,int touchY){

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if(isUseAi){
				ai.changeAiMoveCharaSpeed();
				boat.changeAiMoveCharaSpeed();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			previousTouchX = touchX;
			previousTouchY = touchY;
			break;
		}
	}

	public void changeTurn(boolean isReturn){
		/*
		 * オブジェクトの移動等、充分なリセット処理
		 */

		if(!isUseAi){
			RiverCrossingAI.getSePlayer().play(MainActivity.gameSeType.RIDE.ordinal());
		}


		// Update is blocked while shared state is rearranged. It is released at the end of this
		// method.
		this.isStopUpdate=true;



		this.count=0;


		this.crossButton.setShowView(false);

		this.turnChangeButton.setShowView(false);
		time=0;

		// Both branches set the same flags; isReturn only changes the animation index chosen
		// below.
		if(!isReturn){
			//移動へ
			nowTurnChangePhase=true;
			nowCharaMovePhase=true;
		}else{
			//移動へ 戻る
			nowTurnChangePhase=true;
			nowCharaMovePhase=true;
		}

		//ターンを切り替える
		if(startIsland.getNowTurn()){
			//左から右へ 移動
			startIsland.setNowTurn(false);
			endIsland.setNowTurn(true);
		}else{
			startIsland.setNowTurn(true);
			endIsland.setNowTurn(false);
		}

		//移動状態フラグを消す
		startIsland.setMove(false);
		endIsland.setMove(false);

		//移動初期化
		layoutManager.charaMove2BoatInit(boat, targets);

		for(int i=0; i<targets.size(); i++){
			if(targets.get(i).getType()!=CharaModel.TARGET_TYPE.CABBAGE){
				if(!startIsland.getNowTurn()){
					if(!isReturn){
						targets.get(i).changeAnimation(1);
					}else{
						targets.get(i).changeAnimation(2);
					}
				}else{
					if(!isReturn){
						targets.get(i).changeAnimation(2);
					}else{
						targets.get(i).changeAnimation(1);
					}
				}
			}
		}

		for(int i=0; i<targets.size(); i++){
			if(!startIsland.getNowTurn()){
				layoutManager.removeRight(targets.get(i));
			}else{
				layoutManager.removeLeft(targets.get(i));
			}
		}


		for(int i=0; i<allCharacter.size(); i++){
			allCharacter.get(i).setCanTouch(false);
		}

		//アイコンけす

		ArrayList<OppositeIcon> icons;
		if(!startIsland.getNowTurn()){
			icons=this.oppositeRightIcons;
		}else{
			icons=this.oppositeLeftIcons;
		}

		for(int i=0; i<icons.size(); i++){
			icons.get(i).setShowView(false);
		}

		// Markers are parked offscreen at (-100,-100) rather than hidden.
		for(int i=0; i<selectIcons.size(); i++){
			selectIcons.get(i).setXY(-100, -100);
		}

		//選択キャラ消す
		for(int i=0; i<targets.size(); i++){
			targets.get(i).setNowTarget(false);
		}

		this.exampleBox.setShowView(false);

		//もし、左から やってきたら
		for(int i=0; i<this.targets.size(); i++){
			if(!startIsland.getNowTurn()){
				this.startIsland.removeCharacter(targets.get(i));
				this.endIsland.addCharacter(targets.get(i));
			}else{
				this.endIsland.removeCharacter(targets.get(i));
				this.startIsland.addCharacter(targets.get(i));
			}
		}

		// Resets the selection count, so the next turn's capacity starts full.
		moveNum=0;
		CoreLog.debug("start chenging turn");
		this.isStopUpdate=false;
	}

	/**
	 * True once the selections have filled the boat's capacity.
	 */
	public boolean checkNextTurn(){
		return this.moveNum >= this.moveNumMax;
	}

	/**
	 * The cross button is usable only when a MINISTART-type target is selected and moveNum is
	 * above zero. It sits at the boat's center, shifted 30 px left when the end island holds the
	 * turn; otherwise it is parked offscreen.
	 */
	public void checkCrossButton(){

		//もし、大将が乗っていたら出せるように

		boolean selectMinister = false;

		for(int i=0; i<targets.size(); i++){
			if(this.targets.get(i).getType() == CharaModel.TARGET_TYPE.MINISTART){
				selectMinister=true;
			}
		}

		if(selectMinister&&moveNum>0){
			this.crossButton.setCanMove(true);
			if(this.startIsland.getNowTurn()){
				this.crossButton.setXY(boat.getCenterX(), boat.getCenterY());
			}else{
				this.crossButton.setXY(boat.getCenterX()-30, boat.getCenterY());
			}
		}else{
			this.crossButton.setCanMove(false);
			this.crossButton.setXY(-100, -100);
		}

	}

	/**
	 * Ends a crossing. It unlocks all characters, clears the targets and the boat riders, and
	 * places the example box at x=360 when the end island holds the turn or 920 otherwise. The box
	 * shows the remaining capacity, which is the full capacity after changeTurn because moveNum is
	 * then zero.
	 */
	public void startNextTurn(){


		for(int i=0; i<allCharacter.size(); i++){
			allCharacter.get(i).setCanTouch(true);
		}

		this.targets.clear();


		this.turnChangeButton.setShowView(false);

		if(!startIsland.getNowTurn()){
			exampleBox.setCenterX(360);
		}else{
			exampleBox.setCenterX(920);
		}

		this.exampleBox.setExample(this.moveNumMax-this.moveNum);
		this.exampleBox.setShowView(true);
		boat.clearRideMembers();
		if(startIsland.getNowTurn()){
			startIsland.setMove(true);
		}else{
			endIsland.setMove(true);
		}
		nowTurnChangePhase=false;
		CoreLog.debug("startNextTurn end");
	}

	public boolean checkMoveCharacter(){
		return this.boat.isMountTarget();
	}

	public boolean checkGameOver(){
		return startIsland.checkGameOver() || endIsland.checkGameOver();
	}

	/**
	 * Clear depends only on the start island's own check.
	 */
	public boolean checkGameClear(){
		return startIsland.checkGameClear();
	}

	public void saveCharacterPosition(){
	}

	/**
	 * Root node with no parent, holding clones of both islands and the boat and zero move counts.
	 */
	public void memoryInit(){
		moveData = new Memory(null, startIsland.clone(), endIsland.clone(), boat.clone(), 0, 0, 0, 0);
	}

	public void memoryInit(Memory m){
		moveData=m;
	}

	/**
	 * Builds the AI only when isUseAi is set; the AI branch in update is guarded by the same flag.
	 */
	public void aiInit(){
		if(this.isUseAi){
			ai = new AiSystemType1(this,boat, startIsland, endIsland);
		}
	}

	public void aiInit(Memory memory){
		if(this.isUseAi){
			ai = new AiSystemType1(memory,this,boat, startIsland, endIsland);
		}
	}

	/**
	 * Passes the given islands and boat to the parent screen's resumeStartGame.
	 */
	public void reStart(StartIsland sIsland,EndIsland eIsland ,BoatModel boat){
		this.parent.resumeStartGame(sIsland ,eIsland ,boat);
	}
	public boolean addTarget(CharaModel chara){

		// When full, returns false and changes nothing.
		if(this.moveNum < this.moveNumMax){
			this.moveNum++;
			this.exampleBox.setExample(this.moveNumMax-this.moveNum);
			// The new id is one past the highest current id, or 0 when there are no targets. For
			// example, ids {0,1} give 2, and the marker at that index is moved onto the character.
			int maxIndex=-1;
			for(int i=0; i<targets.size(); i++){
				int tmp = targets.get(i).getTargetId();
				if(tmp>maxIndex){
					maxIndex=tmp;
				}
			}
			if(maxIndex==-1){
				maxIndex=0;
			}else{
				maxIndex++;
			}
			selectIcons.get(maxIndex).setXY(chara.getCenterX(), chara.getCenterY());
			chara.setTargetId(maxIndex);
			targets.add(chara);
			this.checkCrossButton();
			CoreLog.debug("a1");
			return true;
		}
		CoreLog.debug("b1");
		return false;
	}


	/**
	 * 外部から呼び出されるので注意
	 */
	public void removeTarget(CharaModel chara){
		// Ids above the removed one shift down by one. For example, removing id 1 from {0,1,2}
		// leaves {0,1}, keeping ids dense for addTarget.
		int targetId=chara.getTargetId();

		for(int i=0; i<targets.size(); i++){
			int tmpId = targets.get(i).getTargetId();
			if(tmpId>targetId){
				targets.get(i).setTargetId(tmpId-1);
			}
		}

			targets.remove(chara);


		// Markers are repositioned by list position for indexes 0 to 3, and unused ones are parked
		// at (-100,-100).
		for(int i=0; i<4; i++){
			if(i<targets.size()){
				selectIcons.get(i).setXY(targets.get(i).getCenterX(), targets.get(i).getCenterY() );
			}else{
				selectIcons.get(i).setXY(-100,-100);
			}
		}

		this.moveNum--;
		this.exampleBox.setExample(this.moveNumMax-this.moveNum);
		this.checkCrossButton();
	}

	public void moveCharacter(CharaModel character){
		//ボートへ乗せる
		if(this.startIsland.getNowTurn()){
			layoutManager.moveRightBoat(character);
		}else{
			layoutManager.moveLeftBoat(character);
		}
		boat.addCharacter(character);

		this.moveNum++;
		character.setCanMove(false);

		//移動タイプ２を適応
		if((this.moveNumMax-1) == this.moveNum&&boat.getRideMemberNum(CharaModel.TARGET_TYPE.MINISTART)==0){
			if(this.startIsland.getNowTurn()){
				this.startIsland.setMoveType2(false);
			}else{
				this.endIsland.setMoveType2(false);
			}
		}

		// The next-turn button appears once at least one minister is aboard.
		if(boat.getRideMemberNum(CharaModel.TARGET_TYPE.MINISTART)>0){
			turnChangeButton.setShowView(true);
		}
	}

	public void gameOver(){
		// Halves the BGM volume and locks every character. With the AI, touch is re-enabled at the
		// RiverCrossingAI level.
		RiverCrossingAI.getBgmPlayer().setVolume(0.5f);

		for(int i=0; i<allCharacter.size(); i++){
			allCharacter.get(i).setCanTouch(false);
		}
		if(isUseAi){
			RiverCrossingAI.setCanTouch(true);
		}

		RiverCrossingAI.getSePlayer().play(MainActivity.gameSeType.FAILUER.ordinal());

		backToTitleButton.setShowView(true);
		onemorePlayButton.setShowView(true);

		int id;

		// The game over type is read from the island not holding the turn. Id 1 shows the wolf
		// screen, id 2 the cabbage screen, and any other id shows neither; AI games always show
		// the AI screen.
		if(!startIsland.getNowTurn()){
			id=startIsland.getGameOverTypeId();
		}else{
			id=endIsland.getGameOverTypeId();
		}

		if(isUseAi){
			this.gameoverScreenTypeAi.setShowView(true);
		}else{
			if(id==1){
				this.gameoverScreenTypeWolf.setShowView(true);
			}else if(id==2){
				this.gameoverScreenTypeCabbage.setShowView(true);
			}
		}

		// Setting isEndGame switches update to the ending branch, which waits for a production
		// request.
		this.time=0;
		isEndGame=true;
	}

	/**
	 * The perfect logo appears only when the player's move count equals parent.getShortest().
	 */
	public void gameClear(){
		// Locks every character, and every non-cabbage switches to animation 3.
		RiverCrossingAI.getBgmPlayer().setVolume(0.5f);
		for(int i=0; i<allCharacter.size(); i++){
			allCharacter.get(i).setCanTouch(false);
		}
		if(isUseAi){
			RiverCrossingAI.setCanTouch(true);
		}

		backToTitleButton.setShowView(true);
		onemorePlayButton.setShowView(true);

		for(int i=0; i<allCharacter.size(); i++){
			if(allCharacter.get(i).getType()!=CharaModel.TARGET_TYPE.CABBAGE){
				allCharacter.get(i).changeAnimation(3);
			}
		}

		if(isUseAi){
			aiChara.changeAnimation(2);
		}


		//記録更新ロゴ
		if(!this.isUseAi){
			numboxS.setNumber(parent.getShortest());
			numboxS.setShowView(true);
			if(boat.getMoveNum()==parent.getShortest()){
				RiverCrossingAI.getSePlayer().play(MainActivity.gameSeType.PARFECT.ordinal());
				this.perfectLogo.setShowView(true);
			}else{
				RiverCrossingAI.getSePlayer().play(MainActivity.gameSeType.CLEAR.ordinal());
				this.clearLogo.setShowView(true);
			}
		}else{
			RiverCrossingAI.getSePlayer().play(MainActivity.gameSeType.CLEAR.ordinal());
			this.clearLogo.setShowView(true);
		}



		this.time=0;
		isEndGame=true;
	}

	/**
	 * Starts a 1 s fade to the title screen. The mask begins visible at alpha 0, and both end
	 * buttons are made untouchable for the fade.
	 */
	public void endGameProduction(){
		this.fadeMask.setAlpha(0);
		this.fadeMask.setShowView(true);
		this.time=0;
		this.isGameEndPhase=true;
		this.backToTitleButton.setTouch(false);
		this.onemorePlayButton.setTouch(false);

	}

	/**
	 * The same fade as endGameProduction, but update calls parent.restartGame when it finishes.
	 */
	public void reStartGameProduction(){
		this.fadeMask.setAlpha(0);
		this.fadeMask.setShowView(true);
		this.time=0;
		this.isRestartGamePhase=true;
		this.backToTitleButton.setTouch(false);
		this.onemorePlayButton.setTouch(false);
	}

	private void reStartGame(){
		this.parent.restartGame();
	}

	private void endGame(){
		parent.moveTitle();
	}

	public EndIsland getEndIsland() {
		return endIsland;
	}

	public void setEndIsland(EndIsland endIsland) {
		this.endIsland = endIsland;
	}

	public void setStartIsland(StartIsland startIsland) {
		this.startIsland = startIsland;
	}


	public void setNowTurnChangePhase(boolean b) {
		this.nowTurnChangePhase = b;
	}

	public boolean isNowTurnChangePhase(){
		return this.nowTurnChangePhase ;
	}

	public AiSystem getAi() {
		return ai;
	}

	public boolean isUseAi() {
		return isUseAi;
	}

	public void setUseAi(boolean isUseAi) {
		this.isUseAi = isUseAi;
	}

	public Memory getMoveData() {
		return moveData;
	}

	/**
	 * Appends a snapshot child, with cloned islands and boat and zero counts, at the front of the
	 * current node's children, then descends into it. getDeepNumber is logged as the new depth.
	 */
	public void saveMemory(){

		this.moveData.addNextMemorys(new Memory(this.moveData, startIsland.clone(), endIsland.clone(), boat.clone(), 0, 0, 0, 0));
		this.moveData=this.moveData.getNextMemorys().get(0);
		CoreLog.debug("deep:" + this.moveData.getDeepNumber() );

	}

	/**
	 * Descends to child 0 without creating one; an empty child list makes get(0) throw.
	 */
	public Memory changeMemoryToNext() {
		CoreLog.debug("ok1");
		this.moveData=this.moveData.getNextMemorys().get(0);
		CoreLog.debug("ok1");
		return moveData;
	}

	/////////////////////////////////////
	// 過去に戻る系
	///////////////////////////

	public void returnGameTurn(int turn,boolean nowTurnChange) {

		// Update is blocked while the rewind rearranges state, and released at the end of this
		// method. The requested number of turns is stored, with the first turn counted as already
		// in progress.
		isStopUpdateOnReturn=true;
		RiverCrossingAI.getBgmPlayer().pause();
		this.aiChara.changeAnimation(1);

		returnIcon.setShowView(true);
		returnBackScreen.setShowView(true);
		turnBackCountMax = turn;
		turnBackCount=1;


		// Crossing in progress: the turn is flipped back and the targets are returned to the
		// islands they came from. The boat-mode branch in update then reverses the scroll.
		if(nowTurnChange){
			RiverCrossingAI.getSePlayer().stop(MainActivity.gameSeType.CROSS.ordinal());
			//ボートの移動から逆戻り
			CoreLog.debug("boat patern");
			if(this.startIsland.getNowTurn()){
				//左から右へ 移動
				startIsland.setNowTurn(false);
				endIsland.setNowTurn(true);
			}else{
				startIsland.setNowTurn(true);
				endIsland.setNowTurn(false);
			}


			//移動
			//もし、左から やってきたら
			for(int i=0; i<this.targets.size(); i++){
				if(!startIsland.getNowTurn()){
					this.startIsland.removeCharacter(targets.get(i));
					this.endIsland.addCharacter(targets.get(i));
				}else{
					this.endIsland.removeCharacter(targets.get(i));
					this.startIsland.addCharacter(targets.get(i));
				}
			}

			isNowReturnPhaseIfBoatMode=true;
			isNowboatBackMove=true;

		}else{
			// Between crossings: this node's recorded counts are reselected at once in a loop, in
			// the same order as the replay branch. changeTurn(true) then sends them back across.
			CoreLog.debug("else patern");
			isNowReturnPhaseIfNormal=true;
			this.previousMoveMinisterNum=this.moveData.getMinisterMoveNum();
			this.previousMoveWolfNum=this.moveData.getWolfMoveNum();
			this.previousMoveCabbageNum=this.moveData.getCabbageMoveNum();
			this.previousMoveCattleNum=this.moveData.getCattleMoveNum();

			Island island;
			if(startIsland.getNowTurn()){
				island=this.startIsland;
			}else{
				island=this.endIsland;
			}

			boolean flag = false;

			CoreLog.debug("--"+this.previousMoveMinisterNum+"/"+this.previousMoveWolfNum+"/"+this.previousMoveCabbageNum+"/"+this.previousMoveCattleNum);

			while(!flag){
				CoreLog.debug("while");
				//残りの回数を一つずつ引いて選択する
				if(this.previousMoveMinisterNum>0){
					this.previousMoveMinisterNum--;


					CoreLog.debug(""+island.getMinisters().size());
					ArrayList<CharaModel> c = island.getMinisters();

					for(int i=c.size()-1;i>=0; i--){
						if(!c.get(i).isNowTarget()){
							c.get(i).onTouchDown();
							break;
						}
					}
				}else if(this.previousMoveWolfNum>0){
					this.previousMoveWolfNum--;

					ArrayList<CharaModel> c = island.getWolfs();

					for(int i=c.size()-1;i>=0; i--){
						if(!c.get(i).isNowTarget()){
							c.get(i).onTouchDown();
							break;
						}
					}
				}else if(this.previousMoveCabbageNum>0){
					this.previousMoveCabbageNum--;

					ArrayList<CharaModel> c = island.getCabbages();

					for(int i=c.size()-1;i>=0; i--){
						if(!c.get(i).isNowTarget()){
							c.get(i).onTouchDown();
							break;
						}
					}
				}else if(this.previousMoveCattleNum>0){
					this.previousMoveCattleNum--;

					ArrayList<CharaModel> c = island.getCattles();

					for(int i=c.size()-1;i>=0; i--){
						if(!c.get(i).isNowTarget()){
							c.get(i).onTouchDown();
							break;
						}
					}
				}else{
					flag=true;
				}
			}

			CoreLog.debug("-2 "+this.targets.size());

			this.changeTurn(true);

			CoreLog.debug("-3");
			if(!this.startIsland.getNowTurn()){
				boat.changeAnimation(1);
			}else{
				boat.changeAnimation(0);
			}

		}

		RiverCrossingAI.getSePlayer().play(MainActivity.gameSeType.RETURN.ordinal());


		for(int i=0; i<selectIcons.size(); i++){
			selectIcons.get(i).setShowView(false);
		}


		// Steps to the parent node and drops its child 0, as the replay branch does.
		this.moveData=this.moveData.getParentMemory();
		this.moveData.removeNextMemorys(0);
		// From here update's rewind branches take over, and unblocking update lets them run.
		isNowReturnPhase=true;

		CoreLog.debug("back trun1");
		this.isStopUpdateOnReturn=false;
	}

	/**
	 * Called after each reversed crossing. For example, with turn 2 the first call raises the
	 * count from 1 to 2 and the second call finishes; with turn 1 or 0 the first call finishes.
	 */
	public void turnBack(){
		CoreLog.debug("back trun /"+turnBackCount+"/"+turnBackCountMax);

		if(this.turnBackCountMax<=this.turnBackCount){
			isNowReturnPhase=false;

			for(int i=0; i<selectIcons.size(); i++){
				selectIcons.get(i).setShowView(true);
			}

			CoreLog.debugSimple("///////////////////////////////////////////////////////");
			CoreLog.debug("createNewAI");
			Island island;

			island=startIsland;
			CoreLog.debug("--"+island.getMinisters().size()+"/"+island.getWolfs().size()+"/"+island.getCabbages().size()+"/"+island.getCattles().size());
			island=endIsland;
			CoreLog.debug("--"+island.getMinisters().size()+"/"+island.getWolfs().size()+"/"+island.getCabbages().size()+"/"+island.getCattles().size());
			island=this.moveData.getStartIsland();
			CoreLog.debug("--"+island.getMinisters().size()+"/"+island.getWolfs().size()+"/"+island.getCabbages().size()+"/"+island.getCattles().size());
			island=this.moveData.getEndIsland();
			CoreLog.debug("--"+island.getMinisters().size()+"/"+island.getWolfs().size()+"/"+island.getCabbages().size()+"/"+island.getCattles().size());

			// Replaces ai with a new AiSystemType1 built from the current memory node, after which
			// the rewind screen, BGM and markers are restored.
			ai = new AiSystemType1(this.moveData,this, boat, startIsland, endIsland);

			aiChara.changeAnimation(0);
			returnIcon.setShowView(false);
			returnBackScreen.setShowView(false);
			RiverCrossingAI.getBgmPlayer().play();
			RiverCrossingAI.getSePlayer().stop(MainActivity.gameSeType.RETURN.ordinal());
			return;
		}
		turnBackCount++;


		// Leaves the boat-mode flag clear so the next rewound turn goes through the replay branch.
		isNowReturnPhaseIfBoatMode=false;
		CoreLog.debug("back trun");
	}

	public void setStopUpdate(boolean stopUpdate) {
		this.isStopUpdate = stopUpdate;
	}

	/**
	 * Visibility is set when the icon is registered. The crossing code later shows or hides the
	 * whole row at once.
	 */
	public void addOppositeRightIcon(OppositeIcon model,boolean isShow){
		model.setShowView(isShow);
		this.oppositeRightIcons.add(model);
	}

	public void addOppositeLeftIcon(OppositeIcon model,boolean isShow){
		model.setShowView(isShow);
		this.oppositeLeftIcons.add(model);
	}

	/**
	 * Registration order decides each marker's index, which addTarget and removeTarget use as the
	 * target id.
	 */
	public void addSelectIcons(CoreModel selectIcon){
		this.selectIcons.add(selectIcon);
	}

	public void addCrossButton(CrossButton button){
		this.crossButton=button;
	}

	public void setBackScreen(CoreModel model) {
		this.backScreen=model;
	}

	public void addAllCharacter(CharaModel model) {
		this.allCharacter.add(model);
	}

	public void setNumBox(NumBox box) {
		this.numbox = box;
	}

	public void setNumboxS(NumBox numboxS) {
		this.numboxS = numboxS;
	}

	public void setGameoverScreenTypeWolf(CoreModel gameoverScreenTypeWolf) {
		this.gameoverScreenTypeWolf = gameoverScreenTypeWolf;
	}

	public void setGameoverScreenTypeCabbage(CoreModel gameoverScreenTypeCabbage) {
		this.gameoverScreenTypeCabbage = gameoverScreenTypeCabbage;
	}

	public void setGameoverScreenTypeAi(CoreModel gameoverScreenTypeAi) {
		this.gameoverScreenTypeAi = gameoverScreenTypeAi;
	}

	public void setExampleBox(ExampleBox exampleBox) {
		this.exampleBox = exampleBox;
	}

	public void setOnemorePlayButton(OnemorePlayButton onemorePlayButton) {
		this.onemorePlayButton = onemorePlayButton;
	}

	public void setBackToTitleButton(BackToTitleButton backToTitleButton) {
		this.backToTitleButton = backToTitleButton;
	}

	public void setFadeMask(CoreModel fadeMask) {
		this.fadeMask = fadeMask;
	}

	public void setPerfectLogo(CoreModel perfectLogo) {
		this.perfectLogo = perfectLogo;
	}

	public void setClearLogo(CoreModel clearLogo) {
		this.clearLogo = clearLogo;
	}

	public int getMoveNum() {
		return moveNum;
	}

	public void setAiChara(AiChara aiChara) {
		this.aiChara = aiChara;
	}

	public void setReturnBackScreen(CoreModel returnBackScreen) {
		this.returnBackScreen = returnBackScreen;
	}

	public void setReturnIcon(CoreModel returnIcon) {
		this.returnIcon = returnIcon;
	}


}
