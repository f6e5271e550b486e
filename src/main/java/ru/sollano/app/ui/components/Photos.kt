/*
 * Provides the Compose pieces for showing photos. PhotoImage draws a Coil image over a sand
 * background, or, when there is no photo, a gradient with an optional glyph. Modifiers add
 * shimmer, scrims, a Ken Burns drift, press scaling and shared-element morphs, and categoryIcon
 * maps category names to outlined icons, falling back to Place. Each motion effect reads
 * LocalReduceMotion and leaves the receiver unchanged, or holds scale at 1, when it is set.
 * PrefetchPhotos funnels URLs into prefetch, which skips any already in the given set and enqueues
 * the rest on the singleton loader.
 */
@file:OptIn(ExperimentalSharedTransitionApi::class)

package ru.sollano.app.ui.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.BoundsTransform
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.*
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil3.SingletonImageLoader
import coil3.compose.AsyncImage
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.crossfade
import ru.sollano.app.domain.model.Photo
import ru.sollano.app.ui.theme.LocalReduceMotion
import ru.sollano.app.ui.theme.Motion
import ru.sollano.app.ui.theme.Palette
import ru.sollano.app.ui.theme.lightColors

// ---------------------------------------------------------------------------
// Editorial photography language: photos, gradient fallbacks, scrims, motion
// and shared transitions.
// ---------------------------------------------------------------------------

/** Night, as a color — for scrims and text shadows below. */
val NightColor = lightColors.Night

/**
 * Null by default, so sharedPhoto and sharedText quietly do nothing unless an ancestor provides a
 * scope here.
 */
val LocalSharedTransitionScope =
    compositionLocalOf<SharedTransitionScope?> { null }
/**
 * The visibility scope of the current navigation destination; it must be non-null together with
 * LocalSharedTransitionScope for any shared morph to run.
 */
val LocalNavAnimatedScope =
    compositionLocalOf<AnimatedVisibilityScope?> { null }

/**
 * The photo. Coil's `AsyncImage` when there is one, a brush that is already a
 * picture when there isn't — never a spinner, never a box that flashes.
 */
@Composable
fun PhotoImage(
    photo: Photo?,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    contentScale: ContentScale = ContentScale.Crop,
    imageModifier: Modifier = Modifier,
    placeholderIcon: ImageVector? = null,
    placeholderBrush: Brush = SandPlaceholder,
) {
    // With no photo, only the placeholder brush is drawn and no image request is made.
    if (photo == null) {
        Box(
            modifier = modifier.background(placeholderBrush),
            contentAlignment = Alignment.Center,
        ) {
            if (placeholderIcon != null) {
                // Any brush other than the sand default counts as sea, not just seaPlaceholder.
                // The getter builds a new brush on each read, so this comparison depends on Brush
                // equality rather than identity.
                val onSea = placeholderBrush != SandPlaceholder
                Icon(
                    imageVector = placeholderIcon,
                    contentDescription = null,
                    modifier = if (onSea) {
                        // On sea, the glyph is a fixed 96dp mark pinned to the top end, 96dp below
                        // the top, so it sits as a watermark rather than centered.
                        Modifier
                            .align(Alignment.TopEnd)
                            .padding(top = 96.dp, end = 24.dp)
                            .size(96.dp)
                    } else {
                        // On sand, the glyph scales with the box, taking 32% of its width and
                        // height, centered by the Box alignment.
                        Modifier.fillMaxSize(0.32f)
                    },
                    tint = if (onSea) Color.White.copy(alpha = 0.22f)
                    else Palette.seaDeep.copy(alpha = 0.55f),
                )
            }
        }
        // Returning here keeps the Coil branch below from running for a null photo.
        return
    }

    // The sand background shows until Coil paints. Because crossfade is off, the image replaces it
    // in one step once decoded.
    Box(
        modifier = modifier.background(Palette.sandDeep),
        contentAlignment = Alignment.TopStart,
    ) {
        // The sand background shows until Coil paints.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(photo.url)
                .crossfade(false)
                .build(),
            contentDescription = contentDescription,
            modifier = Modifier.fillMaxSize().then(imageModifier),
            contentScale = contentScale,
        )
    }
}

/** Warm fallback gradient. */
val SandPlaceholder: Brush
    /**
     * Only readable inside composition. Each read builds a new three-stop gradient running from
     * the top-left corner toward the bottom-right.
     */
    @Composable get() = Brush.linearGradient(
        listOf(Palette.seaFoam, Palette.sand, Palette.sandDeep),
    )

