// Stand-in for Forge's net.minecraftforge.api.distmarker.OnlyIn.
package net.minecraftforge.api.distmarker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Forge's retention is RUNTIME.
 */
@Retention(RetentionPolicy.CLASS)
public @interface OnlyIn {
    Dist value();
}
