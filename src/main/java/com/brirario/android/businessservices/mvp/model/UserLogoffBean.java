package com.brirario.android.businessservices.mvp.model;

public class UserLogoffBean {

    private String result_code;
    private String result_msg;

    public String getResult_code() {
        return result_code;
    }

    public String getResult_msg() {
        return result_msg;
    }
}
