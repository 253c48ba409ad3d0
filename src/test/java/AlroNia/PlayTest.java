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
		assertEquals(3, pref.cells[12] + pref.cells[13] + pref.cells[17]);
		assertEquals(0, pref.playerScores[0]);
		press(RIGHT);
		place(1);
		assertEquals(10, pref.playerScores[0]);
		int[] board = new int[25];
		board[23] = 1;
		assertArrayEquals(board, pref.cells);
		waitFor(() -> "010".equals(pref.playerNames[1][0]));

		press(POUND);
		assertEquals(3, pref.playerScores[0]);
		for (int i = 0; i < 40 && !game.showingMenu; i++) {
			press(POUND);
		}
		waitFor(() -> game.showingMenu);
		assertEquals(35, pref.moveCount);
		assertTrue(game.canContinue);
		press(FIRE);
		waitFor(() -> current() == tringo.canvasMenu);
		assertEquals("AAA", pref.hiscores0Time10[0][4]);
		assertEquals("000", pref.hiscores0Time10[1][4]);
	}

	@Test
	public void blocksScoreBySizeShapesThatDoNotFitStayAndLateShapesCost7() throws Exception {
		start();
		toMenu(false);
		playSolo();
		PrefTringo pref = tringo.pref;
		fill(0, 1, 2, 5, 6, 7, 10, 11);
		place(0);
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

		press(LEFT, LEFT, LEFT);
		place(4);
		assertArrayEquals(new int[25], pref.cells);
		assertEquals(4, pref.currentPieces[0]);
		fill(10);
		place(3);
		assertEquals(3, pref.currentPieces[0]);
		assertEquals(1, pref.cells[10] + pref.cells[16]);

		pref.turnMillis = pref.turnDuration * 1000 - 125;
		waitFor(() -> pref.playerScores[0] == 53);
		assertTrue(pref.currentPieces[0] != 3);
	}

	static void fill(int... cells) {
		for (int i = 0; i < cells.length; i++) {
			tringo.pref.cells[cells[i]] = 1;
		}
	}
}
