/*
 * Looks up the payment-method screen's views for four methods, each with the same set: a row, a
 * detail panel, an arrow, a short info text, and connected and not-connected Groups with their
 * buttons. Every lookup runs in a property initializer through the private find extension, which
 * throws IllegalStateException naming the missing id. Construction therefore fails at the first
 * absent view in declaration order. The retry and loading views are each wrapped in their own
 * binding, RetryBinding and the nested LoadingBinding.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.MaterialToolbar
import com.kakao.taxi.R
import ui.binding.RetryBinding

/**
 * The older payment-method screen (layout activity_payment_method): a row, a detail section, an
 * arrow and a short info per method, the PIN views, and the loading and retry views over the list.
 */
class ActivityPaymentMethodBinding(private val rootView: LinearLayout) : ViewBinding {

    /**
     * The root itself, not a lookup; activityRoot and getRoot() return the same object.
     */
    val activityRoot: LinearLayout = rootView
    val toolbar: MaterialToolbar = rootView.find(R.id.toolbar)
    val content: NestedScrollView = rootView.find(R.id.content)
    val vgItemContainer: LinearLayout = rootView.find(R.id.vg_item_container)
    /**
     * The retry view is found here first, so a missing retry id fails inside find, with its name,
     * before RetryBinding.bind runs.
     */
    val retry: RetryBinding = RetryBinding.bind(rootView.find(R.id.retry))
    /**
     * find's type argument is inferred from LoadingBinding's parameter, so the loading view must
     * be a FrameLayout.
     */
    val loading: LoadingBinding = LoadingBinding(rootView.find(R.id.loading))

    /**
     * The four row containers, one per method; the detail, arrow and short-info views below follow
     * the same method order.
     */
    val itemTpoint: ConstraintLayout = rootView.find(R.id.item_tpoint)
    val itemCard: ConstraintLayout = rootView.find(R.id.item_card)
    val itemPhone: ConstraintLayout = rootView.find(R.id.item_phone)
    val itemPaypal: ConstraintLayout = rootView.find(R.id.item_paypal)

    val vwDetailTpoint: ConstraintLayout = rootView.find(R.id.vw_detail_tpoint)
    val vwDetailCard: ConstraintLayout = rootView.find(R.id.vw_detail_card)
    val vwDetailPhone: ConstraintLayout = rootView.find(R.id.vw_detail_phone)
    val vwDetailPaypal: ConstraintLayout = rootView.find(R.id.vw_detail_paypal)

    val ivArrowTpoint: ImageView = rootView.find(R.id.iv_arrow_tpoint)
    val ivArrowCard: ImageView = rootView.find(R.id.iv_arrow_card)
    val ivArrowPhone: ImageView = rootView.find(R.id.iv_arrow_phone)
    val ivArrowPaypal: ImageView = rootView.find(R.id.iv_arrow_paypal)

    val tvTpointShortInfo: TextView = rootView.find(R.id.tv_tpoint_short_info)
    val tvCardShortInfo: TextView = rootView.find(R.id.tv_card_short_info)
    val tvPhoneShortInfo: TextView = rootView.find(R.id.tv_phone_short_info)
    val tvPaypalShortInfo: TextView = rootView.find(R.id.tv_paypal_short_info)

    /**
     * Each method's detail panel has a connected and a not-connected Group; a ConstraintLayout
     * Group changes the visibility of all views it references together, so one of the pair is
     * normally shown at a time.
     */
    val grpDetailTpointConnected: Group = rootView.find(R.id.grp_detail_tpoint_connected)
    val grpDetailTpointNotConnected: Group = rootView.find(R.id.grp_detail_tpoint_not_connected)
    val ivTpointIcon: ImageView = rootView.find(R.id.iv_tpoint_icon)
    val tvTpointConnNumber: TextView = rootView.find(R.id.tv_tpoint_conn_number)
    val btnTpointConn: Button = rootView.find(R.id.btn_tpoint_conn)
    val btnTpointDisconn: Button = rootView.find(R.id.btn_tpoint_disconn)

    val grpDetailCardConnected: Group = rootView.find(R.id.grp_detail_card_connected)
    val grpDetailCardNotConnected: Group = rootView.find(R.id.grp_detail_card_not_connected)
    val vwCardCardContainer: LinearLayout = rootView.find(R.id.vw_card_card_container)
    val vwEmptyCard: TextView = rootView.find(R.id.vw_empty_card)
    val btnCardConn: Button = rootView.find(R.id.btn_card_conn)
    val btnCardAdd: Button = rootView.find(R.id.btn_card_add)
    val btnCardDel: Button = rootView.find(R.id.btn_card_del)

    val grpDetailPhoneConnected: Group = rootView.find(R.id.grp_detail_phone_connected)
    val grpDetailPhoneNotConnected: Group = rootView.find(R.id.grp_detail_phone_not_connected)
    val tvPhoneConnNumber: TextView = rootView.find(R.id.tv_phone_conn_number)
    val btnPhoneConn: Button = rootView.find(R.id.btn_phone_conn)
    val btnPhoneDisconn: Button = rootView.find(R.id.btn_phone_disconn)

    val grpDetailPaypalConnected: Group = rootView.find(R.id.grp_detail_paypal_connected)
    val grpDetailPaypalNotConnected: Group = rootView.find(R.id.grp_detail_paypal_not_connected)
    val tvPaypalConnEmail: TextView = rootView.find(R.id.tv_paypal_conn_email)
    val btnPaypalConn: Button = rootView.find(R.id.btn_paypal_conn)
    val btnPayaplDisconn: Button = rootView.find(R.id.btn_payapl_disconn)

    val pinResetGuide: TextView = rootView.find(R.id.pin_reset_guide)
    val btnSetLockPassword: TextView = rootView.find(R.id.btn_set_lock_password)

    override fun getRoot(): LinearLayout = rootView

    /** The loading view over the list, with its progress animation. */
    class LoadingBinding(private val rootView: FrameLayout) : ViewBinding {
        /**
         * Looked up inside the loading FrameLayout only, so the progress view's id must be a
         * descendant of that view; the lookup uses the outer class's private find.
         */
        val ivProgress: LottieAnimationView = rootView.find(R.id.iv_progress)

        override fun getRoot(): FrameLayout = rootView
    }

    companion object {
        /**
         * No parent is given, so the caller must attach getRoot() itself.
         */
        fun inflate(inflater: LayoutInflater): ActivityPaymentMethodBinding = inflate(inflater, null, false)

        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityPaymentMethodBinding {
            // Inflated unattached so that the new root, not the parent, is returned and wrapped.
            val root = inflater.inflate(R.layout.activity_payment_method, parent, false)
            if (attachToParent) parent?.addView(root)
            // The root must be a LinearLayout; otherwise this cast throws ClassCastException
            // before any view lookup runs.
            return ActivityPaymentMethodBinding(root as LinearLayout)
        }

        /** A required view: a layout without it fails here, naming the missing id. */
        private fun <T : View> View.find(id: Int): T = checkNotNull(findViewById<T>(id)) {
            "Missing required view with ID: " + resources.getResourceName(id)
        }
    }
}
