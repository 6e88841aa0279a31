/*
 * Wraps another Gson adapter so that every value it reads that implements PostProcessor gets
 * postProcess called right after deserialization; writes pass through unchanged.
 */
package com.kakao.tiara.ab.config

import app.tiara.abtest.PostProcessor
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class PostProcessingAdapter<T>(private val delegateAdapter: TypeAdapter<T>) : TypeAdapter<T>() {
    override fun write(writer: JsonWriter?, value: T) {
        this.delegateAdapter.write(writer, value)
    }

    override fun read(reader: JsonReader): T {
        val value = this.delegateAdapter.read(reader)

        if (value is PostProcessor) {
            value.postProcess()
        }

        return value
    }
}
