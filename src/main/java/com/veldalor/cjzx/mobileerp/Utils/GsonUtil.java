package com.veldalor.cjzx.mobileerp.Utils;

import com.google.gson.Gson;

public class GsonUtil {
    public static <T> T parseJsonWithGson(String json, Class<T> cls) {
        // A new Gson is built on every call. Malformed JSON throws JsonSyntaxException; null input
        // returns null.
        return new Gson().fromJson(json, cls);
    }
}
