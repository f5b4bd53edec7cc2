/*
 * Three collision callbacks, each handed the CoreModel involved.
 */
package library.core.listener;

import library.core.model.CoreModel;

public interface OnCoreCollisionListener {
    void onCollisionEnter(CoreModel view);

    void onCollisionIn(CoreModel view);

    void onCollisionOut(CoreModel view);
}
