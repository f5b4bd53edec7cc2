/*
 * Shows a number from 0 to 99 using two lists of digit models, one per place, where the model at
 * index d shows digit d. setNumber shows exactly the matching model in each list. The overrides of
 * setCenterX, setXY and setShowView keep the digits in place and hide them with the box.
 */
package sample.game.model;

import java.util.ArrayList;

import library.core.model.CoreModel;
import library.core.system.CoreImageData;

public class NumBox extends CoreModel {

	private int num;
	private ArrayList<CoreModel> rightNumModel;
	private ArrayList<CoreModel> leftNumModel;

	public NumBox(int num, ArrayList<CoreModel> leftNum, ArrayList<CoreModel> rightNum, CoreImageData imageData, float centerX, float centerY,
			float width, float height) {
		super(imageData, centerX, centerY, width, height);
		this.num = num;
		rightNumModel = rightNum;
		leftNumModel = leftNum;
		setNumber(num);
	}

	// Shows the digit image matching each place of a two-digit number
	public void setNumber(int num){
		// Values above 99 become 99, but negatives are kept. For -5, Java gives one = -5 and ten =
		// 0, so no right digit shows.
		if(num > 99){
			num = 99;
		}
		int one;
		int ten;
		if(num == 0){
			one = 0;
			ten = 0;
		}else{
			// For 47: one = 7, ten = (47 - 7) / 10 = 4. For 7, ten is 0, so a leading zero shows.
			one = num%10;
			ten = (num-one)/10;
		}
		for(int i = 0; i < rightNumModel.size(); i++){
			if(i == one){
				rightNumModel.get(i).setShowView(true);
			}else{
				rightNumModel.get(i).setShowView(false);
			}
		}
		for(int i = 0; i < leftNumModel.size(); i++){
			if(i == ten){
				leftNumModel.get(i).setShowView(true);
			}else{
				leftNumModel.get(i).setShowView(false);
			}
		}
	}
	@Override
	public void setCenterX(float x){
		super.setCenterX(x);
		for(int i = 0; i < rightNumModel.size(); i++){
			// The right digit sits 6 right of the box centre and the left digit 46 left of it;
			// setXY also places both 22 below y.
			rightNumModel.get(i).setCenterX(x+6);
		}
		for(int i = 0; i < leftNumModel.size(); i++){
			leftNumModel.get(i).setCenterX(x-46);
		}
	}
	@Override
	public void setXY(float x, float y){
		super.setXY(x, y);
		for(int i = 0; i < rightNumModel.size(); i++){
			rightNumModel.get(i).setXY(x+6, y+22);
		}
		for(int i = 0; i < leftNumModel.size(); i++){
			leftNumModel.get(i).setXY(x-46, y+22);
		}
	}
	@Override
	public void setShowView(boolean b){
		super.setShowView(b);
		// Hiding cascades to every digit, but showing does not. setNumber must run again to show
		// the digits.
		if(!b){
			for(int i = 0; i < rightNumModel.size(); i++){
				rightNumModel.get(i).setShowView(false);
			}
			for(int i = 0; i < leftNumModel.size(); i++){
				leftNumModel.get(i).setShowView(false);
			}
		}
	}
}
