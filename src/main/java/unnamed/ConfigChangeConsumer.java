/*
 * Sends a value passed to accept to one of four ConfigOwner calls, chosen by the eventType fixed
 * at construction. It does nothing while the owner reports itself inactive.
 */
package unnamed;

import android.content.res.Configuration;

public final class ConfigChangeConsumer implements ValueConsumer {
    public final int eventType;
    public final ConfigOwner owner;

    public ConfigChangeConsumer(ConfigOwner owner, int eventType) {
        this.eventType = eventType;
        this.owner = owner;
    }

    @Override // unnamed.ValueConsumer
    public final void accept(Object value) {
        // eventType decides what runtime type the value must have, and a value of another type
        // makes the cast throw ClassCastException. Any eventType other than 0, 1 or 2 goes to the
        // default branch.
        switch (eventType) {
            case 0:
                Configuration configuration = (Configuration) value;
                ConfigOwner owner = this.owner;
                if (owner.isActive()) {
                    owner.applyOrientation(false);
                    return;
                }
                return;
            case 1:
                Integer num = (Integer) value;
                ConfigOwner owner2 = this.owner;
                // Integer values other than 80 are ignored even when the owner is active.
                if (owner2.isActive() && num.intValue() == 80) {
                    owner2.hideOverlay(false);
                    return;
                }
                return;
            case 2:
                FlagHolder holder = (FlagHolder) value;
                ConfigOwner owner3 = this.owner;
                if (owner3.isActive()) {
                    // Each branch passes false as the owner call's last argument.
                    owner3.setFlagEnabled(holder.enabled, false);
                    return;
                }
                return;
            default:
                EventPayload payload = (EventPayload) value;
                ConfigOwner owner4 = this.owner;
                if (owner4.isActive()) {
                    owner4.setPayloadEnabled(payload.value, false);
                    return;
                }
                return;
        }
    }
}
