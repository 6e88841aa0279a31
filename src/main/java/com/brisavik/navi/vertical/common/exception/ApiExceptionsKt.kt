/*
 * Extensions on Throwable that turn failures into API error types. One hands the throwable to
 * VerticalApiException.parse. The other tries to read an HTTP error body as ErrorResp with
 * Retrofit's response body converter.
 */
package com.brisavik.navi.vertical.common.exception

import app.error4.ErrorResp
import retrofit2.HttpException
import retrofit2.Retrofit

fun Throwable.convertValetApiException(retrofit: Retrofit): VerticalApiException {
    return VerticalApiException.parse(retrofit, this)
}

fun Throwable.getErrorBody(retrofit: Retrofit): ErrorResp? {
    var errorResp: ErrorResp? = null

    // Failures that are not HTTP errors have no response body, so null is returned at once.
    if (this !is HttpException) {
        return errorResp
    }

    // A missing response or error body also leaves null.
    try {
        response()?.errorBody()?.let {
            errorResp = retrofit.responseBodyConverter<ErrorResp>(
                ErrorResp::class.java,
                ErrorResp::class.java.annotations
            ).convert(it)
        }
    } catch (e: Exception) {
        // An unparsable error body yields null
    }
    return errorResp
}
