/*
 * Turns the shortcut URIs stored for a category code into a navigation effect carrying every built
 * intent.
 */
package com.kakao.t.presentation.home

import app.displaycategory.DisplayCategory

/**
 * Extension suspend function to load intents for navigate key
 */
internal suspend fun CategoryViewModel.loadIntents(key: DisplayCategory): CategoryViewModel.CategoryEffect.NavigateToCategory {
    // An unknown code falls back to an empty string.
    val deeplinks = CategoryViewModel.shortcutUris.get(key.code) ?: ""
    val intents = deepLinkIntentBuilder.getIntents(context, deeplinks, false)

    return CategoryViewModel.CategoryEffect.NavigateToCategory(null, intents.toList())
}
