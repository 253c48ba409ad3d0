/*
 * Follows the music player through the menu, a game, a pause and turning sound off. With sound on,
 * menu music loops and an explosion plays once. Pausing releases the player, and inside a game
 * pausing also freezes the clock. With sound off, the player object is left untouched.
 */
package AlroNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class SoundTest extends Phone {

	@Test
	public void soundOnLoopsTheMenuMusicAndPlaysExplosionsSoundOffPlaysNothingPausingStops() throws Exception {
		start();
		toMenu(true);
		waitFor(() -> tringo.musicPlayer != null && tringo.musicPlayer.getState() == Player.STARTED);
		// Reading `iLoopCount` by reflection as -1 shows the menu music loops without end.
		assertEquals(-1, field(tringo.musicPlayer, "iLoopCount"));
		MIDletBridge.getMIDletAccess().pauseApp();
		assertNull(tringo.musicPlayer);
		MIDletBridge.getMIDletAccess().startApp();
		waitFor(() -> tringo.musicPlayer != null && tringo.musicPlayer.getState() == Player.STARTED);

		playSolo();
		// Starting the game releases the menu player before an explosion creates a new one.
		assertNull(tringo.musicPlayer);
		explodeBlock(2);
		// the explosion plays once, to its end
		waitFor(() -> tringo.musicPlayer.getState() == Player.CLOSED);

		MIDletBridge.getMIDletAccess().pauseApp();
		assertTrue(tringo.canvasTringo.inPauseScreen);
		int clock = tringo.pref.minutes * 60 + tringo.pref.seconds;
		Thread.sleep(1500);
		// While paused, the clock does not move for 1.5 s.
		assertEquals(clock, tringo.pref.minutes * 60 + tringo.pref.seconds);

		// This key path turns sound off in the pause screen.
		press(FIRE, SOFT_LEFT, DOWN, DOWN, RIGHT, UP, UP, FIRE);
		assertEquals(false, tringo.pref.soundEnabled);
		Player before = tringo.musicPlayer;
		explodeBlock(0);
		assertEquals(0, tringo.pref.cells[2]);
		// With sound off, the explosion still clears cell 2, but no new player replaces the old
		// one.
		assertSame(before, tringo.musicPlayer);
		press(SOFT_LEFT, UP, FIRE, DOWN, FIRE);
		waitFor(() -> current() == tringo.canvasMenu);
		// The 300 ms wait leaves time for any menu music to start, which would change the player.
		Thread.sleep(300);
		assertSame(before, tringo.musicPlayer);
	}
}
