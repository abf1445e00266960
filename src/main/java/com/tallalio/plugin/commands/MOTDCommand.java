/*
 * Runs the admin-only motd command and completes its first word. onCommand checks the
 * tallalio.admin permission and then chooses a branch by the first argument. Each branch turns the
 * remaining arguments into a call on the plugin's MOTDManager and answers with MessageManager
 * keys, turning number errors and the manager's exceptions into error keys. preview sends the
 * formatted MOTD lines directly, between a header message and a footer message.
 */
package com.tallalio.plugin.commands;

import com.tallalio.plugin.TallaLio;
import com.tallalio.plugin.manager.MOTDManager;
import com.tallalio.plugin.manager.MessageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class MOTDCommand implements CommandExecutor, TabCompleter {

    /**
     * Used only for tab completion, in this order, so "re" completes to remove then reload.
     */
    private static final List<String> SUBCOMMANDS =
            Arrays.asList("set", "add", "remove", "clear", "preview", "reload", "help");

    private final TallaLio plugin;

    public MOTDCommand(TallaLio plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        MessageManager messages = plugin.getMessageManager();
        MOTDManager motd = plugin.getMOTDManager();

        // The check comes before any argument is read, so a sender without tallalio.admin cannot
        // get even the help text.
        if (!sender.hasPermission("tallalio.admin")) {
            messages.sendMessage(sender, "no-permission");
            return true;
        }

        // No arguments is treated as "help", and any unknown word also falls to default; matching
        // is case-sensitive, so "SET" shows help too.
        switch (args.length == 0 ? "help" : args[0]) {
            case "set":
                // "set 1" has no text and gets usage-set; the words from the third on are joined
                // with single spaces, so "set 2 &a Hi there" stores "&a Hi there" at index 1.
                if (args.length < 3) {
                    messages.sendMessage(sender, "usage-set");
                    break;
                }
                // A non-number and an IndexOutOfBoundsException from setLine both give
                // invalid-line, so the sender cannot tell a bad number from an out-of-range one.
                try {
                    // Lines are numbered from 1, as preview shows them.
                    motd.setLine(Integer.parseInt(args[1]) - 1, String.join(" ", Arrays.copyOfRange(args, 2, args.length)));
                    messages.sendMessage(sender, "motd-set");
                } catch (NumberFormatException | IndexOutOfBoundsException e) {
                    messages.sendMessage(sender, "invalid-line");
                }
                break;
            case "add":
                if (args.length < 2) {
                    messages.sendMessage(sender, "usage-add");
                    break;
                }
                // Every word after "add" is kept as one line; an IllegalStateException from
                // addLine is reported as max-lines-reached.
                try {
                    motd.addLine(String.join(" ", Arrays.copyOfRange(args, 1, args.length)));
                    messages.sendMessage(sender, "line-added");
                } catch (IllegalStateException e) {
                    messages.sendMessage(sender, "max-lines-reached");
                }
                break;
            case "remove":
                if (args.length < 2) {
                    messages.sendMessage(sender, "usage-remove");
                    break;
                }
                try {
                    // As with set, "remove 2" removes index 1.
                    motd.removeLine(Integer.parseInt(args[1]) - 1);
                    messages.sendMessage(sender, "line-removed");
                } catch (NumberFormatException | IndexOutOfBoundsException e) {
                    messages.sendMessage(sender, "invalid-line");
                }
                break;
            case "clear":
                motd.clear();
                messages.sendMessage(sender, "motd-cleared");
                break;
            case "preview":
                messages.sendMessage(sender, "preview-header");
                // A console sender passes null instead of a player; each newline-separated part is
                // sent as it is, without going through MessageManager.
                for (String line : motd.getFormattedMOTD(sender instanceof Player ? (Player) sender : null).split("\n")) {
                    sender.sendMessage(line);
                }
                messages.sendMessage(sender, "preview-footer");
                break;
            case "reload":
                // config.yml is read again before the messages and the MOTD are loaded; the tests
                // edit config.yml and then run reload to make a change apply.
                plugin.reloadConfig();
                messages.loadMessages();
                motd.loadMOTD();
                messages.sendMessage(sender, "reloaded");
                break;
            default:
                // "help" and every unrecognised subcommand print these eight keys in this order.
                for (String key : Arrays.asList("help-header", "help-set", "help-add", "help-remove",
                        "help-clear", "help-preview", "help-reload", "help-footer")) {
                    messages.sendMessage(sender, key);
                }
        }
        // Returning true even on errors keeps Bukkit from printing the command's plugin.yml usage;
        // every error is reported through a message key.
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();
        // Only the first argument is completed, by case-sensitive prefix, so an empty word offers
        // all seven; "set " has a second, empty argument and gets nothing.
        if (args.length == 1) {
            for (String subcommand : SUBCOMMANDS) {
                if (subcommand.startsWith(args[0])) {
                    completions.add(subcommand);
                }
            }
        }
        return completions;
    }
}
