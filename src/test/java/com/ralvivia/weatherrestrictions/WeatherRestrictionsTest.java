/*
 * Drives the plug-in end to end through the stub Server. write puts a config.yml on disk. start
 * then builds a server with the worlds world and Other, which enables the plug-in, clears the
 * captured output and feeds in console lines. Each test checks one or more of three things: the
 * text that the server, worlds and players printed into out, a world's weather duration in ticks,
 * or the config file as the plug-in saved it, read back by saved. A test that calls start twice
 * gets a fresh server on the same directory and file.
 */
package com.ralvivia.weatherrestrictions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WeatherRestrictionsTest {
    /**
     * JUnit makes a fresh directory for each test and it serves as the server's folder, so the
     * plug-in's files land under plugins/WeatherRestrictions in it.
     */
    @TempDir
    File dir;
    /**
     * Set by write and reused by saved, so saved reads the file that write last wrote.
     */
    File config;
    /**
     * Collects everything the server prints; start empties it after enabling, so lines printed
     * while enabling never reach the assertions.
     */
    ByteArrayOutputStream out = new ByteArrayOutputStream();

    /** "w:" stands for the section of "world". */
    void write(String config) throws Exception {
        this.config = new File(this.dir, "plugins/WeatherRestrictions/config.yml");
        this.config.getParentFile().mkdirs();
        // Each "w:" becomes the nested path: "w: {CanRain: false}" turns into worlds, then world,
        // holding {CanRain: false}. An empty config writes an empty file.
        Files.write(this.config.toPath(), config.replace("w:", "worlds:\n  world:\n   ").getBytes("UTF-8"));
    }

    Server start(String config, String... lines) throws Exception {
        this.write(config);
        // Constructing the server enables the plug-in, which reads and saves the config before any
        // console line runs.
        Server server = new Server(this.dir, new PrintStream(this.out, true), "world", "Other");
        this.out.reset();
        for (String line : lines) {
            server.console(line);
        }
        return server;
    }

    FileConfiguration saved() throws Exception {
        // A new FileConfiguration on each call, so the file is read as it stands on disk now.
        return new FileConfiguration(this.config);
    }

    int duration(Server server) {
        return server.getWorld("world").getWeatherDuration();
    }

    String output() {
        return new String(this.out.toByteArray());
    }

    @Test
    void enablingWritesDefaultsAndAnOldVersionRewritesTheSections() throws Exception {
        this.start("w: {CanRain: false}");
        // Other, absent from the config, is saved under the key other with default limits, while
        // world keeps only what it was given.
        assertEquals(1200, this.saved().getInt("worlds.other.MaxRainTime", 0));
        assertEquals(0, this.saved().getInt("worlds.world.MaxRainTime", 0));
        // An older PluginVersion makes enabling rewrite the version and fill in the world's
        // section, while CanRain false is kept.
        this.start("PluginVersion: '0.9'\nw: {CanRain: false}");
        assertEquals("1.0", this.saved().getString("PluginVersion", null));
        assertEquals(false, this.saved().getBoolean("worlds.world.CanRain", true));
        assertEquals(1200, this.saved().getInt("worlds.world.MaxRainTime", 0));
    }

    @Test
    void rainAndSunGetDurationsFromTheirLimitsAndRainWaitsForMinimumSunTime() throws Exception {
        // Rain of 10 to 20 s is 200 to 400 ticks, and after one tick has counted down the lowest
        // value left is 199. "WORLD" shows that world names match regardless of case.
        Server server = this.start("w: {MinimumRainTime: 10, MaxRainTime: 20, MinimumSunTime: 30, MaxSunTime: 40}", "rain WORLD", "tick");
        assertTrue(this.duration(server) >= 199 && this.duration(server) < 400);
        server.getWorld("world").setWeatherDuration(1);
        // Duration 1 runs out on the first tick, which stops the rain; the second tick may count
        // one off the 600 to 800 ticks of 30 to 40 s, hence 599.
        server.console("tick 2");
        assertTrue(this.duration(server) >= 599 && this.duration(server) < 800);
        server.console("wr rain world");
        // The third line is the stop caused by the tick; rain is refused because the
        // MinimumSunTime of 30 s has not passed since then.
        assertEquals("Rain starts in world\nIt rains in world\nRain stops in world\nRain was refused in world\n", this.output());
    }

    @Test
    void maxSunTimeZeroKeepsTheStorm() throws Exception {
        // With MaxSunTime 0 the stop of the storm is cancelled, and the tick after it does not end
        // the storm either.
        Server server = this.start("w: {MaxSunTime: 0}", "rain world", "clearrain world", "tick");
        assertTrue(this.output().endsWith("The storm in world was kept: MaxSunTime is below 1\n"));
        assertTrue(server.getWorld("world").hasStorm());
    }

    @Test
    void snowAndIceFollowTheirFlags() throws Exception {
        String[] lines = {"form world AIR SNOW", "form world STATIONARY_WATER ICE", "fade world SNOW", "fade world ICE"};
        // The first line forms snow from AIR and the second forms ice from STATIONARY_WATER; the
        // second start swaps which flags are off, so each flag is tested both ways.
        this.start("w: {CanSnowForm: false, CanIceMelt: false}", lines);
        assertEquals("SNOW forming was cancelled\nICE formed\nSNOW melted\nICE melting was cancelled\n", this.output());
        this.start("w: {CanSnowMelt: false, CanIceForm: false}", lines);
        assertEquals("SNOW formed\nICE forming was cancelled\nSNOW melting was cancelled\nICE melted\n", this.output());
    }

    @Test
    void superchargedLightningExplodesWhereItStrikes() throws Exception {
        // Player al stands at the spawn 0,64,0 and names no world, so lightning strikes there; a
        // chance of 100 always supercharges it, and the explosion power equals the radius 5.
        this.start("w: {SuperchargedThunderChance: 100, SuperchargedExplosionRadius: 5}", "as al world lightning");
        assertEquals("Lightning strikes world at 0.0,64.0,0.0\nExplosion in world at 0.0,64.0,0.0, power 5.0, fire true\n"
                + "[to al] Lightning struck world at 0.0,64.0,0.0\n", this.output());
    }

    @Test
    void aWorldLoadedLaterGetsItsSectionAndASunDuration() throws Exception {
        // An empty config has no sections, so loading Later must add one under the key later.
        Server server = this.start("", "load Later", "tick");
        assertEquals(21600, this.saved().getInt("worlds.later.MaxSunTime", 0));
        // 1200*20-1 is 1200 s in ticks, less the tick that has already counted down.
        assertTrue(server.getWorld("later").getWeatherDuration() >= 1200 * 20 - 1);
    }

    @Test
    void thunderStormsOnTheNextTickAndStatsShowThePlayersWorld() throws Exception {
        // ThunderstormChancePercentage 0 shows that the thunder command brings thunder anyway; bob
        // names no world, so stats reports the world he stands in.
        Server server = this.start("w: {ThunderstormChancePercentage: 0}", "thunder world", "tick", "as bob world wr stats");
        assertTrue(this.output().contains("[to bob] Weather in world: thunderstorm, changes in "));
        // Rain cannot start anew here even though the CanRain field is true.
        assertTrue(this.output().contains("[to bob] New rain may start now: false\n[to bob] CanRain: true, "));
        server.console("wr clear world");
        assertEquals(false, server.getWorld("world").isThundering());
    }

    @Test
    void reloadReadsCanRainFalseWhichRefusesRain() throws Exception {
        Server server = this.start("");
        // The file changes after enabling, so only the reload can bring CanRain false into effect.
        this.write("w: {CanRain: false}");
        server.console("wr reload");
        server.console("rain world");
        assertEquals("WeatherRestrictions configuration reloaded\nRain was refused in world\n", this.output());
    }

    @Test
    void mistakesPrintTheUsageOrSaySo() throws Exception {
        // Console lines without a world and an unknown sub-command give the usage, while an
        // unknown world gives its own message.
        this.start("", "wr stats", "rain", "wr dance world", "weatherstats nowhere");
        String usage = "/wr <rain|clear|thunder|stats|lightning|reload> [world]\n";
        // A failing /wr and a failing /rain print different usage lines, each taken from
        // plugin.yml.
        assertEquals(usage + "/rain [world]\n" + usage + "There is no world named nowhere\n", this.output());
    }
}
