/*
 * Returns a random per-install UUID, created once, persisted in private shared preferences, then
 * cached in memory.
 */
package app.util

import android.content.Context
import java.util.UUID

class InstallIdGenerator(
    context: Context,
) {
    private val lazyUuid: String by lazy {
        val context = context.applicationContext
        val preferences = context.getSharedPreferences("kakao_t_uuid", Context.MODE_PRIVATE)
        var uuid = preferences.getString("kakao_t_uuid", null)
        if (uuid == null || uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString()
            // commit writes synchronously so the id is stored before first use; an empty stored
            // value is also regenerated.
            preferences.edit().putString("kakao_t_uuid", uuid).commit()
        }
        uuid
    }

    fun generate(): String {
        return lazyUuid
    }

    private companion object
}
