/*
 * Sets up the app's text styles. Every Material 3 style uses the one bundled Manrope family. A
 * small helper turns a font size, line height and weight, given in sp, into a TextStyle, and the
 * typography object lists them all. TravelTheme passes this typography to MaterialTheme.
 */
package ru.sollano.app.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import ru.sollano.app.R

/**
 * The family is built from a single font resource, so every weight below comes from that one file.
 */
val Manrope = FontFamily(Font(R.font.manrope))

/**
 * Both numbers are sp values. For example, style(17, 24, SemiBold) gives 17sp text on a 24sp line.
 */
private fun style(size: Int, line: Int, weight: FontWeight) =
    TextStyle(fontFamily = Manrope, fontSize = size.sp, lineHeight = line.sp, fontWeight = weight)

/**
 * Display and headline styles are Bold or ExtraBold, titles and labels are mostly SemiBold, and
 * body text is Normal. Some pairs, such as headlineSmall and titleLarge, share a size of 20/26.
 */
val TravelTypography = Typography(
    displayLarge = style(40, 46, FontWeight.ExtraBold),
    displayMedium = style(32, 38, FontWeight.ExtraBold),
    displaySmall = style(28, 34, FontWeight.Bold),
    headlineLarge = style(28, 34, FontWeight.Bold),
    headlineMedium = style(24, 30, FontWeight.Bold),
    headlineSmall = style(20, 26, FontWeight.Bold),
    titleLarge = style(20, 26, FontWeight.Bold),
    titleMedium = style(17, 24, FontWeight.SemiBold),
    titleSmall = style(15, 20, FontWeight.SemiBold),
    bodyLarge = style(16, 24, FontWeight.Normal),
    bodyMedium = style(14, 20, FontWeight.Normal),
    bodySmall = style(12, 16, FontWeight.Normal),
    labelLarge = style(14, 20, FontWeight.SemiBold),
    labelMedium = style(12, 16, FontWeight.SemiBold),
    labelSmall = style(11, 14, FontWeight.Medium),
)
