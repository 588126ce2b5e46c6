/*
 * Single shared HTTP layer built on one OkHttpClient, one Gson and a Handler on the main looper.
 * postAsyn and uploadFile build the request, and deliver enqueues it. deliver reads the body as a
 * JSON object, and post then moves the result to the main thread and picks the callback method.
 * Each ResultCallback finds its own reply type when it is constructed, and deliver later parses
 * the whole body into that type.
 */
package cn.solvevo.zhixingche.manager.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Sends the requests RequestManager builds and hands the parsed reply to the callback on the main
 * thread: a reply code of 0 goes to onResponse, any other code to onFailed, an I/O or parse
 * failure to onError; onFinish follows each.
 */
public class OkHttpClientManager {
    /**
     * Created on the first getInstance call and then reused.
     */
    private static OkHttpClientManager instance;

    private final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper, so every callback method may touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public static OkHttpClientManager getInstance() {
        if (instance == null) {
            instance = new OkHttpClientManager();
        }
        return instance;
    }

    /**
     * Blocking call on the calling thread, which Android does not allow on the main thread. It
     * returns the body whatever the HTTP status.
     */
    public static String getAsString(String url) throws IOException {
        Response response = getInstance().client.newCall(new Request.Builder().url(url).build()).execute();
        return response.body().string();
    }

    /**
     * Form POST of the non-null values of params.
     */
    public void postAsyn(Object tag, String url, ResultCallback callback, Map<String, String> params) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        // Null values are dropped; for example, {a:"1", b:null} sends only a=1.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        // The tag goes on the request so OkHttp can cancel requests by it.
        deliver(new Request.Builder().url(url).tag(tag).post(builder.build()).build(), callback);
    }

    /**
     * Multipart POST: the non-null params as form parts and the bytes as a file part named fileKey.
     */
    public void uploadFile(String url, byte[] bytes, String mimeType, String fileKey, ResultCallback callback, Map<String, String> params) {
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        // fileKey is both the part name and the file name.
        builder.addFormDataPart(fileKey, fileKey, RequestBody.create(MediaType.parse(mimeType), bytes));
        deliver(new Request.Builder().url(url).post(builder.build()).build(), callback);
    }

    private void deliver(final Request request, final ResultCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failed, final IOException e) {
                // Network failures go to onError.
                post(callback, request, e, null);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    String body = response.body().string();
                    // A body that is not a JSON object throws here and ends in onError through the
                    // catch below.
                    JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                    // A body with no code counts as success. Worked example: {"code":3,"msg":"x"}
                    // gives onFailed(3, "x"), while {"code":0,...} is parsed.
                    if (json.has("code") && json.get("code").getAsInt() != 0) {
                        JsonElement msg = json.get("msg");
                        // A missing or JSON-null msg is passed as an empty string.
                        post(callback, request, null, new Object[]{json.get("code").getAsInt(), msg == null || msg.isJsonNull() ? "" : msg.getAsString()});
                    } else {
                        // The whole object, code included, is parsed into the callback's reply
                        // type.
                        Object parsed = callback == null ? null : gson.fromJson(json, callback.mType);
                        post(callback, request, null, parsed);
                    }
                } catch (Exception e) {
                    // This also catches a code that is not a number and a Gson parse failure.
                    post(callback, request, e, null);
                }
            }
        });
    }

    /**
     * Runs the callback on the main thread: an exception goes to onError, an Object[]{code, msg}
     * to onFailed, anything else to onResponse.
     */
    @SuppressWarnings("unchecked")
    private void post(final ResultCallback callback, final Request request, final Exception e, final Object result) {
        // With no callback, the result is dropped.
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (e != null) {
                    callback.onError(request, e);
                } else if (result instanceof Object[]) {
                    Object[] failure = (Object[]) result;
                    callback.onFailed(request, (Integer) failure[0], (String) failure[1]);
                } else {
                    callback.onResponse(result);
                }
                // Comes after onError, onFailed or onResponse.
                callback.onFinish();
            }
        });
    }

    public static abstract class ResultCallback<T> {
        /**
         * Read by deliver to parse the reply.
         */
        Type mType;

        public ResultCallback() {
            // T is the first type argument of the callback's generic superclass, e.g. UserLogin in
            // "class X extends OnRequestCallback<UserLogin>".
            Type superclass = getClass().getGenericSuperclass();
            // Only a direct parameterized superclass gives a type. A callback whose superclass is
            // a non-generic class gets Object.class instead.
            mType = superclass instanceof ParameterizedType ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : Object.class;
        }

        public abstract void onFailed(Request request, int code, String message);

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);

        public abstract void onFinish();
    }
}
