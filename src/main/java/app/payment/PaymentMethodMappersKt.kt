/*
 * Turns payment providers and their methods into PaymentMethodVO rows for display. mapToVOList
 * first checks the provider status, then either collapses a TPOINT provider into a single TPoint
 * row or maps each method through toVO. toVO picks a private builder by method subtype. Most
 * builders produce DefaultMethodFormat, where the colour is either fixed for the subtype or taken
 * from the method with a grey fallback. External methods become DirectPayment or BizCard.
 */
package app.payment

import app.compose2.toComposeColor
import androidx.compose.ui.graphics.Color
import payment4.PaymentProviders.PaymentMethod2
import payment4.PaymentProviders.PaymentMethod2.ExternalMethod
import payment4.PaymentProviders.PaymentMethod2.ExternalMethod.ExternalMethodType
import payment4.PaymentProviders.PaymentMethod2.FamilyShareMethod
import payment4.PaymentProviders.PaymentMethod2.GlobalCardMethod
import payment4.PaymentProviders.PaymentMethod2.KakaoPayCardMethod
import payment4.PaymentProviders.PaymentMethod2.PayPalMethod
import payment4.PaymentProviders.PaymentMethod2.PhoneMethod
import payment4.PaymentProviders.PaymentMethod2.TCardMethod
import payment4.PaymentProviders.PaymentMethod2.TPointMethod
import payment4.PaymentProviders.PaymentMethodType2
import payment4.PaymentProviders.PaymentProvider

fun PaymentProvider.mapToVOList(): List<PaymentMethodVO> {
    // 제휴사 상태가 LINKED / UNLINKED 상태가 아니면 빈 리스트를 전달한다.
    if (!listOf(PaymentProvider.ProviderStatus.UNLINKED,
            PaymentProvider.ProviderStatus.LINKED).contains(status)) {
        return emptyList()
    }

    // TPoint의 경우 기존에 사용자 등록한 제휴사가 있다면 등록 배너를 보여주지 않아야 한다.
    if (type == PaymentMethodType2.TPOINT) {
        // A method is kept only when the provider is LINKED. An UNLINKED provider, or a LINKED one
        // with no TPointMethod, yields TPoint(null), which acts as the registration entry. For
        // example, an UNLINKED provider holding one TPointMethod still returns TPoint(null).
        val tPointMethod = methods.filterIsInstance<TPointMethod>().firstOrNull()?.takeIf {
            status == PaymentProvider.ProviderStatus.LINKED
        }
        return listOf(tPointMethod?.toTPointVO() ?: PaymentMethodVO.TPoint(null))
    }

    // 일반 결제수단 반환
    return methods.map { method -> method.toVO() }
}

/**
 * defaultBgColor is used whenever a method's own bgColor cannot be converted by toComposeColor.
 * The other three colours are fixed per subtype and ignore any colour sent with the method.
 */
private val defaultBgColor = Color(0xFF636870)
private val numberBgColor = Color(0xFF626770)
private val emailBgColor = Color(0xFF003087)
private val nickNameBgColor = Color(0xFF0066EB)

/**
 * This when has no else branch, so it must cover every PaymentMethod2 subtype. Adding a subtype
 * without a branch here stops this expression from compiling.
 */
fun PaymentMethod2.toVO(): PaymentMethodVO = when (this) {
    is TPointMethod -> this.toTPointVO()

    is ExternalMethod -> this.toVO()

    is TCardMethod -> this.toStatusColorVO()
    is KakaoPayCardMethod -> this.toOptionalStatusVO()
    is GlobalCardMethod -> this.toNamedColorVO()
    is PhoneMethod -> this.toNumberVO()
    is PayPalMethod -> this.toVO()
    is FamilyShareMethod -> this.toNickNameVO()
}

/**
 * Only the DirectPay type becomes DirectPayment and keeps displayType. Every other external type
 * falls through to BizCard, which has no display type.
 */
fun ExternalMethod.toVO(): PaymentMethodVO = when (this.externalMethodType) {
    ExternalMethodType.DirectPay -> PaymentMethodVO.DirectPayment(this, name.toString(), description.toString(), displayType)
    else -> PaymentMethodVO.BizCard(this, name.toString(), description.toString())
}

private fun TPointMethod.toTPointVO(): PaymentMethodVO.TPoint {
    return PaymentMethodVO.TPoint(this)
}

private fun TCardMethod.toStatusColorVO(): PaymentMethodVO.DefaultMethodFormat {
    // A missing autoPayStatusName becomes an empty badge rather than null, because the badge field
    // is a non-null String.
    return PaymentMethodVO.DefaultMethodFormat(this, name.toString(), autoPayStatusName ?: "", imgUrl, bgColor.toComposeColor() ?: defaultBgColor)
}

fun PayPalMethod.toVO(): PaymentMethodVO.DefaultMethodFormat {
    return PaymentMethodVO.DefaultMethodFormat(this, name.toString(), email.toString(), imgUrl, emailBgColor)
}

private fun KakaoPayCardMethod.toOptionalStatusVO(): PaymentMethodVO.DefaultMethodFormat {
    return PaymentMethodVO.DefaultMethodFormat(this, name.toString(), autoPayStatusName ?: "", imgUrl, bgColor.toComposeColor() ?: defaultBgColor)
}

private fun PhoneMethod.toNumberVO(): PaymentMethodVO.DefaultMethodFormat {
    return PaymentMethodVO.DefaultMethodFormat(this, name.toString(), number, imgUrl, numberBgColor)
}

private fun FamilyShareMethod.toNickNameVO(): PaymentMethodVO.DefaultMethodFormat {
    // FamilyShare is the only mapping whose title comes from nickName instead of name.
    return PaymentMethodVO.DefaultMethodFormat(this, nickName, autoPayStatusName, imgUrl, nickNameBgColor)
}

private fun GlobalCardMethod.toNamedColorVO(): PaymentMethodVO.DefaultMethodFormat {
    return PaymentMethodVO.DefaultMethodFormat(this, name.toString(), autoPayStatusName, imgUrl, bgColor.toComposeColor() ?: defaultBgColor)
}
