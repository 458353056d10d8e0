// Stand-in for the Bukkit API: a player standing at a place; what it is sent is printed.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    final String name;
    final Location location;
    final PrintStream out;

    public Player(String name, Location location, PrintStream out) {
        this.name = name;
        this.location = location;
        this.out = out;
    }

    public World getWorld() {
        return this.location.getWorld();
    }

    public Location getLocation() {
        return this.location;
    }

    @Override
    public void sendMessage(String message) {
        this.out.println("[to " + this.name + "] " + message);
    }
}
