/*
 * Builds a fixed set of sample payment methods and the display models used to list and group them.
 * The raw method objects come first. Each is then wrapped in a PaymentMethodVO that picks row
 * texts and sometimes a background color from it. Those VOs are gathered into a flat list and into
 * titled groups, which finally feed a PaymentMethodGroupContainer. Kotlin runs an object's
 * initializers in declaration order, so a value declared above something it reads would see null.
 */
package app.res.ids

import androidx.compose.ui.graphics.Color
import app.compose2.toComposeColor
import app.payment.PaymentMethodGroup
import app.payment.PaymentMethodGroupContainer
import app.payment.PaymentMethodVO
import app.util.StringProvider
import payment4.CouponStatus
import payment.domain.PaymentMethodGroup.PaymentMethodGroupType
import payment4.PaymentProviders.PaymentMethod2.ExternalMethod
import payment4.PaymentProviders.PaymentMethod2.ExternalMethod.ExternalMethodType
import payment4.PaymentProviders.PaymentMethod2.FamilyShareMethod
import payment4.PaymentProviders.PaymentMethod2.FamilyShareMethod.FamilyShareStatus
import payment4.PaymentProviders.PaymentMethod2.GlobalCardMethod
import payment4.PaymentProviders.PaymentMethod2.KakaoPayCardMethod
import payment4.PaymentProviders.PaymentMethod2.PayPalMethod
import payment4.PaymentProviders.PaymentMethod2.PhoneMethod
import payment4.PaymentProviders.PaymentMethod2.TCardMethod
import payment4.PaymentProviders.PaymentMethod2.TPointMethod
import payment4.PaymentProviders.PaymentMethodType2

object PaymentMethodCatalog {
    /**
     * Constructor arguments here and in the methods below are positional, so each list must keep
     * its class's parameter order; swapping two string arguments still compiles but silently
     * exchanges fields.
     */
    val kakaoPayCard = KakaoPayCardMethod(
        "epicuri",
        "KakaoPayCard",
        false,
        "KakaoPayCard DMNM",
        "https://www.google.com/#q=dolore",
        null,
        null,
        "Alex Kim",
        "Jordan Lee",
        null,
        null,
        null,
        null
    )

    val tCard = TCardMethod(
        "ea",
        "TCard",
        false,
        "TCard DMNM",
        "https://www.google.com/#q=eripuit",
        null,
        null,
        "Sam Park",
        null,
        null,
        null,
        null
    )

    val globalCard = GlobalCardMethod(
        "verterem",
        false,
        "GlobalCard DMNM",
        "https://www.google.com/#q=saepe",
        null,
        "GlobalCard name",
        null,
        "GlobalCard cdn",
        "GlobalCard apsn",
        "fuisset"
    )

    val familyShare = FamilyShareMethod(
        "pro",
        "FamilyShare",
        false,
        "FamilyShare DMNM",
        "https://www.google.com/#q=efficiantur",
        null,
        "Chris Han",
        FamilyShareStatus.UNKNOWN,
        CouponStatus.DORMANCY,
        "Taylor Choi"
    )

    val phone = PhoneMethod(
        "alterum",
        "\uD734\uB300\uD3F0",
        "Phone DMNM",
        "https://search.yahoo.com/search?p=honestatis",
        "",
        "010-0000-0000"
    )

    val paypal = PayPalMethod(
        "deseruisse",
        "Paypal DMNM",
        "https://www.google.com/#q=corrumpit",
        "",
        "paypal name",
        "sample.user@example.com"
    )

    val tPoint = TPointMethod(
        "doming",
        "TPoint",
        "TPoint DMNM",
        "https://www.google.com/#q=pertinacia",
        null,
        "Morgan Yoon",
        "doctus",
        false
    )

    /**
     * Both ExternalMethod values share one constructor shape and differ in id, name, display text
     * and ExternalMethodType; which VO type wraps each is chosen by hand below, not derived from
     * that type.
     */
    val directPayment = ExternalMethod(
        "directPayment",
        "DirectPayment",
        "DirectPayment DMNM",
        "http://www.bing.com/search?q=percipit",
        null,
        null,
        null,
        null,
        ExternalMethodType.DirectPay
    )

    val bizCard = ExternalMethod(
        "bizCard",
        "BizCard",
        "BizCard DMNM",
        "http://www.bing.com/search?q=percipit",
        null,
        null,
        null,
        null,
        ExternalMethodType.BizCard
    )

    /**
     * Colors are packed ARGB longs: the leading FF is full alpha and the next six hex digits are
     * red, green and blue, so familyShareColor is opaque black. These fixed colors are used
     * instead of the per-method conversion applied to the card entries.
     */
    private val phoneColor = Color(0xFF626770L)
    private val paypalColor = Color(0xFF003087L)
    private val familyShareColor = Color(0xFF000000L)

    /**
     * The TPoint VO takes the method as it is, with no row texts or color picked here, unlike the
     * LogoMethod entries below.
     */
    val tPointVOV2 = PaymentMethodVO.TPoint(tPoint)

    /**
     * Inside with, bare names resolve to the method's properties, so the right-hand bgColor is the
     * method's own value. When toComposeColor yields null, the row falls back to black, and
     * orEmpty turns a null status name into an empty second row.
     */
    val kakaoPayCardVOV2 = with(kakaoPayCard) {
        PaymentMethodVO.LogoMethod(
            paymentMethod = this,
            firstRow = name.toString(),
            secondRow = autoPayStatusName.orEmpty(),
            thirdRow = displayImageUrl,
            bgColor = bgColor.toComposeColor() ?: (Color.Black)
        )
    }

