/*
 * Converts location-settings failures into a LocationResolutionException that carries an
 * IntentSenderRequest a caller can launch to let the user resolve the problem.
 */
package app.error

import android.app.PendingIntent
import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.common.api.ResolvableApiException
import com.kakao.t.library.core.util.exception.LocationResolutionException
import timber.log.Timber

internal fun PendingIntent.toLocationResolutionException() =
    LocationResolutionException(IntentSenderRequest.Builder(this).build())

/**
 * An already converted exception passes through unchanged, and an unresolvable one is logged as an
 * error and returned as is.
 */
internal fun Exception.toLocationResolutionException(): Exception = when (this) {
    is ResolvableApiException -> {
        Timber.i(this)
        LocationResolutionException(IntentSenderRequest.Builder(resolution.intentSender).build())
    }
    is LocationResolutionException -> this
    else -> {
        Timber.e(this)
        this
    }
}
