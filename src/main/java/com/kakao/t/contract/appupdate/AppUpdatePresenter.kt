package com.kakao.t.contract.appupdate

import android.app.Activity
import app.identity.IntentFactory
import io.reactivex.disposables.CompositeDisposable

/**
 * Each press of "update" opens the app's store page; "later" closes the screen.
 */
class AppUpdatePresenter(private val activity: Activity) {
    private val disposables = CompositeDisposable()

    fun onAttach(view: AppUpdateView) {
        disposables.add(view.update().subscribe {
            activity.startActivity(IntentFactory.playStore(activity, activity.packageName))
        })
        disposables.add(view.later().subscribe { activity.finish() })
    }

}
