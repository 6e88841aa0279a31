/*
 * Hands out an AesEncryptor keyed by the user id, uuid and salt joined with colons, and keeps only
 * the latest one. The provider is called on every read, so a changed user id swaps in a new
 * encryptor on the next access.
 */
package app.crypto2

import app.crypto.EncryptorProvider

class EncryptorCache(
    private val userIdProvider: UserIdProvider,
    private val uuid: String,
    private val salt: String,
) : EncryptorProvider {
    private var cache: Pair<String, AesEncryptor>? = null

    override val encryptor: AesEncryptor get() {
        val saltKey = listOf(userIdProvider(), uuid, salt).joinToString(":")
        synchronized(EncryptorCache::class) {
            val cached = cache
            if (cached != null && cached.first == saltKey) {
                return cached.second
            }
            val encryptor = AesEncryptor(saltKey)
            cache = saltKey to encryptor
            return encryptor
        }
    }
}
