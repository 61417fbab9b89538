/*
 * Event subclass that adds no members; its type alone marks a session event.
 */
package app.event;

import com.evtanor.stocktaking.data.event.Event;

public class SessionEvent extends Event {}
