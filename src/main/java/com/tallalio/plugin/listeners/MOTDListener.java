/*
 * Pushes the stored MOTD to two audiences: the server list, with online and maximum player counts
 * filled in, and each joining player, who gets the lines between two divider messages unless
 * show-on-join is false in the config.
 */
package com.tallalio.plugin.listeners;

import com.tallalio.plugin.TallaLio;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.ServerListPingEvent;

public class MOTDListener implements Listener {

    private final TallaLio plugin;

    public MOTDListener(TallaLio plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onServerListPing(ServerListPingEvent event) {
        // The ping has no player, so only the %player% placeholder reaches the server list unreplaced.
        String motd = plugin.getMOTDManager().getFormattedMOTD(null);
        event.setMotd(motd);
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        if (plugin.getConfig().getBoolean("show-on-join", true)) {
            String motd = plugin.getMOTDManager().getFormattedMOTD(event.getPlayer());
            // Lines are stored joined with newlines, so splitting sends each stored line as its
            // own chat message.
            String[] lines = motd.split("\n");

            event.getPlayer().sendMessage("§8========== §bMOTD §8==========");
            for (String line : lines) {
                event.getPlayer().sendMessage(line);
            }
            event.getPlayer().sendMessage("§8==========================");
        }
    }
}
