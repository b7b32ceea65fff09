/*
 * Holds a result code and message plus a nested record of five member strings: memberGuid,
 * memberName, memberHeadImage, memberThridId and agencyName. Only getters exist, so any field
 * never filled stays null.
 */
package com.brirario.android.businessservices.mvp.model;

public class GetUserInfoBean {

    private String result_code;
    private String result_msg;
    /**
     * Null when no nested record was filled, so check it before calling its getters.
     */
    private ResultDataBean result_data;

    public String getResult_code() {
        return result_code;
    }

    public String getResult_msg() {
        return result_msg;
    }

    public ResultDataBean getResult_data() {
        return result_data;
    }

    public static class ResultDataBean {

        private String memberGuid;
        private String memberName;
        private String memberHeadImage;
        private String memberThridId;
        private String agencyName;

        public String getMemberGuid() {
            return memberGuid;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getMemberHeadImage() {
            return memberHeadImage;
        }

        public String getMemberThridId() {
            return memberThridId;
        }

        public String getAgencyName() {
            return agencyName;
        }
    }
}
