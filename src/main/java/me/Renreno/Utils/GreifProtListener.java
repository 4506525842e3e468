/*
 * Lets a player protect a block by right-clicking it with a book, keeping the protected locations
 * in plugin.blocks and the protecting player's name in plugin.owners. A second book click by the
 * recorded owner removes the protection. Any other interaction with a protected block, and any
 * break of one, is cancelled with a prefixed message. The constructor must run before sendMessage,
 * because it fills the static pdfFile used for the prefix.
 */
package me.Renreno.Utils;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;

public class GreifProtListener implements Listener {
	public UtilsCore plugin;
	public static PluginDescriptionFile pdfFile;
	  public GreifProtListener(UtilsCore instance) {
	        plugin = instance;
	        pdfFile = instance.getDescription();
	    }
	  @EventHandler
	  public void onPlayerInternaction(PlayerInteractEvent event){
		  try{
		  // The held stack must equal a new one-book stack, so a stack of several books does not
		  // match. Past that, the block must be either unprotected or owned by the clicker's name.
		  if (event.getPlayer().getItemInHand().equals(new ItemStack(Material.BOOK))
				  && event.getAction().equals(Action.RIGHT_CLICK_BLOCK)
				  && (!plugin.blocks.contains(event.getClickedBlock().getLocation()) || event.getPlayer().getName().equals(plugin.owners.get(event.getClickedBlock().getLocation())))){
				  if (!plugin.blocks.contains(event.getClickedBlock().getLocation())){
					  plugin.blocks.add(event.getClickedBlock().getLocation());
					  plugin.owners.put(event.getClickedBlock().getLocation(), event.getPlayer().getName());
					  sendMessage(event.getPlayer(), "This Block Has Protected With Arcane Enchantments");
					  event.setCancelled(false);
				  }else {
					  // Only the blocks entry goes; the owners entry stays until a later protect
					  // overwrites it with put.
					  plugin.blocks.remove(event.getClickedBlock().getLocation());
					  sendMessage(event.getPlayer(), "This Block is No Longer Protected With Arcane Enchantments");
					  event.setCancelled(false);
				
				  }
		  } else{
			  // Clicks with no clicked block, such as clicks in the air, throw here, and the empty
			  // catch below ignores them.
			  if (plugin.blocks.contains(event.getClickedBlock().getLocation())){
				  sendMessage(event.getPlayer(), "This Block is Protected With Unknown Arcane Enchantments");
				  event.setCancelled(true);
			  }
		  }
	  
	  } catch(Exception e){
		  
	  }
	  }
	  @EventHandler
	  public void onBlockBreak(BlockBreakEvent event){
	
		  if ((plugin.blocks.contains(event.getBlock().getLocation()))){
			  sendMessage(event.getPlayer(), "That Block Is Protected");
		event.setCancelled(true);
		}
	  }

	  /**
	   * Prefixes the text with the plugin name from pdfFile in gray brackets and gold.
	   */
	  public void sendMessage(Player sendMessageTo, String messageToBeSent){
		  sendMessageTo.sendMessage(ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + pdfFile.getName() + "] " + messageToBeSent);
	  }
}
