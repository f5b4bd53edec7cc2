/*
 * Plays a river-crossing puzzle for the computer by brute-force search over a tree of Memory
 * nodes, each holding one boat load as counts of ministers, wolves, cabbages and cattle. thinkInit
 * snapshots the live islands and boat, builds every allowed load from the current island as child
 * nodes through thinkNextMove, and steps to the next child. update then alternates, each 0.1 of
 * scaled time, between think, which selects one character toward that load, and a turn check. On a
 * repeated state, a dead end or a game over, thinkRestartProcess climbs to the nearest node with
 * alternatives and has the controller rewind.
 */
package sample.game.ai;

import java.util.ArrayList;

import library.core.debug.CoreLog;

import sample.game.controller.GameController;
import sample.game.manager.EndIsland;
import sample.game.manager.Island;
import sample.game.manager.StartIsland;
import sample.game.model.BoatModel;
import sample.game.model.CharaModel;

/***************************************************************************************
 * AIシステムのタイプ1。かなり力技w
 * 全ての行動パターンをを計算して
 * 失敗したらisStopUpdateで思考を止めて前の状態に戻る
 */
public class AiSystemType1 extends AiSystem{

	private boolean endTurnFlag=false;
	/**
	 * Accumulates moveSpeed*deltaTime; once it reaches 0.1 it is reset and one think or turn-check
	 * step runs, so a larger moveSpeed makes the AI act faster.
	 */
	private float time=0;//移動動作の時間
	private float targetX=0,targetY=0;//目的地

	/**
	 * How many of each kind think has already selected for the current load; think compares them
	 * with targetMemory's counts to choose the next kind, and thinkInit resets them to zero.
	 */
	private int moveMinisterNum=0,moveWolfNum=0,moveCabbageNum=0,moveCattleNum=0;//動かしたキャラ
	/**
	 * Counts left from the previous turn, copied in thinkInit; think compares them with the
	 * current node's load to detect the same load being chosen twice in a row.
	 */
	private int previousMoveMinisterNum=0,previousMoveWolfNum=0,previousMoveCabbageNum=0,previousMoveCattleNum=0;//１つ前の同じ階層に呼び出されたときのキャラ
	/**
	 * Flips on every step, so one step picks a character and the next decides whether the turn
	 * ends.
	 */
	private boolean marginTimeSwitch=true;
	private boolean thinkFlag=false;
	private float moveSpeed=1;

	/**
	 * True while the start island is to move; flipped on each turn change and used to choose which
	 * island's characters are loaded.
	 */
	private boolean nowStartIsland;
	private boolean nowMovePhase;
	/**
	 * Set after a turn change; update then only waits for the controller to leave its turn-change
	 * phase before planning the next turn with thinkInit.
	 */
	private boolean nowSleepPhase;
	private BoatModel boat;
	private GameController gameController;
	private StartIsland startIsland;
	private EndIsland endIsland;
	/**
	 * Once thinkRestartProcess sets it, update returns at once; nothing in this class clears it
	 * afterwards.
	 */
	private boolean isStopUpdate;


	/**
	 * Continues the search from the given node, taking the side to move from the start island, and
	 * plans the first load at once.
	 */
	public AiSystemType1(Memory memory,GameController controller,BoatModel boatModel,StartIsland startIsland,EndIsland endIsland) {
		nowStartIsland = startIsland.getNowTurn();
		nowMovePhase=false;
		nowSleepPhase=false;
		endTurnFlag=false;

		this.boat = boatModel;
		this.gameController=controller;
		this.startIsland=startIsland;
		this.endIsland=endIsland;
		targetMemory=memory;
		marginTimeSwitch=true;

		isStopUpdate=false;
		thinkInit();
	}

	/**
	 * Starts from the controller's move data with the start island moving first.
	 */
	public AiSystemType1(GameController controller,BoatModel boatModel,StartIsland startIsland,EndIsland endIsland) {
		nowStartIsland = true;
		nowMovePhase=false;
		nowSleepPhase=false;
		endTurnFlag=false;
		marginTimeSwitch=true;
		this.boat = boatModel;
		this.gameController=controller;
		this.startIsland=startIsland;
		this.endIsland=endIsland;
		targetMemory=gameController.getMoveData();
		time=0;

		isStopUpdate=false;
		thinkInit();
	}

