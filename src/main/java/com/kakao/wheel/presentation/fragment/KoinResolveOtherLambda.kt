/*
 * Looks up a LocationRepository in the Koin scope of the given ComponentCallbacks each time invoke
 * runs. The optional qualifier and parameter definition are passed through as given, and
 * uncheckedCast only retypes the parameters.
 */
package com.kakao.wheel.presentation.fragment

import android.content.ComponentCallbacks
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import app.repository.LocationRepository

class KoinResolveOtherLambda(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> LocationRepository {
    override fun invoke(): LocationRepository {
        return callbacks.getKoinScope().get(LocationRepository::class, qualifier, parameters.uncheckedCast())
    }
}
