/*
 * Task that scrolls the activity's scroll view vertically to scrollY plus extraOffset, keeping the
 * horizontal position at zero. For example, scrollY 300 and extraOffset 40 scroll to y 340.
 */
package com.baidu.paysdk.ui;

class BindCardScrollRunnable implements Runnable {
    final BindCardImplActivity activity;
    final int scrollY;
    final int extraOffset;


    BindCardScrollRunnable(BindCardImplActivity activity, int scrollY, int extraOffset) {
        this.activity = activity;
        this.scrollY = scrollY;
        this.extraOffset = extraOffset;
    }


    @Override
    public void run() {
        activity.mScrollView.scrollTo(0, scrollY + extraOffset);
    }
}
