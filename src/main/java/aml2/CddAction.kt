/*
 * Closed set of five action values, whose declaration order fixes each ordinal.
 */
package aml2

enum class CddAction {
    CDD, EDD, SUSPEND, BYPASS, REJECT
}
