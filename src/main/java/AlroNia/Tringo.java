/*
 * Runs the game's lifecycle and shared drawing helpers. The constructor loads the font and arrow
 * images, derives text and cursor sizes from them, then builds every screen canvas and reads the
 * saved preferences. switchCanvas prepares and shows one canvas by id, and the game-start methods
 * reset or load the pref state before showing the game canvas. Drawing helpers share the width and
 * height fields, which dessinerCadre sets. Background music follows the screen field: menu music
 * loops and the game sound plays once.
 */
package AlroNia;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.midlet.MIDlet;

public class Tringo extends MIDlet {

	/**
	 * Set by the constructor and again on first start; quitApp clears it after destroying the app.
	 */
	public static Tringo instance;
	public PrefTringo pref;
	/**
	 * 0 while the menu is shown and 1 during a game; startApp and lancerSon use it to choose the
	 * music.
	 */
	public int screen = 0;
	public boolean started = false;
	//musique
	public InputStream musicStream;
	public Player musicPlayer;
	//langage
	public Language lang;
	public ImageFont ft;
	public String resTringo = "big";
	//interface
	final public static int minimumHeight = 115;
	public Image imgPolice;
	public Image imgFleche = null, imgCurseur = null, imgPoliceTemps = null, imgBando = null, imgFondMenu;
	public Image fresque = null;
	public final int couleurPopUp = 0xFF9B36;
	public int couleurCurseur = 0xFCFF60;
	public int width, height;
	public final int widthPolice, heightPolice;
	public int interligne, heightCurseur;
	//canvas
	public final int idCanvasMenu = 0;
	public final int idCanvasParametre = 1;
	public final int idCanvasAide = 2;
	public final int idCanvasSupport = 3;
	public final int idCanvasRecord = 4;
	public final int idCanvasTringo = 5;
	public final int idCanvasSplash = 6;

	public CanvasTringo canvasTringo;
	public CanvasParametre canvasParametre;
	public CanvasMenu canvasMenu;
	public CanvasRecord canvasRecord;
	public CanvasAideSupport canvasAide, canvasSupport;
	public Ex_Splashv2 canvasSplash;
	//police
	public final int typePoliceBlanche = 0;
	public final int typePoliceBleu = 1;
	public final int typePoliceRose = 2;
	//fleches
	public int widthFleche, heightFleche;

	public Tringo() {

		lang = new Language(0);

		pref = new PrefTringo(this);

		Tringo.instance = this;
		//ressources
		ft = new ImageFont();
		try {
			imgPolice = Image.createImage("/data/big/police.png");
			imgPoliceTemps = Image.createImage("/data/big/ptime.png");
			imgFleche = Image.createImage("/data/big/fleches.png");
		} catch (IOException ex) { }

		// The arrow strip holds four frames side by side, so one frame is a quarter of the image
		// width.
		widthFleche = imgFleche.getWidth() / 4;
		heightFleche = imgFleche.getHeight();

		// The font sheet is a 13 by 13 grid of equal cells.
		widthPolice = imgPolice.getWidth() / 13;
		heightPolice = imgPolice.getHeight() / 13;

		heightCurseur = heightPolice + 2;
		interligne = heightPolice + 4;

		// Forces an even cursor height so heightCurseur / 2 centres exactly; with heightPolice 9
		// the cursor goes from 11 to 12 and the line spacing from 13 to 14.
		if (heightCurseur % 2 != 0) {
			interligne++;
			heightCurseur++;
		}

		canvasParametre = new CanvasParametre();
		canvasTringo = new CanvasTringo();

		//chargement des préférences
		pref.load();
		//record
		canvasRecord = new CanvasRecord();
		//menu
		canvasMenu = new CanvasMenu();
		//aide & support
		canvasSupport = new CanvasAideSupport(1, 0);
		canvasAide = new CanvasAideSupport(0, 0);
		//canvas de chargement
		canvasSplash = new Ex_Splashv2();

	}

	public void startApp() {

		// The first call shows the splash screen; a later resume restarts only the menu music,
		// since the game canvas handles its own pause state.
		if (!started) {
			started = true;
			instance = this;
			switchCanvas(idCanvasSplash);
		} else if (screen == 0) {
			lancerSon(screen);
		}

	}

	public void pauseApp() {
		try {
			if (canvasTringo != null) {
				canvasTringo.pauseGame();
			}
			stopperSon();
		} catch (Exception e) { }
	}

