/*
 * Reply of a user log-off call, with only BaseBean's fields.
 */
package com.brirario.android.businessservices.mvp.model;

public class UserLogoffBean extends BaseBean {
}
