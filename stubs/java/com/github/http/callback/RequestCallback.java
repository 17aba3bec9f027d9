// Replacement doing the real work: result of a Requester, delivered on the main thread.
package com.github.http.callback;

import okhttp3.ResponseBody;
import retrofit2.Response;

public interface RequestCallback<T> {
    /** An HTTP answer: t is the converted body (null when absent), errorBody the buffered body of a non-2xx answer. */
    void onResponse(Response<ResponseBody> response, T t, ResponseBody errorBody);

    /** No answer (transport failure, timeout) or the body could not be converted. */
    void onError(Throwable t);
}
