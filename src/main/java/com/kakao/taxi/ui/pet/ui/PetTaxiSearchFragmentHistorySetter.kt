/*
 * Wraps a bound mutable property as a one-argument function, so invoking it with a list of search
 * histories writes that list through the property's setter.
 */
package com.kakao.taxi.ui.pet.ui

import com.kakao.t.library.searchhistory.SearchHistoryData
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.reflect.KMutableProperty0

// Function reference to the setter of a bound mutable property.
internal class PetTaxiSearchFragmentHistorySetter(receiver: Any?) :
    FunctionReferenceImpl(1, receiver, KMutableProperty0::class.java, "set", "set(Ljava/lang/Object;)V", 0),
    Function1<List<SearchHistoryData>, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(histories: List<SearchHistoryData>): Any? {
        // The receiver must be a KMutableProperty0; any other receiver fails the cast.
        return (this.receiver as KMutableProperty0<List<SearchHistoryData>>).set(histories)
    }
}
