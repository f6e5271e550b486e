/*
 * Shows the repository's document list to the UI and turns picked content URIs into stored
 * documents. add reads the name, type and bytes off the main thread, then passes them to the
 * repository. Loading starts once when the view model is created.
 */
package ru.sollano.app.ui.screens.documents

import dagger.hilt.android.lifecycle.HiltViewModel
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow
import ru.sollano.app.data.repository.DocumentsRepository
import ru.sollano.app.data.repository.TravelDocument

@HiltViewModel
class DocumentsViewModel @Inject constructor(
    private val repo: DocumentsRepository,
) : ViewModel() {

    val docs: StateFlow<List<TravelDocument>?> = repo.docs

    init { viewModelScope.launch { repo.load() } }

    fun add(context: Context, uri: Uri) = viewModelScope.launch {
        val resolver = context.contentResolver
        val (title, mime, bytes) = withContext(Dispatchers.IO) {
            // Takes the display name without its last extension, e.g. "passport.scan.pdf" becomes
            // "passport.scan". A missing name gives an empty title.
            val name = resolver.query(
                uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null
            )?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
                .orEmpty().substringBeforeLast('.')
            val type = resolver.getType(uri) ?: "application/octet-stream"
            val content = runCatching { resolver.openInputStream(uri)?.use { it.readBytes() } }.getOrNull()
            Triple(name, type, content)
        }
        // If the stream cannot be opened or read, bytes is null and nothing is saved or reported.
        if (bytes != null) repo.add(title, mime, bytes)
    }

    fun delete(id: String) = viewModelScope.launch { repo.delete(id) }

    suspend fun read(doc: TravelDocument): ByteArray = repo.read(doc)
}
