/*
 * Base for AI controllers: subclasses supply time-based update, move speed handling and game over,
 * while the base holds the Memory that getAiMemory returns.
 */
package sample.game.ai;

public abstract class AiSystem {

	protected Memory targetMemory;

	public abstract void update(float theDeltaTime);
	
	public abstract void changeAiMoveCharaSpeed();
	
	/**
	 * ゲームオーバーを呼び出す
	 */
	public abstract void callGameOver();
	
	public abstract int getMoveSpeed();
	
	public Memory getAiMemory() {
		return targetMemory;
	}
}
