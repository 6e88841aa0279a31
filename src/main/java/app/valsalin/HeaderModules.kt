/*
 * Registers the app's HTTP header providers with Koin and puts them into two groups: a set used
 * for webview requests and a HeaderInterceptor used for gateway calls. Each provider is a
 * singleton bound under a TypeQualifier of its own class, so many HeaderProvider bindings can
 * exist side by side and both groups share the same instances. HeaderRequestHandler, bound as
 * AdditionalHeaderProvider, looks up the webview set on each request, asks every provider for its
 * value in parallel and merges the results with caller-supplied headers into one map.
 */
package app.valsalin

import app.di3.ExportProvider
import app.di3.ExportType
import app.network.header.AcceptLanguageHeaderProvider
import app.network.header.AccessTokenHeaderProvider
import app.network.header.AdIdHeaderInterceptor
import app.network.header.AppKeyHeaderProvider
import app.network.header.AppUserIdHeaderProvider
import app.network.header.AuthHeaderInterceptor
import app.network.header.CountryHeaderInterceptor
import app.network.header.DeviceInfoHeaderInterceptor
import app.network.header.LanguageHeaderInterceptor
import app.network.header.KakaoAccessTokenHeaderProvider as ServiceAccessTokenHeaderProvider
import app.network.header.TimeZoneHeaderInterceptor
import app.network.header.UserIdHeaderInterceptor
import app.network.header.VersionHeaderInterceptor
import app.network.headers.gatewayHeaderInterceptor
import app.network.headers.userAwareWebviewHeaderProvider
import app.network.interceptor.HeaderInterceptor
import app.network.interceptor.HeaderProvider
import app.webview2.AdditionalHeaderProvider
import okhttp3.Request
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import org.koin.dsl.module
import timber.log.Timber

val headerModuleProvider: ExportProvider = object : ExportProvider {

    // Koin singles are created on first request, not when they are declared, so the order of the
    // definitions below does not need to follow their dependencies.
    override val module: Module = module {

        // The qualifier is the provider's own class, so any lookup must pass that same
        // TypeQualifier to get this instance; an unqualified get<HeaderProvider>() would not match
        // it.
        single<HeaderProvider>(TypeQualifier(AcceptLanguageHeaderProvider::class)) {
            AcceptLanguageHeaderProvider(
                context = androidContext(),
                languageProvider = get()
            )
        }

        single<HeaderProvider>(TypeQualifier(AuthHeaderInterceptor::class)) {
            AuthHeaderInterceptor(
                authManager = get()
            )
        }

        single<HeaderProvider>(TypeQualifier(VersionHeaderInterceptor::class)) {
            VersionHeaderInterceptor()
        }

        single<HeaderProvider>(TypeQualifier(TimeZoneHeaderInterceptor::class)) {
            TimeZoneHeaderInterceptor()
        }

        single<HeaderProvider>(TypeQualifier(DeviceInfoHeaderInterceptor::class)) {
            DeviceInfoHeaderInterceptor(
                generator = get()
            )
        }

        single<HeaderProvider>(TypeQualifier(AdIdHeaderInterceptor::class)) {
            AdIdHeaderInterceptor(
                context = androidContext()
            )
        }

        single<HeaderProvider>(TypeQualifier(CountryHeaderInterceptor::class)) {
            CountryHeaderInterceptor(
                localCache = get()
            )
        }

        single<HeaderProvider>(TypeQualifier(LanguageHeaderInterceptor::class)) {
            LanguageHeaderInterceptor(
                context = androidContext()
            )
        }

        single<HeaderProvider>(TypeQualifier(AccessTokenHeaderProvider::class)) {
            AccessTokenHeaderProvider(
                authProvider = get()
            )
        }

        single<HeaderProvider>(TypeQualifier(ServiceAccessTokenHeaderProvider::class)) {
            ServiceAccessTokenHeaderProvider()
        }

        single<HeaderProvider>(TypeQualifier(AppKeyHeaderProvider::class)) {
            AppKeyHeaderProvider(
                kakaoSdkInfoProvider = get()
            )
        }
        single<HeaderProvider>(TypeQualifier(AppUserIdHeaderProvider::class)) {
            AppUserIdHeaderProvider(
                userRepository = get()
            )
        }
        single<HeaderProvider>(TypeQualifier(UserIdHeaderInterceptor::class)) {
            UserIdHeaderInterceptor(
                userRepository = get()
            )
        }

        // The webview group has eleven providers. Compared with the gateway group, it uses
        // LanguageHeaderInterceptor instead of AcceptLanguageHeaderProvider, leaves out
        // AuthHeaderInterceptor, and adds the access-token, app-key and user-id providers.
        single<Set<HeaderProvider>>(
            qualifier = userAwareWebviewHeaderProvider
        ) {
            setOf(
                get<HeaderProvider>(TypeQualifier(LanguageHeaderInterceptor::class)),
                get<HeaderProvider>(TypeQualifier(AccessTokenHeaderProvider::class)),
                get<HeaderProvider>(TypeQualifier(ServiceAccessTokenHeaderProvider::class)),
                get<HeaderProvider>(TypeQualifier(VersionHeaderInterceptor::class)),
                get<HeaderProvider>(TypeQualifier(TimeZoneHeaderInterceptor::class)),
                get<HeaderProvider>(TypeQualifier(DeviceInfoHeaderInterceptor::class)),
                get<HeaderProvider>(TypeQualifier(AdIdHeaderInterceptor::class)),
                get<HeaderProvider>(TypeQualifier(CountryHeaderInterceptor::class)),
                get<HeaderProvider>(TypeQualifier(AppKeyHeaderProvider::class)),
                get<HeaderProvider>(TypeQualifier(AppUserIdHeaderProvider::class)),
                get<HeaderProvider>(TypeQualifier(UserIdHeaderInterceptor::class))
            )
        }

        // The gateway group wraps seven providers in one HeaderInterceptor; the Version, TimeZone,
        // DeviceInfo, AdId and Country entries are the same singleton objects used in the webview
        // set.
        single<HeaderInterceptor>(
            qualifier = gatewayHeaderInterceptor
        ) {
            HeaderInterceptor(
                headerProviders = setOf<HeaderProvider>(
                    get<HeaderProvider>(TypeQualifier(AcceptLanguageHeaderProvider::class)),
                    get<HeaderProvider>(TypeQualifier(VersionHeaderInterceptor::class)),
                    get<HeaderProvider>(TypeQualifier(TimeZoneHeaderInterceptor::class)),
                    get<HeaderProvider>(TypeQualifier(DeviceInfoHeaderInterceptor::class)),
                    get<HeaderProvider>(TypeQualifier(AdIdHeaderInterceptor::class)),
                    get<HeaderProvider>(TypeQualifier(CountryHeaderInterceptor::class)),
                    get<HeaderProvider>(TypeQualifier(AuthHeaderInterceptor::class))
                )
            )
        }

        // Here this is the Koin Scope of the definition; passing it lets the handler look up the
        // webview set on each call rather than when it is constructed.
        single<AdditionalHeaderProvider> {
            HeaderRequestHandler(scope = this)
        }
    }

    override val exportTypes: List<ExportType> = emptyList()
}

