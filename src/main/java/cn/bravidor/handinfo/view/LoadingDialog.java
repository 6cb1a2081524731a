/*
 * Wraps ProgressDialog behind a static factory so every instance is created with outside touches
 * unable to dismiss it, and adds show(String) to set the message and display in one call.
 */
package cn.bravidor.handinfo.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中的dialog 每个界面一个实例，show(message)显示，cancel()关闭
 */
public class LoadingDialog extends ProgressDialog {

    private LoadingDialog(Context context) {
        super(context);
        // Only outside touches are blocked; the dialog's cancelable flag is left at its default,
        // so the back key can still cancel it.
        setCanceledOnTouchOutside(false);
    }

    /**
     * The constructor is private, so this factory is the only way to create one and the
     * outside-touch setting always applies.
     */
    public static LoadingDialog newInstance(Context context) {
        return new LoadingDialog(context);
    }

    /**
     * The message is set before show, so reusing one instance with a new text replaces the old
     * message.
     */
    public void show(String message) {
        setMessage(message);
        show();
    }
}
