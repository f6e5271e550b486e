/*
 * Renders one country-guide section as a rounded card whose header toggles an animated body, plus
 * the reusable pieces behind it. SectionCard and SectionBody feed a Section's markdown, its source
 * links and a feedback row into the shared Sources and VoteRow composables. AccordionItem has the
 * same header and expand animation but takes arbitrary content. Expansion state and the current
 * vote live with the caller: these composables only read them and report taps through callbacks.
 * The exceptions are VoteRow's local editing flag and the comment dialog's flag, which it keeps
 * itself.
 */
package ru.sollano.app.ui.screens.country

import android.content.ActivityNotFoundException
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.OpenInNew
import androidx.compose.material.icons.outlined.Apartment
import androidx.compose.material.icons.outlined.AppRegistration
import androidx.compose.material.icons.outlined.Article
import androidx.compose.material.icons.outlined.Badge
import androidx.compose.material.icons.outlined.BeachAccess
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.ExpandMore
import androidx.compose.material.icons.outlined.FamilyRestroom
import androidx.compose.material.icons.outlined.Flight
import androidx.compose.material.icons.outlined.Gavel
import androidx.compose.material.icons.outlined.Groups
import androidx.compose.material.icons.outlined.HomeWork
import androidx.compose.material.icons.outlined.Key
import androidx.compose.material.icons.outlined.Lightbulb
import androidx.compose.material.icons.outlined.MedicalServices
import androidx.compose.material.icons.outlined.Payments
import androidx.compose.material.icons.outlined.Pets
import androidx.compose.material.icons.outlined.Public
import androidx.compose.material.icons.outlined.Receipt
import androidx.compose.material.icons.outlined.ReportProblem
import androidx.compose.material.icons.outlined.Route
import androidx.compose.material.icons.outlined.Savings
import androidx.compose.material.icons.outlined.Sell
import androidx.compose.material.icons.outlined.Shield
import androidx.compose.material.icons.outlined.Translate
import androidx.compose.material.icons.outlined.Vaccines
import androidx.compose.material.icons.outlined.Verified
import androidx.compose.material.icons.outlined.WbSunny
import androidx.compose.material.icons.outlined.Wifi
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import ru.sollano.app.R
import ru.sollano.app.domain.model.FeedbackVote
import ru.sollano.app.domain.model.Section
import ru.sollano.app.ui.components.SecondaryButton
import ru.sollano.app.ui.components.formatDate
import ru.sollano.app.ui.theme.Dimens
import ru.sollano.app.ui.theme.LocalReduceMotion
import ru.sollano.app.ui.theme.Motion
import ru.sollano.app.ui.theme.Palette

/**
 * Stateless card: the caller owns expanded, stale and vote, and must flip expanded in onToggle and
 * record the vote in onVote for the UI to change. The header is always composed, while the body
 * exists only while expanded is true or its exit animation is still running.
 */
