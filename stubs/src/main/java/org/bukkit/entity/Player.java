// Stand-in for the Bukkit API's Player interface (not served by any registry): the members that
// Storyline calls; the stand-in server's players implement it.
package org.bukkit.entity;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender, OfflinePlayer {
	Location getLocation();

	World getWorld();

	void playSound(Location location, String sound, float volume, float pitch);

	void playSound(Location location, Sound sound, float volume, float pitch);

	Spigot spigot();

	class Spigot {
		public void sendMessage(BaseComponent component) {
			throw new UnsupportedOperationException("Not supported yet.");
		}
	}
}
