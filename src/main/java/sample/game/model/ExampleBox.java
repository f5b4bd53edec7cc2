/*
 * Image box that shows one picture, chosen by index, from a list of images.
 */
package sample.game.model;

import java.util.ArrayList;

import library.core.model.CoreModel;
import library.core.system.CoreImageData;

public class ExampleBox extends CoreModel {

	private ArrayList<CoreImageData> examples;

	public ExampleBox(ArrayList<CoreImageData> examples, int num, float centerX, float centerY,
			float width, float height) {

		// Starts on the first image, so the list must not be empty; setExample then needs num to
		// be a valid index.
		super(examples.get(0), centerX, centerY, width, height);
		this.examples = examples;
		setExample(num);
	}
	public void setExample(int num){
		setImageData(examples.get(num));
	}

}
