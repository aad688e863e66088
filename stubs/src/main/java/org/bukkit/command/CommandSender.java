// Stand-in for the Bukkit API's CommandSender interface (not served by any registry): the
// members that Storyline calls, which the real API spreads over Permissible and ServerOperator.
package org.bukkit.command;

import java.util.Set;

import org.bukkit.permissions.PermissionAttachmentInfo;

public interface CommandSender {
	void sendMessage(String message);

	boolean hasPermission(String name);

	boolean isOp();

	Set<PermissionAttachmentInfo> getEffectivePermissions();
}
