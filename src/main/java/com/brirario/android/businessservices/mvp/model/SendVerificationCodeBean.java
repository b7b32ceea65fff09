/*
 * Reply of a send-verification-code call, with only BaseBean's fields.
 */
package com.brirario.android.businessservices.mvp.model;

public class SendVerificationCodeBean extends BaseBean {
}
