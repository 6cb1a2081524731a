/*
 * Stand-in for com.fuqianla.paysdk.FuQianLaPay of the FuQianLa pay SDK, which no registry serves: one
 * payment. startPay answers the activity the Builder was given the way the SDK does, through its
 * onActivityResult with request code 4017, result code 1987 and the Parcelable extra "pay_result" (a
 * FuQianLaResult); the answer is posted to the main thread and is "6001" (not paid) unless a test set
 * another with FuQianLa.setNextResult.
 */
package com.fuqianla.paysdk;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fuqianla.paysdk.bean.FuQianLaResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FuQianLaPay {
    public static final int REQUEST_CODE = 4017;
    public static final int RESULT_CODE = 1987;
    public static final String EXTRA_PAY_RESULT = "pay_result";

    private final Context context;
    private final int model;
    private final String orderID;
    private final double amount;
    private final String subject;
    private final String body;
    private final String notifyUrl;
    private String channel;

    private FuQianLaPay(Builder builder) {
        context = builder.context;
        model = builder.model;
        orderID = builder.orderID;
        amount = builder.amount;
        subject = builder.subject;
        body = builder.body;
        notifyUrl = builder.notifyUrl;
    }

    /** @param channel "ali_pay_app" or "wx_pay_app" */
    public void startPay(String channel) {
        this.channel = channel;
        final Activity activity = findActivity(context);
        final Intent data = new Intent();
        data.putExtra(EXTRA_PAY_RESULT, FuQianLa.takeResult(this));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(activity, data);
            }
        });
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalArgumentException("FuQianLaPay needs an Activity to answer");
    }

    private static void deliver(Activity activity, Intent data) {
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, REQUEST_CODE, RESULT_CODE, data);
        } catch (InvocationTargetException e) {
            // the activity's own error, not this stand-in's
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getOrderID() {
        return orderID;
    }

    public double getAmount() {
        return amount;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    /** The channel startPay was called with. */
    public String getChannel() {
        return channel;
    }

    public static class Builder {
        private final Context context;
        private int model;
        private String orderID;
        private double amount;
        private String subject;
        private String body;
        private String notifyUrl;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder model(int model) {
            this.model = model;
            return this;
        }

        public Builder orderID(String orderID) {
            this.orderID = orderID;
            return this;
        }

        public Builder amount(double amount) {
            this.amount = amount;
            return this;
        }

        public Builder subject(String subject) {
            this.subject = subject;
            return this;
        }

        public Builder body(String body) {
            this.body = body;
            return this;
        }

        public Builder notifyUrl(String notifyUrl) {
            this.notifyUrl = notifyUrl;
            return this;
        }

        public FuQianLaPay build() {
            return new FuQianLaPay(this);
        }
    }
}
