/*
 * Supplies a PopupDisplayer on demand by resolving it from the component's Koin scope on every
 * call, passing the qualifier and parameters through, where null for either means none.
 */
package com.brisavik.newbike.presentation.home

import android.content.ComponentCallbacks

import app.popup2.PopupDisplayer

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

public class PopupDisplayerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<PopupDisplayer> {
    override fun invoke(): PopupDisplayer {
        return callbacks.getKoinScope().get(PopupDisplayer::class, qualifier, parameters)
    }
}
