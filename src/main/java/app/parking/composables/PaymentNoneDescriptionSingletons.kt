/*
 * Provides two sample screens that show a PaymentDescription with the same text, one with exceed
 * set and one without. The description lambdas take LazyItemScope as receiver, so the screens call
 * them from inside a LazyColumn item block, whose receiver supplies that scope.
 */
@file:Suppress("FunctionName", "ktlint:standard:function-naming")

package app.parking.composables

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object PaymentNoneDescriptionSingletons {
    val lambda1 =
        @Composable
        fun LazyItemScope.() {
            PaymentDescription(exceed = true, text = "설명입니다.")
        }

    val lambda2 =
        @Composable {
            LazyColumn {
                item {
                    this.lambda1()
                }
            }
        }

    val lambda3 =
        @Composable
        fun LazyItemScope.() {
            PaymentDescription(exceed = false, text = "설명입니다.")
        }

    val lambda4 =
        @Composable {
            LazyColumn {
                item {
                    this.lambda3()
                }
            }
        }
}
