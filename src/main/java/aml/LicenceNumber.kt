package aml

/**
 * 공백과 '-'를 제거한 뒤 2, 4, 10번째 글자 뒤에 '-' 삽입
 * (입력예시 : 99-99-999999-99)
 *
 * */
fun format(licenceNumber: String) = licenceNumber.replace(" ", "").replace("-", "").trim().let { text ->
    buildString {
        // Example: "99 99 999999 99" becomes "99-99-999999-99"; longer input is not cut.
        text.forEachIndexed { i, c ->
            if (i == 2 || i == 4 || i == 10) {
                append("-")
            }
            append(c)
        }
    }
}
