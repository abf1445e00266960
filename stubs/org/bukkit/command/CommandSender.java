// Stand-in for the Bukkit API's CommandSender: a named sender that keeps what it is sent.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class CommandSender {

    private final String name;
    private boolean op;
    private final List<String> received = new ArrayList<>();

    public CommandSender(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    public String getName() {
        return name;
    }

    /**
     * Checks only op and ignores the node, unlike Bukkit.
     */
    public boolean hasPermission(String permission) {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public void sendMessage(String message) {
        received.add(message);
    }

    /** Returns what was sent since the last call, and forgets it. */
    public List<String> takeMessages() {
        List<String> messages = new ArrayList<>(received);
        received.clear();
        return messages;
    }
}
