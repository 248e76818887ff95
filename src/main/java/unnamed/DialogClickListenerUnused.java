package unnamed;

/**
 * Case 0 of DialogClickListener; kept out of the build, see README. Its only builder,
 * PlayerScreenBinder (video button), replaces that listener with PlaybackMenuClickListener before
 * any click, and the ProfileHolder it casts to exists nowhere.
 */
final class DialogClickListenerUnused {
    static void onClick(Object target, Object payload, int kind) {
        switch (kind) {
            case 0:
                ScrollToMatchFunction function = ((ProfileHolder) target).selectionHandler;
                Boolean valueOf = Boolean.TRUE;
                function.invoke((String) payload, valueOf);
                return;
            default:
                return;
        }
    }
}
