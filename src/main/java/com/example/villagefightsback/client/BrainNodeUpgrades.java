/*
 * Holds the fixed table of upgrades per brain-node level that the screen draws as icon rows with
 * tooltips. Each Upgrade carries an item stack, an optional texture and an optional entity type,
 * plus a name and description. The convenience constructors fill only one of the drawing sources,
 * which decides how the screen draws the icon. forLevel maps a 1-based level to its row and
 * returns an empty list outside the table.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.ModBlocks;
import com.example.villagefightsback.ModEntities;
import com.example.villagefightsback.ModItems;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Upgrade list per brain-node level, shown in the brain node GUI. */
public final class BrainNodeUpgrades {
    private BrainNodeUpgrades() {}

    /**
     * The screen tries entity first, then texture, then icon, so which fields are non-null decides
     * the drawing path; the canonical constructor accepts any combination.
     */
    public record Upgrade(ItemStack icon, ResourceLocation texture, EntityType<?> entity,
                          Component name, Component desc) {

        /** Item icon + colored text. */
        public Upgrade(ItemStack icon, String name, String desc) {
            // Texture and entity stay null, so the screen falls through to drawing the stack.
            this(icon, null, null, lit(name), gray(desc));
        }

        /** Custom 16x16 texture + colored text. */
        public Upgrade(ResourceLocation texture, String name, String desc) {
            // Entity stays null and texture is set, so the screen draws the texture and the stack
            // is never shown.
            this(ItemStack.f_41583_, texture, null, lit(name), gray(desc));
        }

        /** Entity icon with an item fallback if rendering fails. */
        public Upgrade(EntityType<?> entity, ItemStack fallback, String name, String desc) {
            // Texture stays null, so the fallback stack is drawn only when the entity render does
            // not succeed.
            this(fallback, null, entity, lit(name), gray(desc));
        }

        /**
         * Names are yellow and descriptions gray, matching the two tooltip lines built in the
         * screen.
         */
        private static Component lit(String s) { return Component.m_237113_(s).m_130940_(ChatFormatting.YELLOW); }
        private static Component gray(String s) { return Component.m_237113_(s).m_130940_(ChatFormatting.GRAY); }
    }

    /** Index 0 = level 1; levels past the list show "(no upgrades defined yet)". */
    public static final List<List<Upgrade>> LEVELS = List.of(
            // Level 1
            List.of(
                    new Upgrade(new ItemStack(Items.f_42383_),
                            "Guards", "Guard villagers patrol and defend the village."),
                    new Upgrade(new ItemStack(ModBlocks.FAKE_COBBLESTONE_ITEM.get()),
                            "Wall Building",
                            "Villagers build a defensive wall around the village."),
                    new Upgrade(new ItemStack(ModBlocks.GOLEM_FACTORY_NODE_ITEM.get()),
                            "Iron Factory",
                            "Iron Factory nodes (craftable now) spawn an iron golem every sunset.")
            ),
            // Level 2
            List.of(
                    new Upgrade(ModEntities.WALL_DEFENDER.get(),
                            new ItemStack(ModBlocks.WALL_DEFENDER_SPAWN.get()),
                            "Wall Defenders",
                            "Turrets in protecting-glass shells rise above the gates and gun down attackers."),
                    new Upgrade(new ItemStack(ModBlocks.PROTECTING_GLASS_ITEM.get()),
                            "Defender Golems",
                            "Iron golems become Defender Golems with 150 HP, a golem punch and a built-in turret."),
                    new Upgrade(new ItemStack(ModBlocks.BARRACKS_NODE_ITEM.get()),
                            "Barracks",
                            "Barracks nodes (craftable now) muster a squad of guards every sunset."),
                    new Upgrade(new ItemStack(Items.f_42616_),
                            "Fertilization",
                            "Paths fertilize the land; miners dig the Rich blocks for emeralds.")
            ),
            // Level 3
            List.of(
                    new Upgrade(new ItemStack(ModItems.ALIEN_SLASHER.get()),
                            "Advanced Weaponry",
                            "Villagers, guards and golems hit much harder."),
                    new Upgrade(new ItemStack(ModBlocks.FAKE_OBSIDIAN_ITEM.get()),
                            "Obsidian Wall",
                            "An obsidian-tough outer wall rises, with its own gate turrets."),
                    new Upgrade(new ItemStack(ModBlocks.LURE_TOWER_NODE_ITEM.get()),
                            "Lure Tower",
                            "Lure Tower nodes trap attackers in powder snow and lava under a turret."),
                    new Upgrade(new ItemStack(ModBlocks.GREEN_TNT_ITEM.get()),
                            "Expansion",
                            "Settlers stream out and found new houses and towers beyond the wall.")
            ),
            // Level 4
            List.of(
                    new Upgrade(ModEntities.WALL_DEFENDER_STAGE4.get(),
                            new ItemStack(ModBlocks.WALL_DEFENDER_STAGE4_SPAWN.get()),
                            "Rocket Defenders",
                            "Wall defenders fire rockets every two seconds, switching to gunfire at point-blank range."),
                    new Upgrade(new ItemStack(ModBlocks.REINFORCED_GLASS_ITEM.get()),
                            "Glass Dome",
                            "A reinforced-glass dome seals the village from aerial attacks."),
                    new Upgrade(new ItemStack(ModItems.ROCKET_LAUNCHER.get()),
                            "Gigachad Golems",
                            "Defender Golems become gold-plated Gigachad Golems with 200 HP and a rocket launcher."),
                    new Upgrade(new ResourceLocation("thevillagefightsback", "textures/gui/emeraldger_face.png"),
                            "Emeraldgers",
                            "Emerald Virus inflicts Wither II; dead hosts rise as Emeraldgers that grow with each kill."),
                    new Upgrade(new ResourceLocation("thevillagefightsback", "textures/gui/air_strike.png"),
                            "Air Strikes",
                            "When attacked, the brain node rains 27 rockets on the strongest nearby enemy."),
                    new Upgrade(new ResourceLocation("thevillagefightsback", "textures/block/obliteration_furnace_side.png"),
                            "Obliteration",
                            "The Village can now place and fuel an Obliteration Furnace to ban specific hostile mobs from spawning in this world. Advanced technology, difficult to maintain.")
            )
    );

    public static List<Upgrade> forLevel(int level) {
        // Shifts to a 0-based index, e.g. level 2 returns the second row.
        int i = level - 1;
        // Levels below 1 or past the table give an empty list, and the screen then prints its
        // placeholder text for that row.
        return i >= 0 && i < LEVELS.size() ? LEVELS.get(i) : List.of();
    }
}
