/*
 * Builds read-write property delegates backed by a PrefsStore, so each access to a delegated
 * property reads or writes one stored entry. Every delegate uses the given key for both get and
 * set, or the property's own name when key is null. A property delegated without a key therefore
 * switches to a different stored entry if it is renamed.
 */
package app.feedback

import app.prefs2.PrefsStore
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * defaultValue is handed to getBoolean as the fallback on every read; it is never written to the
 * store.
 */
fun PrefsStore.boolean(
    key: String? = null,
    defaultValue: Boolean = false,
): ReadWriteProperty<Any?, Boolean> =
    object : ReadWriteProperty<Any?, Boolean> {
        override fun getValue(
            thisRef: Any?,
            property: KProperty<*>,
        ): Boolean = getBoolean(key ?: property.name, defaultValue)

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: Boolean,
        ) = putBoolean(key ?: property.name, value)
    }

/**
 * Same pattern as boolean, using getFloat and putFloat with a fallback of 0F.
 */
fun PrefsStore.float(
    key: String? = null,
    defaultValue: Float = 0F,
): ReadWriteProperty<Any?, Float> =
    object : ReadWriteProperty<Any?, Float> {
        override fun getValue(
            thisRef: Any?,
            property: KProperty<*>,
        ): Float = getFloat(key ?: property.name, defaultValue)

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: Float,
        ) = putFloat(key ?: property.name, value)
    }

/**
 * Same pattern using getInt and putInt with a fallback of 0.
 */
fun PrefsStore.int(
    key: String? = null,
    defaultValue: Int = 0,
): ReadWriteProperty<Any?, Int> =
    object : ReadWriteProperty<Any?, Int> {
        override fun getValue(
            thisRef: Any?,
            property: KProperty<*>,
        ): Int = getInt(key ?: property.name, defaultValue)

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: Int,
        ) = putInt(key ?: property.name, value)
    }

/**
 * Unlike the others, this delegate takes no default. It passes null as the fallback to getString
 * and accepts null on write, so the property type is String?.
 */
fun PrefsStore.string(key: String? = null): ReadWriteProperty<Any?, String?> =
    object : ReadWriteProperty<Any?, String?> {
        override fun getValue(
            thisRef: Any?,
            property: KProperty<*>,
        ): String? = getString(key ?: property.name, null)

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: String?,
        ) = putString(key ?: property.name, value)
    }
