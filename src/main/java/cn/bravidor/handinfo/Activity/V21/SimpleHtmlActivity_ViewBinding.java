/*
 * Binds the title TextView and the web view of SimpleHtmlActivity from its window's decor view,
 * and clears both fields again in unbind. A second unbind call throws, because target is already
 * null by then.
 */
package cn.bravidor.handinfo.Activity.V21;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;

import com.tencent.smtt.sdk.WebView;

public class SimpleHtmlActivity_ViewBinding implements Unbinder {
  private SimpleHtmlActivity target;

  public SimpleHtmlActivity_ViewBinding(SimpleHtmlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SimpleHtmlActivity_ViewBinding(SimpleHtmlActivity target, View source) {
    this.target = target;

    // Each lookup throws if the layout has no view with that id, and the field name is put in the
    // message.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'titleName'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    SimpleHtmlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;
    target.webView = null;
  }
}
