/*
 * Wires a Koin module that builds the app's gateway networking stack: Retrofit builders with
 * different converter setups, the Retrofit instances built from them, and the OkHttpClient they
 * share. Every builder starts from the gateway URL, the single gateway client and a
 * RetryCallAdapterFactory. Qualified builders stack extra converters on top of the scalars-enabled
 * base builder. The client layers header, gateway, devtool and logging interceptors onto a base
 * client. Each logged call is turned into Crashlytics lines or a Sentry breadcrumb by the two
 * ApiLog extensions.
 */
package app.valsalin

import app.auth2.AuthSession
import app.kakao.ErrorHandler
import app.kakao.RetryCallAdapterFactory
import app.config.ServerUrls
import app.converter.CustomGsonConverterFactory
import app.di3.ExportProvider
import app.di3.ExportType
import app.di3.RetrofitBuilderQualifiers
import app.di3.RetrofitQualifiers
import app.di3.baseOkHttpClient
import app.di3.networkLoggingInterceptors
import app.location5.BuildInfo
import app.network.headers.gatewayHeaderInterceptor
import app.network.headers.gatewayNetworkInterceptors
import app.media2.FallbackConverterFactory
import app.network.interceptor.DevtoolInterceptor
import app.network.interceptor.GatewayInterceptor
import app.network.interceptor.HeaderInterceptor
import app.network.interceptor.NetworkLoggerInterceptor
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.kakao.t.library.network.interceptor.logging.model.ApiLog
import io.sentry.Breadcrumb
import io.sentry.Sentry
import kotlinx.serialization.json.Json
import network.logging.LoggingInterceptor
import network.logging.NetworkLogger
import network.logging.extraNetworkLoggingInterceptors
import network.logging.headersForLog
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Builds a Sentry HTTP breadcrumb from one logged call; the status code is set only for a Response
 * result and is null when the call failed with an Error.
 */
internal fun ApiLog.toBreadcrumb(): Breadcrumb {

    val breadcrumb = Breadcrumb.http(
        request.url.toString(),
        request.method,
        when (val rs = this.result) {
            is ApiLog.Result.Response -> rs.code
            else -> null
        }
    )
    // Only headers whose names are in headersForLog reach Sentry, while the request body is
    // attached unchanged.
    breadcrumb.setData("req", mapOf(
        "time" to request.dateTime.toString(),
        "header" to request.headers.filterKeys { it in headersForLog },
        "bodyLogEntry" to request.body
    ))
    // An error keeps its whole stack trace as text; a response is stored as a copy whose body has
    // gone through ellipsize, leaving the ApiLog itself untouched.
    when (val r = this.result) {
        is ApiLog.Result.Error -> breadcrumb.setData("resp_error", r.throwable.stackTraceToString())
        is ApiLog.Result.Response -> breadcrumb.setData("resp", r.copy(
            body = r.body.ellipsize()
        ))
    }
    return breadcrumb
}

/**
 * Crash-report lines for one call: the request line and the logged headers, then the result.
 * Production logs leave the bodies out.
 */
internal fun ApiLog.toCrashlyticsLog(isProductionStage: Boolean): List<String> {
    val lines = mutableListOf("--> ${request.method} ${request.url} ${request.dateTime}")
    request.headers.filterKeys { it in headersForLog }.forEach { (name, value) -> lines += "$name: $value" }
    // Outside production the request body follows the headers as one line.
    if (!isProductionStage) lines += request.body.toString()
    // A response in production yields only "<-- 200 (35ms)", while other stages append the
    // ellipsized body; a failure yields "<-- " plus the throwable's toString.
    lines += when (val r = result) {
        is ApiLog.Result.Error -> "<-- ${r.throwable}"
        is ApiLog.Result.Response -> "<-- ${r.code} (${r.tookMilliseconds}ms)" + if (isProductionStage) "" else " ${r.body.ellipsize()}"
    }
    return lines
}

