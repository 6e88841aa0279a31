/*
 * Base activity that runs three subclass setup hooks in order after onCreate and keeps an injected
 * session counter in step with the start and stop lifecycle.
 */
package com.kakao.splyt.base

import android.os.Bundle
import base.ui.BaseActivity
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent
import session.SessionCounter

abstract class SplytBaseActivity : BaseActivity(), KoinComponent {

    private val sessionCounter: SessionCounter by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDataBinding()
        initView()
        initObserver()
    }

    override fun onStart() {
        super.onStart()
        // Each increase here is matched by the decrease in onStop, so the count follows started
        // activities.
        sessionCounter.increase()
    }

    override fun onStop() {
        super.onStop()
        sessionCounter.decrease()
    }

    abstract fun initDataBinding()
    abstract fun initView()
    abstract fun initObserver()
}
