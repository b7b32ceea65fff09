/*
 * Holds a response with a result code, a message and one ResultDataBean of display details for an
 * agency and partner station: names, city, area, logo and a member head image. All are plain
 * String properties with no logic.
 */
package com.brirario.android.businessservices.mvp.model;

public class OrderInfoBean {

    /**
     * The accessor names keep the snake_case field names (getResult_code), unlike
     * CheckVersionBean, which renames them to camelCase.
     */
    private String result_code;
    private String result_msg;
    /**
     * Null until set. Every nested value is a String and stays null when never assigned.
     */
    private ResultDataBean result_data;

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

    public ResultDataBean getResult_data() {
        return result_data;
    }

    public void setResult_data(ResultDataBean result_data) {
        this.result_data = result_data;
    }

    /**
     * A static nested class, so it can be instantiated without an enclosing OrderInfoBean. Its
     * accessors are declared in a different order from its fields, which has no effect on
     * behaviour.
     */
    public static class ResultDataBean {

        private String memberHeadImage;
        private String agencyName;
        private String agencyCity;
        private String agencyArea;
        private String partnerStationTitle;
        private String logoPic;
        private String partnerTitle;

        public String getPartnerTitle() {
            return partnerTitle;
        }

        public void setPartnerTitle(String partnerTitle) {
            this.partnerTitle = partnerTitle;
        }

        public String getLogoPic() {
            return logoPic;
        }

        public void setLogoPic(String logoPic) {
            this.logoPic = logoPic;
        }

        public String getAgencyCity() {
            return agencyCity;
        }

        public void setAgencyCity(String agencyCity) {
            this.agencyCity = agencyCity;
        }

        public String getAgencyArea() {
            return agencyArea;
        }

        public void setAgencyArea(String agencyArea) {
            this.agencyArea = agencyArea;
        }

        public String getPartnerStationTitle() {
            return partnerStationTitle;
        }

        public void setPartnerStationTitle(String partnerStationTitle) {
            this.partnerStationTitle = partnerStationTitle;
        }

        public String getAgencyName() {
            return agencyName;
        }

        public void setAgencyName(String agencyName) {
            this.agencyName = agencyName;
        }

        public String getMemberHeadImage() {
            return memberHeadImage;
        }

        public void setMemberHeadImage(String memberHeadImage) {
            this.memberHeadImage = memberHeadImage;
        }


    }
}
