/*
 * Holds the texts of an opt-out prompt; every field except startButtonText falls back to built-in
 * default text when unset, so only startButtonText's getter can return null.
 */
package co.vellezo.offerwall.data

class OptOutOption {
    var title: String? = null
        get() {
            if (field == null) {
                // The default title embeds actionText, whose own getter falls back to a default,
                // so this !! never throws.
                return "이미 {ACTION_TEXT}한 적이 있나요?\n새로운 미션으로 바꿀 수 있어요".replace("{ACTION_TEXT}", actionText!!)
            }
            return field
        }
    var message: String? = null
        get() {
            if (field == null) {
                return "미션 바꾸기를 누르면 다른 미션으로 바뀌고, 이 미션은 다시 나오지 않아요."
            }
            return field
        }
    var actionText: String? = null
        get() {
            if (field == null) {
                return "참여"
            }
            return field
        }
    var positiveButtonText: String? = null
        get() {
            if (field == null) {
                return "미션 바꾸기"
            }
            return field
        }
    var negativeButtonText: String? = null
        get() {
            if (field == null) {
                return "안 바꿀래요"
            }
            return field
        }
    var startButtonText: String? = null
    var actionButtonText: String? = null
        get() {
            if (field == null) {
                // When unset, actionButtonText reuses startButtonText, and falls back to fixed
                // text only if that is also null.
                return if (startButtonText == null) "처음이 아니에요" else startButtonText
            }
            return field
        }
}
