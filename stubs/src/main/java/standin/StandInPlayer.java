// Part of the stand-in server (a Minecraft server is not rebuilt here): a player, known by name;
// its UUID comes from the name, as on an offline-mode server, so it holds across restarts.
package standin;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class StandInPlayer extends StandInSender implements Player {
	private final UUID uuid;
	private final World world;

	public StandInPlayer(String name, PrintStream out, World world) {
		super(name, false, out);
		this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		this.world = world;
	}

	@Override
	public UUID getUniqueId() {
		return uuid;
	}

	@Override
	public Location getLocation() {
		return new Location();
	}

	@Override
	public World getWorld() {
		return world;
	}

	@Override
	public void playSound(Location location, String sound, float volume, float pitch) {
		sendMessage("(sound " + sound + ")");
	}

	@Override
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		playSound(location, sound.name(), volume, pitch);
	}

	/**
	 * Clickable text is printed with its click action and its hover text.
	 */
	@Override
	@SuppressWarnings("deprecation")
	public Spigot spigot() {
		return new Spigot() {
			@Override
			public void sendMessage(BaseComponent component) {
				StringBuilder line = new StringBuilder(component.toLegacyText());
				ClickEvent click = component.getClickEvent();
				if (click != null) {
					line.append(" (click ").append(click.getAction()).append(": ").append(click.getValue()).append(')');
				}
				HoverEvent hover = component.getHoverEvent();
				if (hover != null) {
					line.append(" (hover: ").append(BaseComponent.toLegacyText(hover.getValue())).append(')');
				}
				StandInPlayer.this.sendMessage(line.toString());
			}
		};
	}
}