    val tCardVOV2 = with(tCard) {
        PaymentMethodVO.LogoMethod(
            paymentMethod = this,
            firstRow = name.toString(),
            secondRow = autoPayStatusName.orEmpty(),
            thirdRow = displayImageUrl,
            bgColor = bgColor.toComposeColor() ?: (Color.Black)
        )
    }

    /**
     * Same mapping as the two cards above, except the status name is passed without orEmpty.
     */
    val globalCardVOV2 = with(globalCard) {
        PaymentMethodVO.LogoMethod(
            paymentMethod = this,
            firstRow = name.toString(),
            secondRow = autoPayStatusName,
            thirdRow = displayImageUrl,
            bgColor = bgColor.toComposeColor() ?: (Color.Black)
        )
    }

    /**
     * The first row uses the nickname rather than the name, and the color is the fixed
     * familyShareColor instead of a converted method color.
     */
    val familyShareVOV2 = with(familyShare) {
        PaymentMethodVO.LogoMethod(
            paymentMethod = this,
            firstRow = nickName,
            secondRow = autoPayStatusName,
            thirdRow = displayImageUrl,
            bgColor = familyShareColor
        )
    }

    /**
     * The rows here are the name, the display message and the email, with the fixed PayPal color.
     */
    val paypalVoV2 = with(paypal) {
        PaymentMethodVO.LogoMethod(
            paymentMethod = this,
            firstRow = name.toString(),
            secondRow = displayMethodNameMessage,
            thirdRow = email.toString(),
            bgColor = paypalColor
        )
    }

    /**
     * The second row carries the phone number, and the color is the fixed phoneColor.
     */
    val phoneVOV2 = with(phone) {
        PaymentMethodVO.LogoMethod(
            paymentMethod = this,
            firstRow = name.toString(),
            secondRow = number,
            thirdRow = displayImageUrl,
            bgColor = phoneColor
        )
    }

    /**
     * Direct payment and business card use their own VO types, with name and description rows and
     * no color; only this one also carries the method's displayType.
     */
    val directPaymentVO = with(directPayment) {
        PaymentMethodVO.DirectPayment(
            paymentMethod = this,
            firstRow = name.toString(),
            secondRow = description.toString(),
            displayType = displayType
        )
    }

    val bizVO = with(bizCard) {
        PaymentMethodVO.BizCard(
            paymentMethod = this,
            firstRow = name.toString(),
            secondRow = description.toString(),
        )
    }

    /**
     * Holds each of the nine VOs above exactly once, in an order independent of the grouping
     * below.
     */
    val paymentMethodVOV2List: List<PaymentMethodVO> = listOf(
        tPointVOV2,
        kakaoPayCardVOV2,
        tCardVOV2,
        globalCardVOV2,
        familyShareVOV2,
        paypalVoV2,
        phoneVOV2,
        directPaymentVO,
        bizVO
    )
    /**
     * Six groups, each with a type, a title and its entries; only the first sets selected to true.
     * Each catalog VO lands in exactly one group, and ETC takes four of them. Some groups also
     * append entries that are not built from a catalog method: a RegisterMethod tagged with a
     * PaymentMethodType2, or DirectPaymentShortcut.
     */
    val paymentMethodGroupList: List<PaymentMethodGroup> = listOf(
        PaymentMethodGroup(
            PaymentMethodGroupType.TPOINT,
            "카카오 T 포인트",
            listOf(tPointVOV2),
            selected = true
        ),
        PaymentMethodGroup(
            PaymentMethodGroupType.TCARD,
            "신용/체크카드",
            listOf(
                tCardVOV2,
                PaymentMethodVO.RegisterMethod(
                    pmAddMethodType = PaymentMethodType2.TCARD,
                )
            )
        ),
        PaymentMethodGroup(
            PaymentMethodGroupType.KAKAOPAY,
            "카카오페이",
            listOf(
                kakaoPayCardVOV2,
                PaymentMethodVO.DirectPaymentShortcut,
                PaymentMethodVO.RegisterMethod(pmAddMethodType = PaymentMethodType2.CARD,)
            )
        ),
        PaymentMethodGroup(
            PaymentMethodGroupType.BIZ,
            "기업 자동결제",
            listOf(
                bizVO
            )
        ),
        PaymentMethodGroup(
            PaymentMethodGroupType.ETC,
            "다른 결제수단",
            listOf(
                phoneVOV2,
                globalCardVOV2,
                paypalVoV2,
                directPaymentVO
            )
        ),
        PaymentMethodGroup(
            PaymentMethodGroupType.FAMILY_SHARE,
            "가족계정 결제",
            listOf(
                familyShareVOV2
            )
        )
    )


    /**
     * Every string lookup returns "testString" whatever the id or arguments. Amounts become bare
     * digits, so 12000 gives "12000", and every color is 0.
     */
    val resourceProvider = object : StringProvider {
        override fun getString(resId: Int): String {
            return "testString"
        }

        override fun getFormatString(resId: Int, vararg dictionary: Pair<String, Any>) = "testString"

        override fun getKoreanWonString(amount: Long): CharSequence = amount.toString()

        override fun getColor(resId: Int): Int = 0
    }

    /**
     * Declared last because the container reads paymentMethodGroupList, which must already be
     * initialized.
     */
    val paymentMethodGroupContainer = PaymentMethodGroupContainer(paymentMethodGroupList)
}
