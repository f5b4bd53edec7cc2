/*
 * One callback with no arguments, fired for a touch up.
 */
package library.core.listener;

public interface OnCoreTouchUpListener {
    void onTouchUp();
}
