/*
 * Shared SMS presenter and view pair: the presenter subscribes a mobile number to a monthly SMS
 * service by its integer id, and the view receives a validation step as a type code plus a Bundle.
 */
package cn.bravidor.handinfo.base.contact;

import android.os.Bundle;

import cn.bravidor.handinfo.base.BasePresenter;
import cn.bravidor.handinfo.base.BaseView;

/**
 * 短信服务通用的接口
 */

public interface SmsCommonContact {
    interface Presenter<T extends View> extends BasePresenter<T> {

        /**
         * 包月短信订阅
         *
         * @param smsId    短信服务ID
         * @param mobile   手机号
         */
        void setSMSSubscribe(int smsId, String mobile);
    }

    interface View extends BaseView {

        /**
         * 验证验证码或者手机号码
         */
        void validateLogin(int type, Bundle bundle);
    }

}
