/*
 * One shared Gson instance with HTML escaping off, so characters like < and = stay literal in its
 * output.
 */
package com.brirario.android.businessservices.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtil {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public static Gson buildGson() {
        return GSON;
    }
}
