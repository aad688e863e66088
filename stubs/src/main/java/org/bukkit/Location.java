// Stand-in for the Bukkit API's Location (not served by any registry): Storyline only hands a
// player's location back to playSound.
package org.bukkit;

public class Location {
}