	/**
	 * Only saves preferences; the unconditional flag is not consulted.
	 */
	public void destroyApp(boolean unconditional) {
		pref.save();
	}

	/**
	 * Saves through destroyApp before notifying the platform, then drops the static reference.
	 */
	public static void quitApp() {
		Tringo.instance.destroyApp(true);
		Tringo.instance.notifyDestroyed();
		Tringo.instance = null;
	}

	public void Midquit() {
		Tringo.quitApp();
	}

	public void switchCanvas(int id) {

		switch (id) {

			case idCanvasMenu:
				canvasMenu.updateMenuCursor();
				canvasMenu.resetLabels();
				Display.getDisplay(this).setCurrent(canvasMenu);
				canvasMenu.startThreads();
				screen = 0;
				lancerSon(screen);
				break;

			// Reloads preferences so the settings screen reflects what is stored on disk.
			case idCanvasParametre:

				pref.load();

				// Game modes 3 and 4 use option 1 and the other modes use option 0; only the
				// matching option can leave the screen active, and then only if prefsChanged is
				// set.
				if ((pref.gameMode == 4 || pref.gameMode == 3) && canvasParametre.option == 1) {
					canvasParametre.active = pref.prefsChanged;
				} else if ((pref.gameMode == 4 || pref.gameMode == 3)) {
					canvasParametre.active = false;
				} else if (canvasParametre.option == 0) {
					canvasParametre.active = pref.prefsChanged;
				} else {
					canvasParametre.active = false;
				}

				canvasParametre.cursor = 0;

				//open menu
				if (canvasParametre.active) {
					canvasParametre.open(1);
				}

				Display.getDisplay(this).setCurrent(canvasParametre);
				canvasParametre.refresh();


				break;

			case idCanvasAide:
				canvasAide.setup(canvasAide.mode, canvasAide.origin);
				Display.getDisplay(this).setCurrent(canvasAide);
				break;

			case idCanvasSupport:
				canvasSupport.setup(canvasSupport.mode, canvasSupport.origin);
				Display.getDisplay(this).setCurrent(canvasSupport);
				break;

			case idCanvasRecord:
				Display.getDisplay(this).setCurrent(canvasRecord);
				canvasRecord.setAnimation();
				break;

			case idCanvasTringo:
				final int musicOption = 0;
				final int soundOption = 1;
				// Index 0 when sound is enabled, otherwise 1.
				canvasTringo.option2Index = (pref.soundEnabled) ? musicOption : soundOption;
				canvasTringo.initTexts();
				screen = 1;
				Display.getDisplay(this).setCurrent(canvasTringo);
				canvasTringo.startGame();
				break;
			case idCanvasSplash:
				Display.getDisplay(this).setCurrent(canvasSplash);
				break;
			default:
				Display.getDisplay(this).setCurrent(canvasMenu);
				canvasMenu.startThreads();
				break;

		}
	}

	/**
	 * Clears board, counters and the four player slots, spawns a new piece and shows the game;
	 * reset true also leaves name entry, while false sets status 2 after the screen is shown.
	 */
	public void lancerPartie(boolean reset) {

		pref.reset();
		canvasTringo.spawnPiece();
		pref.placedCount = 0;
		pref.moveCount = 0;

		for (int i = 0; i < 4; i++) {
			pref.playerNames[1][i] = "0";
			pref.playerScores[i] = 0;
		}

		//présentation des textes
		if (reset) {
			canvasTringo.inNameEntry = false;
		}

		System.out.println("avant initTextes");

		Tringo.instance.canvasTringo.initTexts();

		System.out.println("apres initTextes");

		canvasTringo.startGame();

		Tringo.instance.canvasTringo.resumeGame();

		// MicroEmulator hides the shown screen again when it is set again, which pauses the game
		if (!canvasTringo.isShown()) {
			Display.getDisplay(this).setCurrent(canvasTringo);
		}
		screen = 1;

		if (!reset) {
			canvasTringo.setStatus(2);
		}

	}

