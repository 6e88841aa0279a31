/*
 * Wraps each Retrofit call so that error responses are turned into exceptions before the next
 * adapter in the chain sees them. adapt wraps the call in RetryCall, and also in UnitCallAdapter
 * for Unit response types, then hands it to the delegate adapter. On an enqueued call,
 * RetryCallback maps a non-success status to an exception and offers it to the ErrorHandler. It is
 * forwarded as a failure only when the handler does not take it. For a logged-in session, gateway
 * code 4010 triggers one token refresh on the retry scope, after which a clone of the call is
 * enqueued with the same callback.
 */
package app.kakao

import android.content.Context
import app.auth2.AuthSession
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.t.library.network.dto.GatewayErrorDto
import com.kakao.t.library.network.exception.ServiceUnavailableException
import app.network.error.GatewayErrorSerializer
import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import network.logging.redactSensitiveInfo
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import app.resources8.StringIds
import retrofit2.Call
import retrofit2.Callback
import retrofit2.CallAdapter
import retrofit2.Response
import timber.log.Timber

internal class RetryCallAdapter<R>(
    private val context: Context,
    private val delegate: CallAdapter<R, *>,
    private val authManager: AuthSession,
    private val errorHandler: ErrorHandler,
    private val retryCoroutineScope: CoroutineScope,
) : CallAdapter<R, Any> {

    /**
     * Ignores unknown keys so error bodies with extra fields still decode; GatewayErrorDto is
     * resolved through the contextual GatewayErrorSerializer built with the context.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        serializersModule = SerializersModule {
            contextual(
                GatewayErrorDto::class,
                GatewayErrorSerializer(context)
            )
        }
    }

    /**
     * Reads the whole body as a string and decodes it, so the body is consumed; any read or parse
     * error becomes a failed Result instead of being thrown.
     */
    private fun ResponseBody.toGatewayErrorDto(): Result<GatewayErrorDto> {
        return runCatching {
            json.decodeFromString<GatewayErrorDto>(string())
        }
    }

    @JvmSynthetic
    internal fun wrapFailure(
        throwable: Throwable,
        call: Call<*>,
    ): Throwable {
        // Only IOExceptions are rewrapped, with the request method and redacted URL in the message
        // and the original kept as cause; for example, a timeout on a GET becomes "failed to call
        // GET <redacted url>". Other throwables pass through unchanged.
        return when (throwable) {
            is IOException -> IOException(
                "failed to call ${call.request().method} ${call.request().url.redactSensitiveInfo()}",
                throwable
            )

            else -> throwable
        }
    }

    override fun adapt(call: Call<R>): Any {
        val adaptedCall = RetryCall(call).let {
            // Unit endpoints get an extra layer so that a successful response reaches callers with
            // a Unit body.
            if (responseType() == Unit::class.java) {
                @Suppress("UNCHECKED_CAST")
                UnitCallAdapter(it as Call<Unit>) as Call<R>
            } else {
                it
            }
        }
        return delegate.adapt(adaptedCall)
    }

    inner class UnitCallAdapter(private val delegate: Call<Unit>) : Call<Unit> {
        override fun cancel() {
            delegate.cancel()
        }

        override fun clone(): Call<Unit> {
            return UnitCallAdapter(delegate.clone())
        }

        override fun enqueue(callback: Callback<Unit>) {
            delegate.enqueue(object : Callback<Unit> {
                override fun onFailure(call: Call<Unit>, t: Throwable) {
                    callback.onFailure(call, t)
                }

                // When this wraps a RetryCall, as adapt arranges, only successful responses arrive
                // here, because RetryCallback turns the others into failures.
                override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                    if (response.isSuccessful) {
                        callback.onResponse(call, Response.success(Unit))
                    } else {
                        callback.onFailure(
                            call,
                            UnsupportedOperationException("Error on UnitCall")
                        )
                    }
                }
            })
        }

        override fun execute(): Response<Unit> {
            return delegate.execute()
        }

        override fun isCanceled(): Boolean {
            return delegate.isCanceled
        }

        override fun isExecuted(): Boolean {
            return delegate.isExecuted
        }

        override fun request(): Request {
            return delegate.request()
        }

        override fun timeout(): Timeout {
            return delegate.timeout()
        }
    }

    override fun responseType(): Type {
        return delegate.responseType()
    }

    inner class RetryCall<T>(private val delegate: Call<T>) : Call<T> {
        override fun cancel() {
            delegate.cancel()
        }

        override fun clone(): Call<T> {
            // Cloning rewraps the fresh delegate so that the copy keeps the retry behaviour.
            return RetryCall(delegate.clone())
        }

        override fun enqueue(callback: Callback<T>) {
            delegate.enqueue(RetryCallback(callback))
        }

        /**
         * Synchronous execution bypasses RetryCallback, so no error mapping, handler or token
         * refresh happens on this path.
         */
        override fun execute(): Response<T> {
            return delegate.execute()
        }

        override fun isCanceled(): Boolean {
            return delegate.isCanceled
        }

        override fun isExecuted(): Boolean {
            return delegate.isExecuted
        }

        override fun request(): Request {
            return delegate.request()
        }

        override fun timeout(): Timeout {
            return delegate.timeout()
        }

        inner class RetryCallback(private val delegate: Callback<T>) : Callback<T> {
            /**
             * Limits the token refresh to one attempt per enqueue; the retried clone is enqueued
             * with this same callback, so a second 4010 falls through to the error handler.
             */
            var tokenRetried = false

            override fun onFailure(call: Call<T>, t: Throwable) {
                // The caller is notified before logging, and only deserialization errors are
                // logged with the URL.
                delegate.onFailure(call, wrapFailure(t, call))
                when (t) {
                    is SerializationException -> Timber.e(
                        t,
                        "Retrofit deserialize fail. Url: %s",
                        call.request().url
                    )

                    else -> Unit
                }
            }

            override fun onResponse(call: Call<T>, response: Response<T>) {
                if (response.isSuccessful) {
                    delegate.onResponse(call, response)
                } else {
                    // 500 and 503 get fixed exceptions without reading the body. Other codes
                    // decode the error body into its code and message, falling back to code -1
                    // with the common error string when the body is missing or undecodable.
                    val errorHandled = when (response.code()) {
                        STATUS_CODE_WHEN_SERVER_ERROR -> GatewayException(
                            response.code(),
                            -1,
                            context.getString(StringIds.base_error_common)
                        )

                        STATUS_CODE_WHEN_SERVICE_UNAVAILABLE -> ServiceUnavailableException()
                        else -> response.errorBody()?.let { body ->
                            body.toGatewayErrorDto()
                                .onFailure { Timber.w("error body should not empty! Url: %s", call.request().url) }
                                .getOrNull()?.let { gatewayError ->
                                    // Custom Gateway Exception.
                                    GatewayException(response.code(), gatewayError.code, gatewayError.message)
                                }
                        } ?: GatewayException(
                            response.code(),
                            -1,
                            context.getString(StringIds.base_error_common)
                        ) // No usable response body, unknown exception
                    }

                    if (authManager.isLoggedIn()) {
                        // Refresh the token once and retry the call.
                        if (errorHandled is GatewayException && errorHandled.code == 4010 && !tokenRetried) {
                            tokenRetried = true
                            // The refresh runs in a coroutine because onResponse cannot suspend;
                            // the return below keeps the original error from also reaching the
                            // caller.
                            retryCoroutineScope.launch {
                                try {
                                    authManager.provider.refresh()
                                    // Uses the RetryCall's inner call; a clone is needed because
                                    // an already executed call cannot be enqueued again.
                                    this@RetryCall.delegate.clone().enqueue(this@RetryCallback)
                                } catch (e: CancellationException) {
                                    // Cancellation propagates to the coroutine.
                                    throw e
                                } catch (throwable: Throwable) {
                                    // A failed refresh is offered to the handler and, if
                                    // unhandled, is forwarded as a failure of the original call.
                                    val handled = errorHandler.handle(throwable)
                                    if (!handled) {
                                        this@RetryCallback.delegate.onFailure(
                                            call,
                                            throwable
                                        )
                                    }
                                }
                            }
                            return
                        }
                    }

                    // Errors the handler accepts are swallowed, so the caller gets neither
                    // onResponse nor onFailure for them.
                    val handled = errorHandler.handle(errorHandled)
                    if (!handled) {
                        delegate.onFailure(call, errorHandled)
                    }
                }
            }
        }
    }

    companion object {
        private const val STATUS_CODE_WHEN_SERVER_ERROR = 500
        private const val STATUS_CODE_WHEN_SERVICE_UNAVAILABLE = 503
    }
}
