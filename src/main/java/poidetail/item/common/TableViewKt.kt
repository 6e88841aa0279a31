/*
 * Renders name and value pairs from Table as full-width rows and stacks them under a bold title.
 * TitleAndTableListView lays out the title, a spacer and then one TableView for each table in list
 * order. TableView keeps the name at its natural width and gives the rest of the row to the value,
 * which is aligned to the end.
 */
package poidetail.item.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.design.typography.TypographyTokens
import app.text.styled.semanticsMerge
import ui.model.Table

@Composable
fun TableView(
    modifier: Modifier,
    table: Table,
) {
    // fillMaxWidth comes before the caller's modifier, so the row spans the parent width and any
    // padding the caller passes is applied inside that width.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier)
            .semanticsMerge(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The annotated name is used when it is present, and the plain name otherwise. Both use
        // nameColor and the same style, so only the text's spans differ.
        table.annotatedStringName?.let {
            Text(
                text = it,
                color = colorResource(table.nameColor),
                style = TypographyTokens.body2Regular
            )
        } ?: run {
            Text(
                text = table.name,
                color = colorResource(table.nameColor),
                style = TypographyTokens.body2Regular
            )
        }


        // weight(1f) gives the value all the width left after the name. End alignment pushes it to
        // the right edge, and the start padding keeps it at least 10dp from the name.
        Text(
            text = table.value,
            color = colorResource(table.valueColor),
            style = TypographyTokens.body2Regular,
            modifier = Modifier
                .weight(1f)
                .padding(start = 10.dp),
            textAlign = TextAlign.End
        )

    }
}

/**
 * Title + [Table]s
 */
@Composable
fun TitleAndTableListView(
    modifier: Modifier,
    title: String,
    tables: List<Table>
) {

    Column(
        modifier = modifier.semanticsMerge(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            style = TypographyTokens.body1Bold,
        )
        // This 4dp plus each row's 4dp top padding puts the first row 8dp below the title and
        // keeps 4dp between rows.
        Spacer(modifier = Modifier.height(4.dp))

        tables.forEach {
            TableView(
                modifier = Modifier.padding(top = 4.dp),//列表分隔
                table = it
            )
        }
    }


}
