package com.tallalio.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TallaLioTest {

    /**
     * JUnit gives each test its own empty directory, so motd.yml and config.yml never carry over
     * between tests.
     */
    @TempDir
    File folder;
    Server server;
    Path data;

    @BeforeEach
    void start() throws Exception {
        // The constructor already runs onEnable, so the data files exist once it returns.
        server = new Server(folder);
        data = folder.toPath().resolve("plugins/TallaLio");
    }

    /**
     * Expected replies come from the plugin's MessageManager, so the tests do not depend on the
     * wording in messages.yml; the list form matches what console returns.
     */
    List<String> message(String key) {
        return List.of(TallaLio.getInstance().getMessageManager().getMessage(key));
    }

    /**
     * Plain text replacement: if "from" is not in the file, the file is left unchanged and the
     * reload still runs.
     */
    void editConfig(String from, String to) throws Exception {
        Path config = data.resolve("config.yml");
        Files.writeString(config, Files.readString(config).replace(from, to));
        server.console("motd reload");
    }

    @Test
    void enablingCreatesTheDataFiles() throws Exception {
        assertTrue(Files.readString(data.resolve("config.yml")).contains("max-lines: 10"));
        assertTrue(Files.readString(data.resolve("messages.yml")).contains("usage-remove:"));
        assertTrue(Files.exists(data.resolve("motd.yml")));
    }

    @Test
    void pingShowsColouredCentredLines() {
        TallaLio.getInstance().getMOTDManager().setMOTD(List.of("&aHi [center]", "&bTwo"));
        // The [center] tag is dropped and the line is padded on the left, and the & codes become
        // §.
        assertEquals(List.of(" ".repeat(29) + "§aHi", "§bTwo"), server.console("ping"));
        server.console("motd add %online%/%max%");
        // The added line is the third one; no player is online, and the maximum is the server's
        // default of 20.
        assertEquals("0/20", server.console("ping").get(2));
    }

    @Test
    void joinSendsTheFilledMotdUnlessTurnedOff() throws Exception {
        server.console("motd add %player% %online%/%max%");
        // p1 is already in the online list when the join event fires, which gives 1/20.
        assertEquals(List.of("§8========== §bMOTD §8==========", "p1 1/20", "§8=========================="),
                server.console("join p1"));
        editConfig("show-on-join: true", "show-on-join: false");
        assertEquals(List.of(), server.console("join p2"));
    }

    @Test
    void restartKeepsTheLines() throws Exception {
        server.console("motd add one");
        // stop runs onDisable, and the second Server over the same folder enables the plugin again
        // from the saved files.
        server.stop();
        server = new Server(folder);
        assertEquals(List.of("one"), server.console("ping"));
        assertTrue(Files.readString(data.resolve("motd.yml")).contains("version: '1.0'"));
    }

    @Test
    void commandsChangeTheMotd() throws Exception {
        assertEquals(message("line-added"), server.console("motd add first"));
        // The leading slash is removed before dispatch, so this works like "motd add second line".
        server.console("/motd add second line");
        server.console("motd add third");
        assertEquals(message("motd-set"), server.console("motd set 1 &anew first"));
        assertEquals(message("line-removed"), server.console("motd remove 2"));
        assertEquals(List.of(message("preview-header").get(0), "§anew first", "third", message("preview-footer").get(0)),
                server.console("motd preview"));
        assertTrue(Files.readString(data.resolve("motd.yml")).contains("- third"));
        assertEquals(message("motd-cleared"), server.console("motd clear"));
        // After clear, the MOTD is empty and splits into one empty string.
        assertEquals(List.of(""), server.console("ping"));
    }

    @Test
    void badUsesGetTheirMessages() throws Exception {
        assertEquals(message("help-header"), server.console("motd bogus").subList(0, 1));
        assertEquals(message("usage-set"), server.console("motd set 1"));
        assertEquals(message("usage-add"), server.console("motd add"));
        assertEquals(message("usage-remove"), server.console("motd remove"));
        server.console("motd add one");
        // "x" is not a number, and 2 is past the single stored line; both give invalid-line.
        assertEquals(message("invalid-line"), server.console("motd set x text"));
        assertEquals(message("invalid-line"), server.console("motd remove 2"));
        editConfig("max-lines: 10", "max-lines: 1");
        assertEquals(message("max-lines-reached"), server.console("motd add two"));
        // p1 joins without op, so the permission check fails; the ping then shows that the clear
        // did not happen.
        server.console("join p1");
        assertEquals(message("no-permission"), server.console("as p1 motd clear"));
        assertEquals(List.of("one"), server.console("ping"));
    }

    @Test
    void tabCompletesSubcommands() {
        assertEquals(List.of("set"), server.console("tab motd s"));
        assertEquals(List.of("remove", "reload"), server.console("tab motd re"));
        // The trailing space gives an empty second argument, so nothing is offered.
        assertEquals(List.of(), server.console("tab motd set "));
    }
}
