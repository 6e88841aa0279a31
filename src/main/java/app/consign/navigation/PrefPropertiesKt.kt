/*
 * Turns PrefsStore getters and putters into read/write property delegates, so a property declared
 * with "by" reads and writes the store on every access.
 */
package app.consign.navigation

import app.prefs2.PrefsStore
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

fun PrefsStore.boolean(key: String? = null, defaultValue: Boolean = false) = object : ReadWriteProperty<Any?, Boolean> {
    // When key is null, the property's own name is used as the store key. For example, "var foo by
    // prefs.int()" uses "foo".
    override fun getValue(thisRef: Any?, property: KProperty<*>) = getBoolean(key ?: property.name, defaultValue)
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) = putBoolean(key ?: property.name, value)
}

fun PrefsStore.float(key: String? = null, defaultValue: Float = 0.0f) = object : ReadWriteProperty<Any?, Float> {
    override fun getValue(thisRef: Any?, property: KProperty<*>) = getFloat(key ?: property.name, defaultValue)
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Float) = putFloat(key ?: property.name, value)
}

fun PrefsStore.int(key: String? = null, defaultValue: Int = 0) = object : ReadWriteProperty<Any?, Int> {
    override fun getValue(thisRef: Any?, property: KProperty<*>) = getInt(key ?: property.name, defaultValue)
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) = putInt(key ?: property.name, value)
}

/**
 * Unlike the other delegates, this one takes no default and passes null as the fallback to
 * getString. The property is nullable, so null can also be assigned.
 */
fun PrefsStore.string(key: String? = null) = object : ReadWriteProperty<Any?, String?> {
    override fun getValue(thisRef: Any?, property: KProperty<*>) = getString(key ?: property.name, null)
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: String?) = putString(key ?: property.name, value)
}
