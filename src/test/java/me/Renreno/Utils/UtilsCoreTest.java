/*
 * Runs the Utils plug-in end to end and checks what it prints. start points System.out at an
 * autoflushing buffer before the server is built, so each Server.print line lands in out, and
 * restore puts the earlier stream back. run hands its lines to Console.exec in order and returns
 * the whole buffer. The buffer is never cleared within a test, so later counts include earlier
 * output. Server.print strips color codes, so the expected strings carry none.
 */
package me.Renreno.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import stub.Console;

// The stand-in server of stubs/ loads the plug-in from target/classes by its plugin.yml; alice and bob are online.
public class UtilsCoreTest {
	private final PrintStream console = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@Before
	public void start() throws Exception {
		System.setOut(new PrintStream(out, true));
		server = Console.start(new File("target/classes"));
		run("join alice", "join bob");
	}

	@After
	public void restore() {
		System.setOut(console);
	}

	// runs console lines; returns all that the server printed so far
	private String run(String... lines) throws InterruptedException {
		for (String line : lines) {
			Console.exec(server, line);
		}
		Thread.sleep(100);
		return out.toString();
	}

	private static int count(String text, String part) {
		// Limit -1 keeps trailing empty pieces, so pieces minus one counts occurrences even when
		// the part ends the text: "a,b," split on "," gives 3 pieces, so 2.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	private static void has(String text, String... parts) {
		for (String part : parts) {
			// The missing part doubles as the failure message.
			assertTrue(part, text.contains(part));
		}
	}

	@Test
	public void enablesWithRecipeAndDisables() throws Exception {
		// With the recipe added at enable, the list now holds two; the final size check expects
		// disabling to leave exactly one.
		server.recipes.add(() -> new ItemStack(Material.BOOK));
		server.getPluginLoader().disablePlugin(server.plugin);
		has(run(), "Utils Version1.0 Has been Enabled\nrecipe added: [BUCKET x1, WATER_LILY x1] gives WATER_BUCKET x1", "Utils Has been Disabled");
		assertEquals(1, server.recipes.size());
	}

	@Test
	public void countdownRestartsWithTooFewPlayers() throws Exception {
		// Console turns wait 121 into 2420 scheduler ticks, at 20 a second.
		String o = run("wait 121");
		has(o, "60 Seconds Untill Game Begins!\nbroadcast: 45 Seconds", "Not Enough Players! Time Restarting", "bob hears NOTE_PIANO");
		// Only two players are online, so the restart message is expected.
		assertEquals(12, count(o, "Seconds Untill"));
		assertEquals(10, count(o, "alice sees effect CLICK1"));
		// Counted over the accumulated output, so this total includes the 60-second lines from the
		// first wait.
		assertEquals(2, count(run("wait 61"), "60 Seconds"));
	}

	@Test
	public void countdownStartsWithThreePlayers() throws Exception {
		String o = run("join carol", "wait 125");
		assertEquals(1, count(o, "broadcast: Game Started"));
		assertFalse(o.contains("Not Enough"));
	}

	@Test
	public void bookProtectsBlock() throws Exception {
		// Expected story: alice's BOOK click protects the block, bob's break and his BOOK click
		// are cancelled, alice's second click lifts protection, so the last break goes through.
		String o = run("hold alice BOOK", "click alice 1 64 1", "break bob 1 64 1", "click bob 1 64 1", "hold bob BOOK", "click bob 1 64 1", "click alice 1 64 1",
				"break bob 1 64 1");
		has(o, "alice: [Utils] This Block Has Protected", "bob: [Utils] That Block Is Protected\nBlockBreakEvent cancelled",
				"bob: [Utils] This Block is Protected With Unknown Arcane Enchantments\nPlayerInteractEvent cancelled", "alice: [Utils] This Block is No Longer");
		assertEquals(1, count(o, "BlockBreakEvent cancelled"));
	}

	@Test
	public void flightCancelsOnlyTheNextFall() throws Exception {
		run("perm alice flight", "alice /fly");
		// Built by hand because Console can only raise fall damage; a fire hit must not be
		// cancelled.
		EntityDamageEvent fire = new EntityDamageEvent(server.getPlayer("alice"), EntityDamageEvent.DamageCause.FIRE);
		server.getPluginManager().callEvent(fire);
		assertFalse(fire.isCancelled());
		// endsWith fixes the order: the first fall is cancelled, and the second reaches the
		// player.
		assertTrue(run("fall alice", "fall alice").endsWith("EntityDamageEvent cancelled\nalice takes fall damage\n"));
	}

	@Test
	public void tracksChunks() throws Exception {
		// At 16 blocks a chunk, x 1 and 15 share chunk 0 and x 16 lies in chunk 1.
		String o = run("move alice 1 64 1", "move alice 15 64 2", "move alice 16 64 2", "world alice nether", "move alice 16 64 2", "quit alice");
		assertEquals(3, count(o, "New chunk for alice"));
		has(o, "Time consumed by handler");
	}

