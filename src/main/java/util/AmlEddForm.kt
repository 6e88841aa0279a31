package util

/**
 * Evaluates an arithmetic expression of numbers, + - * / ^ and parentheses, e.g. the ad
 * filter's package expression once its {package} placeholders stand as 1.0 or 0.0:
 * "1.0 * (1 - 0.0)" gives 1.0. Anything else in the text throws.
 */
object AmlEddForm {

    fun eval(str: String): Double = Parser(str).parse()

    private class Parser(private val str: String) {
        private var pos = -1
        private var ch = 0

        private fun nextChar() {
            ch = if (++pos < str.length) str[pos].code else -1
        }

        private fun eat(charToEat: Char): Boolean {
            while (ch == ' '.code) nextChar()
            if (ch == charToEat.code) {
                nextChar()
                return true
            }
            return false
        }

        fun parse(): Double {
            nextChar()
            val x = parseExpression()
            if (pos < str.length) throw RuntimeException("Unexpected: " + ch.toChar())
            return x
        }

        // expression = term | expression `+` term | expression `-` term
        private fun parseExpression(): Double {
            var x = parseTerm()
            while (true) {
                x = when {
                    eat('+') -> x + parseTerm()
                    eat('-') -> x - parseTerm()
                    else -> return x
                }
            }
        }

        // term = factor | term `*` factor | term `/` factor
        private fun parseTerm(): Double {
            var x = parseFactor()
            while (true) {
                x = when {
                    eat('*') -> x * parseFactor()
                    eat('/') -> x / parseFactor()
                    else -> return x
                }
            }
        }

        // factor = `+` factor | `-` factor | `(` expression `)` | number | factor `^` factor
        private fun parseFactor(): Double {
            if (eat('+')) return parseFactor()
            if (eat('-')) return -parseFactor()
            var x: Double
            val startPos = pos
            if (eat('(')) {
                x = parseExpression()
                if (!eat(')')) throw RuntimeException("Missing ')'")
            } else if (ch >= '0'.code && ch <= '9'.code || ch == '.'.code) {
                while (ch >= '0'.code && ch <= '9'.code || ch == '.'.code) nextChar()
                x = str.substring(startPos, pos).toDouble()
            } else {
                throw RuntimeException("Unexpected: " + ch.toChar())
            }
            if (eat('^')) x = Math.pow(x, parseFactor())
            return x
        }
    }
}
