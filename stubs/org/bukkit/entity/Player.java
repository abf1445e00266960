// Stand-in for the Bukkit API's Player: a sender with no permission until it is made op.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

    public Player(String name) {
        super(name, false);
    }
}
