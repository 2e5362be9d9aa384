// Stand-in for Minecraft's net.minecraft.world.item.CreativeModeTab.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    public interface Output {
        void m_246342_(ItemStack stack);
        default void m_246326_(ItemLike item) { m_246342_(new ItemStack(item)); }
    }
    public record ItemDisplayParameters(boolean hasPermissions) { }
    public interface DisplayItemsGenerator { void accept(ItemDisplayParameters params, Output output); }

    public static class Builder {
        private DisplayItemsGenerator items;

        public Builder m_257941_(Component t) { return this; }
        public Builder m_257737_(Supplier<ItemStack> i) { return this; }
        public Builder m_257501_(DisplayItemsGenerator g) { items = g; return this; }
        @SafeVarargs public final Builder withTabsBefore(ResourceKey<CreativeModeTab>... keys) { return this; }
        public CreativeModeTab m_257652_() { return new CreativeModeTab(this); }
    }

    private final Builder b;

    private CreativeModeTab(Builder b) { this.b = b; }

    public static Builder builder() { return new Builder(); }
    // What the tab shows, as its generator lists it.
    public List<ItemStack> displayItems(boolean hasPermissions) {
        List<ItemStack> out = new ArrayList<>();
        b.items.accept(new ItemDisplayParameters(hasPermissions), out::add);
        return out;
    }
}
