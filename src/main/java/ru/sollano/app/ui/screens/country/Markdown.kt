/*
 * Renders a small, line-based subset of markdown and provides a generic pill-style segmented
 * control. parseMarkdown turns the text into a flat list of MdBlock values. markdownInline turns
 * each block's text into an AnnotatedString with bold spans, and MarkdownText composes one Text
 * per block. Nothing is nested, and any other markdown syntax stays as literal text.
 * SegmentedControl holds no state: the caller owns the selection and updates it in onSelect.
 */
package ru.sollano.app.ui.screens.country

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ru.sollano.app.ui.theme.Dimens
import ru.sollano.app.ui.theme.Palette

/** Блок простого markdown: заголовок, пункт списка или абзац. */
internal sealed interface MdBlock {
    /**
     * level is the number of leading '#' characters, from 1 to 6.
     */
    data class Heading(val level: Int, val text: String) : MdBlock
    /**
     * marker is "•" for unordered items, or the item number followed by a period for ordered ones.
     */
    data class Bullet(val marker: String, val text: String) : MdBlock
    data class Paragraph(val text: String) : MdBlock
}

/**
 * Whitespace is required after the hashes, so "#tag" and a line of seven hashes stay paragraph
 * text.
 */
private val HEADING = Regex("^(#{1,6})\\s+(.*)$")
private val BULLET = Regex("^[-*+]\\s+(.*)$")
/**
 * Both "3." and "3)" match, and in either case the marker is rebuilt as "3.".
 */
private val NUMBERED = Regex("^(\\d+)[.)]\\s+(.*)$")

/**
 * Разбирает markdown по строкам: `#…` — заголовки, `-`/`*`/`+` и `1.` — пункты списка,
 * идущие подряд прочие строки склеиваются в абзац, пустая строка абзац завершает.
 */
internal fun parseMarkdown(md: String): List<MdBlock> {
    val out = mutableListOf<MdBlock>()
    val para = StringBuilder()
    fun flush() {
        if (para.isNotEmpty()) out += MdBlock.Paragraph(para.toString())
        para.clear()
    }
    for (raw in md.lines()) {
        // Trimming drops indentation, so nested list items come out flat at one level.
        val line = raw.trim()
        val h = HEADING.find(line)
        val b = BULLET.find(line)
        val n = NUMBERED.find(line)
        // Branches are checked in order. A blank line ends a paragraph, a line like "- 1. x"
        // counts as a bullet, and any other line joins the open paragraph after a single space.
        when {
            line.isEmpty() -> flush()
            // Closing hashes are stripped: "## Title ##" gives level 2 with the text "Title".
            h != null -> { flush(); out += MdBlock.Heading(h.groupValues[1].length, h.groupValues[2].trimEnd('#', ' ')) }
            b != null -> { flush(); out += MdBlock.Bullet("•", b.groupValues[1]) }
            n != null -> { flush(); out += MdBlock.Bullet(n.groupValues[1] + ".", n.groupValues[2]) }
            else -> { if (para.isNotEmpty()) para.append(' '); para.append(line) }
        }
    }
    // Emits a paragraph that is still open when the text ends without a blank line.
    flush()
    return out
}

/** `**жирный**` → полужирный участок; непарные звёздочки остаются как есть. */
internal fun markdownInline(text: String): AnnotatedString = buildAnnotatedString {
    // Example: "a **b** c **d" gives "a ", then bold "b", then " c **d" as plain text, because the
    // last marker has no closing pair.
    var i = 0
    while (i < text.length) {
        val start = text.indexOf("**", i)
        val end = if (start >= 0) text.indexOf("**", start + 2) else -1
        if (start < 0 || end < 0) {
            append(text.substring(i))
            break
        }
        append(text.substring(i, start))
        pushStyle(SpanStyle(fontWeight = FontWeight.Bold))
        append(text.substring(start + 2, end))
        pop()
        // Scanning resumes after the closing marker, so "****" yields an empty bold span.
        i = end + 2
    }
}

/** Рисует markdown: заголовки, маркированные и нумерованные списки, **жирный**. */
@Composable
fun MarkdownText(markdown: String, modifier: Modifier = Modifier) {
    val style = MaterialTheme.typography.bodyMedium
    Column(modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The markdown is parsed again on every recomposition. Heading levels 1–2 use titleMedium,
        // and deeper levels use titleSmall.
        for (block in parseMarkdown(markdown)) when (block) {
            is MdBlock.Heading -> Text(
                markdownInline(block.text),
                Modifier.padding(top = 4.dp),
                style = if (block.level <= 2) MaterialTheme.typography.titleMedium else MaterialTheme.typography.titleSmall,
            )
            is MdBlock.Bullet -> Row {
                // The fixed 20dp marker column keeps item text aligned across bullets.
                Text(block.marker, Modifier.width(20.dp), style = style, color = Palette.seaDeep)
                Text(markdownInline(block.text), Modifier.weight(1f), style = style)
            }
            is MdBlock.Paragraph -> Text(markdownInline(block.text), style = style)
        }
    }
}

/** Переключатель-«таблетки» из [items]; [label] рисует подпись сегмента. */
@Composable
fun <T> SegmentedControl(
    items: List<T>,
    selected: T,
    onSelect: (T) -> Unit,
    modifier: Modifier = Modifier,
    label: @Composable (T) -> Unit,
) {
    Row(
        modifier.padding(horizontal = Dimens.screenPadding, vertical = 12.dp).fillMaxWidth()
            .clip(RoundedCornerShape(50)).background(Palette.sand).padding(4.dp),
    ) {
        // Segments share the width equally. Selection is checked with ==, so if selected is not in
        // items, no segment is highlighted.
        items.forEach { item ->
            val on = item == selected
            Box(
                Modifier.weight(1f).clip(RoundedCornerShape(50))
                    .background(if (on) Palette.white else Palette.sand)
                    .clickable(role = Role.Tab) { onSelect(item) }
                    .padding(vertical = 10.dp),
                contentAlignment = Alignment.Center,
            ) {
                // Color and text style are passed as composition locals, so a label that is just a
                // Text picks them up without parameters.
                CompositionLocalProvider(
                    LocalContentColor provides if (on) Palette.ink else Palette.inkSecondary,
                    LocalTextStyle provides MaterialTheme.typography.labelLarge,
                ) { label(item) }
            }
        }
    }
}
