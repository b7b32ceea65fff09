/*
 * Holds the detail of one appointment: a result code plus a nested record of fifty string fields
 * about the member, the case and the order. Every value stays a String, dates and states included,
 * so nothing is parsed or checked here. There are no setters, so any field never filled stays
 * null.
 */
package com.brirario.android.businessservices.mvp.model;

public class GetMemberAppointmentDetailBean {

    /**
     * A String code, so compare it with equals against text, not as a number.
     */
    private String result_code;
    /**
     * Null when no nested record was filled, so check it before calling any getter on
     * ResultDataBean.
     */
    private ResultDataBean result_data;

    public String getResult_code() {
        return result_code;
    }

    public ResultDataBean getResult_data() {
        return result_data;
    }

    /**
     * Static nested, so it needs no outer instance and holds no reference back to the result code.
     */
    public static class ResultDataBean {

        private String acceptTime;
        private String agencyName;
        private String aidName;
        private String aidUserType;
        private String applyReason;
        /**
         * appointDate and appointmentdate are two separate fields. Nothing here copies one into
         * the other, so either may be null while the other holds a value.
         */
        private String appointDate;
        private String appointmentdate;
        private String area;
        private String birthday;
        private String cardId;
        private String cardType;
        private String caseContent;
        private String caseForm;
        private String caseInvolve;
        private String caseName;
        private String caseType;
        private String cause;
        private String city;
        private String company;
        private String consultContent;
        /**
         * createDate, like handleDate and birthday, is raw text, so its format is whatever was
         * stored and comparing it orders characters, not times.
         */
        private String createDate;
        private String culture;
        private String domicileAddress;
        private String email;
        private String handleDate;
        private String healthyState;
        private String job;
        /**
         * legalState and legalStatus are distinct fields with their own getters; reading the wrong
         * one gives null or another value, never an error.
         */
        private String legalState;
        private String legalStatus;
        private String maritalState;
        private String mediateItem;
        private String mediateType;
        /**
         * memberMobile and mobile are stored apart, as are memberName and username; none is
         * derived from another.
         */
        private String memberMobile;
        private String memberName;
        private String memberPersonalPic;
        private String mobile;
        private String nation;
        private String nationality;
        private String orderCustomerId;
        private String orderFrom;
        /**
         * orderGuid is text like the rest, so identifiers must be compared with equals, not ==.
         */
        private String orderGuid;
        private String orderState;
        private String partnerStationTitle;
        private String permanentAddress;
        private String postCode;
        private String province;
        private String remark;
        private String sex;
        private String suggestion;
        private String username;

        /**
         * Each getter returns the stored reference as is, with no default, so missing values reach
         * the caller as null.
         */
        public String getAcceptTime() {
            return acceptTime;
        }

        public String getAgencyName() {
            return agencyName;
        }

        public String getAidName() {
            return aidName;
        }

        public String getAidUserType() {
            return aidUserType;
        }

        public String getApplyReason() {
            return applyReason;
        }

        public String getAppointDate() {
            return appointDate;
        }

        /**
         * The lower-case d mirrors the field name appointmentdate. Anything that maps fields by
         * name depends on that spelling, so keep the two unchanged together.
         */
        public String getAppointmentdate() {
            return appointmentdate;
        }

        public String getArea() {
            return area;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getCardId() {
            return cardId;
        }

        public String getCardType() {
            return cardType;
        }

        public String getCaseContent() {
            return caseContent;
        }

        public String getCaseForm() {
            return caseForm;
        }

        public String getCaseInvolve() {
            return caseInvolve;
        }

        public String getCaseName() {
            return caseName;
        }

        public String getCaseType() {
            return caseType;
        }

        public String getCause() {
            return cause;
        }

        public String getCity() {
            return city;
        }

        public String getCompany() {
            return company;
        }

        public String getConsultContent() {
            return consultContent;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getCulture() {
            return culture;
        }

        public String getDomicileAddress() {
            return domicileAddress;
        }

        public String getEmail() {
            return email;
        }

        public String getHandleDate() {
            return handleDate;
        }

        public String getHealthyState() {
            return healthyState;
        }

        public String getJob() {
            return job;
        }

        /**
         * Returns legalState; getLegalStatus reads a different field.
         */
        public String getLegalState() {
            return legalState;
        }

        public String getLegalStatus() {
            return legalStatus;
        }

        public String getMaritalState() {
            return maritalState;
        }

        public String getMediateItem() {
            return mediateItem;
        }

        public String getMediateType() {
            return mediateType;
        }

        /**
         * Returns memberMobile, not the separate mobile field behind getMobile.
         */
        public String getMemberMobile() {
            return memberMobile;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getMemberPersonalPic() {
            return memberPersonalPic;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNation() {
            return nation;
        }

        public String getNationality() {
            return nationality;
        }

        public String getOrderCustomerId() {
            return orderCustomerId;
        }

        public String getOrderFrom() {
            return orderFrom;
        }

        public String getOrderGuid() {
            return orderGuid;
        }

        public String getOrderState() {
            return orderState;
        }

        public String getPartnerStationTitle() {
            return partnerStationTitle;
        }

        public String getPermanentAddress() {
            return permanentAddress;
        }

        public String getPostCode() {
            return postCode;
        }

        public String getProvince() {
            return province;
        }

        public String getRemark() {
            return remark;
        }

        public String getSex() {
            return sex;
        }

        public String getSuggestion() {
            return suggestion;
        }

        /**
         * Returns username, which is kept apart from memberName.
         */
        public String getUsername() {
            return username;
        }
    }
}
