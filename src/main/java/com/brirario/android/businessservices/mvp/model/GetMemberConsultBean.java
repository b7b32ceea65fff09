/*
 * Holds a single result_data string behind a getter, with no setter or constructor.
 */
package com.brirario.android.businessservices.mvp.model;

public class GetMemberConsultBean {

    private String result_data;

    public String getResult_data() {
        return result_data;
    }
}
