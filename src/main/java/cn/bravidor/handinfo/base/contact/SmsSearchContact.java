package cn.bravidor.handinfo.base.contact;

import cn.bravidor.handinfo.bean.SMSPackageResults;

import java.util.List;

/**
 * 短信服务搜索的接口
 */

public interface SmsSearchContact {
    /**
     * Inherits setSMSSubscribe and redeclares it with the same signature, so callers see no
     * change. getMessagePackage pages by currentPage and everyPageCount, with dates passed as
     * strings.
     */
    interface Presenter extends SmsCommonContact.Presenter<View> {
        /**
         * 设置Header 视图
         */
        void setHeaderView();

        /**
         * create服务短信订单（但单次付费提交订单用）
         *
         * @param smsId 服务短信Id
         */
        void createDCSmsOrder(String smsId);

        /**
         * 搜索
         *
         * @param requstMethod   请求方式
         * @param smsId          短信Id
         * @param mobile         用户手机号
         * @param startData      起始时间
         * @param endData        结束时间
         * @param currentPage    当前页
         * @param everyPageCount 每页条目数量
         */
        void getMessagePackage(int requstMethod, String smsId,
                               String mobile, String startData, String endData,
                               int currentPage, int everyPageCount);

        /**
         * 包月短信订阅
         *
         * @param smsId  短信服务ID
         * @param mobile 手机号
         */
        @Override
        void setSMSSubscribe(int smsId, String mobile);
    }

    /**
     * showMessagePackage gets back the request method used for the load, so a refresh can be
     * handled apart from an append.
     */
    interface View extends SmsCommonContact.View {

        /**
         * 显示短信服务
         *
         * @param requestMothod
         * @param smsListsBeanList
         */
        void showMessagePackage(int requestMothod, List<SMSPackageResults.SmsListsBean> smsListsBeanList);

        /**
         * 显示已经订阅
         */
        void showHasSubscribe();
    }

    /**
     * An interface field is implicitly public static final. Pages start at 1, so pass this as
     * currentPage for the first load.
     */
    int DEFUALT_PAGE = 1;

}
