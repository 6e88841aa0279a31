/*
 * A property reference to HomeState.homeDialogStateAsync whose get casts the receiver to
 * HomeState, so any other receiver throws ClassCastException.
 */
package com.brisavik.newbike.presentation.home

import kotlin.jvm.internal.PropertyReference1Impl

internal object HomeDialogStateProperty : PropertyReference1Impl(
    HomeState::class.java,
    "homeDialogStateAsync",
    "getHomeDialogStateAsync()Lcom/airbnb/mvrx/Async;",
    0
) {

    override fun get(receiver: Any?): Any? = (receiver as HomeState).homeDialogStateAsync
}
