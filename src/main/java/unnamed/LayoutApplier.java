package unnamed;

public final class LayoutApplier
    implements ThunkSupplier
{

    /**
     * Kind 0 applies the action to the series timers list and any other kind applies it to the
     * scheduled recordings list. Both paths return UnitValue.INSTANCE.
     */
    @Override
    public final Object invoke()
    {
        switch(kind)
        {
        case 0: // '\0'
            action.invoke(host.binding.llSeriesTimersContent);
            return UnitValue.INSTANCE;

        default:
            action.invoke(host.binding.llScheduledRecordingsContent);
            break;
        }
        return UnitValue.INSTANCE;
    }

    public final int kind;
    public final TextFunction action;
    public final SettingsScreen host;

    public LayoutApplier(int i, TextFunction d, SettingsScreen er)
    {
        kind = i;
        action = d;
        host = er;
    }
}
