/*
 * Creates model-view objects and keeps them in step with a CoreScreen. create registers the view
 * for drawing and input and records the object, and each delete undoes both.
 */
package library.core.object;

import java.util.ArrayList;

import library.core.debug.CoreLog;
import library.core.model.CoreModel;
import library.core.screen.CoreScreen;
import library.core.view.CoreView;

public class CoreObjectFactory {

    private CoreScreen screen;
    private ArrayList<CoreObject> createObjects;

    public CoreObjectFactory(CoreScreen screen) {
        this.screen = screen;
        createObjects = new ArrayList<CoreObject>();
    }

    public CoreObject create(CoreModel model, CoreView view) {
        CoreObject object = new CoreObject(model, view);
        screen.addView(view);
        createObjects.add(object);
        return object;
    }

    public void delete(CoreObject object) {

        screen.deleteView(object.getView());
        createObjects.remove(object);


    }

    /**
     * Walks from the end because delete removes from this same list; going forward would shift
     * items and skip every second one.
     */
    public void deleteAll() {

        int objectSize = createObjects.size();
        for (int i = objectSize - 1; i > -1; i--) {

            delete(createObjects.get(i));

        }

    }

    /**
     * Matches with equals and keeps the last match; with no match it only logs an error and
     * removes nothing.
     */
    public void delete(CoreModel model) {

        CoreObject o = null;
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
