// Stand-in for the Bukkit API: whoever runs a command, and is told its result.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
