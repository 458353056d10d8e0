// Stand-in for the Bukkit API: a command of the plug-in's, run by the executor it sets.
package org.bukkit.command;

public class PluginCommand extends Command {
    CommandExecutor executor;

    public PluginCommand(String name, String usage) {
        super(name, usage);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        return this.executor != null && this.executor.onCommand(sender, this, label, args);
    }
}
