@file:JvmName("TypographyTokens")

package app.design.typography

import text.TextStyle
import theme.TypographySet
import font.Font
import font.FontFamily
import font.FontStyle
import font.FontWeight
import app.resource2.FontIds
import unit.getSp

/**
 * The family matches a style's fontWeight against the weight passed to each Font, so that weight
 * has to agree with the weight of the resource file.
 */
val robotoRegular = Font(resource = FontIds.roboto_regular, FontWeight.Normal, style = FontStyle.Normal)
val robotoMedium = Font(resource = FontIds.roboto_medium, FontWeight.Medium, style = FontStyle.Normal)
val robotoBold = Font(resource = FontIds.roboto_bold, FontWeight.Bold, style = FontStyle.Normal)

/**
 * Only Normal, Medium and Bold faces are registered here, so the W600 styles below have no face of
 * their own in this family. Each style's fontWeight picks among these three faces.
 */
val robotoFamily = FontFamily(robotoRegular, robotoMedium, robotoBold)


/**
 * Each size step keeps line height at font size plus 6 sp. For example, 24 sp text sits on a 30 sp
 * line, and caption2 is 10 sp on 16 sp.
 */
val title1Bold = TextStyle(
    color = TDesignColors.neutral1,
    fontSize = getSp(24),
    fontWeight = FontWeight.Bold,
    fontStyle = FontStyle.Normal,
    fontFamily = robotoFamily,
    lineHeight = getSp(30)
)

val title1Regular = TextStyle(
    color = TDesignColors.neutral1,
    fontSize = getSp(24),
    fontWeight = FontWeight.Normal,
    fontStyle = FontStyle.Normal,
    fontFamily = robotoFamily,
    lineHeight = getSp(30)
)

val title2Bold = TextStyle(
    color = TDesignColors.neutral1,
    fontSize = getSp(20),
    fontWeight = FontWeight.Bold,
    fontStyle = FontStyle.Normal,
    fontFamily = robotoFamily,
    lineHeight = getSp(26)
)

val title2W600 = TextStyle(
    color = TDesignColors.neutral1,
    fontSize = getSp(20),
    fontWeight = FontWeight.W600,
    fontStyle = FontStyle.Normal,
    fontFamily = robotoFamily,
    lineHeight = getSp(26)
)

val title2Regular = TextStyle(
    color = TDesignColors.neutral1,
    fontSize = getSp(20),
    fontWeight = FontWeight.Normal,
    fontStyle = FontStyle.Normal,
    fontFamily = robotoFamily,
    lineHeight = getSp(26)
)

val headlineBold = TextStyle(
    color = TDesignColors.neutral1,
    fontSize = getSp(18),
    fontWeight = FontWeight.Bold,
    fontStyle = FontStyle.Normal,
    fontFamily = robotoFamily,
    lineHeight = getSp(24)
)

val headlineRegular = TextStyle(
    color = TDesignColors.neutral1,
    fontSize = getSp(18),
    fontWeight = FontWeight.Normal,
    fontStyle = FontStyle.Normal,
    fontFamily = robotoFamily,
    lineHeight = getSp(24)
)

val body1Bold = TextStyle(
    color = TDesignColors.neutral1,
    fontSize = getSp(16),
    fontWeight = FontWeight.Bold,
    fontStyle = FontStyle.Normal,
    fontFamily = robotoFamily,
    lineHeight = getSp(22)
)

val body1W600 = TextStyle(
    color = TDesignColors.neutral1,
    fontSize = getSp(16),
    fontWeight = FontWeight.W600,
    fontStyle = FontStyle.Normal,
    fontFamily = robotoFamily,
    lineHeight = getSp(22)
)

val body1Regular = TextStyle(
    color = TDesignColors.neutral1,
    fontSize = getSp(16),
    fontWeight = FontWeight.Normal,
    fontStyle = FontStyle.Normal,
    fontFamily = robotoFamily,
    lineHeight = getSp(22)
)

val body2Bold = TextStyle(
    color = TDesignColors.neutral1,
    fontSize = getSp(14),
    fontWeight = FontWeight.Bold,
    fontStyle = FontStyle.Normal,
    fontFamily = robotoFamily,
    lineHeight = getSp(20)
)

val body2W600 = TextStyle(
    color = TDesignColors.neutral1,
    fontSize = getSp(14),
    fontWeight = FontWeight.W600,
    fontStyle = FontStyle.Normal,
    fontFamily = robotoFamily,
    lineHeight = getSp(20)
)

val body2Regular = TextStyle(
    color = TDesignColors.neutral1,
    fontSize = getSp(14),
    fontWeight = FontWeight.Normal,
    fontStyle = FontStyle.Normal,
    fontFamily = robotoFamily,
    lineHeight = getSp(20)
)

/**
 * This is the only style here that uses primary2 rather than neutral1 as its color.
 */
val buttonRegular = TextStyle(
    color = TDesignColors.primary2,
    fontSize = getSp(16),
    fontWeight = FontWeight.Normal,
    fontStyle = FontStyle.Normal,
    fontFamily = robotoFamily,
    lineHeight = getSp(3)
)

val caption1Bold = TextStyle(
    color = TDesignColors.neutral1,
    fontSize = getSp(12),
    fontWeight = FontWeight.Bold,
    fontStyle = FontStyle.Normal,
    fontFamily = robotoFamily,
    lineHeight = getSp(18)
)

val caption1Regular = TextStyle(
    color = TDesignColors.neutral1,
    fontSize = getSp(12),
    fontWeight = FontWeight.Normal,
    fontStyle = FontStyle.Normal,
    fontFamily = robotoFamily,
    lineHeight = getSp(18)
)

val caption2Bold = TextStyle(
    color = TDesignColors.neutral1,
    fontSize = getSp(10),
    fontWeight = FontWeight.Bold,
    fontStyle = FontStyle.Normal,
    fontFamily = robotoFamily,
    lineHeight = getSp(16)
)

val caption2W600 = TextStyle(
    color = TDesignColors.neutral1,
    fontSize = getSp(10),
    fontWeight = FontWeight.W600,
    fontStyle = FontStyle.Normal,
    fontFamily = robotoFamily,
    lineHeight = getSp(16)
)


val caption2Regular = TextStyle(
    color = TDesignColors.neutral1,
    fontSize = getSp(10),
    fontWeight = FontWeight.Normal,
    fontStyle = FontStyle.Normal,
    fontFamily = robotoFamily,
    lineHeight = getSp(16)
)

/**
 * Only the Regular variants are placed in the set, with headlineRegular under medium. The Bold and
 * W600 styles and every caption2 style can only be used by referring to them by name. The
 * fontFamily given here is the same robotoFamily that each style already sets.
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
