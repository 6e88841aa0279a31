/*
 * Supplies a VehicleDelegate fragment to a property declared with by. It reuses a fragment already
 * in the fragment manager under its class-name tag, or else creates one whose arguments are built
 * from vehicleOptions. The fragment manager, the options and the delegate are all read lazily, on
 * first access. On onCreate a lifecycle observer adds the delegate without a container view if no
 * fragment holds the tag, and on onDestroy it unregisters itself.
 */
package com.kakao.parking.delegates.vehicle

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.airbnb.mvrx.asMavericksArgs
import app.vehicle2.VehicleArgs
import app.vehicle2.VehicleOptions
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class VehicleDelegateProvider(
    private val lifecycle: Lifecycle,
    private val vehicleOptions: () -> VehicleOptions,
    private val _fragmentManager: () -> FragmentManager,
) : ReadOnlyProperty<Any, VehicleDelegate> {

    private val fragmentManagerLazy = lazy { _fragmentManager() }
    private val fragmentManager get() = fragmentManagerLazy.value

    private val delegateTag = VehicleDelegate::class.java.name

    /**
     * Resolved at most once, so the same delegate is returned to getValue and to the onCreate
     * transaction.
     */
    private val delegateLazy = lazy {
        fragmentManager.findFragmentByTag(delegateTag) as? VehicleDelegate ?: createDelegate()
    }
    private val delegate get() = delegateLazy.value

    init {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                with(fragmentManager) {
                    if (findFragmentByTag(delegateTag) == null) {
                        beginTransaction().apply {
                            // commitNow runs the transaction synchronously, so the delegate is
                            // attached before onCreate returns.
                            add(delegate, delegateTag)
                        }.commitNow()
                    }
                }
            }

            override fun onDestroy(owner: LifecycleOwner) {
                lifecycle.removeObserver(this)
            }
        })
    }

    private fun createDelegate(): VehicleDelegate {
        return VehicleDelegate().apply {
            arguments = VehicleArgs(vehicleOptions()).asMavericksArgs()
        }
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): VehicleDelegate = delegate
}
