/*
 * Turns a Retrofit HttpException into an app exception and returns any other throwable unchanged.
 * A 503 becomes ServiceUnavailableException, and a 500 becomes a GatewayException with code -1 and
 * a localized generic message. Any other status parses the error body as GatewayErrorDto, and if
 * that yields nothing the original exception is returned.
 */
package app.network.errors

import android.content.Context
import app.koin.KoinManager
import app.resources8.StringIds
import com.google.gson.TypeAdapter
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.t.library.network.dto.GatewayErrorDto
import com.kakao.t.library.network.exception.ServiceUnavailableException
import retrofit2.HttpException

/**
 * Lazy, so the Koin lookup happens on first parse and Koin must be started by then.
 */
private val gatewayErrorAdapter: Lazy<TypeAdapter<GatewayErrorDto>> =
    KoinManager.koin.inject<TypeAdapter<GatewayErrorDto>>()

fun Throwable.mapNetworkException(): Throwable {
    if (this !is HttpException) return this

    // The 503 and 500 branches return directly, so only the else branch supplies gatewayError. For
    // example, a 404 with a parseable body becomes GatewayException(404, dto.code, dto.message).
    val gatewayError = when (this.code()) {
        503 -> {
            return ServiceUnavailableException()
        }
        500 -> {
            val context = KoinManager.koin.get<Context>()
            return GatewayException(
                httpCode = this.code(),
                code = -1,
                message = context.getString(StringIds.base_error_common)
            )
        }
        else -> this.getGatewayError()
    }
    return if (gatewayError != null) {
        GatewayException(
            httpCode = this.code(),
            code = gatewayError.code,
            message = gatewayError.message,
        )
    }  else {
        this
    }
}

private fun getGatewayErrorAdapter(): TypeAdapter<GatewayErrorDto> {
    return gatewayErrorAdapter.value
}

fun HttpException.getGatewayError(): GatewayErrorDto? {
    // Yields null when there is no response or no error body.
    return this.response()?.errorBody()?.let {
        try {
            // string() consumes the OkHttp body, so it can be read only once.
            getGatewayErrorAdapter().fromJson(it.string())
        } catch (e: Exception) {
            // Any parse failure yields null, so the caller keeps the original HttpException.
            null
        }
    }
}
