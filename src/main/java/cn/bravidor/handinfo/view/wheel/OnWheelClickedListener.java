/*
 * Listener contract receiving a wheel and the index of a clicked item.
 */
package cn.bravidor.handinfo.view.wheel;

public interface OnWheelClickedListener {
    void onItemClicked(WheelView wheel, int itemIndex);
}
