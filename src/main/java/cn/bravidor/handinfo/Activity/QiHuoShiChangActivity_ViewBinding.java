/*
 * Binds the three views of QiHuoShiChangActivity by id and clears them again on unbind. The root
 * view is either the window's decor view or one passed in.
 */
package cn.bravidor.handinfo.Activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;

public class QiHuoShiChangActivity_ViewBinding implements Unbinder {
  private QiHuoShiChangActivity target;

  public QiHuoShiChangActivity_ViewBinding(QiHuoShiChangActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QiHuoShiChangActivity_ViewBinding(QiHuoShiChangActivity target, View source) {
    this.target = target;

    // Each lookup fails if the layout lacks the id or the view is of another type; the quoted
    // field name appears in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
    target.returntop = Utils.findRequiredViewAsType(source, R.id.returntop, "field 'returntop'", ImageButton.class);
  }

  @Override
  public void unbind() {
    QiHuoShiChangActivity target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshWidget = null;
    target.returntop = null;
  }
}
