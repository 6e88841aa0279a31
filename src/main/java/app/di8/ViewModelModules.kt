/*
 * Registers Koin factory definitions for screen view models, so each injection request builds a
 * new instance whose constructor arguments are resolved from the container by get(). A Boolean
 * qualified by isSdk() is also exposed, read from BuildInfo at each request.
 */
package app.di8

import app.location5.BuildInfo
import app.sign.VerificationViewModel as SignViewModel
import com.kakao.t.feature.home.WithdrawViewModel
import com.kakao.t.platformcore.paymentmethod.PaymentMethodViewModel
import com.kakao.t.presentation.splash.SplashViewModel
import com.kakao.t.presentation.version.VersionViewModel
import environment.isSdk
import feature.login.LoginViewModel
import org.koin.dsl.module

/**
 * Nothing here is resolvable until this module is loaded into Koin.
 */
val viewModelAndPresenterModule = module {

    // Any dependency missing from the graph fails only when a SplashViewModel is first requested,
    // not at startup.
    factory {
        SplashViewModel(
            localCache = get(),
            userRepository = get(),
            configRepository = get(),
            locationProvider = get(),
            analytics = get(),
            remoteConfig = get(),
            errorHandler = get(),
            pluginInteractor = get(),
            deepLinkStore = get(),
            catalogRepository = get(),
            logoutUseCase = get(),
            permissionManager = get(),
            authManager = get(),
            postUserLoadUseCase = get(),
            firebaseDataSource = get(),
            preloadStartupTheme = get(),
        )
    }

    // The single get() takes its type from the constructor parameter.
    factory { VersionViewModel(get()) }

    factory { WithdrawViewModel(userService = get(), logoutUseCase = get()) }

    factory {
        PaymentMethodViewModel(
            paymentService = get(),
            pinRepository = get(),
            kakaoPayIntentGenerator = get(),
        )
    }

    // Whether the app runs as the SDK build, for screens that open the full app instead.
    factory(isSdk()) { get<BuildInfo>().isSdk }

    factory {
        // Fully qualified because the other VerificationViewModel is imported under the
        // SignViewModel alias.
        com.kakao.t.presentation.verification.VerificationViewModel(
            userRepository = get(),
            accountRepository = get(),
            paymentMethodRepository = get(),
            analytics = get(),
            phoneNumberUtil = get(),
            simManager = get(),
            resourceProvider = get(),
        )
    }

    factory {
        // Each positional get() infers its type from the parameter in that slot, so parameters
        // sharing a type receive the same definition.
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
        // buildInfo resolves the same BuildInfo definition the isSdk() factory reads.
        LoginViewModel(
            analytics = get(),
            authManager = get(),
            accountRepository = get(),
            localCache = get(),
            clearUserDataUseCase = get(),
            postUserLoadUseCase = get(),
            resourceProvider = get(),
            firebaseDataSource = get(),
            buildInfo = get(),
        )
    }
}
