/*
 * Turns a web page's payment-registration request into the matching native or in-app web flow,
 * then tells the page when that flow returns. onCreate registers two activity-result launchers on
 * the fragment, and processScheme later reads the "method" query parameter (plus "type" for cards)
 * to choose a flow. Global card and phone flows first fetch a URL from the repository, then open
 * it in another user-aware webview. Every flow that reaches a launcher ends in the same JavaScript
 * callback on the page. Paths that log, toast or show the install dialog return without notifying
 * the page.
 */
package com.kakao.pay.library.userawarewebview.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.launch
import app.location5.BuildInfo
import app.config.ServerUrls
import app.dialog.systemAlertDialog
import app.error.getDefaultMessage
import app.identity.DismissAction
import app.identity.IntentFactory
import app.identity.CardDetail
import payment4.PaymentProviders.PaymentMethodType2
import app.paymentmethod.repository.PaymentService
import app.resources8.StringIds
import app.ui.util.showSafely
import app.ui.util.toast
import com.kakao.t.library.payment.KakaoPayIntentGenerator
import com.kakao.t.library.payment.KakaoPayIntentGenerator.KakaoPayScreen
import java.util.concurrent.CancellationException
import timber.log.Timber

class PaymentRegisterScheme(
    private val stage: ServerUrls,
    private val buildInfo: BuildInfo,
    private val kakaoPayIntentGenerator: KakaoPayIntentGenerator,
    private val paymentMethodRepository: PaymentService,
) : SchemeHandler {
    /**
     * Host value that identifies which scheme URIs this handler answers to.
     */
    override val host: String = "payment_register"

    /**
     * Shared by the point, card, global card, T card and phone paths, so all of their results end
     * in one callback.
     */
    private lateinit var registerPaymentLauncher: ActivityResultLauncher<Intent>
    private lateinit var registerPaypalLauncher: ActivityResultLauncher<Unit>

    /**
     * Activity-result launchers must be registered before the fragment is started, so this must
     * run before processScheme; otherwise the lateinit launchers throw on first use.
     */
    override fun onCreate(fragment: UserAwareWebViewFragment, savedInstanceState: Bundle?) {
        // The result code and data are ignored, so a cancelled flow also notifies the page.
        registerPaymentLauncher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            notifyRegistrationFinished(fragment)
        }
        registerPaypalLauncher = fragment.registerForActivityResult(CardDetail()) {
            notifyRegistrationFinished(fragment)
        }
    }

    /**
     * A URI without "method" returns silently, and a value that matches no branch below does
     * nothing, because the when has no else.
     */
    override suspend fun processScheme(uri: Uri, fragment: UserAwareWebViewFragment, webView: WebView) {
        val method = uri.getQueryParameter("method") ?: return

        val context = fragment.requireContext()
        when {
            method == PaymentMethodType2.TPOINT.value -> {
                registerPaymentLauncher.launch(IntentFactory.tPointAccountConnect(context, buildInfo.isSdk, buildInfo.isProductionStage))
            }
            method == PaymentMethodType2.CARD.value -> {
                val type = uri.getQueryParameter("type")
                if (type == null) {
                    Timber.e("payment_register web scheme has missing parameter : type")
                    return
                }

                // For example, type=connect opens KakaoPayConnect; an unrecognised type logs the
                // same message as a missing one and returns.
                val screen = when (type) {
                    "unlock" -> KakaoPayScreen.KakaoPayUnlock
                    "register" -> KakaoPayScreen.KakaoPayRegister
                    "connect" -> KakaoPayScreen.KakaoPayConnect
                    else -> {
                        Timber.e("payment_register web scheme has missing parameter : type")
                        return
                    }
                }

                // Cancellation is rethrown; any other failure is handled below.
                val result = try {
                    Result.success(kakaoPayIntentGenerator.createKakaoPayIntent(screen))
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Result.failure(e)
                }
                // Only the success path reaches a launcher, so after a dialog or toast the page
                // gets no completion callback.
                result.onSuccess { intent ->
                    registerPaymentLauncher.launch(intent)
                }.onFailure { throwable ->
                    when (throwable) {
                        is KakaoPayIntentGenerator.TalkNotInstalledException -> {
                            // The exception type separates a missing app, which gets an install
                            // prompt, from other failures, which get a default error toast.
                            showTalkNotInstalledDialog(fragment)
                        }
                        else -> {
                            context.toast(throwable.getDefaultMessage(context, true))
                        }
                    }
                }
            }
            method == PaymentMethodType2.GLOBAL_CARD.value -> {
                // A failed URL fetch is logged and ends the request without opening anything or
                // notifying the page.
                val url = try {
                    paymentMethodRepository.getGlobalCardRegisterUrl()
                } catch (e: CancellationException) {
                    throw e
                } catch (throwable: Throwable) {
                    Timber.w(throwable)
                    return
                }
                launchWebview(context, url)
            }
            method == PaymentMethodType2.PAYPAL.value -> {
                // The CardDetail contract takes Unit input, so no intent is built here; its own
                // result callback notifies the page.
                registerPaypalLauncher.launch()
            }
            method == PaymentMethodType2.TCARD.value -> {
                launchWebview(context, stage.registerTCardUrl)
            }
            method == PaymentMethodType2.PHONE.value -> {
                val url = try {
                    paymentMethodRepository.preparePhoneRegister()
                } catch (e: CancellationException) {
                    throw e
                } catch (throwable: Throwable) {
                    Timber.w(throwable)
                    return
                }
                launchWebview(context, url)
            }
        }
    }

    /**
     * Hides the toolbar dismiss action and uses the shared launcher, so closing the opened page
     * also triggers notifyRegistrationFinished.
     */
    private fun launchWebview(context: Context, url: String) {
        registerPaymentLauncher.launch(IntentFactory.userawareWebview(context, url = url, toolbarStatus = DismissAction.GONE))
    }

    private fun notifyRegistrationFinished(fragment: UserAwareWebViewFragment) {
        // The page is expected to define this function; the call string is passed as is, with no
        // arguments.
        fragment.evaluateSafely("onPaymentMethodRegistrationFinished()")
    }

    private fun showTalkNotInstalledDialog(fragment: UserAwareWebViewFragment) {
        fragment.systemAlertDialog {
            noTitle()
            message(StringIds.base_kakaotalk_latest_version_required)
            positiveButton {
                text(StringIds.base_confirm)
                onClick {
                    try {
                        // startActivity throws if no activity can handle the store intent, so the
                        // error is caught and only logged.
                        fragment.startActivity(IntentFactory.playStore(fragment.requireContext(), "com.kakao.talk"))
                    } catch (e: Exception) {
                        Timber.w("landing play store error : $e")
                    }
                }
            }
        }.showSafely()
    }

    companion object {}
}