@Composable
fun SectionCard(
    section: Section,
    stale: Boolean,
    expanded: Boolean,
    onToggle: () -> Unit,
    vote: FeedbackVote?,
    onVote: (FeedbackVote, String?) -> Unit,
    modifier: Modifier = Modifier,
) {
    // When the reduce-motion flag is on, the chevron snaps instead of animating and the body
    // appears and disappears with no transition.
    val reduceMotion = LocalReduceMotion.current
    // Read out after the section title by screen readers
    val expandDescription = stringResource(
        if (expanded) R.string.collapse_section else R.string.expand_section
    )
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(Dimens.cardRadius),
        color = Palette.sand,
        contentColor = Palette.ink,
    ) {
        Column {
            // Header row: tapping anywhere on it toggles the section
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(role = Role.Button, onClick = onToggle)
                    .semantics { contentDescription = "${section.title}. $expandDescription" }
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // 44 dp white circle holding the section's icon, kept at a fixed size so every
                // header lines up whatever icon sectionIcon returns.
                Box(
                    Modifier
                        .size(44.dp)
                        .background(Palette.white, CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    // Decorative only: a null description keeps screen readers from announcing it,
                    // since the row's own semantics already read out the title.
                    Icon(
                        sectionIcon(section.id), contentDescription = null,
                        modifier = Modifier.size(22.dp), tint = Palette.seaDeep,
                    )
                }
                Spacer(Modifier.width(14.dp))
                Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(section.title, style = MaterialTheme.typography.titleMedium)
                    // Shows either the stale or the updated string, each filled with
                    // formatDate(section.updatedAt), and colours it amber only when stale.
                    // SectionBody repeats this logic but works out stale itself.
                    Text(
                        text = stringResource(
                            if (stale) R.string.section_stale else R.string.section_updated,
                            formatDate(section.updatedAt)
                        ),
                        style = MaterialTheme.typography.bodySmall,
                        color = if (stale) Palette.amberText
                        else MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
                // Animates from 0° collapsed to 180° expanded, so a single ExpandMore icon points
                // down when closed and up when open. With snap() the angle jumps straight to the
                // target.
                val chevronAngle by animateFloatAsState(
                    targetValue = if (expanded) 180f else 0f,
                    animationSpec = if (reduceMotion) snap() else Motion.emphasized(),
                    label = "chevron",
                )
                Icon(
                    Icons.Outlined.ExpandMore,
                    contentDescription = null,
                    modifier = Modifier.graphicsLayer { rotationZ = chevronAngle },
                    tint = Palette.inkSecondary,
                )
            }

            // Enter combines a vertical expand and a fade-in, and exit combines a vertical shrink
            // and a 180 ms fade-out. Different Motion.emphasized arguments are used for each
            // direction.
            AnimatedVisibility(
                visible = expanded,
                enter = if (reduceMotion) EnterTransition.None
                else expandVertically(Motion.emphasized(320)) +
                    fadeIn(Motion.emphasized(320, 60)),
                exit = if (reduceMotion) ExitTransition.None
                else shrinkVertically(Motion.emphasized(180)) + fadeOut(tween(180)),
            ) {
                // No top padding, because the header row's 16 dp padding already separates the
                // title from the body.
                Column(Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp)) {
                    MarkdownText(section.bodyMarkdown)
                    // The spacer sits inside the same check so a section without sources leaves no
                    // empty gap above the divider.
                    if (section.sources.isNotEmpty()) {
                        Spacer(Modifier.height(14.dp))
                        Sources(section)
                    }
                    HorizontalDivider(
                        Modifier.padding(vertical = 14.dp),
                        color = Palette.sandDeep,
                    )
                    // The vote row is only reachable while the card is expanded. Collapsing the
                    // card removes VoteRow from composition, so its remember-based editing flag
                    // starts again from vote == null when the card is reopened.
                    VoteRow(vote = vote, onVote = onVote)
                }
            }
        }
    }
}

/**
 * Lists a section's source links. Each row opens its URL through the platform URI handler and
 * shows a toast instead of crashing when the link can't be opened.
 */
