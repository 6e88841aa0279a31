/*
 * Shows the saved home place for KakaoMini and lets the user set or delete it. KakaoMiniPresenter
 * holds the logic, and this activity acts as its view. onCreate builds the presenter with a lambda
 * that reads the HOME preset, attaches this activity, then subscribes to the state and error
 * streams on the main scheduler. State changes go through render, and errors become a generic
 * toast. The set and delete buttons reach the presenter as click streams, and onDestroy detaches
 * it.
 */
package com.kakao.t.presentation.view.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import base.ui.BaseActivity
import com.jakewharton.rxbinding3.view.clicks
import com.kakao.taxi.R.id as ViewIds
import app.favorite2.PlaceType
import app.koin4.KoinAware
import com.kakao.t.contract.kakaomini.KakaoMiniPresenter
import com.kakao.t.contract.kakaomini.MiniActivityView
import com.kakao.t.library.core.util.Either
import app.ui.util.format
import com.kakao.t.library.data.location.model.FavoriteLocation
import app.keyboard.noBreak
import com.kakao.taxi.R
import app.ui.util.toast
import favorite.place.FavoritePlaceService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.Scheduler
import org.koin.core.component.get

class KakaoMiniActivity: BaseActivity(), MiniActivityView, KoinAware {

    lateinit var presenter: KakaoMiniPresenter

    /**
     * State and error emissions are observed on this scheduler. It is a var, so it can be replaced
     * before onCreate subscribes.
     */
    var mainScheduler: Scheduler = AndroidSchedulers.mainThread()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The lambda turns the HOME preset from FavoritePlaceService into a FavoriteLocation of
        // its name and address, or yields null when no preset exists.
        presenter = KakaoMiniPresenter {
            get<FavoritePlaceService>().getPreset(PlaceType.HOME)
                ?.let { FavoriteLocation(it.name, it.address) }
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_kakaomini)
        findViewById<Toolbar>(ViewIds.toolbar)!!.setNavigationOnClickListener { finish() }

        presenter.onAttach(this)
        presenter.stateChanged().observeOn(mainScheduler)
            .subscribe(::render)
            .bind()
        presenter.errorReceived().observeOn(mainScheduler)
            .subscribe { toast(R.string.base_error_common) }
            .bind()
    }

    override fun onDestroy() {
        presenter.onDetach()
        super.onDestroy()
    }

    /**
     * Loading shows the set button and hides the current-place group. ResourceSuccess does the
     * reverse and fills the text from the string resource, with the place name bound to its "name"
     * argument.
     */
    private fun render(state: Either<Unit, FavoriteLocation>) {
        when (state) {
            is Either.Loading -> {
                findViewById<TextView>(ViewIds.set)!!.visibility = View.VISIBLE
                findViewById<Group>(ViewIds.current_group)!!.visibility = View.GONE
            }
            is Either.ResourceSuccess -> {
                findViewById<TextView>(ViewIds.set)!!.visibility = View.GONE
                findViewById<Group>(ViewIds.current_group)!!.visibility = View.VISIBLE
                findViewById<TextView>(ViewIds.current)!!.text = format(
                    R.string.home_kakaomini_settings_from, this, "name" to state.value.name
                ).noBreak()
            }
        }
    }

    /**
     * These click streams are exposed through MiniActivityView for the presenter to consume;
     * delete works the same way on the delete button.
     */
    override fun set(): Observable<Unit> = findViewById<TextView>(ViewIds.set)!!.clicks()

    override fun delete(): Observable<Unit> = findViewById<ImageButton>(ViewIds.delete)!!.clicks()
}
