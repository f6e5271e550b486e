/*
 * Shows a country's cities and attractions as tinted markers on an osmdroid tile map hosted in
 * Compose, with a card for the tapped marker. MapScreen collects the country from the view model,
 * turns it into pins, and hosts one MapView built by createMap. The AndroidView update callback
 * passes that view to showPins, which adds the markers and fits the camera. A marker tap writes
 * the pin into Compose state, which brings up the card, and the card's button routes to the city
 * or sight screen. The MapView is resumed when it enters the composition and paused and detached
 * when it leaves.
 */
package ru.sollano.app.ui.screens.map

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.osmdroid.config.Configuration
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import ru.sollano.app.R
import ru.sollano.app.USER_AGENT
import ru.sollano.app.domain.model.Country
import ru.sollano.app.ui.screens.common.BackTopBar
import ru.sollano.app.ui.theme.Dimens
import ru.sollano.app.ui.theme.Palette

@Composable
fun MapScreen(
    onBack: () -> Unit,
    onOpenCity: (String) -> Unit,
    onOpenSight: (String) -> Unit,
    vm: MapViewModel = hiltViewModel(),
) {
    val country by vm.country.collectAsStateWithLifecycle()
    // Until the country arrives, the early return leaves the composition empty, so no map is
    // created yet.
    val c = country ?: return
    val context = LocalContext.current

    var selected by remember { mutableStateOf<Pin?>(null) }
    // Keyed on c, so the pin list is rebuilt only when a different country object arrives.
    val all = remember(c) { pins(c) }

    Column(Modifier.fillMaxSize()) {
        BackTopBar(title = stringResource(R.string.map_title, c.nameRu), onBack = onBack)

        Box(Modifier.weight(1f).clipToBounds()) {
            // Remembered without a key, so the same MapView lives across recompositions; since
            // showPins only fills an empty overlay list, its markers come from the first non-empty
            // pin list it receives.
            val map = remember { createMap(context) }
            val cityColor = Palette.seaDeep.toArgb()
            val sightColor = Palette.coral.toArgb()

            // Ties osmdroid's resume, pause and detach calls to this view's time in the
            // composition.
            DisposableEffect(map) {
                map.onResume()
                onDispose {
                    map.onPause()
                    map.onDetach()
                }
            }

            // update can run more than once; the empty-overlay check in showPins keeps repeat
            // calls from stacking duplicate markers.
            AndroidView(
                factory = { map },
                modifier = Modifier.fillMaxSize(),
                update = { view ->
                    showPins(view, all, context, cityColor, sightColor) { selected = it }
                },
            )

            Text(
                text = stringResource(R.string.map_attribution),
                modifier =
                    Modifier
                        .align(Alignment.BottomEnd)
                        .background(Palette.white.copy(alpha = 0.8f))
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                style = MaterialTheme.typography.labelSmall,
                color = Palette.ink,
            )

            selected?.let { pin ->
                Row(
                    Modifier
                        .align(Alignment.BottomCenter)
                        .navigationBarsPadding()
                        .padding(Dimens.screenPadding)
                        .padding(bottom = 16.dp)
                        .fillMaxWidth()
                        .shadow(8.dp, RoundedCornerShape(Dimens.cardRadius), clip = false)
                        .clip(RoundedCornerShape(Dimens.cardRadius))
                        .background(Palette.white)
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(Modifier.weight(1f)) {
                        Text(pin.title, style = MaterialTheme.typography.titleMedium, color = Palette.ink)
                        if (pin.subtitle.isNotBlank()) {
                            Text(
                                pin.subtitle,
                                style = MaterialTheme.typography.bodySmall,
                                color = Palette.inkSecondary,
                            )
                        }
                    }
                    Spacer(Modifier.width(8.dp))
                    // Cities are opened by their id, while sights are passed their title rather
                    // than their id.
                    TextButton(onClick = {
                        if (pin.isCity) onOpenCity(pin.id) else onOpenSight(pin.title)
                    }) {
                        Text(stringResource(R.string.map_open))
                    }
                }
            }
        }
    }
}

