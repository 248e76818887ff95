package unnamed

/**
 * A place recordings can be written to, as offered in the recording settings: path is the stored
 * value ("LOCAL_INTERNAL", a USB folder path or "SMB://host|path"), label the text shown for it.
 */
data class RecordingTarget(@JvmField val path: String, val label: String)
