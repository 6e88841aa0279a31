/*
 * Fetches the Picasso instance registered in Koin for the given component's scope on every
 * invocation, applying the optional qualifier and parameters.
 */
package com.kakao.navi.presentation.screen.main

import android.content.ComponentCallbacks
import com.squareup.picasso.Picasso
import org.koin.android.ext.android.getKoinScope
import org.koin.core.qualifier.Qualifier as KoinQualifier

class PicassoDependencyProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: KoinQualifier?,
    private val parameters: Function0<org.koin.core.parameter.ParametersHolder>?
) : Function0<Picasso> {
    override fun invoke(): Picasso {
        return componentCallbacks.getKoinScope().get(Picasso::class, qualifier, parameters)
    }
}
