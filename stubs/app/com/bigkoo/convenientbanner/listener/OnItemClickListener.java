/*
 * Stand-in for listener.OnItemClickListener of ConvenientBanner 2.0.x (com.bigkoo:convenientbanner), which
 * no registry serves: told the position of the page that was tapped.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
