package com.example.villagefightsback;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

/**
 * Global difficulty, read from the config.
 * <ul>
 *   <li>{@link #PEACEFUL} — begin at reputation 200; everyone is forced hero.</li>
 *   <li>{@link #NEUTRAL} — everyone starts at reputation 0.</li>
 *   <li>{@link #HOSTILE} — begin at -300; everyone is forced enemy, and a Brain Node is placed at spawn.</li>
 *   <li>{@link #NIGHTMARE} — begin at -1 000 000; all of HOSTILE, plus hunting at sunset.</li>
 * </ul>
 */
public enum Difficulty {
    PEACEFUL(0, "Peaceful", ChatFormatting.BLUE, ": start at reputation = 200"),
    NEUTRAL(1, "Neutral", ChatFormatting.YELLOW, ": start at reputation = 0"),
    HOSTILE(2, "Hostile", ChatFormatting.RED, ": start at reputation = -300"),
    NIGHTMARE(3, "Nightmare", ChatFormatting.DARK_RED, ": start at reputation = -1000000 (I hope you run fast)");

    private final int id;
    private final String title;
    private final ChatFormatting colour;
    private final String suffix;

    Difficulty(int id, String title, ChatFormatting colour, String suffix) {
        this.id = id;
        this.title = title;
        this.colour = colour;
        this.suffix = suffix;
    }

    public int id() {
        return id;
    }

    public String title() {
        return title;
    }

    public ChatFormatting colour() {
        return colour;
    }

    /**
     * Chat component: the colourful title followed by the white effect description.
     */
    public Component label() {
        return Component.m_237113_(title).m_130940_(colour)
                .m_7220_(Component.m_237113_(suffix).m_130940_(ChatFormatting.WHITE));
    }

    /**
     * Peaceful difficulty — everyone is a hero.
     */
    public boolean forcesHero() {
        return this == PEACEFUL;
    }

    /**
     * Hostile and Nightmare — everyone is an enemy.
     */
    public boolean forcesEnemy() {
        return this == HOSTILE || this == NIGHTMARE;
    }

    /**
     * Nightmare-only — hunting at sunset.
     */
    public boolean huntsAtSunset() {
        return this == NIGHTMARE;
    }

    /**
     * Hostile and Nightmare place a Brain Node at spawn.
     */
    public boolean placesBrainNodeAtSpawn() {
        return this == HOSTILE || this == NIGHTMARE;
    }

    public static Difficulty byId(int id) {
        for (Difficulty d : VALUES) {
            if (d.id == id) {
                return d;
            }
        }
        return NEUTRAL;
    }

    public static Difficulty current() {
        return byId(Config.difficulty());
    }

    private static final Difficulty[] VALUES = values();
}
