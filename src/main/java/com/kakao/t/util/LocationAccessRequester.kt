/*
 * Fires a last-known-location request whenever the lifecycle owner resumes or the system reports a
 * change in location providers, and discards the result. onCreate subscribes the request pipeline
 * to a shared subject, and onResume and the broadcast receiver feed signals into it. The receiver
 * is registered only between onStart and onStop, and onDestroy clears the subscription.
 */
package com.kakao.t.util

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.location5.LocationFlowSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class LocationAccessRequester(private val applicationContext: Application,
                              private val locationProvider: LocationFlowSource)
    : DefaultLifecycleObserver {

    /**
     * Signals from onResume and provider broadcasts; a PublishSubject does not replay, so signals
     * sent before onCreate subscribes are lost.
     */
    private val locationSubject = PublishSubject.create<Unit>()
    private val disposables: CompositeDisposable = CompositeDisposable()
    private val locationStatusReceiver =
            object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    locationSubject.onNext(Unit)
                }
            }

    override fun onCreate(owner: LifecycleOwner) {
        // Only the last-location request matters; its result and errors are ignored.
        locationSubject
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .flatMapMaybe { locationProvider.lastLocation.onErrorComplete() }
                .subscribe({}, {}).addTo(disposables)
    }

    override fun onResume(owner: LifecycleOwner) {
        locationSubject.onNext(Unit)
    }

    override fun onStart(owner: LifecycleOwner) {
        // Provider changes are heard only while started; onResume covers changes made while
        // stopped.
        applicationContext.registerReceiver(locationStatusReceiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
    }

    override fun onStop(owner: LifecycleOwner) {
        applicationContext.unregisterReceiver(locationStatusReceiver)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // clear() disposes the pipeline but keeps the container usable for a later onCreate.
        disposables.clear()
    }
}
