// Bukkit stand-in.
package org.bukkit;

public enum Effect {
	CLICK1
}
