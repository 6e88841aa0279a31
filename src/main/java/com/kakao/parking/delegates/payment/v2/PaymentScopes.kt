package com.kakao.parking.delegates.payment.v2

import androidx.fragment.app.Fragment
import app.koin.KoinManager
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * The Koin scope of the parent fragment when it has one; otherwise a scope of this fragment in
 * the plugin's container, closed with the fragment.
 */
fun Fragment.parentFragmentScope(): Lazy<Scope> = lazy {
    (parentFragment as? AndroidScopeComponent)?.scope
        ?: KoinManager.getKoin().getOrCreateScope(
            scopeId = "${javaClass.name}@${System.identityHashCode(this)}",
            qualifier = named(javaClass.name),
            source = this,
        ).also { scope ->
            lifecycle.addObserver(object : androidx.lifecycle.DefaultLifecycleObserver {
                override fun onDestroy(owner: androidx.lifecycle.LifecycleOwner) {
                    scope.close()
                }
            })
        }
}
