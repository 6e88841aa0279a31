/*
 * Shows a vertical popup as an event dialog and logs analytics for when it is shown, shared,
 * opened and closed. showPopupDialog logs the exposure and records the popup as shown before it
 * builds the dialog. It then adds a share button that sends a feed message through NorlaRio. Only
 * when a landing URL exists does it add a detail button and an image click that open the URL
 * through openLandingUrl. After each of these actions, closing the dialog waits for the activity
 * to pause and resume, so the dialog stays up until the user comes back.
 */
package app.popup.ui

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent.TiaraEvent
import analytics2.logTiara
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.category.CategoryRepository
import app.displaycategory.VerticalPopup
import app.norlario.Button
import app.norlario.Image
import app.norlario.NorlaRio
import app.norlario.LinkContent
import app.popup2.PopupDisplayer
import app.resources8.StringIds
import app.ui.util.dismissSafely
import app.ui.util.startActivitiesCompat
import app.ui.util.toast
import deeplink2.DeepLinkHandler
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.CancellationException

internal class PopupDialogPresenter(
    private val deepLinkIntentBuilder: DeepLinkHandler,
    private val analytics: AnalyticsAdapter,
    private val catalogRepository: CategoryRepository,
) : PopupDisplayer {

    private fun openLandingUrl(activity: ComponentActivity, popupLandingUrl: String) {
        // The deep link handler turns URLs it accepts into intents inside the activity's lifecycle
        // scope, so that work stops with the activity; any other URL goes to the system view
        // handler.
        if (deepLinkIntentBuilder.canHandleUrl(activity, popupLandingUrl)) {
            activity
                .lifecycleScope
                .launch {
                    try {
                        val intents = deepLinkIntentBuilder.getIntents(activity, popupLandingUrl, false)
                        activity.startActivitiesCompat(intents)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        Timber.w(e)
                    }
                }
        } else {
            try {
                // A URI that no app can view throws here, and the error is logged rather than
                // crashing the popup.
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(popupLandingUrl)))
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    override fun showPopupDialog(
        activity: ComponentActivity,
        popup: VerticalPopup,
        displayCategoryName: String,
        onDismiss: () -> Unit,
    ) {
        analytics.logTiara(TiaraEvent(
                displayCategoryName + "_홈_버티컬팝업_노출",
                parameters = buildMap {
                    put("id", popup.analyticsId)
                    // The type parameter is sent only when popupExposeType is non-null.
                    popup.popupExposeType?.let {
                        put("type", it)
                    }
                },
            ),
        )
        catalogRepository.markShownPopup(popup)
        val dialogBuilder: EventDialog.Builder = EventDialog.Builder(activity).setImgUrl(popup.popupImageUrl)
        // This list goes to the feed message and gets at most one extra button, pointing at
        // kakaolinkUrl when that URL is non-empty.
        val buttons = ArrayList<Button>()
        // Runs the task once the activity resumes after having been paused.
        val waitForResume = { task: () -> Unit ->
            activity.lifecycle.addObserver(
                object : DefaultLifecycleObserver {
                    // Each observer keeps its own flag. When an observer is added to an already
                    // resumed lifecycle it gets onResume at once; the flag makes it ignore that
                    // event and wait for a real pause first.
                    var paused = false
                    override fun onPause(owner: LifecycleOwner) {
                        super.onPause(owner)
                        paused = true
                    }
                    override fun onResume(owner: LifecycleOwner) {
                        super.onResume(owner)
                        if (paused) {
                            task()
                            // The observer removes itself after the first run, so each
                            // registration runs its task once.
                            activity.lifecycle.removeObserver(this)
                        }
                    }
                },
            )
        }
        if (!(popup.kakaolinkUrl.isNullOrEmpty())) {
            buttons.add(Button(activity.getString(StringIds.base_more), LinkContent(popup.kakaolinkUrl, popup.kakaolinkUrl)))
        }
        dialogBuilder.setNegativeButton(activity.getString(StringIds.base_share_with_friends)) { _: DialogInterface ->
            analytics.logTiara(TiaraEvent(displayCategoryName + "_" + "홈_버티컬팝업_친구에게공유", parameters = mapOf("id" to popup.analyticsId)))
            // Each of the three callbacks waits for the return to the app before closing the
            // dialog; the second one also shows its argument as a toast.
            NorlaRio.sendFeedMessage(
                activity,
                activity.getString(StringIds.t_app_name),
                Image(popup.popupImageUrl),
                popup.kakaolinkText,
                LinkContent(),
                buttons,
                {
                    waitForResume.invoke {
                        dialogBuilder.dialog.dismissSafely()
                    }
                },
                {
                    waitForResume.invoke {
                        activity.toast(it)
                        dialogBuilder.dialog.dismissSafely()
                    }
                },
                {
                    waitForResume.invoke {
                        dialogBuilder.dialog.dismissSafely()
                    }
                },
            )
        }

        val popupLandingUrl = popup.popupLandingUrl
        // A null or empty landing URL leaves the dialog with no detail button and no image action.
        // The two entry points log the same event and differ only in type, button or image.
        if (!(popupLandingUrl.isNullOrEmpty())) {
            dialogBuilder.setPositiveButton(activity.getString(StringIds.base_more)) { _ ->
                analytics.logTiara(TiaraEvent(
                        displayCategoryName + "_홈_버티컬팝업_자세히보기",
                        parameters = mapOf("id" to popup.analyticsId, "type" to "button"),
                    ),
                )
                // The URL opens first and the wait is registered after it, so the pause caused by
                // the new screen counts toward closing the dialog.
                openLandingUrl(activity, popupLandingUrl)
                waitForResume.invoke {
                    dialogBuilder.dialog.dismissSafely()
                }
            }
            dialogBuilder.setImgClickListener {
                analytics.logTiara(TiaraEvent(
                        displayCategoryName + "_홈_버티컬팝업_자세히보기",
                        parameters = mapOf("id" to popup.analyticsId, "type" to "image"),
                    ),
                )
                openLandingUrl(activity, popupLandingUrl)
                waitForResume.invoke {
                    dialogBuilder.dialog.dismissSafely()
                }
            }
        }
        // The close event is logged before the caller's onDismiss runs.
        dialogBuilder.setOnDismissListener {
            analytics.logTiara(TiaraEvent(displayCategoryName + "_" + "홈_버티컬팝업_닫기", parameters = mapOf("id" to popup.analyticsId)))
            onDismiss.invoke()
        }
            .show()
    }
}
