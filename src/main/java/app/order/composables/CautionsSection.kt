/*
 * Builds the cautions part of an order form as items in a lazy list, in two variants: a regular
 * section and a large quick section. Each variant adds a header row, one checkbox row per caution,
 * and a footer with an optional notice and a free-text field. The component holds no state of its
 * own. Check changes and text edits go to caller callbacks, and the caller must send back updated
 * values for the screen to change. The previews feed fixed sample cautions through the same entry
 * points.
 */
package app.order.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.checkable.CheckableVo
import checkbox.RenbezaCheckbox
import com.kakao.logistics.domain.model.caution.Caution
import com.kakao.logistics.domain.model.order.LargeProductFleet
import app.ui.image.RenbezaImage
import orderform.OrderFormCautionsItemVo
import com.kakao.taxi.R
import order.form.section.FendaRoInfoSection
import compose.widget.text.RenbezaText
import textfield.RenbezaTextField
import unnamed.RenbezaTheme

/**
 * Adds three kinds of list entries: a header item, one item per caution, and a footer item. The
 * footer's free-text field is built with isPicker set to false, so it uses the regular
 * placeholder.
 */
fun LazyListScope.itemsCautionsSection(
    cautionsItemVo: OrderFormCautionsItemVo,
    customCautionText: String?,
    onCautionChecked: (CheckableVo<Caution>) -> Unit,
    onCustomCautionTextChanged: (String) -> Unit
) {
    item {
        CautionHeader(stringResource(R.string.quick_item_caution))
    }

    val cautionList = cautionsItemVo.cautionsList
    // With a null key, items are keyed by position, so if the list is reordered, any remembered
    // state stays with the index rather than with the caution.
    items(
        count = cautionList.size,
        key = null,
        contentType = { null }
    ) { index ->
        CautionItemView(
            item = cautionList[index],
            onCautionChecked = onCautionChecked
        )
    }

    item {
        // A notice adds 16dp below itself, and without one only 8dp separates the last caution
        // from the text field.
        if (!cautionsItemVo.notAcceptableText.isNullOrEmpty()) {
            NotAcceptableCautionView(cautionsItemVo.notAcceptableText)
            Spacer(modifier = Modifier.height(16.dp))
        } else {
            Spacer(modifier = Modifier.height(8.dp))
        }
        // A null custom text is shown as an empty field.
        CustomCautionTextField(
            text = customCautionText ?: "",
            isPicker = false,
            onTextChanged = onCustomCautionTextChanged,
            modifier = Modifier.padding(horizontal = 20.dp)
        )

        Spacer(modifier = Modifier.height(24.dp))
    }
}

/**
 * Mirrors itemsCautionsSection, but it takes a nullable vo and a fleet, its text field uses the
 * picker placeholder, and the footer may also show an info section.
 */
