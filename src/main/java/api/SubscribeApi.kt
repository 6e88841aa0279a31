package api

import android.content.Context
import app.norlario.ErrorHandlingObserver
import com.kakao.t.library.core.util.exception.GatewayException
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 * The hooks of an [ErrorHandlingObserver], set by name: `success {}` gets the result, `gatewayException {}` and
 * `nonGatewayException {}` return true when they consumed the error, `handleUnconsumedException {}` replaces the
 * default message (dialog or toast) for the rest.
 */
class ApiObserverBuilder<T : Any> {
    private var successBlock: (T) -> Unit = {}
    private var gatewayBlock: (GatewayException) -> Boolean = { false }
    private var nonGatewayBlock: (Throwable) -> Boolean = { false }
    private var unconsumedBlock: ((Throwable) -> Unit)? = null

    fun success(block: (T) -> Unit) { successBlock = block }
    fun gatewayException(block: (GatewayException) -> Boolean) { gatewayBlock = block }
    fun nonGatewayException(block: (Throwable) -> Boolean) { nonGatewayBlock = block }
    fun handleUnconsumedException(block: (Throwable) -> Unit) { unconsumedBlock = block }

    internal fun build(context: Context?): ErrorHandlingObserver<T> = object : ErrorHandlingObserver<T>(context) {
        override fun onApiSuccess(result: T) = successBlock(result)
        override fun onGatewayException(e: GatewayException) = gatewayBlock(e)
        override fun onNonGatewayException(e: Throwable) = nonGatewayBlock(e)
        override fun handleUnconsumedException(e: Throwable) {
            unconsumedBlock?.invoke(e) ?: super.handleUnconsumedException(e)
        }
    }
}

fun <T : Any> Single<T>.subscribeApi(context: Context? = null, block: ApiObserverBuilder<T>.() -> Unit): Disposable =
    subscribeWith(ApiObserverBuilder<T>().apply(block).build(context))

/** A completable's `success {}` runs on completion. */
fun Completable.subscribeApi(context: Context? = null, block: ApiObserverBuilder<Unit>.() -> Unit): Disposable =
    toSingleDefault(Unit).subscribeApi(context, block)