val NetworkModuleProvider: ExportProvider = object : ExportProvider {
    override val module: Module = module {
// 기본 Retrofit. Gson 변환기를 사용한다
        single<Retrofit> {
            // Retrofit asks converter factories in the order they were added, so
            // CustomGsonConverterFactory gets the first chance and the plain Gson factory handles
            // whatever it declines.
            get<Retrofit.Builder>()
                .addConverterFactory(CustomGsonConverterFactory(get<Gson>()))
                .addConverterFactory(GsonConverterFactory.create(get<Gson>()))
                .build()
        }

// Retrofit 빌더들
        factory<Retrofit.Builder> {
            // Registered as a factory, so each lookup creates a fresh builder; it carries no
            // converter, leaving that to the caller.
            Retrofit.Builder()
                .baseUrl(get<ServerUrls>().gatewayUrl.toHttpUrl())
                .client(get<OkHttpClient>())
                .addCallAdapterFactory(RetryCallAdapterFactory(androidContext(), get<ErrorHandler>(), get<AuthSession>()))
        }

        // Scalars is added first, so String and primitive bodies are handled before any JSON
        // converter that derived builders append.
        factory<Retrofit.Builder>(RetrofitBuilderQualifiers.base) {
            Retrofit.Builder()
                .baseUrl(get<ServerUrls>().gatewayUrl.toHttpUrl())
                .client(get<OkHttpClient>())
                .addCallAdapterFactory(RetryCallAdapterFactory(androidContext(), get<ErrorHandler>(), get<AuthSession>()))
                .addConverterFactory(ScalarsConverterFactory.create())
        }

        // The base builder is a factory, so this receives its own copy and adding the kotlinx
        // converter does not leak into other builders.
        factory<Retrofit.Builder>(RetrofitBuilderQualifiers.kotlin) {
            get<Retrofit.Builder>(RetrofitBuilderQualifiers.base)
                .addConverterFactory(get<Json>().asConverterFactory("application/json".toMediaType()))
        }

// kotlinx 변환기와 Gson(snake_case) 변환기를 함께 사용
        factory<Retrofit.Builder>(RetrofitBuilderQualifiers.kotlinComposite) {
            // A separate Gson that maps camelCase fields to snake_case, for example userName to
            // user_name in JSON.
            val gson = get<GsonBuilder>()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create()
            // The snake_case Gson factory and the kotlinx factory are both handed to
            // FallbackConverterFactory, together with the context and the devtool flag.
            get<Retrofit.Builder>(RetrofitBuilderQualifiers.base)
                .addConverterFactory(
                    FallbackConverterFactory(
                        androidContext(),
                        get<BuildInfo>().isDevtoolEnabled,
                        get<Json>().asConverterFactory("application/json".toMediaType()),
                        GsonConverterFactory.create(gson)
                    )
                )
        }

// kotlinx 변환기와 기본 Gson 변환기를 함께 사용
        factory<Retrofit.Builder>(RetrofitBuilderQualifiers.kotlinCompositeCamelCase) {
            // Same arrangement as above, but with the injected Gson and its default field naming.
            get<Retrofit.Builder>(RetrofitBuilderQualifiers.base)
                .addConverterFactory(
                    FallbackConverterFactory(
                        androidContext(),
                        get<BuildInfo>().isDevtoolEnabled,
                        get<Json>().asConverterFactory("application/json".toMediaType()),
                        GsonConverterFactory.create(get<Gson>())
                    )
                )
        }

// gateway 의 Retrofit. 위에서 만든 빌더로 빌드된다
        single<Retrofit>(RetrofitQualifiers.kotlin) {
            // Each qualified Retrofit is a singleton, so its builder factory runs once and the
            // built instance is reused.
            get<Retrofit.Builder>(RetrofitBuilderQualifiers.kotlin).build()
        }
        single<Retrofit>(RetrofitQualifiers.kotlinComposite) {
            get<Retrofit.Builder>(RetrofitBuilderQualifiers.kotlinComposite).build()
        }
        single<Retrofit>(RetrofitQualifiers.kotlinCompositeCamelCase) {
            get<Retrofit.Builder>(RetrofitBuilderQualifiers.kotlinCompositeCamelCase).build()
        }

// 로깅용 interceptor
        single<List<Interceptor>>(networkLoggingInterceptors) {
            // List order decides network interceptor order: the extra interceptors come first,
            // then Crashlytics, then Sentry, then the unqualified interceptor list from the
            // container.
            extraNetworkLoggingInterceptors + listOf(
                LoggingInterceptor { logInfo ->
                    // Crashlytics 로그가 섞이지 않도록 한 번에 하나씩 기록
                    synchronized(LoggingInterceptor::class) {
                        // The production flag is looked up on every logged call, and it decides
                        // whether bodies are written.
                        val lines = logInfo.toCrashlyticsLog(get<BuildInfo>().isProductionStage)
                        val crashlytics = FirebaseCrashlytics.getInstance()
                        for (line in lines) {
                            crashlytics.log(line)
                        }
                    }
                },
                LoggingInterceptor { Sentry.addBreadcrumb(it.toBreadcrumb()) }
            ) + get<List<Interceptor>>()
        }

        // A NetworkLogger-backed interceptor exists only when devtools are enabled; otherwise the
        // list is empty.
        single<List<NetworkLoggerInterceptor>> {
            if (get<BuildInfo>().isDevtoolEnabled) {
                listOf(NetworkLoggerInterceptor(NetworkLogger.initialize(true)))
            } else {
                emptyList()
            }
        }

// gateway 용 OkHttpClient. 기본 클라이언트에 헤더와 로깅 interceptor 를 추가한다
        single<OkHttpClient> {
            // newBuilder keeps the base client's settings and shares its connection pool and
            // dispatcher, so only the added interceptors differ.
            val builder = get<OkHttpClient>(baseOkHttpClient).newBuilder()
            // Application interceptors run in the order added: the gateway header interceptor,
            // then GatewayInterceptor, then DevtoolInterceptor when enabled.
            builder.addInterceptor(get<HeaderInterceptor>(gatewayHeaderInterceptor))
            builder.addInterceptor(GatewayInterceptor())
            for (interceptor in get<Set<Interceptor>>(gatewayNetworkInterceptors)) {
                builder.addNetworkInterceptor(interceptor)
            }
            if (get<BuildInfo>().isDevtoolEnabled) {
                builder.addInterceptor(DevtoolInterceptor())
            }
            // Logging network interceptors are added after the gateway network interceptors, so
            // they see the request as those earlier ones have already changed it.
            for (interceptor in get<List<Interceptor>>(networkLoggingInterceptors)) {
                builder.addNetworkInterceptor(interceptor)
            }
            builder.build()
        }
    }

    // Seven entries are exported; the unqualified, base and camel-case builders are not among
    // them.
    override val exportTypes: List<ExportType> = listOf(
        typed(Retrofit::class),
        typed(Retrofit::class).with(RetrofitQualifiers.kotlin),
        typed(Retrofit::class).with(RetrofitQualifiers.kotlinComposite),
        typed(Retrofit::class).with(RetrofitQualifiers.kotlinCompositeCamelCase),
        typed(Retrofit.Builder::class).with(RetrofitBuilderQualifiers.kotlin),
        typed(Retrofit.Builder::class).with(RetrofitBuilderQualifiers.kotlinComposite),
        typed(List::class).with(networkLoggingInterceptors)
    )
}
