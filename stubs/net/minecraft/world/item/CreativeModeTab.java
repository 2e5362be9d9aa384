// Stand-in for Minecraft's net.minecraft.world.item.CreativeModeTab.
package net.minecraft.world.item;

import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ItemLike;

// A tab of the creative screen, which the host does not draw: its items are never listed.
public class CreativeModeTab {
    public interface Output {
        void m_246342_(ItemStack stack);
        default void m_246326_(ItemLike item) { m_246342_(new ItemStack(item)); }
    }
    public record ItemDisplayParameters(boolean hasPermissions) { }
    public interface DisplayItemsGenerator { void accept(ItemDisplayParameters params, Output output); }

    /**
     * Each setter ignores its argument and the build call returns a bare tab, unlike Minecraft's
     * builder, which keeps the title, icon and item generator.
     */
    public static class Builder {
        public Builder m_257941_(Component t) { return this; }
        public Builder m_257737_(Supplier<ItemStack> i) { return this; }
        public Builder m_257501_(DisplayItemsGenerator g) { return this; }
        @SafeVarargs public final Builder withTabsBefore(ResourceKey<CreativeModeTab>... keys) { return this; }
        public CreativeModeTab m_257652_() { return new CreativeModeTab(); }
    }

    public static Builder builder() { return new Builder(); }
}
