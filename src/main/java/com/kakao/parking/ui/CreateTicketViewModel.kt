package com.kakao.parking.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import com.kakao.t.common.ui.viewmodel.PriceViewModel
import o.a.b.b.e.a.getViewModel

class CreateTicketViewModel(
        private val activity: ComponentActivity,
        private val qualifier: o.a.c.j.a,
        private val parameters: (() -> o.a.c.i.a)?,
        private val owner: (() -> o.a.b.b.a)?,
        private val extras: (() -> o.a.b.b.a)?
) : Function0<ViewModel> {

    /**
     * Resolves the shared PriceViewModel from the common UI package; the nullable lambdas are
     * passed on unchanged.
     */
    override fun invoke(): ViewModel = activity.getViewModel(qualifier, parameters, owner, PriceViewModel::class, extras)
}
