/*
 * Target and payload can be set after construction as well as through the one-argument
 * constructor. Both start null with the no-argument one, so a receiver can get a null target or
 * payload.
 */
package com.brirario.android.businessservices.mvp.model.rxbus;

/**
 * An RxBus event: target names the event, objectValue carries its payload.
 */
public class RxPostBean {

    private String target;
    private Object objectValue;

    public RxPostBean() {
    }

    public RxPostBean(String target) {
        this.target = target;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public Object getObjectValue() {
        return objectValue;
    }

    public void setObjectValue(Object objectValue) {
        this.objectValue = objectValue;
    }
}
