/*
 * A Gson factory that wraps each type's next adapter in PostProcessingAdapter. getDelegateAdapter
 * skips this factory, so the wrapping does not recurse.
 */
package com.kakao.tiara.ab.config

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

class PostProcessingEnabler : TypeAdapterFactory  {
    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T> {
        val delegateAdapter = gson.getDelegateAdapter(this, type)
        return PostProcessingAdapter(delegateAdapter)
    }
}