	@Override
	public void update(float deltaTime ) {

		if(isStopUpdate) return;

		//AI準備時間(2回目以降)
		if(nowSleepPhase){
			if( !gameController.isNowTurnChangePhase() ){
				CoreLog.debug("start AI");
				nowSleepPhase=false;
				nowMovePhase=false;
				endTurnFlag=false;
				thinkInit();
				CoreLog.debug("end thinkInit AI");
				time=0;
			}
		}else{


			time+=moveSpeed*deltaTime;
			if(time>=0.1f){
				time=0;

				//思考とターン処理を交互に行う
				if(marginTimeSwitch){
					marginTimeSwitch=!marginTimeSwitch;

					thinkFlag=think();
					CoreLog.debug("end think AI");

				}else{

					marginTimeSwitch=!marginTimeSwitch;

					if(thinkFlag){
						// A character was just selected; the turn ends only if endTurnFlag is set
						// or the controller reports it should, otherwise the next step selects
						// another character.
						if(endTurnFlag||gameController.checkNextTurn()){
							gameController.changeTurn(false);
							nowStartIsland=!nowStartIsland;
							nowSleepPhase=true;

							CoreLog.debug("                       turn change");
						}else{
							nowMovePhase=false;
						}
					}else{
						//ターンエンド
						gameController.changeTurn(false);
						nowStartIsland=!nowStartIsland;
						nowSleepPhase=true;
					}
				}
			}
		}
	}


