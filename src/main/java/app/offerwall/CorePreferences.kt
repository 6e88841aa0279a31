/*
 * Stores a few values in one private SharedPreferences file, keyed by the CoreField enum.
 * initialize must run with a non-null context first. Until then, getters return their default (an
 * empty map, the given default or null) and setters throw NullPointerException from the !! on
 * preferences. Maps are saved as a single JSON object string and parsed back on read. Every
 * accessor except reset is @Synchronized on the companion.
 */
package app.offerwall

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONException
import org.json.JSONObject

class CorePreferences {
    companion object {
        /**
         * The name of the SharedPreferences file opened by initialize; it is separate from the one
         * OfferwallPreferences uses.
         */
        val PREFS_FILENAME = "co.vellezo.cores"
        @Volatile
        private var preferences: SharedPreferences? = null

        /**
         * The map is rebuilt from the JSON string under the field key. A missing key, a non-string
         * value (ClassCastException) or malformed JSON gives an empty map instead of an exception.
         * Values come back as JSONObject parsed them, so a nested object stays a JSONObject and
         * numbers may come back as Integer, Long or Double.
         */
        @Synchronized
        fun getHashMap(field: CoreField): HashMap<String, Any> {
            val hashMap = HashMap<String, Any>()
            preferences?.let {
                try {
                    it.getString(field.value, null)?.let { jsonString ->
                        try {
                            val jsonObject = JSONObject(jsonString)
                            val keys = jsonObject.keys()
                            while (keys.hasNext()) {
                                val key = keys.next()
                                hashMap[key] = jsonObject[key]
                            }
                        } catch (e: JSONException) {
                        }
                    }
                } catch (e: ClassCastException) {
                }
            }
            return hashMap
        }

        @Synchronized
        fun getInt(field: CoreField, defaultValue: Int): Int {
            preferences?.let {
                return it.getInt(field.value, defaultValue)
            }

            return defaultValue
        }

        @Synchronized
        fun getLong(field: CoreField, defaultValue: Long): Long {
            preferences?.let {
                return it.getLong(field.value, defaultValue)
            }

            return defaultValue
        }

        @Synchronized
        fun getString(field: CoreField): String? {
            preferences?.let {
                return it.getString(field.value, null)
            }

            return null
        }

        /**
         * Once the store is open, later calls return at once. A null context leaves preferences
         * null, so a later call with a real context can still open it.
         */
        @JvmStatic
        @Synchronized
        fun initialize(context: Context?) {
            preferences?.let {
                return
            }

            preferences = context?.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)
        }

        /**
         * Clears every key in this file asynchronously through apply, without taking the companion
         * lock the other accessors use.
         */
        fun reset() {
            preferences?.edit()?.clear()?.apply()
        }

        /**
         * Example: {"a": 1} is stored as the string {"a":1}. An empty map stores null, which
         * removes the key, so getHashMap then returns an empty map. JSONObject.put throws
         * JSONException for NaN or infinite doubles, and that exception reaches the caller.
         */
        @Synchronized
        @Throws(JSONException::class)
        fun setHashMap(field: CoreField, hashMap: HashMap<String, Any>) {
            val editor = preferences!!.edit()
            val jsonObject = JSONObject()
            for (key in hashMap.keys) {
                jsonObject.put(key, hashMap[key])
            }

            if (hashMap.isNotEmpty()) {
                editor.putString(field.value, jsonObject.toString())
            } else {
                editor.putString(field.value, null)
            }
            editor.apply()
        }

        @Synchronized
        fun setInt(field: CoreField, value: Int) {
            val editor = preferences!!.edit()
            editor.putInt(field.value, value)
            editor.apply()
        }

        @Synchronized
        fun setLong(field: CoreField, value: Long) {
            val editor = preferences!!.edit()
            editor.putLong(field.value, value)
            editor.apply()
        }

        @Synchronized
        fun setString(field: CoreField, value: String?) {
            val editor = preferences!!.edit()
            editor.putString(field.value, value)
            editor.apply()
        }

        /**
         * Each value string is the actual SharedPreferences key, so changing a value leaves data
         * written under the old key unreadable.
         */
        enum class CoreField(val value: String) {
            FIRST_LAUNCH_TIME("first_launch_time"),
            FIRST_INSTALL_TIME("first_install_time"),
            LAST_UPDATE_TIME("last_update_time"),
        }
    }
}
