/*
 * Keeps composable lambdas as fields of a singleton object, so each lambda value is built once and
 * reused by every caller instead of being re-created at each call site. One lambda draws the
 * keyword placeholder text for the convenience-store search field. The other two both draw
 * TalneTecListContent for the SEND step and differ only in the list state they pass.
 */
package evvevan

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.logistics.strings.LogisticsStringIds
import com.airbnb.mvrx.Success
import com.kakao.logistics.domain.model.conv.ConvStepType
import com.kakao.logistics.domain.model.conv.ConvStore
import com.kakao.logistics.feature.talnetec.search.TalneTecListState
import androidx.compose.ui.res.stringResource
import unnamed.RenbezaTheme

/**
 * TalneTec 모듈에서 사용되는 정적 Compose 람다들을 관리해요
 */
public object TalneTecComposableSingletons {
    /**
     * Draws no input of its own, only the placeholder string from LogisticsStringIds, using the
     * theme's neutral3 colour and headline style so it reads as hint text.
     */
    internal val lambda1 = @Composable {
        Text(
            text = stringResource(id = LogisticsStringIds.logistics_conv_search_keyword_placeholder),
            color = RenbezaTheme.colors.neutral3,
            style = RenbezaTheme.typography.headline
        )
    }

    /**
     * Uses a default TalneTecListState with the SEND step. storeListAsync keeps its default,
     * unlike lambda3, which fills it.
     */
    internal val lambda2: @Composable () -> Unit = {
        TalneTecListContent(
            state = TalneTecListState(),
            type = ConvStepType.SEND
        )
    }

    /**
     * Builds three ConvStore entries with identical field values and wraps them in Success, so the
     * list content is given a loaded store list rather than the default convList. Every store
     * allows sending to a customer, sending to a convenience store and receiving, so no entry is
     * filtered out on those flags.
     */
    internal val lambda3: @Composable () -> Unit = {
        val storeList = listOf(
            ConvStore(
                convCompanyCode = "CU",
                basicAddress = "경기 성남시 분당구 판교원로 207",
                detailAddress = "판교원마을5단지아파트",
                name = "CU 서판교점",
                storeCode = "101010",
                zipcode = "13485",
                phoneNumber = "0211111111",
                latitude = 37.0,
                longitude = 127.0,
                canSendToCustomer = true,
                canSendToConvStore = true,
                canReceive = true
            ),
            ConvStore(
                convCompanyCode = "CU",
                basicAddress = "경기 성남시 분당구 판교원로 207",
                detailAddress = "판교원마을5단지아파트",
                name = "CU 서판교점",
                storeCode = "101010",
                zipcode = "13485",
                phoneNumber = "0211111111",
                latitude = 37.0,
                longitude = 127.0,
                canSendToCustomer = true,
                canSendToConvStore = true,
                canReceive = true
            ),
            ConvStore(
                convCompanyCode = "CU",
                basicAddress = "경기 성남시 분당구 판교원로 207",
                detailAddress = "판교원마을5단지아파트",
                name = "CU 서판교점",
                storeCode = "101010",
                zipcode = "13485",
                phoneNumber = "0211111111",
                latitude = 37.0,
                longitude = 127.0,
                canSendToCustomer = true,
                canSendToConvStore = true,
                canReceive = true
            )
        )
        TalneTecListContent(
            state = TalneTecListState(
                convList = Success(storeList)
            ),
            type = ConvStepType.SEND
        )
    }
}
