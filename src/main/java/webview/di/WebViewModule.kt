/*
 * Registers, through Koin, the scheme handler list used by a UserAwareWebViewFragment, built once
 * per fragment scope under the baseWebviewSchemeHeaders qualifier. Many handlers take no
 * arguments; the rest receive session, credential, location, server URL, deep link, user
 * repository, build info and payment dependencies resolved with get() when the list is first
 * created. The object exposes this through ExportProvider and declares no export types.
 */
package webview.di

import app.auth2.AuthSession
import app.config.AppCredentials
import app.config.ServerUrls
import app.di3.baseWebviewSchemeHeaders
import app.di3.ExportProvider
import app.di3.ExportType
import app.location5.BuildInfo
import app.location5.LocationResultProvider
import app.paymentmethod.repository.PaymentService
import app.session.SessionState
import com.kakao.t.library.payment.KakaoPayIntentGenerator
import com.kakao.t.library.user.domain.repository.UserRepository
import com.kakao.pay.library.userawarewebview.view.AppKeySchemeHandler
import com.kakao.pay.library.userawarewebview.view.AppUserIdSchemeHandler
import com.kakao.pay.library.userawarewebview.view.AuthKeypadHandler
import com.kakao.t.library.userawarewebview.view.ConsignCallViewModel as AuthSchemeHandler
import com.kakao.pay.library.userawarewebview.view.BizCardRegisterSchemeHandler
import com.kakao.pay.library.userawarewebview.view.CarSchemeHandler
import com.kakao.pay.library.userawarewebview.view.ChildWebViewSchemeHandler
import com.kakao.pay.library.userawarewebview.view.FamilyKeypadSchemeHandler
import com.kakao.pay.library.userawarewebview.view.IdentityVerificationHandler
import com.kakao.pay.library.userawarewebview.view.ImagePagerSchemeHandler
import com.kakao.pay.library.userawarewebview.view.LocationSchemeHandler
import com.kakao.pay.library.userawarewebview.view.NotificationCheckSchemeHandler
import com.kakao.pay.library.userawarewebview.view.NotificationSettingHandler
import com.kakao.pay.library.userawarewebview.view.PaymentHandler
import com.kakao.pay.library.userawarewebview.view.PaymentRegisterScheme
import com.kakao.pay.library.userawarewebview.view.PlaySoundHandler
import com.kakao.pay.library.userawarewebview.view.RatingHandler
import com.kakao.pay.library.userawarewebview.view.RequestTUserIdSchemeHandler
import com.kakao.pay.library.userawarewebview.view.SchemeHandler
import com.kakao.pay.library.userawarewebview.view.ShareImageSchemeHandler
import com.kakao.pay.library.userawarewebview.view.ShareTextSchemeHandler
import com.kakao.pay.library.userawarewebview.view.SnapshotSchemeHandler
import com.kakao.pay.library.userawarewebview.view.UpdateProfileSchemeHandler
import com.kakao.pay.library.userawarewebview.view.UserAwareWebViewFragment
import com.kakao.pay.library.userawarewebview.view.WebViewOpenHandler
import deeplink2.DeepLinkHandler
import org.koin.dsl.module

/**
 * As an object, the module value is created once and the same definition is shared wherever it is
 * read.
 */
object WebViewModule : ExportProvider {
    /**
     * The block only declares definitions; none of the handlers is built until Koin resolves the
     * qualified list.
     */
    override val module = module {
        // These definitions are visible only inside a scope tied to a UserAwareWebViewFragment, so
        // they cannot be resolved from the root container.
        scope<UserAwareWebViewFragment> {
            // scoped yields one list per scope instance: repeated requests in the same fragment
            // scope get the same handlers, while a new fragment scope builds a fresh list. Lookups
            // must pass baseWebviewSchemeHeaders as the qualifier.
            scoped(baseWebviewSchemeHeaders) {
                // Each get<T>() runs when this lambda runs, so a missing definition for any
                // dependency makes creating the whole list fail, not only that handler. ServerUrls
                // is requested for three handlers and AppCredentials for three, each through its
                // own get call.
                listOf<SchemeHandler>(
                    PaymentHandler(),
                    ShareTextSchemeHandler(),
                    LocationSchemeHandler(get<LocationResultProvider>()),
                    CarSchemeHandler(get<SessionState>()),
                    PlaySoundHandler(),
                    NotificationCheckSchemeHandler(),
                    NotificationSettingHandler(),
                    AuthSchemeHandler(get<AuthSession>()),
                    AppKeySchemeHandler(get<AppCredentials>()),
                    AppUserIdSchemeHandler(get<AppCredentials>()),
                    RequestTUserIdSchemeHandler(get<AppCredentials>()),
                    RatingHandler(get<ServerUrls>(), get<DeepLinkHandler>()),
                    ShareImageSchemeHandler(),
                    SnapshotSchemeHandler(),
                    BizCardRegisterSchemeHandler(get<ServerUrls>()),
                    IdentityVerificationHandler(),
                    FamilyKeypadSchemeHandler(),
                    AuthKeypadHandler(),
                    UpdateProfileSchemeHandler(get<UserRepository>()),
                    WebViewOpenHandler(),
                    ChildWebViewSchemeHandler(),
                    ImagePagerSchemeHandler(),
                    PaymentRegisterScheme(
                        get<ServerUrls>(),
                        get<BuildInfo>(),
                        get<KakaoPayIntentGenerator>(),
                        get<PaymentService>()
                    )
                )
            }
        }
    }

    /**
     * No ExportType entries are declared here.
     */
    override val exportTypes: List<ExportType> = emptyList()
}
