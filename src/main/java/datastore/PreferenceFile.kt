/*
 * Pairs each preferences store with its backing file name.
 */
package datastore

enum class PreferenceFile(val fileName: String) {
    LOCAL_CACHE(fileName = "datastore_local_cache"),
    PAYMENT(fileName = "datastore_payment"),
}
