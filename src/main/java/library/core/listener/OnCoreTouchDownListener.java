/*
 * One callback with no arguments, fired for a touch down.
 */
package library.core.listener;

public interface OnCoreTouchDownListener {
    void onTouchDown();
}
