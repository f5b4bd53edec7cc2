/*
 * Tracks which characters stand on one island, kept in four lists by CharaModel type: ministers,
 * wolves, cattle and cabbages. addCharacter and removeCharacter pick the list from getType(), and
 * the setMove methods flip each character's canMove flag for all groups or for selected groups.
 * checkGameOver looks for an unguarded losing pair and records which pair it found in
 * gameOverTypeId. clone copies the island together with its characters, so a copy can be changed
 * without touching the original.
 */
package sample.game.manager;

import java.util.ArrayList;

import library.core.debug.CoreLog;

import sample.game.model.CharaModel;

/**
 * 島のデータ
 * 
 */
public class Island implements Cloneable
{

	// 今の番かどうか
	protected boolean nowTurn;
	/**
	 * Stays 0 until checkGameOver reports a loss. It then becomes 1 for wolf with cattle, or 2 for
	 * cattle with cabbage. Nothing shown sets it back to 0.
	 */
	private int gameOverTypeId = 0;
	// 島にいるキャラ
	protected ArrayList<CharaModel> ministers = new ArrayList<CharaModel>();
	protected ArrayList<CharaModel> wolfs = new ArrayList<CharaModel>();
	protected ArrayList<CharaModel> cattles = new ArrayList<CharaModel>();
	protected ArrayList<CharaModel> cabbages = new ArrayList<CharaModel>();

	/**
	 * super.clone copies nowTurn and gameOverTypeId but shares the four list references, so each
	 * list is rebuilt below from cloned characters.
	 */
	public Island clone()
	{
		Island is = null;
		int i;
		try
		{
			is = (Island) super.clone();

			// 島にいるキャラを複製する
			is.ministers = new ArrayList<CharaModel>();
			for (i = 0; i < ministers.size(); i++) {
				// Each character is cloned too, so setCanMove on a copy's character leaves the
				// original's character unchanged.
				is.ministers.add(ministers.get(i).clone());
			}
			is.wolfs = new ArrayList<CharaModel>();
			for (i = 0; i < wolfs.size(); i++) {
				is.wolfs.add(wolfs.get(i).clone());
			}
			is.cabbages = new ArrayList<CharaModel>();
			for (i = 0; i < cabbages.size(); i++) {
				is.cabbages.add(cabbages.get(i).clone());
			}
			is.cattles = new ArrayList<CharaModel>();
			for (i = 0; i < cattles.size(); i++) {
				is.cattles.add(cattles.get(i).clone());
			}

			return is;
		}
		catch (CloneNotSupportedException e)
		{
			e.printStackTrace();
		}
		return is;

	}

	public boolean getNowTurn()
	{
		return nowTurn;
	}

	public void setNowTurn(boolean nowTurn)
	{
		this.nowTurn = nowTurn;
	}

	/**
	 * A MINISTART character locks only the ministers. A WOLF, CATTLE or CABBAGE character locks
	 * all three non-minister groups at once. Any other type changes nothing.
	 */
	public void setMoveLimitType(CharaModel character)
	{
		switch (character.getType())
		{
		case MINISTART:
			setMoveType1(false);
			break;
		case WOLF:
		case CATTLE:
		case CABBAGE:
			setMoveType2(false);
			break;
		}
	}

	/**
	 * キャラを追加
	 * 
	 * @param character
	 */
	public void addCharacter(CharaModel character)
	{
		// A type outside the four cases is dropped without error.
		switch (character.getType())
		{
		case MINISTART:
			addMinister(character);
			break;
		case WOLF:
			addWolf(character);
			break;
		case CATTLE:
			addCattle(character);
			break;
		case CABBAGE:
			addCabbage(character);
			break;
		}

	}

	/**
	 * 乗っている人を引く
	 * 
	 * @param character
	 */
	public void removeCharacter(CharaModel character)
	{
		// ArrayList.remove(Object) drops only the first element that equals the character; an
		// absent character is a no-op.
		switch (character.getType())
		{
		case MINISTART:
			removeMinister(character);
			break;
		case WOLF:
			removeWolf(character);
			break;
		case CATTLE:
			removeCattle(character);
			break;
		case CABBAGE:
			removeCabbage(character);
			break;
		}

	}

	/**
	 * 大臣を追加
	 * 
	 * @param m
	 */
	private void addMinister(CharaModel m)
	{
		ministers.add(m);
	}

	private void removeMinister(CharaModel m)
	{
		ministers.remove(m);
	}

	private void addWolf(CharaModel w)
	{
		wolfs.add(w);
	}

	private void removeWolf(CharaModel w)
	{
		wolfs.remove(w);
	}

	private void addCattle(CharaModel c)
	{
		cattles.add(c);
	}

	private void removeCattle(CharaModel c)
	{
		cattles.remove(c);
	}

	private void addCabbage(CharaModel c)
	{
		cabbages.add(c);
	}

	private void removeCabbage(CharaModel c)
	{
		cabbages.remove(c);
	}

