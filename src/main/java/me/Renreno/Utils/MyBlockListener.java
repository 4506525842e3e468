/*
 * An empty Listener that declares no event handlers at all.
 */
package me.Renreno.Utils;

import org.bukkit.event.Listener;

public class MyBlockListener implements Listener {
}
