/*
 * Reads MOTD settings from the plugin config, falling back to a fixed default whenever a key is
 * absent: ten lines at most, centering on, version "1.0".
 */
package com.tallalio.plugin.manager;

import com.tallalio.plugin.TallaLio;

public class ConfigManager {

    private final TallaLio plugin;

    public ConfigManager(TallaLio plugin) {
        this.plugin = plugin;
        plugin.saveDefaultConfig();
    }

    public int getMaxLines() {
        return plugin.getConfig().getInt("motd.max-lines", 10);
    }

    public boolean isCenterEnabled() {
        return plugin.getConfig().getBoolean("modules.center.enabled", true);
    }

    public String getMOTDVersion() {
        return plugin.getConfig().getString("motd.version", "1.0");
    }
}
