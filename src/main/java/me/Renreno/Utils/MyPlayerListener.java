/*
 * Another Listener with no handlers, so registering it reacts to nothing.
 */
package me.Renreno.Utils;

import org.bukkit.event.Listener;

public class MyPlayerListener implements Listener {
}
