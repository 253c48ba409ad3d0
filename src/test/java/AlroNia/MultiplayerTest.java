/*
 * End-to-end multiplayer games driven through the real keys and game screens, one test for each
 * multiplayer mode.
 */
package AlroNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MultiplayerTest extends Phone {

	@Test
	public void survivalDropsTheLowestEachRoundUntilOneIsLeft() throws Exception {
		start();
		toMenu(false);
		press(DOWN, FIRE);
		waitFor(() -> current() == tringo.canvasParametre);
		// Raises the players from 2 to 3 and moves the cursor to PLAY; mode row 0 with option 1
		// gives gameMode 3.
		press(DOWN, RIGHT, DOWN, DOWN);
		play();
		PrefTringo pref = tringo.pref;
		CanvasTringo game = tringo.canvasTringo;
		assertEquals(3, pref.gameMode);
		assertEquals(3, pref.roundCount);
		press(FIRE, FIRE);
		// Two FIREs give the first two players the same name, which is flagged.
		assertTrue(game.nameDuplicate);
		press(UP, FIRE, UP, UP, FIRE);
		waitFor(() -> game.showingRound);
		assertEquals("CAA", pref.playerNames[0][2]);
		press(FIRE);
		waitFor(() -> !game.showingRound);

		scoreAndEndTurn(true);
		scoreAndEndTurn(false);
		scoreAndEndTurn(true);
		waitFor(() -> game.inScoreScreen);
		// Scores 10, 0 and 10 are sorted with the tie kept in order, so the player without points,
		// BAA, is last and then dropped.
		assertEquals("BAA", pref.playerNames[0][2]);
		press(FIRE);
		waitFor(() -> game.showingRound);
		assertEquals(2, pref.playerCount);
		press(FIRE);
		waitFor(() -> !game.roundOver);
		assertEquals(0, pref.currentPlayer);

		scoreAndEndTurn(false);
		scoreAndEndTurn(true);
		waitFor(() -> game.inScoreScreen);
		press(FIRE);
		waitFor(() -> game.showingMenu);
		assertEquals(1, pref.playerCount);
		assertEquals("CAA", pref.playerNames[0][0]);
	}

	@Test
	public void combatPlayersTakeTurnsOnOneBoardAndTheBestWins() throws Exception {
		start();
		toMenu(false);
		press(DOWN, FIRE);
		waitFor(() -> current() == tringo.canvasParametre);
		// RIGHT selects the second mode (gameMode 3 + 1 = 4), and UP wraps to PLAY with the
		// default 2 players.
		press(RIGHT, UP);
		play();
		PrefTringo pref = tringo.pref;
		CanvasTringo game = tringo.canvasTringo;
		assertEquals(4, pref.gameMode);
		press(FIRE, UP, FIRE);
		waitFor(() -> !game.inNameEntry);
		place(2);
		waitFor(() -> game.roundOver && !game.suppressOverlay);
		press(FIRE);
		assertEquals(1, pref.currentPlayer);
		press(DOWN);
		place(2);
		assertEquals(10, pref.playerScores[1]);
		waitFor(() -> game.roundOver && !game.suppressOverlay);
		press(FIRE);
		assertEquals(0, pref.currentPlayer);
		// Setting the clock to one second ends the round without waiting.
		pref.minutes = 0;
		pref.seconds = 1;
		waitFor(() -> game.inScoreScreen);
		press(FIRE);
		waitFor(() -> game.showingMenu);
		assertEquals("BAA", pref.playerNames[0][0]);
	}

	/** The current player scores 10 points or none, then the clock runs out. */
	void scoreAndEndTurn(boolean score) throws Exception {
		CanvasTringo game = tringo.canvasTringo;
		int player = tringo.pref.currentPlayer;
		if (score) {
			explodeBlock(2);
			assertEquals(10, tringo.pref.playerScores[player]);
		} else {
			press(POUND);
		}
		tringo.pref.minutes = 0;
		tringo.pref.seconds = 1;
		waitFor(() -> game.showingNotice || game.inScoreScreen);
		if (game.showingNotice) {
			press(FIRE);
			waitFor(() -> game.roundOver && !game.showingNotice);
			press(FIRE);
			waitFor(() -> !game.roundOver && tringo.pref.currentPlayer == player + 1);
		}
	}
}
