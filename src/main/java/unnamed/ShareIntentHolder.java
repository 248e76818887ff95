/*
 * Adds nothing to BaseIntentHolder and serves only as a distinct final subtype.
 */
package unnamed;

public final class ShareIntentHolder extends BaseIntentHolder
{
}
