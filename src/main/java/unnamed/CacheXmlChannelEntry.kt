package unnamed

import android.content.SharedPreferences
import kotlin.jvm.internal.Ref

/**
 * Callback fuer geparste XMLTV-Kanaele: merkt sich Name und Logo pro Kanal-ID,
 * sofern sie nicht leer sind. Namen werden zusaetzlich in den Editor geschrieben;
 * nach je 50 Namen wird apply() aufgerufen.
 */
internal fun cacheXmlChannelEntry(
    xmlChannelNames: MutableMap<String, String>,
    xmlNameEditor: SharedPreferences.Editor,
    xmlNameDirty: Ref.IntRef,
    xmlChannelLogos: MutableMap<String, String>
): suspend (String, String, String) -> Unit = { key, name, logo ->
    if (!name.isBlank()) {
        // Blank names or logos are skipped, leaving any earlier value for the key unchanged.
        xmlChannelNames[key] = name
        xmlNameEditor.putString(key, name)
        xmlNameDirty.element++
        if (xmlNameDirty.element >= 50) {
            // Writes are applied in batches of 50 names; fewer pending names stay in the editor,
            // unapplied here.
            xmlNameEditor.apply()
            xmlNameDirty.element = 0
        }
    }
    if (!logo.isBlank()) xmlChannelLogos[key] = logo
}
