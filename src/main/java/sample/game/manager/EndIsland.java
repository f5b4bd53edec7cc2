/*
 * Island variant whose turn flag starts false; cloning reuses Island's deep copy.
 */
package sample.game.manager;

/**
 * 渡った後の島
 * 
 */
public class EndIsland extends Island
{
	public EndIsland()
	{
		// 相手の番からスタートする
		nowTurn = false;
	}

	public EndIsland clone()
	{
		return (EndIsland) super.clone();
	}
}
