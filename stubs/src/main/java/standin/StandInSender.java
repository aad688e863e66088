// Part of the stand-in server (a Minecraft server is not rebuilt here): a command sender that
// prints each message it gets as "[name] text". The console is one, and op.
package standin;

import java.io.PrintStream;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.command.CommandSender;
import org.bukkit.permissions.PermissionAttachmentInfo;

public class StandInSender implements CommandSender {
	private final String name;
	private final PrintStream out;
	private final Set<String> permissions = new LinkedHashSet<>();
	private boolean op;

	public StandInSender(String name, boolean op, PrintStream out) {
		this.name = name;
		this.op = op;
		this.out = out;
	}

	@Override
	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}

	/**
	 * As on a server whose plugins declare no permissions: an op holds them all.
	 */
	@Override
	public boolean hasPermission(String permission) {
		return op || permissions.contains(permission);
	}

	@Override
	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public void addPermission(String permission) {
		permissions.add(permission);
	}

	@Override
	public Set<PermissionAttachmentInfo> getEffectivePermissions() {
		return permissions.stream().map(permission -> new PermissionAttachmentInfo(permission, true)).collect(Collectors.toCollection(LinkedHashSet::new));
	}
}
