package com.kakao.taxi.ui.pet.ui

import com.kakao.t.library.searchhistory.SearchHistoryData
import app.taxi.payment.FavoriteQuickDestinationAdapter
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to the adapter's histories property.
internal class PetTaxiSearchFragmentHistoriesProperty(receiver: Any?) :
    MutablePropertyReference0Impl(receiver, FavoriteQuickDestinationAdapter::class.java, "histories", "getHistories()Ljava/util/List;", 0) {

    /**
     * The receiver must be a FavoriteQuickDestinationAdapter; get and set both cast it.
     */
    override fun get(): Any? {
        return (this.receiver as FavoriteQuickDestinationAdapter).histories
    }

    /**
     * Only the List type is checked here; element types are not.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(value: Any?) {
        (this.receiver as FavoriteQuickDestinationAdapter).histories = value as List<SearchHistoryData>
    }
}
