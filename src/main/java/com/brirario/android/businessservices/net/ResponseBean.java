package com.brirario.android.businessservices.net;

/**
 * The server's reply envelope: return_code is "success" when the call was processed.
 */
public class ResponseBean<T> {

    private String return_code;
    private String return_msg;
    private T return_data;

    public String getReturn_code() {
        return return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }

    public T getReturn_data() {
        return return_data;
    }
}
