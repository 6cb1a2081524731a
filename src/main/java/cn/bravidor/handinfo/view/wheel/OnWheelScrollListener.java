/*
 * Listener pair notified when a wheel's scrolling starts and finishes.
 */
package cn.bravidor.handinfo.view.wheel;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
