/*
 * Declares a single handler that receives one Event per call.
 */
package callbacks;

import events.Event;

public interface Callback {
    void onEvent(Event event);
}
