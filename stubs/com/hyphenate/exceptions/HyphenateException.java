// Stand-in for the hyphenate IM SDK's HyphenateException (the real SDK is not served).
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String desc) {
        super(desc);
    }
}