/** Cool fallback gradient. */
val seaPlaceholder: Brush
    /**
     * Same shape as SandPlaceholder, but running from sea to night.
     */
    @Composable get() = Brush.linearGradient(
        listOf(Palette.sea, Palette.seaDeep, Palette.night),
    )

// ---------------------------------------------------------------------------
// Shimmer — a drifting translucent band on top of whatever is there.
// ---------------------------------------------------------------------------

fun Modifier.shimmer(): Modifier = composed {
    // With reduced motion the receiver comes back unchanged and no infinite transition is created.
    if (LocalReduceMotion.current) return@composed this

    // t runs from -0.3 to 1.3 over 1.4 s and then jumps back. The overshoot past 0..1 lets the
    // band slide fully in from one edge and out past the other before restarting.
    val t by rememberInfiniteTransition(label = "shimmer").animateFloat(
        initialValue = -0.3f,
        targetValue = 1.3f,
        animationSpec = infiniteRepeatable(
            animation = tween(1400, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "shimmer-t",
    )
    // Three stops sit at t−0.15, t and t+0.15, clamped to 0..1. At t = 0.5 the faint white peak is
    // at 0.5 and fades out by 0.35 and 0.65. At t = 1.2 all three clamp to 1, so the band has left
    // the visible span.
    background(
        Brush.linearGradient(
            colorStops = *arrayOf(
                (t - 0.15f).coerceIn(0f, 1f) to Color.Transparent,
                t.coerceIn(0f, 1f) to Color.White.copy(alpha = 0.06f),
                (t + 0.15f).coerceIn(0f, 1f) to Color.Transparent,
            ),
            start = Offset(0f, 0f),
            end = Offset.Infinite,
        ),
    )
}

// ---------------------------------------------------------------------------
// Scrims — legibility without boxes.
//
// These are fixed colors, not MaterialTheme.colorScheme, so they do not flip
// with light/dark.
// ---------------------------------------------------------------------------

fun Modifier.bottomScrim(strength: Float = 0.75f): Modifier = background(
    Brush.verticalGradient(
        0.0f to Color.Transparent,
        0.3f to NightColor.copy(alpha = 0.25f * strength),
        0.6f to NightColor.copy(alpha = 0.7f * strength),
        1.0f to NightColor.copy(alpha = 1.0f * strength),
    ),
)

/**
 * Night at full strength at the top fades to transparent by 35% of the height, leaving the rest of
 * the area clear. With the default strength, the top edge is Night at alpha 0.45.
 */
fun Modifier.topScrim(strength: Float = 0.45f): Modifier = background(
    Brush.verticalGradient(
        0.0f to NightColor.copy(alpha = strength),
        0.35f to Color.Transparent,
    ),
)

/** Soft shadow so text lifted off a photo without a scrim still reads. */
val photoTextShadow: Shadow = Shadow(
    color = NightColor.copy(alpha = 0.55f),
    offset = Offset(0f, 2f),
    blurRadius = 16f,
)

// ---------------------------------------------------------------------------
// Ken Burns — a slow, constant drift. Nothing pans *to* anywhere, so there is
// nothing to wait for; the image is alive the whole time it is on screen.
// ---------------------------------------------------------------------------

fun Modifier.kenBurns(): Modifier = composed {
    // With reduced motion the receiver comes back unchanged and no infinite transition is created.
    if (LocalReduceMotion.current) return@composed this

    // t goes 0→1 over 16 s and then back, because of Reverse, so the drift turns around smoothly
    // instead of snapping back.
    val t by rememberInfiniteTransition(label = "kenburns").animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(16000, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "kenburns-t",
    )
    // t is read inside the layer block, so each frame only updates the layer's transform and does
    // not change layout.
    graphicsLayer {
        // Scale grows from 1.0 to 1.07 at t = 1.
        val s = 1f + t * 0.07f
        scaleX = s
        scaleY = s
        // The image shifts at most 6 px left and 4 px up, in pixels rather than dp. For a 400 ×
        // 200 px image at t = 1, scaling about the pivot pushes the left edge out by 0.4 × 0.07 ×
        // 400 ≈ 11 px and the top by 0.5 × 0.07 × 200 = 7 px. Both exceed the shift, so the edges
        // stay covered.
        translationX = -t * 6f
        translationY = -t * 4f
        // The pivot sits 40% across and halfway down.
        transformOrigin = androidx.compose.ui.graphics.TransformOrigin(0.4f, 0.5f)
    }
}

// ---------------------------------------------------------------------------
// Glass — a flat translucent fill with a thin light border, no backdrop blur.
// ---------------------------------------------------------------------------

@Composable
fun GlassPill(
    text: String,
    modifier: Modifier = Modifier,
    leading: (@Composable () -> Unit)? = null,
) {
    // Clip and border use the same fully rounded shape. The padding comes after the border, so the
    // text is inset inside the outline.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(50))
            .background(Palette.night.copy(alpha = 0.38f))
            .border(1.dp, Color.White.copy(alpha = 0.22f), RoundedCornerShape(50))
            .padding(horizontal = 12.dp, vertical = 6.dp),
    ) {
        // Leading content is placed directly before the text, with no spacer; any gap has to come
        // from the leading content itself.
        Row(verticalAlignment = Alignment.CenterVertically) {
            leading?.invoke()
            Text(text, color = Color.White, style = MaterialTheme.typography.labelMedium)
        }
    }
}

/** Shrinks slightly while [interaction] is pressed, unless motion is reduced. */
fun Modifier.pressScale(interaction: MutableInteractionSource): Modifier = composed {
    // Pressed state only changes if the caller passes the same interaction source to its clickable
    // or other interaction modifier.
    val pressed by interaction.collectIsPressedAsState()
    val reduce = LocalReduceMotion.current
    // The target is 0.97 only while pressed and motion is not reduced. Otherwise it stays 1, so
    // with reduced motion the scale never moves.
    val scale by animateFloatAsState(
        if (pressed && !reduce) 0.97f else 1f,
        Motion.bouncy(),
        label = "press",
    )
    // This is a layer transform only: the measured size and the neighbours' positions stay the
    // same while shrinking.
    graphicsLayer {
        scaleX = scale
        scaleY = scale
    }
}

// ---------------------------------------------------------------------------
// Caption band — content pinned to the bottom start of the photo.
// ---------------------------------------------------------------------------

/**
 * A text treatment only — it deliberately does not paint the image or a scrim
 * underneath; both are the caller's.
 */
@Composable
fun BoxScope.PhotoCaption(
    content: @Composable () -> Unit,
) {
    // The BoxScope receiver lets the caption align to the bottom start of the caller's Box, inset
    // 20dp on every side.
    Box(
        Modifier
            .align(Alignment.BottomStart)
            .padding(horizontal = 20.dp, vertical = 20.dp),
    ) { content() }
}

// ---------------------------------------------------------------------------
// Shared transitions
// ---------------------------------------------------------------------------

/** Stable key so the same POI's card and the same POI's hero morph into each other. */
@Composable
fun Modifier.sharedPhoto(key: String, shape: Shape? = null): Modifier {
    // A missing transition scope, a missing destination scope or reduced motion each returns the
    // modifier untouched.
    val scope = LocalSharedTransitionScope.current ?: return this
    val anim = LocalNavAnimatedScope.current ?: return this
    if (LocalReduceMotion.current) return this
    return with(scope) {
        // The "photo-" prefix keeps a photo and a text that share a key from being matched. The
        // card and the hero must pass the same key to morph.
        val state = rememberSharedContentState("photo-$key")
        // When a shape is given, the element is clipped to it in the overlay while the transition
        // runs; otherwise the default overlay clip is used.
        if (shape != null) {
            // The bounds transform ignores the start and end bounds and always uses the same
            // emphasized Long spec, remembered once per call site.
            sharedBounds(
                sharedContentState = state,
                animatedVisibilityScope = anim,
                boundsTransform = remember { BoundsTransform { _, _ -> Motion.emphasized(Motion.Long) } },
                clipInOverlayDuringTransition = OverlayClip(shape),
            )
        } else {
            sharedBounds(
                sharedContentState = state,
                animatedVisibilityScope = anim,
                boundsTransform = remember { BoundsTransform { _, _ -> Motion.emphasized(Motion.Long) } },
            )
        }
    }
}

/** Same idea for text that stays a text (names) rather than becoming a photo. */
@Composable
fun Modifier.sharedText(key: String): Modifier {
    // Same guards as sharedPhoto: it is a no-op without both scopes or with reduced motion.
    val scope = LocalSharedTransitionScope.current ?: return this
    val anim = LocalNavAnimatedScope.current ?: return this
    if (LocalReduceMotion.current) return this
    return with(scope) {
        // The "text-" prefix gives text its own key space, separate from the photos.
        sharedBounds(
            sharedContentState = rememberSharedContentState("text-$key"),
            animatedVisibilityScope = anim,
            boundsTransform = remember { BoundsTransform { _, _ -> Motion.emphasized(Motion.Long) } },
        )
    }
}

// ---------------------------------------------------------------------------
// Category glyphs — silhouettes, not stock photos.
// ---------------------------------------------------------------------------

fun categoryIcon(category: String): ImageVector = when (category) {
    "Пляж" -> Icons.Outlined.BeachAccess
    "Водопад", "Озеро" -> Icons.Outlined.Water
    "Остров" -> Icons.Outlined.Sailing
    "Вид" -> Icons.Outlined.Visibility
    "Музей" -> Icons.Outlined.Museum
    "Памятник", "Архитектура" -> Icons.Outlined.AccountBalance
    "Храм" -> Icons.Outlined.TempleBuddhist
    "История" -> Icons.Outlined.Castle
    "Развлечения" -> Icons.Outlined.Attractions
    "Горы" -> Icons.Outlined.Landscape
    "Парк" -> Icons.Outlined.Forest
    "Пещера" -> Icons.Outlined.Terrain
    "Природа" -> Icons.Outlined.Park
    "Шопинг", "Рынок" -> Icons.Outlined.Storefront
    "Город", "Деревня" -> Icons.Outlined.LocationCity
    "Дорога" -> Icons.Outlined.Route
    else -> Icons.Outlined.Place
}

// ---------------------------------------------------------------------------
// Prefetch
//
// Enqueues Coil requests for photos just past the visible items (or for a
// fixed list), each URL at most once per effect, so they are already on disk
// by the time they scroll into view.
// ---------------------------------------------------------------------------

@Composable
fun PrefetchPhotos(
    state: LazyListState,
    ahead: Int = 8,
    urlAt: (Int) -> String?,
) {
    // The context is captured here, because the effect below runs outside composition and cannot
    // read locals.
    val context = LocalContext.current
    // rememberUpdatedState lets the running collector call the newest urlAt without restarting the
    // effect when the lambda changes.
    val latestUrlAt by rememberUpdatedState(urlAt)

    // Keyed on the list state, so a new state restarts collection with an empty requested set.
    LaunchedEffect(state) {
        // This set lives for the whole effect, so scrolling back and forth never enqueues a URL
        // twice.
        val requested = HashSet<String>()
        // Emits the last visible index, or 0 when nothing is laid out, and only when that index
        // changes. Example: last = 5 with ahead = 8 asks urlAt for 6..13, and indices where urlAt
        // returns null are dropped.
        snapshotFlow { state.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0 }
            .collect { last ->
                prefetch(
                    context,
                    ((last + 1)..(last + ahead)).mapNotNull(latestUrlAt),
                    requested,
                )
            }
    }
}

/**
 * Fixed-list variant. A new set is made each time the urls list changes, so URLs from an earlier
 * list may be enqueued again.
 */
@Composable
fun PrefetchPhotos(urls: List<String>) {
    val context = LocalContext.current
    LaunchedEffect(urls) {
        prefetch(context, urls, HashSet())
    }
}

/**
 * Shared by both PrefetchPhotos overloads; the caller owns the requested set and decides how long
 * deduplication lasts.
 */
internal fun prefetch(
    context: android.content.Context,
    urls: List<String>,
    requested: MutableSet<String>,
) {
    // Requests go through the app-wide Coil loader, so they share its disk cache with AsyncImage.
    val loader = SingletonImageLoader.get(context)
    // add returns false for a URL already present, so the filter both skips duplicates and records
    // new ones in one pass. Example: requested = {a} and urls = [a, b, b] enqueues b once and
    // leaves requested = {a, b}.
    urls.filter(requested::add).forEach { url ->
        loader.enqueue(
            ImageRequest.Builder(context)
                .data(url)
                // The whole point: a later request for this URL is served from
                // disk, not re-downloaded.
                .memoryCachePolicy(CachePolicy.DISABLED)
                .build(),
        )
    }
}
