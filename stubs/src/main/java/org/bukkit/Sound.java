// Bukkit API stand-in (see README).
package org.bukkit;

public enum Sound {
	NOTE_PIANO
}
