/*
 * Main plugin class. onEnable stores the static instance, registers this class and three other
 * listeners, starts GameLoop every 20 ticks, and adds a bucket-plus-lily-pad recipe for a water
 * bucket. onDisable cancels the loop and strips that recipe. onCommand dispatches on the typed
 * label to vanish, fake join or quit, flight, teleport, broadcast, heal and reload handlers. /fly
 * feeds the nofall list, which the fall damage handler consumes. GreifProtListener reads and
 * writes the public blocks and owners collections.
 */
package me.Renreno.Utils;

import com.google.common.base.Stopwatch;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class UtilsCore extends JavaPlugin implements Listener{
	public final Logger logger = Logger.getLogger("Minecraft");
	/**
	 * Set in onEnable; GameLoop reaches the player minimum and the scheduler through it.
	 */
	public static UtilsCore plugin;
	public static PluginDescriptionFile pdfFile;
	/**
	 * Resolved in a field initializer, so the plugin manager is looked up when the object is
	 * built, before onEnable runs.
	 */
	PluginManager pm = getServer().getPluginManager();
	/**
	 * Task id returned by scheduleSyncRepeatingTask. GameLoop uses it to cancel itself when the
	 * game starts, and onDisable uses it on shutdown.
	 */
	public static int gameLoop = 0;
	public static int gameLoopFlight = 0;
	/**
	 * Countdown shared with GameLoop, reset to 120 by onEnable.
	 */
	public static int timeInSeconds;
	public static int gameLoopSave = 0;
	public static int saveTimeInSeconds = 0;
	public static CustomEnchantment ench = new CustomEnchantment(69);
	public static int particlesInSeconds;
	public boolean Flight;
	/**
	 * Minimum number of online players GameLoop requires when the countdown reaches zero.
	 */
	public int number = 3;
	public static boolean canStart;

	/**
	 * Both are registered as listeners in onEnable.
	 */
	MyBlockListener bl = new MyBlockListener();
	MyPlayerListener pl = new MyPlayerListener();
	
	/**
	 * Cancels only one fall for each entry in nofall. For example, a player who enabled /fly falls
	 * once with no damage and is then removed, so the next fall hurts.
	 */
	@EventHandler
	public void onEntityDamage(EntityDamageEvent e) {
		// No Fall Command
		if (!(e.getEntity() instanceof Player)) {
		    return;
		}
		if (!e.getCause().equals(EntityDamageEvent.DamageCause.FALL)) {
		    return;
		}
		Player p = (Player) e.getEntity();
		if (nofall.contains(p)) {
		    e.setCancelled(true);
		    nofall.remove(p);
		}
	}
	/**
	 * Immutable chunk pair with no equals, so onPlayerMove compares its fields directly.
	 */
	private static class ChunkCoordinate {
		public final int x;
		public final int z;

		public ChunkCoordinate(int x, int z) {
			this.x = x;
			this.z = z;
		}
	}

	/**
	 * Keyed by Player. Entries are dropped on world change and quit, so the next move records a
	 * fresh chunk.
	 */
	private Map<Player, ChunkCoordinate> currentChunk = Maps.newHashMap();
	private Stopwatch watch = new Stopwatch();

	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e) {
		ChunkCoordinate old = currentChunk.get(e.getPlayer());
		Location location = e.getTo();
		// The arithmetic shift divides by 16 and rounds toward negative infinity. Block x 17 gives
		// chunk 1, and block x -1 gives chunk -1, not 0.
		int chunkX = location.getBlockX() >> 4;
		int chunkZ = location.getBlockZ() >> 4;

		// old is null on a player's first move, or after a world change or quit has removed the
		// entry.
		if(old==null || old.x!=chunkX || old.z!=chunkZ) {
			System.out.println("New chunk for "+e.getPlayer());
			currentChunk.put(e.getPlayer(), new ChunkCoordinate(chunkX, chunkZ));
		}
	}

	@EventHandler
	public void onPlayerChangedWorldEvent(PlayerChangedWorldEvent e) {
		// Without this, the same chunk coordinates in the new world would not count as a new
		// chunk.
		currentChunk.remove(e.getPlayer());
	}

	@EventHandler
	public void onPlayerQuitEvent(PlayerQuitEvent e) {
		currentChunk.remove(e.getPlayer());
		System.out.println("Time consumed by handler: "+watch);
	}
	
	/**
	 * Players whose flight /fly turned on; membership decides whether the next /fly turns it off.
	 */
	private ArrayList<Player> Flying = new ArrayList<Player>();
    /**
     * Added by /fly and removed by onEntityDamage after one cancelled fall.
     */
    public ArrayList<Player> nofall = new ArrayList<Player>();
    /**
     * Membership decides whether /vanish hides or shows the sender.
     */
    private ArrayList<Player> vanished = new ArrayList<Player>();

	
	
	 /**
	  * The loop passes i as effect data. With v true it plays 0 through 8, nine calls. With v
	  * false the step from 3 jumps by 2, giving 0,1,2,3,5,6,7,8.
	  */
	 public void playCircularEffect(Location location, Effect effect, boolean v) {
		   for (int i = 0; i <= 8; i += !v && i == 3 ? 2 : 1)
		     location.getWorld().playEffect(location, effect, i);
		  }
	
