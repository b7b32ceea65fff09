/*
 * Holds an access token and its type, as read from a token reply's JSON.
 */
package com.brirario.android.businessservices.mvp.model;

public class TokenBean {

    private String access_token;
    private String token_type;

    public String getAccess_token() {
        return access_token;
    }

    public String getToken_type() {
        return token_type;
    }
}
