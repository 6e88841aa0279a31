/*
 * Builds two home-screen dialogs, each of which logs analytics events through logTiara as the user
 * opens, cancels or taps it. The first offers a choice between a personal call and a business
 * call. Each choice runs its caller's callback, dismisses the dialog and then logs. The second
 * asks the user to confirm moving to the business home tab and starts that screen on confirm. It
 * first shows a default profile icon and switches to the business logo if a coroutine loads the
 * profile.
 */
package app.biz.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.activity.ComponentActivity
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.dialog.update
import com.kakao.taxi.R
import app.keyboard.dpToPx
import app.map.marker.BorderedCircleTransformation
import app.navigation.Navigation
import app.resources8.ColorResources
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.biz.convert.BizService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Both choices run their callback before dismissing, so a callback that throws leaves the dialog
 * open and skips its click event.
 */
fun createChooseNewCallTypeDialog(
    activity: Activity,
    analyticsAdapter: AnalyticsAdapter,
    eventMetas: Map<String, String>,
    onCreatePersonalCall: () -> Unit,
    onCreateBizCall: () -> Unit,
): Dialog {
    // The items looked up below come from this custom layout; if the layout lacks either id, the
    // !! throws while the dialog is built.
    val dialog = activity.standardDialog() {
        customView(R.layout.dialog_content_choose_new_call_type)
    }

    dialog.setOnShowListener {
        analyticsAdapter.logTiara(AnalyticsEvent.TiaraEvent(
                name = "홈_비즈니스_추가로이용하기클릭",
                customBoolPropMap = eventMetas,
            )
        )
    }
    // Only cancel() reaches this listener, for example via back or a touch outside; the item
    // clicks call dismiss(), so they never log a close event.
    dialog.setOnCancelListener {
        analyticsAdapter.logTiara(AnalyticsEvent.TiaraEvent(
                name = "홈_비즈니스_추가로이용하기닫기클릭",
            )
        )
    }

    // Logging comes after dismiss, so the event is recorded even though the dialog is already
    // gone.
    dialog.findViewById<View>(R.id.vw_item_personal)!!.setOnClickListener {
        onCreatePersonalCall()
        dialog.dismiss()

        analyticsAdapter.logTiara(AnalyticsEvent.TiaraEvent(
                name = "홈_비즈니스_개인용추가로이용하기클릭",
                customBoolPropMap = eventMetas,
            )
        )
    }

    dialog.findViewById<View>(R.id.vw_item_biz)!!.setOnClickListener {
        onCreateBizCall()
        dialog.dismiss()

        analyticsAdapter.logTiara(AnalyticsEvent.TiaraEvent(
                name = "홈_비즈니스_비즈용추가로이용하기클릭",
                customBoolPropMap = eventMetas,
            )
        )
    }

    return dialog
}

/**
 * eventMetas defaults to empty and is attached only to the show event; the button events carry
 * just productName in their names.
 */
fun createGoToBizHomeConfirmDialog(
    activity: ComponentActivity,
    bizRepository: BizService,
    analyticsAdapter: AnalyticsAdapter,
    productName: String,
    eventMetas: Map<String, String> = emptyMap(),
): Dialog {
    // If the default drawable cannot be resolved, no icon is set and the dialog shows without one.
    val dialog = activity.standardDialog() {
        ResourcesCompat.getDrawable(
            activity.resources,
            DrawableResources.img_40_business_profile_default,
            null
        )?.let { icon(ImageSource.DrawableSource(it)) }

        title(StringIds.biz_go_to_biz_home_confirm_dialog_title)
        message(StringIds.biz_go_to_biz_home_confirm_dialog_message)

        positiveButton {
            text(StringIds.biz_go_to_biz_home_confirm_dialog_positive_button)
            onClick {
                activity.startActivity(
                    Navigation.home(
                        activity,
                        Navigation.HomeTab.BizHome,
                    )
                )

                // The builder's own dialog reference is used because the local dialog is not yet
                // assigned while this block runs.
                this@standardDialog.dialog.dismiss()

                analyticsAdapter.logTiara(AnalyticsEvent.TiaraEvent(
                        name = "${productName}_홈_업무용이동팝업동의클릭"
                    )
                )
            }
        }

        negativeButton {
            text(StringIds.base_close)
            onClick {
                this@standardDialog.dialog.dismiss()

                analyticsAdapter.logTiara(AnalyticsEvent.TiaraEvent(
                        name = "${productName}_홈_업무용이동팝업동의안함클릭"
                    )
                )
            }
        }
    }

    // This logs again every time the same dialog is shown.
    dialog.setOnShowListener {
        analyticsAdapter.logTiara(AnalyticsEvent.TiaraEvent(
                name = "${productName}_홈_업무용이동클릭",
                customBoolPropMap = eventMetas,
            )
        )
    }

    // Swap the default icon for the business logo once the profile is loaded.
    activity.lifecycleScope.launch {
        try {
            // A profile without a logo URL ends the coroutine and keeps the default icon.
            val logoUrl = bizRepository.getProfile().logoUrl ?: return@launch
            // The default drawable returns as the placeholder while the logo loads, and a 1 dp
            // neutral border is drawn around the circular crop.
            dialog.update {
                icon(
                    ImageSource.UrlImage(
                        url = logoUrl,
                        placeHolder = ResourcesCompat.getDrawable(
                            activity.resources,
                            DrawableResources.img_40_business_profile_default,
                            null
                        )?.let { ImageSource.UrlImage.Placeholder.DrawablePlaceholder(it) },
                        transformation = BorderedCircleTransformation(
                            borderColor = ResourcesCompat.getColor(
                                activity.resources,
                                ColorResources.neutral6,
                                null
                            ),
                            borderWidthInPx = activity.dpToPx(1).toFloat(),
                        )
                    )
                )
            }
        } catch (e: CancellationException) {
            // Cancellation, such as the activity's lifecycle scope ending, is rethrown so the
            // coroutine stops instead of being logged as a failure.
            throw e
        } catch (t: Throwable) {
            // Any other failure is only logged, and the dialog keeps the default icon.
            Timber.w(t)
        }
    }
    return dialog
}
