package com.za.rescue.dealer.net;

import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Turns request beans into what RsaApiService sends: JSON bodies, JSON strings and multipart parts.
 * Every non-static field of the bean and its superclasses counts, private ones included; null
 * fields are left out.
 */
public class RequestFactory {

    /**
     * Constants parsed once; RequestBody.create encodes strings with the charset given here.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");
    private static final MediaType IMAGE = MediaType.parse("image/jpeg");
    private static final RequestFactory INSTANCE = new RequestFactory();

    private final Gson gson = new Gson();

    public static RequestFactory getInstance() {
        return INSTANCE;
    }

    /** The bean as a JSON request body. */
    public RequestBody getParam(Object bean) {
        return RequestBody.create(JSON, getParams(bean));
    }

    /** The bean as a JSON string. */
    public String getParams(Object bean) {
        // Gson leaves out null, static and transient fields by default, matching
        // objectToFormData's handling of nulls.
        return gson.toJson(bean);
    }

    /** One form part per non-null field, named after the field. */
    public List<MultipartBody.Part> objectToFormData(Object bean) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        // Includes inherited fields by climbing the superclass chain, stopping before Object.
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                // Static fields and compiler-made ones (such as an inner class's reference to its
                // outer instance) are not request data.
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
                try {
                    // Needed to read private fields.
                    f.setAccessible(true);
                    Object value = f.get(bean);
                    // Values are sent as String.valueOf, e.g. Integer 5 becomes "5". A nested
                    // object or list sends its toString, not JSON.
                    if (value != null) parts.add(MultipartBody.Part.createFormData(f.getName(), String.valueOf(value)));
                } catch (IllegalAccessException e) {
                    // Not expected once setAccessible(true) succeeded; rethrown unchecked.
                    throw new IllegalStateException(e);
                }
            }
        }
        return parts;
    }

    /** A file part with the file's name, sent as an image. */
    public static MultipartBody.Part createFilePart(String name, File file) {
        // The part carries the file's own name and is always labelled image/jpeg, whatever the
        // file holds.
        return MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(IMAGE, file));
    }

    /** A plain-text value for a part map. */
    public static RequestBody createFormBody(String value) {
        // null is sent as an empty value.
        return RequestBody.create(TEXT, value == null ? "" : value);
    }
}