	/**********************************************************************************
	 * パターンを洗い出す
	 this.moveXXXNum++;を変えてこいつのスコープ限界ですすむ
	 */
	private void thinkInit(){
		// Runs at the start of each AI turn: it stores the live state in targetMemory, backtracks
		// if that state repeats an ancestor or is lost, then either reuses children built before
		// or builds them, and moves to the next child.
		CoreLog.debugSimple("start thinkInit", 2);
		CoreLog.debugSimple("deep :"+targetMemory.getDeepNumber(), 2);
		CoreLog.debugSimple("id :"+targetMemory.getId(), 2);


		//現在の状態保存
		targetMemory.setData(startIsland.clone(), endIsland.clone(),boat.clone());


		//詰んでないかチェック(move!=0かつ移動前の状態{main内でmoveXXX>0になっているはずなのに、現状と同じ状態になっている場合は詰み]なので戻る)
		if(targetMemory.getParentMemory()!=null){
			// The check starts at the grandparent because m is advanced before each comparison;
			// deepNumber-1 steps from the parent end at the root. Equal turn and per-kind counts
			// on both islands mean the search has looped, so it backtracks.
			Memory m =targetMemory.getParentMemory();
			for(int i=0;i<targetMemory.getDeepNumber()-1;i++){
				m = m.getParentMemory();
				if(		(targetMemory.getStartIsland().getNowTurn()==m.getStartIsland().getNowTurn())&&
						(targetMemory.getStartIsland().getMinisters().size()==m.getStartIsland().getMinisters().size())&&
						(targetMemory.getStartIsland().getWolfs().size()==m.getStartIsland().getWolfs().size())&&
						(targetMemory.getStartIsland().getCabbages().size()==m.getStartIsland().getCabbages().size())&&
						(targetMemory.getStartIsland().getCattles().size()==m.getStartIsland().getCattles().size())&&
						(targetMemory.getEndIsland().getMinisters().size()==m.getEndIsland().getMinisters().size())&&
						(targetMemory.getEndIsland().getWolfs().size()==m.getEndIsland().getWolfs().size())&&
						(targetMemory.getEndIsland().getCabbages().size()==m.getEndIsland().getCabbages().size())&&
						(targetMemory.getEndIsland().getCattles().size()==m.getEndIsland().getCattles().size())){
					CoreLog.debug("here");
					CoreLog.debug("here");
					thinkRestartProcess(false);
					return;
				}
			}
		}

		Island island;

		// A game-over state on either island is a dead end and is backtracked in the else branch.
		if(!targetMemory.getStartIsland().checkGameOver()&&!targetMemory.getEndIsland().checkGameOver()){

			if(nowStartIsland){
				island=this.startIsland;
			}else{
				island=this.endIsland;
			}

			CoreLog.debugSimple("---------------------");
			CoreLog.debug("this"+ targetMemory.getNextMemorys().size() );
			//前に作った次のターン
			if(targetMemory.getNextMemorys().size()>0){


				// Children already exist when this node is reached again after a rollback; the
				// controller moves on to the next one instead of rebuilding the list.
				CoreLog.debugSimple("size :"+targetMemory.getNextMemorys().size(), 2);
				CoreLog.debugSimple("------------------------------------", 2);

				targetMemory = gameController.changeMemoryToNext();

				CoreLog.debugSimple(""+targetMemory.getMinisterMoveNum());
				CoreLog.debugSimple(""+targetMemory.getWolfMoveNum());
				CoreLog.debugSimple(""+targetMemory.getCabbageMoveNum());
				CoreLog.debugSimple(""+targetMemory.getCattleMoveNum());
				CoreLog.debugSimple("---------------------");

			}else{
				//０になったら先に居た所じゃなくて一戻って先と同じように思考させる

				if(		(targetMemory.getParentMemory()!=null)&&
						(nowStartIsland)&&
						(endIsland.getMinisters().size()==0) &&
						(endIsland.getWolfs().size()==0) &&
						(endIsland.getCabbages().size()==0) &&
						(endIsland.getCattles().size()==0) ){
					// Back on the start island with an empty end island after at least one move
					// means the sequence returned to the opening position, so it is abandoned.
					CoreLog.debug("return start state");
					thinkRestartProcess(false);
					return;
				}

				// Adds a lone-minister crossing unless this node's own load was exactly one
				// minister, so a single minister does not cross alone twice in a row; the root
				// gets none here.
				if((targetMemory.getParentMemory()!=null)&&(targetMemory.getMinisterMoveNum()>1||targetMemory.getWolfMoveNum()>0||targetMemory.getCabbageMoveNum()>0||targetMemory.getCattleMoveNum()>0)){
					targetMemory.addNextMemorys(  new Memory( targetMemory, startIsland.clone(), endIsland.clone(), boat.clone(), 1, 0, 0 , 0 ));
					CoreLog.debug("add    only miniser");
				}

				// One minister is counted as already aboard, leaving capacity minus one seats to
				// fill. Example: capacity 3, island with 2 ministers and 1 wolf gives loads
				// (2,0,0,0), (2,1,0,0) and (1,1,0,0) as minister, wolf, cabbage, cattle.
				thinkNextMove( island, boat.getRideMaxMemberNum()-1, 1, 0, 0, 0);
				CoreLog.debugSimple("size :"+targetMemory.getNextMemorys().size(), 2);
				CoreLog.debugSimple("------------------------------------", 2);

				if(targetMemory.getNextMemorys().size()<=0){
					//ここに来てなにも対処できなったら終了
					CoreLog.debug("0 desu");
					thinkRestartProcess(false);
					return;
				}

				// The node returned by the controller becomes the one whose load think carries
				// out.
				targetMemory = gameController.changeMemoryToNext();
			}

			CoreLog.debug("3");
			//この記憶を書き留めて無用にループしにくくする
			previousMoveMinisterNum = moveMinisterNum;
			previousMoveWolfNum = moveWolfNum;
			previousMoveCabbageNum = moveCabbageNum;
			previousMoveCattleNum = moveCattleNum;

			//行動の繰越を0にする
			moveMinisterNum = 0;
			moveWolfNum = 0;
			moveCabbageNum = 0;
			moveCattleNum = 0;

		}else{
			thinkRestartProcess(false);
			CoreLog.debugSimple("kokzyanai?  ", 2);
		}

	}





