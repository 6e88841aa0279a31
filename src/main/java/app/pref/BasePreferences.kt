package app.pref

import android.content.SharedPreferences
import androidx.core.content.edit
import org.json.JSONArray

/**
 * Base of the vertical's preference files: typed reads and writes on the file the subclass names,
 * and the `preference` delegate for simple values.
 */
abstract class BasePreferences {

    abstract val sharedPreferences: SharedPreferences

    fun <T : Any> preference(name: String, defaultValue: T) =
        SharedPreferenceDelegate(sharedPreferences, name, defaultValue)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = sharedPreferences.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) = sharedPreferences.edit { putBoolean(key, value) }

    fun getLong(key: String, defaultValue: Long): Long = sharedPreferences.getLong(key, defaultValue)

    fun putLong(key: String, value: Long) = sharedPreferences.edit { putLong(key, value) }

    /** A list is kept as one JSON array string; nothing stored reads as an empty list. */
    fun getStringList(key: String): List<String?> {
        val json = sharedPreferences.getString(key, null) ?: return emptyList()
        val array = JSONArray(json)
        return List(array.length()) { if (array.isNull(it)) null else array.getString(it) }
    }

    fun putStringList(key: String, value: List<String?>) =
        sharedPreferences.edit { putString(key, JSONArray(value).toString()) }
}
