package com.kakao.t.presentation.view.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.api6.LocationPicker
import app.koin.KoinHost
import com.kakao.t.library.core.model.SearchCategory
import com.kakao.t.presentation.view.activity.SearchCategoryFragment
import org.koin.core.component.get
import place.SearchRequest

/**
 * One page a category: the category the screen was opened with first, then the others in their
 * order. Page titles are the categories' labels.
 */
class CategoryPagerAdapter(
    fragmentManager: FragmentManager,
    private val locationApi: LocationPicker,
    private val request: SearchRequest,
    category: SearchCategory
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT), KoinHost {

    val categories: List<SearchCategory> = listOf(category) + SearchCategory.values().filter { it != category }

    override fun getCount(): Int = categories.size

    override fun getItem(position: Int): Fragment = SearchCategoryFragment.newInstance(categories[position], request)

    override fun getPageTitle(position: Int): CharSequence =
        get<Context>().getString(locationApi.getRecommandCategoryTextId(categories[position]))
}
