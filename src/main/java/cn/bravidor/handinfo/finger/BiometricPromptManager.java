/*
 * Wraps fingerprint checking. from builds an instance that looks up the fingerprint and keyguard
 * services, and the is-checks tell whether checking is possible. authenticate shows a
 * non-cancelable dialog while the sensor listens. Sensor events update or dismiss that dialog and
 * are forwarded to the callback, while the dialog's buttons stop the sensor through cancel before
 * reporting. cancellationSignal, dialog and isCanceled are replaced on each authenticate call, so
 * one instance follows one check at a time.
 */
package cn.bravidor.handinfo.finger;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

/**
 * 指纹识别 通过FingerprintManager验证，验证时弹出提示框，结果经OnBiometricIdentifyCallback返回
 */
public class BiometricPromptManager {
    private Activity mActivity;
    private FingerprintManager fingerprintManager;
    private KeyguardManager keyguardManager;
    private CancellationSignal cancellationSignal;
    private AlertDialog dialog;
    private boolean isCanceled;//由用户取消，系统随后的取消错误不再回调

    public interface OnBiometricIdentifyCallback {
        void onUsePassword();

        void onSucceeded(FingerprintManager.AuthenticationResult result);

        void onSucceeded(BiometricPrompt.AuthenticationResult result);

        void onFailed();

        void onError(int code, String reason);

        void onCancel();
    }

    public static BiometricPromptManager from(Activity activity) {
        return new BiometricPromptManager(activity);
    }

    private BiometricPromptManager(Activity activity) {
        mActivity = activity;
        if (Build.VERSION.SDK_INT >= 23) {
            // FingerprintManager exists from API 23, so on older systems this field stays null and
            // the hardware and enrollment checks return false.
            fingerprintManager = (FingerprintManager) activity.getSystemService(Context.FINGERPRINT_SERVICE);
        }
        keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
    }

    /**
     * 是否有指纹硬件
     */
    public boolean isHardwareDetected() {
        return fingerprintManager != null && fingerprintManager.isHardwareDetected();
    }

    /**
     * 是否录入了指纹
     */
    public boolean hasEnrolledFingerprints() {
        return fingerprintManager != null && fingerprintManager.hasEnrolledFingerprints();
    }

    /**
     * 是否设置了锁屏密码
     */
    public boolean isKeyguardSecure() {
        return keyguardManager != null && keyguardManager.isKeyguardSecure();
    }

    /**
     * 是否可以进行指纹验证
     */
    public boolean isBiometricPromptEnable() {
        // All four conditions must hold. For example, a device with a sensor but no screen lock
        // gives false.
        return Build.VERSION.SDK_INT >= 23 && isHardwareDetected() && hasEnrolledFingerprints() && isKeyguardSecure();
    }

    /**
     * 开始指纹验证
     *
     * @param usePassword 为true时提示框带"使用密码"按钮，点击后回调onUsePassword
     * @param callback    验证结果
     */
    public void authenticate(boolean usePassword, final OnBiometricIdentifyCallback callback) {
        // A fresh signal is created each time, since a cancelled CancellationSignal stays
        // cancelled.
        cancellationSignal = new CancellationSignal();
        isCanceled = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle("指纹验证")
                .setMessage("请按压指纹感应区验证指纹")
                .setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The button click dismisses the dialog. cancel stops the sensor first, so
                        // its later cancellation error is ignored.
                        cancel();
                        callback.onCancel();
                    }
                });
        if (usePassword) {
            builder.setPositiveButton("使用密码", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    cancel();
                    callback.onUsePassword();
                }
            });
        }
        // fingerprintManager is only set on API 23 and later, so callers check
        // isBiometricPromptEnable before calling authenticate.
        dialog = builder.show();
        fingerprintManager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                dialog.dismiss();
                callback.onSucceeded(result);
            }

            @Override
            public void onAuthenticationFailed() {
                // 指纹不匹配，可以继续验证
                dialog.setMessage("指纹不匹配，请再试一次");
                callback.onFailed();
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                // Help text from the sensor replaces the dialog message, and the check keeps
                // running.
                dialog.setMessage(helpString);
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // After cancel, the system reports a cancellation error. This flag drops it, so
                // onCancel or onUsePassword is the only result reported.
                if (isCanceled) {
                    return;
                }
                dialog.dismiss();
                // A null message is passed on as an empty string.
                callback.onError(errorCode, errString == null ? "" : errString.toString());
            }
        }, null);
    }

    private void cancel() {
        isCanceled = true;
        // The isCanceled guard avoids cancelling the same signal twice.
        if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
            cancellationSignal.cancel();
        }
    }
}
