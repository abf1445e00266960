/*
 * Loads chat messages from messages.yml in the data folder, copying the bundled file there on
 * first run. It then fills any missing key with a built-in default and writes the file back, so
 * every key shows up for editing. getMessage prepends the configured prefix, translates '&' color
 * codes and substitutes %name% placeholders; sendMessage delivers the result to a command sender.
 * Calling loadMessages again rereads the file and reapplies the defaults.
 */
package com.tallalio.plugin.manager;

import com.tallalio.plugin.TallaLio;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MessageManager {

    private final TallaLio plugin;
    /**
     * Reassigned on each loadMessages call, while messagesFile stays fixed.
     */
    private FileConfiguration messages;
    private final File messagesFile;

    public MessageManager(TallaLio plugin) {
        this.plugin = plugin;
        this.messagesFile = new File(plugin.getDataFolder(), "messages.yml");
        loadMessages();
    }

    public void loadMessages() {
        if (!messagesFile.exists()) {
            plugin.saveResource("messages.yml", false);
        }

        messages = YamlConfiguration.loadConfiguration(messagesFile);

        // Set default messages if not exists
        addDefault("prefix", "&8[&bTallaLio&8] &r");
        addDefault("no-permission", "&cYou don't have permission!");
        addDefault("motd-set", "&aMOTD has been updated!");
        addDefault("motd-cleared", "&aMOTD has been cleared!");
        addDefault("line-added", "&aAdded line to MOTD!");
        addDefault("line-removed", "&aRemoved line from MOTD!");
        addDefault("preview-header", "&8========== &bMOTD Preview &8==========");
        addDefault("preview-footer", "&8===============================");
        addDefault("max-lines-reached", "&cMaximum lines reached!");
        addDefault("invalid-line", "&cInvalid line number!");
        addDefault("usage-set", "&cUsage: /motd set <line> <text>");
        addDefault("usage-add", "&cUsage: /motd add <text>");
        addDefault("usage-remove", "&cUsage: /motd remove <line>");
        addDefault("reloaded", "&aConfiguration reloaded!");

        // Help messages
        addDefault("help-header", "&8========== &bTallaLio Help &8==========");
        addDefault("help-set", "&b/motd set <line> <text> &7- Set a line");
        addDefault("help-add", "&b/motd add <text> &7- Add a new line");
        addDefault("help-remove", "&b/motd remove <line> &7- Remove a line");
        addDefault("help-clear", "&b/motd clear &7- Clear all lines");
        addDefault("help-preview", "&b/motd preview &7- Preview MOTD");
        addDefault("help-reload", "&b/motd reload &7- Reload config");
        addDefault("help-footer", "&8=====================================");

        // Writes any added defaults back to disk; a failure is only logged, and the defaults still
        // apply in memory.
        saveMessages();
    }

    /**
     * Keys already in the file win, so user edits survive reloads.
     */
    private void addDefault(String key, String value) {
        if (!messages.contains(key)) {
            messages.set(key, value);
        }
    }

    private void saveMessages() {
        try {
            messages.save(messagesFile);
        } catch (IOException e) {
            plugin.getLogger().severe("Could not save messages.yml!");
            e.printStackTrace();
        }
    }

    public String getMessage(String key, String... placeholders) {
        // A missing key yields a visible "Message not found" text instead of null, and it still
        // gets the prefix.
        String message = messages.getString(key, "&cMessage not found: " + key);
        message = ChatColor.translateAlternateColorCodes('&',
                messages.getString("prefix", "") + message);

        // Replace placeholders
        for (int i = 0; i < placeholders.length; i += 2) {
            if (i + 1 < placeholders.length) {
                message = message.replace("%" + placeholders[i] + "%", placeholders[i + 1]);
            }
        }

        return message;
    }

    public void sendMessage(CommandSender sender, String key, String... placeholders) {
        sender.sendMessage(getMessage(key, placeholders));
    }
}
