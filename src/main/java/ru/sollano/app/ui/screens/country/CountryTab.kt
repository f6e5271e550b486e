/*
 * Enumerates the tabs of a country card. Each tab ties together a title string resource, a hint
 * string resource and an outlined Material icon. The declaration order of the six constants sets
 * their ordinals.
 */
package ru.sollano.app.ui.screens.country

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Explore
import androidx.compose.material.icons.outlined.Gavel
import androidx.compose.material.icons.outlined.LocalHospital
import androidx.compose.material.icons.outlined.Payments
import androidx.compose.material.icons.outlined.Place
import androidx.compose.material.icons.outlined.RateReview
import androidx.compose.ui.graphics.vector.ImageVector
import ru.sollano.app.R

/** Вкладки карточки страны: заголовок, подсказка и иконка. */
enum class CountryTab(val title: Int, val hint: Int, val icon: ImageVector) {
    /**
     * Title and hint are Int resource ids from R.string, so they must be resolved, for example
     * through stringResource, before being shown as text.
     */
    OVERVIEW(R.string.ctab_overview, R.string.ctab_overview_hint, Icons.Outlined.Explore),
    RULES(R.string.ctab_rules, R.string.ctab_rules_hint, Icons.Outlined.Gavel),
    MONEY(R.string.ctab_money, R.string.ctab_money_hint, Icons.Outlined.Payments),
    PLACES(R.string.ctab_places, R.string.ctab_places_hint, Icons.Outlined.Place),
    SAFETY(R.string.ctab_safety, R.string.ctab_safety_hint, Icons.Outlined.LocalHospital),
    REVIEWS(R.string.ctab_reviews, R.string.ctab_reviews_hint, Icons.Outlined.RateReview)
}
