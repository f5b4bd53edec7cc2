/*
 * Animated boat that holds riding characters up to a fixed capacity and slides itself and its
 * riders between two banks. move is called each frame with the elapsed time and picks a direction
 * from nowRight. It returns true on the frame a crossing ends, flips the direction and calls
 * moveInit, which applies any speed chosen by changeAiMoveCharaSpeed. clone gives the copy its own
 * rider list so it can be changed alone, but both lists refer to the same character objects.
 */
package sample.game.model;

import java.util.ArrayList;

import library.core.model.CoreAnimation;
import library.core.model.CoreAnimationModel;

public class BoatModel extends CoreAnimationModel {
	private ArrayList<CharaModel> rideMembers;
	/**
	 * True means the boat sits at the right bank, so the next move goes left; it starts true.
	 */
	private boolean nowRight;
	private float time = 0;
	private int count = 0;
	/**
	 * Steps per crossing; it takes the value of moveChangeSpeed only inside moveInit, so a new
	 * speed applies from the next crossing.
	 */
	private int moveCount = 10;
	private int moveChangeSpeed;
	private int countMaxDefo = 10;
	private int moveSpeed = 4;
	private int moveSpeedDefo = 4;
	private int maxMemberNum;
	private int moveNum = 0;
	private static final int BOAT_LEFT_X = 500;
	private static final int BOAT_RIGHT_X = 800;
	private static final int BOAT_MOVE_DISTANCE = 300;
	public BoatModel(int maxNum, ArrayList<CoreAnimation> animations,
			int startTargetAnimIndex, float centerX, float centerY,
			float width, float height) {
		super(animations, startTargetAnimIndex, centerX, centerY, width, height);
		maxMemberNum = maxNum;

		rideMembers = new ArrayList<CharaModel>();
		nowRight = true;
		moveChangeSpeed = moveCount;
		moveNum = 0;
	}
	@Override
	public BoatModel clone() {
		 BoatModel b = (BoatModel) super.clone();
		 b.rideMembers = new ArrayList<CharaModel>(rideMembers);
		return b;
	}
	public boolean addCharacter(CharaModel c){
		// Accepts a rider only while fewer than maxMemberNum ride; the same character added twice
		// is counted twice.
		if(!(maxMemberNum <= rideMembers.size())){
			rideMembers.add(c);
			return true;
		}else{
			return false;
		}
	}
	public int getRideMemberNum(){
		return rideMembers.size();
	}
	public int getRideMemberNum(CharaModel.TARGET_TYPE type){
		int num = 0;
		for(int i = 0; i < rideMembers.size(); i++){
			if(rideMembers.get(i).getType() == type){
				num++;
			}
		}
		return num;
	}
	public void changeAiMoveCharaSpeed(){
		moveSpeed--;
		if(moveSpeed < 1){
			moveSpeed = moveSpeedDefo;
		}
		// moveSpeed cycles 4, 3, 2, 1 and back to 4. At moveSpeed 3 this gives 10 * 3/4 = 7.5,
		// truncated to 7 steps, so the crossing takes fewer steps.
		moveChangeSpeed = (int) (countMaxDefo * ((float)moveSpeed / moveSpeedDefo));
	}
	public boolean isMountTarget(){
		return false;
	}
	public void moveInit(){
		time = 0;
		count = 0;
		if(moveCount!=moveChangeSpeed){
			moveCount = moveChangeSpeed;
		}
	}
	public boolean move(float deltaTime){
		if (!nowRight) {
			return moveRight(deltaTime);
		} else {
			return moveLeft(deltaTime);
		}
	}
	// Steps the boat and its riders toward the right bank; returns true once the crossing is done
	private boolean moveRight(float deltaTime){
		time += deltaTime;
		// A step runs only after more than 0.05 seconds have built up; time left over is dropped
		// when time resets to 0.
		if(time > 0.05) {
			time = 0;
			// The boat's x is recomputed from count (500 up to 800), while riders shift by a fixed
			// 300/moveCount per step, which is 30 when moveCount is 10. At count 0 the boat stands
			// at its start, so the riders stay too.
			setCenterX(BOAT_LEFT_X + (int)(((float)count / moveCount) * BOAT_MOVE_DISTANCE));
			for(int i = 0; count > 0 && i < getRideMemberNum(); i++){
				getRideMember(i).move(BOAT_MOVE_DISTANCE*(1f/moveCount), 0);
			}
			// count runs from 0 to moveCount, so a crossing takes moveCount + 1 steps. The last
			// step puts the boat at 800, and riders have moved moveCount times 300/moveCount,
			// which is 300 in all.
			count++;
			if(count > moveCount){
				moveInit();
				nowRight = true;
				return true;
			}
		}
		return false;
	}
	// Steps the boat and its riders toward the left bank; returns true once the crossing is done
	private boolean moveLeft(float deltaTime){
		time += deltaTime;
		if(time > 0.05) {
			time = 0;
			// The mirror of moveRight: x falls from 800 to 500 and riders shift by the negative
			// step.
			setCenterX((int)(BOAT_RIGHT_X - ((float)count / moveCount) * BOAT_MOVE_DISTANCE));
			for(int i = 0; count > 0 && i < getRideMemberNum(); i++){
				getRideMember(i).move(-BOAT_MOVE_DISTANCE*(1f/moveCount), 0);
			}
			count++;
			if(count > moveCount){
				moveInit();
				nowRight = false;
				return true;
			}
		}
		return false;
	}
	/**
	 * Returns the live list, so changes a caller makes alter the boat's riders.
	 */
	public ArrayList<CharaModel> getRideMembers(){
		return rideMembers;
	}
	public CharaModel getRideMember(int index){
		return rideMembers.get(index);
	}
	public void clearRideMembers(){
		rideMembers.clear();
	}
	public int getRideMaxMemberNum(){
		return maxMemberNum;
	}
	public void difMoveNum(){
		moveNum--;
	}
	public void addMoveNum(){
		moveNum++;
	}
	public int getMoveNum(){
		return moveNum;
	}
	@Override
	public void endAnimationEvent(CoreAnimation endAnim) {

	}

}
