/*
 * Declares the app's color tokens as top-level Compose Color values, each built from an ARGB
 * literal whose top byte is alpha. The theme provider chooses between the light and dark sets.
 * Some tokens alias another token or repeat another token's literal, so those pairs must be
 * changed together.
 */
package app.design.typography

import androidx.compose.ui.graphics.Color

/**
 * T-Design Color Tokens
 */
// Neutrals
val neutral1 = Color(0xff262d39)
/**
 * From here to neutral7, the light neutrals keep neutral1's RGB 0x262d39 and change only the alpha
 * byte, so each appears lighter by letting the background show through; neutral7's alpha of 0x66
 * falls between neutral3 (0x85) and neutral4 (0x52).
 */
val neutral2 = Color(0xb8262d39)
val neutral3 = Color(0x85262d39)
val neutral4 = Color(0x52262d39)
val neutral5 = Color(0x29262d39)
val neutral6 = Color(0x14262d39) // Shimmer Default
val neutral7 = Color(0x66262d39) // placeholder and counter text
val gray_n5 = Color(0xffdcdddf)
val gray_n6 = Color(0xffeeeeef)

// Semantic / Colors
val primary1 = Color(0xff066aeb)
val primary2 = Color(0xffffffff)
val primary3 = Color(0xff014b98)
val primary4 = Color(0xfffae100)
val primary5 = Color(0xffd12020)
val primary6 = Color(0xffeff5ff)
val primary6_1 = Color(0x143581ff)
val primary7 = Color(0xff24ca09)
val primary8 = Color(0xffff7a00)
val primary1_pressed = Color(0xff2c6edb)
val primary3_pressed = Color(0xff004388)
val primary_variant = Color(0xffdfebff)
/**
 * Same literal as primary_variant, so the two stay equal only while both lines are edited
 * together.
 */
val primary1_2 = Color(0xffdfebff)
val primary1_3 = Color(0xffd2e3ff)
val primary5_1 = Color(0xfffeeeee)
val primary5_2 = Color(0xffffc9c9)

// Backgrounds
val bg = Color(0xfff5f6f7)
val bg2 = Color(0xfff8f8f8)
val bg3 = Color(0xfff5f7fb)
val bg4 = Color(0xff333333)
val bg_grey2 = Color(0xfff7f7f7)
val bluegray950 = Color(0xff333741)
val bluegray900 = Color(0xff3b3f44)
val bluegray800 = Color(0xff41454e)
val bluegray400 = Color(0xffacb3bd)
val bluegray200 = Color(0xffdce1eb)
val bluegray100 = Color(0xfff3f5f8)
val bluegray150 = Color(0xffeaedf2)

// Chat
val message = Color(0xe0262d39)

// Status & Ripple
val alert_red = Color(0xb8f52830)
val toast = Color(0xf7636870)
val ripple_material = Color(0x1f000000)
val page_dim_bg = Color(0x80000000)
val btn_dim_bg = Color(0xffdcdddf)
val bubble = Color(0xffd2e3ff)
// Shimmer specific (mapped to neutral6)
val shimmer_default = neutral6

// Module Specific
val t_flight = Color(0xff6ba2e7)
val t_service = Color(0xff1d2650)
val cool = Color(0xff4079f3)
val cool30 = Color(0x4d4079f3) // 30% Alpha
val t_srt = Color(0xffb72774)

// --- Dark Theme ---
val neutral1_dark = Color(0xffffffff)
/**
 * The dark neutrals mirror the light ones: white RGB with falling alpha, filling the same
 * darkColors slots that the light neutrals fill in lightColors.
 */
val neutral2_dark = Color(0xa8ffffff)
val neutral3_dark = Color(0x66ffffff)
val neutral4_dark = Color(0x47ffffff)
val neutral5_dark = Color(0x29ffffff)
val neutral6_dark = Color(0x0fffffff)
val gray_n5_dark = Color(0xff404042)
val gray_n6_dark = Color(0xff2e2e30)

val primary2_dark = Color(0xff1c1c1e)
/**
 * Aliases t_flight, which is declared earlier in this file and so is already initialised when this
 * top-level value is set.
 */
val primary3_dark = t_flight
val primary6_dark = Color(0x293581ff)
/**
 * Same literal as primary_variant_dark; these dark tokens are all 0x3581ff at different alphas.
 */
val primary1_2_dark = Color(0x3d3581ff)
val priamry1_3_dark = Color(0x4d3581ff)
val primary_variant_dark = Color(0x3d3581ff)

val bg_dark = Color(0xff0f0f0f)
val bg2_dark = Color(0xff2a2a2b)

val gray100 = Color(0xfff4f4f4)
val gray500 = Color(0xff777777)
val gray900 = Color(0xff222222)

val ripple_material_dark = Color(0x33ffffff)
val red = Color(0xfff52830)
