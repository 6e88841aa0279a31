/*
 * Maps each SearchCategory to a drawable resource and a string id through exhaustive when
 * expressions. A new enum value stops compilation until both mappings handle it.
 */
package com.kakao.t.library.core.model

import app.resources8.DrawableResources
import app.resources8.StringIds

/**
 * Resource names do not always match the enum: GASSTATION uses ic_16_oil and TRAVEL uses
 * ic_16_sights.
 */
fun SearchCategory.getImageResId() =
    when (this) {
        SearchCategory.GASSTATION -> DrawableResources.ic_16_oil
        SearchCategory.LPG -> DrawableResources.ic_16_lpg
        SearchCategory.RESTAURANT -> DrawableResources.ic_16_restaurant
        SearchCategory.CAFE -> DrawableResources.ic_16_cafe
        SearchCategory.SUPERMARKET -> DrawableResources.ic_16_mart
        SearchCategory.TRAVEL -> DrawableResources.ic_16_sights
    }

fun SearchCategory.getTextResId() =
    when (this) {
        SearchCategory.GASSTATION -> StringIds.base_search_category_gas
        SearchCategory.LPG -> StringIds.base_search_category_lpg
        SearchCategory.RESTAURANT -> StringIds.base_search_category_restaurant
        SearchCategory.CAFE -> StringIds.base_search_category_cafe
        SearchCategory.SUPERMARKET -> StringIds.base_search_category_mart
        // The TRAVEL label uses the landmark string.
        SearchCategory.TRAVEL -> StringIds.base_search_category_landmark
    }
