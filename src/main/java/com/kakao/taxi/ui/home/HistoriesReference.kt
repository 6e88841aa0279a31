package com.kakao.taxi.ui.home

import app.taxi.payment.FavoriteQuickDestinationAdapter
import com.kakao.t.library.searchhistory.SearchHistoryData
import kotlin.reflect.KMutableProperty0

// Bound reference to the holder's mutable histories property.
internal fun historiesReference(holder: FavoriteQuickDestinationAdapter): KMutableProperty0<List<SearchHistoryData>> =
    holder::histories
