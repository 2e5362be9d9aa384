package com.example.villagefightsback;

import host.HostExample;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeAll;

/**
 * Starts the host example once per JVM (the build runs each test class in a JVM of its own, from a fresh config)
 * in the world of seed 13, as `-Dseed=13` does, so that where its portal chunks stand is known, and runs typed lines
 * as a player would, returning what they printed.
 */
public abstract class HostTest {
    protected static HostExample host;
    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @BeforeAll
    static void startHost() throws Exception {
        // Only the first class in a JVM starts the host; any later one reuses it.
        if (host != null) return;
        // Must be set before the start so the world is built from seed 13.
        System.setProperty("seed", "13");
        // Clears old config so the host writes a fresh default one. listFiles gives null when the
        // folder does not exist.
        File[] old = new File("config").listFiles();
        if (old != null) for (File f : old) f.delete();
        PrintStream real = System.out;
        // Tees standard output so run can cut out what each call printed. Both write overloads
        // pass through, keeping bulk writes whole.
        System.setOut(new PrintStream(new OutputStream() {
            @Override public void write(int b) { real.write(b); printed.write(b); }
            @Override public void write(byte[] b, int off, int len) { real.write(b, off, len); printed.write(b, off, len); }
        }, true, StandardCharsets.UTF_8));
        host = HostExample.start();
    }

    /** Runs the typed lines and returns what they printed. */
    protected static String run(String... lines) {
        // Marks the current end so only output printed from here on is returned.
        int from = printed.size();
        for (String line : lines) host.run(line);
        return new String(printed.toByteArray(), from, printed.size() - from, StandardCharsets.UTF_8);
    }

    /** Answers the first-join setup screens (mode, experience, difficulty) by their button labels. */
    protected static String chooseSetup(String mode, String experience, String difficulty) {
        return run("click " + mode, "click " + experience, "click " + difficulty);
    }

    /** Summons as `/summon type x y z` types it and returns what came. */
    @SuppressWarnings("unchecked")
    protected static <T extends Entity> T summon(String type, double x, double y, double z) {
        String out = run("/summon " + type + " " + x + " " + y + " " + z);
        // Takes N from "(id N)" in the output; (?s) lets .* cross line breaks. It throws
        // NumberFormatException when no id was printed.
        return (T) level().m_6815_(Integer.parseInt(out.replaceAll("(?s).*\\(id (\\d+)\\).*", "$1").trim()));
    }

    /** Empties the inventory and takes the given item (`/give` puts it in hand). */
    protected static ItemStack hold(String item) {
        // Fills every slot with the empty stack.
        Collections.fill(player().m_150109_().f_35974_, ItemStack.f_41583_);
        run("/give " + item);
        return player().m_21205_();
    }

    protected static ServerPlayer player() { return host.player; }

    protected static ServerLevel level() { return (ServerLevel) host.player.m_9236_(); }
}
