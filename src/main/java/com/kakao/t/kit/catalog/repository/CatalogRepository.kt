package com.kakao.t.kit.catalog.repository

import com.kakao.t.library.catalog.repository.model.DisplayCategory
import io.reactivex.Single

/**
 * The service categories as the older product web view screen reads them: the list kept from the
 * last load, and a fresh load.
 */
interface CatalogRepository {
    fun cachedCategories(): Single<List<DisplayCategory>>

    fun categories(forceRefresh: Boolean): Single<List<DisplayCategory>>
}
