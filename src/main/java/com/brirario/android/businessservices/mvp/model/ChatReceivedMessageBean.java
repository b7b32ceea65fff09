/*
 * Carries a list of chat SDK messages through a getter and setter; the same list reference is
 * stored and returned, never copied.
 */
package com.brirario.android.businessservices.mvp.model;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public class ChatReceivedMessageBean {

    private List<EMMessage> messages;

    public List<EMMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<EMMessage> messages) {
        this.messages = messages;
    }
}
