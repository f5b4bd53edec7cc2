/*
 * Tracks text objects and their registration with a CoreScreen. create adds the text view to the
 * screen's text list and records the object, and delete removes both; text views take no part in
 * touch or collision.
 */
package library.core.object;

import java.util.ArrayList;

import library.core.debug.CoreLog;
import library.core.model.CoreTextModel;
import library.core.screen.CoreScreen;
import library.core.view.CoreTextView;

public class CoreTextObjectFactory {

	private CoreScreen screen;
	private ArrayList<CoreTextObject> createObjects;

	public CoreTextObjectFactory(CoreScreen screen) {
		this.screen = screen;
		createObjects = new ArrayList<CoreTextObject>();
	}

	public CoreTextObject create(CoreTextModel model, CoreTextView view) {
		CoreTextObject object = new CoreTextObject(model, view);
		screen.addTextView(view);
		createObjects.add(object);
		return object;
	}

	public void delete(CoreTextObject object) {
		
		screen.deleteTextView(object.getView());
		createObjects.remove(object);
		

	}

	/**
	 * Walks backward since delete shrinks the list under the loop.
	 */
	public void deleteAll() {

		int objectSize = createObjects.size();
		for (int i = objectSize - 1; i > -1; i--) {
			
			delete(createObjects.get(i));

		}

	}

	/**
	 * On duplicates the last equal model is removed; on no match only an error is logged.
	 */
	public void delete(CoreTextModel model) {

		CoreTextObject o = null;
		for (int i = 0; i < createObjects.size(); i++) {
			if (createObjects.get(i).getModel().equals(model)) {
				o = createObjects.get(i);
			}
		}
		
        if (o == null) {
        	//ここに入ってはいけない
        	CoreLog.error("null desu");
		} else {
			delete(o);
		}
	}

}
