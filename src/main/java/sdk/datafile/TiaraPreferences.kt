/*
 * Keeps strings in the private SharedPreferences file "tiaraAB", fetching it on every call; writes
 * use commit, which blocks until the change is stored.
 */
package sdk.datafile

import android.content.Context
import android.content.SharedPreferences

internal class TiaraPreferences(private val context: Context) {

  companion object

  private fun getPreferences(): SharedPreferences {
    return context.getSharedPreferences("tiaraAB", Context.MODE_PRIVATE)
  }

  fun deleteKey(key: String) {
    val preferences = getPreferences()
    preferences.edit().remove(key).commit()
  }

  /**
   * Returns defaultValue when the key is absent, so a null default yields null.
   */
  fun getString(key: String, defaultValue: String?): String? {
    val preferences = getPreferences()

    val value = preferences.getString(key, defaultValue)
    return value
  }

  fun saveString(key: String, value: String) {
    val preferences = getPreferences()
    preferences.edit().putString(key, value).commit()
  }
}