	/**********************************************************************************
	 * 可能性をパターン化して記憶→ループ
	 *
	 */
	private void thinkNextMove(Island island, int rideNum,int mMoveNum,int wMoveNum,int cabMoveNum,int catMoveNum){

		// Each call boards one more character and records the resulting counts as a child, so
		// every prefix of a loading sequence is its own option, and different orders reaching the
		// same counts are each recorded. The counts passed in already include boarded characters;
		// recursion stops when rideNum reaches 0.
		if(rideNum>0){

			//移動したキャラを除いて
			int ministerNum = island.getMinisters().size() - mMoveNum;
			int wolfNum = island.getWolfs().size() - wMoveNum;
			int cabbageNum = island.getCabbages().size() - cabMoveNum;
			int cattleNum = island.getCattles().size() - catMoveNum;

			//条件分岐の２個目 大臣が２名以上の場合
			if(ministerNum>1){

				//大臣を移動
				thinkNextMoveSubProcess( island, rideNum, mMoveNum+1, wMoveNum, cabMoveNum, catMoveNum);
				CoreLog.debug("add m1");
				//他のキャラを移動
				if(cattleNum>0){
					CoreLog.debug("add cat1");
					thinkNextMoveSubProcess( island, rideNum, mMoveNum, wMoveNum, cabMoveNum, catMoveNum+1);
				}
				if(wolfNum>0){
					CoreLog.debug("add w1");
					thinkNextMoveSubProcess( island, rideNum, mMoveNum, wMoveNum+1, cabMoveNum, catMoveNum);
				}
				if(cabbageNum>0){
					CoreLog.debug("add cab1");
					thinkNextMoveSubProcess( island, rideNum, mMoveNum, wMoveNum, cabMoveNum+1, catMoveNum);
				}

			}else if(ministerNum==1){//条件分岐 大臣が一人の場合

				//大臣が動ける移動条件
				if((cattleNum>0&&wolfNum==0&&cabbageNum==0)||(cabbageNum>0&&cattleNum==0)||(wolfNum>0&&cattleNum==0)){
					thinkNextMoveSubProcess( island, rideNum, mMoveNum+1, wMoveNum, cabMoveNum, catMoveNum);
					CoreLog.debug("add m2");
				}

				//他のキャラを移動
				if(cattleNum>0){
					CoreLog.debug("add cat2");
					thinkNextMoveSubProcess( island, rideNum, mMoveNum, wMoveNum, cabMoveNum, catMoveNum+1);
				}
				if(wolfNum>0){
					CoreLog.debug("add w2");
					thinkNextMoveSubProcess( island, rideNum, mMoveNum, wMoveNum+1, cabMoveNum, catMoveNum);
				}
				if(cabbageNum>0){
					CoreLog.debug("add cab2");
					thinkNextMoveSubProcess( island, rideNum, mMoveNum, wMoveNum, cabMoveNum+1, catMoveNum);
				}

			}else{ //条件分岐 大臣がいない場合

				//他のキャラを移動
				if(cattleNum>0){
					CoreLog.debug("add cat3");
					thinkNextMoveSubProcess( island, rideNum, mMoveNum, wMoveNum, cabMoveNum, catMoveNum+1);
				}
				if(wolfNum>0){
					CoreLog.debug("add w3");
					thinkNextMoveSubProcess( island, rideNum, mMoveNum, wMoveNum+1, cabMoveNum, catMoveNum);
				}
				if(cabbageNum>0){
					CoreLog.debug("add cab3");
					thinkNextMoveSubProcess( island, rideNum, mMoveNum, wMoveNum, cabMoveNum+1, catMoveNum);
				}


			}

		}
	}

	/**********************************************************************************
	 * 移動パターンを記憶して、残りの乗船枠で次のパターンを探す
	 */
	private void thinkNextMoveSubProcess(Island island, int rideNum,int mMoveNum,int wMoveNum,int cabMoveNum,int catMoveNum){

		//次の移動を追加
		targetMemory.addNextMemorys(  new Memory(targetMemory, startIsland.clone(), endIsland.clone(), boat.clone(), mMoveNum, wMoveNum, cabMoveNum, catMoveNum) );

		//ループに入る
		thinkNextMove( island, rideNum-1, mMoveNum, wMoveNum, cabMoveNum, catMoveNum);
	}



