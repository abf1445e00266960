/*
 * Bukkit plugin entry point that wires the MOTD feature together on enable and saves it on
 * disable. onEnable builds the config and message managers before the MOTD manager, whose
 * constructor reads the stored lines. It then registers the /motd command handler and the
 * ping/join listener, which reach the managers through this plugin object. The ConfigManager must
 * exist before any MOTD edit or save, since both read it through getConfigManager.
 */
package com.tallalio.plugin;

import com.tallalio.plugin.commands.MOTDCommand;
import com.tallalio.plugin.listeners.MOTDListener;
import com.tallalio.plugin.manager.ConfigManager;
import com.tallalio.plugin.manager.MOTDManager;
import com.tallalio.plugin.manager.MessageManager;
import com.tallalio.plugin.storage.YamlStorage;

import org.bukkit.plugin.java.JavaPlugin;

public final class TallaLio extends JavaPlugin {

    private static TallaLio instance;
    private MOTDManager motdManager;
    private ConfigManager configManager;
    private MessageManager messageManager;

    @Override
    public void onEnable() {
        // Set first so code without a reference can reach the plugin through getInstance once
        // enabling has started.
        instance = this;

        // Save default config if it doesn't exist
        saveDefaultConfig();

        // Initialize managers
        this.configManager = new ConfigManager(this);
        this.messageManager = new MessageManager(this);
        this.motdManager = new MOTDManager(this, new YamlStorage(this));

        // Register commands and listeners
        getCommand("motd").setExecutor(new MOTDCommand(this));
        getCommand("motd").setTabCompleter(new MOTDCommand(this));
        getServer().getPluginManager().registerEvents(new MOTDListener(this), this);

        getLogger().info("TallaLio v" + getDescription().getVersion() + " has been enabled!");
    }

    @Override
    public void onDisable() {
        // Stays null if onEnable failed before creating the manager, so the guard keeps shutdown
        // from throwing.
        if (motdManager != null) {
            motdManager.saveMOTD();
        }

        getLogger().info("TallaLio has been disabled!");
    }

    public static TallaLio getInstance() {
        return instance;
    }

    public MOTDManager getMOTDManager() {
        return motdManager;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public MessageManager getMessageManager() {
        return messageManager;
    }
}
