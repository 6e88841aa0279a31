/*
 * Sets up one shared auth client and offers suspend calls that fetch, refresh, read, overwrite and
 * clear tokens. init builds a header interceptor and a Retrofit AuthApi on OkHttp. It hands that
 * API and a DataStore taken from the context to a TokenStore, and every later call goes through
 * that store. repository, appName and headerInterceptor are lateinit, so init must run before any
 * other public method, or Kotlin throws UninitializedPropertyAccessException.
 */
package com.kakao.t.authsdk

import android.content.Context
import androidx.datastore.core.DataStore
import app.auth3.AuthApi
import app.auth3.AuthTokenSerializer
import app.auth3.TokenManager2
import app.auth3.authDataStore
import app.network.headers2.AcceptLanguageHeaderProvider
import app.network.headers2.HeaderInterceptor
import app.network.headers2.HeaderProvider
import app.network.headers2.TimeZoneHeaderProvider
import app.security.KeyStoreSettings
import network.logging.LoggingInterceptor
import app.network2.TaggingSocketFactory
import auth.TokenStore
import auth2.TokenEncryptor
import auth2.UuidProvider
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.kakao.taxi.R
import com.kakao.t.authsdk.data.model.LocalAuthTokenDto
import kotlinx.serialization.json.Json
import okhttp3.ConnectionPool
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Retrofit
import timber.log.Timber
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object AuthSdk {

    /**
     * Values callers can pass as appName to init. fetchToken sends the stored appName with each
     * token request.
     */
    const val APP_NAME_KAKAOT = "t"
    const val APP_NAME_NAVI = "navi"

    /** Setting (system property) that points the auth server at another host, e.g. a stand-in on this machine. */
    const val AUTH_URL_SETTING = "app.auth.url"

    /**
     * The stage picks the base URL in createAuthService. It also sets the log level: ALPHA and
     * SANDBOX log full bodies, while the other stages log at BASIC level.
     */
    enum class Stage {ALPHA, ALPHA_PUBLIC, SANDBOX, PRODUCTION}

    class NotExistUserException(cause:HttpException):Exception(cause)
    class TokenFetchException(cause: Throwable): Exception(cause)

    private lateinit var repository: TokenStore
    private lateinit var appName: String
    private lateinit var headerInterceptor: HeaderInterceptor

    /**
     * ignoreUnknownKeys lets responses with extra fields decode instead of failing.
     */
    private val json = Json {
        ignoreUnknownKeys = true
    }

    /**
     *  초기화 한다.
     *  @param context Context
     *  @param appName SDK 를 사용하는 앱을 식별하기 위한 이름
     *  @param networkLogTag RestApi Log Tag
     */
    fun init(context: Context, stage:Stage, appName:String, networkLogTag:String="Gateway", applySslPinning:Boolean=true) {
        // The encryptor is assigned before the DataStore is read, so the serializer already has it
        // when tokens are read or written.
        AuthTokenSerializer.encryptor = TokenEncryptor(UuidProvider(context).generate())
        val authDataStore: DataStore<LocalAuthTokenDto> = context.authDataStore

        this.appName = appName
        headerInterceptor = createHeaderInterceptor(context)

        // Each init call reassigns these fields, so a second init replaces the store and
        // interceptor that all later calls use.
        this.repository = TokenManager2(
            authDataStore,
            createAuthService(
                context,
                stage,
                headerInterceptor,
                networkLogTag,
                applySslPinning,
            ),
        )
    }

    private fun createAuthService(
        context: Context,
        stage: Stage,
        headerInterceptor: HeaderInterceptor,
        networkLogTag: String,
        applySslPinning: Boolean
    ): AuthApi {
        // The pool keeps up to 5 idle connections, each for 10 seconds. The header interceptor
        // runs once per call, while the network-level logger sees each request as it is sent,
        // including redirects.
        val client = OkHttpClient.Builder()
            .connectionPool(ConnectionPool(5, 10L, TimeUnit.SECONDS))
            .socketFactory(TaggingSocketFactory())
            .addInterceptor(headerInterceptor)
            .addNetworkInterceptor(
                LoggingInterceptor(
                    NetworkLogger(networkLogTag),
                    true,
                    if (stage == Stage.ALPHA || stage == Stage.SANDBOX) LoggingInterceptor.Level.BODY else LoggingInterceptor.Level.BASIC
                )
            )
            .apply {
                // With pinning, only certificates that chain to the bundled trust store are
                // accepted instead of the system CAs. Without it, OkHttp's default trust applies.
                if (applySslPinning) {
                    val trustManager = createTrustManager(context)

                    val sslContext = SSLContext.getInstance("TLS")
                    // Passing null key managers means no client certificate is sent, and a null
                    // random source selects the default one.
                    sslContext.init(null, arrayOf<TrustManager>(trustManager), null)
                    val sslSocketFactory = sslContext.socketFactory
                    sslSocketFactory(sslSocketFactory, trustManager)
                }
            }
            .build()

        return Retrofit.Builder()
            .baseUrl(System.getProperty(AUTH_URL_SETTING) ?: when (stage) {
                Stage.ALPHA -> "https://auth-dev.example"
                Stage.ALPHA_PUBLIC -> "https://auth-alpha.example"
                Stage.PRODUCTION -> "https://auth.example"
                Stage.SANDBOX -> "https://auth-sandbox.example"
            })
            .client(client)
            .addConverterFactory(
                json.asConverterFactory("application/json".toMediaType())
            )
            .build()
            .create(AuthApi::class.java)
    }

    /**
     * @exception IllegalStateException trust manager 가 하나의 X509TrustManager 가 아닌 경우 발생함
     */
    private fun createTrustManager(context: Context): X509TrustManager {
        // Loads the bundled BKS trust store from a raw resource. use closes the stream even if
        // load throws.
        val trustStore = KeyStore.getInstance(KeyStoreSettings.BKS)
        context.resources.openRawResource(R.raw.kakao_c).use {
            trustStore.load(it, KeyStoreSettings.am_i_safe_now_kakaoteam.toCharArray())
        }
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(trustStore)
        val trustManagers = factory.trustManagers
        // The default factory should yield exactly one X509TrustManager. Any other result throws
        // IllegalStateException before the client is built.
        check(trustManagers.size == 1 && trustManagers[0] is X509TrustManager) {
            "Unexpected default trust managers: $trustManagers"
        }
        return trustManagers[0] as X509TrustManager
    }

    private fun createHeaderInterceptor(context: Context): HeaderInterceptor {
        val providers = listOf<HeaderProvider>(
            AcceptLanguageHeaderProvider(context),
            TimeZoneHeaderProvider(),
        )
        // toSet drops providers that are equal to one another.
        return HeaderInterceptor(providers.toSet())
    }

    /**
     * provider 별 token 을 fetch 한다.
     */
    suspend fun fetchToken(providerName: String = "kakao", providerToken: String): String{
        // Only the access token string is returned, and the appName saved by init is sent along
        // with the request.
        return repository.fetchAccessToken(appName, providerName, providerToken).accessToken
    }

    /**
     * access token 을 갱신한다.
     */
    suspend fun refreshToken(needToRefresh:(Long?) -> Boolean = { true }): String {
        // needToRefresh gets a nullable Long and defaults to always true. The !! throws
        // NullPointerException if the store returns null.
        return repository.refreshToken(needToRefresh)!!.accessToken
    }

    /**
     * access token 을 가져온다.
     */
    suspend fun getAccessToken():String? = repository.getCurrentToken()?.accessToken

    /**
     * access token 을 강제로 업데이트 한다.
     */
    suspend fun forceUpdateAccessToken(newAccessToken:String) {
        // checkNotNull throws IllegalStateException when no token is saved. copy keeps every other
        // field and swaps only the access token.
        val current = checkNotNull(repository.getCurrentToken())
        repository.saveToken(current.copy(accessToken = newAccessToken))
    }

    /**
     * 세션을 제거한다.
     */
    suspend fun clear() {
        repository.clear()
    }

    /**
     * 추가 헤더 값 저장
     */
    fun setExtraHeaders(extraHeaders: List<HeaderProvider>) {
        // These providers go to the same interceptor instance that the client from init uses, so
        // later auth requests pick them up.
        headerInterceptor.setExtraHeaderProviders(extraHeaders)
    }

    private class NetworkLogger(
        private val tag: String
    ) : LoggingInterceptor.Logger {
        override fun log(requestId: String, message: String) {
            // For example, requestId "3" with message "GET /x" is logged at info level as "[#3]
            // GET /x" under the tag.
            Timber.tag(tag).i("[#$requestId] $message")
        }
    }
}
