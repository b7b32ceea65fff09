/*
 * Holds a response whose payload is a list of ServiceOrder entries. Each entry describes one
 * order: the member's guid, third id, name, mobile and picture, plus the order's guid, content,
 * source, station title and creation date, all as Strings.
 */
package com.brirario.android.businessservices.mvp.model;

import java.util.List;

public class ServiceOrderBean {

    private String result_code;
    private String result_msg;
    /**
     * Public and also exposed by a getter and setter. The list may be null as well as empty, so
     * code that iterates it has to handle both cases.
     */
    public List<ServiceOrder> result_data;

    public String getResult_code() {
        return result_code;
    }

    public void setResult_code(String result_code) {
        this.result_code = result_code;
    }

    public String getResult_msg() {
        return result_msg;
    }

    public void setResult_msg(String result_msg) {
        this.result_msg = result_msg;
    }

    /**
     * Returns the stored list reference itself, so any change a caller makes to it is seen through
     * this bean.
     */
    public List<ServiceOrder> getResult_data() {
        return result_data;
    }

    public void setResult_data(List<ServiceOrder> result_data) {
        this.result_data = result_data;
    }

    /**
     * A non-static inner class, so new instances need an enclosing ServiceOrderBean (outer.new
     * ServiceOrder()). All ten fields are Strings that stay null when unset.
     */
    public class ServiceOrder {

        private String memberGuid;
        private String memberThirdId;
        private String memberName;
        private String memberMobile;
        private String memberPersonalPic;
        private String orderGuid;
        private String serviceContent;
        private String orderFrom;
        private String partnerStationTitle;
        /**
         * Kept as a String, not a parsed date, so any formatting or ordering by time must parse it
         * first.
         */
        private String createDate;

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getOrderGuid() {
            return orderGuid;
        }

        public void setOrderGuid(String orderGuid) {
            this.orderGuid = orderGuid;
        }

        public String getServiceContent() {
            return serviceContent;
        }

        public void setServiceContent(String serviceContent) {
            this.serviceContent = serviceContent;
        }

        public String getOrderFrom() {
            return orderFrom;
        }

        public void setOrderFrom(String orderFrom) {
            this.orderFrom = orderFrom;
        }

        public String getPartnerStationTitle() {
            return partnerStationTitle;
        }

        public void setPartnerStationTitle(String partnerStationTitle) {
            this.partnerStationTitle = partnerStationTitle;
        }

        public String getMemberGuid() {
            return memberGuid;
        }

        public void setMemberGuid(String memberGuid) {
            this.memberGuid = memberGuid;
        }

        public String getMemberThirdId() {
            return memberThirdId;
        }

        public void setMemberThirdId(String memberThirdId) {
            this.memberThirdId = memberThirdId;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getMemberMobile() {
            return memberMobile;
        }

        public void setMemberMobile(String memberMobile) {
            this.memberMobile = memberMobile;
        }

        public String getMemberPersonalPic() {
            return memberPersonalPic;
        }

        public void setMemberPersonalPic(String memberPersonalPic) {
            this.memberPersonalPic = memberPersonalPic;
        }
    }
}