@Composable
private fun Sources(section: Section) {
    val uriHandler = LocalUriHandler.current
    val context = LocalContext.current
    // Resolved during composition because stringResource is composable and can't be called inside
    // the click lambda below.
    val openError = stringResource(R.string.open_link_error)
    Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
        Text(stringResource(R.string.sources), style = MaterialTheme.typography.titleSmall)
        // The extra hint appears only for sections flagged critical, between the "sources" heading
        // and the links.
        if (section.critical) {
            Text(
                text = stringResource(R.string.critical_hint),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        // One tappable row per source, shown in list order. The 44 dp minimum height keeps short
        // titles large enough to tap.
        section.sources.forEach { source ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 44.dp) // tap target
                    .clickable(role = Role.Button) {
                        // Only these two exception types are caught: there is no app to handle the
                        // URI, or the URI is rejected as invalid. Both lead to the same short
                        // toast, and any other exception still propagates.
                        try {
                            uriHandler.openUri(source.url)
                        } catch (e: ActivityNotFoundException) {
                            Toast.makeText(context, openError, Toast.LENGTH_SHORT).show()
                        } catch (e: IllegalArgumentException) {
                            // malformed URI
                            Toast.makeText(context, openError, Toast.LENGTH_SHORT).show()
                        }
                    },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    Icons.AutoMirrored.Outlined.OpenInNew, contentDescription = null,
                    modifier = Modifier.size(18.dp), tint = Palette.seaDeep,
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    source.title,
                    color = Palette.seaDeep,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}

/**
 * Lets the user mark a section as confirmed or outdated. Confirming calls onVote at once, while
 * marking it outdated first asks for an optional comment in a dialog.
 */
@Composable
private fun VoteRow(vote: FeedbackVote?, onVote: (FeedbackVote, String?) -> Unit) {
    // Once the vote is sent it collapses into a thank-you note; "Change" reopens
    // the buttons.
    var showCommentDialog by rememberSaveable { mutableStateOf(false) }
    // Keyed on vote, so each new vote value resets editing, and a null vote starts in edit mode.
    // The click handlers still set editing = false explicitly, because re-sending the same vote
    // leaves the key unchanged and would not reset it.
    var editing by remember(vote) { mutableStateOf(vote == null) }

    // A null vote always shows the buttons, whatever editing holds.
    if (editing || vote == null) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(
                text = stringResource(R.string.vote_question),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // Two equally weighted buttons side by side
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Sends CONFIRM with a null comment and immediately switches to the thank-you row,
                // without waiting for the caller to update vote.
                SecondaryButton(
                    text = stringResource(R.string.vote_confirm),
                    onClick = {
                        onVote(FeedbackVote.CONFIRM, null)
                        editing = false
                    },
                    modifier = Modifier.weight(1f),
                    leadingIcon = Icons.Outlined.Verified,
                )
                // Sends nothing by itself: the OUTDATED vote goes out only from the dialog's send
                // button, so dismissing the dialog leaves the previous vote and the edit mode
                // unchanged.
                SecondaryButton(
                    text = stringResource(R.string.vote_outdated),
                    onClick = { showCommentDialog = true },
                    modifier = Modifier.weight(1f),
                    leadingIcon = Icons.Outlined.ReportProblem,
                )
            }
        }
    } else {
        // Summary of the recorded vote. CONFIRM gets the check icon and thanks text, and any other
        // non-null vote gets the outdated variants.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                if (vote == FeedbackVote.CONFIRM) Icons.Outlined.CheckCircle
                else Icons.Outlined.ReportProblem,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = Palette.seaDeep,
            )
            Spacer(Modifier.width(8.dp))
            Text(
                text = stringResource(
                    if (vote == FeedbackVote.CONFIRM) R.string.vote_thanks_confirm
                    else R.string.vote_thanks_outdated
                ),
                style = MaterialTheme.typography.bodySmall,
                modifier = Modifier.weight(1f),
            )
            // Reopens the buttons locally without clearing the stored vote, so the caller still
            // holds the old vote until a new one is sent.
            TextButton(onClick = { editing = true }) {
                Text(stringResource(R.string.vote_change))
            }
        }
    }

    // showCommentDialog is saved with rememberSaveable, so an open dialog survives configuration
    // changes such as rotation.
    if (showCommentDialog) {
        // Created only while the dialog is shown, so closing the dialog in any way drops this
        // state and the next opening starts with an empty field. While the dialog is open, the
        // text survives configuration changes.
        var commentText by rememberSaveable { mutableStateOf("") }
        // Send passes the typed text even when it is empty, then closes the dialog and leaves edit
        // mode. Cancel or tapping outside only closes it.
        AlertDialog(
            onDismissRequest = { showCommentDialog = false },
            title = { Text(stringResource(R.string.outdated_dialog_title)) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    Text(
                        text = stringResource(R.string.outdated_dialog_body),
                        style = MaterialTheme.typography.bodySmall,
                    )
                    OutlinedTextField(
                        value = commentText,
                        onValueChange = { commentText = it.take(500) },
                        label = { Text(stringResource(R.string.outdated_comment_label)) },
                        placeholder = { Text(stringResource(R.string.outdated_comment_hint)) },
                        minLines = 3,
                        shape = MaterialTheme.shapes.small,
                    )
                }
            },
            confirmButton = {
                TextButton(onClick = {
                    onVote(FeedbackVote.OUTDATED, commentText)
                    showCommentDialog = false
                    editing = false
                }) { Text(stringResource(R.string.outdated_send)) }
            },
            dismissButton = {
                TextButton(onClick = { showCommentDialog = false }) {
                    Text(stringResource(R.string.cancel))
                }
            },
            shape = RoundedCornerShape(20.dp),
            containerColor = Palette.white,
            // Sized by its own content (280–560 dp) with side margins: the platform-default width makes
            // the dialog window re-measure endlessly under Robolectric.
            modifier = Modifier.padding(horizontal = 24.dp),
            properties = DialogProperties(usePlatformDefaultWidth = false),
        )
    }
}

/**
 * Exact, case-sensitive match on the section id. Any id not listed, including an empty string or a
 * differently cased one, falls back to the generic Article icon.
 */
