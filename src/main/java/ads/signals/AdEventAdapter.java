/*
 * Forwards each listener event to the dispatcher as an EventSource, ignoring the parameter map.
 */
package ads.signals;

import ads.internal.EventSource;

import java.util.Map;

import ads.signals.handlers.EventListener;

public final class AdEventAdapter implements EventListener {

  public final AdEventDispatcher dispatcher;

  public AdEventAdapter(AdEventDispatcher dispatcher) {
    this.dispatcher = dispatcher;
  }

  @Override
  public final void onEvent(Object source, Map params) {
    // Any other source type throws ClassCastException here.
    EventSource eventSource = (EventSource) source;
    this.dispatcher.dispatch(eventSource);
  }
}
