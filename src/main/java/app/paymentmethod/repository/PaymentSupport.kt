/*
 * Maps true to FeatureSupport.Support and false to NotSupport.
 */
package app.paymentmethod.repository

fun Boolean.toPayExtraSupport(): FeatureSupport {
    return if (this) FeatureSupport.Support else FeatureSupport.NotSupport
}
