/*
 * Enumerates the six search categories, each mapped to an icon and a label in SearchCategoryKt.
 */
package com.kakao.t.library.core.model

enum class SearchCategory {
    GASSTATION,
    LPG,
    RESTAURANT,
    CAFE,
    SUPERMARKET,
    TRAVEL
}
