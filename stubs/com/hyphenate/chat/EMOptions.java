// Stand-in for the hyphenate IM SDK's EMOptions (the real SDK is not served); no options are read.
package com.hyphenate.chat;

public class EMOptions {
}
