// Stand-in for Forge's net.minecraftforge.eventbus.api.EventPriority.
package net.minecraftforge.eventbus.api;

// Listeners run in this order: HIGHEST first.
public enum EventPriority { HIGHEST, HIGH, NORMAL, LOW, LOWEST }
