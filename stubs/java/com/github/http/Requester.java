// Replacement doing the real work: builds one request (url, headers, form params or JSON body), sends it with
// Retrofit + OkHttp, converts the body with the given converter off the main thread and calls back on the main thread.
package com.github.http;

import android.os.Handler;
import android.os.Looper;

import com.github.http.callback.RequestCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

public class Requester<T> {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final String method;
    private Configuration configuration = new Configuration();
    private String url;
    private Map<String, ?> params;
    private String jsonBody;
    private Converter<ResponseBody, T> converter;

    Requester(String method) {
        this.method = method;
    }

    public Requester<T> setConfiguration(Configuration configuration) {
        this.configuration = configuration;
        return this;
    }

    public Requester<T> setUrl(String url) {
        this.url = url;
        return this;
    }

    /** Form fields (POST/DELETE); null values are left out. */
    public Requester<T> setParams(Map<String, ?> params) {
        this.params = params;
        return this;
    }

    /** JSON body (POST/DELETE); takes the place of form fields. */
    public Requester<T> setJsonBody(String json) {
        this.jsonBody = json;
        return this;
    }

    /** Fixes the result type T of the callback. */
    @SuppressWarnings("unchecked")
    public <R> Requester<R> setConverter(Converter<ResponseBody, R> converter) {
        Requester<R> requester = (Requester<R>) (Requester<?>) this;
        requester.converter = converter;
        return requester;
    }

    public void enqueue(final RequestCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Call<ResponseBody> call;
        try {
            call = call();
        } catch (final RuntimeException e) {
            main.post(() -> callback.onError(e));
            return;
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                T result = null;
                ResponseBody body = response.body();
                try {
                    if (body != null && converter != null) result = converter.convert(body);
                } catch (final Throwable e) {
                    main.post(() -> callback.onError(e));
                    return;
                } finally {
                    if (body != null) body.close();
                }
                final T t = result;
                main.post(() -> callback.onResponse(response, t, response.errorBody()));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, final Throwable t) {
                main.post(() -> callback.onError(t));
            }
        });
    }

    private Call<ResponseBody> call() {
        OkHttpClient client = CLIENT.newBuilder().callTimeout(configuration.callTimeout, TimeUnit.SECONDS).build();
        HttpService service = new Retrofit.Builder().baseUrl("http://localhost/").client(client).build()
                .create(HttpService.class);
        Map<String, String> headers = new HashMap<>();
        if (configuration.headers != null) {
            for (Map.Entry<String, String> e : configuration.headers.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) headers.put(e.getKey(), e.getValue());
            }
        }
        if ("GET".equals(method)) return service.get(url, headers);
        RequestBody body;
        if (jsonBody != null) {
            body = RequestBody.create(jsonBody, MediaType.get("application/json; charset=utf-8"));
        } else {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, ?> e : params.entrySet()) {
                    if (e.getValue() != null) form.add(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            body = form.build();
        }
        return "POST".equals(method) ? service.post(url, headers, body) : service.delete(url, headers, body);
    }
}
