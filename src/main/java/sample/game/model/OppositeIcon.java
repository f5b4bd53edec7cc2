/*
 * Icon for one character type that shows whether any are present and, through two badge models, a
 * count of two or three. setIcon switches between the empty image and the character image and
 * picks the badge. Hiding the icon also hides both badges.
 */
package sample.game.model;

import library.core.model.CoreModel;
import library.core.system.CoreImageData;

public class OppositeIcon extends CoreModel {
	public boolean isEmpty;
	public CoreModel[] numberIcons;
	public CoreImageData emptyIcon;
	public CoreImageData charaIcon;
	public CharaModel.TARGET_TYPE type;
	public OppositeIcon(CharaModel.TARGET_TYPE type, CoreModel[] numbers, CoreImageData emptyIcon, CoreImageData charaIcon, int memberNum, float centerX, float centerY,
			float width, float height){
		super(emptyIcon, centerX, centerY, width, height);
		numberIcons = numbers;
		this.emptyIcon = emptyIcon;
		this.charaIcon = charaIcon;
		this.type = type;
		setIcon(memberNum);

	}
	public void setIcon(int memberNum){
		// A count of 1 or above 3 shows the character image with no badge, and a negative count
		// changes nothing.
		if(memberNum == 0){
			setEmpty(true);
			numberIcons[0].setShowView(false);
			numberIcons[1].setShowView(false);
		}else if(memberNum >= 1){
			setEmpty(false);
			// numberIcons[0] marks a count of 2 and numberIcons[1] a count of 3, so the array
			// needs at least two entries.
			if(memberNum == 2){
				numberIcons[0].setShowView(true);
				numberIcons[1].setShowView(false);
			}else if(memberNum == 3){
				numberIcons[0].setShowView(false);
				numberIcons[1].setShowView(true);
			}else{
				numberIcons[0].setShowView(false);
				numberIcons[1].setShowView(false);
			}
		}
	}
	private void setEmpty(boolean b){
		if(b){
			setImageData(emptyIcon);
		}else{
			setImageData(charaIcon);
		}
		isEmpty = b;
	}
	public CharaModel.TARGET_TYPE getType(){
		return type;
	}
	@Override
	public void setShowView(boolean b){
		super.setShowView(b);
		// Showing the icon again leaves the badges hidden until setIcon runs.
		if(!b){
			numberIcons[0].setShowView(false);
			numberIcons[1].setShowView(false);
		}
	}
}
