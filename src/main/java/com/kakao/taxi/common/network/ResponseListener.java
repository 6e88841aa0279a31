package com.kakao.taxi.common.network;

import com.android.volley.VolleyError;

/**
 * Hears the answer of a request, or the error that kept it from arriving.
 */
public interface ResponseListener<T> {
    void onResponse(T response);

    void onErrorResponse(VolleyError error);
}
