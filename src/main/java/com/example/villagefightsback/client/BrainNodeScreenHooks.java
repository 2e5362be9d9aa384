/*
 * Gives packet handling one static entry point that builds a BrainNodeScreen from the values an
 * OpenBrainNodeScreenPacket carries and opens it.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.network.OpenBrainNodeScreenPacket;

import net.minecraft.client.Minecraft;

public final class BrainNodeScreenHooks {
    private BrainNodeScreenHooks() {}

    /** Opens the brain node screen with the data carried by the packet. */
    public static void open(OpenBrainNodeScreenPacket msg) {
        // Arguments are positional, so this order must match the BrainNodeScreen constructor's
        // parameters.
        Minecraft.m_91087_().m_91152_(new BrainNodeScreen(msg.level, msg.maxLevel, msg.emeralds, msg.costNext,
                msg.villagers, msg.guards, msg.golems, msg.fertilized, msg.organic, msg.reputation,
                msg.reflexLog, msg.organicLog, msg.reputationLog, msg.metalLine, msg.progressOverride));
    }
}
