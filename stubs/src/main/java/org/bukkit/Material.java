// Bukkit stand-in.
package org.bukkit;

public enum Material {
	AIR, BOOK, BUCKET, WATER_BUCKET, WATER_LILY
}
