/*
 * Screen that asks the user to update the app, in a forced or optional form chosen by the
 * launching intent's "force" extra. onCreate builds the AppUpdatePresenter before super.onCreate,
 * inflates one of two layouts, pads the container for the bottom system inset, shows the optional
 * changes text, and attaches the presenter last. The presenter reads the view's streams: update()
 * emits every click on the update button. later() wraps the later button's clicks with oneShot.
 */
package com.kakao.t.presentation.view.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import base.ui.BaseActivity
import com.jakewharton.rxbinding3.view.clicks
import com.kakao.t.common.util.rx.ext.oneShot
import com.kakao.t.contract.appupdate.AppUpdatePresenter
import com.kakao.t.contract.appupdate.AppUpdateView
import com.kakao.taxi.R
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

class AppUpdateActivity : BaseActivity(), AppUpdateView {

    var mainScheduler: Scheduler = AndroidSchedulers.mainThread()

    lateinit var presenter: AppUpdatePresenter

    override fun update(): Observable<Unit> {
        // The non-null assertion means whichever layout was inflated must contain the update
        // button, or this throws.
        return findViewById<Button>(R.id.update)!!.clicks()
    }

    override fun later(): Completable {
        // If the inflated layout has no later button, this returns Completable.never(), so that
        // path never finishes.
        return findViewById<Button>(R.id.later)?.clicks()?.oneShot() ?: Completable.never()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter is assigned before super.onCreate, so it is already set during the base
        // class's creation steps.
        presenter = AppUpdatePresenter(this)

        super.onCreate(savedInstanceState)

        val isForceUpdate = intent.getBooleanExtra("force", false)

        setContentView(
            if (isForceUpdate)
                R.layout.home_app_update_mandatory
            else
                R.layout.home_app_update_optional
        )

        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById<ConstraintLayout>(R.id.container)!!,
            InsetsPaddingListener
        )

        // The message view is looked up only for the optional layout. A null or empty "changes"
        // extra hides it.
        if (isForceUpdate.not()) {
            val changes = intent.getStringExtra("changes")

            findViewById<TextView>(R.id.message)!!.run {
                visibility = if (changes.isNullOrEmpty()) View.GONE else View.VISIBLE
                text = changes
            }
        }
        presenter.onAttach(this)
    }

    internal object InsetsPaddingListener : androidx.core.view.OnApplyWindowInsetsListener {
        override fun onApplyWindowInsets(
            v: View,
            insets: WindowInsetsCompat
        ): WindowInsetsCompat {
            // apply bottom padding considering the bottom system inset (e.g. nav bar)
            val bottomInset = insets.systemWindowInsetBottom
            // Only the bottom padding is replaced by the inset, so any earlier bottom padding is
            // overwritten rather than added to.
            v.setPadding(
                v.paddingLeft,
                v.paddingTop,
                v.paddingRight,
                bottomInset
            )
            // The insets are returned unconsumed, so child views still receive them.
            return insets
        }
    }
}
