/*
 * Pairs a text model with the text view that draws it, and can copy the pair.
 */
package library.core.object;

import library.core.model.CoreTextModel;
import library.core.view.CoreTextView;

public class CoreTextObject implements Cloneable {

	private CoreTextModel model;
	private CoreTextView view;

	public CoreTextObject(CoreTextModel model, CoreTextView view) {


		this.model = model;
		this.view = view;
	}

	/**
	 * The copy gets a clone of the model and a new CoreTextView built on it, so it draws its own
	 * model; if cloning fails the result is null.
	 */
	@Override
	public CoreTextObject clone() {
		CoreTextObject c = null;
	    try {
             c = (CoreTextObject) super.clone();
            c.model = this.model.clone();
			c.view = new CoreTextView(c.model);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
		return c;
	}

	public CoreTextModel getModel() {
		return model;
	}

	public void setModel(CoreTextModel model) {
		this.model = model;
	}

	public CoreTextView getView() {
		return view;
	}

	public void setView(CoreTextView view) {
		this.view = view;
	}
}
