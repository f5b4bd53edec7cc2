/*
 * Starting island that takes the turn at creation and reports the game cleared once its wolf,
 * minister, cattle and cabbage collections are all empty.
 */
package sample.game.manager;

public class StartIsland extends Island{

	public StartIsland() {		
		nowTurn = true;
	}

	@Override
	public StartIsland clone() {
        return (StartIsland) super.clone();
    }
	
	// ゲームクリア判定
	public boolean checkGameClear() {
		if (this.wolfs.size() == 0 &&
				this.ministers.size() == 0 && 
				this.cattles.size() == 0 &&
				this.cabbages.size() == 0) return true;
		return false;
	}

}
