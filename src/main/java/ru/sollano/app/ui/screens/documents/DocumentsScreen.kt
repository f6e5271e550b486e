/*
 * Shows the user's stored travel documents and lets them add, open and delete them.
 * DocumentsScreen collects the nullable document list from the view model and sends each picked
 * file's uri to vm.add. A tap on a row runs vm.read in a coroutine; a successful result is kept
 * with its document in `opened`, which shows DocumentViewer. Delete goes through `toDelete`: the
 * confirmation dialog calls vm.delete only on confirm. Both dialog states use plain remember, so
 * they are lost when the activity is recreated.
 */
package ru.sollano.app.ui.screens.documents

import android.graphics.BitmapFactory
import android.text.format.Formatter
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.Image
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import java.time.Instant
import kotlinx.coroutines.launch
import ru.sollano.app.R
import ru.sollano.app.data.repository.TravelDocument
import ru.sollano.app.ui.components.EmptyState
import ru.sollano.app.ui.components.PrimaryButton
import ru.sollano.app.ui.components.formatDateTime
import ru.sollano.app.ui.screens.common.BackTopBar
import ru.sollano.app.ui.theme.Dimens
import ru.sollano.app.ui.theme.Palette

/**
 * Документы путешествия: добавление через системный выбор файла, список, просмотр
 * расшифрованного содержимого и удаление с подтверждением.
 */
@Composable
fun DocumentsScreen(
    onBack: () -> Unit,
    vm: DocumentsViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and
    // resumes when it returns, so the list is not updated in the background.
    val docs by vm.docs.collectAsStateWithLifecycle()
    // The screen's context is handed to vm.add together with each uri the picker returns.
    val context = LocalContext.current
    // This scope belongs to the composition, so a read still in progress is cancelled when the
    // screen leaves it and never sets `opened`.
    val scope = rememberCoroutineScope()
    // A null uri means the picker was cancelled.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) vm.add(context, uri)
    }
    // A non-null value shows the delete confirmation for that document; null hides it.
    var toDelete by remember { mutableStateOf<TravelDocument?>(null) }
    // Holds the document with the bytes vm.read returned; while it is set the viewer dialog is
    // shown.
    var opened by remember { mutableStateOf<Pair<TravelDocument, ByteArray>?>(null) }

    Column(Modifier.fillMaxSize()) {
        BackTopBar(stringResource(R.string.docs_title), onBack)
        // weight(1f) gives the list all the height below the top bar, so it scrolls instead of
        // pushing content off screen.
        LazyColumn(
            Modifier.weight(1f),
            contentPadding = PaddingValues(Dimens.screenPadding),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The privacy note and the add button use fixed string keys and always come before the
            // rows, which use document ids as keys.
            item(key = "privacy") {
                Text(
                    stringResource(R.string.docs_privacy),
                    style = MaterialTheme.typography.bodySmall,
                    color = Palette.inkSecondary,
                )
            }
            item(key = "add") {
                PrimaryButton(
                    text = stringResource(R.string.docs_add),
                    onClick = { picker.launch(arrayOf("*/*")) },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            // null: the index is not loaded yet, so neither the list nor the empty state is drawn.
            val list = docs
            // The empty state appears only for a loaded list with no entries. Example: null draws
            // nothing, emptyList() draws EmptyState, and one document draws one row.
            if (list != null && list.isEmpty()) {
                item(key = "empty") {
                    EmptyState(
                        icon = Icons.Outlined.Description,
                        title = stringResource(R.string.docs_empty_title),
                        message = stringResource(R.string.docs_empty_body),
                    )
                }
            }
            // Lazy list keys must be unique, so every document id has to appear only once in the
            // list.
            items(list.orEmpty(), key = { it.id }) { doc ->
                DocumentRow(
                    doc = doc,
                    // A body that cannot be read or decrypted opens nothing.
                    onOpen = { scope.launch { runCatching { vm.read(doc) }.onSuccess { opened = doc to it } } },
                    onDelete = { toDelete = doc },
                )
            }
        }
    }

    // Confirm deletes the document by id and then closes the dialog. Cancel and dismissal only
    // close it, so nothing is deleted.
    toDelete?.let { doc ->
        AlertDialog(
            onDismissRequest = { toDelete = null },
            title = { Text(stringResource(R.string.docs_delete_title)) },
            text = { Text(stringResource(R.string.docs_delete_body)) },
            confirmButton = {
                TextButton(onClick = { vm.delete(doc.id); toDelete = null }) {
                    // The error colour marks the confirm action as the destructive one.
                    Text(stringResource(R.string.docs_delete), color = Palette.error)
                }
            },
            dismissButton = {
                TextButton(onClick = { toDelete = null }) { Text(stringResource(R.string.cancel)) }
            },
        )
    }

    // The pair is destructured so the viewer gets the same document and bytes that vm.read
    // returned. Dismissing the viewer clears the state.
    opened?.let { (doc, bytes) ->
        DocumentViewer(doc, bytes, onDismiss = { opened = null })
    }
}

/**
 * One row per document. The whole row opens the document, while the trailing delete button has its
 * own click handler that only asks for confirmation.
 */
@Composable
private fun DocumentRow(
    doc: TravelDocument,
    onOpen: () -> Unit,
    onDelete: () -> Unit,
) {
    val context = LocalContext.current
    Row(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Dimens.cardRadius))
            .background(Palette.sand)
            .clickable(onClick = onOpen)
            .padding(start = 16.dp, top = 12.dp, bottom = 12.dp, end = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon depends only on the MIME prefix. "image/jpeg" gets the image icon;
        // "application/pdf" or an empty mime gets the generic document icon.
        Icon(
            if (doc.mime.startsWith("image/")) Icons.Outlined.Image else Icons.Outlined.Description,
            contentDescription = null,
            tint = Palette.seaDeep,
        )
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(doc.title, style = MaterialTheme.typography.titleMedium, color = Palette.ink)
            // The subtitle joins the time added, read as epoch milliseconds, with doc.size
            // formatted in short units for the device locale. This size is the stored field, not
            // the length of the bytes that were read.
            Text(
                formatDateTime(Instant.ofEpochMilli(doc.addedAt)) + " · " + Formatter.formatShortFileSize(context, doc.size.toLong()),
                style = MaterialTheme.typography.bodySmall,
                color = Palette.inkSecondary,
            )
        }
        // Only this button carries a content description; the leading type icon is decorative and
        // has none.
        IconButton(onClick = onDelete) {
            Icon(Icons.Outlined.Delete, contentDescription = stringResource(R.string.docs_delete), tint = Palette.inkSecondary)
        }
    }
}

