// Stand-in for Minecraft's net.minecraft.world.entity.npc.Villager.
package net.minecraft.world.entity.npc;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.ai.goal.*;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Villager extends AgeableMob {
    private VillagerData data = new VillagerData(VillagerProfession.f_35585_, 1);
    private Player tradingPlayer;
    private List<MerchantOffer> offers;

    public Villager(EntityType<? extends Villager> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder m_35503_() { return Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.5).m_22268_(Attributes.f_22277_, 48); }

    @Override
    protected Brain.Provider<Villager> m_5490_() {
        return Brain.provider(List.of(MemoryModuleType.f_26370_, MemoryModuleType.f_26381_, MemoryModuleType.f_26382_,
                MemoryModuleType.f_26323_, MemoryModuleType.f_26360_));
    }

    /**
     * Vanilla villagers act through their brain, not goals; these float and stroll goals exist
     * only in this stub.
     */
    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(9, new RandomStrollGoal(this, 0.6));
    }

    public VillagerData m_7141_() { return data; }
    public void m_34375_(VillagerData d) {
        if (d.m_35571_() != data.m_35571_()) offers = null; // a new profession brings its own offers
        data = d;
    }
    public boolean m_35306_() { return tradingPlayer != null; }
    public void setTradingPlayer(Player player) { tradingPlayer = player; }

    // The offers, made when first asked for from two of the profession's listings for its level.
    public List<MerchantOffer> getOffers() {
        if (offers != null) return offers;
        offers = new ArrayList<>();
        Int2ObjectMap<List<VillagerTrades.ItemListing>> byLevel = VillagerTrades.TRADES.get(data.m_35571_());
        List<VillagerTrades.ItemListing> listings = byLevel == null || byLevel.get(data.level()) == null ? List.of() : byLevel.get(data.level());
        Set<Integer> picked = new TreeSet<>();
        while (picked.size() < Math.min(2, listings.size())) picked.add(m_217043_().m_188503_(listings.size()));
        for (int i : picked) {
            MerchantOffer offer = listings.get(i).getOffer(this, m_217043_());
            if (offer != null) offers.add(offer);
        }
        return offers;
    }

    // A right click opens its offers to the player, unless it is trading already or has none to make.
    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Vanilla shakes its head at babies or when there are no offers; this stub just skips the
        // menu.
        if (!m_6084_() || m_35306_() || m_5803_()) return super.m_6071_(player, hand);
        if (!m_9236_().m_5776_() && !m_6162_() && !getOffers().isEmpty()) {
            tradingPlayer = player;
            player.openMenu(new MerchantMenu(this), m_5446_());
        }
        return InteractionResult.m_19078_(m_9236_().m_5776_());
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only profession and level are written; vanilla also stores the villager type, the offers
        // and experience, so a reloaded villager here rolls fresh offers.
        CompoundTag d = new CompoundTag();
        ResourceLocation id = ForgeRegistries.VILLAGER_PROFESSIONS.getKey(data.m_35571_());
        if (id != null) d.m_128359_("profession", id.toString());
        d.m_128405_("level", data.level());
        tag.m_128365_("VillagerData", d);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        CompoundTag d = tag.m_128469_("VillagerData");
        VillagerProfession p = d.m_128441_("profession") ? ForgeRegistries.VILLAGER_PROFESSIONS.getValue(new ResourceLocation(d.m_128461_("profession"))) : null;
        if (p != null) m_34375_(new VillagerData(p, Math.max(1, d.m_128451_("level"))));
    }
}
