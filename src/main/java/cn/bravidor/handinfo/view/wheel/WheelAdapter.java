/*
 * Supplies a wheel's item count, the item text at an index, and a maximum length.
 */
package cn.bravidor.handinfo.view.wheel;

public interface WheelAdapter {
	int getItemsCount();

	String getItem(int index);

	int getMaximumLength();
}
