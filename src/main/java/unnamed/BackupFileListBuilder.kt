/*
 * Fills a dialog's list container with one focusable row per found backup entry, each followed by
 * a thin divider, or with a single centered message when there are none. The suspend build call
 * does all the work. It stops if the dialog is no longer showing, clears old rows, then wires each
 * row's key, focus and click listeners to the shared entry list, the close button and the
 * selection callback. Focus moves to the first row once every row is in place.
 */
package unnamed

import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.drasatix.player.R

class BackupFileListBuilder(
    private val dialog: Dialog,
    private val fileListContainer: LinearLayout,
    private val foundBackups: List<BackupFileEntry>,
    private val factory: TextViewFactory,
    private val closeBtn: TextView,
    private val isBackup: Boolean,
    private val onFileSelected: ValueFunction,
) {
    suspend fun build() {
        // The dialog may be dismissed before this suspend call runs; returning here keeps views
        // out of a dialog that is gone.
        if (!dialog.isShowing) return
        // Clearing first means calling build again replaces the rows instead of appending a second
        // copy.
        fileListContainer.removeAllViews()

        if (foundBackups.isEmpty()) {
            val emptyView = TextView(factory.activity).apply {
                // The backup flag picks the invalid-file text; otherwise the local scanner's
                // no-files text is shown.
                text = context.getString(if (isBackup) R.string.backup_invalid_file else R.string.local_scanner_no_files)
                setTextColor(context.getColor(R.color.text_secondary))
                setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.text_body_l))
                gravity = Gravity.CENTER
                setPadding(context.resources.getDimensionPixelSize(R.dimen.spacing_dialog), 0, context.resources.getDimensionPixelSize(R.dimen.spacing_dialog), 0)
            }
            fileListContainer.addView(emptyView)
            closeBtn.setOnKeyListener(DpadKeyListener(1))
        } else {
            for ((index, info) in foundBackups.withIndex()) {
                // 1. Crea la vista del archivo
                val itemView = TextView(factory.activity).apply {
                    id = View.generateViewId()
                    // WebDAV takes precedence over SMB; entries with neither show the lock
                    // icon.
                    val icon = when {
                        info.webdavUrl != null -> "🌐"
                        info.smbPathProvider != null -> "☁"
                        else -> "🔐"
                    }
                    // Masking with 0xFFFFFF drops the alpha byte so the hint color fits an HTML
                    // hex color; for example a color int of 0x80AABBCC gives the string AABBCC.
                    val infoHex = String.format("%06X", 0xFFFFFF and context.getColor(R.color.text_hint))
                    // Row text is two lines: icon, space and display name, then the source in
                    // small text tinted with that hint color.
                    val html = buildString { append(icon); append(" "); append(info.displayName); append("<br><small><font color='#"); append(infoHex); append("'>"); append(info.source); append("</font></small>") }
                    text = android.text.Html.fromHtml(html, android.text.Html.FROM_HTML_MODE_COMPACT)
                    setTextColor(context.getColor(R.color.text_primary))
                    setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.text_body_l))
                    setPadding(context.resources.getDimensionPixelSize(R.dimen.spacing_m), context.resources.getDimensionPixelSize(R.dimen.spacing_xxl), context.resources.getDimensionPixelSize(R.dimen.spacing_m), context.resources.getDimensionPixelSize(R.dimen.spacing_xxl))
                    isFocusable = true
                    isClickable = true
                    background = ThemeManager.themeLock.forContext(context).getOverlaySelector(context)
                    // Each row's key listener gets its own index, the full entry list and the
                    // close button.
                    setOnKeyListener(FocusKeyListener3(index, foundBackups, closeBtn, 1))
                    onFocusChangeListener = FocusBackgroundListener2(5)
                    // A click hands this row's entry, the dialog, the selection callback and the
                    // row view itself to the click listener.
                    setOnClickListener(DialogActionClickListener(info, dialog, onFileSelected, this))
                }
                
                fileListContainer.addView(itemView)

                // 2. Añade siempre el divisor tras cada archivo
                val divider = View(factory.activity).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 
                        1
                    ).apply { 
                        setMargins(
                            context.resources.getDimensionPixelSize(R.dimen.spacing_l), 
                            0, 
                            context.resources.getDimensionPixelSize(R.dimen.spacing_l), 
                            0
                        ) 
                    }
                    setBackgroundColor(context.getColor(R.color.stroke_divider))
                }
                fileListContainer.addView(divider)
            }
            // Children alternate row then divider, so index 0 is always the first row, and the
            // list is non-empty in this branch.
            fileListContainer.getChildAt(0)?.requestFocus()
        }
    }
}