// ---- helpers -----------------------------------------------------------------

private fun pins(country: Country): List<Pin> {
    // Maps city id to display name for sight subtitles; if ids repeat, associate keeps the last
    // name.
    val names = country.cities.associate { it.id to it.name }
    // Only mainCities become city pins, with the city's kind as the card subtitle.
    val cityPins = country.mainCities.map {
        Pin(it.id, it.name, it.kind, it.location.lat, it.location.lon, true)
    }
    // Attractions without a location are dropped, since there is no point to place them at.
    val sightPins = country.attractions.mapNotNull { attraction ->
        val loc = attraction.location ?: return@mapNotNull null
        // Example: category "Museum" and a cityId resolving to "Kazan" give "Museum · Kazan"; with
        // both null the result is an empty string, which the card hides.
        val sub = listOfNotNull(attraction.category, attraction.cityId?.let(names::get)).joinToString(" · ")
        Pin(attraction.id, attraction.name, sub, loc.lat, loc.lon, false)
    }
    return cityPins + sightPins
}

private fun createMap(context: Context): MapView {
    // The global osmdroid configuration is set before the MapView is constructed, so tile requests
    // carry the app's user agent and tiles are cached under the app cache directory.
    Configuration.getInstance().apply {
        userAgentValue = USER_AGENT
        osmdroidBasePath = context.cacheDir.resolve("osmdroid")
        osmdroidTileCache = context.cacheDir.resolve("osmdroid/tiles")
    }
    return MapView(context).apply {
        setTileSource(TileSourceFactory.MAPNIK)
        setMultiTouchControls(true)
        zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
        // Stops zooming out past level 3.
        minZoomLevel = 3.0
    }
}

private fun showPins(
    map: MapView,
    pins: List<Pin>,
    context: Context,
    cityColor: Int,
    sightColor: Int,
    onSelect: (Pin) -> Unit,
) {
    // Markers are added only once, on the first update that has pins.
    if (map.overlays.isEmpty() && pins.isNotEmpty()) {
        // Each icon is built once per call and shared by every marker of that kind.
        val cityIcon = tinted(context, cityColor)
        val sightIcon = tinted(context, sightColor)
        // Add sights first so cities (added later) render on top of them.
        val ordered = pins.filterNot { it.isCity } + pins.filter { it.isCity }
        ordered.forEach { pin ->
            val marker = Marker(map).apply {
                position = GeoPoint(pin.lat, pin.lon)
                title = pin.title
                icon = if (pin.isCity) cityIcon else sightIcon
                setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
                // Returning true reports the tap as handled, so the selection card is the only
                // response to it.
                setOnMarkerClickListener { _, _ ->
                    onSelect(pin)
                    true
                }
            }
            map.overlays.add(marker)
        }
        // Posted to the view's queue so the camera change runs after the current pass, when the
        // view is more likely to have the size that fitting a box needs.
        map.post {
            // A single point has a zero-size bounding box, so that case gets a fixed zoom of 10
            // centred on the pin instead.
            if (pins.size == 1) {
                map.controller.setZoom(10.0)
                map.controller.setCenter(GeoPoint(pins[0].lat, pins[0].lon))
            } else {
                val points = pins.map { GeoPoint(it.lat, it.lon) }
                // The box around all pins is enlarged by a factor of 1.2 to leave a margin at the
                // edges, and false applies it without animation.
                map.zoomToBoundingBox(
                    BoundingBox.fromGeoPointsSafe(points).increaseByScale(1.2f),
                    false,
                )
            }
        }
    }
}

private fun tinted(context: Context, color: Int): Drawable? {
    // Returns null if the drawable cannot be loaded, leaving markers with a null icon.
    val base = ContextCompat.getDrawable(context, R.drawable.ic_map_pin) ?: return null
    // mutate gives this copy its own state, so tinting it for cities does not recolour the copy
    // used for sights.
    val wrapped = DrawableCompat.wrap(base.mutate())
    DrawableCompat.setTint(wrapped, color)
    return wrapped
}
