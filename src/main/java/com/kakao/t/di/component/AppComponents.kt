package com.kakao.t.di.component

import app.home2.LogoutUseCase
import app.koin.KoinHost
import app.util.ApplicationScope
import kotlinx.coroutines.launch
import org.koin.core.component.get

/**
 * The older screens' way to the logged-in user's tasks.
 */
object AppComponents {

    object Subcomponents {
        val postLoginComponent: PostLoginComponent
            get() = PostLoginComponent()
    }

    class PostLoginComponent : KoinHost {
        val clearUserDataTask: ClearUserDataTask
            get() = ClearUserDataTask(get())
    }

    /**
     * Logs the user out and clears the user's data. It runs in the application scope, so it
     * finishes even when the calling screen goes away.
     */
    class ClearUserDataTask(private val logoutUseCase: LogoutUseCase) {
        fun execute() {
            ApplicationScope.launch {
                logoutUseCase(true)
            }
        }
    }
}
