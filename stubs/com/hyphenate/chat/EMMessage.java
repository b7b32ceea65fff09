// Stand-in for the hyphenate IM SDK's EMMessage (the real SDK is not served): a text message with attributes.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

import standin.StubHttp;

public class EMMessage {
    public enum Direct { SEND, RECEIVE }

    private final String from;
    private final String to;
    private final String text;
    private final long msgTime;
    private final Direct direct;
    private final Map<String, Object> attributes;

    @SuppressWarnings("unchecked")
    EMMessage(Map<String, Object> m) {
        from = (String) m.get("from");
        to = (String) m.get("to");
        text = (String) m.get("text");
        msgTime = ((Number) m.get("time")).longValue();
        direct = Direct.RECEIVE;
        attributes = m.get("attrs") == null ? new HashMap<String, Object>() : (Map<String, Object>) m.get("attrs");
    }

    /**
     * Messages in this stub carry no message id, status or chat type, unlike the SDK's EMMessage.
     */
    private EMMessage(String content, String username) {
        from = EMClient.getInstance().user;
        to = username;
        text = content;
        msgTime = System.currentTimeMillis();
        direct = Direct.SEND;
        attributes = new HashMap<>();
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(content, username);
    }

    Map<String, Object> toMap() {
        return StubHttp.map("from", from, "to", to, "text", text, "time", msgTime, "attrs", attributes);
    }

    /**
     * This stub has setters only for String and boolean attributes; the SDK also takes int, long
     * and JSON values.
     */
    public void setAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    public void setAttribute(String attribute, boolean value) {
        attributes.put(attribute, value);
    }

    public String getStringAttribute(String attribute, String defaultValue) {
        Object value = attributes.get(attribute);
        return value instanceof String ? (String) value : defaultValue;
    }

    public String getStringAttribute(String attribute) throws HyphenateException {
        Object value = attributes.get(attribute);
        if (!(value instanceof String)) {
            throw new HyphenateException("attribute " + attribute + " not found");
        }
        return (String) value;
    }

    public boolean getBooleanAttribute(String attribute, boolean defaultValue) {
        Object value = attributes.get(attribute);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Direct direct() {
        return direct;
    }
}
