/*
 * Property reference to HomeState.selectedDeviceInfoAsync with its JVM getter name; get casts to
 * HomeState and throws for null or other types.
 */
package com.brisavik.newbike.presentation.home

import kotlin.jvm.internal.PropertyReference1Impl

internal object SelectedDeviceInfoAsyncProperty : PropertyReference1Impl(
    HomeState::class.java,
    "selectedDeviceInfoAsync",
    "getSelectedDeviceInfoAsync()Lcom/airbnb/mvrx/Async;",
    0
) {
    override fun get(obj: Any?): Any? {
        return (obj as HomeState).selectedDeviceInfoAsync
    }
}
