/*
 * Shows the sign-up completion screen and reports the user's choice to SignCompletePresenter as
 * two single-use Completables. extra completes on the first tap of the optional-information
 * button. later completes on the first tap of the later button or on a back press. Views are
 * looked up when the presenter asks for these streams, so the layout must be set first.
 */
package com.kakao.t.presentation.view.activity

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import base.ui.BaseActivity
import com.kakao.t.contract.home.SignCompletePresenter
import com.kakao.t.contract.home.SignCompleteView
import app.ui.util.applyBold
import analytics2.ScreenTrackable
import analytics2.ScreenType
import com.kakao.taxi.R
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Completable

class SignCompleteActivity : BaseActivity(), SignCompleteView, ScreenTrackable {
    private val laterRelay = PublishRelay.create<Unit>()

    lateinit var presenter: SignCompletePresenter

    override val screenName: String
        get() = SCREEN_NAME

    override fun extra(): Completable {
        return findViewById<Button>(R.id.optional_information)!!
            .clicks()
            .take(1)
            .ignoreElements()
    }

    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)

    /**
     * mergeWith makes a back press count the same as a tap, and take(1) completes on whichever
     * comes first.
     */
    override fun later(): Completable {
        return findViewById<Button>(R.id.later)!!
            .clicks()
            .mergeWith(laterRelay)
            .take(1)
            .ignoreElements()
    }

    override fun onBackPressed() {
        // super is not called, so back does not close the screen here and only signals later.
        laterRelay.accept(Unit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        presenter = SignCompletePresenter(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_sign_complete)
        findViewById<TextView>(R.id.title_text)!!.text = getString(R.string.home_register_complete_title).applyBold(this)
        // Attaching after setContentView lets extra and later find their buttons.
        presenter.onAttach(this)
    }

    override fun onDestroy() {
        presenter.onDetach()
        super.onDestroy()
    }

    companion object {
        const val SCREEN_NAME = "가입_카드차량_안내페이지"
    }
}
