// Stand-in for Embeddium (org.embeddedt.embeddium): a small event bus of listeners.
package org.embeddedt.embeddium.api.eventbus;

import java.util.ArrayList;
import java.util.List;

public class EventHandlerRegistrar<T> {
    private final List<Handler<T>> handlers = new ArrayList<>();

    public void addListener(Handler<T> handler) {
        handlers.add(handler);
    }

    public void post(T event) {
        for (Handler<T> handler : new ArrayList<>(handlers)) {
            handler.acceptEvent(event);
        }
    }

    public interface Handler<T> {
        void acceptEvent(T event);
    }
}
