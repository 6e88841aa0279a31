package app.di8

import app.sign.SignViewModel
import com.kakao.t.presentation.splash.SplashViewModel
import com.kakao.t.presentation.version.VersionViewModel
import feature.login.LoginViewModel
import org.koin.dsl.module

/**
 * Each factory builds a new view model on every request, so no instance is shared between screens.
 */
val viewModelAndPresenterModule = module {

    // Each get() looks up a binding by the parameter's type when this factory runs, so a type with
    // no binding in the loaded modules fails at runtime, not at compile time.
    factory {
        SplashViewModel(
            localCache = get(),
            userRepository = get(),
            startupRepository = get(),
            locationFlowSource = get(),
            analyticsAdapter = get(),
            initializer = get(),
            authErrorHandler = get(),
            pluginRouter = get(),
            pendingDeepLinkHolder = get(),
            categoryRepository = get(),
            logoutUseCase = get(),
            permissionChecker = get(),
            authSession = get(),
            userSessionTracker = get(),
            serviceGate = get(),
            themeIconPreloader = get(),
        )
    }

    factory { VersionViewModel(get()) }

    factory {
        com.kakao.t.presentation.verification.VerificationViewModel(
            userRepository = get(),
            phoneNumberSource = get(),
            analyticsAdapter = get(),
            phoneNumberFormatter = get(),
            deviceInfoProvider = get(),
            loginRepository = get(),
            stringProvider = get(),
        )
    }

    // Reordering constructor parameters needs no change here, because each positional get() takes
    // its type from the slot it fills.
    factory {
        SignViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    factory {
        LoginViewModel(
            analyticsAdapter = get(),
            authSession = get(),
            repository = get(),
            localCache = get(),
            userDataClearer = get(),
            userSessionTracker = get(),
            stringProvider = get(),
            serviceGate = get(),
            buildInfo = get(),
        )
    }
}
