/*
 * Gson-shaped reply of a lawyer login: a message plus a data object holding the agency name and a
 * nested member record with id, mobile, name, head image and third-party id. Fields are read from
 * JSON keys of the same names and exposed only through getters.
 */
package com.brirario.android.businessservices.mvp.model;

public class LawyerLoginBean {

    private String result_msg;
    private ResultDataBean result_data;

    public String getResult_msg() {
        return result_msg;
    }

    public ResultDataBean getResult_data() {
        return result_data;
    }

    public static class ResultDataBean {

        private MemberBean member;
        private String agencyName;

        public MemberBean getMember() {
            return member;
        }

        public String getAgencyName() {
            return agencyName;
        }

        public static class MemberBean {

            private String memberGuid;
            private String memberMobile;
            private String memberName;
            private String memberHeadImage;
            /**
             * Gson matches this field to the JSON key memberThridId exactly as spelled here, which
             * is not the same text as ParamsKey.memberThirdId.
             */
            private String memberThridId;

            public String getMemberGuid() {
                return memberGuid;
            }

            public String getMemberMobile() {
                return memberMobile;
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
        }
    }
}
