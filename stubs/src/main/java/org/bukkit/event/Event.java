// Stand-in for the Bukkit API's Event class (not served by any registry): the root of the events
// that the stand-in server hands to listeners.
package org.bukkit.event;

public abstract class Event {
}
