/*
 * Resolves the plugin matching a category's code and wraps its business or personal call-creation
 * intent in a navigation effect holding that one intent.
 */
package com.kakao.t.presentation.home

import app.displaycategory.DisplayCategory
import app.displaycategory.DisplayCategory.ProfileType

/**
 * Extension suspend function to load call intent for a category
 */
internal suspend fun CategoryViewModel.loadCallIntent(
    key: DisplayCategory,
    origin: String
): CategoryViewModel.CategoryEffect.NavigateToCategory {
    // Null for an agreed category, otherwise its code.
    val agreed = key.agreed.let {
        if (it) null else key.code
    }

    val plugin = pluginInterActor.findPluginById(key.code)

    val intent = if (key.profileType == ProfileType.BUSINESS) {
        plugin?.getCreateBizCallActivityIntent(key.id)
    } else {
        plugin?.getCreateCallActivityIntent(key.id, origin)
    }

    // A missing plugin and a null intent both end in this exception.
    return intent?.let {
        CategoryViewModel.CategoryEffect.NavigateToCategory(agreed, listOf(it))
    } ?: throw IllegalStateException("plugin not exist for ${key.code}")
}
