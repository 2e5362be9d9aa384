// Stand-in for the From Another World mod: one of its alien blocks (fromanotherworld:assimilated), registered in the register phase.
package fromanotherworld;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

@Mod("fromanotherworld")
public class FromAnotherWorld {
    static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "fromanotherworld");

    public FromAnotherWorld() {
        BLOCKS.register("assimilated", () -> new Block(BlockBehaviour.Properties.m_284310_()));
        BLOCKS.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
