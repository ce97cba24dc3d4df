// Stand-in for the Bukkit API: a sender that keeps the messages it receives and prints them without colour
// codes. Null permissions (the console) hold every permission.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CommandSender {
	private final String name;
	private final Set<String> permissions;
	private final List<String> messages = new ArrayList<>();

	public CommandSender(String name, Set<String> permissions) {
		this.name = name;
		this.permissions = permissions;
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println((permissions == null ? "" : "[to " + name + "] ") + message.replaceAll("\u00a7.", ""));
	}

	public List<String> getMessages() {
		return messages;
	}

	public boolean hasPermission(String permission) {
		return permissions == null || permissions.contains(permission);
	}
}
