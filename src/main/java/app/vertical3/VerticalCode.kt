/*
 * Lists the vertical codes, with NO_DEFINE as the fallback for unrecognised names.
 */
package app.vertical3

enum class VerticalCode {
    CAR_WASH,
    CAR_FIX,
    CAR_ELECTRO,
    SELLCAR,
    CAR_INS,
    PARKING,
    VALET,
    PACKAGE,
    NO_DEFINE;

    companion object {
        /**
         * Upper-cases the name before comparing it to each constant, so "valet" returns VALET and
         * "x" returns NO_DEFINE.
         */
        fun from(name: String): VerticalCode {
            val upper = name.uppercase()
            for (e in VerticalCode.values()) {
                if (e.name == upper) return e
            }
            return NO_DEFINE
        }
    }
}
