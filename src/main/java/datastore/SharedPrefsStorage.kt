/*
 * Implements KeyValueStorage on a private SharedPreferences file. Writes go through an editor
 * finished with apply, so they reach memory at once and disk asynchronously. Reads pull from the
 * preferences map with an unchecked cast.
 */
package datastore

import android.annotation.SuppressLint
import android.content.Context

class SharedPrefsStorage(context: Context, name: String) : KeyValueStorage {

    private val sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * Lint cannot see that the editor from edit() is applied inside run, so the warning is
     * suppressed.
     */
    @SuppressLint("CommitPrefEdits")
    override fun clear() {
        sharedPreferences.edit().run {
            clear()
            apply()
        }
    }

    override fun contains(key: String): Boolean = sharedPreferences.contains(key)

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: String): T? {
        return if (contains(key)) {
            // Because of erasure the cast to T is not checked here; a type mismatch surfaces later
            // as a ClassCastException where the caller uses the value.
            sharedPreferences.all[key] as T?
        } else {
            null
        }
    }

    /**
     * Returns defaultValue when the key is missing or its stored value is null.
     */
    override fun <T> get(key: String, defaultValue: T): T = get<T>(key) ?: defaultValue

    override fun remove(key: String) {
        sharedPreferences.edit().remove(key).apply()
    }

    override fun set(key: String, value: Any) {
        val editor = sharedPreferences.edit()
        // Only the five SharedPreferences scalar types are accepted; a Double or a Set, for
        // example, throws before apply, so nothing is written.
        when (value) {
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is String -> editor.putString(key, value)
            else -> throw UnsupportedOperationException("unsupported type: ${value::class}")
        }
        editor.apply()
    }
}
