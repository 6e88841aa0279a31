/*
 * Holds Compose lambdas for CautionsSection: two header items for a lazy list and two standalone
 * lists built from the sample cautions in getCautions. lambda3 and lambda4 differ only in the
 * second argument of OrderFormCautionsItemVo. That argument is empty in lambda3 and non-empty in
 * lambda4, so the two states can be compared.
 */
package app.order.composables

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.checkable.CheckableVo
import app.logistics.strings.LogisticsStringIds
import order.form.section.FendaRoTitleSection
import com.kakao.logistics.domain.model.caution.Caution
import orderform.OrderFormCautionsItemVo

/**
 * CautionsSection 에서 쓰는 Composable 람다 모음
 */
object CautionsSectionLambdas {
    /**
     * The LazyItemScope receiver means this must run as an item inside a lazy list; the title is
     * resolved from string resources during composition.
     */
    internal val lambda1: @Composable (LazyItemScope.() -> Unit) = @Composable {
        CautionHeader(
            stringResource(LogisticsStringIds.logistics_order_form_caution_title)
        )
    }

    internal val lambda2: @Composable (LazyItemScope.() -> Unit) = @Composable {
        // Unlike the CautionHeader in lambda1, this title gets 20.dp of horizontal padding.
        FendaRoTitleSection(
            title = stringResource(LogisticsStringIds.logistics_order_form_picker_caution_title),
            modifier = Modifier.padding(horizontal = 20.dp),
            subtitle = stringResource(LogisticsStringIds.logistics_order_form_option_text)
        )
    }


    internal val lambda3: @Composable (() -> Unit) = @Composable {
        LazyColumn {
            // Each sample caution is wrapped in a CheckableVo with only item given, and the two
            // trailing empty lambdas give the section's callbacks no effect.
            itemsCautionsSection(
                cautionsItemVo = OrderFormCautionsItemVo(
                    getCautions().map {
                        CheckableVo(
                            item = it
                        )
                    },
                    ""
                ),
                "커스컴 텍스트입니다",
                {},
                {}
            )
        }
    }

    internal val lambda4: @Composable (() -> Unit) = @Composable {
        LazyColumn {
            itemsCautionsSection(
                cautionsItemVo = OrderFormCautionsItemVo(
                    getCautions().map {
                        CheckableVo(
                            item = it
                        )
                    },
                    "하지마세요 뭐든 하지마세요"
                ),
                "커스컴 텍스트입니다",
                {},
                {}
            )
        }
    }
}

/**
 * Sample cautions for the previews: two plain cautions, one with a caption.
 */
private fun getCautions(): List<Caution> = listOf(
    Caution(type = "FRAGILE", info = "깨지기 쉬운 물건", caption = null),
    Caution(type = "LIQUID", info = "액체류", caption = "새지 않게 포장해 주세요"),
)
