/*
 * Animated, touchable character of one TARGET_TYPE that the player selects by tapping. Each tap
 * toggles selection through the GameController. A selected character is removed and unmarked. An
 * unselected one is marked only if addTarget returns true. canTouch gates taps, reset restores the
 * move, touch and selection flags to their starting values, and layout and target ids are stored
 * for other code to read.
 */
package sample.game.model;

import java.util.ArrayList;

import library.core.debug.CoreLog;
import library.core.listener.OnCoreCollisionListener;
import library.core.listener.OnCoreTouchDownListener;
import library.core.model.CoreAnimation;
import library.core.model.CoreAnimationModel;
import library.core.model.CoreModel;

import sample.game.controller.GameController;

public class CharaModel extends CoreAnimationModel implements Cloneable, OnCoreCollisionListener, OnCoreTouchDownListener {
	private int layoutXId = 0;
	private int layoutYId = 0;
	private int targetId = 0;

	private TARGET_TYPE type;
	public enum TARGET_TYPE{
		MINISTART,
		WOLF,
		CATTLE,
		CABBAGE
	}
	private boolean canMove;
	private boolean canTouch;
	private boolean nowTarget;
	private GameController controller;

	public CharaModel(GameController controller, TARGET_TYPE type, ArrayList<CoreAnimation> animations,
			int startTargetAnimIndex, float centerX, float centerY, float width,
			float height) {
		super(animations, startTargetAnimIndex, centerX, centerY, width, height);
		this.type = type;
		canMove = true;
		canTouch = true;
		nowTarget = false;
		this.controller = controller;
		targetId = 0;
	}
	@Override
	public CharaModel clone() {
		return (CharaModel) super.clone();
	}
	public void reset(){
		canMove = true;
		canTouch = true;
		nowTarget = false;
	}
	public void setGameController(GameController g){
		controller = g;
	}

	public TARGET_TYPE getType(){
		return type;
	}


	public boolean isCanMove() {
		return canMove;
	}


	public void setCanMove(boolean canMove) {
		this.canMove = canMove;
	}


	public boolean isNowTarget() {
		return nowTarget;
	}


	public void setNowTarget(boolean nowTarget) {
		this.nowTarget = nowTarget;
	}


	public void setLayoutId(int x, int y){
		layoutXId = x;
		layoutYId = y;
	}
	public int getLayoutXId(){
		return layoutXId;
	}
	public int getLayoutYId(){
		return layoutYId;
	}
	public void setTargetId(int id){
		targetId = id;
	}
	public int getTargetId(){
		return targetId;
	}
	public boolean isCanTouch() {
		return canTouch;
	}
	public void setCanTouch(boolean canTouch) {
		this.canTouch = canTouch;
	}
	@Override
	public void endAnimationEvent(CoreAnimation endAnim) {

	}

	@Override
	public void onCollisionEnter(CoreModel model) {

	}

	@Override
	public void onCollisionOut(CoreModel model) {

	}

	@Override
	public void onCollisionIn(CoreModel model) {

	}

	@Override
	public void onTouchDown() {
		// While canTouch is false, taps change nothing and nothing is logged.
		if(canTouch){
			if(nowTarget){
				// The flag is still true while the controller removes this character and is
				// cleared only afterwards.
				controller.removeTarget(this);
				nowTarget = false;
			}else{
				// If the controller refuses the add by returning false, the character stays
				// unselected.
				if(controller.addTarget(this)){
					nowTarget = true;
				}
			}
			CoreLog.debug("touch chara");
		}
	}


}
