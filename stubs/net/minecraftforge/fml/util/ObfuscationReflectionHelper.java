// Stand-in for Forge's net.minecraftforge.fml.util.ObfuscationReflectionHelper.
package net.minecraftforge.fml.util;

import java.lang.reflect.Method;

public class ObfuscationReflectionHelper {
    // The stand-in keeps the SRG names, so the name is looked up as it is.
    public static Method findMethod(Class<?> owner, String name, Class<?>... parameterTypes) {
        try {
            Method m = owner.getDeclaredMethod(name, parameterTypes);
            m.setAccessible(true);
            return m;
        } catch (NoSuchMethodException e) {
            // Forge throws UnableToFindMethodException here instead.
            throw new RuntimeException(e);
        }
    }
}