	/**
	 * Sets up a fixed tutorial board, marking chosen cells with states 1, 2 and 3, gives the
	 * player piece 8 and opens the pause panel on the first help text.
	 */
	public void lancerTuto() {

		pref.reset();
		pref.placedCount = 0;
		pref.moveCount = 0;

		for (int i = 0; i < 4; i++) {
			pref.playerNames[1][i] = "0";
			pref.playerScores[i] = 0;
		}

		pref.cellStatus[8] = 1;
		pref.cellStatus[11] = 3;

		pref.cellStatus[1] = 2;
		pref.cellStatus[3] = 2;
		pref.cellStatus[9] = 2;
		pref.cellStatus[10] = 2;
		pref.cellStatus[12] = 2;

		pref.cellStatus[19] = 2;
		pref.cellStatus[23] = 2;
		pref.cellStatus[29] = 2;
		pref.cellStatus[30] = 2;
		// Must follow the cell writes so the board is rebuilt from the tutorial layout.
		canvasTringo.rebuildBoard(false);

		pref.currentPieces[0] = 8;

		canvasTringo.inNameEntry = false;

		Tringo.instance.canvasTringo.initTexts();

		canvasTringo.pageOffset = 1;
		canvasTringo.selectedIndex = 0;
		canvasTringo.inPauseMenu = true;

		pref.startLevel = 25;
		// The page count comes from wrapping help text 90 plus the selected index to the canvas
		// width minus 10 pixels.
		canvasTringo.pageCount = ImageFont.countLines(canvasTringo.getWidth() - 10, Tringo.instance.lang.texts[90 + canvasTringo.selectedIndex]);

		canvasTringo.startGame();
		screen = 1;

		Display.getDisplay(this).setCurrent(canvasTringo);

	}

	/**
	 * Resumes a saved game: preferences are loaded before texts are built so the texts match the
	 * restored state.
	 */
	public void chargerUnePartie() {

		Tringo.instance.pref.load();

		Tringo.instance.canvasTringo.initTexts();

		Tringo.instance.canvasTringo.startGame();
		Tringo.instance.canvasTringo.resumeGame();

		screen = 1;

		Display.getDisplay(this).setCurrent(canvasTringo);

	}

	/**
	 * Clears the change flag before saving, then nouveauScore advances the round and shows the
	 * record screen.
	 */
	public void finPartie() {
		pref.prefsChanged = false;
		pref.save();
		nouveauScore();
	}

	public void nouveauScore() {
		pref.nextRound();
		canvasRecord.setCateg();
		switchCanvas(this.idCanvasRecord);
	}

	public void launch() {
		switchCanvas(idCanvasMenu);
	}

	/**
	 * Builds an off-screen menu background of x by y pixels: a dark blue fill, a lighter blue band
	 * below the banner and fresco, the fresco tiled, and the banner centred on top.
	 */
	public void setImgFondMenu(int x, int y) {

		imgFondMenu = Image.createImage(x, y);
		Graphics g = imgFondMenu.getGraphics();

		try {
			imgBando = Image.createImage("/data/big/bando.png");
			fresque = Image.createImage("/data/big/fond.png");
		} catch (IOException ex) { }

		final int imgBandoY = imgBando.getHeight();

		g.setColor(0x005E93);
		g.fillRect(0, 0, x, y);
		g.setColor(0x0078AE);
		g.fillRect(0, imgBandoY + fresque.getHeight(), x, y);

		// Tiles the fresco from the right edge leftwards; with x 240 and a 100-pixel fresco, tiles
		// end at 240, 140 and 40, then 300 is not below 240 and the loop stops.
		for (int i = 0; i * fresque.getWidth() < x; i++) {
			g.drawImage(fresque, x - i * fresque.getWidth(), imgBandoY, Graphics.TOP | Graphics.RIGHT);
		}

		// Screens shorter than 115 pixels get no banner, though its height still shifts the fresco
		// down.
		if (y < minimumHeight) {
			return;
		}

		g.drawImage(imgBando, x / 2 - imgBando.getWidth() / 2, 0, Graphics.TOP | Graphics.LEFT);

	}

	/**
	 * Fills a pop-up band y pixels tall, centred vertically in the game area, with a black border
	 * whose sides start off screen. It also stores width and height, which dessinerSeparation
	 * reads, so it must run first.
	 */
	public void dessinerCadre(Graphics g, int y) {

		//on impose une partie du canvas a la frame
		width = canvasSplash.getWidth();
		height = canvasTringo.areaHeight;
		g.setClip(0, 0, width, height);

		int height = y;
		g.setColor(instance.couleurPopUp);
		g.fillRect(0, canvasTringo.areaHeight / 2 - y / 2, width, height);
		g.setColor(0x000000);
		g.drawRect(-1, canvasTringo.areaHeight / 2 - y / 2, width + 1, height);

	}

