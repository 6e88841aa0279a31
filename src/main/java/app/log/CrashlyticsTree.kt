package app.log

import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/** Sends log lines at [minPriority] or above, with their throwables, to Crashlytics. */
class CrashlyticsTree(private val minPriority: Int) : Timber.Tree() {

    override fun isLoggable(tag: String?, priority: Int): Boolean = priority >= minPriority

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.log(message)
        t?.let(crashlytics::recordException)
    }
}
