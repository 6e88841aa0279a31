package com.kakao.t.common.ui.navigation

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.identity.IntentFactory
import app.navigation.Navigation
import com.kakao.t.presentation.login.LoginActivity
import com.kakao.t.presentation.network.NetworkErrorActivity
import io.reactivex.Observable

/**
 * Opens screens for an older host screen, and hands back the result of a screen opened for one.
 */
class Navigator(private val activity: ComponentActivity) {

    fun navigateTo(event: NavigationEvent) {
        when (event) {
            NavigationEvent.LoginDestination -> activity.startActivity(
                Intent(activity, LoginActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            NavigationEvent.CustomerCenter -> activity.startActivity(IntentFactory.customerCenter())
            NavigationEvent.NetworkErrorScreen -> activity.startActivity(NetworkErrorActivity.newIntent(activity))
        }
    }

    /**
     * Opens the screen when subscribed and emits its result once, whatever the result code.
     * Disposing before the result arrives drops the result.
     */
    fun getResultFrom(request: NavigationResult): Observable<ActivityResult> =
        Observable.create { emitter ->
            val launcher = activity.activityResultRegistry.register(
                "navigator_result_${request::class.java.name}",
                StartActivityForResult()
            ) { result ->
                emitter.onNext(result)
                emitter.onComplete()
            }
            emitter.setCancellable { launcher.unregister() }
            launcher.launch(intentFor(request))
        }

    private fun intentFor(request: NavigationResult): Intent = when (request) {
        NavigationResult.DepositResultRequest -> Navigation.deposit(activity)
    }
}
