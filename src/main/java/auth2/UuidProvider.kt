/*
 * Reads a random UUID from private shared preferences, creating and saving one when it is missing
 * or empty; generate returns that stored value, not a fresh one.
 */
package auth2

import android.content.Context
import java.util.UUID

/**
 * UUID 를 생성하여 local 저장소에 저장하도록 한다.
 */
class UuidProvider(context: Context) {

    /**
     * The default lazy is synchronized, so concurrent first calls still create and store only one
     * UUID.
     */
    private val uuid = lazy {
        val preferences = context.applicationContext.getSharedPreferences(
            UUID_SP_NAME,
            Context.MODE_PRIVATE
        )

        var value = preferences.getString(UUID_KEY, null)
        if (value.isNullOrEmpty()) {
            value = UUID.randomUUID().toString()
            // commit writes synchronously, so the value is persisted before it is returned.
            preferences.edit().putString(UUID_KEY, value).commit()
        }

        value
    }

    private fun getUuid(): String {
        return uuid.value
    }

    fun generate(): String {
        return getUuid()
    }

    private companion object {
        private const val UUID_SP_NAME = "kakao_t_auth_uuid"
        private const val UUID_KEY = "kakao_t_auth_uuid"
    }

}
