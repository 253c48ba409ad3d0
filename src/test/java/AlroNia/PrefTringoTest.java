/*
 * Calls `PrefTringo` directly, with no key presses, to check how it keeps its high-score tables,
 * ranks players and resets a game. The record test fills a table, then feeds results through
 * `nextRound`, which picks the table from `gameMode` and `turnDuration`.
 */
package AlroNia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PrefTringoTest extends Phone {

	@Test
	public void aResultEntersItsTableInOrderOnlyWhenItBeatsTheLowest() throws Exception {
		start();
		PrefTringo pref = tringo.pref;
		pref.gameMode = 3;
		pref.turnDuration = 5;
		// The tables are ordered ascending: index 0 holds the lowest score and index 4 the
		// highest.
		String[][] table = pref.hiscores3Time5;
		String[] scores = {"010", "020", "030", "040", "050"};
		for (int i = 0; i < 5; i++) {
			table[0][i] = "P" + i;
			table[1][i] = scores[i];
		}
		pref.playerNames[0][0] = "LOW";
		pref.playerNames[1][0] = "010";
		// A score of "010" only equals the lowest entry, so the table is unchanged and
		// `canContinue` stays false.
		pref.nextRound();
		assertEquals(false, tringo.canvasTringo.canContinue);
		assertArrayEquals(scores, table[1]);

		pref.playerNames[0][0] = "MID";
		pref.playerNames[1][0] = "035";
		// A score of "035" beats the lowest: P0 drops out, the rest shift down one, and MID goes
		// between "030" and "040".
		pref.nextRound();
		assertEquals(true, tringo.canvasTringo.canContinue);
		assertArrayEquals(new String[] {"P1", "P2", "MID", "P3", "P4"}, table[0]);
		assertArrayEquals(new String[] {"020", "030", "035", "040", "050"}, table[1]);

		pref.gameMode = 4;
		pref.nextRound();
		// Mode 4 writes to `hiscores4`, where MID lands in slot 4, the highest.
		assertEquals("MID", pref.hiscores4[0][4]);
	}

	@Test
	public void playersAreRankedBestFirstWithTheirNames() throws Exception {
		String[][] players = {{"AAA", "BBB", "CCC", "DDD"}, {"005", "030", "010", "099"}};
		// Only the first 3 players are ranked: 030, 010, 005 come first, and DDD stays last even
		// though 099 is higher.
		PrefTringo.saveScores(players, 3);
		assertArrayEquals(new String[] {"BBB", "CCC", "AAA", "DDD"}, players[0]);
		assertArrayEquals(new String[] {"030", "010", "005", "099"}, players[1]);
	}

	@Test
	public void aNewGameSetsTheClockOfItsMode() throws Exception {
		start();
		PrefTringo pref = tringo.pref;
		// The expected starting minutes for modes 0 to 4.
		int[] minutes = {0, 3, 0, 1, 3};
		for (int mode = 0; mode < 5; mode++) {
			pref.gameMode = mode;
			pref.seconds = 30;
			pref.reset();
			assertEquals(minutes[mode], pref.minutes);
			assertEquals(0, pref.seconds);
		}
		pref.roundCount = 3;
		pref.playerCount = 1;
		pref.cells[4] = 1;
		pref.reset();
		// After `reset`, `playerCount` takes the value of `roundCount` (1 becomes 3), the board is
		// cleared and `freeCells` holds 35 entries.
		assertEquals(3, pref.playerCount);
		assertArrayEquals(new int[25], pref.cells);
		assertEquals(35, pref.freeCells.size());
	}
}
