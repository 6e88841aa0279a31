package com.kakao.t.library.core.model

/**
 * Yields title only when subtitle is non-null, otherwise null.
 */
val SearchResult.poiName: String?
    get() = subtitle?.let { title }
