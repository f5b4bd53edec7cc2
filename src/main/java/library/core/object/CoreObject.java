/*
 * Pairs one model with the view that draws it, and can copy the pair.
 */
package library.core.object;

import library.core.model.CoreModel;
import library.core.view.CoreView;

public class CoreObject implements Cloneable {

    private CoreModel model;
    private CoreView view;

    public CoreObject(CoreModel model, CoreView view) {
        this.model = model;
        this.view = view;
    }

    /**
     * Clones model and view, then points the copied view at the copied model so it draws the copy
     * rather than the original's model; the copy is not added to any screen.
     */
    @Override
    public CoreObject clone() {
        try {
            CoreObject c = (CoreObject) super.clone();
            c.model = this.model.clone();
            c.view = this.view.clone();
            c.view.setModel(c.model);
            return c;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public CoreModel getModel() {
        return model;
    }

    public void setModel(CoreModel model) {
        this.model = model;
    }

    public CoreView getView() {
        return view;
    }

    public void setView(CoreView view) {
        this.view = view;
    }
}