/**
 * The handler keeps no header state of its own; each create call fetches the qualified set from
 * the scope again.
 */
private class HeaderRequestHandler(private val scope: Scope) :
    AdditionalHeaderProvider {

    // Queries all user-aware providers concurrently, skips failed or empty values
    // and lets the additional headers override provider values with the same name.
    override suspend fun create(
        request: Request,
        additionalHeaders: Map<String, String>
    ): Map<String, String> = coroutineScope {
        // Sorting by name fixes the order of pairs before the merge; toMap keeps the last pair for
        // each name, so providers with equal names resolve in this order. Example: if a provider
        // yields N to "a" and additionalHeaders holds N to "b", union keeps both pairs with the
        // provider's pair first, and toMap gives N = "b".
        scope
            .get<Set<HeaderProvider>>(qualifier = userAwareWebviewHeaderProvider)
            .sortedWith(HeaderNameComparator())
            .map { provider ->
                async {
                    // runCatching catches the exception inside each async, so one failing provider
                    // adds no header and does not cancel its siblings or the enclosing
                    // coroutineScope.
                    runCatching {
                        // A null value becomes a null pair, which filterNotNull removes, so that
                        // provider's header is left out rather than sent empty.
                        provider.getValue(request)?.let { value ->
                            provider.name to value
                        }
                    }.onFailure {
                        // The failure is only logged as a warning; the request goes ahead with the
                        // remaining headers.
                        Timber.w(it)
                    }.getOrNull()
                }
            }
            .awaitAll()
            .filterNotNull()
            .union(additionalHeaders.toList())
            .toMap()
    }
}

/**
 * Compares providers by name alone, so equal names compare as 0 and keep their set iteration order
 * under the stable sortedWith.
 */
private class HeaderNameComparator : Comparator<HeaderProvider> {
    override fun compare(first: HeaderProvider, second: HeaderProvider): Int =
        compareValues(first.name, second.name)
}
