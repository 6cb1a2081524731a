/*
 * Manages one NiftyDialogBuilder dialog: a non-cancelable loading dialog through initShowDialog,
 * or a title-and-message dialog with confirm and cancel buttons through initShowDiaLog. The
 * buttons' clicks go to listeners set by setClickListener. Both show paths size the window to its
 * content and give it a transparent background. cancelDialog dismisses whatever dialog is held.
 * The shared instance from newInstance has no context or builder until initShowDialog runs, while
 * the Context constructor prepares a builder at once.
 */
package cn.bravidor.handinfo.tools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.bravidor.handinfo.R;

import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

/**
 * 添加dialog的显示与隐藏 加载中的dialog
 */
public class LoadingDialogUtil {
    /**
     * Set only by the Context constructor; initShowDiaLog passes it to setCustomView.
     */
    private Context context;
    /**
     * Shared instance for newInstance; the public constructors create independent ones.
     */
    private static LoadingDialogUtil loadingDialogUtil;
    /**
     * Dialog currently held; initShowDialog replaces it and initShowDiaLog reuses it.
     */
    private NiftyDialogBuilder dialogBuilder;
    private OnClickSureListener sureListener;
    private OnClickCancelListener cancelListener;

    public LoadingDialogUtil(Context context) {
        this.context = context;
        dialogBuilder = NiftyDialogBuilder.getInstance(context);
    }

    public LoadingDialogUtil() {

    }

    /**
     * synchronized so that concurrent first calls create only one shared instance.
     */
    public static synchronized LoadingDialogUtil newInstance() {

        if (loadingDialogUtil == null) {
            loadingDialogUtil = new LoadingDialogUtil();

        }
        return loadingDialogUtil;
    }

    public void initShowDialog(Context context) {

        // Any dialog already held is dismissed before a new builder is fetched for the given
        // context.
        if (dialogBuilder != null)
            dialogBuilder.dismiss();
        dialogBuilder = null;
        dialogBuilder = NiftyDialogBuilder.getInstance(context);
        // Uses the dialog_loading layout with no title or message; neither touches outside nor the
        // back key close it, so only cancelDialog removes it.
        dialogBuilder
                .withTitle((CharSequence) null)// 标题
                .withMessage((CharSequence) null)// 提示内容
                .withDialogColor("#A2A2A2") // 标题下的线条颜色
                .withDuration(0) // 主题
                .isCancelableOnTouchOutside(false)// false：不允许点击制定区域以外的地方退出
                .isCancelable(false)// false：不允许通过返回键以外的方式退出
                .setCustomView(R.layout.dialog_loading, context).show();

        // Applied after show so the shown window wraps the custom view and its own background is
        // transparent.
        Window window = dialogBuilder.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT; // 窗体的宽和高
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void cancelDialog() {
        if (dialogBuilder != null)
            dialogBuilder.dismiss();
    }

    // 初始化dialog之后点击能响应事件
    public void initShowDiaLog(String Content, String title, int button_num) {

        // Needs dialogBuilder set, by the Context constructor or an earlier initShowDialog; if a
        // dialog is already showing, this call does nothing.
        if (dialogBuilder.isShowing()) {
            return;
        }
        dialogBuilder.withTitle((CharSequence) title)
                .withMessage((CharSequence) Content)
                .withDuration(0)
                .isCancelableOnTouchOutside(false)

                .setCustomView(button_num, context) // button_num：1显示确定按钮，2显示取消和确定按钮
                .withButton1Text((CharSequence) "确认")
                .withButton2Text((CharSequence) ("取消"))
                .withTitleColor("#FFFFFF") // 确定按钮的文字颜色
                .withMessageColor("#FFFFFF") // 取消按钮的文字颜色
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm does not close the dialog itself; the listener gets the builder
                        // and can dismiss it.
                        if (sureListener != null) {
                            sureListener.onSure(
                                    dialogBuilder);
                        }
                    }
                })
                .setButton2Click(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Cancel notifies the listener first, then closes the dialog if it is
                        // still showing.
                        if (cancelListener != null)
                            cancelListener.onCancel();
                        if (dialogBuilder != null
                                && dialogBuilder.isShowing())
                            dialogBuilder.cancel();

                    }
                }).show();
        Window window = dialogBuilder.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT; // 窗体的宽和高
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    /**
     * Listeners persist across dialogs; a null confirm listener leaves confirm inert, while a null
     * cancel listener still lets cancel close the dialog.
     */
    public void setClickListener(OnClickSureListener sure,
                                 OnClickCancelListener candel) {
        sureListener = sure;
        cancelListener = candel;
    }

    /**
     * Receives the builder so the confirm handler can close or change the dialog.
     */
    public interface OnClickSureListener {
        void onSure(NiftyDialogBuilder dialogBuilder);
    }

    public interface OnClickCancelListener {
        void onCancel();
    }
}
