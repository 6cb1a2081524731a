/*
 * Runs a barcode scanner in a custom layout by handing the bound DecoratedBarcodeView to a
 * CaptureManager. The manager is set up from the launching intent and any saved state, then starts
 * decoding. The activity passes resume, pause, destroy and state saving on to it, and offers key
 * presses to the scanner view before the default handling.
 */
package cn.bravidor.handinfo.Activity;

import android.os.Bundle;
import android.view.KeyEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bravidor.handinfo.R;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class CustomScanActivity extends BaseActivity {
    @BindView(R.id.dbv_custom)
    DecoratedBarcodeView dbvCustom;
    private CaptureManager captureManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        // The views must be bound before init passes dbvCustom to the manager.
        ButterKnife.bind(this);
        init(savedInstanceState);
    }

    private void init(Bundle savedInstanceState) {
        captureManager = new CaptureManager(this,dbvCustom);
        // Scan options come from the launching intent and any saved state; this must run before
        // decode starts scanning.
        captureManager.initializeFromIntent(getIntent(),savedInstanceState);
        captureManager.decode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The manager resumes and pauses the camera preview along with the activity.
        captureManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events go to the barcode view first; the default handling runs only when the view
        // does not consume the key.
        return dbvCustom.onKeyDown(keyCode,event) || super.onKeyDown(keyCode,event);
    }
}
