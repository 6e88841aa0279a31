/*
 * Formats one tag as a hashtag followed by a space: "taxi" becomes "#taxi ".
 */
package app.reservation.ui

internal object HashtagFormatter : kotlin.jvm.functions.Function1<kotlin.String, kotlin.CharSequence> {
    public override fun invoke(it: kotlin.String): kotlin.CharSequence {
        return "#" + it + " "
    }
}
