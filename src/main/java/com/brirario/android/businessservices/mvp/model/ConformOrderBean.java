/*
 * Adds no members; it carries only the result code and message inherited from BaseBean.
 */
package com.brirario.android.businessservices.mvp.model;

public class ConformOrderBean extends BaseBean {
}
