/*
 * Registers the HTTP stack in Koin: a trust manager is built from a key store loaded from a
 * bundled raw resource, an SSLContext is initialised with it, and the base OkHttpClient combines
 * that context, a shared disk cache and a traffic-stats socket factory. Trust manager, context and
 * client are factories, so each lookup reloads the key store, while the cache and error adapter
 * are singletons.
 */
package app.network.di

import app.di3.baseOkHttpClient
import com.kakao.taxi.R
import app.kakao.TrafficStatsSocketFactory
import app.security.KeyStoreSettings
import com.google.gson.Gson
import com.kakao.t.library.network.dto.GatewayErrorDto
import okhttp3.Cache
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import java.io.File
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object NetworkModule : app.di3.ExportProvider {

    override val module = module {
        // Trust store bundled as a raw resource
        factory<X509TrustManager>() {
            val keyStore = KeyStore.getInstance(KeyStoreSettings.BKS).apply {
                androidContext().resources.openRawResource(R.raw.kakao_c).use {
                    load(it, KeyStoreSettings.am_i_safe_now_kakaoteam.toCharArray())
                }
            }

            // Create a TrustManager that trusts the CAs in our TrustStore
            val tmf = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm(),
            )
            tmf.init(keyStore)

            val trustManagers = tmf.trustManagers
            // Exactly one X509 trust manager is required; otherwise check throws
            // IllegalStateException and the lookup fails.
            check(trustManagers.size == 1 && trustManagers[0] is X509TrustManager) {
                "Unexpected default trust managers: $trustManagers"
            }
            trustManagers[0] as X509TrustManager
        }

        factory<SSLContext> {
            SSLContext.getInstance("TLS").apply {
                // Null key managers offer no client certificate, and a null SecureRandom leaves
                // the provider's default.
                init(null, arrayOf<TrustManager>(get<X509TrustManager>()), null)
            }
        }

        // Declared single so every client from the factory shares one cache directory.
        single<Cache> {
            File(androidContext().cacheDir, "okhttp_cache").apply { mkdirs() }.let {
                // 10 MiB
                Cache(it, 10L * 1024L * 1024L)
            }
        }

        factory<OkHttpClient>(baseOkHttpClient) {
            // The pool keeps at most 5 idle connections, each evicted after 5 idle seconds.
            OkHttpClient.Builder()
                .connectionPool(ConnectionPool(5, 5, TimeUnit.SECONDS))
                .run {
                    // Each get builds a new instance, but both come from the same key store, so
                    // the socket factory and trust manager agree.
                    sslSocketFactory(get<SSLContext>().socketFactory, get<X509TrustManager>())
                }
                .cache(get<Cache>())
                .socketFactory(TrafficStatsSocketFactory())
                .build()
        }

        single {
            // Needs a Gson binding from another module; the adapter is made once and reused.
            get<Gson>().getAdapter(GatewayErrorDto::class.java)
        }
    }

    override val exportTypes: List<app.di3.ExportType> = listOf()
}