	/**
	 * Draws a separator 30 percent of the width, centred, interligne minus 3 pixels below y, in
	 * yellow with a black line just under it; with width 240 it spans 84 to 156.
	 */
	public void dessinerSeparation(Graphics g, int y) {

		final int sizepropo = 30;
		int x = sizepropo * width / 100;
		int decalage = interligne - 3;
		y += decalage;
		g.setClip(0, 0, width, height);
		g.setColor(0xFCFF60);
		g.drawLine(width / 2 - x / 2, y, width / 2 + x / 2, y);
		g.setColor(0x000000);
		g.drawLine(width / 2 - x / 2, y + 1, width / 2 + x / 2, y + 1);

	}

	/**
	 * Draws a filled cursor box 4 pixels wider than length and shifted 2 left, centred on a text
	 * line starting at y. With heightCurseur 12 and heightPolice 9, y moves up by 6 minus 4, that
	 * is 2.
	 */
	public void dessinerCurseur(Graphics g, int x, int y, int length, boolean fleches, final int decalage/*animation*/) {


		int distanceFleche = 2;
		length += 4;
		y -= (heightCurseur / 2 - heightPolice / 2);
		x -= 2;

		g.setColor(instance.couleurCurseur);
		g.fillRect(x, y, length, heightCurseur);
		g.setColor(0x000000);
		g.drawRect(x, y, length, heightCurseur);

		if (fleches) {
			// Each arrow is clipped to one frame; the left arrow shows the first frame and the
			// right arrow, shifted left by one frame width, shows the second. decalage moves both
			// arrows inward.
			final int spyo = y + heightCurseur / 2 - heightFleche / 2;//centre sur le curseur en y
			//gauche
			g.setClip(x - distanceFleche - widthFleche + decalage, spyo, widthFleche, heightFleche);
			g.drawImage(imgFleche, x - distanceFleche - widthFleche + decalage, spyo, Graphics.TOP | Graphics.LEFT);
			//droite
			g.setClip(x + length - decalage + distanceFleche + 1, spyo, widthFleche, heightFleche);
			g.drawImage(imgFleche, x + length - decalage + distanceFleche + 1 - widthFleche, spyo, Graphics.TOP | Graphics.LEFT);
		}

	}

	/**
	 * When centering, glyphs advance widthPolice minus 1 pixels, so half the length is added back;
	 * with x 176, four letters and widthPolice 10 the text starts at 88 minus 20 plus 2, which is
	 * 70.
	 */
	public void drawWord(Graphics g, String phrase, int x, int y, int couleur, boolean centrer) {

		if (centrer) {
			// when centering, x is the width of the area to center in
			drawWord(g, phrase, x / 2 - phrase.length() * widthPolice / 2 + phrase.length() / 2, y, couleur);
		} else {
			drawWord(g, phrase, x, y, couleur);
		}

	}

