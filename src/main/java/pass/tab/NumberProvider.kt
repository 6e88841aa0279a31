/*
 * Declares a single read-only integer that implementers must supply.
 */
package pass.tab

interface NumberProvider {
    val number: Int
}
