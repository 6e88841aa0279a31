/*
 * Shows the user's favorite home and work places and lets them add or remove either one. The
 * activity is the view for a presenter it attaches in onCreate. It hands the presenter Observables
 * of retry, set and delete clicks, each keyed by PlaceCode. It subscribes to the presenter's place
 * updates, which are delivered on the main thread, and either renders the places or shows the
 * error panel. The presenter and the scheduler are created lazily on first access, and on destroy
 * the Koin scope is closed before the presenter is detached.
 */
package com.kakao.platform.presentation.view.activity

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView

import app.home.favorite.places.contract.FavoritePlacesPresenter
import app.home.favorite.places.contract.FavoritePlacesView

import base.ui.BaseActivity

import com.jakewharton.rxbinding3.view.clicks
import app.koin4.KoinAware
import com.kakao.t.core.domain.favorite.model.FavoriteLocation.PlaceCode
import com.kakao.t.core.domain.favorite.model.FavoriteLocation.Registered
import app.keyboard.noBreak
import com.kakao.taxi.R
import analytics2.AnalyticsAdapter
import analytics2.ScreenTrackable
import analytics2.ScreenType
import android.widget.TextView

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

import org.koin.androidx.scope.activityScope
import org.koin.core.Koin
import org.koin.core.parameter.parametersOf
import org.koin.core.component.KoinScopeComponent
import org.koin.core.component.get
import org.koin.core.scope.Scope

class FavoritePlacesActivity : BaseActivity(), FavoritePlacesView, KoinScopeComponent, ScreenTrackable, KoinAware {

    /**
     * The presenter is built on first access, and get() resolves its second argument through Koin,
     * so the scope must be usable by then.
     */
    private val presenterLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FavoritePlacesPresenter(this, get()) }

    private val mainSchedulerLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AndroidSchedulers.mainThread() }

    /**
     * This fixed screen name is what ScreenTrackable reports for this screen.
     */
    override val screenName: String
        get() = "홈_내정보_즐겨찾는장소설정"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.home_favorite_places)
        findViewById<Toolbar>(R.id.toolbar)!!.setNavigationOnClickListener { finish() }

        // This first access to presenter is what creates it, before its placesChanged stream is
        // subscribed.
        presenter.onAttach(this)

        // Render the places on success, show the error view otherwise
        presenter
                .placesChanged()
                .observeOn(mainScheduler)
                .subscribe { it.onRight(::render).onLeft(::showError) }
                .bind()
    }

    /**
     * The Koin scope is closed first, then the presenter is detached, and only then does the base
     * class finish destroying the activity.
     */
    override fun onDestroy() {
        closeScope()
        presenter.onDetach()
        super.onDestroy()
    }

    /**
     * Each slot follows one rule. A missing entry keeps the row clickable, shows the add icon and
     * the plain label, and hides delete. A registered entry shows "label : name" and the delete
     * button, and the row stops being clickable. For example, a map holding only HOME named X
     * gives "label : X" for home and an addable work row.
     */
    private fun render(places: Map<PlaceCode, Registered>) {
        findViewById<View>(R.id.error)!!.visibility = View.GONE
        findViewById<NestedScrollView>(R.id.content)!!.visibility = View.VISIBLE

        val labelHome = getString(R.string.home_favorite_place_home)
        // Inside apply, this is the nullable Registered entry and not the activity, so name is
        // read from the place.
        places[PlaceCode.HOME].apply {
            findViewById<View>(R.id.home_container)!!.isClickable = this == null
            findViewById<View>(R.id.home_add)!!.visibility = if (this == null) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.home_title)!!.text = if (this != null) "$labelHome : $name".noBreak() else labelHome
            findViewById<View>(R.id.delete_home)!!.visibility = if (this != null) View.VISIBLE else View.GONE
        }
        val labelWork = getString(R.string.home_favorite_place_work)
        places[PlaceCode.WORK].apply {
            findViewById<View>(R.id.work_container)!!.isClickable = this == null
            findViewById<View>(R.id.work_add)!!.visibility = if (this == null) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.work_title)!!.text = if (this != null) "$labelWork : $name".noBreak() else labelWork
            findViewById<View>(R.id.delete_work)!!.visibility = if (this != null) View.VISIBLE else View.GONE
        }
    }

    /**
     * The throwable is ignored, and the screen swaps the content for the error panel that holds
     * the retry view.
     */
    private fun showError(@Suppress("UNUSED_PARAMETER") throwable: Throwable) {
        findViewById<View>(R.id.error)!!.visibility = View.VISIBLE
        findViewById<NestedScrollView>(R.id.content)!!.visibility = View.GONE
    }

    /**
     * Each tap on the retry view emits Unit.
     */
    override fun retry(): Observable<Unit> {
        return findViewById<View>(R.id.tv_retry)!!.clicks()
    }

    /**
     * Row taps become the PlaceCode of that row, and render turns a row's clickability off once
     * its place is registered.
     */
    override fun set(): Observable<PlaceCode> {
        return Observable.merge(findViewById<View>(R.id.home_container)!!.clicks().map { PlaceCode.HOME },
            findViewById<View>(R.id.work_container)!!.clicks().map { PlaceCode.WORK })
    }

    /**
     * Delete taps map to the matching PlaceCode, and these buttons are visible only for registered
     * places.
     */
    override fun delete(): Observable<PlaceCode> {
        return Observable.merge(findViewById<View>(R.id.delete_home)!!.clicks().map { PlaceCode.HOME },
            findViewById<View>(R.id.delete_work)!!.clicks().map { PlaceCode.WORK })
    }

    override val pageViewMeta: Map<String, String>
        get() = super.pageViewMeta

    override val pageViewCustomProperties: Map<String, String>
        get() = super.pageViewCustomProperties

    override val sectionName: String?
        get() = super.sectionName

    override fun registerLoggingObserver(analyticsAdapter: AnalyticsAdapter) {
        super.registerLoggingObserver(analyticsAdapter)
    }

    override val supportingScreenTypes: Set<ScreenType>
        get() = super.supportingScreenTypes

    override val scope: Scope by activityScope()

    /**
     * Kotlin needs super<KoinAware> here to choose which inherited getKoin to use.
     */
    override fun getKoin(): Koin = super<KoinAware>.getKoin()

    override fun closeScope() {
        super.closeScope()
    }

    /**
     * Reading this property forces presenterLazy, so the first read creates the presenter.
     */
    private val presenter: FavoritePlacesPresenter
        get() = presenterLazy.value

    private val mainScheduler: Scheduler
        get() = mainSchedulerLazy.value
}
