/*
 * An immutable pair set once in the constructor; WorkOrderInfoAdapter binds the title to the label
 * view and the content to the value view.
 */
package com.brirario.android.businessservices.mvp.model;

/**
 * One label/value row of a work order's details.
 */
public class WorkOrderInfoBean {

    private String title;
    private String content;

    public WorkOrderInfoBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
