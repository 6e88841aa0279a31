/*
 * Refreshes the last known location when its lifecycle owner resumes or the device's location
 * providers change. A broadcast receiver on the application context is active between start and
 * stop, and both it and onResume push signals into a PublishSubject. The subscription made in
 * onCreate throttles those signals and calls LocationProvider.getLastLocation, ignoring results
 * and errors. Application and LocationProvider are resolved lazily from the Koin root scope, and
 * onDestroy clears the subscription.
 */
package com.kakao.t.presentation.view.activity

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.koin4.KoinAware
import app.location5.LocationProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.rx2.rxMaybe
import java.util.concurrent.TimeUnit

class LocationAccessRequester : LifecycleObserver, KoinAware {
    /**
     * Resolved on first access, which is normally onStart, not at construction.
     */
    private val applicationLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().scopeRegistry.rootScope.get<Application>() }
    private val application: Application get() = applicationLazy.value
    private val repositoryLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().scopeRegistry.rootScope.get<LocationProvider>() }
    private val locationRepository: LocationProvider get() = repositoryLazy.value
    /**
     * It does not replay, so signals sent before onCreate subscribes are lost.
     */
    private val locationStatusSubject: PublishSubject<Unit> = PublishSubject.create()
    private val disposables = CompositeDisposable()
    
    private val locationStatusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            locationStatusSubject.onNext(Unit)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // throttleFirst keeps the first signal in each 500 ms window; for example, a resume at 0
        // ms and a broadcast at 200 ms trigger one fetch, and onErrorComplete keeps a failed fetch
        // from ending the stream.
        locationStatusSubject
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .flatMapMaybe { rxMaybe { locationRepository.getLastLocation() }.onErrorComplete() }
                .subscribe({}, {})
                .addTo(disposables)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // clear disposes the subscription but leaves the container usable if onCreate runs again.
        disposables.clear()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        locationStatusSubject.onNext(Unit)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Must pair with the unregister in onStop, because Android throws when a receiver that is
        // not registered is unregistered.
        application.registerReceiver(locationStatusReceiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        application.unregisterReceiver(locationStatusReceiver)
    }
}