fun LazyListScope.itemsLargeQuickCautionsSection(
    cautionsItemVo: OrderFormCautionsItemVo?,
    customCautionText: String?,
    fleet: String?,
    onCautionChecked: (CheckableVo<Caution>) -> Unit,
    onCustomCautionTextChanged: (String) -> Unit
){
    // A null vo adds nothing to the list, not even the header.
    if (cautionsItemVo == null) return
    item {
        CautionHeader(stringResource(R.string.quick_item_caution))
    }

    val cautionList = cautionsItemVo.cautionsList
    items(
        count = cautionList.size,
        key = null,
        contentType = { null }
    ) { index ->
        CautionItemView(
            item = cautionList[index],
            onCautionChecked = onCautionChecked
        )
    }

    item {
        if (!cautionsItemVo.notAcceptableText.isNullOrEmpty()) {
            NotAcceptableCautionView(cautionsItemVo.notAcceptableText)
            Spacer(modifier = Modifier.height(16.dp))
        } else {
            Spacer(modifier = Modifier.height(8.dp))
        }
        CustomCautionTextField(
            text = customCautionText ?: "",
            isPicker = true,
            onTextChanged = onCustomCautionTextChanged,
            modifier = Modifier.padding(horizontal = 20.dp)
        )

        Spacer(modifier = Modifier.height(20.dp))

        // The info section is shown for every fleet except the ton truck
        if (fleet?.lowercase() != LargeProductFleet.TON.fleet) {
            FendaRoInfoSection(
                stringResource(R.string.logistics_order_form_large_quick_info),
                Modifier.padding(horizontal = 20.dp)
            )
            Spacer(modifier = Modifier.height(28.dp))
        } else {
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}

/**
 * Shows the title and a secondary option label side by side in one row.
 */
@Composable
internal fun CautionHeader(title: String, modifier: Modifier = Modifier) {
    val MID_NATURAL_TABLET = stringResource(R.string.logistics_order_form_option_text)
    Row(
        modifier
            .padding(
                start = 20.dp,
                top = 17.dp,
                end = 20.dp,
                bottom = 15.dp
            )
            .clearAndSetSemantics {
                // clearAndSetSemantics drops the semantics of the two texts inside the row, so
                // accessibility services read the row as this one description, with the title and
                // the label joined by a newline.
                contentDescription = "$title\n$MID_NATURAL_TABLET"
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        RenbezaText(
            text = title,
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.title2B
        )
        Spacer(modifier = Modifier.width(4.dp))
        RenbezaText(
            text = MID_NATURAL_TABLET,
            color = RenbezaTheme.colors.neutral3,
            style = RenbezaTheme.typography.body2
        )
    }
}

@Composable
private fun CautionItemView(
    item: CheckableVo<Caution>,
    onCautionChecked: (CheckableVo<Caution>) -> Unit,
    modifier: Modifier = Modifier
) {
    // Each caution row ends with a 16dp spacer, which sets the gap to the next row.
    Column(modifier.padding(start = 20.dp, end = 20.dp)) {
        Row {
            // A disabled caution is drawn unchecked even when isChecked is true, and it cannot be
            // toggled.
            RenbezaCheckbox(
                checked = item.isChecked && !item.isDisabled,
                onCheckedChange = { onCautionChecked(item.copy(isChecked = it)) },
                enabled = !item.isDisabled,
                contentPadding = PaddingValues(start = 0.dp, top = 0.dp, end = 4.dp, bottom = 0.dp)
            ) {
                RenbezaText(
                    text = item.item.info,
                    color = RenbezaTheme.colors.neutral2,
                    style = RenbezaTheme.typography.body1
                )
            }
        }
        // The caption is only shown for a checked caution
        if (item.isChecked && !item.item.caption.isNullOrEmpty()) {
            // The caption is indented 28dp from the row start.
            Spacer(modifier = Modifier.height(4.dp))
            RenbezaText(
                text = item.item.caption,
                modifier = Modifier.padding(start = 28.dp),
                color = RenbezaTheme.colors.neutral3,
                style = RenbezaTheme.typography.body2
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Shows the notice text in the primary5 color, with an info icon to its left.
 */
@Composable
private fun NotAcceptableCautionView(text: String, modifier: Modifier = Modifier) {
    Row(
        modifier.padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RenbezaImage(R.drawable.ic_24_circle_info_primary_5, null)
        Spacer(modifier = Modifier.width(4.dp))
        RenbezaText(
            text = text,
            color = RenbezaTheme.colors.primary5,
            style = RenbezaTheme.typography.body2
        )
    }
}

@Composable
private fun CustomCautionTextField(
    text: String,
    isPicker: Boolean,
    onTextChanged: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The regular section passes false and the large quick section passes true, which picks
    // between the two placeholder strings.
    val placeholderText = if (isPicker) {
        stringResource(R.string.logistics_order_form_picker_caution_custom)
    } else {
        stringResource(R.string.logistics_order_form_caution_custom_place_holder)
    }
    // The field is controlled: it shows only the text passed in, and edits reach the screen only
    // through onTextChanged and a later recomposition. Input is limited to 100 characters, and the
    // field is at least 83dp tall.
    RenbezaTextField(
        value = text,
        onValueChange = { onTextChanged(it) },
        modifier = modifier.fillMaxWidth(),
        minHeight = 83.dp,
        alignment = Alignment.Top,
        maxLength = 100,
        placeholder = { Text(placeholderText) },
        trailingIcon = null
    )
}

/**
 * Sample cautions, built on first access and used by the first two previews. Every caption is
 * null, so neither preview shows a caption.
 */
private val cautions: List<Caution> by lazy {
    listOf(
        Caution("aaa1", "귀중품이에요", null),
        Caution("bbb1", "전자제품이에요", null),
        Caution("ccc1", "깨지기 쉬워요", null),
        Caution("ddd1", "신선식품이에요", null),
        Caution("ddd1", "꽃, 케이크에요", null)
    )
}

/**
 * All cautions are unchecked and there is no notice, so the footer takes the 8dp spacer path.
 */
@Composable
@Preview
private fun PreviewCautionSection() {
    RenbezaTheme {
        LazyColumn {
            itemsCautionsSection(
                OrderFormCautionsItemVo(
                    cautions.map {
                        CheckableVo(it)
                    },
                    notAcceptableText = null
                ),
                customCautionText = "aaa",
                onCautionChecked = {

                },
                onCustomCautionTextChanged = {

                }
            )
        }

    }
}

@Composable
@Preview
private fun PreviewCautionSection2() {
    RenbezaTheme {
        val cautionsList = cautions.map {
            CheckableVo(it)
        }.toMutableList()
        // Only the first caution is checked. Its caption is null, so no caption line appears under
        // it.
        cautionsList[0] = cautionsList[0].copy(isChecked = true)

        // With a notice present, the footer takes the 16dp spacer path.
        val noAcceptance = "주의 상품은 접수가 불가능해요"
        LazyColumn {
            itemsCautionsSection(
                OrderFormCautionsItemVo(
                    cautionsList,
                    notAcceptableText = noAcceptance
                ),
                customCautionText = "custom",
                onCautionChecked = {

                },
                onCustomCautionTextChanged = {

                }
            )
        }

    }

}

/**
 * The third caution has a caption but is unchecked, so its caption stays hidden.
 */
@Composable
@Preview
private fun PreviewLargeQuickCautionsSection() {
    val items = listOf(
        Caution(type = "aaa1", info = "aaa", caption = null),
        Caution(type = "bbb1", info = "bbb", caption = null),
        Caution(type = "ccc1", info = "ccc", caption = "하하하하나나나")
    )

    RenbezaTheme {
        LazyColumn {
            // The positional arguments are the custom text and then the fleet. "damas" lowercases
            // to itself and is compared with TON.fleet to decide whether the info section is
            // shown.
            itemsLargeQuickCautionsSection(
                cautionsItemVo = OrderFormCautionsItemVo(
                    items.map {
                        CheckableVo(it)
                    },
                    notAcceptableText = "하지마세요 뭐든 하지마세요"
                ),
                "커스컴 텍스트입니다",
                "damas",
                {

                },
                {

                }
            )
        }

    }
}