	@Test
	public void circularEffectSkipsFourUnlessV() throws Exception {
		((UtilsCore) server.plugin).playCircularEffect(server.getPlayer("alice").getLocation(), Effect.CLICK1, false);
		String o = run();
		has(o, "CLICK1 3 at", "CLICK1 5 at", "CLICK1 8 at");
		// Matches both World lines ("effect CLICK1") and Player lines ("sees effect CLICK1"), so 8
		// totals both kinds.
		assertEquals(8, count(o, "effect CLICK1"));
		((UtilsCore) server.plugin).playCircularEffect(server.getPlayer("alice").getLocation(), Effect.CLICK1, true);
		// substring drops the first call's output, so only the second call's effects are searched.
		has(run().substring(o.length()), "CLICK1 4 at");
	}

	@Test
	public void vanishHidesFromOthersThenShows() throws Exception {
		String o = run("perm alice vanish", "alice /vanish", "alice /v");
		has(o, "bob stops seeing alice", "bob sees alice again");
		assertFalse(o.contains("alice stops seeing"));
	}

	@Test
	public void fakeQuitAndJoin() throws Exception {
		has(run("perm alice vanish.fq", "perm alice vanish.fj", "alice /fq", "alice /fakejoin"), "alice left the game.\nbroadcast: alice joined the game.");
	}

	@Test
	public void flyTogglesForSelfAndOthers() throws Exception {
		has(run("perm alice flight", "alice /fly", "alice /fly bob", "alice /fly", "alice /fly bob"),
				"alice flight true\nalice: You have enabled flight\nbob flight true", "alice flight false\nalice: You have disabled flight\nbob flight false");
	}

	@Test
	public void teleports() throws Exception {
		// Bob stands at 5 64 5; /tphere must bring him to alice at 0 64 0, where Console placed
		// her on join.
		has(run("op alice", "move bob 5 64 5", "alice /tphere bob"), "bob teleported to world 0.0 64.0 0.0\nbob: alice has teleported you to them");
		// Counted over all output, including the /tphere above, so these two commands add two
		// more.
		assertEquals(3, count(run("move bob 5 64 5", "alice /tpohere bob", "move bob 5 64 5", "alice /tp bob"), "bob teleported to world 0.0"));
		assertTrue(run("move bob 5 64 5", "alice /tpo bob").endsWith("alice teleported to world 5.0 64.0 5.0\n"));
		has(run("perm bob tp.here", "bob /tphere alice"), "alice: bob has teleported you to them");
	}

	@Test
	public void broadcastsWords() throws Exception {
		has(run("op alice", "alice /broadcast a b c"), "broadcast: [Broadcast] a b c");
	}

	@Test
	public void healsSelfAndOther() throws Exception {
		has(run("perm alice heal.self", "perm alice heal.other", "alice /heal", "alice /heal bob"),
				"alice health 20.0\nalice fire 0\nalice food 20\nalice: You Have Been Healed!", "bob health 20.0\nbob fire 0\nbob food 20\nbob: You Have Been Healed By alice");
	}

	@Test
	public void reloadEnablesOnce() throws Exception {
		String o = run("perm alice reload", "alice /utils-reload", "hold alice BOOK", "click alice 1 64 1", "wait 61");
		assertEquals(2, count(o, "Has been Enabled"));
		// One message for one click: PluginManager's callEvent would invoke a twice-registered
		// handler twice.
		assertEquals(1, count(o, "Has Protected"));
		assertEquals(1, count(o, "Seconds Untill"));
	}

	@Test
	public void refusesWithoutPermission() throws Exception {
		String o = run("alice /vanish", "alice /fly", "alice /tphere bob", "alice /tpohere bob", "alice /tp bob", "alice /tpo bob", "alice /broadcast hi",
				"alice /heal", "alice /heal bob", "alice /fq", "alice /fj", "alice /utils-reload");
		// 3 + 4 + 2 = 9 of the twelve commands answer with one of these three wordings.
		assertEquals(3, count(o, "alice: You are not permitted to use this command!"));
		assertEquals(4, count(o, "alice: [ERROR]: You Do Not Have Access To This Command"));
		assertEquals(2, count(o, "alice: You Are Not Permitted To Use This Command"));
		assertFalse(o.contains("broadcast:") || o.contains("teleported") || o.contains("Disabled"));
	}

	@Test
	public void passesOverConsoleAndAbsentPlayer() throws Exception {
		run("op alice");
		for (String label : new String[] {"fly", "tphere", "tpohere", "tp", "tpo", "heal"}) {
			// Called directly, not through Console.exec, so any exception thrown for the absent
			// player fails the test.
			server.plugin.onCommand(server.getPlayer("alice"), new Command(), label, new String[] {"nobody"});
		}
		// A sender that is not a Player and holds every permission must still get true from
		// /broadcast.
		assertTrue(server.plugin.onCommand(new CommandSender() {
			public void sendMessage(String message) {
			}

			public boolean hasPermission(String permission) {
				return true;
			}
		}, new Command(), "broadcast", new String[] {"hi"}));
	}

	@Test
	public void answersUsageWithoutArgument() throws Exception {
		has(run("op alice", "alice /broadcast", "alice /tphere"), "alice: [ERROR]: Correct Usage: /broadcast <message>\nalice: Usage: /tphere <player>");
	}
}
