package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * The SDK's event bus; hands on to EventBus's default bus.
 */
public final class EventDispatcher {
    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