	/**********************************************************************************
	 * 動かすキャラを一人選ぶ。動かすキャラがいなければfalse
	 */
	private boolean think(){

		// Each true return raises exactly one move counter by one; kinds go in the order minister,
		// wolf, cabbage, cattle. Example: a (2,1,0,0) load returns true three times (minister,
		// minister, wolf), then false.
		Island island;

		if(nowStartIsland){
			island=this.startIsland;
		}else{
			island=this.endIsland;
		}

		//全部移動させてターンエンド、このループを抜けて次の思考へ

		//上と同じだけど２回呼び出ししている２回目以降の処理
		if(		(targetMemory.getMinisterMoveNum()==previousMoveMinisterNum)&&
				(targetMemory.getWolfMoveNum()==previousMoveWolfNum)&&
				(targetMemory.getCabbageMoveNum()==previousMoveCabbageNum)&&
				(targetMemory.getCattleMoveNum()==previousMoveCattleNum)&&
				(targetMemory.getParentMemory()!=null) ){

			//次の移動階層が０ならさきにすすめない==戻る
			if(targetMemory.getNextMemorys().size()<=1){
				// With at most one child there is no other load to switch to, so the search backs
				// up.
				CoreLog.debug("zenkai to onazidesuzo");
				thinkRestartProcess(false);
				return false;
			}

			//前と同じ移動だったら同じ移動回数の次の移動階層にまで進める
			for(int i=1;i<targetMemory.getNextMemorys().size();i++){
				// Moves to the first child whose load equals the previous turn's counts, one
				// level per call.
				Memory tar = targetMemory.getNextMemorys().get(i);
				if(		(tar.getMinisterMoveNum()==previousMoveMinisterNum)&&
						(tar.getWolfMoveNum()==previousMoveWolfNum)&&
						(tar.getCabbageMoveNum()==previousMoveCabbageNum)&&
						(tar.getCattleMoveNum()==previousMoveCattleNum)){
					//次の階層に進む
					targetMemory=tar;
					targetMemory.removeNextMemorys(0);
					break;
				}
			}
		}


		// The counter rises even if every character of the kind already has isNowTarget set, so
		// the selection always advances.
		if(targetMemory.getMinisterMoveNum()>moveMinisterNum){//大臣
			ArrayList<CharaModel> charas =island.getMinisters();
			moveMinisterNum++;
			for(int i=0;i<charas.size();i++){
				if(!charas.get(i).isNowTarget()){
					CoreLog.debug("    move minister");
					targetDefine(charas.get(i));
					break;
				}
			}
		}else if(targetMemory.getWolfMoveNum()>moveWolfNum){//おおかみ
			ArrayList<CharaModel> charas =island.getWolfs();
			moveWolfNum++;
			for(int i=0;i<charas.size();i++){
				if(!charas.get(i).isNowTarget()){
					CoreLog.debug("    move wolf");
					targetDefine(charas.get(i));
					break;
				}
			}
		}else if(targetMemory.getCabbageMoveNum()>moveCabbageNum){//キャベツ
			ArrayList<CharaModel> charas =island.getCabbages();
			moveCabbageNum++;
			for(int i=0;i<charas.size();i++){
				if(!charas.get(i).isNowTarget()){
					CoreLog.debug("    move cabbage");
					targetDefine(charas.get(i));
					break;
				}
			}
		}else if(targetMemory.getCattleMoveNum()>moveCattleNum){//牛
			ArrayList<CharaModel> charas =island.getCattles();
			moveCattleNum++;
			for(int i=0;i<charas.size();i++){
				if(!charas.get(i).isNowTarget()){
					CoreLog.debug("    move cattle");
					targetDefine(charas.get(i));
					break;
				}
			}
		}else{
			//思考終了
			return false;
		}
		return true;
	}




	/**********************************************************************************
	 * キャラを選択して目的地を記録する
	 */
	public void targetDefine(CharaModel c){
		c.onTouchDown();
		targetX=c.getCenterX();
		targetY=c.getCenterY();
	}



	/**********************************************************************************
	 * ゲームオーバーになったら思考を停止して最初に立ち返らせる
	 *
	 */
	@Override
	public void callGameOver(){
		CoreLog.debug("call gameOver");
		// The game-over state is stored in the node before rolling back, and the rollback is asked
		// to change the turn.
		targetMemory.setData( startIsland.clone(), endIsland.clone(),boat.clone());
		thinkRestartProcess(true);
	}


	/**
	 * 成功しないので中止→戻る
	 */
	public void thinkRestartProcess(boolean nowTurnChange)
	{

		//思考を止めさせる
		this.isStopUpdate=true;

		//一番後ろ遡って最も近い時点の
		//nextMomoryを回すようにする
		int count=0;
		// Climbs one level per pass and counts the levels, stopping at the first ancestor with
		// more than one child. Example: a parent with one child and a grandparent with three give
		// count 2, so the controller rewinds two turns. Passing the root means no alternative is
		// left and the controller ends the game.
		while(true){
			//１階層上がる
			count++;
			targetMemory = targetMemory.getParentMemory();

			//親がなければ終了
			if(targetMemory==null){
				CoreLog.debug("this game can not clear");
				gameController.gameOver();
				return;
			}

			if(targetMemory.getNextMemorys().size()>1){
				break;
			}
		}
		//ここにきたってぇことは１でわらない

		CoreLog.debugSimple("[return :"+count+"]", 2);

		CoreLog.debug("back Turn ="+count);

		//キャラを戻らせる作業
		gameController.returnGameTurn(count,nowTurnChange);
	}




	@Override
	public void changeAiMoveCharaSpeed() {
	}

	@Override
	public int getMoveSpeed() {
		// Always 1, whatever the moveSpeed field holds.
		return 1;
	}
}