	/**
	 * Applies one flag to every character on the island, across all four groups.
	 */
	public void setMove(boolean canMove)
	{
		if (ministers.size() > 0)
		{
			for (CharaModel b : ministers)
			{
				b.setCanMove(canMove);
			}
		}
		if (wolfs.size() > 0)
		{
			for (CharaModel b : wolfs)
			{
				b.setCanMove(canMove);
			}
		}
		if (cattles.size() > 0)
		{
			for (CharaModel b : cattles)
			{
				b.setCanMove(canMove);
			}
		}
		if (cabbages.size() > 0)
		{
			for (CharaModel b : cabbages)
			{
				b.setCanMove(canMove);
			}
		}
	}

	public void setMoveType1(boolean canMove)
	{
		if (ministers.size() > 0)
		{
			for (CharaModel b : ministers)
			{
				b.setCanMove(canMove);
			}
		}

	}

	/**
	 * Covers the wolves, cattle and cabbages, leaving the ministers as setMoveType1 set them.
	 */
	public void setMoveType2(boolean canMove)
	{
		if (wolfs.size() > 0)
		{
			for (CharaModel b : wolfs)
			{
				b.setCanMove(canMove);
			}
		}
		if (cattles.size() > 0)
		{
			for (CharaModel b : cattles)
			{
				b.setCanMove(canMove);
			}
		}
		if (cabbages.size() > 0)
		{
			for (CharaModel b : cabbages)
			{
				b.setCanMove(canMove);
			}
		}
	}

	/**
	 * Debug dump of each character's canMove flag, group by group.
	 */
	public void checkMyData()
	{
		if (ministers.size() > 0)
		{
			for (CharaModel b : ministers)
			{
				CoreLog.debug("minister :" + b.isCanMove());
			}
		}
		if (wolfs.size() > 0)
		{
			for (CharaModel b : wolfs)
			{
				CoreLog.debug("wolf :" + b.isCanMove());
			}
		}
		if (cattles.size() > 0)
		{
			for (CharaModel b : cattles)
			{
				CoreLog.debug("cattle :" + b.isCanMove());
			}
		}
		if (cabbages.size() > 0)
		{
			for (CharaModel b : cabbages)
			{
				CoreLog.debug("cabbage :" + b.isCanMove());
			}
		}
	}

	/**
	 * ゲームオーバー判定を行う
	 */
	public boolean checkGameOver()
	{
		// A loss is possible only when no minister is present. The wolf-with-cattle check runs
		// first, so with one wolf, one cattle, one cabbage and no minister the result is true with
		// id 1. With no cattle the result is always false.
		if (ministers.size() == 0)
		{
			if (wolfs.size() > 0 && cattles.size() > 0) {
				//      オオカミとヤギがいます。
				gameOverTypeId = 1;
				return true;
			} else if (cattles.size() > 0 && cabbages.size() > 0) {
				//      ヤギとキャベツがいます。
				gameOverTypeId = 2;
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns 0 for a type outside the four cases.
	 */
	public int getCharaNum(CharaModel.TARGET_TYPE type)
	{
		int size = 0;
		switch (type)
		{
		case MINISTART:
			size = ministers.size();
			break;
		case WOLF:
			size = wolfs.size();
			break;
		case CATTLE:
			size = cattles.size();
			break;
		case CABBAGE:
			size = cabbages.size();
			break;
		}
		return size;
	}

	/**
	 * Returns the live list, so changes made by the caller alter this island.
	 */
	public ArrayList<CharaModel> getMinisters()
	{
		return ministers;
	}

	public ArrayList<CharaModel> getWolfs()
	{
		return wolfs;
	}

	public ArrayList<CharaModel> getCattles()
	{
		return cattles;
	}

	public ArrayList<CharaModel> getCabbages()
	{
		return cabbages;
	}

	// キャラクターの動けるグループのキャラクター数を返す
	public int canMoveMinisterNum()
	{
		// Counts only characters whose canMove is true. For example, with three ministers of which
		// one is locked, the result is 2.
		int num = 0;
		if (ministers.size() > 0)
		{
			for (int i = 0; i < ministers.size(); i++)
			{
				if (ministers.get(i).isCanMove())
				{
					num++;
				}
			}
		}

		return num;
	}

	/**
	 * Same counting as canMoveMinisterNum, applied to the wolves.
	 */
	public int canMoveWolfNum()
	{
		int num = 0;
		if (wolfs.size() > 0)
		{
			for (int i = 0; i < wolfs.size(); i++)
			{
				if (wolfs.get(i).isCanMove())
				{
					num++;
				}
			}
		}

		return num;

	}

	/**
	 * Same counting, applied to the cabbages.
	 */
	public int canMoveCabbageNum()
	{
		int num = 0;
		if (cabbages.size() > 0)
		{
			for (int i = 0; i < cabbages.size(); i++)
			{
				if (cabbages.get(i).isCanMove())
				{
					num++;
				}
			}
		}

		return num;
	}

	/**
	 * Same counting, applied to the cattle.
	 */
	public int canMoveCattleNum()
	{
		int num = 0;
		if (cattles.size() > 0)
		{
			for (int i = 0; i < cattles.size(); i++)
			{
				if (cattles.get(i).isCanMove())
				{
					num++;
				}
			}
		}

		return num;

	}

  /**
   * ゲームオーバーの種類IDを取得する
   * @return ゲームオーバーの種類ID
   */
  public int getGameOverTypeId() {
    // Holds the result of the most recent check that found a loss, or 0 if none has.
    return gameOverTypeId;
  }
}
