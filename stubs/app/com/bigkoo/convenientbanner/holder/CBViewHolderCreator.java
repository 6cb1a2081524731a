/*
 * Stand-in for holder.CBViewHolderCreator of ConvenientBanner 2.0.x (com.bigkoo:convenientbanner), which no
 * registry serves: makes one Holder for each page of the banner.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
