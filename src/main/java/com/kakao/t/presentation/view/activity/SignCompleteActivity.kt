package com.kakao.t.presentation.view.activity

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import base.ui.BaseActivity
import com.kakao.t.ViewIds
import com.kakao.t.contract.home.SignCompletePresenter
import com.kakao.t.contract.home.SignCompleteView
import com.kakao.t.core.common.ui.text.applyBold
import com.kakao.t.di.component.root.Subcomponents
import com.kakao.t.injection.module.ActivityModule
import com.kakao.t.library.analytics.AnalyticsPage
import com.kakao.t.library.analytics.ScreenType
import com.kakao.taxi.R
import i.e.a.d.clicks
import javax.inject.Inject

class SignCompleteActivity : BaseActivity(), SignCompleteView, AnalyticsPage {
    private val laterRelay = i.e.b.c.create<Unit>()

    @Inject
    lateinit var presenter: SignCompletePresenter

    override val screenName: String
        get() = SCREEN_NAME

    /**
     * This emits no items and terminates after the first click only.
     */
    override fun extra(): j.a.c {
        return findViewById<Button>(ViewIds.optional_information)
            .clicks()
            .take(1)
            .ignoreElements()
    }

    override fun getSupportingScreenTypes(): Set<ScreenType> {
        return setOf(ScreenType.TIARA)
    }

    /**
     * Either the later button or a back press counts; only the first of them passes take(1).
     */
    override fun later(): j.a.c {
        return findViewById<Button>(ViewIds.later)
            .clicks()
            .mergeWith(laterRelay)
            .take(1)
            .ignoreElements()
    }

    /**
     * super is not called, so back does not close the screen directly and is routed through
     * later() instead.
     */
    override fun onBackPressed() {
        laterRelay.accept(Unit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Subcomponents.getPostLoginComponent()
            .signCompleteComponent(ActivityModule(this))
            .inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_sign_complete)
        findViewById<TextView>(ViewIds.title_text).text = getString(R.string.home_register_complete_title).applyBold(this)
        // The presenter is attached after setContentView, because extra() and later() look up
        // views in this layout.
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
