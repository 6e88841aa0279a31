/*
 * Keeps offerwall state such as user fields, expiry times and timestamps in its own private
 * SharedPreferences file, keyed by the OfferwallField enum. initialize has to succeed before any
 * setter. Earlier reads fall back to defaults, and earlier writes throw NullPointerException from
 * the !! on preferences. Maps go in as one JSON string per field and come out through the same
 * parse. All accessors except reset synchronize on the companion.
 */
package app.offerwall

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONException
import org.json.JSONObject

class OfferwallPreferences {
    companion object {
        /**
         * A separate file from CorePreferences, so reset here leaves that store untouched.
         */
        val PREFS_FILENAME = "co.vellezo.prefs"
        @Volatile
        private var preferences: SharedPreferences? = null

        /**
         * Each value is the SharedPreferences key. A key must be read with the same typed getter
         * it was written with, because getInt, getLong and getString throw ClassCastException on a
         * value of another type; only getHashMap catches that.
         */
        enum class OfferwallField(val value: String) {
            SERVER_TIME_GAP("server_time_gap"),
            AD_LIST_EXPIRED_AT("ad_list_expired_at"),
            TOOL_TIP_EXPIRED_AT("tool_tip_expired_at"),
            CONFIG_LAST_UPDATED_AT("config_last_updated_at"),
            TAG_LAST_UPDATED_AT("tag_last_updated_at"),
            USER_ID("user_id"),
            GENDER("gender"),
            BIRTH_YEAR("birth_year"),
            TOTAL_VALID_REWARDS("total_valid_rewards"),
            AGREEED_UID("agreed_uid"),
        }

        /**
         * A missing or non-string entry, or text that does not parse as a JSON object, gives back
         * an empty map rather than an error.
         */
        @Synchronized
        fun getHashMap(field: OfferwallField) : HashMap<String, Any> {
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
                        } catch (e: JSONException) { }
                    }
                } catch (e: ClassCastException) {
                }
            }
            return hashMap
        }

        @Synchronized
        fun getInt(field: OfferwallField, defaultValue: Int): Int {
            preferences?.let {
                return it.getInt(field.value, defaultValue)
            }

            return defaultValue
        }

        @Synchronized
        fun getLong(field: OfferwallField, defaultValue: Long): Long {
            preferences?.let {
                return it.getLong(field.value, defaultValue)
            }

            return defaultValue
        }

        @Synchronized
        fun getString(field: OfferwallField): String? {
            preferences?.let {
                return it.getString(field.value, null)
            }

            return null
        }

        /**
         * A call with a null context opens nothing, so a later call can still succeed; once the
         * store is open, further calls are ignored.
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
         * Wipes all keys in this file with an asynchronous apply and takes no lock.
         */
        fun reset() {
            preferences?.edit()?.clear()?.apply()
        }

        /**
         * Example: a map holding "k" to 5 is saved under the field key as {"k":5}. An empty map
         * writes null, which deletes the key. A NaN or infinite double makes JSONObject.put throw
         * JSONException to the caller.
         */
        @Synchronized
        @Throws(JSONException::class)
        fun setHashMap(field: OfferwallField, hashMap: HashMap<String, Any>) {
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

        /**
         * This and the setters below write asynchronously with apply, so a read right after sees
         * the new value in memory while the disk write may still be pending.
         */
        @Synchronized
        fun setInt(field: OfferwallField, value: Int) {
            val editor = preferences!!.edit()
            editor.putInt(field.value, value)
            editor.apply()
        }

        @Synchronized
        fun setLong(field: OfferwallField, value: Long) {
            val editor = preferences!!.edit()
            editor.putLong(field.value, value)
            editor.apply()
        }

        @Synchronized
        fun setString(field: OfferwallField, value: String?) {
            val editor = preferences!!.edit()
            editor.putString(field.value, value)
            editor.apply()
        }
    }
}
