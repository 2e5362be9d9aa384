package com.example.villagefightsback.client;

/** Tints for Limbo gravel: each type it can hold has its own light colour, the same every time. */
public final class LimboGravelPalette {
    private LimboGravelPalette() {}

    /** 0xRRGGBB for a type id: each channel from the id's hash, kept between 0x60 and 0xFF. */
    public static int colorFor(String typeId) {
        return 0x606060 | typeId.hashCode() & 0x9F9F9F;
    }
}
