package AlroNia;

import static org.junit.Assert.assertEquals;

import javax.microedition.media.Player;

import org.junit.Test;

public class SoundTest extends Phone {
	@Test
	public void probe() throws Exception {
		start();
		toMenu(true);
		Thread.sleep(500);
		System.out.println("PLAYER " + tringo.musicPlayer + " state " + (tringo.musicPlayer == null ? -1 : tringo.musicPlayer.getState()));
		assertEquals(Player.STARTED, tringo.musicPlayer.getState());
	}
}
