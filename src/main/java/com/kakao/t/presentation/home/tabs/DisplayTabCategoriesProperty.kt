/*
 * Exposes a property reference to the category state's display tab categories.
 */
package com.kakao.t.presentation.home.tabs

import com.kakao.t.presentation.home.CategoryState

internal val DisplayTabCategoriesProperty = CategoryState::displayTabCategories
