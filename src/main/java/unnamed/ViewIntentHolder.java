package unnamed;

public final class ViewIntentHolder extends BaseIntentHolder
{
}
