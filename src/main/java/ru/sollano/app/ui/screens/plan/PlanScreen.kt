/*
 * Draws the trip plan from PlanViewModel state: a day-count stepper, city chips, then one card per
 * planned day, with an attraction sheet laid over the list when a sight is opened. State is read
 * from vm.state, and every user action goes back to the view model through days, toggleCity or
 * openSight, so the screen only reflects whatever state it receives next. Nothing is drawn until
 * both the country and the request are present. The same openSight call opens the sheet when given
 * an id and closes it when given null.
 */
package ru.sollano.app.ui.screens.plan

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.DirectionsCar
import androidx.compose.material.icons.outlined.Flight
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.Remove
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ru.sollano.app.R
import ru.sollano.app.domain.ItineraryPlanner
import ru.sollano.app.domain.ItineraryRequest
import ru.sollano.app.domain.PlanDay
import ru.sollano.app.ui.components.TravelChip
import ru.sollano.app.ui.screens.city.SightRow
import ru.sollano.app.ui.screens.common.BackTopBar
import ru.sollano.app.ui.screens.country.AttractionSheet
import ru.sollano.app.ui.theme.Dimens
import ru.sollano.app.ui.theme.Palette

/** PlanScreen.kt — экран плана поездки: список дней с переездами и достопримечательностями. */
@Composable
fun PlanScreen(
    onBack: () -> Unit,
    vm: PlanViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, so a hidden screen does not keep
    // consuming state updates.
    val state by vm.state.collectAsStateWithLifecycle()
    // Пока страна или заявка не заданы — ничего не показываем.
    val country = state.country ?: return
    val request = state.request ?: return
    // Maps city id to name, used only to label the opened sight's city in the sheet; if two cities
    // share an id, associate keeps the later name.
    val cityNames = country.cities.associate { it.id to it.name }

    Column(Modifier.fillMaxSize()) {
        BackTopBar(title = stringResource(R.string.plan_title), onBack = onBack)
        LazyColumn(
            modifier = Modifier.navigationBarsPadding(),
            contentPadding = PaddingValues(bottom = 32.dp),
        ) {
            // Fixed keys keep the stepper and chip rows as the same items while the day items
            // around them change.
            item(key = "days") { PlanDaysSection(vm, request) }
            item(key = "cities") { PlanCitiesSection(state, request, vm) }
            // The empty notice and the closing note are mutually exclusive: exactly one of them
            // appears, depending on whether any days were planned.
            if (state.days.isEmpty()) {
                item(key = "empty") { PlanEmptyNotice() }
            }
            // LazyColumn requires unique keys, so day.index values in state.days must not repeat,
            // or the list throws when it lays out the items.
            state.days.forEach { day ->
                item(key = "day-${day.index}") { DayCard(day, onOpen = { vm.openSight(it) }, Modifier.padding(horizontal = Dimens.screenPadding, vertical = 6.dp)) }
            }
            if (state.days.isNotEmpty()) item(key = "note") { PlanNote() }
        }
    }

    // Лист карточки достопримечательности по нажатию из плана.
    state.open?.let { id ->
        val sight = country.attractions.firstOrNull { it.id == id } ?: return
        // The arguments are passed by position: the sight, its city name, the close action, which
        // clears the open id, and null. If the sight has no cityId or the id is not in cityNames,
        // the city label is null. If no attraction matches the open id, the early return skips the
        // sheet entirely.
        AttractionSheet(
            sight,
            sight.cityId?.let { cityNames[it] },
            { vm.openSight(null) },
            null,
        )
    }
}

