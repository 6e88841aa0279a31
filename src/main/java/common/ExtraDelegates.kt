package common

import android.content.Intent
import kotlin.properties.ReadOnlyProperty

/**
 * Reads intent extras as properties named after their key:
 * `val Intent.isRetry: Boolean? by ExtraDelegates.boolean()`.
 */
object ExtraDelegates {

    /** A boolean extra named after the property; null when the intent does not carry it. */
    fun boolean(): ReadOnlyProperty<Intent, Boolean?> =
        ReadOnlyProperty { intent, property ->
            if (intent.hasExtra(property.name)) intent.getBooleanExtra(property.name, false) else null
        }
}
