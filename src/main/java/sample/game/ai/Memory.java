/*
 * A node of the AI's search tree: it records one boat load as per-kind counts, the island and boat
 * snapshots it was given, its parent and its child loads. Depth comes from the parent at
 * construction, and addNextMemorys numbers each child by position.
 */
package sample.game.ai;

import java.util.ArrayList;

import sample.game.manager.EndIsland;
import sample.game.manager.StartIsland;
import sample.game.model.BoatModel;

/*******************************************************************************************
 * AI用の至近データを保持するクラス
 *
 */
public class Memory {

	//移動した回数
	private int ministerMoveNum=0,wolfMoveNum=0,cabbageMoveNum=0,cattleMoveNum=0;

	//深さ
	private int deepNumber=0;
	//親の次の記憶の中での番号
	private int id=0;

	/**
	 * Replaced wholesale by setData; every caller in AiSystemType1 passes clone() results here.
	 */
	private StartIsland startIsland;
	private EndIsland endIsland;
	private BoatModel boat;


	//親の記憶ノード。このノードは親の記憶ノードの次の記憶ノードとなる
	private Memory parentMemory;

	//次の記憶ノード
	private ArrayList<Memory> nextMemorys;

	/**
	 * 移動命令をもらって次の移動に行く
	 */
	public Memory( Memory parent,StartIsland startIsland,EndIsland endIsland,BoatModel boat, int minister,int wolf,int cabbage,int cattle) {
		this.startIsland=startIsland;
		this.endIsland=endIsland;
		this.boat=boat;
		parentMemory=parent;
		ministerMoveNum=minister;
		wolfMoveNum=wolf;
		cabbageMoveNum=cabbage;
		cattleMoveNum=cattle;
		nextMemorys = new ArrayList<Memory>();
		// A root has depth 0 and each child is one deeper; AiSystemType1 uses this to bound its
		// ancestor scan.
		if(parent!=null){
			deepNumber = parent.getDeepNumber()+1;
		}else{
			deepNumber=0;
		}
	}

	/**
	 * 現在の状態を保存する
	 */
	public void setData(StartIsland startIsland,EndIsland endIsland,BoatModel boat){

		this.startIsland=startIsland;
		this.endIsland=endIsland;
		this.boat=boat;

	}

	public int getDeepNumber(){
		return deepNumber;
	}
	public int getId(){
		return id;
	}
	public void setId(int id){
		this.id=id;
	}

	public StartIsland getStartIsland()
	{
		return startIsland;
	}

	public EndIsland getEndIsland()
	{
		return this.endIsland;
	}
	public BoatModel getBoat()
	{
		return this.boat;
	}
	public int getMinisterMoveNum()
	{
		return ministerMoveNum;
	}
	public int getWolfMoveNum()
	{
		return wolfMoveNum;
	}
	public int getCabbageMoveNum()
	{
		return cabbageMoveNum;
	}
	public int getCattleMoveNum()
	{
		return cattleMoveNum;
	}

	public Memory getParentMemory(){
		return parentMemory;
	}


	/**
	 * 次の記憶を追加して番号を振る
	 */
	public void addNextMemorys(Memory next)
	{
		nextMemorys.add(next);
		// The id equals the list size after adding, so the first child gets 1; later removals do
		// not renumber the others.
		next.setId(nextMemorys.size());
	}
	public ArrayList<Memory> getNextMemorys(){
		return nextMemorys;
	}
	public void removeNextMemorys(int index){
		// Later children shift down one index, so their ids no longer match their positions.
		nextMemorys.remove(index);
	}
}
