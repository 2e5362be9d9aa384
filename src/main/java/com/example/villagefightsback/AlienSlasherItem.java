package com.example.villagefightsback;

import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;

/** The alien slasher: its hits carry the Emerald Virus (see EmeraldVirusEvents). */
public class AlienSlasherItem extends SwordItem {

    public AlienSlasherItem(Properties properties) {
        this(3, properties);
    }

    protected AlienSlasherItem(int damage, Properties properties) {
        super(Tiers.DIAMOND, damage, -2.4F, properties);
    }
}
