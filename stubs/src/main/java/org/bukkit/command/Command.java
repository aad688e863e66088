// Stand-in for the Bukkit API's Command class (not served by any registry): what an executor is
// handed; Storyline reads nothing from it.
package org.bukkit.command;

public abstract class Command {
}
