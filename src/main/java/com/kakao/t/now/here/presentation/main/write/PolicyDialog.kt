/*
 * Function object that shows the activity's standard policy dialog and sets its link text to open
 * the usage-policy web page. It records an analytics event each time the dialog is shown.
 */
package com.kakao.t.now.here.presentation.main.write

import android.view.View
import android.widget.TextView
import app.dialog.standardDialog
import app.identity.DismissAction
import app.identity.IntentFactory
import com.kakao.taxi.R
import app.ui.util.applyUnderline
import app.ui.util.showSafely

private class PolicyDialog(private val activity: NowHereWriteFeedActivity) : () -> Unit {
    override fun invoke() {
        showPolicyDialog()
    }

    private fun showPolicyDialog() {
        val dialog = activity.standardDialog(PolicyDialogLayout)

        // checkNotNull makes a layout without this view fail at once with IllegalStateException,
        // not with a later null dereference.
        val textGuideLink = checkNotNull(dialog.findViewById<TextView>(R.id.text_guide_link_to_policy))
        textGuideLink.text = DETAIL_CASE_MESSAGE.applyUnderline(activity)
        textGuideLink.setOnClickListener { onPolicyLinkClick(activity, it) }

        dialog.showSafely()
        // The event name is built from the activity's screen name plus a fixed suffix, so it
        // differs per screen.
        activity.trackEvent("${activity.screenName}_유의사항_클릭")
    }

    companion object {
        private const val DETAIL_CASE_MESSAGE = "더 자세한 내용은 '**운영정책**' 에서 확인해주세요."
        private const val TITLE = "지금여기 운영정책"

        private fun onPolicyLinkClick(activity: NowHereWriteFeedActivity, view: View) {
            // Opens the policy page in a web view screen with a back-button toolbar, taking the
            // URL from the activity's URL config.
            val intentPolicy = IntentFactory.userawareWebview(
                context = activity,
                title = TITLE,
                toolbarStatus = DismissAction.BACK_BUTTON,
                url = activity.urlConfig.nowHereUsagePolicyWebUrl
            )
            activity.startActivity(intentPolicy)
        }
    }
}
