/*
 * Drives the plugin end to end through the Console simulator and checks substrings of what it
 * prints. Before each test the config file is deleted and the server restarted with three players:
 * A at 0,0 with 100, B at 5,0 with 50, and C at 3,0 with no deposit. play feeds input lines and
 * returns only their output. see alternates an input line with text that this line's output must
 * contain.
 */
package Duel.Main;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Console;
import org.junit.*;

public class MainTest {
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Relative to the working directory, so the tests read the same file the plugin writes under
	 * plugins/Duels.
	 */
	Path config = Paths.get("plugins/Duels/config.yml");

	@Before
	public void start() throws Exception {
		Files.deleteIfExists(config);
		restart();
	}

	void restart() throws Exception {
		System.setOut(new PrintStream(out, true));
		Console.start();
		// C joins with no amount, so the in-memory economy reports 0.0 for C.
		play("join A 0 0 100", "join B 5 0 50", "join C 3 0");
	}

	String play(String... lines) {
		// Cleared first so the result holds only these lines' output, not the join messages or
		// earlier steps.
		out.reset();
		for (String line : lines) {
			Console.line(line);
		}
		return out.toString();
	}

	void see(String... linesAndTexts) {
		// Even indexes are inputs and odd indexes expected texts. An empty expected text always
		// matches, so such a pair only runs its line. An odd-length array throws on the last
		// index.
		for (int i = 0; i < linesAndTexts.length; i += 2) {
			String printed = play(linesAndTexts[i]);
			assertTrue(printed, printed.contains(linesAndTexts[i + 1]));
		}
	}

	String config() throws IOException {
		return new String(Files.readAllBytes(config));
	}

	@Test
	public void enable() throws Exception {
		assertTrue(config().contains("Allowed-fleed-distance: '25'\nPayedPvP: false"));
	}

	@Test
	public void freeDuel() {
		see("A /duel C", "", "B /duel A", "A: [Duels] B wants to duel you!", "A /duel B", "B: [Duels] A has accepted", "C /duel A", "A: [Duels] C wants", "A /duel C", "already in a duel");
	}

	@Test
	public void payedDuel() throws Exception {
		// Replaces the whole config with this one key, then restarts so the plugin loads it with
		// paid duels on.
		Files.write(config, "PayedPvP: true\n".getBytes());
		restart();
		// A's 200 exceeds A's 100 and B cannot cover 60 with 50. After a 30 stake and B's death at
		// A's hand, A reads 100 - 30 + 60 = 130.0 and B reads 50 - 30 = 20.0.
		see("A /duel B", "money to play with", "A /duel B x", "vadid", "A /duel B -5", "vadid", "A /duel B 200", "You dont", "A /duel B 60", "opponent has not",
				"A /duel B 30", "for 30.0!", "B /duel A", "begin", "kill A B", "", "money A", "130.0", "money B", "20.0");
	}

	@Test
	public void popup() {
		play("B /settings", "click B 4");
		see("A /duel B", "B sees Duel invitation from A: 3 Accept, 4 Info, 5 Deny,", "click B 4", "", "click B 3", "begin!\nB closes", "C /duel B", "", "click B 5", "B closes");
	}

	@Test
	public void settings() throws Exception {
		// The menu lines printed by each /settings are stripped, leaving only the chat reply to
		// compare.
		assertEquals("B: The duel inventory request is now enabled!\n", play("B /settings", "B /settings", "click B 4").replaceAll("B sees.*\n", ""));
		assertTrue(config().contains("duel: true"));
		see("click B 4", "now disabled!\nB closes", "B /settings", "", "click B 8", "B closes");
		assertTrue(config().contains("duel: false"));
	}

	@Test
	public void endDuel() {
		// move A 40 0 puts A 35 from B and 40 from A's start, both past the configured 25. portal
		// moves A to a new World at the same x and z.
		see("A /duel B", "", "B /duel A", "begin", "kill A B", "won the duel!\nB:", "A /duel B", "", "B /duel A", "begin",
				"move A 40 0", "won the duel!\nA:", "move A 0 0", "", "A /duel B", "", "B /duel A", "begin", "portal A", "won the duel!\nA:", "move A 0 0", "", "A /duel B", "", "B /duel A", "begin", "quit B", "won the duel!\nB:");
	}

	@Test
	public void damage() {
		play("A /duel B", "B /duel A");
		// Z is no player, so the shot has a null shooter. The region from -9 to 9 covers A at 0
		// and C at 3, after which C's attacks on A are expected to go through.
		see("hit A B", "went through", "shoot Z A", "went through", "potion A B", "splash went through, damage went through",
				"hit C A", "cancelled", "shoot C A", "cancelled", "potion C A", "splash went through, damage cancelled", "region pvp -9 -9 9 9", "",
				"hit C A", "went through", "shoot C A", "went through", "potion C A", "splash went through, damage went through");
	}

	@Test
	public void refusedRequests() {
		play("join D 30 0");
		// D joins 30 from A, beyond the configured 25. After portal, A stands in another World,
		// and the later request to C is also expected to ask A to get closer.
		see("A /duel", "specify a player", "A /duel Z", "find player Z", "A /duel D", "closer", "portal A", "", "A /duel C", "closer", "console /duel A", "CONSOLE: [Duels] This plugin is for players only");
	}
}
