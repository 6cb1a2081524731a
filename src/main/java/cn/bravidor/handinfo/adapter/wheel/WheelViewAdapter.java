package cn.bravidor.handinfo.adapter.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Interface for views adapter.
 */
public interface WheelViewAdapter {

	/**
	 * Supplies the view for a slot that has no data item. As with getItem, convertView is an
	 * earlier view that may be reused, and parent is the group the result will be attached to.
	 */
	View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * Register an observer
	 * 
	 * @param observer
	 *            the observer to register
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer
	 * 
	 * @param observer
	 *            the observer to unregister
	 */
	void unregisterDataSetObserver(DataSetObserver observer);

	/**
	 * Get a View that displays the data at the specified position in the data
	 * set. You can either create a View manually or inflate it from an XML
	 * layout file. When the View is inflated, the parent View (GridView,
	 * ListView...) will apply layout parameters defined in the XML file. You
	 * can employ a cache of View objects (see ArrayAdapter), but using a cache
	 * is not mandatory.
	 * 
	 * @param index
	 *            the item index
	 * @param convertView
	 *            the old view to reuse if possible. Note: You should check that
	 *            this view is non-null and of an appropriate type before using.
	 *            If it is not possible to convert this view to display the
	 *            correct data, this method can create a new view.
	 * @param parent
	 *            the parent that this view will eventually be attached to
	 * @return the wheel item View.
	 */
	View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * Gets count of items
	 * 
	 * @return the count of wheel items
	 */
	int getItemsCount();

}
