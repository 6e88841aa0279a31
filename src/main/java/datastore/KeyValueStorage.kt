/*
 * Declares a key-value contract for typed reads, with or without a default, plus writes,
 * membership tests, single-key removal and full clear.
 */
package datastore

interface KeyValueStorage {
    fun <T> get(key: String): T?
    fun <T> get(key: String, defaultValue: T): T
    operator fun set(key: String, value: Any)
    operator fun contains(key: String): Boolean
    fun clear()
    fun remove(key: String)
}
