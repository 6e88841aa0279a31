/*
 * Runs the sign-in side effects for a user. It starts message subscription, tags crash and
 * analytics tools with the user's identifiers, and records the device language as an analytics
 * event.
 */
package app.home2

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import android.content.Context
import app.pridelor.FenvoVoSdkHelper
import app.messaging.MessageSubscriber
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.sentry.Sentry
import io.sentry.protocol.User as SentryUser
import java.util.Locale
import user.model.User

/** 메시지 구독을 시작하고 사용자 ID를 Crashlytics/Sentry 등에 연동하며 시스템 언어 Tiara 이벤트를 기록한다. */
class UserSessionTracker(
    private val context: Context,
    private val remoteMessageRepository: MessageSubscriber,
    private val analyticsAdapter: AnalyticsAdapter
) {
    operator fun invoke(user: User) {
        // Paired with stopSubscribeMessage in LogoutUseCase.
        remoteMessageRepository.startSubscribeMessage()
        FirebaseCrashlytics.getInstance().setUserId(user.id)
        // The uid may be null, and then the SDK id is skipped while Crashlytics and Sentry still
        // get user.id.
        user.uid?.let { FenvoVoSdkHelper.setAppUserId(context, it) }
        // The language tag is a BCP 47 string, such as "ko-KR" for a Korean device locale.
        analyticsAdapter.logTiara(AnalyticsEvent.TiaraClickEvent(
                click = "공통_시스템언어수집",
                properties = mapOf("id" to Locale.getDefault().toLanguageTag()),
                section_name = "홈_메인"
            )
        )
        // Each call sets a new Sentry user with the id and email, replacing any earlier one.
        Sentry.setUser(
            SentryUser().apply {
                id = user.id
                email = user.email
            }
        )
    }
}
