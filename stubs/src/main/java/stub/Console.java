// Stand-in for a Bukkit console (see README): loads the plug-in named by the argument and runs console lines.
package stub;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.event.block.Action;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

public class Console {
	public static void main(String[] args) throws Exception {
		Server server = start(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			exec(server, line);
		}
		server.getPluginLoader().disablePlugin(server.plugin);
	}

	public static Server start(File plugin) throws Exception {
		Server server = new Server();
		server.load(plugin);
		return server;
	}

	public static void exec(Server server, String line) {
		String[] w = line.trim().split(" +");
		try {
			Player p = server.getPlayer(w[1]);
			switch (w[0]) {
			case "join":
				// Unlike a Bukkit server, joining fires no PlayerJoinEvent; the player just
				// appears at 0, 64, 0 in world.
				server.players.put(w[1], new Player(server, w[1], new Location(new World("world"), 0, 64, 0)));
				break;
			case "quit":
				call(server, new PlayerQuitEvent(p));
				server.players.remove(w[1]);
				break;
			case "op":
				p.op = true;
				break;
			case "perm":
				p.permissions.add(w[2]);
				break;
			case "hold":
				p.itemInHand = new ItemStack(Material.valueOf(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 1);
				break;
			case "click":
				call(server, new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, new Block(at(p, w))));
				break;
			case "break":
				call(server, new BlockBreakEvent(new Block(at(p, w)), p));
				break;
			case "move":
				if (!call(server, new PlayerMoveEvent(p, at(p, w)))) {
					p.location = at(p, w);
				}
				break;
			case "world":
				p.location = new Location(new World(w[2]), 0, 64, 0);
				call(server, new PlayerChangedWorldEvent(p));
				break;
			case "fall":
				if (!call(server, new EntityDamageEvent(p, EntityDamageEvent.DamageCause.FALL))) {
					server.print(w[1] + " takes fall damage");
				}
				break;
			case "wait":
				// Bukkit's scheduler has no tick method and runs by itself; here time passes only
				// through wait, at 20 ticks per second as on a server.
				for (int tick = 0; tick < Integer.parseInt(w[1]) * 20; tick++) {
					server.getScheduler().tick();
				}
				break;
			default:
				server.dispatch(server.getPlayer(w[0]), w[1].substring(1), Arrays.copyOfRange(w, 2, w.length));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static Location at(Player p, String[] w) {
		return new Location(p.getLocation().getWorld(), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
	}

	// true when a handler cancelled the event
	private static boolean call(Server server, Event event) {
		server.getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			server.print(event.getClass().getSimpleName() + " cancelled");
		}
		return event.isCancelled();
	}
}