/** Расшифрованное содержимое: картинка — картинкой, текст — текстом, иначе только тип и размер. */
@Composable
private fun DocumentViewer(doc: TravelDocument, bytes: ByteArray, onDismiss: () -> Unit) {
    // Chooses how to show the bytes in this order: a decodable image, then text, then a line with
    // the mime and the byte count.
    val context = LocalContext.current
    // The bitmap is decoded once per byte array. BitmapFactory returns null for bytes it cannot
    // decode, so an "image/png" document with corrupt bytes falls through to the mime-and-size
    // line.
    val bitmap = remember(bytes) {
        if (doc.mime.startsWith("image/")) BitmapFactory.decodeByteArray(bytes, 0, bytes.size) else null
    }
    val isText = doc.mime.startsWith("text/") || doc.mime.endsWith("/json") || doc.mime.endsWith("/xml")
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(doc.title) },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                when {
                    bitmap != null -> Image(
                        bitmap.asImageBitmap(),
                        contentDescription = doc.title,
                        modifier = Modifier.fillMaxWidth(),
                        contentScale = ContentScale.FillWidth,
                    )
                    // decodeToString reads the bytes as UTF-8 and replaces malformed sequences
                    // instead of throwing.
                    isText -> Text(bytes.decodeToString(), style = MaterialTheme.typography.bodyMedium)
                    else -> Text(
                        doc.mime + " · " + Formatter.formatShortFileSize(context, bytes.size.toLong()),
                        style = MaterialTheme.typography.bodyMedium,
                        color = Palette.inkSecondary,
                    )
                }
            }
        },
        confirmButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.close)) }
        },
    )
}
