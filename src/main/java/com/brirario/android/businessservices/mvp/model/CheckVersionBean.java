/*
 * Holds a version-check response: a result code and message wrapping one ResultDataDTO of release
 * details, all exposed through plain getter and setter pairs with no validation or other logic.
 * Nothing in the class reads or compares the values; callers set and read each field themselves.
 */
package com.brirario.android.businessservices.mvp.model;

/**
 * Class description：检查版本
 */
public class CheckVersionBean {

    /**
     * Fields use snake_case while the accessors use camelCase (getResultCode). A field-reflective
     * mapper such as Gson matches JSON keys against the field names, not the accessor names, so
     * renaming a field changes which key it reads.
     */
    private String result_code;
    private String result_msg;
    /**
     * Stays null until set, so callers must check it before reading any release detail.
     */
    private ResultDataDTO result_data;

    public String getResultCode() {
        return result_code;
    }

    public void setResultCode(String result_code) {
        this.result_code = result_code;
    }

    public String getResultMsg() {
        return result_msg;
    }

    public void setResultMsg(String result_msg) {
        this.result_msg = result_msg;
    }

    public ResultDataDTO getResultData() {
        return result_data;
    }

    public void setResultData(ResultDataDTO result_data) {
        this.result_data = result_data;
    }

    /**
     * A static nested class, so it can be created on its own without a CheckVersionBean instance.
     * Most values are Strings, with a few boxed numbers and flags and several untyped Object
     * fields.
     */
    public static class ResultDataDTO {

        private String appUpdateId;
        private String platform;
        private String sort;
        private String updateDate;
        private String version;
        private String appVersion;
        /**
         * A boxed Integer, null when unset. Unboxing it, for example in a comparison with an int,
         * throws NullPointerException.
         */
        private Integer innerVersion;
        private String saveAddress;
        private String description;
        /**
         * A boxed Boolean, so it has three states. Using it directly in an if unboxes it and
         * throws NullPointerException when it is null; Boolean.TRUE.equals(...) is the null-safe
         * test.
         */
        private Boolean isForce;
        /**
         * Typed as Object, so this field has no declared shape; callers must inspect or cast
         * whatever is stored here.
         */
        private Object jsonHead;
        private Object payJsonHead;
        private Integer isrelease;
        /**
         * These address fields are also plain Object. Among the address fields, only saveAddress
         * is typed String.
         */
        private Object testAddress;
        private Object shengMaAddress;
        private Object souGouAddress;
        private Object baiDuAddress;
        private Object guanWangAddress;

        public String getAppUpdateId() {
            return appUpdateId;
        }

        public void setAppUpdateId(String appUpdateId) {
            this.appUpdateId = appUpdateId;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public Integer getInnerVersion() {
            return innerVersion;
        }

        public void setInnerVersion(Integer innerVersion) {
            this.innerVersion = innerVersion;
        }

        public String getSaveAddress() {
            return saveAddress;
        }

        public void setSaveAddress(String saveAddress) {
            this.saveAddress = saveAddress;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * Named isIsForce rather than getIsForce, and it returns the raw Boolean, which may be
         * null.
         */
        public Boolean isIsForce() {
            return isForce;
        }

        public void setIsForce(Boolean isForce) {
            this.isForce = isForce;
        }

        public Object getJsonHead() {
            return jsonHead;
        }

        public void setJsonHead(Object jsonHead) {
            this.jsonHead = jsonHead;
        }

        public Object getPayJsonHead() {
            return payJsonHead;
        }

        public void setPayJsonHead(Object payJsonHead) {
            this.payJsonHead = payJsonHead;
        }

        public Integer getIsrelease() {
            return isrelease;
        }

        public void setIsrelease(Integer isrelease) {
            this.isrelease = isrelease;
        }

        public Object getTestAddress() {
            return testAddress;
        }

        public void setTestAddress(Object testAddress) {
            this.testAddress = testAddress;
        }

        public Object getShengMaAddress() {
            return shengMaAddress;
        }

        public void setShengMaAddress(Object shengMaAddress) {
            this.shengMaAddress = shengMaAddress;
        }

        public Object getSouGouAddress() {
            return souGouAddress;
        }

        public void setSouGouAddress(Object souGouAddress) {
            this.souGouAddress = souGouAddress;
        }

        public Object getBaiDuAddress() {
            return baiDuAddress;
        }

        public void setBaiDuAddress(Object baiDuAddress) {
            this.baiDuAddress = baiDuAddress;
        }

        public Object getGuanWangAddress() {
            return guanWangAddress;
        }

        public void setGuanWangAddress(Object guanWangAddress) {
            this.guanWangAddress = guanWangAddress;
        }
    }
}
