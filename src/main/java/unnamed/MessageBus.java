package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * The SDK's event bus: EventBus's default bus.
 */
public final class MessageBus {
    public static EventBus getDefault() {
        return EventBus.getDefault();
    }
}
