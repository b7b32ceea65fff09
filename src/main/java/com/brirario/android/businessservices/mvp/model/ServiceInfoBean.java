/*
 * Wraps a response code and message around one ServiceBean of service statistics: an online-hour
 * string, yearly, monthly and daily order counts, and a star rating.
 */
package com.brirario.android.businessservices.mvp.model;

public class ServiceInfoBean {

    private String result_code;
    private String result_msg;
    /**
     * Public as well as behind accessors, so callers can assign it directly and bypass the setter.
     */
    public ServiceBean result_data;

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

    public ServiceBean getResult_data() {
        return result_data;
    }

    public void setResult_data(ServiceBean result_data) {
        this.result_data = result_data;
    }

    /**
     * An inner, non-static class. Building one in code needs an enclosing instance, as in
     * outer.new ServiceBean().
     */
    public class ServiceBean {

        private String onlineHour;
        /**
         * Primitive ints and a float. A count or rating that is never set reads 0 rather than
         * null, so zero and absent cannot be told apart.
         */
        private int yearOrderCount;
        private int monthOrderCount;
        private int dayOrderCount;
        private float commentStar;

        public String getOnlineHour() {
            return onlineHour;
        }

        public void setOnlineHour(String onlineHour) {
            this.onlineHour = onlineHour;
        }

        public int getYearOrderCount() {
            return yearOrderCount;
        }

        public void setYearOrderCount(int yearOrderCount) {
            this.yearOrderCount = yearOrderCount;
        }

        public int getMonthOrderCount() {
            return monthOrderCount;
        }

        public void setMonthOrderCount(int monthOrderCount) {
            this.monthOrderCount = monthOrderCount;
        }

        public int getDayOrderCount() {
            return dayOrderCount;
        }

        public void setDayOrderCount(int dayOrderCount) {
            this.dayOrderCount = dayOrderCount;
        }

        public float getCommentStar() {
            return commentStar;
        }

        public void setCommentStar(float commentStar) {
            this.commentStar = commentStar;
        }


    }
}