@Composable
@Suppress("LongMethod")
private fun DayCard(
    day: PlanDay,
    onOpen: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // One rounded sand-coloured card per day, with its children spaced 10.dp apart vertically.
    Column(
        modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Dimens.cardRadius))
            .background(Palette.sand)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                Modifier
                    .size(36.dp)
                    .clip(CircleShape)
                    .background(Palette.seaDeep),
                contentAlignment = Alignment.Center,
            ) {
                // The badge shows day.index as given.
                Text("${day.index}", color = Palette.white, style = MaterialTheme.typography.titleMedium)
            }
            Spacer(Modifier.width(12.dp))
            Text(
                stringResource(R.string.plan_day, day.index, day.city.name),
                color = Palette.ink,
                style = MaterialTheme.typography.titleLarge,
            )
        }
        // Whole hours lose their decimal part, so 3.0 becomes "3". Other values keep Kotlin's
        // toString with the dot swapped for a comma, so 2.5 becomes "2,5".
        day.transfer?.let { transfer ->
            val hours = if (transfer.hours % 1.0 == 0.0) transfer.hours.toInt().toString() else transfer.hours.toString().replace('.', ',')
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The icon has no content description because the text next to it already states
                // the transfer.
                Icon(
                    if (transfer.byPlane) Icons.Outlined.Flight else Icons.Outlined.DirectionsCar,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = Palette.amberText,
                )
                Spacer(Modifier.width(8.dp))
                // The plane or road template gets the same three arguments in the same order:
                // origin city, distance in km and the formatted hours.
                Text(
                    stringResource(
                        if (transfer.byPlane) R.string.plan_transfer_plane else R.string.plan_transfer_road,
                        transfer.fromCity, transfer.km, hours,
                    ),
                    color = Palette.amberText,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
        // A day without sights still gets a card, labelled as a free day instead of an empty list.
        if (day.sights.isEmpty()) {
            Text(
                stringResource(R.string.plan_free_day),
                color = Palette.inkSecondary,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        // Each row reports only its sight id. PlanScreen turns that id into vm.openSight, which
        // opens the sheet.
        day.sights.forEach { sight -> SightRow(sight, { onOpen(sight.id) }) }
    }
}

/** Число дней: «−» и «+» в пределах 1..30. */
@Composable
private fun PlanDaysSection(vm: PlanViewModel, request: ItineraryRequest) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.screenPadding, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            stringResource(R.string.plan_days, request.days),
            style = MaterialTheme.typography.titleLarge,
            color = Palette.ink,
            modifier = Modifier.weight(1f),
        )
        // At one day the minus button is disabled, so vm.days(-1) is only reached from 2 days or
        // more. The plus button is likewise disabled once ItineraryPlanner.MAX_DAYS is reached.
        IconButton(onClick = { vm.days(-1) }, enabled = request.days > 1) {
            Icon(Icons.Outlined.Remove, stringResource(R.string.plan_minus))
        }
        IconButton(onClick = { vm.days(1) }, enabled = request.days < ItineraryPlanner.MAX_DAYS) {
            Icon(Icons.Outlined.Add, stringResource(R.string.plan_plus))
        }
    }
}

/** Выбор городов маршрута: основные и те, где есть достопримечательности. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun PlanCitiesSection(state: PlanUiState, request: ItineraryRequest, vm: PlanViewModel) {
    Column(Modifier.padding(horizontal = Dimens.screenPadding, vertical = 8.dp)) {
        Text(
            stringResource(R.string.plan_cities),
            style = MaterialTheme.typography.titleMedium,
            color = Palette.ink,
            modifier = Modifier.padding(bottom = 8.dp),
        )
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // A chip is selected when its id is in request.cityIds. A tap hands only the id to
            // vm.toggleCity, and the chip's look follows the next request.
            state.choices.forEach { city ->
                TravelChip(text = city.name, selected = city.id in request.cityIds, onClick = { vm.toggleCity(city.id) })
            }
        }
    }
}

@Composable
private fun PlanEmptyNotice() {
    // Shown in place of day cards when the planner returned no days.
    Text(
        stringResource(R.string.plan_empty),
        style = MaterialTheme.typography.bodyLarge,
        color = Palette.inkSecondary,
        modifier = Modifier.padding(horizontal = Dimens.screenPadding, vertical = 16.dp),
    )
}

@Composable
private fun PlanNote() {
    // Appended once after the last day card, only when at least one day exists.
    Text(
        stringResource(R.string.plan_note),
        style = MaterialTheme.typography.bodySmall,
        color = Palette.inkSecondary,
        modifier = Modifier.padding(horizontal = Dimens.screenPadding, vertical = 12.dp),
    )
}
