package AlroNia;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;

import org.junit.Before;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the real MIDlet in MicroEmulator, headless, and presses its keys. */
public abstract class Phone {

	/**
	 * POUND equals Canvas.KEY_POUND; the others are the negative codes passed for the arrows, fire
	 * and the soft keys.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7, POUND = 35;

	/** The records are kept in files under this folder. */
	static final File HOME = new File("target/home").getAbsoluteFile();

	static {
		// This is set in a static block so that it runs before any emulator starts, so that the
		// file record store lands under HOME, which newPhone wipes.
		System.setProperty("user.home", HOME.getPath());
	}

	static Tringo tringo;

	static void delete(File file) {
		File[] children = file.listFiles();
		// listFiles gives null for a plain file or a missing folder, which ends the recursion
		// there.
		for (int i = 0; children != null && i < children.length; i++) {
			delete(children[i]);
		}
		// The result is ignored, so a HOME that does not exist yet on the first run is no error.
		file.delete();
	}

	/** Each test has a new phone: no MIDlet running, no records. */
	@Before
	public void newPhone() {
		// A MIDlet left by the previous test is quit before its record files are wiped.
		if (Tringo.instance != null) {
			Tringo.quitApp();
		}
		delete(HOME);
	}

	void start(String... options) throws Exception {
		// The system class loader makes the MIDlet run the same Tringo class whose statics the
		// tests read; the screen is 240x320.
		List<String> args = new ArrayList<String>(Arrays.asList("--appclassloader", "system", "--rms", "file", "--resizableDevice", "240", "320"));
		args.addAll(Arrays.asList(options));
		// The MIDlet class comes last, after every option.
		args.add("AlroNia.Tringo");
		Headless.main(args.toArray(new String[0]));
		// Headless.main returns before the MIDlet shows a screen, so this waits for both.
		waitFor(() -> Tringo.instance != null && current() != null);
		tringo = Tringo.instance;
	}

	void restart() throws Exception {
		Tringo.quitApp();
		start();
	}

	/** Through the splash, the language list when it is asked, and the sound question, to the main menu. */
	void toMenu(boolean sound) throws Exception {
		// Every stage below 4 is passed with FIRE; stage 4 is the language list and stage 5 the
		// sound question.
		while (tringo.canvasSplash.stage < 4) {
			press(FIRE);
		}
		// The list shows only when a language is asked; FIRE takes the highlighted one.
		if (tringo.canvasSplash.stage == 4) {
			press(FIRE);
		}
		waitFor(() -> tringo.canvasSplash.stage == 5);
		// SOFT_RIGHT answers yes to sound and SOFT_LEFT answers no.
		press(sound ? SOFT_RIGHT : SOFT_LEFT);
		waitFor(() -> current() == tringo.canvasMenu);
	}

	/** From the main menu: SOLO, PLAY, NO tutorial, name AAA; the game runs. */
	void playSolo() throws Exception {
		press(FIRE);
		waitFor(() -> current() == tringo.canvasParametre);
		press(UP);
		play();
		press(FIRE);
		waitFor(() -> !tringo.canvasTringo.inNameEntry);
	}

	/** PLAY on the setup screen, NO to the tutorial when it is offered: the names are asked. */
	void play() throws Exception {
		press(FIRE);
		if (tringo.pref.tutorialActive) {
			press(DOWN, FIRE);
		}
		waitFor(() -> current() == tringo.canvasTringo && tringo.canvasTringo.inNameEntry);
	}

	/** From the middle of the given row, builds a 2x2 block with three shapes; it explodes for 10 points. */
	void explodeBlock(int row) throws Exception {
		tringo.pref.cursorX = 2;
		tringo.pref.cursorY = row;
		place(2);
		press(DOWN);
		place(0);
		press(RIGHT);
		place(1);
	}

	/** Makes the given shape the current one on the small board, places it with FIRE and waits for its explosion to end. */
	void place(int shape) throws Exception {
		PrefTringo pref = tringo.pref;
		// Slot 0 is the shape played and slot 1 is the other one offered; the rest wait in
		// freeCells, so every swap must keep currentPieces, freeCells and cellStatus matching.
		int current = pref.currentPieces[0];
		if (current != shape) {
			if (pref.currentPieces[1] == shape) {
				pref.currentPieces[1] = current;
				pref.cellStatus[current] = 3;
			} else {
				// freeCells holds shapes as strings, and removeElement matches by equals, so the
				// string form is needed.
				pref.freeCells.removeElement(shape + "");
				pref.freeCells.addElement(current + "");
				pref.cellStatus[current] = 0;
			}
			pref.cellStatus[shape] = 1;
			pref.currentPieces[0] = shape;
		}
		press(FIRE);
		// The placement is over once no move is pending and keys are taken again; the fields are
		// read by reflection.
		waitFor(() -> {
			try {
				return field(tringo.canvasTringo, "moveValid").equals(false) && field(tringo.canvasTringo, "keysEnabled").equals(true);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	void press(int... keys) throws Exception {
		for (int i = 0; i < keys.length; i++) {
			MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keys[i]);
			MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(keys[i]);
			// the key is handled once the phone's event queue reaches this
			CountDownLatch handled = new CountDownLatch(1);
			// callSerially runs after the queued key events; a timeout after 10 s is not reported.
			Display.getDisplay(tringo).callSerially(handled::countDown);
			handled.await(10, TimeUnit.SECONDS);
			Thread.sleep(50);
		}
	}

	Object current() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// This tries up to 500 times 20 ms, about 10 s; the last check runs again so that a late
		// true still passes.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
		}
		assertTrue(condition.getAsBoolean());
	}

	static Object field(Object object, String name) throws Exception {
		// getDeclaredField looks only in the object's own class, not in its superclasses.
		Field field = object.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(object);
	}
}