	// column of each character in imgPolice, indexed by character code
	private static int[] glyphColumns = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
													0, 0, 0, -1, 9, 5, 8, 0, 0, 7, 4, 4, 4, 8, 10, 2, 11, 1, 8, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 3, 3, 0, 12, 0,
													12, 10, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 5, 0, 5, 0, 0,
													0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 0, 0, 0, 0, 0, 0,
													0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 11, 0, 0, 0,
													0, 0, 0, 0, 11, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 10, 2, 1, 0, 0, 3, 0, 0, 0,
													6, 5, 4, 6, 10, 9, 8, 11, 0, 7, 1, 0, 2, 0, 2, 0, 0, 5, 4, 3, 6, 0, 7, 6, 6, 6, 6, 0, 6, 0, 0, 7, 7, 7, 7,
													7, 4, 4, 6, 6, 0, 7, 7, 7, 7, 0, 7, 0, 9, 7, 7, 7, 7, 0, 0, 0};
	// row of each character in imgPolice, indexed by character code
	private static int[] glyphRows = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
													0, 0, -1, 4, 5, 9, 0, 0, 8, 4, 5, 5, 9, 7, 5, 2, 5, 4, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 5, 4, 0, 4, 0, 2, 11,
													0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 5, 0, 5, 0, 0, 0, 7, 7, 7, 7,
													7, 6, 7, 7, 4, 5, 8, 4, 10, 7, 7, 7, 7, 5, 7, 6, 7, 6, 9, 7, 7, 7, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
													0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 4, 0, 0, 0, 0, 0, 0, 0, 11, 0, 0, 0,
													0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 4, 3, 3, 3, 0, 3, 0, 0, 0, 3, 3, 3, 3, 3, 3, 3, 3, 0,
													4, 4, 4, 3, 0, 4, 0, 0, 4, 4, 4, 4, 0, 5, 5, 7, 7, 7, 0, 7, 0, 0, 7, 7, 7, 7, 7, 4, 4, 6, 6, 0, 7, 7, 7, 7,
													0, 7, 0, 9, 7, 7, 7, 7, 0, 0, 0};

	/**
	 * Draws each character by clipping to one cell and placing the whole font sheet so that the
	 * character's column and row land in that cell; colours are further bands of rows in the
	 * sheet.
	 */
	public void drawWord(Graphics g, String phrase, int x, int y, int couleur) {
		//decalage y selon la couleur de police
		int decalageY = 0;

		switch (couleur) {
			case typePoliceBlanche:
				decalageY = 0;
				break;
			case typePoliceBleu:
				decalageY = 6 * heightPolice;
				break;
			case typePoliceRose:
				decalageY = 12 * heightPolice;
				break;
		}

		// Uppercase first, since both lookup tables are indexed by the character code.
		phrase = phrase.toUpperCase();

		for (int i = 0; i < phrase.length(); i++) {

			char currentChar = phrase.charAt(i);
			int decalagePolice = glyphRows[currentChar] * heightPolice;
			int column = glyphColumns[currentChar];

			// For the pink font the character's row is ignored, so every pink character is taken
			// from the band 12 rows down and only its column varies.
			if (couleur == 2) {
				decalagePolice = 0;
			}

			// Each glyph is placed one pixel left of a full cell step, so neighbouring glyphs
			// overlap by one pixel.
			g.setClip(x + i * widthPolice - i, y, widthPolice, heightPolice);
			g.drawImage(imgPolice, x + i * widthPolice - (column * widthPolice) - i, y - decalagePolice - decalageY, Graphics.TOP | Graphics.LEFT);
		}

	}

	/**
	 * Stops any current music, then plays the menu tune for screen 0 or the game sound otherwise;
	 * nothing plays when sound is disabled, but screen is still updated.
	 */
	public void lancerSon(int nbSon) { //lance un fichier

		screen = nbSon;

		if (instance.pref.soundEnabled) {

			if (screen == 0) {
				try {
					stopperSon();
				} catch (Exception e) {
					e.printStackTrace();
				}
				musicStream = getClass().getResourceAsStream("/data/menu.mid");
			} else {
				try {
					stopperSon();
				} catch (Exception e) {
					e.printStackTrace();
				}
				musicStream = getClass().getResourceAsStream("/data/explode.mid");
			}

			try {
				musicPlayer = Manager.createPlayer(musicStream, "audio/midi");
				// While sound is enabled, pauses playback when the audio device is taken away and
				// restarts it when the device comes back.
				musicPlayer.addPlayerListener(new PlayerListener() {

					public void playerUpdate(Player player, String event, Object eventData) {

						System.out.println("############## PLAYER UPDATE DANS LE SOUND LISTENER ##############");
						System.out.println("event = " + event);

						if (pref.soundEnabled) {
							try {
								if (event.equals("deviceUnavailable")) {
									player.stop();
								} else if (event.equals("deviceAvailable")) {
									player.start();
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}

					};
				});
				musicPlayer.realize();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				if (screen == 0) {
					// A loop count of -1 repeats the menu music without end; the game sound plays
					// once.
					musicPlayer.setLoopCount(-1);
				} else {
					musicPlayer.setLoopCount(1);
				}
				musicPlayer.start();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		System.out.println("end");

	}

	/**
	 * Releases the player and closes its stream. When no player exists, the stop call throws and
	 * the outer catch absorbs it; the field is set to null only after a successful stop.
	 */
	public void stopperSon() {
		try {
			musicPlayer.stop();
			try {
				musicPlayer.deallocate();
				musicPlayer.close();
				musicStream.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			musicPlayer = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
