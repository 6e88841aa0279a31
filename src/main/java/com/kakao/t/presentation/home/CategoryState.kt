package com.kakao.t.presentation.home

import app.displaycategory.DisplayCategory
import app.displaycategory.SectionCategory
import app.displaycategory.TabContents
import app.displaycategory.TabInfo
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import com.kakao.t.presentation.home.tabs.HomeTabContainerFragment.HomeTab

data class CategoryState(
    val tabCategories: Map<TabInfo, TabContents> = emptyMap(),
    val displayTabCategories: Map<TabInfo, TabContents> = emptyMap(),
    val totalCategories: List<SectionCategory> = emptyList(),
    val homeTabs: List<TabInfo> = emptyList(),
    val homeTabItem: HomeTab? = null,
    val homeTabAnchor: String? = null,

    val selectedTabIndex: Int = 1,

    val categoryOpenResult: Async<CategoryViewModel.CategoryEffect> = Uninitialized,
    val agreedNavigation: CategoryViewModel.CategoryEffect.NavigateToCategory? = null,
    // Code of the tab chosen last (SetSelectedTabReducer sets it, ClearSelectedTabState drops it).
    val selectedTabCode: String? = null,
    // The business categories (CategoryViewModel.collectBusinessCategories) and the outcome of the
    // last business category tap (CategoryViewModel.openBizCategory).
    val businessCategoriesAsync: Async<List<DisplayCategory>> = Uninitialized,
    val bizCategoryOpenResult: Async<CategoryViewModel.BizOpenEvent> = Uninitialized,
) : MavericksState
