/*
 * Declares no fields or methods of its own.
 */
package com.brirario.android.businessservices.mvp.model;

public class GetMemberOrderListBean {
}
