/*
 * Binds the barcode view with id dbv_custom into CustomScanActivity.dbvCustom when constructed,
 * and clears that field on unbind. The one-argument constructor searches the activity's window
 * decor view, so the content view must already be set or the required-view lookup fails. unbind
 * may run only once for each binding.
 */
package cn.bravidor.handinfo.Activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class CustomScanActivity_ViewBinding implements Unbinder {
    private CustomScanActivity target;

    public CustomScanActivity_ViewBinding(CustomScanActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CustomScanActivity_ViewBinding(CustomScanActivity target, View source) {
        this.target = target;

        target.dbvCustom = Utils.findRequiredViewAsType(source, R.id.dbv_custom, "field 'dbvCustom'", DecoratedBarcodeView.class);
    }

    @Override
    public void unbind() {
        CustomScanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dbvCustom = null;
    }
}
