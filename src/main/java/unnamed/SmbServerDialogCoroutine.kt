/*
 * Replaces the SMB scan's loading dialog with a server picker dialog built entirely in code. The
 * dialog has a title and a scrollable list, followed by a manual-IP button. The list holds recent
 * connections from AppSettings when there are any, then the found servers or a "none found"
 * message. Every selectable row gets a click listener that receives the picker dialog, the
 * settings and the onSuccess callback. Recent entries and the manual button use
 * DialogActionClickListener with modes 8 and 9, while found servers use DialogActionListener with
 * mode 0 and the browser.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import com.drasatix.player.R

class SmbServerDialogCoroutine(
    private val loadingDialog: Dialog,
    private val browser: SmbBrowser,
    private val foundIps: List<SmbServer>,
    private val settingsManager: AppSettings,
    private val onSuccess: ThunkSupplier,
) {

    fun run() {
        // The loading dialog is dismissed first, so only the picker remains on screen.
        loadingDialog.dismiss()
        val ctx: Context = browser.context
        val dialog = Dialog(ctx)
        // Android requires window features to be requested before setContentView, which happens at
        // the end of run().
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val layout = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            DialogUtils.setButtonPadding(this, R.dimen.spacing_dialog, DialogUtils.dimensionPx(this, R.dimen.spacing_dialog), DialogUtils.dimensionPx(this, R.dimen.spacing_dialog), DialogUtils.dimensionPx(this, R.dimen.spacing_dialog))
        }
        layout.background = browser.createBackground()

        val title = TextView(ctx).apply title@{
            text = context.getString(R.string.smb_server_waehlen)
            DialogUtils.styleText(this, ThemeManager.instance.getCurrentTheme().textColor, R.dimen.text_body_l, 0)
            setTypeface(null, Typeface.BOLD)
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the title spans the full width, and its
            // height fits the text.
            layoutParams = LinearLayout.LayoutParams(-1, -2).apply {
                // Inside the LayoutParams apply, this is the params object, so the title label is
                // needed to pass the TextView itself.
                bottomMargin = DialogUtils.dimensionPx(this@title, R.dimen.spacing_xxl)
            }
            gravity = Gravity.CENTER
        }
        layout.addView(title)

        val scrollView = ScrollView(ctx).apply {
            // A fixed 600 by 400 pixel size with weight 1 lets the list take any leftover height,
            // while the title and the button keep their own sizes.
            layoutParams = LinearLayout.LayoutParams(600, 400).apply { weight = 1f }
        }
        // A ScrollView hosts a single child, so all rows go into this vertical layout.
        val listLayout = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }

        // The recents header, its rows and the spacer are added only when the SMB history is
        // non-empty.
        val recents = settingsManager.getSmbHistory()
        if (recents.isNotEmpty()) {
            val recentsHeader = TextView(ctx).apply {
                text = context.getString(R.string.recent_connections)
                setTextColor(context.getColor(R.color.text_hint))
                setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.text_xs))
                setPadding(0, 0, 0, context.resources.getDimensionPixelSize(R.dimen.spacing_s))
            }
            listLayout.addView(recentsHeader)
            for (entry in recents) {
                val entryView = TextView(ctx).apply {
                    // The label is the ip, followed by "/" and the path only when the path is not
                    // blank; for example, ip "nas" with path "share" shows "nas/share", and with a
                    // blank path it shows "nas".
                    text = entry.ip + (if (!StringUtils2.isBlank(entry.path)) "/" + entry.path else "")
                    setTextColor(context.getColor(R.color.text_primary))
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.text_body_l))
                    DialogUtils.setButtonPadding(this, R.dimen.spacing_m, context.resources.getDimensionPixelSize(R.dimen.spacing_m), DialogUtils.dimensionPx(this, R.dimen.spacing_m), DialogUtils.dimensionPx(this, R.dimen.spacing_m))
                    // Rows are made focusable and clickable so they can take focus, with the
                    // overlay selector showing their state.
                    isFocusable = true
                    isClickable = true
                    background = ThemeManager.instance.getOverlaySelector(context)
                    // Mode 8 passes the clicked history entry to the listener along with the
                    // picker dialog.
                    setOnClickListener(DialogActionClickListener(dialog, settingsManager, entry, onSuccess, 8))
                }
                listLayout.addView(entryView)
            }
            // A 1-pixel-wide spacer, spacing_xxl tall, separates the recents from the found
            // servers.
            val sep = View(ctx).apply {
                layoutParams = LinearLayout.LayoutParams(1, context.resources.getDimensionPixelSize(R.dimen.spacing_xxl))
            }
            listLayout.addView(sep)
        }

        val foundHeader = TextView(ctx).apply {
            text = context.getString(R.string.smb_found_servers)
            setTextColor(context.getColor(R.color.text_hint))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.text_xs))
            setPadding(0, 0, 0, context.resources.getDimensionPixelSize(R.dimen.spacing_s))
        }
        listLayout.addView(foundHeader)

        // After an empty scan, the header is still shown, followed by a single non-clickable
        // message instead of server rows.
        if (foundIps.isEmpty()) {
            val noServers = TextView(ctx).apply {
                text = context.getString(R.string.smb_keine_server_gefunden)
                setTextColor(context.getColor(R.color.text_hint))
                gravity = Gravity.CENTER
                DialogUtils.setButtonPadding(this, R.dimen.spacing_l, 0, context.resources.getDimensionPixelSize(R.dimen.spacing_l), 0)
            }
            listLayout.addView(noServers)
        } else {
            for (current in foundIps) {
                val entryView = TextView(ctx).apply {
                    text = current.hostname
                    setTextColor(context.getColor(R.color.text_primary))
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.text_body_l))
                    DialogUtils.setButtonPadding(this, R.dimen.spacing_m, context.resources.getDimensionPixelSize(R.dimen.spacing_m), DialogUtils.dimensionPx(this, R.dimen.spacing_m), DialogUtils.dimensionPx(this, R.dimen.spacing_m))
                    isFocusable = true
                    isClickable = true
                    background = ThemeManager.instance.getOverlaySelector(context)
                    // Mode 0 gives the listener the browser and the chosen server, unlike the
                    // history rows.
                    setOnClickListener(DialogActionListener(dialog, browser, current, settingsManager, onSuccess, 0))
                }
                listLayout.addView(entryView)
            }
        }

        // The list is attached only after every row is added, placing the scroll area between the
        // title and the manual button.
        scrollView.addView(listLayout)
        layout.addView(scrollView)

        val manualIpBtn = TextView(ctx).apply manualIp@{
            text = context.getString(R.string.smb_manuelle_ip)
            setTextColor(context.getColor(R.color.text_tertiary))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.text_body_s))
            DialogUtils.setButtonPadding(this, R.dimen.spacing_m, context.resources.getDimensionPixelSize(R.dimen.spacing_m), DialogUtils.dimensionPx(this, R.dimen.spacing_m), DialogUtils.dimensionPx(this, R.dimen.spacing_m))
            isFocusable = true
            isClickable = true
            setBackgroundResource(R.drawable.bg_rounded_focus_white)
            layoutParams = LinearLayout.LayoutParams(-1, -2).apply {
                topMargin = DialogUtils.dimensionPx(this@manualIp, R.dimen.spacing_xxl)
            }
            gravity = Gravity.CENTER
            // Mode 9 passes the browser but no server or history entry, since the address is
            // entered by hand.
            setOnClickListener(DialogActionClickListener(dialog, browser, settingsManager, onSuccess, 9))
        }
        layout.addView(manualIpBtn)

        // SmbBrowser.configureDialog is applied after the content is set and before the dialog is
        // shown.
        dialog.setContentView(layout)
        SmbBrowser.configureDialog(dialog)
        DialogUtils.show(dialog)
    }
}
