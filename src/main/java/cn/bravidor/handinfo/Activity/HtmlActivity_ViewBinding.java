/*
 * Looks up the HTML screen's six header, favorite and share views under a root view and stores
 * them in the activity's fields. Each lookup throws if the id is missing or the view has a
 * different type. No listeners are attached here, since the activity sets its own. unbind nulls
 * the fields and may be called only once.
 */
package cn.bravidor.handinfo.Activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;

public class HtmlActivity_ViewBinding implements Unbinder {
    private HtmlActivity target;

    /**
     * Uses the decor view as the root, so setContentView must run before this.
     */
    public HtmlActivity_ViewBinding(HtmlActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Unlike the other bindings, this one keeps no view references, because it has no listeners to
     * remove.
     */
    public HtmlActivity_ViewBinding(HtmlActivity target, View source) {
        this.target = target;

        target.tvNewstitle = Utils.findRequiredViewAsType(source, R.id.tv_newstitle, "field 'tvNewstitle'", TextView.class);
        target.tvNewsdate = Utils.findRequiredViewAsType(source, R.id.tv_newsdate, "field 'tvNewsdate'", TextView.class);
        target.cbShoucang = Utils.findRequiredViewAsType(source, R.id.iv_shoucang, "field 'cbShoucang'", CheckBox.class);
        target.titleLoginLogout = Utils.findRequiredViewAsType(source, R.id.title_login_logout, "field 'titleLoginLogout'", ImageView.class);
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
        target.ac_fenxiang = Utils.findRequiredViewAsType(source, R.id.ac_fenxiang, "field 'ac_fenxiang'", ImageButton.class);
    }

    @Override
    public void unbind() {
        HtmlActivity target = this.target;
        // A second unbind throws here, since target is nulled right below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNewstitle = null;
        target.tvNewsdate = null;
        target.cbShoucang = null;
        target.titleLoginLogout = null;
        target.llTitle = null;
        target.ac_fenxiang = null;
    }
}
