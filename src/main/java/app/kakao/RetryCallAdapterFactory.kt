/*
 * Plugs RetryCallAdapter into Retrofit for every return type, since get never returns null, and
 * asks Retrofit for the adapter after this factory to do the final adaptation. Retries run on
 * ApplicationScope unless another scope is passed.
 */
package app.kakao

import android.content.Context
import app.auth2.AuthSession
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope
import retrofit2.CallAdapter
import retrofit2.Retrofit
import app.util.ApplicationScope

internal class RetryCallAdapterFactory(
    private val context: Context,
    private val errorHandler: ErrorHandler,
    private val authManager: AuthSession,
    private val retryCoroutineScope: CoroutineScope = ApplicationScope,
) : CallAdapter.Factory() {
    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *> {
        val delegate = retrofit.nextCallAdapter(
            this,
            returnType,
            annotations
        )
        return RetryCallAdapter(context, delegate!!, authManager, errorHandler, retryCoroutineScope)
    }
}
