package util

import android.content.Intent
import kotlin.properties.ReadOnlyProperty

/**
 * Reads string extras of an Intent as properties: `val Intent.carNumber by StringDelegates.string("car_number")`.
 * A missing extra reads as an empty string.
 */
object StringDelegates {

    fun string(key: String): ReadOnlyProperty<Intent, String> =
        ReadOnlyProperty { intent, _ -> intent.getStringExtra(key).orEmpty() }

    /** A boolean extra named after the property; a missing extra reads as false. */
    fun boolean(): ReadOnlyProperty<Intent, Boolean> =
        ReadOnlyProperty { intent, property -> intent.getBooleanExtra(property.name, false) }
}
