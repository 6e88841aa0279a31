/*
 * A property delegate bound to one SharedPreferences key. It picks the typed getter or putter from
 * the runtime type of the default or assigned value. Only Int, String, Float, Long and Boolean are
 * handled; any other type always reads the default and ignores writes.
 */
package app.pref

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.reflect.KProperty

class SharedPreferenceDelegate<T : Any>(private val sharedPreference: SharedPreferences, private val name: String, private val defaultValue: T) {

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // The branch is chosen by defaultValue's type. If the key already holds a different type,
        // the platform getter throws ClassCastException.
        return when(defaultValue) {
            is Int -> sharedPreference.getInt(name, defaultValue) as T
            is String -> sharedPreference.getString(name, defaultValue) as T
            is Float -> sharedPreference.getFloat(name, defaultValue) as T
            is Long -> sharedPreference.getLong(name, defaultValue) as T
            is Boolean -> sharedPreference.getBoolean(name, defaultValue) as T
            else -> defaultValue
        }
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // The androidx edit extension applies changes asynchronously by default.
        when(value) {
            is Int -> sharedPreference.edit { putInt(name, value) }
            is String -> sharedPreference.edit { putString(name, value) }
            is Float -> sharedPreference.edit { putFloat(name, value) }
            is Long -> sharedPreference.edit { putLong(name, value) }
            is Boolean -> sharedPreference.edit { putBoolean(name, value) }
            else -> Unit
        }
    }
}
