package app.service.foreground

import android.app.ForegroundServiceStartNotAllowedException
import android.os.Build

/** Tells the errors of starting a foreground service apart from other failures. */
object ForegroundServiceErrors {
    /** True when the system refused to start the service in the foreground (Android S and later). */
    fun isForegroundStartError(exception: Throwable): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && exception is ForegroundServiceStartNotAllowedException
}
