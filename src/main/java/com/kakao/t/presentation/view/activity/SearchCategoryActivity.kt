package com.kakao.t.presentation.view.activity

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import base.ui.BaseActivity
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import androidx.appcompat.widget.Toolbar
import com.google.android.material.tabs.TabLayout
import app.screen.ScreenNavigator
import com.kakao.t.common.feature.tracking.search.event.SearchTrackingEvents
import com.kakao.t.common.feature.tracking.search.getProductNameByCode
import app.koin.KoinHost
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import com.kakao.t.library.locationsearch.model.LocationTarget
import app.api6.LocationPicker
import com.kakao.t.library.core.model.SearchCategory
import place.SearchRequest
import com.kakao.t.presentation.view.adapter.CategoryPagerAdapter
import com.kakao.taxi.R
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Shows one ViewPager page per search category for the request passed in the intent, with tabs
 * linked to the pager, and logs a search analytics action each time a page becomes selected.
 */
class SearchCategoryActivity : BaseActivity(), KoinHost {

    /**
     * The activity itself is passed as the injection parameter; the toolbar click subscription at
     * the end of onCreate calls close() on it.
     */
    private val navigator: ScreenNavigator by inject { parametersOf(this) }
    private val mainScheduler: Scheduler by lazy { AndroidSchedulers.mainThread() }
    private val analytics: AnalyticsAdapter by inject()

    /**
     * Each access looks the view up again, and the non-null assertion throws if it is not found,
     * so these properties are usable only after setContentView.
     */
    private val toolbar: Toolbar
        get() = findViewById(R.id.toolbar)!!
    private val vp_categories: ViewPager
        get() = findViewById(R.id.vp_categories)!!
    private val vw_tab_layout: TabLayout
        get() = findViewById(R.id.vw_tab_layout)!!

    /**
     * Assigned in onCreate before anything reads it; the category-change lambda indexes its
     * categories, so that lambda must not run before the assignment.
     */
    private lateinit var pagerAdapter: CategoryPagerAdapter

    // Resolved lazily from the Koin root scope
    private val locationApiLazy: LocationPicker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().scopeRegistry.rootScope.get<LocationPicker>(LocationPicker::class, null, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both casts throw if the extra is absent or of another type.
        val category = intent.getSerializableExtra("category") as SearchCategory
        val request = intent.getSerializableExtra("request") as SearchRequest

        // Declared before super.onCreate, but called only after pagerAdapter exists.
        val categoryChanged: (Int) -> Unit = categoryChanged@{ position ->
            val targetType = when (request.target) {
                LocationTarget.ORIGIN -> SearchTrackingEvents.SearchTargetType.ORIGIN
                LocationTarget.DESTINATION -> SearchTrackingEvents.SearchTargetType.DESTINATION
                LocationTarget.STOP -> SearchTrackingEvents.SearchTargetType.WAYPOINT
                // These targets log nothing; the labelled return leaves only the lambda.
                LocationTarget.FAVORITE, LocationTarget.RETURN_ADDRESS -> return@categoryChanged
            }
            val productCode = request.productCode
            val searchMethodType = SearchTrackingEvents.SearchMethodType.CATEGORY
            // The position comes straight from the pager, so it is expected to be a valid index
            // into the adapter's categories.
            val searchMethodResult: String? = pagerAdapter.categories[position].name
            val params = mutableMapOf(
                "\uac80\uc0c9\uc720\ud615" to targetType.value,
                "\uc0c1\ud488" to getProductNameByCode(productCode),
                "\uac80\uc0c9\ubc29\ubc95" to searchMethodType.value
            )
            // The extra key is added only when the selected category has a non-null name.
            if (searchMethodType == SearchTrackingEvents.SearchMethodType.CATEGORY && searchMethodResult != null) {
                params["\uc8fc\ubcc0\uac80\uc0c9"] = searchMethodResult
            }
            analytics.log(AnalyticsEvent.Action("\uc7a5\uc18c_\uac80\uc0c9", params))
        }

        super.onCreate(savedInstanceState)

        val locationApi = locationApiLazy
        pagerAdapter = CategoryPagerAdapter(supportFragmentManager, locationApi, request, category)

        setContentView(R.layout.home_search_category)

        toolbar.setNavigationOnClickListener { finish() }

        vp_categories.adapter = pagerAdapter
        vp_categories.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                categoryChanged(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // The pager already starts on page 0, and re-selecting the current page fires no
        // onPageSelected, so the next line logs the first page explicitly.
        vp_categories.setCurrentItem(0, false)
        categoryChanged(0)
        // The tabs take their titles from the adapter just attached, so this must follow the
        // adapter assignment.
        vw_tab_layout.setupWithViewPager(vp_categories)
        // The first colour is the normal tab text, the second the selected tab text.
        vw_tab_layout.setTabTextColors(
            ContextCompat.getColor(this, R.color.b3),
            ContextCompat.getColor(this, R.color.w1)
        )

        // RxBinding installs its own navigation listener on the toolbar, replacing the one set
        // earlier.
        toolbar.navigationClicks()
            .subscribe { navigator.close() }
            .bind()
    }
}
