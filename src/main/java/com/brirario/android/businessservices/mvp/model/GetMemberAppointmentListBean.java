/*
 * Holds a result code and a nested holder whose list has one ListBean per appointment entry, each
 * with nine strings for the member, the order and its creation date. Neither level has setters, so
 * the list and every field stay null unless filled from outside the class.
 */
package com.brirario.android.businessservices.mvp.model;

import java.util.List;

public class GetMemberAppointmentListBean {

    private String result_code;
    private ResultDataBean result_data;

    public String getResult_code() {
        return result_code;
    }

    public ResultDataBean getResult_data() {
        return result_data;
    }

    public static class ResultDataBean {

        /**
         * getList hands back the stored list itself, so adding or removing through it changes this
         * object; it may also be null.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String orderGuid;
            private String memberName;
            private String memberMobile;
            private String memberPersonalPic;
            private String serviceContent;
            private String orderFrom;
            private String partnerStationTitle;
            private String orderState;
            /**
             * createDate is text, so sorting entries by it compares characters, not moments in
             * time.
             */
            private String createDate;

            public String getOrderGuid() {
                return orderGuid;
            }

            public String getMemberName() {
                return memberName;
            }

            public String getMemberMobile() {
                return memberMobile;
            }

            public String getMemberPersonalPic() {
                return memberPersonalPic;
            }

            public String getServiceContent() {
                return serviceContent;
            }

            public String getOrderFrom() {
                return orderFrom;
            }

            public String getPartnerStationTitle() {
                return partnerStationTitle;
            }

            public String getOrderState() {
                return orderState;
            }

            public String getCreateDate() {
                return createDate;
            }
        }
    }
}
