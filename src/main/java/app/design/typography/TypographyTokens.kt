/*
 * Defines a text style scale built on one font family with three weights, then exposes the styles
 * in two ways. Each top-level TextStyle pairs a size step (24, 20, 18, 16, 14, 12 or 10 sp) with a
 * weight, and every style except the button one uses the color neutral1. The Regular styles and
 * the button style are gathered into a TypographySet, while TypographyTokens forwards all twenty
 * styles by name. All values are immutable vals, so every read returns the same instances.
 */
package app.design.typography

import androidx.compose.ui.text.TextStyle
import theme.TypographySet
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import app.resource2.FontIds
import androidx.compose.ui.unit.sp

/**
 * Compose chooses among these fonts by the weight and style declared here, so each declaration
 * must agree with the resource it names.
 */
val robotoRegular = Font(FontIds.roboto_regular, FontWeight.Normal, style = FontStyle.Normal)
val robotoMedium = Font(FontIds.roboto_medium, FontWeight.Medium, style = FontStyle.Normal)
val robotoBold = Font(FontIds.roboto_bold, FontWeight.Bold, style = FontStyle.Normal)

/**
 * The family holds only weights 400, 500 and 700 (Normal, Medium and Bold); any other requested
 * weight has no exact font in it.
 */
val robotoFamily = FontFamily(robotoRegular, robotoMedium, robotoBold)


/**
 * Every style sets its line height to the font size plus 6 sp, for example 24 sp text on a 30 sp
 * line here and 10 sp text on a 16 sp line for caption2; a new size step that follows the scale
 * would use the same gap.
 */
val title1Bold = TextStyle(
    color = neutral1,
    fontSize = 24.sp,
    fontWeight = FontWeight.Bold,
    fontStyle = FontStyle.Normal,
    fontFamily = robotoFamily,
    lineHeight = 30.sp
)

val title1Regular = TextStyle(
    color = neutral1,
    fontSize = 24.sp,
    fontWeight = FontWeight.Normal,
    fontStyle = FontStyle.Normal,
    fontFamily = robotoFamily,
    lineHeight = 30.sp
)

val title2Bold = TextStyle(
    color = neutral1,
    fontSize = 20.sp,
    fontWeight = FontWeight.Bold,
    fontStyle = FontStyle.Normal,
    fontFamily = robotoFamily,
    lineHeight = 26.sp
)

/**
 * W600 falls between the Medium and Bold fonts of robotoFamily, so the glyphs drawn come from
 * however Compose resolves that weight from those fonts, not from a dedicated 600 font.
 */
val title2W600 = TextStyle(
    color = neutral1,
    fontSize = 20.sp,
    fontWeight = FontWeight.W600,
    fontStyle = FontStyle.Normal,
    fontFamily = robotoFamily,
    lineHeight = 26.sp
)

val title2Regular = TextStyle(
    color = neutral1,
    fontSize = 20.sp,
    fontWeight = FontWeight.Normal,
    fontStyle = FontStyle.Normal,
    fontFamily = robotoFamily,
    lineHeight = 26.sp
)

val headlineBold = TextStyle(
    color = neutral1,
    fontSize = 18.sp,
    fontWeight = FontWeight.Bold,
    fontStyle = FontStyle.Normal,
    fontFamily = robotoFamily,
    lineHeight = 24.sp
)

val headlineRegular = TextStyle(
    color = neutral1,
    fontSize = 18.sp,
    fontWeight = FontWeight.Normal,
    fontStyle = FontStyle.Normal,
    fontFamily = robotoFamily,
    lineHeight = 24.sp
)

val body1Bold = TextStyle(
    color = neutral1,
    fontSize = 16.sp,
    fontWeight = FontWeight.Bold,
    fontStyle = FontStyle.Normal,
    fontFamily = robotoFamily,
    lineHeight = 22.sp
)

val body1W600 = TextStyle(
    color = neutral1,
    fontSize = 16.sp,
    fontWeight = FontWeight.W600,
    fontStyle = FontStyle.Normal,
    fontFamily = robotoFamily,
    lineHeight = 22.sp
)

val body1Regular = TextStyle(
    color = neutral1,
    fontSize = 16.sp,
    fontWeight = FontWeight.Normal,
    fontStyle = FontStyle.Normal,
    fontFamily = robotoFamily,
    lineHeight = 22.sp
)

val body2Bold = TextStyle(
    color = neutral1,
    fontSize = 14.sp,
    fontWeight = FontWeight.Bold,
    fontStyle = FontStyle.Normal,
    fontFamily = robotoFamily,
    lineHeight = 20.sp
)

