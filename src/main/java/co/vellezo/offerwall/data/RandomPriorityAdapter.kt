package co.vellezo.offerwall.data

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import kotlin.random.Random

/**
 * Reads an ad's "priority": the server's whole number plus a random fraction below 1, so ads of
 * the same priority come in a random order while a higher priority still comes first. A missing
 * priority reads as 0 plus the fraction.
 */
class RandomPriorityAdapter : TypeAdapter<Float>() {
    override fun write(out: JsonWriter, value: Float?) {
        if (value == null) out.nullValue() else out.value(value)
    }

    override fun read(reader: JsonReader): Float {
        val base = if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            0.0
        } else {
            reader.nextDouble()
        }
        return (base + Random.nextDouble(0.0, 1.0)).toFloat()
    }
}
