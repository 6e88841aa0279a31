package app.offerwall

import android.graphics.Color
import android.graphics.drawable.Drawable
import co.vellezo.offerwall.ui.DefaultPrepareView
import co.vellezo.offerwall.ui.PrepareView

/**
 * Settings object read through OfferwallSdk.config. It is open so subclasses can be passed to
 * setConfig.
 */
open class OfferwallConfig {
    /**
     * navigation bar에 텝을 허용합니다.
     */
    var tabEnabled: Boolean = false

    /**
     * 엑티비티를 열기전 보여지는 로딩화면에 문구를 지정합니다.
     * @param prepareViewText
     */
    var prepareViewText: String? = null

    /**
     * 엑티비티를 열기전 보여지는 로딩화면입니다.
     * true로 설정하면 나타나지 않습니다.
     * @param prepareViewHidden
     */
    var prepareViewHidden: Boolean = false

    /**
     * 엑티비티를 열기전 보여지는 로딩화면에 이미지를 지정합니다.
     * @param prepareViewDrawable
     */
    var prepareViewDrawable: Drawable? = null

    /**
     * 오퍼월을 열기전 보여지는 로딩화면 Layout을 지정합니다.
     */
    var prepareViewClass: Class<out PrepareView> = DefaultPrepareView::class.java


    var javascriptTimerEnabled: Boolean = false


    var schemes: Map<String, String>? = null


    var helpTopColor: Color? = null


    /**
     * 상단 내비게이션 바의 도움말 버튼 타입을 지정합니다.
     */
    var navigationHelpButtonType: LabelType = LabelType.Icon

    var listType: LayoutType = LayoutType.Feed //set list format


    var appBarLayoutResId: Int = OfwLayout.renew_ofw_layout_toolbar //set app bar to custom layout


    var helpTitleBar: String = "이용문의"

    var enableLoggingTerms: Boolean = false

    /**
     * 오퍼월 광고목록의 제목을 지정합니다.
     * pubAppModule에 제목이 있으면 그 제목을 사용합니다.
     */
    var offerwallListTitle: String = "바로적립받기"
        get() {
            // A non-null title from the pubAppModule always wins. A value assigned here is only
            // returned when the module is absent or has no title.
            val oms = OfferwallSdk2.shared?.pubAppModule
            val t = oms?.ofwListNavigationBarTitle
            if (t != null) {
                return t
            }
            return field
        }

    /**
     * Empty by default. No fallback to the module is applied, unlike offerwallListTitle.
     */
    var offerwallDetailTitle: String = ""
}
