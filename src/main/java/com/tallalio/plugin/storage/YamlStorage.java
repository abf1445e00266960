/*
 * Stores the MOTD in motd.yml in the plugin data folder, under motd.lines, and writes the
 * configured version to motd.version on every save. The file and its folders are created empty on
 * first use. The parsed YAML stays in memory, so loadMOTD returns that snapshot rather than
 * rereading the disk.
 */
package com.tallalio.plugin.storage;

import com.tallalio.plugin.TallaLio;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class YamlStorage implements Storage {

    private final TallaLio plugin;
    private final File motdFile;
    private FileConfiguration motdConfig;

    public YamlStorage(TallaLio plugin) {
        this.plugin = plugin;
        this.motdFile = new File(plugin.getDataFolder(), "motd.yml");
        load();
    }

    private void load() {
        if (!motdFile.exists()) {
            try {
                motdFile.getParentFile().mkdirs();
                // A creation failure is only logged; loading still proceeds below.
                motdFile.createNewFile();
            } catch (IOException e) {
                plugin.getLogger().severe("Could not create motd.yml!");
                e.printStackTrace();
            }
        }
        motdConfig = YamlConfiguration.loadConfiguration(motdFile);
    }

    @Override
    public void saveMOTD(List<String> lines) {
        motdConfig.set("motd.lines", lines);
        // Read at save time, so the plugin's ConfigManager must already be set when any save
        // happens.
        motdConfig.set("motd.version", plugin.getConfigManager().getMOTDVersion());
        saveFile();
    }

    @Override
    public List<String> loadMOTD() {
        // A missing motd.lines key gives an empty list, so a fresh file loads as zero lines.
        return motdConfig.getStringList("motd.lines");
    }

    private void saveFile() {
        try {
            motdConfig.save(motdFile);
        } catch (IOException e) {
            plugin.getLogger().severe("Could not save motd.yml!");
            e.printStackTrace();
        }
    }
}
