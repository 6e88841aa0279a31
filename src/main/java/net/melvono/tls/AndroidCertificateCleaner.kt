/*
 * Turns the chain a TLS server sent into the chain the Android platform verified for the given
 * hostname, using X509TrustManagerExtensions.checkServerTrusted. Instances come from
 * buildIfSupported, which returns null when the trust manager cannot be wrapped. Equality follows
 * the identity of the wrapped trust manager.
 */
package net.melvono.tls

import android.net.http.X509TrustManagerExtensions
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager
import okhttp3.internal.tls.CertificateChainCleaner

/**
 * An implementation of [CertificateChainCleaner] for Android.
 */
internal class AndroidCertificateCleaner(
    private val trustManager: X509TrustManager,
    private val x509TrustManagerExtensions: X509TrustManagerExtensions
) :
    CertificateChainCleaner() {

    @Throws(SSLPeerUnverifiedException::class)
    override fun clean(chain: List<Certificate>, hostname: String): List<Certificate> {
        try {
            val x509Certificates = (chain as List<X509Certificate>).toTypedArray()
            // The auth type is passed as RSA; the returned list is the chain used for
            // verification, ordered from the server certificate upward.
            return x509TrustManagerExtensions.checkServerTrusted(x509Certificates, "RSA", hostname)
        } catch (exception: CertificateException) {
            // SSLPeerUnverifiedException has no constructor that takes a cause, so initCause
            // attaches the original trust failure.
            val sslPeerUnverifiedException = SSLPeerUnverifiedException(exception.message)
            sslPeerUnverifiedException.initCause(exception)
            throw sslPeerUnverifiedException
        }
    }

    override fun equals(other: Any?): Boolean = other is AndroidCertificateCleaner
            && other.trustManager === this@AndroidCertificateCleaner.trustManager

    /**
     * Uses the trust manager's identity hash, which matches equals comparing it by reference.
     */
    override fun hashCode(): Int = System.identityHashCode(trustManager)

    internal companion object {
        fun buildIfSupported(trustManager: X509TrustManager): AndroidCertificateCleaner? {
            return try {
                val x509TrustManagerExtensions = X509TrustManagerExtensions(trustManager)
                AndroidCertificateCleaner(trustManager, x509TrustManagerExtensions)
            } catch (exception: IllegalArgumentException) {
                // The trust manager is not supported by X509TrustManagerExtensions.
                null
            }
        }
    }
}