/**
 * Protected block locations and, for each, the name of the player who protected it.
 * GreifProtListener fills and reads both, and they live only in memory on this instance.
 */
public final ArrayList<Location> blocks = new ArrayList<Location>();
public final Map<Location, String> owners = Maps.newHashMap();
	
	
	
	public void onDisable(){
		getServer().getScheduler().cancelTask(gameLoop);	
		PluginDescriptionFile pdfFile = this.getDescription();
		logger.info(pdfFile.getName() + " Has been Disabled");
	    Iterator<Recipe> recipes = this.getServer().recipeIterator();
	    while (recipes.hasNext()) {
	    	// Removes every recipe whose result equals one water bucket, not only the one onEnable
	    	// added, so a later enable does not register it twice.
	    	if (recipes.next().getResult().equals(new ItemStack(Material.WATER_BUCKET, 1))) {
	    		recipes.remove();
	    	}
	    }
	}
	public void onEnable(){
		plugin = this;
		pm.registerEvents(this, this);
		canStart = false;
		timeInSeconds = 120;
		particlesInSeconds = 1000;
		// The first run comes after 20 ticks, then every 20 ticks. At the normal 20 ticks per
		// second, the count drops by one per second.
		gameLoop = getServer().getScheduler().scheduleSyncRepeatingTask(this, new GameLoop(), 20, 20);
		PluginDescriptionFile pdfFile = this.getDescription();
		logger.info(pdfFile.getName() + " Version" + pdfFile.getVersion() + " Has been Enabled");
		pm.registerEvents(bl, this);
		pm.registerEvents(pl, this);
		this.getConfig().options().copyDefaults(true);
		this.getServer().getPluginManager().registerEvents(new GreifProtListener(this), this);
		ShapelessRecipe water = new ShapelessRecipe(new ItemStack(Material.WATER_BUCKET, 1)).addIngredient(Material.BUCKET).addIngredient(Material.WATER_LILY);
		this.getServer().addRecipe(water);
	}
	/**
	 * Dispatches on the label the player typed, so each alias must be matched here. Labels that no
	 * branch handles reach the final return false.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commmandLabel, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Only players can use this command!");
			return true;
		}
		Player player = (Player) sender;

		// getPlayer returns null when no online player matches the name. Branches that take a
		// target check for null and silently do nothing in that case.
		Player targetplayer = args.length > 0 ? player.getServer().getPlayer(args[0]) : null;
		// Captured before any branch, so every teleport-here command sends the target to where the
		// sender stood when the command ran.
		Location location1 = player.getLocation();

		
	    
		
		 if (commmandLabel.equalsIgnoreCase("v") || commmandLabel.equalsIgnoreCase("vanish")){
		    	// Runs only with no arguments. With arguments it skips to the checks below, none
		    	// of which match "v", so the method returns false.
		    	if ((sender instanceof Player) && args.length == 0) {
		    		if (sender.hasPermission("vanish") || sender.hasPermission("vanish.*")) {
		    			
		    		    // The hide-and-add and show-and-remove steps run once per online player,
		    		    // because they sit inside the loop.
		    		    if (!vanished.contains(player)) {
		    		        for (Player allPlayers : this.getServer().getOnlinePlayers()) {
		    		            allPlayers.hidePlayer(player);
		    		            player.sendMessage(ChatColor.GOLD + "You have vanished!");
		    		            vanished.add(player);
		    			    
		    		        }
		    		        return true;
		    		    } 
		    		    else {
		    		        for (Player allPlayers : this.getServer().getOnlinePlayers()) {
		    		            allPlayers.showPlayer(player);
		    		            player.sendMessage(ChatColor.GOLD + "You have become visible!");
		    		            vanished.remove(player);
		    			    
		    		        }
		    		        return true;
		    		    }
		    		    
		    	} else {
					sender.sendMessage(ChatColor.RED + "You are not permitted to use this command!");
				}
		    	}
		    }
		 // Broadcasts an imitation join or leave line in the server's format. Neither branch
		 // returns, so both fall through to the final return false.
		 if (commmandLabel.equalsIgnoreCase("fq") ||  commmandLabel.equalsIgnoreCase("fakequit")) {
				if (player.hasPermission("vanish.fq") || sender.hasPermission("vanish.*")) {
				this.getServer().broadcastMessage(player.getName() + ChatColor.YELLOW + " left the game.");

				}
		 }
		 	
				if (commmandLabel.equalsIgnoreCase("fj") ||  commmandLabel.equalsIgnoreCase("fakejoin")) {
					if (player.hasPermission("vanish.fj") || sender.hasPermission("vanish.*")) {
					this.getServer().broadcastMessage(player.getName() + ChatColor.YELLOW + " joined the game.");
					
				}	
			 }
		 // With no arguments it toggles the sender; with one resolvable name it toggles that
		 // player. Only the "flight" permission is needed for either.
		 if (commmandLabel.equalsIgnoreCase("fly")) {
		    	if (!player.hasPermission("flight")) {
		            sender.sendMessage(ChatColor.RED
		                 + "You are not permitted to use this command!");
		          return true;
		          
		      }
		    	if (player.hasPermission("flight")){
		    		if (args.length == 0) {
		    if (Flying.contains(player)) {
		    player.setAllowFlight(false); 
		    Flying.remove(player); 
		    sender.sendMessage(ChatColor.GOLD + "You have disabled flight");
		    return true;
		    }
		    player.setAllowFlight(true);
		    Flying.add(player);
	        // Enabling flight also grants one cancelled fall. The contains check keeps the list
	        // free of duplicates, and disabling does not remove the entry.
	        if (!nofall.contains(player)) {
	            nofall.add(player);
	        }
		    sender.sendMessage(ChatColor.GOLD + "You have enabled flight");
		    return true; 
		    }
		        if (args.length == 1 && targetplayer != null) {
		    if (Flying.contains(targetplayer)) {
		    	targetplayer.setAllowFlight(false); 
		    	Flying.remove(targetplayer);
		    sender.sendMessage(ChatColor.GOLD + "You have disabled flight for " + targetplayer.getDisplayName());
		    return true;
		    }
		    targetplayer.setAllowFlight(true);
		    Flying.add(targetplayer);
	        if (!nofall.contains(targetplayer)) {
	            nofall.add(targetplayer);
	        }
		    sender.sendMessage(ChatColor.GOLD + "You have enabled flight for " + targetplayer.getDisplayName());
		    return true; 
		        }
		    }
		 }
		 // Sends the named player to the sender and notifies them. With no arguments it prints
		 // usage, and an unknown name returns true silently.
		 if (commmandLabel.equalsIgnoreCase("tphere")) {
			    if (!player.hasPermission("tp.here")) {
			            sender.sendMessage(ChatColor.RED
			                    + "You are not permitted to use this command!");
			                    return true;
			    }
			    
			    
			    if (!(player.hasPermission("tp.*")) && !(player.hasPermission("tp.here"))) {
			            sender.sendMessage(ChatColor.RED
			                    + "You are not permitted to use this command!");
			                    return true;
			    }
			    
			      if (player.hasPermission("tp.here") || (player.hasPermission("tp.*"))) {
			    if (args.length == 0) {
			            sender.sendMessage(ChatColor.RED + "Usage: /tphere <player>");
			            return true;
			    }
			    if (args.length == 1 && targetplayer != null) {
			        targetplayer.teleport(location1);
			        targetplayer.sendMessage(player.getDisplayName() + " " + ChatColor.GOLD + "has teleported you to them");
			    }
			    return true;
			}
		}
		 // Operator-only version of tphere that does not notify the target.
		 if (commmandLabel.equalsIgnoreCase("tpohere")) {
			 if (player.isOp()) {
			 if (args.length == 0) {
			 player.sendMessage(ChatColor.DARK_RED + "[ERROR]: Correct Usage: /tpohere <target>");
			 }
			 if (args.length == 1 && targetplayer != null) {
			 targetplayer.teleport(location1);
			 }
			 }
			 else {
			 player.sendMessage(ChatColor.DARK_RED + "[ERROR]: You Do Not Have Access To This Command");
			 }
			 return true;
		}
		 // Despite the label, this moves the named player to the sender, not the sender to them,
		 // and tells the target.
		 if (commmandLabel.equalsIgnoreCase("tp")) {
			 if (player.isOp()) {
			 if (args.length == 0) {
			 player.sendMessage(ChatColor.DARK_RED + "[ERROR]: Correct Usage: /tp <target>");
			 }
			 if (args.length == 1 && targetplayer != null) {
			 targetplayer.teleport(location1);
			 targetplayer.sendMessage(ChatColor.DARK_RED + player.getDisplayName() + " " + ChatColor.GOLD + "has teleported you to them");
			 }
			 }
			 else {
			 player.sendMessage(ChatColor.DARK_RED + "[ERROR]: You Do Not Have Access To This Command");
			 }
			 return true;
		}
		// The only teleport here that moves the sender, to the named player's current location.
		if (commmandLabel.equalsIgnoreCase("tpo")) {
			 if (player.isOp()) {
			 if (args.length == 0) {
			 player.sendMessage(ChatColor.DARK_RED + "[ERROR]: Correct Usage: /tpo <target>");
			 }
			 if (args.length == 1 && targetplayer != null) {
			 player.teleport(targetplayer.getLocation());
			 }
			 }
			 else {
			 player.sendMessage(ChatColor.DARK_RED + "[ERROR]: You Do Not Have Access To This Command");
			 }
			 return true;
		}
		if (commmandLabel.equalsIgnoreCase("broadcast")){
			 if (player.isOp()) {
				 if (args.length == 0) {
				 player.sendMessage(ChatColor.DARK_RED + "[ERROR]: Correct Usage: /broadcast <message>");
				 }
				// Joins one to nine arguments with single spaces. For example, "/broadcast hi all"
				// gives "[Broadcast] hi all", while ten or more arguments send nothing but still
				// return true.
				if (args.length == 1) {
				Bukkit.broadcastMessage (ChatColor.GOLD + "[Broadcast] " + ChatColor.RESET + args[0]);
				}else if (args.length == 2) {
				Bukkit.broadcastMessage (ChatColor.GOLD + "[Broadcast] " + ChatColor.RESET + args[0] + " " + args[1]);
				}else if (args.length == 3) {
				Bukkit.broadcastMessage (ChatColor.GOLD + "[Broadcast] " + ChatColor.RESET + args[0] + " " + args[1] + " " + args[2]);
				}else if (args.length == 4) {
				Bukkit.broadcastMessage (ChatColor.GOLD + "[Broadcast] " + ChatColor.RESET + args[0] + " " + args[1] + " " + args[2] + " " + args[3]);
				}else if (args.length == 5) {
				Bukkit.broadcastMessage (ChatColor.GOLD + "[Broadcast] " + ChatColor.RESET + args[0] + " " + args[1] + " " + args[2] + " " + args[3] + " " + args[4]);
				}else if (args.length == 6) {
				Bukkit.broadcastMessage (ChatColor.GOLD + "[Broadcast] " + ChatColor.RESET + args[0] + " " + args[1] + " " + args[2] + " " + args[3] + " " + args[4] + " " + args[5]);	
				}else if (args.length == 7) {
				Bukkit.broadcastMessage (ChatColor.GOLD + "[Broadcast] " + ChatColor.RESET + args[0] + " " + args[1] + " " + args[2] + " " + args[3] + " " + args[4] + " " + args[5] + " " + args[6]);
				}else if (args.length == 8) {
				Bukkit.broadcastMessage (ChatColor.GOLD + "[Broadcast] " + ChatColor.RESET + args[0] + " " + args[1] + " " + args[2] + " " + args[3] + " " + args[4] + " " + args[5] + " " + args[6] + " " + args[7]);
				}else if (args.length == 9) {
				Bukkit.broadcastMessage (ChatColor.GOLD + "[Broadcast] " + ChatColor.RESET + args[0] + " " + args[1] + " " + args[2] + " " + args[3] + " " + args[4] + " " + args[5] + " " + args[6] + " " + args[7] + " " + args[8]);	
			
				 }
				 }
				 else {
				 player.sendMessage(ChatColor.DARK_RED + "[ERROR]: You Do Not Have Access To This Command");
				 }
				return true;
			}
	
		if (commmandLabel.equalsIgnoreCase("heal")) {
			 // Self-heal takes no arguments and needs heal.self or heal.*. Healing another player
			 // takes exactly one resolvable name and needs heal.other or heal.*. Both set health
			 // 20, fire ticks 0 and food 20.
			 if (args.length == 0) {
		    	if (player.hasPermission("heal.self") || player.hasPermission("heal.*")){
		    		player.setHealth(20.0);
		    		player.setFireTicks(0);
		    		player.setFoodLevel(20);
		    		player.sendMessage(ChatColor.GOLD + "You Have Been Healed!");
		    	}else {
		    		player.sendMessage(ChatColor.DARK_RED + "You Are Not Permitted To Use This Command");	
		    	}
			}
			    if (args.length == 1 && targetplayer != null) {
		    	if (player.hasPermission("heal.other") || player.hasPermission("heal.*")){
		    		targetplayer.setHealth(20.0);
		    		targetplayer.setFireTicks(0);
		    		targetplayer.setFoodLevel(20);
		    		targetplayer.sendMessage(ChatColor.GOLD + "You Have Been Healed By " + ChatColor.GREEN + player.getDisplayName());
		    	}else {
		    		player.sendMessage(ChatColor.DARK_RED + "You Are Not Permitted To Use This Command");	
		    		}
			    }
			return true;
		}
	if (commmandLabel.equalsIgnoreCase("utils-reload")) {
		if (player.hasPermission("reload")){
			// Disabling runs onDisable, which cancels the loop and removes the recipe. Enabling
			// runs onEnable again, which resets the countdown to 120 and starts a new loop task.
			plugin.getPluginLoader().disablePlugin(plugin);
			plugin.getPluginLoader().enablePlugin(plugin);
	}
	}
	
	// Reached for unmatched labels and for the branches above that do not return; returning false
	// makes Bukkit show the command's usage.
	return false;
}

}
