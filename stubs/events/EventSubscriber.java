// Stand-in for Firebase's events Subscriber (events.EventSubscriber): subscribe, with the handler
// and the Event (getPayload) it is called with.
package events;

import java.util.concurrent.Executor;

public interface EventSubscriber {

    void subscribe(Class<?> type, Executor executor, EventHandler handler);

    interface EventHandler {
        void handle(Event event);
    }

    class Event {
        private final Object payload;

        public Event(Object payload) {
            this.payload = payload;
        }

        public Object getPayload() {
            return payload;
        }
    }
}
