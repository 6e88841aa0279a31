/*
 * Puts an entry only when the value is non-null, so an existing mapping stays.
 */
package app.ext2

import java.util.HashMap

fun <K, V> HashMap<K, V>.putIfNotNull(key: K, value: V?) {
    if (value != null) {
        put(key, value)
    }
}
