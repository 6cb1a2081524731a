/*
 * Shows a resend countdown on one TextView at a time through a single shared CountDownTimer.
 * startTimer replaces any running timer and keeps the view disabled while it ticks. Finishing
 * restores the text and enables the view again, and cancelTimer stops the ticks.
 */
package cn.bravidor.handinfo.tools;

import android.os.CountDownTimer;
import android.widget.TextView;

//倒计时工具类
public class TimerUtils {
	private static TimerUtils instance;
	private CountDownTimer timer;

	private TimerUtils() {
	}

	/**
	 * Creates the instance on first use, so every caller shares one timer.
	 */
	public static TimerUtils newInstance() {
		if (instance == null) {
			instance = new TimerUtils();
		}
		return instance;
	}

	/**
	 * 启动倒计时
	 * 
	 * @param totalTime
	 *            总时长
	 * @param countDownInterval
	 *            时间段
	 * @param textView
	 *            控件
	 *info:用这个timer需要将activity的生命周期销毁时，timer也需要销毁
	 *         
	 */
	public void startTimer(long totalTime, final long countDownInterval,
			final TextView textView) {
		// The text is captured before any change to the view, so onFinish can restore it.
		final String oldInfo = textView.getText().toString();
		// cancel on its own does not call onFinish, so it is called by hand to restore and
		// re-enable the view of the replaced timer.
		if (timer != null) {
			timer.cancel();
			timer.onFinish();
		}
		timer = new CountDownTimer(totalTime, countDownInterval) {

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division truncates the remaining time: with 60000 ms and 1000 ms ticks,
				// 59400 ms left shows "59s后再发送".
				textView.setText(millisUntilFinished / countDownInterval+ "s后再发送");
				textView.setEnabled(false);
			}

			@Override
			public void onFinish() {
				textView.setText(oldInfo);
				textView.setEnabled(true);
			}
		};
		timer.start();
	}

	/** 停止倒计时 */
	public void cancelTimer() {
		// Unlike startTimer, this does not call onFinish, so the view keeps its countdown text and
		// stays disabled.
		if (timer != null) {
			timer.cancel();
		}
	}
}
