/*
 * Base for rentcar screens that acts as its own context and gives Mavericks an empty invalidate
 * for subclasses to override.
 */
package com.kakao.rentcar.common.presentation.core

import android.content.Context
import base.ui.BaseActivity
import com.airbnb.mvrx.MavericksView
import com.kakao.rentcar.vertical.VerticalKoinComponent
import app.keyboard.ContextResources

abstract class RentcarBaseActivity : BaseActivity(), MavericksView, ContextResources, VerticalKoinComponent {
    override val context: Context
        get() = this

    override fun invalidate() {
    }
}