val body2W600 = TextStyle(
    color = neutral1,
    fontSize = 14.sp,
    fontWeight = FontWeight.W600,
    fontStyle = FontStyle.Normal,
    fontFamily = robotoFamily,
    lineHeight = 20.sp
)

val body2Medium = TextStyle(
    color = neutral1,
    fontSize = 14.sp,
    fontWeight = FontWeight.Medium,
    fontStyle = FontStyle.Normal,
    fontFamily = robotoFamily,
    lineHeight = 20.sp
)

val body2Regular = TextStyle(
    color = neutral1,
    fontSize = 14.sp,
    fontWeight = FontWeight.Normal,
    fontStyle = FontStyle.Normal,
    fontFamily = robotoFamily,
    lineHeight = 20.sp
)

/**
 * This is the only style whose color is primary2 rather than neutral1; its size, weight and line
 * height otherwise match body1Regular.
 */
val buttonRegular = TextStyle(
    color = primary2,
    fontSize = 16.sp,
    fontWeight = FontWeight.Normal,
    fontStyle = FontStyle.Normal,
    fontFamily = robotoFamily,
    lineHeight = 22.sp
)

val caption1Bold = TextStyle(
    color = neutral1,
    fontSize = 12.sp,
    fontWeight = FontWeight.Bold,
    fontStyle = FontStyle.Normal,
    fontFamily = robotoFamily,
    lineHeight = 18.sp
)

val caption1Regular = TextStyle(
    color = neutral1,
    fontSize = 12.sp,
    fontWeight = FontWeight.Normal,
    fontStyle = FontStyle.Normal,
    fontFamily = robotoFamily,
    lineHeight = 18.sp
)

val caption2Bold = TextStyle(
    color = neutral1,
    fontSize = 10.sp,
    fontWeight = FontWeight.Bold,
    fontStyle = FontStyle.Normal,
    fontFamily = robotoFamily,
    lineHeight = 16.sp
)

val caption2W600 = TextStyle(
    color = neutral1,
    fontSize = 10.sp,
    fontWeight = FontWeight.W600,
    fontStyle = FontStyle.Normal,
    fontFamily = robotoFamily,
    lineHeight = 16.sp
)


val caption2Regular = TextStyle(
    color = neutral1,
    fontSize = 10.sp,
    fontWeight = FontWeight.Normal,
    fontStyle = FontStyle.Normal,
    fontFamily = robotoFamily,
    lineHeight = 16.sp
)

/**
 * Only Regular-weight styles feed the set, and its medium slot receives the 18 sp headline style.
 * The Bold, W600 and Medium variants and both caption2 styles are left out, so code that reads
 * styles through this set cannot reach any of them.
 */
val tDesignTypography = TypographySet(
    fontFamily = robotoFamily,
    medium = headlineRegular,
    title1 = title1Regular,
    title2 = title2Regular,
    body1 = body1Regular,
    body2 = body2Regular,
    button = buttonRegular,
    caption1 = caption1Regular,
)

/** The text styles above by name, for callers that reach them through TypographyTokens. */
object TypographyTokens {
    // The package-qualified name is required because this getter's own name shadows the top-level
    // val. An unqualified title1Bold here would call this getter again and recurse without end.
    // Each getter hands back the same top-level instance on every read.
    val title1Bold: TextStyle get() = app.design.typography.title1Bold
    val title1Regular: TextStyle get() = app.design.typography.title1Regular
    val title2Bold: TextStyle get() = app.design.typography.title2Bold
    val title2W600: TextStyle get() = app.design.typography.title2W600
    val title2Regular: TextStyle get() = app.design.typography.title2Regular
    val headlineBold: TextStyle get() = app.design.typography.headlineBold
    val headlineRegular: TextStyle get() = app.design.typography.headlineRegular
    val body1Bold: TextStyle get() = app.design.typography.body1Bold
    val body1W600: TextStyle get() = app.design.typography.body1W600
    val body1Regular: TextStyle get() = app.design.typography.body1Regular
    val body2Bold: TextStyle get() = app.design.typography.body2Bold
    val body2W600: TextStyle get() = app.design.typography.body2W600
    val body2Medium: TextStyle get() = app.design.typography.body2Medium
    val body2Regular: TextStyle get() = app.design.typography.body2Regular
    val buttonRegular: TextStyle get() = app.design.typography.buttonRegular
    val caption1Bold: TextStyle get() = app.design.typography.caption1Bold
    val caption1Regular: TextStyle get() = app.design.typography.caption1Regular
    val caption2Bold: TextStyle get() = app.design.typography.caption2Bold
    val caption2W600: TextStyle get() = app.design.typography.caption2W600
    // A style added at top level is not reachable through this object until a matching forwarding
    // getter is added to this list.
    val caption2Regular: TextStyle get() = app.design.typography.caption2Regular
}
