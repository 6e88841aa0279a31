package serialization.json

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement

/**
 * Constructor and build are PublishedApi so that inline builder functions can call them.
 */
public class JsonArrayBuilder @PublishedApi internal constructor() {
    /**
     * Keeps insertion order and allows duplicates.
     */
    private val elements: MutableList<JsonElement> = ArrayList()

    /**
     * Appends a JSON element to this array.
     */
    public fun add(element: JsonElement): Boolean = elements.add(element)

    /**
     * Appends elements of a JSON collection to this array.
     */
    public fun addAll(elements: Collection<JsonElement>): Boolean = this.elements.addAll(elements)

    @PublishedApi
    internal fun build(): JsonArray = JsonArray(elements)
}
