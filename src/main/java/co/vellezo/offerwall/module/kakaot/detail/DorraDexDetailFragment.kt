/*
 * Shows the detail screen for one ad on top of DefaultOfwDetailFragment. onCreateView inflates the
 * layout and stores it in mainView. When the host is an AppCompatActivity, it also places a
 * back/help toolbar in the host's action bar. loadAdDetail later reads mainView to show or hide
 * the event header. Participation results reach showMessage, which picks a Korean text and opens
 * it in KakaoTBottomSheetDialog. Help taps become timestamps on the inherited help-click subject.
 */
package co.vellezo.offerwall.module.kakaot.detail

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.RewardType
import co.vellezo.offerwall.module.kakaot.KakaoTBottomSheetDialog
import com.kakao.taxi.R
import co.vellezo.offerwall.ui.base.detail.DefaultOfwDetailFragment
import app.offerwall2.AdDetailView
import app.ui5.RewardTypeStore

class DorraDexDetailFragment : DefaultOfwDetailFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The cast to ViewGroup lets the same view be handed to adjustImageHeight.
        val detailView = inflater.inflate(R.layout.kakaot_fragment_detail, container, false) as ViewGroup
        (requireActivity() as? AppCompatActivity)?.let { activity ->
            val toolBar = layoutInflater.inflate(R.layout.kakaot_ofw_layout_toolbar, null)
            val btnBack = toolBar.findViewById<ImageButton>(R.id.btn_back)!!
            btnBack.setOnClickListener {
                this.finishActivity(activity, it)
            }
            val lbHelp = toolBar.findViewById<Button>(R.id.btn_help)!!
            lbHelp.visibility = View.VISIBLE
            lbHelp.setOnClickListener {
                this.emitHelpClick(it)
            }

            // With no support action bar, the toolbar is inflated but never attached, so neither
            // button appears.
            activity.supportActionBar?.setCustomView(toolBar, ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER))
        }
        // The listener is never removed, so the height is recomputed after every layout pass, once
        // the image has a measured width.
        detailView.viewTreeObserver
            .addOnGlobalLayoutListener { adjustImageHeight(detailView) }

        // loadAdDetail looks up event_head through mainView, so mainView has to be set here before
        // any ad is loaded.
        this.mainView = detailView
        this.setStatusBarColor(Color.WHITE)
        this.setLightStatusBar()

        return detailView
    }

    override fun loadAdDetail(ad: Ad) {
        super.loadAdDetail(ad)
        // If ad or viewItemsInfo is null, the header keeps its visibility from the layout.
        this.ad?.viewItemsInfo?.let {
            if (it.eventNoticeImage.isNullOrBlank()) {
                mainView.findViewById<View>(R.id.event_head)!!.visibility = View.GONE
            } else {
                mainView.findViewById<View>(R.id.event_head)!!.visibility = View.VISIBLE
            }
        }
    }

    override fun showMessage(type: AdDetailView.ParticipationMessage) {
        // "리워드" is used both when ad is null and when the store has no type for rewardTypeId.
        val rewardName = ad?.let {
            val rtw: RewardType? = RewardTypeStore.getRewardTypeWithId(it.rewardTypeId)
            rtw?.name ?: "리워드"
        } ?: "리워드"
        val message = when (type) {
            AdDetailView.ParticipationMessage.ALREADY_DONE -> "이미 참여한 이벤트입니다."
            AdDetailView.ParticipationMessage.ALREADY_INSTALLED -> "앱이 이미 설치되어 있습니다."
            AdDetailView.ParticipationMessage.EXCEED_TIME_CAP ->
                "준비된 수량이 모두 소진되었습니다.\n$rewardName 준비가 완료되면\n다시 참여 하실 수 있습니다."
            AdDetailView.ParticipationMessage.NOT_FOUND_PLAYSTORE -> "최신버전의 google play가 설치되어 있어야 참여가 가능합니다."
            else -> ""
        }
        // Types that fall into the else branch get an empty string and open no sheet.
        if (message.isNotEmpty()) {
            // When the fragment is not attached, fragmentManager is null and nothing is shown.
            fragmentManager?.let {
                val bottomSheet = KakaoTBottomSheetDialog()
                // The text must be set before show, because the sheet copies it into its label in
                // onCreateView.
                bottomSheet.messageTitle = message
                // The sheet makes its own view transparent in its onCreateView.
                bottomSheet.show(it, "bottomSheet")
            }
        }
    }

    // Keeps the detail image at a 12:13 width-to-height ratio
    private fun adjustImageHeight(detailView: ViewGroup) {
        // Any exception, for example a missing image view, is printed and the height is left
        // unchanged.
        try {
            val imageDetail = detailView.findViewById<ImageView>(R.id.image_detail)!!
            val imageDetailLayoutParams = imageDetail.layoutParams
            // The division is integer division and runs first. A width of 1080 gives 90 × 13 =
            // 1170, and a width of 100 gives 8 × 13 = 104.
            imageDetailLayoutParams.height = imageDetail.width / 12 * 13
            imageDetail.layoutParams = imageDetailLayoutParams
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun emitHelpClick(btn: View?) {
        // Pushes the tap time; the button view is not read.
        this.getHelpClickSubject().onNext(System.currentTimeMillis())
    }

    private fun finishActivity(activity: AppCompatActivity, v: View?) {
        // The back button finishes the whole host activity, not just this fragment.
        activity.finish()
    }
}
