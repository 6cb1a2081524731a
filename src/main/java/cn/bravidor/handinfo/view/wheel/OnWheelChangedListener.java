/*
 * Listener contract receiving a wheel plus its old and new values.
 */
package cn.bravidor.handinfo.view.wheel;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
