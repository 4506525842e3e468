/*
 * Counts down the shared timer UtilsCore.timeInSeconds by one each run, broadcasting the time left
 * and playing click effects to every online player in the last ten seconds. At zero it compares
 * the online player count with UtilsCore.plugin.number. With enough players it announces the start
 * and cancels its own repeating task through the id in UtilsCore.gameLoop; otherwise it restarts
 * the count. UtilsCore.onEnable must set plugin and gameLoop first.
 */
package me.Renreno.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class GameLoop implements Runnable {


	@Override
	public void run() {
		if (UtilsCore.timeInSeconds > 60 && UtilsCore.timeInSeconds % 60 == 0 ) {
			broadcastTimeUntillStart(true);
		}
		// broadcastTimeUntillStart only prints at or below 60, so a count from 120 prints at 60
		// and 45, then every second from 10 to 1.
		if (UtilsCore.timeInSeconds > 30 && UtilsCore.timeInSeconds % 15 == 0 && UtilsCore.timeInSeconds > 0) {
			broadcastTimeUntillStart(true);
		}
		if (UtilsCore.timeInSeconds <= 10 && UtilsCore.timeInSeconds > 0) {
			broadcastTimeUntillStart(false);
			note();
		}
		if (UtilsCore.timeInSeconds == 0) {
			UtilsCore.canStart = Bukkit.getOnlinePlayers().size() >= UtilsCore.plugin.number;
			if (UtilsCore.canStart){
				Bukkit.broadcastMessage("Game Started");
				UtilsCore.plugin.getServer().getScheduler().cancelTask(UtilsCore.gameLoop);
			}
			else {
				Bukkit.broadcastMessage("Not Enough Players! Time Restarting");
				resetNote();
				// Set to 121 because the decrement below runs in this same call, leaving 120 for
				// the next second.
				UtilsCore.timeInSeconds = 121;  
			}
		}
		if (UtilsCore.timeInSeconds > 0){
			UtilsCore.timeInSeconds--;
		}
	}
	
	public void Testa(){
		
	}


	
	public void resetNote(){
		for (Player player : Bukkit.getOnlinePlayers()){
			player.playSound(player.getLocation(), Sound.NOTE_PIANO, 14.0f, 1.0f);
		}
	}

	public void note() {
		// Each player gets a separate thread that plays one click effect at the location captured
		// here and then sleeps 450 ms.
		for (final Player player : Bukkit.getOnlinePlayers()) {
			final Location l = player.getLocation();
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						for (int i = 0; i < 4; i++){}
						player.playEffect(l, Effect.CLICK1, 1);
						Thread.sleep(450);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}


	public void broadcastTimeUntillStart(boolean extraArgs){
		if (UtilsCore.timeInSeconds <= 60){
			Bukkit.broadcastMessage(UtilsCore.timeInSeconds + " Seconds Untill Game Begins!");
		}
		}
}