fun sectionIcon(id: String): ImageVector = when {
    id == "community" -> Icons.Outlined.Groups
    id == "money" -> Icons.Outlined.Payments
    id == "taxes" -> Icons.Outlined.Receipt
    id == "phrasebook" -> Icons.Outlined.Translate
    id == "cost_of_living" -> Icons.Outlined.Savings
    id == "entry" -> Icons.Outlined.Badge
    id == "citizenship" -> Icons.Outlined.Public
    id == "connectivity" -> Icons.Outlined.Wifi
    id == "seasons" -> Icons.Outlined.WbSunny
    id == "residence" -> Icons.Outlined.HomeWork
    id == "registration" -> Icons.Outlined.AppRegistration
    id == "property" -> Icons.Outlined.Apartment
    id == "rent" -> Icons.Outlined.Key
    id == "pets" -> Icons.Outlined.Pets
    id == "health" -> Icons.Outlined.MedicalServices
    id == "vaccinations" -> Icons.Outlined.Vaccines
    id == "activities" -> Icons.Outlined.BeachAccess
    id == "family" -> Icons.Outlined.FamilyRestroom
    // Shares the Pets icon with "pets", so both sections look the same in the header.
    id == "pets_relocation" -> Icons.Outlined.Pets
    id == "living" -> Icons.Outlined.Lightbulb
    id == "routes" -> Icons.Outlined.Route
    id == "flights" -> Icons.Outlined.Flight
    id == "prices" -> Icons.Outlined.Sell
    id == "safety" -> Icons.Outlined.Shield
    id == "legalization" -> Icons.Outlined.Gavel
    else -> Icons.Outlined.Article
}

/** Раскрываемый пункт правил: заголовок со стрелкой, содержимое видно только в раскрытом виде. */
@Composable
fun AccordionItem(
    title: String,
    expanded: Boolean,
    onToggle: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Same header pattern as SectionCard minus the icon and date: the title takes all free width
    // via weight(1f) and pushes the chevron to the end.
    val reduceMotion = LocalReduceMotion.current
    val expandDescription = stringResource(if (expanded) R.string.collapse_section else R.string.expand_section)
    // The 5 dp vertical padding is added to the caller's modifier before fillMaxWidth, so it
    // separates stacked items. Because Surface draws inside the padded area, the gap sits outside
    // the card's sand background.
    Surface(
        modifier = modifier.padding(vertical = 5.dp).fillMaxWidth(),
        shape = RoundedCornerShape(Dimens.cardRadius),
        color = Palette.sand,
        contentColor = Palette.ink,
    ) {
        Column {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(role = Role.Button, onClick = onToggle)
                    .semantics { contentDescription = "$title. $expandDescription" }
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(title, Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
                val chevronAngle by animateFloatAsState(
                    targetValue = if (expanded) 180f else 0f,
                    animationSpec = if (reduceMotion) snap() else Motion.emphasized(),
                    label = "chevron",
                )
                Icon(
                    Icons.Outlined.ExpandMore, contentDescription = null,
                    modifier = Modifier.graphicsLayer { rotationZ = chevronAngle },
                    tint = Palette.inkSecondary,
                )
            }
            AnimatedVisibility(
                visible = expanded,
                enter = if (reduceMotion) EnterTransition.None
                else expandVertically(Motion.emphasized(320)) + fadeIn(Motion.emphasized(320, 60)),
                exit = if (reduceMotion) ExitTransition.None
                else shrinkVertically(Motion.emphasized(180)) + fadeOut(tween(180)),
            ) {
                // content is composed only while expanded or during the exit animation, so any
                // remember state inside it is lost after each collapse.
                Column(Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp)) { content() }
            }
        }
    }
}

/** Тело секции: дата проверки (с пометкой устаревания), текст markdown, источники и голосование. */
@Composable
fun SectionBody(section: Section, state: CountryUiState, vm: CountryViewModel) {
    // Works out stale and the vote from the shared screen state by section id, where SectionCard
    // receives them as parameters. A section missing from state.votes yields null, so VoteRow
    // shows the buttons.
    val stale = section.id in state.staleSections
    Text(
        text = stringResource(
            if (stale) R.string.section_stale else R.string.section_updated,
            formatDate(section.updatedAt),
        ),
        style = MaterialTheme.typography.bodySmall,
        color = if (stale) Palette.amberText else MaterialTheme.colorScheme.onSurfaceVariant,
    )
    // Unlike SectionCard, the date line sits inside the body, so this spacer separates it from the
    // markdown text.
    Spacer(Modifier.height(10.dp))
    MarkdownText(section.bodyMarkdown)
    if (section.sources.isNotEmpty()) {
        Spacer(Modifier.height(14.dp))
        Sources(section)
    }
    HorizontalDivider(Modifier.padding(vertical = 14.dp), color = Palette.sandDeep)
    // Every vote is forwarded to the view model together with the whole section, and the comment
    // is null for CONFIRM.
    VoteRow(vote = state.votes[section.id], onVote = { v, comment -> vm.vote(section, v, comment) })
}
