// Bukkit API stand-in (see README).
package org.bukkit;

public enum Material {
	AIR, BOOK, BUCKET, WATER_BUCKET, WATER_LILY
}
