// Stand-in for the Bukkit API: a command by the name plugin.yml gives it, with its usage line.
package org.bukkit.command;

public class Command {
    final String name;
    final String usage;

    public Command(String name, String usage) {
        this.name = name;
        this.usage = usage;
    }

    public String getName() {
        return this.name;
    }

    public String getUsage() {
        return this.usage;
    }
}
