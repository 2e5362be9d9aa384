package com.example.villagefightsback;

import net.minecraft.advancements.CriteriaTriggers;

/**
 * The mod's advancement triggers, held in static fields so code can fire them.
 * {@link #register()} hands each one to {@code CriteriaTriggers}.
 */
public final class ModTriggers {
    private ModTriggers() {}

    public static final BrainNodeStageTrigger BRAIN_NODE_STAGE = new BrainNodeStageTrigger();

    public static final SimpleModTrigger RESURRECTION = new SimpleModTrigger("resurrection");

    public static final SimpleModTrigger SCYTHE_SAVE = new SimpleModTrigger("scythe_save");

    public static final SimpleModTrigger OBLITERATED = new SimpleModTrigger("obliterated");

    public static void register() {
        CriteriaTriggers.m_10595_(BRAIN_NODE_STAGE);
        CriteriaTriggers.m_10595_(RESURRECTION);
        CriteriaTriggers.m_10595_(SCYTHE_SAVE);
        CriteriaTriggers.m_10595_(OBLITERATED);
    }
}
