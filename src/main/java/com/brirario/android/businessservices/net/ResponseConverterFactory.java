/*
 * Retrofit converter factory that turns each reply body into the declared return type with the
 * app's shared Gson instance.
 */
package com.brirario.android.businessservices.net;

import com.brirario.android.businessservices.utils.GsonUtil;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads reply bodies as JSON with Gson. Request bodies are RequestBody already, which Retrofit
 * passes through itself.
 */
public class ResponseConverterFactory extends Converter.Factory {

    public static ResponseConverterFactory create() {
        return new ResponseConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is looked up when the converter is built, not for each reply. TypeToken.get
        // keeps generic arguments, so a type like ResponseBean<TokenBean> gets one adapter for the
        // whole type.
        final TypeAdapter<?> adapter = GsonUtil.buildGson().getAdapter(TypeToken.get(type));
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    // Decoding follows the body's charset through charStream. A malformed body
                    // makes fromJson throw, and the call fails.
                    return adapter.fromJson(value.charStream());
                } finally {
                    // Closing in finally releases the body even when parsing throws.
                    value.close();
                }
            }
        };
    }
}
