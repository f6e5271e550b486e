/*
 * Bundles the budget input, an Int and nullable String pair, and the weather map into one Triple.
 */
package ru.sollano.app.ui.screens.country

import ru.sollano.app.domain.BudgetInput
import ru.sollano.app.domain.model.CurrentWeather

internal fun combineInputs(
    input: BudgetInput,
    pair: Pair<Int, String?>,
    map: Map<String, CurrentWeather?>,
) = Triple(input, pair, map)
