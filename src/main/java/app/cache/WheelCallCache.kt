/*
 * Holds WheelCallDto objects by String key in one process-wide object, forwarding each MutableMap
 * operation to a private HashMap, so all users share the same entries until clear or remove.
 */
package app.cache

import com.kakao.wheel.data.dto.api.WheelCallDto

object WheelCallCache : MutableMap<String, WheelCallDto> {
    private val cache: HashMap<String, WheelCallDto> = HashMap()
    override fun clear() {
        cache.clear()
    }

    override fun containsKey(key: String): Boolean {
        return cache.containsKey(key)
    }

    override fun containsValue(value: WheelCallDto): Boolean {
        return cache.containsValue(value)
    }

    /**
     * Returns the HashMap's live view, as keys and values do, so removing through it changes the
     * cache.
     */
    override val entries: MutableSet<MutableMap.MutableEntry<String, WheelCallDto>>
        get() {
            return cache.entries
        }

    override operator fun get(key: String): WheelCallDto? {
        return cache[key]
    }

    override val keys: MutableSet<String>
        get() {
            return cache.keys
        }

    override val size: Int
        get() {
            return cache.size
        }

    override val values: MutableCollection<WheelCallDto>
        get() {
            return cache.values
        }

    override fun isEmpty(): Boolean {
        return cache.isEmpty()
    }

    /**
     * A repeated key replaces the entry; the previous value is returned, or null when the key was
     * new.
     */
    override fun put(key: String, value: WheelCallDto): WheelCallDto? {
        return cache.put(key, value)
    }

    override fun putAll(from: Map<out String, WheelCallDto>) {
        cache.putAll(from)
    }

    override fun remove(key: String): WheelCallDto? {
        return cache.remove(key)
    }
}
