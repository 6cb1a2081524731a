/*
 * Binds SearchActivity's views by resource id onto its package-visible fields and sends clicks on
 * the search button to the activity's onClick. The one-argument constructor finds views under the
 * window's decor view, so it must run after the content view is set; the two-argument form accepts
 * any root. unbind works only once: it nulls each bound field and removes the button listener, and
 * a second call throws.
 */
package cn.bravidor.handinfo.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it first, so a repeated unbind is detected and rejected.
   */
  private SearchActivity target;

  /**
   * Kept only so unbind can remove the click listener attached to the search button.
   */
  private View searchButtonView;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.titleName = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'titleName'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.search_button, "field 'search_button' and method 'onClick'");
    target.search_button = Utils.castView(view, R.id.search_button, "field 'search_button'", Button.class);
    searchButtonView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before passing the clicked
    // view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.yeardate = Utils.findRequiredViewAsType(source, R.id.yeardate, "field 'yeardate'", TextView.class);
    target.monthdate = Utils.findRequiredViewAsType(source, R.id.monthdate, "field 'monthdate'", TextView.class);
    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;
    target.title = null;
    target.type = null;
    target.search_button = null;
    target.yeardate = null;
    target.monthdate = null;
    target.day = null;

    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
  }
}
