package unnamed

/** Outcome of a backup file check (FileBrowserHelper); Invalid carries the message shown to the user. */
sealed class ValidationResult

class Invalid(val reason: String) : ValidationResult()
