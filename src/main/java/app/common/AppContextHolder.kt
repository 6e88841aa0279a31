package app.common

import android.content.Context

/**
 * Holds the application's context for code that has none at hand (previews set it from their own
 * context before they draw).
 */
object AppContextHolder {
    private var applicationContext: Context? = null

    fun init(context: Context) {
        applicationContext = context.applicationContext ?: context
    }

    /** Throws until init has run. */
    fun getApplicationContext(): Context =
        checkNotNull(applicationContext) { "AppContextHolder.init was not called" }
}
