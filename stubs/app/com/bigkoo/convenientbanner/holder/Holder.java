/*
 * Stand-in for holder.Holder of ConvenientBanner 2.0.x (com.bigkoo:convenientbanner), which no registry
 * serves: builds a page's view, then fills it with that page's item.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
