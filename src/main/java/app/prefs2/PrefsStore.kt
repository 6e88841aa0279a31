/*
 * Wraps one named private SharedPreferences file with typed getters and setters, caching one
 * wrapper per file name so every caller for a name shares the same preferences and editor. Each
 * put, remove or clear writes through a single long-lived editor and calls apply, so getters see
 * the change at once while the disk write happens in the background. Lists and string maps are
 * stored as Gson JSON strings and read back through TypeToken subclasses.
 */
package app.prefs2

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class PrefsStore private constructor(context: Context, private val fileName: String) {

    private val prefs: SharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
    private val gson: Gson = Gson()
    private val editor: SharedPreferences.Editor = prefs.edit()

    companion object {
        // Keyed by file name and guarded by the class lock in getInstance.
        private val instances = HashMap<String, PrefsStore>()

        fun getInstance(context: Context, prefFileName: String): PrefsStore {
            synchronized(PrefsStore::class.java) {
                if (!instances.containsKey(prefFileName)) {
                    // Only the application context reaches the constructor, so the cached instance
                    // does not keep the caller's context.
                    val appContext = context.applicationContext
                    instances[prefFileName] = PrefsStore(appContext, prefFileName)
                }
                return instances[prefFileName]!!
            }
        }
    }

    fun clear() {
        // Clearing and applying on the shared editor removes every key in this file.
        editor.clear()
        editor.apply()
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return prefs.getBoolean(key, defaultValue)
    }

    fun getFloat(key: String, defaultValue: Float): Float {
        return prefs.getFloat(key, defaultValue)
    }

    fun getInt(key: String, defaultValue: Int): Int {
        return prefs.getInt(key, defaultValue)
    }

    fun getLong(key: String, defaultValue: Long): Long {
        return prefs.getLong(key, defaultValue)
    }

    fun getString(key: String, defaultValue: String?): String? {
        return prefs.getString(key, defaultValue)
    }

    fun getStringHashMap(key: String): HashMap<String, String> {
        val hashString = prefs.getString(key, null)
        val type = StringHashMapType().type
        // When the key is absent, hashString is null, Gson returns null, and an empty map is
        // returned instead.
        return gson.fromJson(hashString, type) ?: HashMap()
    }

    fun getStringList(key: String): List<String> {
        val listString = prefs.getString(key, null)
        val type = StringListType().type
        // Uses the same fallback, so a missing key yields an empty ArrayList.
        return gson.fromJson(listString, type) ?: ArrayList()
    }

    fun putBoolean(key: String, value: Boolean) {
        editor.putBoolean(key, value)
        editor.apply()
    }

    fun putFloat(key: String, value: Float) {
        editor.putFloat(key, value)
        editor.apply()
    }

    fun putInt(key: String, value: Int) {
        editor.putInt(key, value)
        editor.apply()
    }

    fun putLong(key: String, value: Long) {
        editor.putLong(key, value)
        editor.apply()
    }

    fun putString(key: String, value: String?) {
        editor.putString(key, value)
        editor.apply()
    }

    /**
     * Store as JSON.
     */
    fun putStringHashMap(key: String, value: HashMap<String, String>) {
        editor.putString(key, gson.toJson(value))
        editor.apply()
    }

    /**
     * Store as JSON.
     */
    fun putStringList(key: String, value: List<String>) {
        editor.putString(key, gson.toJson(value))
        editor.apply()
    }

    fun remove(key: String) {
        editor.remove(key)
        editor.apply()
    }

    override fun toString(): String {
        val sb = StringBuilder(fileName)
        sb.append('/')
        // Builds fileName, a slash, then key:value pairs, for example prefs/a:1, b:true, with a
        // trailing separator.
        for ((key, value) in prefs.all) {
            sb.append(key)
            sb.append(":")
            sb.append(value)
            sb.append(", ")
        }
        return sb.toString()
    }

    /**
     * TypeToken subclasses keep the generic element types that Gson needs despite type erasure.
     */
    class StringHashMapType : TypeToken<HashMap<String, String>>()

    class StringListType : TypeToken<List<String>>()
}
