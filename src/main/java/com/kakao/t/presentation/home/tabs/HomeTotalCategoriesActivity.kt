/*
 * Shows every service category in sections and returns the user's choice to the calling screen. On
 * creation the view model is asked to refresh, and each new totalCategories value in its state is
 * pushed into the section adapter. Tapping an item returns that category, and tapping a section
 * title returns that tab's scheme. Either way an analytics event is logged and the screen closes.
 */
package com.kakao.t.presentation.home.tabs

import app.koin4.KoinAware
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.ScreenTrackable
import analytics2.logTiara
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import base.ui.BaseActivity
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import app.displaycategory.DisplayCategory
import com.kakao.t.presentation.home.CategoryState
import com.kakao.t.presentation.home.CategoryViewModel
import app.databinding3.ActivityHomeTabTotalCategoriesBinding
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent
import app.res2.DrawableResources
import app.home3.SectionAdapter
import app.keyboard.dpToPx

class HomeTotalCategoriesActivity : BaseActivity(), ScreenTrackable, MavericksView, KoinAware {
    private val logger by inject<AnalyticsAdapter>()

    private val binding: ActivityHomeTabTotalCategoriesBinding by lazy {
        ActivityHomeTabTotalCategoriesBinding.inflate(layoutInflater)
    }
    private val viewModel: CategoryViewModel by viewModel()
    /**
     * The two method references are the adapter's callbacks for taps on section titles and on
     * items.
     */
    private val categoryAdapter =
        SectionAdapter(::onCategoryTitleClicked, ::onCategoryItemClicked, 5)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before setupViews touches the binding's views.
        setContentView(binding.root)
        setupViews()
        observeTotalCategories()
        // The subscription is in place before the refresh starts, so the loaded categories reach
        // the adapter when they arrive.
        viewModel.refreshTotalCategories()
    }

    private fun observeTotalCategories() {
        // Runs each time totalCategories changes and replaces the adapter's whole section list.
        viewModel.onEach(CategoryState::totalCategories) {
            categoryAdapter.sectionCategories = it
        }
    }

    private fun onCategoryItemClicked(category: DisplayCategory) {
        val result = Intent().apply {
            putExtra("service_map_open_category", category)
        }
        // The result must be set before finish so the caller receives it with RESULT_OK.
        setResult(Activity.RESULT_OK, result)
        // The event name uses analyticsName and falls back to displayCategoryName when it is null.
        // A null name is logged as an empty product_name.
        logger.logTiara(
            AnalyticsEvent.TiaraEvent(
                "홈_전체보기_카테고리_${category.analyticsName ?: category.displayCategoryName}클릭",
                mapOf("product_name" to category.name.orEmpty())
            )
        )
        finish()
    }

    private fun onCategoryTitleClicked(scheme: String, tabName: String) {
        val result = Intent().apply {
            putExtra("service_map_open_tab", scheme)
        }
        // Same flow as an item tap, but the extra carries the tab's scheme instead of a category.
        setResult(Activity.RESULT_OK, result)
        logger.logTiara(
            AnalyticsEvent.TiaraEvent(
                "홈_전체보기_탭이동_${tabName}클릭"
            )
        )
        finish()
    }

    private fun setupViews() {
        binding.toolbar.setNavigationOnClickListener { finish() }

        binding.serviceCategories.apply {
            adapter = categoryAdapter
            // If the drawable cannot be loaded, no decoration is added, so the list has neither
            // dividers nor gaps.
            ContextCompat.getDrawable(context, DrawableResources.list_divider_total_category)?.let { divider ->
                addItemDecoration(
                    CategoryDividerDecoration(
                        this@HomeTotalCategoriesActivity,
                        DividerItemDecoration.VERTICAL,
                        8
                    ).also {
                        it.setDrawable(divider)
                    }
                )
            }
        }
    }

    override val screenName: String = "홈_전체보기"

    /**
     * Left empty because rendering is driven by the onEach subscription instead.
     */
    override fun invalidate() {}

    // Leaves a top gap of dividerThicknessInDp above every item except the first.
    inner class CategoryDividerDecoration(
        private val context: Context,
        val orientation: Int,
        private val dividerThicknessInDp: Int
    ) : DividerItemDecoration(context, orientation) {
        /**
         * Replaces the base class offsets without calling super, so only the top gap set here is
         * reserved.
         */
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            if (parent.adapter != null) {
                // Views that report NO_POSITION, such as ones being removed, get no offset.
                parent.getChildAdapterPosition(view)
                    .takeIf { it != RecyclerView.NO_POSITION }
                    ?.let {
                        // The first row sits flush at the top. Every later row is pushed down by
                        // the dp thickness converted to pixels.
                        outRect.top = if (it == 0) 0 else context.dpToPx(dividerThicknessInDp)
                    }
            }
        }
    }
}
