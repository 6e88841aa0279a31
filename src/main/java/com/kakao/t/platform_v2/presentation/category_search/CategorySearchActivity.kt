/*
 * Hosts a tabbed pager with one page fragment per SearchCategory and hands the place a page picks
 * back to the caller. The launch argument comes from the Mavericks arg extra and is passed to
 * every page along with that page's own category. Pages report a choice as a fragment result under
 * "req", which ends the activity with RESULT_OK and a result extra. Tabs and pages both follow
 * SearchCategory.values() order, so a position maps to the same category in each.
 */
package com.kakao.t.platform_v2.presentation.category_search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import base.ui.BaseActivity
import com.airbnb.mvrx.asMavericksArgs
import com.google.android.material.tabs.TabLayoutMediator
import com.kakao.t.library.core.model.SearchCategory
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.getImageResId
import com.kakao.t.library.core.model.getTextResId
import app.navigation.CategorySearchContract
import app.databinding2.CategorySearchBinding
import app.ui.util.getSystemBarAndImeInsets
import app.resources.Layouts
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class CategorySearchActivity : BaseActivity() {

    /**
     * Delegated to ArgProperty, so every access re-reads and casts the intent extra; a missing
     * intent, extras or arg throws IllegalArgumentException.
     */
    private val arg by ArgProperty()

    private val binding by lazy { CategorySearchBinding.inflate(LayoutInflater.from(this)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Pads the toolbar top by the system bar and IME inset, then returns the insets unchanged
        // so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemBarAndImeInsets = insets.getSystemBarAndImeInsets()

            binding.toolbar.updatePadding(top = systemBarAndImeInsets.top)

            insets
        }
        supportFragmentManager.setFragmentResultListener(
            "req",
            this
        ) { _, bundle ->
            val searchResult = bundle.getParcelable<SearchResult>("result")
            // A result bundle without a SearchResult is ignored and the activity stays open.
            if (searchResult != null) {
                finishWithResult(searchResult)
            }
        }
        with(binding) {
            toolbar.setNavigationOnClickListener {
                finish()
            }

            vpResult.adapter = ResultPagerAdapter(this@CategorySearchActivity, arg)
            vwTab.setInlineLabel(true)
            // Example: position 0 is the first SearchCategory constant, shown with its text and
            // image resources in the custom tab layout.
            TabLayoutMediator(vwTab, vpResult) { tab, position ->
                val cat = SearchCategory.values()[position]
                tab.text = getString(cat.getTextResId())
                tab.setIcon(cat.getImageResId())
                tab.setCustomView(Layouts.item_search_category_tab)
            }.attach()
        }

        // Runs only on a fresh start; after recreation the pager keeps its restored page instead
        // of jumping back to arg.category.
        if (savedInstanceState == null) {
            // 해당 화면으로 진입했을 때 초기 탭을 지정한다.
            binding.vpResult.setCurrentItem(SearchCategory.values().indexOf(arg.category))
        }
    }

    private fun finishWithResult(result: SearchResult) {
        setResult(Activity.RESULT_OK, Intent().putExtra("result", result))
        finish()
    }

    private class ArgProperty : ReadOnlyProperty<AppCompatActivity, CategorySearchContract.Arg> {

        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): CategorySearchContract.Arg {
            val extras = thisRef.intent?.extras ?: throw IllegalArgumentException("There are no intent!")
            // The class loader is set before get so the Parcelable Arg can be unmarshalled from
            // the extras.
            extras.classLoader = CategorySearchContract.Arg::class.java.classLoader
            val arg = extras.get("mavericks:arg")
                ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
            return arg as CategorySearchContract.Arg
        }
    }

    class ResultPagerAdapter(activity: FragmentActivity, private val arg: CategorySearchContract.Arg) : FragmentStateAdapter(activity) {

        override fun getItemCount(): Int = SearchCategory.values().size

        override fun createFragment(position: Int): Fragment {
            val cat = SearchCategory.values()[position]
            // Each page gets its category plus the caller's productCode and target; the third
            // argument is always null here.
            val params = CategorySearchPageFragment.Arg(cat, arg.productCode, null, arg.target)
            return CategorySearchPageFragment().apply {
                arguments = params.asMavericksArgs()
            }
        }
    }
}
