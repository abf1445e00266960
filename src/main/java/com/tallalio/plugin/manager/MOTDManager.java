/*
 * Holds the MOTD as an in-memory list of lines, and each mutator saves through the Storage right
 * after changing it. Text is color-translated, and centered when tagged, on the way in, so stored
 * lines are already formatted. Placeholders are filled only on output, in getFormattedMOTD.
 */
package com.tallalio.plugin.manager;

import com.tallalio.plugin.TallaLio;
import com.tallalio.plugin.storage.Storage;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class MOTDManager {

    private final TallaLio plugin;
    private final Storage storage;
    /**
     * Replaced wholesale by loadMOTD and setMOTD; getMOTDLines hands out a copy rather than this
     * list.
     */
    private List<String> motdLines;

    public MOTDManager(TallaLio plugin, Storage storage) {
        this.plugin = plugin;
        this.storage = storage;
        this.motdLines = new ArrayList<>();

        loadMOTD();
    }

    public void loadMOTD() {
        motdLines = storage.loadMOTD();
        plugin.getLogger().info("Loaded MOTD with " + motdLines.size() + " lines!");
    }

    public void saveMOTD() {
        storage.saveMOTD(motdLines);
    }

    public List<String> getMOTDLines() {
        return new ArrayList<>(motdLines);
    }

    public String getMOTDString() {
        return String.join("\n", motdLines);
    }

    public void setLine(int index, String text) {
        // Indexes are zero-based: with three lines, 0 to 2 are accepted and 3 throws.
        if (index >= 0 && index < motdLines.size()) {
            motdLines.set(index, processText(text));
            saveMOTD();
        } else {
            throw new IndexOutOfBoundsException("Invalid line number");
        }
    }

    public void addLine(String text) {
        // Read on every call, so lowering max-lines below the current count blocks further adds
        // but never trims existing lines.
        if (motdLines.size() >= plugin.getConfigManager().getMaxLines()) {
            throw new IllegalStateException("Maximum lines reached");
        }

        motdLines.add(processText(text));
        saveMOTD();
    }

    public void removeLine(int index) {
        if (index >= 0 && index < motdLines.size()) {
            motdLines.remove(index);
            saveMOTD();
        } else {
            throw new IndexOutOfBoundsException("Invalid line number");
        }
    }

    public void clear() {
        motdLines.clear();
        saveMOTD();
    }

    public void setMOTD(List<String> lines) {
        this.motdLines = lines.stream()
                .map(this::processText)
                .collect(Collectors.toList());
        saveMOTD();
    }

    private String processText(String text) {
        // The tag check ignores case, so [center] also triggers centering; with centering disabled
        // the tag stays in the text.
        if (plugin.getConfigManager().isCenterEnabled() &&
                text.toUpperCase().contains("[CENTER]")) {

            // The tag is removed before measuring, so it never counts toward the width.
            text = text.replaceAll("(?i)\\[CENTER\\]", "").trim();
            text = ChatColor.translateAlternateColorCodes('&', text);
            return centerText(text);
        }
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    private String centerText(String text) {
        int maxWidth = 60;
        // Width counts characters after color codes are stripped. Example: 20 visible characters
        // give (60 - 20) / 2 = 20 leading spaces; text over 60 characters gets none.
        int textWidth = ChatColor.stripColor(text).length();
        int spaces = Math.max(0, (maxWidth - textWidth) / 2);

        return " ".repeat(spaces) + text;
    }

    public String getFormattedMOTD(Player player) {
        String motd = getMOTDString()
                .replace("%online%", String.valueOf(plugin.getServer().getOnlinePlayers().size()))
                .replace("%max%", String.valueOf(plugin.getServer().getMaxPlayers()));

        // Replace %player% if player is provided; a null player leaves it in place.
        if (player != null) {
            motd = motd.replace("%player%", player.getName());
        }

        return motd;
    }
}
