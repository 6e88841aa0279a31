package com.kakao.navi.presentation.screen.main

import android.content.ComponentCallbacks
import com.squareup.picasso.Picasso
import componentscope.getKoinScope
import qualifier.KoinQualifier

class PicassoDependencyProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: KoinQualifier?,
    private val parameters: Function0<*>?
) : Function0<Picasso> {
    override fun invoke(): Picasso {
        // Resolved through this component's Koin scope rather than Picasso.get(), on every call.
        return componentCallbacks.getKoinScope().get(Picasso::class, qualifier, parameters)
    }
}
