/*
 * Stores settings in one private SharedPreferences file, saving config and tag lists as Gson JSON
 * strings and reading them back as typed lists. Writes go through put, which commits synchronously
 * and returns whether the commit succeeded. Reads of missing list keys fall back to an empty JSON
 * array, so they yield empty lists.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences
import co.vellezo.offerwall.data.Config
import co.vellezo.offerwall.data.Tag
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

internal val PREFS_FILENAME = "co.vellezo.offerwall.prefs"

internal val Context.pref: SharedPreferences
    get() = getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)

/**
 * commit blocks until written and returns true on success.
 */
internal fun SharedPreferences.clear() = edit().clear().commit()

/**
 * Defaults to false when the flag has never been written.
 */
internal val SharedPreferences.isPubAppConfigUpdateRequired: Boolean
    get() = getBoolean("pub_app_config_update_required", false)

internal fun SharedPreferences.setPubAppConfigs(configs: List<Config>) =
    put("pub_app_configs", Gson().toJson(configs))

internal val SharedPreferences.pubAppConfig: List<Config>
    get() {
        // A parameterized TypeToken keeps the element type, so Gson builds Config objects.
        val listType = TypeToken.getParameterized(List::class.java, Config::class.java).type
        return Gson().fromJson(getString("pub_app_configs", "[]"), listType)
    }
internal fun SharedPreferences.setTagList(tags: List<Tag>) =
    put("tag_list", Gson().toJson(tags))

internal val SharedPreferences.tagList: List<Tag>
    get() {
        val listType = TypeToken.getParameterized(List::class.java, Tag::class.java).type
        return Gson().fromJson(getString("tag_list", "[]"), listType)
    }

// Values of unsupported types are ignored; the editor is still committed.
internal fun SharedPreferences.put(key: String, value: Any?): Boolean {
    // A null value matches no branch, so an existing entry under key stays unchanged.
    return edit().apply {
        when (value) {
            is Boolean -> putBoolean(key, value)
            is Float -> putFloat(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is String -> putString(key, value)
        }
    }.commit()
}

internal fun SharedPreferences.remove(key: String) = edit().remove(key).commit()
