/*
 * Checks the rules of play by driving a solo game with key presses and by writing the shared
 * `tringo.pref` state directly. That state covers the 25-cell board, the scores, the move counters
 * and the current shapes. Each test starts the app with the inherited `Phone` helpers and reaches
 * the menu before it reads `tringo.pref` and `tringo.canvasTringo`. The static helpers `count` and
 * `fill` read and set `pref.cells`, so a test can lay out a board before it places a shape.
 */
package AlroNia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayTest extends Phone {

	@Test
	public void shapesArePlacedBlocksExplodeAndClassicEndsAfter35ShapesWithANewRecord() throws Exception {
		start();
		toMenu(false);
		playSolo();
		PrefTringo pref = tringo.pref;
		CanvasTringo game = tringo.canvasTringo;
		assertEquals(0, pref.gameMode);
		place(2);
		press(DOWN);
		place(0);
		// After the move down, the three cells 12, 13 and 17 sum to 3.
		assertEquals(3, pref.cells[12] + pref.cells[13] + pref.cells[17]);
		assertEquals(0, pref.playerScores[0]);
		press(RIGHT);
		place(1);
		// The third placement scores 10 and leaves only cell 23 set, so the earlier cells were
		// cleared when they scored.
		assertEquals(10, pref.playerScores[0]);
		int[] board = new int[25];
		board[23] = 1;
		assertArrayEquals(board, pref.cells);
		// The score's three-digit text in `playerNames[1][0]` is updated apart from
		// `playerScores`, so the test waits for it.
		waitFor(() -> "010".equals(pref.playerNames[1][0]));

		press(POUND);
		// One POUND press takes the score from 10 to 3, a cost of 7.
		assertEquals(3, pref.playerScores[0]);
		// The loop stops at 40 presses so that a game that never ends cannot hold the test
		// forever.
		for (int i = 0; i < 40 && !game.showingMenu; i++) {
			press(POUND);
		}
		waitFor(() -> game.showingMenu);
		assertEquals(35, pref.moveCount);
		assertTrue(game.canContinue);
		press(FIRE);
		waitFor(() -> current() == tringo.canvasMenu);
		// Slot 4 of the mode-0, 10-second table now holds the name and the score text.
		assertEquals("AAA", pref.hiscores0Time10[0][4]);
		assertEquals("000", pref.hiscores0Time10[1][4]);

		// Reading the table after a restart, through `canvasRecord`'s `tab_hi`, shows that the
		// record was kept.
		restart();
		toMenu(false);
		press(DOWN, DOWN, FIRE, DOWN, RIGHT);
		assertEquals("AAA", ((String[][]) field(tringo.canvasRecord, "tab_hi"))[0][4]);
	}

	@Test
	public void blocksScoreBySizeShapesThatDoNotFitStayAndLateShapesCost7() throws Exception {
		start();
		toMenu(false);
		playSolo();
		PrefTringo pref = tringo.pref;
		fill(0, 1, 2, 5, 6, 7, 10, 11);
		place(0);
		// The filled cells plus shape 0 score 30 and clear the whole board; the next two
		// placements each add 15, giving 45 and then 60.
		assertEquals(30, pref.playerScores[0]);
		assertArrayEquals(new int[25], pref.cells);

		fill(7, 8, 12, 13);
		press(DOWN);
		place(2);
		assertEquals(45, pref.playerScores[0]);
		fill(11, 12, 16, 17);
		press(RIGHT, UP);
		place(1);
		assertEquals(60, pref.playerScores[0]);
		assertArrayEquals(new int[25], pref.cells);

		// Pushed to the far left, shape 4 does not fit, so the board stays empty and shape 4 stays
		// current.
		press(LEFT, LEFT, LEFT);
		place(4);
		assertArrayEquals(new int[25], pref.cells);
		assertEquals(4, pref.currentPieces[0]);
		fill(10);
		place(3);
		assertEquals(3, pref.currentPieces[0]);
		// Cell 10 is taken, so shape 3 is not placed: only the filled cell counts and shape 3
		// stays current.
		assertEquals(1, pref.cells[10] + pref.cells[16]);

		// Setting `turnMillis` 125 ms short of the turn's length makes the turn run out almost at
		// once, costing 7 (60 to 53) and changing the shape.
		pref.turnMillis = pref.turnDuration * 1000 - 125;
		waitFor(() -> pref.playerScores[0] == 53);
		assertTrue(pref.currentPieces[0] != 3);
	}

	@Test
	public void panicAddsSolidBlocksEvery3MovesAndEndsWhenTheBoardIsFull() throws Exception {
		start();
		toMenu(false);
		press(FIRE);
		waitFor(() -> current() == tringo.canvasParametre);
		press(LEFT, UP);
		play();
		press(FIRE);
		PrefTringo pref = tringo.pref;
		CanvasTringo game = tringo.canvasTringo;
		assertEquals(2, pref.gameMode);
		// Three POUND presses leave two cells holding 3, and `placedCount` follows them at 2.
		press(POUND, POUND, POUND);
		assertEquals(2, count(3));
		assertEquals(2, pref.placedCount);

		java.util.Arrays.fill(pref.cells, 0);
		pref.cells[12] = 3;
		fill(13, 17);
		pref.placedCount = 3;
		pref.bonusLeft = 1;
		pref.moveCount = 5;
		pref.cursorX = pref.cursorY = 3;
		// With `moveCount` at 5, shape 0 lands on cell 18 and the solid cell 12 stays.
		place(0);
		assertEquals(1, pref.cells[18]);
		assertEquals(3, pref.cells[12]);
		java.util.Arrays.fill(pref.cells, 0);
		pref.cells[12] = 3;
		fill(13, 17);
		pref.placedCount = 3;
		// The same board with `moveCount` at 4 gives the opposite result: the placement clears
		// every cell, the solid one included, adds 10, uses one bonus and zeroes `placedCount`.
		pref.moveCount = 4;
		int score = pref.playerScores[0];
		int bonus = pref.bonusLeft;
		place(0);
		assertEquals(score + 10, pref.playerScores[0]);
		assertArrayEquals(new int[25], pref.cells);
		assertEquals(bonus - 1, pref.bonusLeft);
		assertEquals(0, pref.placedCount);

		for (int i = 0; i < 60 && !game.showingMenu; i++) {
			press(POUND);
		}
		waitFor(() -> game.showingMenu);
		// The panic game ends when all 25 cells are counted as placed.
		assertEquals(25, pref.placedCount);
	}

	/**
	 * Returns how many of the 25 cells hold `kind`; for example, `count(3)` counts cells holding
	 * 3.
	 */
	static int count(int kind) {
		int count = 0;
		for (int i = 0; i < 25; i++) {
			count += tringo.pref.cells[i] == kind ? 1 : 0;
		}
		return count;
	}

	/**
	 * Sets each listed index to 1; an index outside 0 to 24 throws
	 * `ArrayIndexOutOfBoundsException`.
	 */
	static void fill(int... cells) {
		for (int i = 0; i < cells.length; i++) {
			tringo.pref.cells[cells[i]] = 1;
		}
	}
}
