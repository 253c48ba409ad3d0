/*
 * A full-screen Nokia FullCanvas runs a tile-placing game on a 5x5 board, drawn next to a 7x5 grid
 * of coloured cells and a side panel with a timer, a bar, the current piece and the score. The 7x5
 * grid holds the pieces: pickRandomCell draws a free cell index, and that index selects one of the
 * 35 three-by-three patterns in shapes. Confirming a move runs keyPressed, then handleSelect, then
 * resolveMove (with queueMove), then finishTurn. finishTurn runs the match checks, which mark and
 * clear filled rectangles through awardPoints, then spawnPiece advances the grid and
 * checkWinCondition tests the end of game for the current mode. Most game data lives in the shared
 * prefs object, while a large set of boolean flags picks which overlay paint draws and which
 * branch of keyPressed handles a key. LoopThread repaints every 40 ms, and a new TickerThread and
 * AnimationThread, each given a higher id, are started through startGame or on resume.
 */
package AlroNia;

import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// ============================================================
// Game canvas: board, side panel, in-game menus and tutorial
// ============================================================

public class CanvasTringo extends FullCanvas {
    /** Reference to the game */
    private Tringo game;
    /** Reference to the preferences */
    PrefTringo prefs;
    /** Tutorial overlay is shown */
    public boolean inPauseMenu = false;
    /**
     * First line of the tutorial text passed to drawLines; UP, DOWN and FIRE move it by pageSize +
     * 1, so with pageSize 2 the window steps 1, 4, 7.
     */
    public int pageOffset = 1; // First line of the tutorial text shown
    /**
     * Count of lines shown after pageOffset, so pageSize 2 gives a window of three lines
     * (pageOffset to pageOffset + 2).
     */
    public int pageSize = 2;
    /**
     * Tutorial step from 0 to 9; it indexes pointerX and pointerY and picks text 90 +
     * selectedIndex, and keyPressed scripts board changes at steps 5 to 8.
     */
    public int selectedIndex = 0;// Current tutorial step
    /**
     * Line count of the current tutorial text, taken from ImageFont.countLines; it decides when
     * the last page is reached and whether scrollImage is drawn (more than 3 lines).
     */
    public int pageCount = 1;
    /**
     * Drawn centred at the bottom of the tutorial panel only when pageCount is above 3.
     */
    public Image scrollImage;
    /**
     * Marker drawn by drawStatusBar at the position stored for the current tutorial step.
     */
    public Image pointerImage;
    /**
     * Static, so every instance shares these ten positions; computePointerPositions rewrites them
     * each time loadLayout runs.
     */
    public static final int[] pointerX = new int[10];
    /**
     * Vertical counterpart of pointerX, one entry per tutorial step.
     */
    public static final int[] pointerY = new int[10];
    /**
     * Set by pauseGame and cleared on resume; LoopThread checks it on each tick during play and
     * calls pauseGame while it is set.
     */
    public boolean pauseRequested = false;
    /** Y offsets of the rows of the end-of-game dialog */
    public int[] rowOffsets = new int[] { -9, -2, -2, 5, 5 };
    /**
     * Left edge of the timer image, computed in loadLayout; drawDigits starts the first digit 3
     * pixels to its right.
     */
    public int scoreX = 0;
    /**
     * Screen width cached once in the constructor; all layout below is derived from it and is not
     * recomputed on a size change.
     */
    private int canvasWidth;
    /** Height usable for drawing (excludes the status bar at the bottom) */
    public int areaHeight;
    /** The entered name is already used by another player */
    public boolean nameDuplicate = false;
    /** Asks for confirmation of exit */
    public boolean confirmingExit = false;
    /** Asks for confirmation of a new game */
    public boolean confirmingNewGame = false;
    /**
     * Height of the confirmation dialog, three and a half line spacings.
     */
    public int menuHeight = 0;
    /**
     * Top of the confirmation dialog, which centres menuHeight in the drawable area; drawConfirm
     * places its rows from here.
     */
    public int menuTop = 0;
    // ---------------- Threads & timing ----------------
    /** Keeps the main loop running */
    private boolean running = false;
    /**
     * True while an AnimationThread is meant to run; pauses, score screens and the end dialog set
     * it false, and spawnPiece reads it in mode 4.
     */
    boolean animating = false;
    /**
     * Set true by startGame and after a move that clears cells, set false by stopTimers.
     */
    boolean active = true;
    /** Matched cells are being cleared */
    boolean moveValid = false;
    /** Ticker identifier (distinguishes thread generations) */
    int tickerId = 0;
    /** Animation identifier */
    int animationId = 0;
    /** Main game loop thread */
    public LoopThread loopThread;
    /**
     * Created anew by startGame with the incremented tickerId.
     */
    private TickerThread tickerThread;
    /**
     * Replaced by a new instance with a higher animationId whenever play starts or resumes.
     */
    private AnimationThread animThread;
    // ---------------- State flags ----------------
    /** In name entry */
    public boolean inNameEntry = false;
    /** In pause */
    public boolean inPauseScreen = false;
    /** Next player message */
    public boolean roundOver = false;
    /** Round number message */
    public boolean showingRound = false;
    /** Message shown before the next player message */
    public boolean showingNotice = false;
    /** In score screen */
    public boolean inScoreScreen = false;
    /** End-of-game dialog */
    public boolean showingMenu = false;
    /** To hide the scene */
    public boolean hideScene = false;
    // ---------------- Animation state ----------------
    /** Frame of the explosion animation (-1 when not exploding) */
    int explosionStep = -1;
    /** Explosion type (0 = explosion, 1 = fire) */
    int explosionType = 0;
    /** Vertical offset of the score text */
    int textOffset = 0;
    /** Frame of the bomb animation */
    int frameCounter = 0;
    /** Vertical offset of the dialog cursor arrows */
    int arrowOffset = 0;
    /**
     * Holds 2 from creation; no method shown here reads or changes it.
     */
    int speed = 2;
    /** Vertical offset of point words while still visible */
    int popupOffset = 0;
    /** Is there a point word to draw */
    boolean popupActive = false;
    /**
     * Pending point words, each a String[3] of x, y and label, with the coordinates stored as
     * decimal text and parsed back in paint; awardPoints and applyPenalty add to it, and
     * drawScoreTable draws nothing while it is non-empty.
     */
    Vector popups = new Vector();
    // ---------------- Images ----------------
    private Image gravityBigImage;
    /**
     * Tile drawn for a board cell holding 3.
     */
    private Image blockImage;
    /**
     * Board tile; its height gdpHeight is used as both width and height of a 5x5 cell.
     */
    private Image gdpImage;
    /**
     * Drawn for the centre (value 2) of the current piece preview.
     */
    private Image gravityImage;
    /**
     * Drawn for each extra tile (value 1) of the current piece preview.
     */
    private Image ptpImage;
    /**
     * Strip of two bomb frames, each bombHalfWidth wide.
     */
    private Image bombImage;
    /**
     * Strip of six fire frames used when explosionType is 1.
     */
    private Image fireImage;
    /**
     * Strip of three explosion frames used when explosionType is 0.
     */
    private Image explosionImage;
    /**
     * Drawn over bufferImage at the same position, so the coloured 7x5 cells show through it.
     */
    private Image brestImage;
    /**
     * Off-screen 7x5 grid, created lazily by rebuildBoard at the size of brestImage;
     * rebuildBoardCell paints into it and paint copies it to the screen.
     */
    private Image bufferImage;
    /**
     * Time bar, drawn through a clip window that prefs.timeBar moves.
     */
    private Image barImage;
    /**
     * Strip of 11 digit frames, each digitWidth wide.
     */
    private Image timeDigitsImage;
    /**
     * Arrow sheet; drawNameEntry shows frame 2 above and frame 3 below the selected letter.
     */
    private Image arrowsImage;
    /**
     * Screen-sized image holding everything that does not change during play; loadLayout draws it
     * once and paint copies it first on each frame.
     */
    private Image backBuffer;
    /**
     * Board indexes stored as decimal strings, queued by resolveMove and queueMove; finishTurn
     * fills them on a valid move and empties the list in every case.
     */
    private Vector pendingCells = new Vector();
    /**
     * State of each 5x5 cell for scoring: 2 marked by a match check, 1 cleared and animating, -1
     * once drawExplosions has shown the last frame, 0 otherwise.
     */
    private int[] cellStates = new int[] { 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0,
            0, 0, 0, 0, 0,
            0, 0, 0, 0, 0,
            0, 0, 0, 0, 0
    };// Etat des cases (pour comptage de points)
    /**
     * Each shape is a 3x3 pattern in row-major order; every one has 2 at index 4, the cell under
     * the cursor, and 1 marks an extra tile placed relative to it.
     */
    private int[] shape0 = new int[] {0, 0, 0, 0, 2, 0, 0, 0, 0};
    /**
     * Example: index 7 is row 2, column 1, one row below the centre, so this shape adds a tile
     * directly under the cursor.
     */
    private int[] shape1 = new int[] {0, 0, 0, 0, 2, 0, 0, 1, 0};
    /**
     * Index 5 is row 1, column 2, so the extra tile lands right of the cursor.
     */
    private int[] shape2 = new int[] {0, 0, 0, 0, 2, 1, 0, 0, 0};
    /**
     * Index 8 is row 2, column 2, so the extra tile lands one down and one right.
     */
    private int[] shape3 = new int[] {0, 0, 0, 0, 2, 0, 0, 0, 1};
    /**
     * Index 6 is row 2, column 0, so the extra tile lands one down and one left.
     */
    private int[] shape4 = new int[] {0, 0, 0, 0, 2, 0, 1, 0, 0};
    private int[] shape5 = new int[] {0, 1, 0, 0, 2, 1, 0, 0, 0};
    private int[] shape6 = new int[] {0, 1, 0, 1, 2, 0, 0, 0, 0};
    private int[] shape7 = new int[] {0, 0, 0, 0, 2, 1, 0, 1, 0};
    private int[] shape8 = new int[] {0, 0, 0, 1, 2, 0, 0, 1, 0};
    /**
     * Plus pattern: tiles above, left, right and below the centre.
     */
    private int[] shape9 = new int[] {0, 1, 0, 1, 2, 1, 0, 1, 0};
    /**
     * Diagonal cross: tiles on all four corners around the centre.
     */
    private int[] shape10 = new int[] {1, 0, 1, 0, 2, 0, 1, 0, 1};
    private int[] shape11 = new int[] {0, 0, 0, 1, 2, 1, 0, 0, 0};
    private int[] shape12 = new int[] {0, 1, 0, 0, 2, 0, 0, 1, 0};
    private int[] shape13 = new int[] {1, 0, 0, 0, 2, 0, 0, 0, 1};
    private int[] shape14 = new int[] {0, 0, 1, 0, 2, 0, 1, 0, 0};
    private int[] shape15 = new int[] {1, 1, 0, 0, 2, 0, 1, 1, 0};
    private int[] shape16 = new int[] {1, 0, 1, 1, 2, 1, 0, 0, 0};
    private int[] shape17 = new int[] {0, 1, 1, 0, 2, 0, 0, 1, 1};
    private int[] shape18 = new int[] {0, 0, 0, 1, 2, 1, 1, 0, 1};
    private int[] shape19 = new int[] {0, 1, 0, 0, 2, 1, 0, 0, 1};
    private int[] shape20 = new int[] {0, 0, 1, 0, 2, 1, 0, 1, 0};
    private int[] shape21 = new int[] {0, 0, 0, 1, 2, 0, 0, 1, 1};
    private int[] shape22 = new int[] {0, 0, 0, 0, 2, 1, 1, 1, 0};
    private int[] shape23 = new int[] {0, 0, 0, 1, 2, 1, 0, 1, 0};
    private int[] shape24 = new int[] {0, 1, 0, 1, 2, 0, 0, 1, 0};
    private int[] shape25 = new int[] {0, 1, 0, 1, 2, 1, 0, 0, 0};
    private int[] shape26 = new int[] {0, 1, 0, 0, 2, 1, 0, 1, 0};
    private int[] shape27 = new int[] {0, 1, 0, 0, 2, 0, 0, 1, 1};
    private int[] shape28 = new int[] {0, 0, 0, 1, 2, 1, 1, 0, 0};
    private int[] shape29 = new int[] {1, 1, 0, 0, 2, 0, 0, 1, 0};
    private int[] shape30 = new int[] {0, 0, 1, 1, 2, 1, 0, 0, 0};
    private int[] shape31 = new int[] {0, 1, 0, 0, 2, 0, 1, 1, 0};
    private int[] shape32 = new int[] {1, 0, 0, 1, 2, 1, 0, 0, 0};
    private int[] shape33 = new int[] {0, 1, 1, 0, 2, 0, 0, 1, 0};
    private int[] shape34 = new int[] {0, 0, 0, 1, 2, 1, 0, 0, 1};
    /**
     * Indexed by prefs.currentPieces[0], which is a cell index 0 to 34 of the 7x5 grid, so each
     * grid cell maps to one of these 35 patterns.
     */
    private int[][] shapes = new int[][] {shape0, shape1, shape2, shape3, shape4, shape5,
            shape6, shape7, shape8, shape9, shape10, shape11,
            shape12, shape13, shape14, shape15, shape16, shape17,
            shape18, shape19, shape20, shape21, shape22, shape23,
            shape24, shape25, shape26, shape27, shape28, shape29,
            shape30, shape31, shape32, shape33, shape34
    };
    // ---------------- Name entry state ----------------
    /** Cursor position in name entry (0..2) */
    private int nameCursor = 0;
    /** Indices into {@code letters} for each of the three name slots */
    private int[] nameLetters = new int[] { 1, 1, 1 };
    /** Letters offered for entry (index 0 is blank) */
    private String[] letters = new String[] { "", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z" };
    // ---------------- Menu state ----------------
    /** Selected entry in the current menu */
    private int menuSelection = 0;
    /** Selected entry in the end-of-game dialog */
    private int menuChoice = 1;
    /** Selected value of the first option */
    private int option1Index = 1;
    /**
     * 0 when sound is on and 1 when it is off, as hideNotify and keyPressed set it from
     * prefs.soundEnabled.
     */
    public int option2Index = 1;
    /** Labels for the values of the first option */
    private String[] option1Labels = new String[] { Tringo.instance.lang.texts[32], Tringo.instance.lang.texts[33] };
    /**
     * Labels for option2Index, appended to text 79 in menuItems[3].
     */
    private String[] option2Labels = new String[] { Tringo.instance.lang.texts[80], Tringo.instance.lang.texts[81] };
    /** Pause menu entries */
    private String[] menuItems = new String[] { Tringo.instance.lang.texts[30],
            Tringo.instance.lang.texts[16],
            Tringo.instance.lang.texts[31] + " " + option1Labels[option1Index], Tringo.instance.lang.texts[79] + " " + option2Labels[option2Index], Tringo.instance.lang.texts[34],
            Tringo.instance.lang.texts[35]
    };
    /** Choices of the end-of-game dialog */
    private String[] confirmItems = new String[] { Tringo.instance.lang.texts[21],
            Tringo.instance.lang.texts[60]
    };
    // ---------------- End-of-game state ----------------
    /** Game is finished */
    boolean gameFinished = false;
    /** Keeps the overlay messages from being drawn */
    boolean suppressOverlay = false;
    /**
     * Only picks between texts 19 and 20 in the end dialog; handleSelect resets it when the dialog
     * closes.
     */
    public boolean canContinue = false;
    // ---------------- Input & scoring ----------------
    /** Keys are enabled */
    boolean keysEnabled = true;
    /** Is the move valid */
    private boolean validMove = true;
    /** Width of one bomb frame */
    private int bombHalfWidth;
    /** Bomb height */
    private int bombHeight;
    /** Bomb offsets */
    private int bombOffsetX;
    /**
     * Vertical offset that centres a bomb frame in a cell, lifted by one pixel.
     */
    private int bombOffsetY;
    /** Height and width of each fire frame */
    private int fireFrameWidth;
    /**
     * Height of the fire strip; fireOffsetY uses it to rest the flame on the bottom of a cell.
     */
    private int fireFrameHeight;
    /** Offsets for fire frames */
    private int fireOffsetX;
    /**
     * Puts the top of the fire frame so that its bottom meets the bottom of the cell.
     */
    private int fireOffsetY;
    /** Width of each explosion frame */
    private int explosionFrameWidth;
    /** Offset of each explosion frame */
    private int explosionOffset;
    // ---------------- Layout ----------------
    /** Frame width */
    public int frameWidth;
    /**
     * Width of brestImage; also the width of bufferImage and the base for cellSize.
     */
    private int brestWidth;
    /**
     * Height of brestImage and of bufferImage.
     */
    private int brestHeight;
    /** Size in pixels of a cell of the small 7x5 board */
    private int cellSize;
    /** Board left X value */
    private int boardX;
    /** Board top Y value */
    private int boardY;
    /** X coordinate where the next piece is drawn */
    private int nextX;
    /** Y coordinate where the next piece is drawn */
    private int menuTextY;
    /** Height of the next piece frame */
    private int textHeight;
    /** Horizontal centre of the right-hand information panel */
    private int centerX;
    /**
     * Panel width, set in loadLayout to five quarters of the next-piece button width; the board is
     * centred in the space left of it.
     */
    private int rightWidth;
    /**
     * Left edge of the right-hand panel.
     */
    private int panelX;
    /**
     * Left edge of the bar frame, which also anchors the time bar image.
     */
    private int selectX;
    /** Width of a digit */
    private int digitWidth;
    /** Height of a digit */
    private int digitHeight;
    /**
     * Width of barImage, also the width of the clip window that shows it.
     */
    private int barWidth;
    /**
     * Height of barImage and of its clip window.
     */
    private int barHeight;
    /**
     * Height of the board tile, used as cell size with a pitch of gdpHeight + 4 pixels.
     */
    private int gdpHeight;
    /**
     * Height of a preview tile; drawNextPiece spaces preview tiles ptpHeight + 5 apart.
     */
    private int ptpHeight;
    /**
     * Left-hand status text; setStatus changes it and paint draws it at the bottom left.
     */
    private String statusText = "";// The text in the status bar
    /**
     * Right-hand hint text, drawn right-aligned at the bottom of the screen.
     */
    private String hintText = "OK";// The hint text in the status bar

    /** Constructor */
    public CanvasTringo() {
        // Tringo.instance has to exist before construction, because this line and the field
        // initializers above (menu and option labels) all read it.
        game = Tringo.instance;// Get a reference to the game
        prefs = Tringo.instance.pref;// Get a reference to the preferences

        canvasWidth = this.getWidth();// Get the width
        // Leaves ImageFont.charHeight + 4 pixels at the bottom for the status line, so overlays
        // and clips stop above it.
        areaHeight = this.getHeight() - (ImageFont.charHeight + 4);// Get the height
        game.width = canvasWidth;
        game.height = this.getHeight();

        // An IOException is swallowed here, and the measurements below use every image field, so
        // each resource must load for construction to finish.
        try {
            gdpImage = Image.createImage("/data/big/gdp.png");
            fireImage = Image.createImage("/data/big/piro.png");
            gravityImage = Image.createImage("/data/big/gravity.png");
            gravityBigImage = Image.createImage("/data/big/gravitybig.png");
            barImage = Image.createImage("/data/big/barre.png");
            blockImage = Image.createImage("/data/big/bloc.png");
            ptpImage = Image.createImage("/data/big/ptp.png");
            bombImage = Image.createImage("/data/big/bombe.png");
            timeDigitsImage = Image.createImage("/data/big/ptime.png");

            brestImage = Image.createImage("/data/big/brest.png");
            explosionImage = Image.createImage("/data/big/explosion.png");
            arrowsImage = Image.createImage("/data/big/fleches.png");
            Image.createImage("/data/big/bando.png").getHeight();
            scrollImage = Image.createImage("/data/big/defil.png");
            pointerImage = Image.createImage("/data/big/pointeur.png");
        } catch (IOException e) {
        }

        // Taille d'une case
        gdpHeight = gdpImage.getHeight();
        // Preview tile height, giving the step of drawNextPiece.
        ptpHeight = ptpImage.getHeight();

        // Caracteristiques des chiffres
        digitWidth = timeDigitsImage.getWidth() / 11;
        // Height of one digit; the width line above splits the strip into 11 frames, where
        // drawDigits uses frames 0 to 9 for digits and frame 10 in modes 0 and 2.
        digitHeight = timeDigitsImage.getHeight();

        // Caracteristiques des bombes
        bombHalfWidth = bombImage.getWidth() / 2;
        // Height of the bomb strip; the width above is halved because the strip holds two frames,
        // chosen later by frameCounter.
        bombHeight = bombImage.getHeight();

        // Caracteristiques de l'explosion
        explosionFrameWidth = explosionImage.getWidth() / 3;

        // The explosion width above is a third of the strip (three frames), and the fire strip is
        // cut into six frames here; drawExplosions ends the animation at step 3 or 6.
        fireFrameWidth = fireImage.getWidth() / 6;
        fireFrameHeight = fireImage.getHeight();

        // Helper offsets for various sprite positioning
        bombOffsetX = (gdpHeight / 2) - (bombHalfWidth / 2);
        // Centres a bomb frame in a cell: with gdpHeight 20, bombHalfWidth 10 and bombHeight 8,
        // the offsets are 10 - 5 = 5 and 10 - 4 - 1 = 5.
        bombOffsetY = (gdpHeight / 2) - (bombHeight / 2) - 1;

        // Centres an explosion frame, taken as square, inside a cell.
        explosionOffset = (gdpHeight / 2) - (explosionFrameWidth / 2);
        // Centres a fire frame horizontally within a cell.
        fireOffsetX = (gdpHeight / 2) - (fireFrameWidth / 2);
        // Aligns the bottom of the fire frame with the bottom of the cell.
        fireOffsetY = gdpHeight - fireFrameHeight;

        // Width and height of brestImage fix the size of bufferImage and the cell grid painted
        // into it.
        brestWidth = brestImage.getWidth();
        brestHeight = brestImage.getHeight();
        // Seven columns, each one pixel apart, inside a one-pixel border: with brestWidth 71,
        // cellSize is 63 / 7 = 9, and column 6 starts at 1 + 54 + 7 = 62 and ends at 71.
        cellSize = (brestWidth - 2 - 6) / 7;

        // Width and height of the time bar image, used for its clip window in paint.
        barWidth = barImage.getWidth();
        barHeight = barImage.getHeight();

        // Three and a half line spacings; drawConfirm fills this height with a title and two
        // options.
        menuHeight = 3 * Tringo.instance.interligne + Tringo.instance.interligne / 2;
        // Centres the dialog vertically within the drawable area.
        menuTop = areaHeight / 2 - menuHeight / 2;
        // Called last, because loadLayout and the pointer positions it computes need brestImage
        // and pointerImage from the block above.
        loadLayout();
    }

    /**
     * Initializes the texts of the pause menu.
     */
    public final void initTexts() {
        // Rebuilds every language-dependent string; the option labels are reset first because
        // menuItems[2] and menuItems[3] append the label chosen by option1Index and option2Index.
        System.out.println("dans initTextes");
        option1Labels[0] = Tringo.instance.lang.texts[32];
        option1Labels[1] = Tringo.instance.lang.texts[33];
        option2Labels[0] = Tringo.instance.lang.texts[80];
        option2Labels[1] = Tringo.instance.lang.texts[81];
        menuItems[0] = Tringo.instance.lang.texts[30];
        menuItems[1] = Tringo.instance.lang.texts[16];
        menuItems[2] = Tringo.instance.lang.texts[31] + " " + option1Labels[option1Index];
        System.out.println("dans initTextes");
        menuItems[3] = Tringo.instance.lang.texts[79] + " " + option2Labels[option2Index];
        menuItems[4] = Tringo.instance.lang.texts[34];
        menuItems[5] = Tringo.instance.lang.texts[35];
        System.out.println("dans initTextes");
        confirmItems[0] = Tringo.instance.lang.texts[21];
        confirmItems[1] = Tringo.instance.lang.texts[60];
        System.out.println("dans initTextes");
    }

    // ============================================================
    // Static layout and drawing
    // ============================================================

    /** Loads and positions the layout elements and draws the static background. */
    public final void loadLayout() {
        // Images used only while the static background is built; they are not kept in fields.
        Image button2 = null;
        Image button3 = null;
        Image scoreButton = null;
        Image scorePanel = null;
        Image banner = null;
        Image timer = null;
        Image backgroundImg = null;
        // Any IOException is ignored, and the code below uses every one of these images, so all
        // must load.
        try {
            button2 = Image.createImage("/data/big/cadre-barre.png");
            button3 = Image.createImage("/data/big/gdg.png");
            scoreButton = Image.createImage("/data/big/ptg.png");
            Image.createImage("/data/big/police.png");
            scorePanel = Image.createImage("/data/big/next.png");
            banner = Image.createImage("/data/big/logo.png");
            timer = Image.createImage("/data/big/time.png");
            // The off-screen background is created at full screen size, and all drawing below goes
            // into it instead of onto the screen.
            backBuffer = Image.createImage(canvasWidth, getHeight());
            backgroundImg = Image.createImage("/data/big/fond.png");
        } catch (IOException e) {
        }

        // Right panel width is five quarters of the next-piece button width.
        rightWidth = scoreButton.getWidth() * 5 / 4;
        Graphics g = backBuffer.getGraphics();
        // Centres the board frame horizontally in the space left of the panel.
        boardX = (canvasWidth - rightWidth) / 2 - button3.getWidth() / 2;
        // Screens shorter than Tringo.minimumHeight use a second layout: the board moves 3 pixels
        // lower and the panel items are placed relative to brestImage instead of the board.
        if (Tringo.minimumHeight > this.getHeight()) {
            // Example: areaHeight 190, brestImage height 50 and board frame height 120 give (140 /
            // 2 - 60) + 50 = 60, with 3 more pixels on short screens.
            boardY = ((areaHeight - brestImage.getHeight()) / 2 - button3.getHeight() / 2) + brestImage.getHeight() + 3;
        } else {
            boardY = ((areaHeight - brestImage.getHeight()) / 2 - button3.getHeight() / 2) + brestImage.getHeight();
        }
        textHeight = scoreButton.getHeight();

        // The panel fills the right edge; centerX is its middle, and the bar frame and next-piece
        // button are centred on it.
        panelX = canvasWidth - rightWidth;
        centerX = panelX + rightWidth / 2;
        selectX = centerX - button2.getWidth() / 2;
        frameWidth = button2.getWidth();
        nextX = centerX - scoreButton.getWidth() / 2;
        menuTextY = boardY + button2.getHeight() + 5;

        // Top of the background picture: 12 + half the brestImage height - 14.
        int bg1 = 12 + brestImage.getHeight() / 2 - 14;
        // Fills the whole buffer with one colour, then repaints the part below the background
        // picture in a second colour.
        g.setColor(24211);
        g.fillRect(0, 0, canvasWidth, this.getHeight());
        g.setColor(30894);
        g.fillRect(0, bg1 + backgroundImg.getHeight(), canvasWidth, this.getHeight());
        // The background is drawn right-aligned at the right edge; a narrower picture is drawn a
        // second time directly to its left.
        g.drawImage(backgroundImg, canvasWidth, bg1, Graphics.TOP | Graphics.RIGHT);
        if (backgroundImg.getWidth() < this.getWidth()) {
            g.drawImage(backgroundImg, canvasWidth - backgroundImg.getWidth(), bg1, Graphics.TOP | Graphics.RIGHT);
        }
        // The timer image is right-aligned with a one-pixel margin; drawDigits places its digits
        // from scoreX.
        scoreX = canvasWidth - timer.getWidth() - 1;
        g.drawImage(button3, boardX, boardY, Graphics.TOP | Graphics.LEFT);
        g.drawImage(banner, canvasWidth - (31 - banner.getWidth() / 2) - 10, 0, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(timer, scoreX - 6, 12 + brestImage.getHeight() / 2 + 7, Graphics.TOP | Graphics.LEFT);
        // Short layout: bar frame, next-piece button and next panel are stacked at fixed distances
        // below half of brestImage instead of below the board top.
        if (Tringo.minimumHeight > this.getHeight()) {
            g.drawImage(button2, selectX, 12 + brestImage.getHeight() / 2 + 11, Graphics.TOP | Graphics.LEFT);
            g.drawImage(scoreButton, nextX, 12 + brestImage.getHeight() / 2 + 17, Graphics.TOP | Graphics.LEFT);
            g.drawImage(scorePanel, centerX - scorePanel.getWidth() / 2, 12 + brestImage.getHeight() / 2 + 17 + scoreButton.getHeight() + 2, Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawImage(button2, selectX, boardY + 2, Graphics.TOP | Graphics.LEFT);
            g.drawImage(scoreButton, nextX, menuTextY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(scorePanel, centerX - scorePanel.getWidth() / 2, boardY + button2.getHeight() + 5 + scoreButton.getHeight() + 2, Graphics.TOP | Graphics.LEFT);
        }

        // The clip opens one glyph cell of imgPolice at the bottom right of the drawable area,
        // moved 14 pixels lower on short screens.
        if (Tringo.minimumHeight > this.getHeight()) {
            g.setClip(canvasWidth - 2 - Tringo.instance.widthPolice, areaHeight - Tringo.instance.heightPolice + 14, Tringo.instance.widthPolice, Tringo.instance.heightPolice);
        } else {
            g.setClip(canvasWidth - 2 - Tringo.instance.widthPolice, areaHeight - Tringo.instance.heightPolice, Tringo.instance.widthPolice, Tringo.instance.heightPolice);
        }

        // Drawing the whole sheet 11 glyph widths left and 3 glyph heights up puts the sheet cell
        // at column 10, row 2 inside that clip.
        g.drawImage(Tringo.instance.imgPolice, canvasWidth - 2 - Tringo.instance.widthPolice * 11, areaHeight - Tringo.instance.heightPolice * 3, Graphics.TOP | Graphics.LEFT);
        // Must run after boardX, boardY, nextX and menuTextY are set, since the tutorial pointer
        // positions are derived from them.
        computePointerPositions();
    }

    /**
     * Draws the name-entry screen.
     */
    public final void drawNameEntry(Graphics g) {
        // Four line spacings plus room for one arrow above and one below the selected letter.
        int boxHeight = game.interligne * 4 + 2 * game.heightFleche;

        game.dessinerCadre(g, boxHeight);

        // Three slots, one line spacing wide each, centred on the screen.
        int letterGroupWidth = 3 * game.interligne;
        int boxX = canvasWidth / 2 - letterGroupWidth / 2;
        int boxY = areaHeight / 2 - (3 * game.interligne + 2 * game.heightFleche) / 2;

        // Moves the highlight square to the slot under nameCursor and shifts it left by half the
        // gap between spacing and glyph width, so the glyph sits in the middle of the square.
        int highlightX = boxX + (game.interligne) * nameCursor - (game.interligne - game.widthPolice) / 2;
        int frameHeight = game.interligne;
        int upArrowX = highlightX + frameHeight / 2 - game.widthFleche / 2;
        // The arrows move apart as arrowOffset grows: the up arrow sits above the square row and
        // the down arrow below it.
        int upArrowY = boxY + game.interligne * 3 - game.heightFleche - arrowOffset;
        int downArrowY = boxY + 4 * game.interligne + arrowOffset + 1;
        // Each clip shows one arrow cell; drawing the sheet 2 or 3 arrow widths to the left shows
        // frame 2 for up and frame 3 for down.
        g.setClip(upArrowX, upArrowY, game.widthFleche, game.heightFleche);
        g.drawImage(arrowsImage, upArrowX - game.widthFleche * 2, upArrowY, Graphics.TOP | Graphics.LEFT);
        g.setClip(upArrowX, downArrowY, game.widthFleche, game.heightFleche);
        g.drawImage(arrowsImage, upArrowX - game.widthFleche * 3, downArrowY, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, canvasWidth, areaHeight);
        g.setColor(game.couleurCurseur);
        g.fillRect(highlightX, boxY + game.interligne * 3, frameHeight, frameHeight);
        g.setColor(0);
        g.drawRect(highlightX, boxY + game.interligne * 3, frameHeight, frameHeight);

        // Modes 3 and 4 append the player number (currentPlayer + 1) and text 50; other modes use
        // text 77; a duplicate name replaces either with text 86.
        String nameInputLine = Tringo.instance.lang.texts[18];
        if (4 == prefs.gameMode || 3 == prefs.gameMode) {
            nameInputLine = nameInputLine + (prefs.currentPlayer + 1) + Tringo.instance.lang.texts[50];
        } else {
            nameInputLine = Tringo.instance.lang.texts[77];
        }

        if (nameDuplicate == true) {
            nameInputLine = Tringo.instance.lang.texts[86];
        }

        game.drawWord(g, nameInputLine, canvasWidth, boxY + game.interligne, 0, true);
        // Draw the three name letter slots
        for (int slot = 0; slot < 3; slot++) {
            // Each slot shows letters[nameLetters[slot]]; the key handlers keep every index in 1
            // to 26, so the blank entry 0 is never selected by keys.
            game.drawWord(g, letters[nameLetters[slot]], boxX + game.interligne * slot, boxY + 3 * Tringo.instance.interligne + Tringo.instance.interligne / 2 - Tringo.instance.heightPolice / 2, 0,
                    false);
        }
    }

    /**
     * Draws the yes/no confirmation dialog (new game or exit).
     */
    public final void drawConfirm(Graphics g) {
        // Box height of four line spacings, with the title and the two options at texts 48 and 49.
        Tringo.instance.dessinerCadre(g, 3 * Tringo.instance.interligne + Tringo.instance.interligne);
        // The cursor width comes from text 48 + menuSelection, so menuSelection must be 0 or 1
        // here; the keyPressed branch for this dialog only sets those values.
        int width1 = Tringo.instance.lang.texts[48 + menuSelection].length() * Tringo.instance.widthPolice;

        int xPosition = canvasWidth / 2 - width1 / 2;
        // Option rows start one line spacing below menuTop, so row 0 is text 48 and row 1 is text
        // 49.
        int yPosition1 = menuTop + (menuSelection + 1) * Tringo.instance.interligne;

        // handleSelect acts only when menuSelection is 1; row 0 only closes the dialog.
        Tringo.instance.dessinerCurseur(g, xPosition, yPosition1 + 6, width1, false, 0);
        // Title text 47 for a new game, 85 for exit.
        if (confirmingNewGame == true) {
            Tringo.instance.drawWord(g, Tringo.instance.lang.texts[47], canvasWidth, menuTop + 6, 0, true);
        } else {
            Tringo.instance.drawWord(g, Tringo.instance.lang.texts[85], canvasWidth, menuTop + 6, 0, true);
        }
        Tringo.instance.drawWord(g, Tringo.instance.lang.texts[48], canvasWidth, menuTop + 1 * Tringo.instance.interligne + 6, 0, true);
        Tringo.instance.drawWord(g, Tringo.instance.lang.texts[49], canvasWidth, menuTop + 2 * Tringo.instance.interligne + 6, 0, true);
    }

    /**
     * Draws the pause menu.
     */
    public final void drawMainMenu(Graphics g) {
        // Highlighted item is menuItems[menuSelection + 1] because index 0 holds the title;
        // selections 0 to 4 cover items 1 to 5.
        int itemWidth = menuItems[menuSelection + 1].length() * game.widthPolice;
        // Six items, each given a line spacing plus one pixel.
        int boxHeight = menuItems.length * (game.interligne + 1);
        int cursorX = canvasWidth / 2 - itemWidth / 2;
        // Centres the item block in the drawable area and lowers it by a quarter spacing.
        int top = areaHeight / 2 - boxHeight / 2 + game.interligne / 4;
        game.dessinerCadre(g, boxHeight);
        g.setClip(0, 0, canvasWidth, areaHeight);
        g.setColor(0);
        // Separator line under the title row.
        g.drawLine(0, top + game.interligne - 4, canvasWidth, top + game.interligne - 4);
        boolean showArrows = false;
        // Selections 1 and 2 are the two options changed with LEFT and RIGHT, so only they show
        // side arrows.
        if ((menuSelection == 1) || (menuSelection == 2)) {
            showArrows = true;
        }
        // The cursor sits one row below the title per selection step, matching the item drawn at
        // that index.
        game.dessinerCurseur(g, cursorX, top + game.interligne * (menuSelection + 1), itemWidth, showArrows, arrowOffset);
        for (int index = 0; index < menuItems.length; index++) {
            // The title row is drawn 2 pixels higher than the other rows.
            if (index == 0) {
                game.drawWord(g, menuItems[index], canvasWidth, top + game.interligne * index - 2, 0, true);
            } else {
                game.drawWord(g, menuItems[index], canvasWidth, top + game.interligne * index, 0, true);
            }
        }
    }

    /**
     * Draws the end-of-game dialog.
     */
    public final void drawDialog(Graphics g) {
        // Five rows: title, result, follow-up text, then the two choices from confirmItems.
        String[] dialogLines = new String[5];
        dialogLines[0] = game.lang.texts[36];
        // Outside modes 3 and 4 the row shows the first player's name and score string with texts
        // 73 and 51; modes 3 and 4 show only the first name with text 75.
        dialogLines[1] = (prefs.gameMode != 4 && prefs.gameMode != 3) ? prefs.playerNames[0][0] + " " + game.lang.texts[73] + " " + prefs.playerNames[1][0] + " " + game.lang.texts[51] : game.pref.playerNames[0][0] + " " + game.lang.texts[75];
        // Text 19 is shown only when canContinue is set and the mode is neither 3 nor 4; otherwise
        // text 20.
        dialogLines[2] = (canContinue == true) && (4 != prefs.gameMode) && (3 != prefs.gameMode) ? game.lang.texts[19] : game.lang.texts[20];
        dialogLines[3] = confirmItems[0];
        dialogLines[4] = confirmItems[1];
        // The cursor is sized to the highlighted choice; menuChoice is kept at 0 or 1 by
        // keyPressed.
        int choiceWidth = confirmItems[menuChoice].length() * game.widthPolice;
        int cursorX = canvasWidth / 2 - choiceWidth / 2;
        // Centres five rows in the drawable area, lowered by a quarter spacing.
        int top = areaHeight / 2 - (game.interligne * dialogLines.length) / 2 + game.interligne / 4;
        int boxHeight = game.interligne * (dialogLines.length + 1);
        game.dessinerCadre(g, boxHeight);
        // menuChoice + 3 puts the cursor on row 3 or 4, moved by rowOffsets[4] (5 pixels) to match
        // those rows.
        game.dessinerCurseur(g, cursorX, top + game.interligne * (menuChoice + dialogLines.length - 2) + rowOffsets[4], choiceWidth, false, arrowOffset);
        g.setClip(0, 0, canvasWidth, areaHeight);
        g.setColor(0);
        // Two separators: under the title and above the choices.
        g.drawLine(0, top + game.interligne - 10, canvasWidth, top + game.interligne - 10);
        g.drawLine(0, top + game.interligne * 3 + 2, canvasWidth, top + game.interligne * 3 + 2);
        // Each row is moved by its rowOffsets entry, which pulls the title up and pushes the
        // choices down.
        for (int line = 0; line < dialogLines.length; line++) {
            game.drawWord(g, dialogLines[line], canvasWidth, top + game.interligne * line + rowOffsets[line], 0, true);
        }
    }

    /**
     * Draws the next player message.
     */
    public final void drawLevelMessage(Graphics g) {
        // Mode 3 shows a four-line box with round number, previous player result and next player;
        // other modes show only the next player line.
        if (prefs.gameMode == 3) {
            int top = areaHeight / 2 - (game.interligne * 4) / 2 + game.interligne / 4;
            // Nothing is drawn while overlays are suppressed, with one player or fewer, or while a
            // point word is showing.
            if (suppressOverlay || (prefs.playerCount <= 1)) {
                return;
            }
            if (popupActive) // If we are showing a point word
            {
                return;
            }
            // Called while painting, so the status line changes on the frame that first shows the
            // message.
            setStatus(4);
            game.dessinerCadre(g, game.interligne * 4);
            // Next player index wraps to roundCount - playerCount: for example roundCount 4,
            // playerCount 3 and currentPlayer 3 give 4, which wraps to 1.
            int nextPlayer = prefs.currentPlayer + 1;
            if (nextPlayer >= prefs.roundCount) {
                nextPlayer = prefs.roundCount - prefs.playerCount;
            }
            // Width of the next-player line, used to size the cursor under it.
            int lineWidth = (game.lang.texts[52] + " " + prefs.playerNames[0][nextPlayer]).length() * game.widthPolice;
            int cursorX = canvasWidth / 2 - lineWidth / 2;
            // Round number is roundCount - playerCount + 1, so it rises by one each time
            // handleSelect removes a player: 4 and 4 give round 1, 4 and 3 give round 2.
            game.drawWord(g, game.lang.texts[74] + " " + (prefs.roundCount - prefs.playerCount + 1), canvasWidth, top, 0, true);
            g.setClip(0, 0, canvasWidth, areaHeight);
            g.setColor(0);
            g.drawLine(0, top + game.interligne - 1, canvasWidth, top + game.interligne - 1);
            g.drawLine(0, top + game.interligne * 2 + 5, canvasWidth, top + game.interligne * 2 + 5);
            // Shows the name and score string of the player just before nextPlayer.
            game.drawWord(g, prefs.playerNames[0][nextPlayer - 1] + " " + game.lang.texts[73] + " " + prefs.playerNames[1][nextPlayer - 1] + " " + game.lang.texts[51], canvasWidth, top + game.interligne + 4,
                    0, true);
            g.setClip(0, 0, canvasWidth, areaHeight);
            game.dessinerCurseur(g, cursorX, top + game.interligne * 3 - 5, lineWidth, false, arrowOffset);
            game.drawWord(g, game.lang.texts[52] + " " + prefs.playerNames[0][nextPlayer], canvasWidth, top + game.interligne * 3 - 5, 0, true);
        } else {
            // One-line box centred vertically in the drawable area.
            int top = areaHeight / 2 - (game.interligne * 1) / 2 + game.interligne / 4;

            if (suppressOverlay || (prefs.playerCount <= 1)) {
                return;
            }
            if (popupActive) // If we are showing a point word
            {
                return;
            }
            setStatus(4);
            game.dessinerCadre(g, game.interligne * 1);
            int nextPlayer = prefs.currentPlayer + 1;
            if (nextPlayer >= prefs.roundCount) {
                nextPlayer = prefs.roundCount - prefs.playerCount;
            }

            game.drawWord(g, game.lang.texts[52] + " " + prefs.playerNames[0][nextPlayer], canvasWidth, top - 2, 0, true);
        }
    }

    /**
     * Draws the round number message.
     */
    public final void drawLevelCount(Graphics g) {
        // Same one-line layout and skip rules as the other round messages, showing the round
        // number built from roundCount - playerCount + 1.
        int top = areaHeight / 2 - (game.interligne * 1) / 2 + game.interligne / 4;
        if (suppressOverlay || (prefs.playerCount <= 1)) {
            return;
        }
        if (popupActive) // If we are showing a point word
        {
            return;
        }
        setStatus(4);
        game.dessinerCadre(g, game.interligne * 1);
        game.drawWord(g, game.lang.texts[74] + " " + (prefs.roundCount - prefs.playerCount + 1), canvasWidth, top - 2, 0, true);
    }

    /**
     * Draws the one-line notice shown before the next player message.
     */
    public final void drawLevelStart(Graphics g) {
        // One-line box with text 78; handleSelect dismisses it by clearing showingNotice.
        int top = areaHeight / 2 - (game.interligne * 1) / 2 + game.interligne / 4;

        if (suppressOverlay || (prefs.playerCount <= 1)) {
            return;
        }
        if (popupActive) // If we are showing a point word
        {
            return;
        }
        setStatus(4);
        game.dessinerCadre(g, game.interligne * 1);
        game.drawWord(g, game.lang.texts[78], canvasWidth, top - 2, 0, true);
    }

    /**
     * Draws the score table.
     */
    public final void drawScoreTable(Graphics g) {
        // Suppressed overlays hide the table, and it waits until the popups list is empty.
        if (suppressOverlay) {
            return;
        }
        if (!popups.isEmpty()) {
            return;
        }
        setStatus(4);
        int footerWidth = game.lang.texts[76].length() * game.widthPolice;
        int cursorX = canvasWidth / 2 - footerWidth / 2;
        // Rows for each remaining player, plus a title and a footer row, plus half a spacing.
        int boxHeight = (prefs.playerCount + 2) * game.interligne + game.interligne / 2;
        game.dessinerCadre(g, boxHeight);
        g.setClip(0, 0, canvasWidth, areaHeight);
        g.setColor(0);
        // Separator under the title row, and a second one above the footer row.
        g.drawLine(0, areaHeight / 2 - boxHeight / 2 + game.interligne / 4 + game.interligne - 2, canvasWidth, areaHeight / 2 - boxHeight / 2 + game.interligne / 4 + game.interligne - 2);
        g.drawLine(0, areaHeight / 2 - boxHeight / 2 + game.interligne / 4 + game.interligne * (prefs.playerCount + 1), canvasWidth,
                areaHeight / 2 - boxHeight / 2 + game.interligne / 4 + game.interligne * (prefs.playerCount + 1));

        // The cursor marks the footer row, text 76, which the player confirms.
        game.dessinerCurseur(g, cursorX, areaHeight / 2 - boxHeight / 2 + game.interligne / 4 + game.interligne * (prefs.playerCount + 1) + 4, footerWidth, false, arrowOffset);
        // Mode 3 titles the table with text 53 and the round number; other modes use text 36.
        if (prefs.gameMode == 3) {
            game.drawWord(g, game.lang.texts[53] + " " + (prefs.roundCount - prefs.playerCount + 1), canvasWidth, areaHeight / 2 - boxHeight / 2 + game.interligne / 4, 0, true);
        } else {
            game.drawWord(g, game.lang.texts[36], canvasWidth, areaHeight / 2 - boxHeight / 2 + game.interligne / 4, 0, true);
        }

        // One row per remaining player with name, score string and text 51; in mode 3 the last row
        // gets text 54 as well.
        for (int player = 0; player < prefs.playerCount; player++) {
            String scoreLine = prefs.playerNames[0][player] + " " + prefs.playerNames[1][player] + " " + game.lang.texts[51];
            if ((prefs.gameMode == 3) && (player == prefs.playerCount - 1)) {
                scoreLine += " " + game.lang.texts[54];
            }
            game.drawWord(g, scoreLine, game.interligne / 2, areaHeight / 2 - boxHeight / 2 + game.interligne / 4 + game.interligne * (player + 1) + 1, 0, false);
        }
        game.drawWord(g, game.lang.texts[76], canvasWidth, areaHeight / 2 - boxHeight / 2 + game.interligne / 4 + game.interligne * (prefs.playerCount + 1) + 4, 0, true);
    }

    /**
     * Draws one frame in layers: background buffer, the 7x5 grid under its frame, preview, board,
     * cursor, score, digits and time bar, then clearing effects and point words, then one overlay
     * chosen by flag priority, the status line, and last the tutorial panel.
     */
    public void paint(Graphics g) {
        if (hideScene == false) {
            g.drawImage(backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
            if (Tringo.minimumHeight > this.getHeight()) {
                // The grid buffer goes down first and brestImage on top of it at the same spot, 4
                // pixels lower on taller screens.
                g.drawImage(bufferImage, (canvasWidth - rightWidth) / 2 - brestWidth / 2, 0, Graphics.TOP | Graphics.LEFT);
                g.drawImage(brestImage, (canvasWidth - rightWidth) / 2 - brestWidth / 2, 0, Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawImage(bufferImage, (canvasWidth - rightWidth) / 2 - brestWidth / 2, 4, Graphics.TOP | Graphics.LEFT);
                g.drawImage(brestImage, (canvasWidth - rightWidth) / 2 - brestWidth / 2, 4, Graphics.TOP | Graphics.LEFT);
            }
            drawNextPiece(g);
            drawBoard(g);
            drawCursor(g);

            // Draw the player name and score
            drawScoreText(g);

            // Draw digits
            drawDigits(g);

            // Draw the bar
            if (Tringo.minimumHeight > this.getHeight()) {
                // The clip starts at selectX + timeBar - frameWidth, so a lower timeBar shows less
                // of the bar: frameWidth 40, barWidth 36 and timeBar 30 leave 26 pixels from
                // selectX.
                g.setClip(selectX + prefs.timeBar - frameWidth, 12 + brestImage.getHeight() / 2 + 11, barWidth, barHeight);
                g.drawImage(barImage, selectX, 12 + brestImage.getHeight() / 2 + 11, Graphics.TOP | Graphics.LEFT);
            } else {
                g.setClip(selectX + prefs.timeBar - frameWidth, boardY + 2, barWidth, barHeight);
                g.drawImage(barImage, selectX, boardY + 2, Graphics.TOP | Graphics.LEFT);
            }
            // Clearing effects are drawn only while awardPoints has accepted a match.
            if (moveValid == true) {
                drawExplosions(g);
            }
            // Point words are drawn only once popupOffset is above zero, each raised by
            // popupOffset from its stored position.
            if (popupOffset > 0) // If we are showing a point word
            {
                if (!popups.isEmpty()) {
                    // Coordinates are stored as strings and parsed back on each frame; label
                    // colour argument 2 differs from the 0 used for overlay text.
                    for (int index = 0; index < popups.size(); index++) {
                        String[] popup = ((String[])popups.elementAt(index));
                        int popupX = Integer.parseInt(popup[0]);
                        int popupY = Integer.parseInt(popup[1]);
                        String points = popup[2];
                        game.drawWord(g, points, popupX, popupY - popupOffset, 2, false);// Draw points
                    }
                }
            }
        }

        // Draw the menu/dialog if necessary
        if (showingMenu == true) {
            // Only one overlay is drawn, in this order: end dialog, name entry, confirmation,
            // pause menu (not during the tutorial), notice, round number, round over message,
            // score table.
            drawDialog(g);
        } else if (inNameEntry == true) {
            drawNameEntry(g);
        } else if ((confirmingNewGame == true) || (confirmingExit == true)) {
            drawConfirm(g);
        } else {
            if ((inPauseScreen == true) && (inPauseMenu == false)) {
                drawMainMenu(g);
            } else if (showingNotice == true) {
                drawLevelStart(g);
            } else if (showingRound == true) {
                drawLevelCount(g);
            } else if (roundOver == true) {
                drawLevelMessage(g);
            } else if (inScoreScreen == true) {
                drawScoreTable(g);
            }
        }
        // Short screens fill a strip behind the bottom line when a hint is set, and draw the texts
        // 2 pixels lower than taller screens.
        if (Tringo.minimumHeight > this.getHeight()) {
            if (hintText != "") {
                g.setClip(0, 0, this.getWidth(), this.getHeight());
                g.setColor(30894);
                g.fillRect(0, this.getHeight() - ImageFont.charHeight - 1, canvasWidth, ImageFont.charHeight + 2);
            }
            Tringo.instance.ft.drawString(g, this.getWidth() - ImageFont.stringWidth(hintText) - 2, this.getHeight() - ImageFont.charHeight, hintText, false);
            Tringo.instance.ft.drawString(g, 2, this.getHeight() - ImageFont.charHeight, statusText, false);
        } else {
            Tringo.instance.ft.drawString(g, this.getWidth() - ImageFont.stringWidth(hintText) - 2, this.getHeight() - ImageFont.charHeight - 2, hintText, false);
            Tringo.instance.ft.drawString(g, 2, this.getHeight() - ImageFont.charHeight - 2, statusText, false);
        }
        // The tutorial panel is drawn last so it covers the status line and the bottom of the
        // board.
        if (inPauseMenu) {
            drawStatusBar(g);
        }
    }

    /**
     * Draws the tutorial panel at the bottom of the screen.
     */
    public final void drawStatusBar(Graphics g) {
        // Room for three text lines and four spacings at the bottom of the screen.
        int barHeight = ImageFont.charHeight * 3 + ImageFont.spacing * 4;
        int barY = this.getHeight() - barHeight + ImageFont.spacing;

        g.setClip(0, 0, canvasWidth, this.getHeight());

        // The preview is redrawn before the pointer so the pointer can sit over the preview during
        // the tutorial steps.
        this.drawNextPiece(g);
        // The pointer position for each step comes from computePointerPositions.
        g.drawImage(pointerImage, pointerX[this.selectedIndex], pointerY[this.selectedIndex], Graphics.TOP | Graphics.LEFT);
        g.setColor(16751414);
        g.fillRect(0, barY, canvasWidth, barHeight + 1);
        g.setColor(0);
        g.drawLine(0, barY, canvasWidth, barY);
        // Fills the last pixel row and below.
        g.fillRect(0, this.getHeight() - 1, canvasWidth, this.getHeight() - 1);
        // The scroll marker appears only when the text has more than three lines.
        if (pageCount > 3) {
            g.drawImage(scrollImage, this.getWidth() / 2 - scrollImage.getWidth() / 2, this.getHeight() - scrollImage.getHeight() - 1, Graphics.TOP | Graphics.LEFT);
        }
        // Shows lines pageOffset to pageOffset + pageSize of tutorial text 90 + selectedIndex.
        game.ft.drawLines(g, 5, barY, canvasWidth - 10, pageOffset, pageOffset + pageSize, game.lang.texts[90 + selectedIndex]);
        // Same last-page test that keyPressed uses to let key -7 advance: with pageCount 7 and
        // pageSize 2, offsets 1 and 4 fail (6 and 3 are not below 3) and offset 7 passes (0 < 3).
        if (pageCount <= pageSize + 1 || pageCount - pageOffset < pageSize + 1) {
            game.ft.drawString(g, this.getWidth() - ImageFont.stringWidth(game.lang.texts[100]) - 2, this.getHeight() - ImageFont.charHeight - 2, game.lang.texts[100], false);
        }
        game.ft.drawString(g, 2, this.getHeight() - ImageFont.charHeight - 2, Tringo.instance.lang.texts[28], false);
    }

    /** Computes the tutorial pointer position of each step. */
    public final void computePointerPositions() {
        // Steps 0 and 9 put the pointer past the right edge of the screen, out of view.
        pointerX[0] = this.getWidth() + 2;
        // Step 1 points at the 7x5 grid, half a pointer width left of its left edge.
        pointerX[1] = (canvasWidth - rightWidth) / 2 - brestWidth / 2 - pointerImage.getWidth() / 2;
        // Steps 2 and 7 point at the preview area, steps 3 to 6 and 8 at board cells.
        pointerX[2] = nextX + 2;
        pointerX[3] = boardX + 2;
        pointerX[4] = boardX + 2;
        pointerX[5] = boardX + 5 + 3 * gdpHeight;
        pointerX[6] = boardX + 5 + 3 * gdpHeight;
        pointerX[7] = nextX + 2;
        pointerX[8] = boardX + gdpHeight;
        pointerX[9] = this.getWidth() + 2;
        // Vertical positions pair with the horizontal ones above; steps 5 and 6 sit 3 pixels lower
        // and step 8 three cell heights below the board top.
        pointerY[0] = 0;
        pointerY[1] = 2 * pointerImage.getHeight();
        pointerY[2] = this.menuTextY + pointerImage.getHeight() * 3 / 2;
        pointerY[3] = this.boardY + pointerImage.getHeight() * 2;
        pointerY[4] = this.boardY + pointerImage.getHeight() * 2;
        pointerY[5] = this.boardY + pointerImage.getHeight() * 2 + 3;
        pointerY[6] = this.boardY + pointerImage.getHeight() * 2 + 3;
        pointerY[7] = this.menuTextY + pointerImage.getHeight() + gdpHeight;
        pointerY[8] = boardY + 3 * gdpHeight;
        pointerY[9] = 0;
    }

    /**
     * Draws the cursor piece (and the bomb if present).
     */
    public final void drawCursor(Graphics g) {
        // Cells start 4 pixels inside the board frame with a pitch of gdpHeight + 4: cursorX 2
        // with gdpHeight 20 gives boardX + 4 + 48.
        int cursorX = boardX + 4 + (prefs.cursorX * (gdpHeight + 4));
        int cursorY = boardY + 4 + (prefs.cursorY * (gdpHeight + 4));

        // The clip limits the cursor sprite to one cell.
        g.setClip(cursorX, cursorY, gdpHeight, gdpHeight);
        g.drawImage(gravityBigImage, cursorX - 0, cursorY, Graphics.TOP | Graphics.LEFT);
        // Dessin eventuel de la bombe
        if ((prefs.gameMode == 2) && (prefs.moveCount % 2 == 0) && (prefs.bonusLeft > 0)) {
            // In mode 2, on even moveCount with bonus left, the first bomb frame is drawn on the
            // cursor; finishTurn stores a bomb (4) at the cursor cell under the same test.
            g.setClip(cursorX + bombOffsetX, cursorY + bombOffsetY, bombHalfWidth, bombHeight);
            g.drawImage(bombImage, cursorX + bombOffsetX, cursorY + bombOffsetY, Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, canvasWidth, areaHeight);
        }
    }

    /**
     * Draws the 5x5 board cells.
     */
    public final void drawBoard(Graphics g) {
        // All 25 cells are walked; column5 and row5 give the grid position, with the same 4-pixel
        // margin and pitch as drawCursor.
        for (int i = 0; i <= 24; i++) {
            int xPosition = 4 + boardX + column5(i) * (gdpHeight + 4);
            int yPosition = 4 + boardY + row5(i) * (gdpHeight + 4);
            // Empty cells (0) are left showing the board frame from the background.
            if (prefs.cells[i] != 0) {
                Image Cases = gdpImage;

                // Value 3 uses blockImage; every other non-zero value uses the normal tile.
                if (prefs.cells[i] == 3) {
                    Cases = blockImage;
                }
                g.drawImage(Cases, xPosition, yPosition, Graphics.TOP | Graphics.LEFT);
                // Value 4 also shows a bomb frame picked by frameCounter, clipped to one frame
                // width.
                if (prefs.cells[i] == 4) {
                    // and draw the bomb on top of its tile
                    g.setClip(xPosition + bombOffsetX, yPosition + bombOffsetY, bombHalfWidth, bombHeight);
                    g.drawImage(bombImage, xPosition + bombOffsetX - bombHalfWidth * frameCounter, yPosition + bombOffsetY, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, canvasWidth, areaHeight);
                }
            }
        }
    }

    /**
     * Draws the current piece preview.
     */
    public final void drawNextPiece(Graphics g) {
        // -1 means no current piece, so nothing is drawn.
        if (prefs.currentPieces[0] != -1) {
            // The current grid cell index selects the pattern, as in resolveMove.
            int[] tile = shapes[prefs.currentPieces[0]];
            int x = centerX - textHeight / 2 + 3;
            int y = menuTextY + 3;
            // Short screens place the preview at a fixed height below half of brestImage.
            if (Tringo.minimumHeight > this.getHeight()) {
                y = 12 + brestImage.getHeight() / 2 + 17 + 3;
            }
            // Nine cells walked row by row: value 1 draws the small tile, value 2 the centre tile,
            // 0 leaves a gap.
            for (int i = 0; i < 9; i++) {
                if (tile[i] == 1) {
                    g.drawImage(ptpImage, x, y, Graphics.TOP | Graphics.LEFT);
                }
                if (tile[i] == 2) {
                    g.drawImage(gravityImage, x, y, Graphics.TOP | Graphics.LEFT);
                }

                // After every third cell x returns to the left and y moves down one step of
                // ptpHeight + 5.
                x += (ptpHeight + 5);
                // Tester si l ON est en fin de ligne
                if ((i + 1) % 3 == 0) {
                    x = centerX - textHeight / 2 + 3;
                    y += (ptpHeight + 5);
                }
            }
        }
    }

    /**
     * Draws the current player's name and score.
     */
    public final void drawScoreText(Graphics g) {
        // Score line sits one glyph height above the bottom of the drawable area, or 5 pixels
        // below it on short screens.
        int scoreY = areaHeight - game.heightPolice;
        if (Tringo.minimumHeight > this.getHeight()) {
            scoreY = areaHeight + 5;
        }

        // Ensure a 3-digit score (left-pad with zeros if necessary)
        while (prefs.playerNames[1][prefs.currentPlayer].length() < 3) {
            // Pads the stored score string in prefs with leading zeros during painting, so "7"
            // becomes "007"; strings of three or more characters are left as they are.
            prefs.playerNames[1][prefs.currentPlayer] = "0" + prefs.playerNames[1][prefs.currentPlayer];
        }
        // The name is right-aligned to a three-glyph width, one glyph height above the score,
        // moved 2 pixels lower on short screens.
        if (Tringo.minimumHeight > this.getHeight()) {
            game.drawWord(g, prefs.playerNames[0][prefs.currentPlayer], canvasWidth - 3 * game.widthPolice - 2, scoreY - game.heightPolice + 2, 0, false);
        } else {
            game.drawWord(g, prefs.playerNames[0][prefs.currentPlayer], canvasWidth - 3 * game.widthPolice - 2, scoreY - game.heightPolice, 0, false);
        }
        // The score shifts left one extra glyph for each four characters: length 3 starts 4 glyphs
        // from the edge, length 4 starts 5; textOffset raises it.
        game.drawWord(g, prefs.playerNames[1][prefs.currentPlayer], canvasWidth - (4 + prefs.playerNames[1][prefs.currentPlayer].length() / 4) * (game.widthPolice) - 2, scoreY - textOffset,
                0, false);
    }

    /**
     * Draws the two two-digit counters of the timer panel.
     */
    private void drawDigits(Graphics g) {
        // Draws minutes and seconds as two two-digit groups from the digit strip.
        int digitWidth1 = digitWidth;
        int xPosition = scoreX + 8 - 5;
        int yPosition = 12 + brestImage.getHeight() / 2 + 8;

        // Tens digits; values under 10 get tens 0 and the value as units, so 1:07 gives 0, 1, 0,
        // 7.
        int d1 = prefs.minutes / 10;// Chiffre dizaines
        int d2 = prefs.seconds / 10;// Chiffre dizaines
        int u1;// Chiffre unites
        int u2;// Chiffre unites

        if (prefs.minutes >= 10) {
            u1 = prefs.minutes - d1 * 10;
        } else {
            u1 = prefs.minutes;
            d1 = 0;
        }
        if (prefs.seconds >= 10) {
            u2 = prefs.seconds - d2 * 10;
        } else {
            u2 = prefs.seconds;
            d2 = 0;
        }
        // Four positions, each digitWidth + 3 apart with 2 more before the seconds: digitWidth 8
        // gives offsets 0, 11, 24 and 35.
        int[] digits = new int[]{d1, u1, d2, u2};
        for (int index = 0; index < 4; index++) {
            int frameX = digitWidth1 * digits[index];
            // Position spacing for this digit, with the extra gap added for the seconds pair.
            int spacing = index * (digitWidth1 + 3);
            if (index > 1) {
                spacing += 2;
            }
            g.setClip(xPosition + spacing, yPosition, digitWidth1, digitHeight);
            // Modes other than 0 and 2 show the digit frames; modes 0 and 2 show frame 10 at all
            // four positions.
            if ((prefs.gameMode != 2) && (prefs.gameMode != 0)) {
                g.drawImage(timeDigitsImage, xPosition + spacing - frameX, yPosition, Graphics.TOP | Graphics.LEFT);
            } else {
                // Modes 0 and 2 show the eleventh frame instead of digits
                g.drawImage(timeDigitsImage, xPosition + spacing - digitWidth1 * 10, yPosition, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    /**
     * Draws the vanishing animation of matched cells.
     */
    public final void drawExplosions(Graphics g) {
        // Walks the 25 cells with the board margin and pitch and draws only cells whose cellStates
        // entry is 1.
        int left = boardX + 4;
        int top = boardY + 4;

        for (int cell = 0; cell <= 24; cell++) {
            int cellX = left + column5(cell) * (gdpHeight + 4);
            int cellY = top + row5(cell) * (gdpHeight + 4);
            // Before the animation starts (explosionStep below 0) the cleared cell still shows its
            // tile.
            if (cellStates[cell] == 1) {
                if (explosionStep < 0) {
                    g.setClip(cellX, cellY, gdpHeight, gdpHeight);
                    g.drawImage(gdpImage, cellX, cellY, Graphics.TOP | Graphics.LEFT);
                } else {
                    // Frame explosionStep of the explosion strip for type 0 or the fire strip for
                    // type 1, shown through a one-frame clip.
                    if (explosionType == 0) {
                        g.setClip(cellX + explosionOffset, cellY + explosionOffset, explosionFrameWidth, explosionImage.getHeight());
                        g.drawImage(explosionImage, cellX - explosionStep * explosionFrameWidth + explosionOffset, cellY + explosionOffset, Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.setClip(cellX + fireOffsetX, cellY + fireOffsetY, fireFrameWidth, fireFrameHeight);
                        g.drawImage(fireImage, cellX - explosionStep * fireFrameWidth + fireOffsetX, cellY + fireOffsetY, Graphics.TOP | Graphics.LEFT);
                    }
                    // Once the step reaches the strip length (3 for explosion, 6 for fire), the
                    // cell is set to -1 and no longer drawn.
                    if (((explosionStep >= 6) && (explosionType == 1)) || ((explosionStep >= 3) && (explosionType == 0))) {
                        cellStates[cell] = -1;
                    }
                }
            }
        }
    }

    /**
     * Redraws the whole small board image from the cell states.
     */
    public final void rebuildBoard(boolean piece) {
        // Colour used when no status test below matches.
        int colour = 1668502;// The color of the drawn cell, kept when no state matches
        // false clears the current piece; true keeps it.
        if (piece == false) {
            prefs.currentPieces[0] = -1;
        }

        // Created on first use at the size of brestImage; later calls paint over the same image.
        if (bufferImage == null) {
            bufferImage = Image.createImage(brestWidth, brestHeight);
        }
        // Repaints all 35 grid cells: status 0 uses the base colour, 1 the current colour, 2 the
        // played colour, 3 the next colour when showNext is on, and status 3 with showNext off
        // uses the base colour.
        for (int i = 0; i < 35; i++) {
            if ((prefs.cellStatus[i] == 0) || ((prefs.cellStatus[i] == 3) && (prefs.showNext == false))) {
                colour = 1668502;
            } else if (prefs.cellStatus[i] == 1) {
                colour = 16738985;
            } else if (prefs.cellStatus[i] == 2) {
                colour = 16777215;
            } else if ((prefs.cellStatus[i] == 3) && (prefs.showNext == true)) {
                colour = 16298226;
            }

            // isNew is false here, so a full repaint never raises moveCount.
            rebuildBoardCell(colour, i, false);
        }
    }

    /**
     * Applies a 7 point penalty and moves on to the next piece.
     */
    public final void applyPenalty() {
        // The next piece is drawn first, then the current player loses 7 points.
        spawnPiece();
        // Floors at zero: 12 becomes 5, while 7 or 5 become 0.
        if ((prefs.playerScores[prefs.currentPlayer] - 7) > 0) {
            prefs.playerScores[prefs.currentPlayer] -= 7;
        } else {
            prefs.playerScores[prefs.currentPlayer] = 0;
        }
        // The "-7" word starts near the preview, half a preview height below its top.
        int popupX = centerX - digitWidth;
        int popupY = this.menuTextY + 3 + textHeight / 2;
        String[] popup = new String[]{popupX + "",// X
                popupY + "",// Y
                "-7"// Points number
        };
        popups.addElement(popup);
        popupActive = true;
        popupOffset = 1;
    }

    /**
     * Applies the player's move on the board and validates it.
     */
    public final void resolveMove() {
        // Nothing is placed when there is no current piece, but finishTurn still runs.
        if (prefs.currentPieces[0] != -1) {
            int[] shape = shapes[prefs.currentPieces[0]];
            // Check the validity of the cell under the cursor
            int pos1 = prefs.cursorX + prefs.cursorY * 5;
            // The cursor cell index is cursorX + 5 * cursorY, so (3, 2) gives 13; a filled cell
            // invalidates the move, otherwise it is queued first.
            if (prefs.cells[pos1] != 0) {
                validMove = false;
            } else {
                pendingCells.addElement(pos1 + "");
            }

            // Extra tiles are checked only after the centre is free.
            if (validMove == true) {
                // Find the position of the centre of the piece
                int gx = 0;
                // Finds the row and column of the 2 in the pattern, which is (1, 1) for every
                // shape in this class.
                int gy = 0;
                // Scans the 3x3 pattern for its centre marker.
                for (int index = 0; index <= 8; index++) {
                    if (shape[index] == 2) {
                        gx = column3(index);
                        gy = row3(index);
                    }
                }
                // Each 1 is turned into a board cell by queueMove; once one tile fails, the rest
                // are skipped.
                for (int index = 0; index <= 8; index++) {
                    if ((shape[index] == 1) && (validMove == true)) {
                        queueMove(column3(index), row3(index), gx, gy, pos1);
                    }
                }
            }
        }
        // finishTurn places the queued cells or resets validMove, and empties pendingCells in both
        // cases.
        finishTurn();
    }

    /**
     * Clears the marked cells and adds the points to the current player.
     */
    public final void awardPoints(int points, int pos) {
        // Mode 2 treats blocks (3) and bombs (4) in the marked cells specially; other modes accept
        // every match.
        if (prefs.gameMode == 2) {
            int countBonus = 0;
            int have10 = 0;
            int have5 = 0;
            // Look for blocks and bombs among the marked cells
            for (int i = 0; i < 25; i++) {
                // Records whether any marked cell is a block or a bomb, and counts the blocks.
                if ((cellStates[i] == 2) && (prefs.cells[i] == 3)) {
                    have10 = 1;
                    countBonus++;
                } else if ((cellStates[i] == 2) && (prefs.cells[i] == 4)) {
                    have5 = 1;
                }
            }
            // Accepted unless the match holds a block with no bomb; this method only sets
            // moveValid, so after one accepted match in a turn, later marked cells are cleared
            // too.
            if (((have10 != 0) && (have5 != 0)) || ((have10 == 0) && (have5 == 0)) || ((have10 == 0) && (have5 != 0))) {
                moveValid = true;
                // Each cleared block uses up one bonus, matching the bonusLeft increase in
                // addBlocks.
                prefs.bonusLeft = prefs.bonusLeft - countBonus;
                // A bomb in the match switches the clearing effect to fire.
                if (have5 != 0) {
                    explosionType = 1;
                } else {
                    explosionType = 0;
                }
            }
        } else {
            moveValid = true;// On fait exploser le champ dans tous les autres modes
        }

        // Accepted marks become 1 (animating), the board cell is emptied and placedCount drops;
        // rejected marks go back to 0.
        for (int i = 0; i < 25; i++) {
            if ((cellStates[i] == 2) && (moveValid == true)) {
                cellStates[i] = 1;
                prefs.cells[i] = 0;
                prefs.placedCount = prefs.placedCount - 1;
            } else if ((cellStates[i] == 2) && (moveValid == false)) {
                // Rejected marks are cleared so a later match check starts from clean states.
                cellStates[i] = 0;
            }
        }

        // The point word is placed from the top-left cell of the match, moved toward the middle of
        // the shape by its size.
        if (moveValid == true) {
            prefs.playerScores[prefs.currentPlayer] += points;
            // Top-left pixel of the first cell of the match, without the 4-pixel board margin.
            int popupX = boardX + column5(pos) * (gdpHeight + 4);
            int popupY = boardY + row5(pos) * (gdpHeight + 4);

            String label = "";

            // 10 points fits a 2x2 square, 15 a 2x3 or 3x2 rectangle and 30 a 3x3 square; other
            // values leave an empty label at the top-left cell.
            switch (points) {
                case 10:
                    // Moves the word near the shared corner of the four cells, less one digit
                    // width.
                    popupX += gdpHeight - digitWidth;
                    popupY += gdpHeight - (digitHeight / 2);
                    label = "+10";
                    break;
                case 15:
                    popupX += (gdpHeight - digitWidth) * 3 / 2;
                    popupY += gdpHeight - (digitHeight / 2);
                    label = "+15";
                    break;
                case 30:
                    popupX += (gdpHeight - digitWidth) * 3 / 2;
                    popupY += (gdpHeight - (digitHeight / 2)) * 3 / 2;
                    label = "+30";
                    break;
                default:
                    break;
            }
            // Coordinates are stored as text and parsed back in paint.
            String[] popup = new String[]{popupX + "",// X
                    popupY + "",// Y
                    label// Points number
            };
            popups.addElement(popup);
            popupActive = true;
        }
    }

    /** Looks for filled 2x2 squares. */
    public final void matchSquare() {
        // Top-left corners 0 to 18; row 4 is skipped, and (i + 1) % 5 != 0 skips column 4, so i +
        // 6 stays within 24.
        for (int i = 0; i <= 18; i++) {
            // Example: i = 18 (row 3, column 3) checks cells 18, 19, 23 and 24.
            if ((row5(i) != 4) && (prefs.cells[i] != 0) && (prefs.cells[i + 1] != 0) && (prefs.cells[i + 5] != 0) && (prefs.cells[i + 6] != 0) && ((i + 1) % 5 != 0)// Depasser grille
            ) {
                // Marks the four cells; awardPoints clears them at once, so any later overlapping
                // match no longer sees them as filled.
                cellStates[i] = 2;
                cellStates[i + 1] = 2;
                cellStates[i + 5] = 2;
                cellStates[i + 6] = 2;
                awardPoints(10, i);
            }
        }
    }

    /** Looks for filled 2 wide, 3 high rectangles. */
    public final void matchWide() {
        // Two columns by three rows from top-left i; i up to 13 keeps i + 11 within 24, and column
        // 4 is skipped, so i = 13 checks 13, 14, 18, 19, 23 and 24.
        for (int i = 0; i <= 13; i++) {
            if ((column5(i) != 4) && (prefs.cells[i] != 0) && (prefs.cells[i + 1] != 0) && (prefs.cells[i + 5] != 0) && (prefs.cells[i + 6] != 0) && (prefs.cells[i + 10] != 0) && (prefs.cells[i + 11] != 0)) {
                cellStates[i] = 2;
                cellStates[i + 1] = 2;
                cellStates[i + 5] = 2;
                cellStates[i + 6] = 2;
                cellStates[i + 10] = 2;
                cellStates[i + 11] = 2;
                awardPoints(15, i);
            }
        }
    }

    /** Looks for filled 3 wide, 2 high rectangles. */
    public final void matchTall() {
        // Three columns by two rows; columns 3 and 4 are skipped, and i = 17 checks 17, 18, 19,
        // 22, 23 and 24.
        for (int i = 0; i <= 17; i++) {
            if ((column5(i) != 3) && (column5(i) != 4) && (prefs.cells[i] != 0) && (prefs.cells[i + 1] != 0) && (prefs.cells[i + 2] != 0) && (prefs.cells[i + 5] != 0) && (prefs.cells[i + 6] != 0) && (prefs.cells[i + 7] != 0)) {
                cellStates[i] = 2;
                cellStates[i + 1] = 2;
                cellStates[i + 2] = 2;
                cellStates[i + 5] = 2;
                cellStates[i + 6] = 2;
                cellStates[i + 7] = 2;
                awardPoints(15, i);
            }
        }
    }

    /** Looks for filled 3x3 squares. */
    public final void matchCompound() {
        // Three by three from top-left i with columns 0 to 2 and i up to 12, so i = 12 covers 12
        // to 24.
        for (int i = 0; i <= 12; i++) {
            if ((column5(i) != 3) && (column5(i) != 4) && (prefs.cells[i] != 0) && (prefs.cells[i + 1] != 0) && (prefs.cells[i + 2] != 0) && (prefs.cells[i + 5] != 0) && (prefs.cells[i + 6] != 0) && (prefs.cells[i + 7] != 0) && (prefs.cells[i + 10] != 0) && (prefs.cells[i + 11] != 0) && (prefs.cells[i + 12] != 0)) {
                cellStates[i] = 2;
                cellStates[i + 1] = 2;
                cellStates[i + 2] = 2;
                cellStates[i + 5] = 2;
                cellStates[i + 6] = 2;
                cellStates[i + 7] = 2;
                cellStates[i + 10] = 2;
                cellStates[i + 11] = 2;
                cellStates[i + 12] = 2;
                awardPoints(30, i);
            }
        }
    }

    /**
     * Places the queued cells if the move is valid, then looks for matches.
     */
    public final void finishTurn() {
        // Only a move where every tile landed inside the board on an empty cell gets placed.
        if (validMove == true) {
            // Cursor cell, compared with each queued cell to decide where a bomb goes.
            int cursorPos = prefs.cursorX + prefs.cursorY * 5;
            for (int index = 0; index < pendingCells.size(); index++) {
                int pos = Integer.parseInt((String)pendingCells.elementAt(index));
                prefs.placedCount = prefs.placedCount + 1;
                // In mode 2, on even moveCount with bonus left, the cursor cell gets a bomb (4);
                // every other queued cell gets 1.
                if ((prefs.gameMode == 2) && (prefs.moveCount % 2 == 0) && (cursorPos == pos) && (prefs.bonusLeft > 0)) {
                    prefs.cells[pos] = 4;
                } else {
                    prefs.cells[pos] = 1;
                }
            }
            // Largest shapes are checked first, and each clears its cells at once, so a 3x3 takes
            // its cells before the smaller rectangles and squares can use them.
            matchCompound();
            matchTall();
            matchWide();
            matchSquare();
            // A clearing move calls lancerSon(1) and skips spawnPiece here; a non-clearing move
            // draws the next piece, except during the tutorial, which sets the piece itself.
            if (moveValid == true) {
                active = true;
                Tringo.instance.lancerSon(1);
            } else {
                if (inPauseMenu == false) {
                    spawnPiece();
                }
            }
        } else {
            // A rejected move places nothing and draws no new piece; resetting the flag lets the
            // next attempt be tested.
            validMove = true;
        }
        // Clearing here is needed because resolveMove queues the centre cell before the other
        // tiles are checked.
        pendingCells.removeAllElements();// Clear the list
    }

    /**
     * Gets the column (0-2) for a 3x3 value.
     */
    public static int column3(int value) {
        // Column of a 3x3 index, 0 to 8 read row by row; this equals value % 3 for that range, and
        // any other value gives 0.
        int column = 0;
        if ((value == 1) || (value == 4) || (value == 7)) {
            column = 1;
        } else if ((value == 2) || (value == 5) || (value == 8)) {
            column = 2;
        }
        return column;
    }

    /**
     * Gets the row (0-2) for a 3x3 value.
     */
    public static int row3(int value) {
        // Row of a 3x3 index: 0 to 2 give 0, 3 to 5 give 1, 6 to 8 give 2; negative values give 0
        // and values above 8 also give 0.
        int row = 0;
        if (value <= 2) {
            row = 0;
        } else if ((value >= 3) && (value <= 5)) {
            row = 1;
        } else if (value <= 8) {
            row = 2;
        }
        return row;
    }

    /**
     * Gets the column (0-4) for a 5x5 value.
     */
    public static int column5(int value) {
        // Column of a 5x5 index, equal to value % 5 for 0 to 24; any value outside that range
        // gives 4.
        int column = 4;
        if ((value == 0) || (value == 5) || (value == 10) || (value == 15) || (value == 20)) {
            column = 0;
        } else if ((value == 1) || (value == 6) || (value == 11) || (value == 16) || (value == 21)) {
            column = 1;
        } else if ((value == 2) || (value == 7) || (value == 12) || (value == 17) || (value == 22)) {
            column = 2;
        } else if ((value == 3) || (value == 8) || (value == 13) || (value == 18) || (value == 23)) {
            column = 3;
        }
        return column;
    }

    /**
     * Gets the row (0-4) for a 5x5 value.
     */
    public static int row5(int value) {
        // Row of a 5x5 index, equal to value / 5 for 0 to 24; negatives give 0 and values above 24
        // give 4.
        int row = 4;
        if (value <= 4) {
            row = 0;
        } else if (value <= 9) {
            row = 1;
        } else if (value <= 14) {
            row = 2;
        } else if (value <= 19) {
            row = 3;
        }
        return row;
    }

    /**
     * Queues the board cell of one piece part, or marks the move invalid.
     */
    public final void queueMove(int d1, int d2, int b1, int b2, int pos1) {
        // d1 and d2 are the tile's pattern column and row, b1 and b2 the centre's; a negative
        // difference means the tile lies right of or below the centre, and pos1 starts at the
        // cursor cell.
        int dx = b1 - d1;
        int dy = b2 - d2;

        // Test sur l'axe x
        switch (dx) {
            // Moving right by one or two: a result on a multiple of 5 has moved into column 0 of
            // the next row, so the move is rejected; from cell 9, +1 gives 10.
            case -2:
                pos1 += 2;
                if (pos1 % 5 == 0) {
                    validMove = false;
                }
                break;
            case -1:
                pos1 += 1;
                if (pos1 % 5 == 0) {
                    validMove = false;
                }
                break;

            // Moving left by one or two: a result at 4, 9, 14 or 19 has moved into column 4 of the
            // previous row; from cell 5, -1 gives 4.
            case 1:
                pos1 -= 1;
                if ((pos1 == 4) || (pos1 == 9) || (pos1 == 14) || (pos1 == 19)) {
                    validMove = false;
                }
                break;
            case 2:
                pos1 -= 2;
                if ((pos1 == 4) || (pos1 == 9) || (pos1 == 14) || (pos1 == 19)) {
                    validMove = false;
                }
                break;
            default:
                break;
        }
        // Test sur l'axe y
        switch (dy) {
            // Vertical step of five cells per row, down for negative dy and up for positive.
            case -2:
                pos1 = pos1 + 2 * 5;
                break;
            case -1:
                pos1 = pos1 + 1 * 5;
                break;

            case 1:
                pos1 = pos1 + 1 * -5;
                break;
            case 2:
                pos1 = pos1 + 2 * -5;
                break;
            default:
                break;
        }
        // Outside the board or already filled
        if (pos1 > 24 || pos1 < 0 || prefs.cells[pos1] != 0) {
            // Rows above or below the board, or a cell already filled, reject the whole move.
            validMove = false;
        }
        // Only a cell that passed every test is queued.
        if (validMove == true) {
            pendingCells.addElement(pos1 + "");
        }
    }

    /**
     * Clears the small board once enough moves have been played.
     */
    public final void maybeResetBoard() {
        // Modes 1 to 4 reset the grid once 34 pieces are played; mode 0 never resets here and ends
        // at 35 moves in checkWinCondition.
        boolean reset = false;
        // The four mode cases use the same threshold.
        switch (prefs.gameMode) {
            case 1:
                if (prefs.moveCount >= 34) {
                    reset = true;
                }
                break;
            case 2:
                if (prefs.moveCount >= 34) {
                    reset = true;
                }
                break;
            case 3:
                if (prefs.moveCount >= 34) {
                    reset = true;
                }
                break;
            case 4:
                if (prefs.moveCount >= 34) {
                    reset = true;
                }
                break;
            default:
                break;
        }

        // Every grid cell returns to status 0 and freeCells is refilled with "0" to "34".
        if (reset == true) {
            // freeCells holds indexes as strings; pickRandomCell removes them by string value.
            prefs.freeCells.removeAllElements();
            for (int cell = 0; cell < 35; cell++) {
                prefs.cellStatus[cell] = 0;
                prefs.freeCells.addElement(cell + "");
            }
            // Repaints all cells with the base colour and clears the current piece, so the caller
            // spawnPiece rebuilds both pieces from the full freeCells list.
            rebuildBoard(false);
            prefs.moveCount = 0;// On remet a zero le compteur de coups
        }
    }

    /**
     * Moves on to the next piece.
     */
    public final void spawnPiece() {
        // In mode 4 during play, a new piece also raises the round-over flag with overlays
        // suppressed.
        if ((prefs.gameMode == 4) && (animating == true) && (gameFinished == false)) {
            roundOver = true;
            suppressOverlay = true;
        }

        // Runs before the freeCells checks so a reset goes straight into the first-piece branch.
        maybeResetBoard();
        // Each piece starts with a full time bar and zero elapsed milliseconds.
        prefs.timeBar = frameWidth;
        prefs.turnMillis = 0;
        // 35 free cells means a fresh grid: current and next are both drawn, the next marked 3,
        // and no cell is painted as played.
        if (prefs.freeCells.size() == 35) { // At the beginning of the game
            prefs.currentPieces[0] = pickRandomCell();
            prefs.currentPieces[1] = pickRandomCell();
            prefs.cellStatus[prefs.currentPieces[1]] = 3;
            rebuildBoardCell(16738985, prefs.currentPieces[0], true);
            rebuildBoardCell(16298226, prefs.currentPieces[1], true);
        } else if (prefs.freeCells.size() > 0) {
            // Normal step: the played cell turns white (which raises moveCount), the next piece
            // becomes current and a new next is drawn; grid statuses go 1 to 2, 3 to 1, new cell
            // to 3.
            rebuildBoardCell(16777215, prefs.currentPieces[0], true);
            prefs.cellStatus[prefs.currentPieces[0]] = 2;
            prefs.cellStatus[prefs.currentPieces[1]] = 1;
            prefs.currentPieces[0] = prefs.currentPieces[1];
            prefs.currentPieces[1] = pickRandomCell();
            prefs.cellStatus[prefs.currentPieces[1]] = 3;
            rebuildBoardCell(16738985, prefs.currentPieces[0], true);
            rebuildBoardCell(16298226, prefs.currentPieces[1], true);
        } else if ((prefs.freeCells.size() == 0) && (prefs.currentPieces[1] != -1)) {
            // No free cells left but a next piece exists: it becomes current and next is set to
            // -1.
            rebuildBoardCell(16777215, prefs.currentPieces[0], true);
            prefs.cellStatus[prefs.currentPieces[0]] = 2;
            prefs.cellStatus[prefs.currentPieces[1]] = 1;
            prefs.currentPieces[0] = prefs.currentPieces[1];
            prefs.currentPieces[1] = -1;
            rebuildBoardCell(16738985, prefs.currentPieces[0], true);
        } else {
            // No next piece left: the current cell is marked and current becomes -1.
            rebuildBoardCell(16777215, prefs.currentPieces[0], true);
            prefs.cellStatus[prefs.currentPieces[0]] = 1;
            prefs.currentPieces[0] = -1;
            rebuildBoardCell(16738985, prefs.currentPieces[0], true);
        }

        // Add two blocks every 3 moves (when not at 0)
        if ((prefs.gameMode == 2) && (prefs.moveCount % 3 == 0) && (prefs.moveCount != 0)) {
            // In mode 2, every time moveCount reaches a multiple of 3 (3, 6, 9), two blocks are
            // added; moveCount has already risen when the played cell turned white above.
            addBlocks();
            addBlocks();
        }

        // The end test runs after the counters and board have changed.
        checkWinCondition();
    }

    /**
     * Selects a random free cell of the small board.
     * @return the index of the selected cell
     */
    public final int pickRandomCell() {
        // Cell picked at random from freeCells, retried until its status is 0.
        int pos2 = 0;
        // A new Random is created on each call.
        Random rand = new Random();
        do {
            // Math.abs is needed because nextInt() % size can be negative; a size of 0 would
            // divide by zero, so spawnPiece calls this only when freeCells is non-empty.
            int pos1 = Math.abs(rand.nextInt() % prefs.freeCells.size());
            pos2 = Integer.parseInt((String)prefs.freeCells.elementAt(pos1));
        } while (prefs.cellStatus[pos2] != 0);

        // removeElement matches by String.equals, so the decimal string removes the same entry;
        // the cell is marked 1 before being returned.
        prefs.freeCells.removeElement(pos2 + "");
        prefs.cellStatus[pos2] = 1;
        return pos2;
    }

    /**
     * Draws the cell at the indicated position of the small board with the given color.
     */
    public final void rebuildBoardCell(int colour, int pos, boolean isNew) {
        // Paints one cell into bufferImage, which rebuildBoard must have created first.
        Graphics g = bufferImage.getGraphics();

        // Increment the move counter when a played cell turns white
        if (colour == 16777215 && isNew) {
            // A white cell painted as new counts one played piece; full repaints pass false and
            // count nothing.
            prefs.moveCount++;
        }

        // Cells in the next-piece colour are painted only while showNext is on; other colours are
        // always painted.
        if (((colour == 16298226) && (prefs.showNext == true)) || (colour != 16298226)) {
            // Cell index to row and column of the 7-wide grid: 16 gives row 2, column 2.
            int row = pos / 7;
            int column = pos - row * 7;

            // One-pixel border and one-pixel gaps: with cellSize 9, cell 16 starts at x = 1 + 18 +
            // 3 = 22 and y = 1 + 20 + 1 = 22.
            int destX = 1 + (cellSize * column + (column + 1));
            int destY = 1 + ((cellSize + 1) * row + 1);
            g.setColor(colour);
            g.fillRect(destX, destY, cellSize, cellSize);
        }
    }

    /**
     * Puts a block on a random free cell of the board.
     */
    public final void addBlocks() {
        // Blocks are added only while fewer than 25 board cells are counted as filled.
        if (prefs.placedCount < 25) {
            // The block counts as a placed cell and gives one bonus, which awardPoints takes back
            // when the block is cleared.
            prefs.placedCount = prefs.placedCount + 1;

            // One bonus per block added.
            prefs.bonusLeft = prefs.bonusLeft + 1;
            boolean placed = false;
            Random random = new Random();
            do {
                // After the increment there are 26 - placedCount free cells, and target runs from
                // 0 to that count; target 0 never matches, so the loop draws again, and target k
                // picks the k-th free cell.
                int target = Math.abs(random.nextInt() % (27 - prefs.placedCount));
                int freeCount = 0;
                // freeCount rises before the comparison, so free cells are counted from 1.
                for (int cell = 0; cell < 25; cell++) {
                    if (prefs.cells[cell] == 0) {
                        freeCount++;
                    }
                    // Only the first matching free cell becomes a block.
                    if (freeCount == target && placed == false && prefs.cells[cell] == 0) {
                        prefs.cells[cell] = 3;
                        placed = true;
                    }
                }
            } while (placed == false);
            // A new block can complete a rectangle, so matches are checked at once, smallest
            // shapes first.
            matchSquare();
            matchWide();
            matchTall();
            matchCompound();
        }
    }

    /**
     * Sets the texts of the status bar.
     * @param etat the state of the status bar
     */
    public final void setStatus(int etat) {
        // Sets the left status text and right hint for a screen state, and also resets the cursor
        // used by that screen.
        switch (etat) {
            // 0 is play: text 27 on the left and no hint.
            case 0:
                statusText = game.lang.texts[27];
                hintText = "";
                break;
            // 1 is the pause menu: text 25, hint 22, and the selection returns to the first entry.
            case 1:
                statusText = game.lang.texts[25];
                hintText = game.lang.texts[22];
                menuSelection = 0;
                break;
            // 2, 3 and 4 clear the left text, show hint 22 and reset the name cursor; the default
            // case does the same without the reset.
            case 2:
                statusText = "";
                hintText = game.lang.texts[22];
                nameCursor = 0;
                break;
            case 3:
                statusText = "";
                hintText = game.lang.texts[22];
                nameCursor = 0;
                break;
            case 4:
                statusText = "";
                hintText = game.lang.texts[22];
                nameCursor = 0;
                break;
            default:
                statusText = "";
                hintText = game.lang.texts[22];
                break;
        }
    }

    /**
     * Pauses the game when the canvas gets hidden.
     */
    public void hideNotify() {
        // Only plain play is paused; while any dialog, overlay, name entry or tutorial is showing,
        // hiding the canvas changes nothing.
        if ((inNameEntry == false) && (inPauseScreen == false) && (gameFinished == false) && (roundOver == false) && (confirmingNewGame == false) && (confirmingExit == false) &&
                (showingNotice == false) && (inScoreScreen == false) && (inPauseMenu == false)) {
            // The option labels are rebuilt from prefs so the menu shows the current settings.
            if (prefs.showNext) {
                option1Index = 0;
            } else {
                option1Index = 1;
            }
            menuItems[2] = game.lang.texts[31] + " " + option1Labels[option1Index];

            // Stops the animation before the pause menu opens.
            animating = false;
            if (prefs.soundEnabled) {
                option2Index = 0;
            } else {
                option2Index = 1;
            }
            menuItems[3] = game.lang.texts[79] + " " + option2Labels[option2Index];

            // Flags the pause and sets the pause status texts, the same steps the pause key takes
            // in keyPressed.
            pauseGame();
            System.out.println("MOMENT A");
            setStatus(1);
        }
    }

    /**
     * Opens the pause menu.
     */
    public final void pauseGame() {
        // Sets both flags; LoopThread only tests pauseRequested during play, so once inPauseScreen
        // is set it does not call this again.
        pauseRequested = true;
        inPauseScreen = true;
        System.out.println("PAUSE");
    }

    /**
     * Needs loopThread from startGame; both timestamps are reset to now so the next loop tick does
     * not see the pause as a long gap.
     */
    public final void resumeGame() {
        // Resets the loop clock to the current time.
        loopThread.startTime = System.currentTimeMillis();
        loopThread.lastTime = loopThread.startTime;
        pauseRequested = false;
        inPauseScreen = false;
        System.out.println("RESUME");
    }

    /**
     * Handles the validation of the current screen.
     */
    public final void handleSelect() {
        // Handles the confirm action for the active screen; the branches are tested in order, and
        // the score-screen handling after them can run after any branch.
        if (confirmingNewGame) {
            confirmingNewGame = false;
            // Only row 1 starts a new game; row 0 has already closed the dialog by clearing the
            // flag.
            if (menuSelection == 1) {
                inPauseScreen = false;
                game.pref.prefsChanged = false;
                showingMenu = false;
                roundOver = false;
                stopTimers();
                game.lancerPartie(true);
                menuSelection = 0;
                hideScene = false;
            }
        } else if (confirmingExit) {
            // Row 1 stops the timers and sound, saves prefs with prefsChanged set, and switches to
            // the menu canvas.
            confirmingExit = false;
            if (menuSelection == 1) {
                stopTimers();
                Tringo.instance.stopperSon();
                inPauseScreen = false;
                game.pref.prefsChanged = true;
                game.pref.save();
                game.switchCanvas(game.idCanvasMenu);
                menuSelection = 0;
                explosionType = 0;
            }
        } else if (inPauseScreen) {
            // Entry 0 resumes with a new animation thread, entries 3 and 4 open the confirmations;
            // entries 1 and 2 are options changed with LEFT and RIGHT.
            switch (menuSelection) {
                case 0:
                    animationId++;
                    animating = true;
                    animThread = new AnimationThread(this, animationId);
                    animThread.start();
                    setStatus(0);
                    resumeGame();
                    menuSelection = 0;
                    break;
                case 3:
                    confirmingNewGame = true;
                    break;
                case 4:
                    confirmingExit = true;
                    break;
                default:
                    break;
            }
        } else if (hideScene == true) {
            // A hidden scene is shown again on confirm.
            hideScene = false;
        } else if (inNameEntry == true) {
            // The duplicate flag is cleared before each new check.
            nameDuplicate = false;

            // The three selected letters form the name stored for the current player.
            prefs.playerNames[0][prefs.currentPlayer] = letters[nameLetters[0]] + "" + letters[nameLetters[1]] + "" + letters[nameLetters[2]];
            // Only players named earlier are compared; a match keeps the same player and shows
            // text 86 on the next paint.
            if (prefs.currentPlayer > 0) {
                for (int player = 0; player < prefs.currentPlayer; player++) {
                    if (prefs.playerNames[0][player].equals(prefs.playerNames[0][prefs.currentPlayer])) {
                        nameDuplicate = true;
                    }
                }
            }
            // A new name moves to the next player and resets the slots to the first letter.
            if (nameDuplicate == false) {
                prefs.currentPlayer++;// Next player
                // Once all roundCount players are named, mode 3 shows the round number and other
                // modes start play at once.
                if (prefs.roundCount == prefs.currentPlayer) {
                    inNameEntry = false;
                    prefs.currentPlayer = 0;
                    if (prefs.gameMode == 3) {
                        showingRound = true;
                    } else {
                        setStatus(0);
                        startGame();
                    }
                }
                nameCursor = 0;
                nameLetters[0] = 1;
                nameLetters[1] = 1;
                nameLetters[2] = 1;
            }
        } else if (showingNotice == true) {
            // The notice closes and the round-over message under it shows next.
            showingNotice = false;
        } else if (showingRound == true) {
            // roundCount above playerCount means a player has been removed: scores for all four
            // slots go back to "000" and 0 and the round-over message opens; otherwise play
            // starts.
            if (prefs.roundCount > prefs.playerCount) {
                setStatus(0);
                showingRound = false;
                roundOver = true;
                inScoreScreen = false;
                for (int player = 0; player < 4; player++) {
                    prefs.playerNames[1][player] = "000";
                    prefs.playerScores[player] = 0;
                }
            } else {
                showingRound = false;
                setStatus(0);
                startGame();
            }
        } else if (showingMenu == true) {
            // Closing the end dialog saves prefs, stops the timers, then choice 0 starts a new
            // game and choice 1 switches to the menu canvas.
            gameFinished = false;
            game.pref.prefsChanged = false;
            showingMenu = false;
            roundOver = false;
            canContinue = false;
            explosionType = 0;
            prefs.save();
            stopTimers();
            switch (menuChoice) {
                case 0:
                    game.lancerPartie(true);
                    hideScene = false;
                    break;
                case 1:
                    game.switchCanvas(game.idCanvasMenu);
                    break;
                default:
                    break;
            }
            setStatus(0);
        } else if ((roundOver == true) && (suppressOverlay == false)) {
            // Next player's turn: a new animation thread starts and currentPlayer wraps to 0 at
            // roundCount.
            animationId++;
            animating = true;
            animThread = new AnimationThread(this, animationId);
            animThread.start();
            // Advances to the next player, wrapping at roundCount.
            prefs.currentPlayer++;// Next player
            if (prefs.currentPlayer >= prefs.roundCount) {
                prefs.currentPlayer = 0;
            }

            // Each player starts with an empty board in mode 3
            if (prefs.gameMode == 3) {
                // Mode 3 gives each player one minute and a fresh grid: spawnPiece draws both
                // pieces from the refilled list, rebuildBoard(true) repaints it keeping the
                // current piece, and the board is emptied.
                prefs.minutes = 1;
                prefs.freeCells.removeAllElements();
                for (int cell = 0; cell < 35; cell++) {
                    prefs.cellStatus[cell] = 0;
                    prefs.freeCells.addElement(cell + "");
                }
                prefs.placedCount = 0;
                prefs.moveCount = 0;// et le nombre de coups
                // Called after freeCells is refilled so it takes the first-piece branch.
                spawnPiece();
                game.canvasTringo.rebuildBoard(true);
                for (int cell = 0; cell < 25; cell++) {
                    prefs.cells[cell] = 0;
                }
            }
            setStatus(0);

            roundOver = false;
        } else if (inScoreScreen == false) {
            // In plain play the confirm key places the current piece.
            resolveMove();
        }

        // In mode 4 the score screen leads straight to the end dialog; other modes remove one
        // player, showing the end dialog when one player is left and the round number otherwise.
        if (inScoreScreen == true) {
            if (prefs.gameMode == 4) {
                showingMenu = true;
                inScoreScreen = false;
            } else {
                // One fewer player per score screen; this drives the round number shown elsewhere.
                prefs.playerCount = prefs.playerCount - 1;
                System.out.println("Un joueur en moins");
                System.out.println("nbjoueurRestant :" + prefs.playerCount);
                if (prefs.playerCount == 1) {
                    showingMenu = true;
                    inScoreScreen = false;
                    prefs.nextRound();
                } else {
                    showingRound = true;
                    inScoreScreen = false;
                }
            }
        }
        // Every confirm leaves the menu selection on its first entry.
        menuSelection = 0;
    }

    /**
     * Manages keys on the canvas.
     */
    public void keyPressed(int keyCode) {
        // Any exception thrown while a key is handled is caught and ignored.
        try {
            // Key code -10 is ignored.
            if (keyCode == -10) {
                return;
            }
            // Key codes 21 and 22 are negated before the game action lookup.
            if (keyCode == 21 || keyCode == 22) {
                keyCode = -keyCode;
            }
            // -1000 marks an unknown action when getGameAction rejects the code.
            int action = -1000;
            try {
                action = getGameAction(keyCode);
            } catch (Exception e) {
            }
            // Tutorial mode has its own keys and always returns at the end of this block.
            if (inPauseMenu) {
                // Key -6 ends the tutorial, saves prefs and switches to the menu canvas.
                if (keyCode == -6) {
                    prefs.tutorialActive = false;
                    inPauseMenu = false;
                    stopTimers();
                    Tringo.instance.stopperSon();
                    game.pref.save();
                    game.switchCanvas(game.idCanvasMenu);
                    menuSelection = 0;
                    explosionType = 0;
                    return;
                }
                // Key -7 works only on the last page, the same test drawStatusBar uses for text
                // 100.
                if (keyCode == -7 && (pageCount <= pageSize + 1 || pageCount - pageOffset < pageSize + 1)) {
                    // Steps go up to the last pointer index, 9; each step starts at the top of its
                    // text and recounts its lines.
                    if (selectedIndex < pointerX.length - 1) {
                        selectedIndex++;
                        pageOffset = 1;
                        pageCount = ImageFont.countLines(canvasWidth - 10, game.lang.texts[90 + selectedIndex]);
                        // Some tutorial steps move the cursor or prepare the board
                        if (selectedIndex == 5) {
                            // Step 5 moves the cursor one cell up and right.
                            prefs.cursorX++;
                            prefs.cursorY--;
                            return;
                        }
                        // Step 6 plays the move, then sets grid statuses by hand (8 played, 11
                        // current, 31 next), repaints, and forces piece 11, since
                        // rebuildBoard(false) just cleared it.
                        if (selectedIndex == 6) {
                            resolveMove();
                            prefs.cellStatus[8] = 2;
                            prefs.cellStatus[11] = 1;
                            prefs.cellStatus[31] = 3;
                            rebuildBoard(false);
                            prefs.currentPieces[0] = 11;
                            return;
                        }
                        // Step 7 moves the cursor two cells left and one down.
                        if (selectedIndex == 7) {
                            prefs.cursorX = prefs.cursorX - 2;
                            prefs.cursorY++;
                            return;
                        }
                        // Step 8 plays again and moves the scripted pieces on: 11 played, 31
                        // current, 17 next.
                        if (selectedIndex == 8) {
                            resolveMove();
                            prefs.cellStatus[11] = 2;
                            prefs.cellStatus[31] = 1;
                            prefs.cellStatus[17] = 3;
                            rebuildBoard(false);
                            prefs.currentPieces[0] = 31;
                            return;
                        }
                        return;
                    }
                    // After the last step the tutorial ends, prefs are saved and the
                    // canvasParametre screen is shown.
                    prefs.tutorialActive = false;
                    prefs.save();
                    stopTimers();
                    game.canvasParametre.prepare();
                    game.switchCanvas(game.idCanvasParametre);
                    inPauseMenu = false;
                    return;
                }
                // UP, DOWN and FIRE scroll the text by a full window of pageSize + 1 lines; DOWN
                // and FIRE stop once pageOffset reaches pageCount - pageSize.
                switch (action) {
                    case FullCanvas.UP:
                        if (pageOffset > 1) {
                            pageOffset = pageOffset - (pageSize + 1);
                        }
                        break;
                    case FullCanvas.DOWN:
                        if (pageOffset < (pageCount - (pageSize))) {
                            pageOffset = pageOffset + (pageSize + 1);
                        }
                        break;
                    case FullCanvas.FIRE:
                        if (pageOffset < (pageCount - (pageSize))) {
                            pageOffset = pageOffset + (pageSize + 1);
                        }
                        break;
                    default:
                        break;
                }
                return;
            }

            // While a clearing move runs or keys are disabled, only -6 (pause toggle) and -7
            // (confirm) are handled.
            if (moveValid == true || keysEnabled == false) {
                // Key -6 resumes from the pause menu with a new animation thread, or opens the
                // pause menu during plain play.
                if (keyCode == -6) {
                    if (inPauseScreen == true) {
                        animationId++;
                        animating = true;
                        animThread = new AnimationThread(this, animationId);
                        animThread.start();
                        setStatus(0);
                        loopThread.lastTime = loopThread.startTime;
                        pauseRequested = false;
                        inPauseScreen = false;
                        menuSelection = 0;
                    } else if ((inNameEntry == false) && (inPauseScreen == false) && (gameFinished == false) && (roundOver == false)) {
                        // Before the pause menu opens, the option labels are synced from prefs.
                        if (prefs.showNext) {
                            option1Index = 0;
                        } else {
                            option1Index = 1;
                        }
                        menuItems[2] = game.lang.texts[31] + " " + option1Labels[option1Index];
                        animating = false;
                        if (prefs.soundEnabled) {
                            option2Index = 0;
                        } else {
                            option2Index = 1;
                        }
                        menuItems[3] = game.lang.texts[79] + " " + option2Labels[option2Index];
                        inPauseScreen = true;
                        System.out.println("MOMENT C");
                        setStatus(1);
                    }
                }
                // Key -7 confirms even while a clearing move runs.
                if (keyCode == -7) {
                    handleSelect();
                }
                return;
            }

            // FIRE or code 53 (the MIDP KEY_NUM5 value) confirms at once unless a notice is
            // showing, and handling goes on below, so the same press can also hit a later branch.
            if (keyCode != -6 && (action == FullCanvas.FIRE || keyCode == 53) && showingNotice == false) {
                handleSelect();
            }
            // Key -7 dismisses the round-number and notice overlays.
            if (keyCode == -7 && (showingRound == true || showingNotice == true)) {
                handleSelect();
                return;
            }
            // After the game ends, UP and DOWN switch menuChoice between 0 and 1 with wrap-around.
            if (gameFinished == true) {
                switch (action) {
                    case FullCanvas.UP:
                        if (menuChoice > 0) {
                            menuChoice = menuChoice - 1;
                        } else {
                            menuChoice = 1;
                        }
                        break;
                    case FullCanvas.DOWN:
                        if (menuChoice < 1) {
                            menuChoice = menuChoice + 1;
                        } else {
                            menuChoice = 0;
                        }
                        break;
                    default:
                        break;
                }
                if (keyCode == -7) {
                    handleSelect();
                }
                return;
            }
            // Name entry: UP and DOWN cycle the letter under the cursor through 1 to 26 with
            // wrap-around, and LEFT and RIGHT move the cursor over 0 to 2 with wrap-around.
            if (inNameEntry == true) {
                switch (action) {
                    case FullCanvas.UP:
                        nameDuplicate = false;
                        // Changing a letter hides the duplicate-name message.
                        if (nameLetters[nameCursor] < 26) {
                            nameLetters[nameCursor] = nameLetters[nameCursor] + 1;
                        } else {
                            nameLetters[nameCursor] = 1;
                        }
                        break;
                    // Moves the name cursor left, wrapping from slot 0 to slot 2.
                    case FullCanvas.LEFT:
                        if (nameCursor > 0) {
                            nameCursor--;
                        } else if (nameCursor == 0) {
                            nameCursor = 2;
                        }
                        break;
                    case FullCanvas.RIGHT:
                        if (nameCursor < 2) {
                            nameCursor++;
                        } else if (nameCursor == 2) {
                            nameCursor = 0;
                        }
                        break;
                    case FullCanvas.DOWN:
                        nameDuplicate = false;
                        if (nameLetters[nameCursor] > 1) {
                            nameLetters[nameCursor] = nameLetters[nameCursor] - 1;
                        } else {
                            nameLetters[nameCursor] = 26;
                        }
                        break;
                    default:
                        break;
                }
                if (keyCode == -7) {
                    handleSelect();
                }
                return;
            }
            // Without a confirmation dialog, keys go to the pause menu, the end dialog, the score
            // screen or play.
            if (confirmingNewGame == false && confirmingExit == false) {
                // Pause menu selections run 0 to 4 with wrap-around.
                if (inPauseScreen == true) {
                    // LEFT and RIGHT act only on selections 1 and 2.
                    switch (action) {
                        case FullCanvas.UP:
                            if (menuSelection > 0) {
                                menuSelection = menuSelection - 1;
                            } else {
                                menuSelection = 4;
                            }
                            break;
                        case FullCanvas.LEFT:
                            // Selection 1 flips showNext, rebuilds its label and repaints the grid
                            // so the next piece appears or disappears; selection 2 flips
                            // prefs.soundEnabled.
                            if (menuSelection == 1) {
                                option1Index = option1Index == 1 ? 0 : 1;
                                menuItems[2] = game.lang.texts[31] + " " + option1Labels[option1Index];
                                prefs.showNext = option1Index == 0 ? true : false;
                                rebuildBoard(true);
                            } else if (menuSelection == 2) {
                                if (option2Index == 1) {
                                    option2Index = 0;
                                    Tringo.instance.pref.soundEnabled = true;
                                } else {
                                    option2Index = 1;
                                    Tringo.instance.pref.soundEnabled = false;
                                }
                                menuItems[3] = game.lang.texts[79] + " " + option2Labels[option2Index];
                            }
                            break;
                        case FullCanvas.RIGHT:
                            if (menuSelection == 1) {
                                option1Index = option1Index == 0 ? 1 : 0;
                                menuItems[2] = game.lang.texts[31] + " " + option1Labels[option1Index];
                                prefs.showNext = option1Index == 0 ? true : false;
                                rebuildBoard(true);
                            } else if (menuSelection == 2) {
                                if (option2Index == 0) {
                                    option2Index = 1;
                                    Tringo.instance.pref.soundEnabled = false;
                                } else {
                                    option2Index = 0;
                                    Tringo.instance.pref.soundEnabled = true;
                                }
                                menuItems[3] = game.lang.texts[79] + " " + option2Labels[option2Index];
                            }
                            break;
                        case FullCanvas.DOWN:
                            if (menuSelection < 4) {
                                menuSelection = menuSelection + 1;
                            } else {
                                menuSelection = 0;
                            }
                            break;
                        default:
                            break;
                    }
                    // Key -6 leaves the pause menu; this path resets the loop clock directly
                    // instead of calling resumeGame.
                    if (keyCode == -6) {
                        animationId++;
                        animating = true;
                        animThread = new AnimationThread(this, animationId);
                        animThread.start();
                        setStatus(0);
                        loopThread.lastTime = loopThread.startTime;
                        pauseRequested = false;
                        inPauseScreen = false;
                        menuSelection = 0;
                        return;
                    }
                    if (keyCode == -7) {
                        handleSelect();
                        return;
                    }
                    return;
                }
                // Play and dialogs, with no round message or notice open.
                if (roundOver == false && showingNotice == false) {
                    // End dialog: UP and DOWN switch between the two choices, and -7 confirms.
                    if (showingMenu == true) {
                        switch (action) {
                            case FullCanvas.UP:
                                if (menuChoice > 0) {
                                    menuChoice = menuChoice - 1;
                                } else {
                                    menuChoice = 1;
                                }
                                break;
                            case FullCanvas.DOWN:
                                if (menuChoice < 1) {
                                    menuChoice = menuChoice + 1;
                                } else {
                                    menuChoice = 0;
                                }
                                break;
                            default:
                                break;
                        }
                        if (keyCode == -7) {
                            handleSelect();
                        }
                        return;
                    }
                    // Score screen: FIRE, 5 or -7 moves on.
                    if (inScoreScreen == true) {
                        if (action == FullCanvas.FIRE || keyCode == 53 || keyCode == -7) {
                            handleSelect();
                        }
                        return;
                    }
                    // Cursor moves are clamped to the 5x5 board.
                    if (showingNotice == false && showingRound == false) {
                        // Digit keys 2, 8, 6 and 4 move the cursor; any other key falls back to
                        // the game action below.
                        if (keyCode == 50) {// Haut (UP)
                            if (prefs.cursorY != 0)
                                prefs.cursorY--;
                        } else if (keyCode == 56) {// Bas (DOWN)
                            if (prefs.cursorY != 4)
                                prefs.cursorY++;
                        } else if (keyCode == 54) {// Droite (RIGHT)
                            if (prefs.cursorX != 4)
                                prefs.cursorX++;
                        } else if (keyCode == 52) {// Gauche (LEFT)
                            if (prefs.cursorX != 0)
                                prefs.cursorX--;
                        } else {
                            // Directional game actions move the cursor inside the 0 to 4 range.
                            switch (action) {
                                case FullCanvas.UP:
                                    if (prefs.cursorY != 0)
                                        prefs.cursorY--;
                                    System.out.println("UP");
                                    break;
                                case FullCanvas.LEFT:
                                    if (prefs.cursorX != 0)
                                        prefs.cursorX--;
                                    System.out.println("LEFT");
                                    break;
                                case FullCanvas.RIGHT:
                                    if (prefs.cursorX != 4)
                                        prefs.cursorX++;
                                    System.out.println("RIGHT");
                                    break;
                                case FullCanvas.DOWN:
                                    if (prefs.cursorY != 4)
                                        prefs.cursorY++;
                                    System.out.println("DOWN");
                                    break;
                                default:
                                    break;
                            }
                        }

                        // Code 35 (the MIDP KEY_POUND value) skips the current piece at a 7-point
                        // cost.
                        if (keyCode == 35) {
                            applyPenalty();
                        }
                        // Key -6 resumes if already paused, otherwise opens the pause menu when in
                        // plain play.
                        if (keyCode == -6) {
                            if (inPauseScreen == true) {
                                animationId++;
                                animating = true;
                                animThread = new AnimationThread(this, animationId);
                                animThread.start();
                                setStatus(0);
                                loopThread.lastTime = loopThread.startTime;
                                inPauseScreen = false;
                                menuSelection = 0;
                                return;
                            }
                            if ((inNameEntry == false) && (inPauseScreen == false) && (gameFinished == false) && (roundOver == false)) {
                                if (prefs.showNext) {
                                    option1Index = 0;
                                } else {
                                    option1Index = 1;
                                }
                                menuItems[2] = game.lang.texts[31] + " " + option1Labels[option1Index];
                                animating = false;
                                if (prefs.soundEnabled) {
                                    option2Index = 0;
                                } else {
                                    option2Index = 1;
                                }
                                menuItems[3] = game.lang.texts[79] + " " + option2Labels[option2Index];
                                inPauseScreen = true;
                                System.out.println("MOMENT B");
                                setStatus(1);
                                return;
                            }
                            return;
                        }
                    }
                    return;
                }
                // During round-over or notice screens, FIRE, 5 or -7 moves on.
                if (action == FullCanvas.FIRE || keyCode == 53 || keyCode == -7) {
                    handleSelect();
                }
                return;
            }
            // Confirmation dialog: UP and DOWN switch menuSelection between 0 and 1.
            switch (action) {
                case FullCanvas.UP:
                    if (menuSelection > 0) {
                        menuSelection = 0;
                    } else {
                        menuSelection = 1;
                    }
                    break;
                case FullCanvas.DOWN:
                    if (menuSelection < 1) {
                        menuSelection = 1;
                    } else {
                        menuSelection = 0;
                    }
                    break;
                default:
                    break;
            }
            // Key -6 closes both confirmations without acting.
            if (keyCode == -6) {
                confirmingNewGame = false;
                confirmingExit = false;
                return;
            }
            if (keyCode == -7) {
                handleSelect();
                return;
            }
        } catch (Exception e) {
        }
    }

    /** Ends the game and opens the end-of-game dialog. */
    public final void showGameOver() {
        // Opens the end dialog and calls prefs.nextRound(); keys stay enabled so the dialog can be
        // used.
        setStatus(3);
        // Calls prefs.nextRound() before the dialog opens.
        prefs.nextRound();
        prefs.prefsChanged = false;
        showingMenu = true;
        animating = false;

        keysEnabled = true;
    }

    /** Starts the ticker, main loop and animation threads. */
    public final void startGame() {
        // Calls stopperSon, then starts the three threads in turn.
        Tringo.instance.stopperSon();
        keysEnabled = true;
        active = true;
        // Each ticker thread gets a fresh id higher than any before it.
        tickerId++;
        tickerThread = new TickerThread(this, tickerId);
        tickerThread.start();
        // running is set before the loop thread starts, since its loop ends as soon as running is
        // false.
        running = true;
        // A new loop thread is created for each game; earlier ones leave their loop after
        // stopTimers clears running.
        loopThread = new LoopThread();
        loopThread.start();

        // Each animation thread likewise gets a fresh, higher id.
        animationId++;
        animating = true;
        animThread = new AnimationThread(this, animationId);
        animThread.start();
        // During name entry the animation flag is turned off right after the thread starts.
        if (inNameEntry == true) {
            animating = false;
        }
    }

    /**
     * Clears the flags the threads test; no thread is interrupted or joined here.
     */
    public final void stopTimers() {
        active = false;
        running = false;
        animating = false;
    }

    // ============================================================
    // Game end conditions
    // ============================================================
    public final void checkWinCondition() {
        // Sets gameFinished, the score screen or round flags from the rules of the current mode.
        switch (prefs.gameMode) {
            // Mode 0 ends after 35 played pieces.
            case 0:
                if (prefs.moveCount >= 35) {
                    gameFinished = true;
                    return;
                }
                break;
            // Mode 1 ends when the clock reaches 0:00.
            case 1:
                if ((prefs.minutes == 0) && (prefs.seconds == 0)) {
                    gameFinished = true;
                    return;
                }
                break;
            // Mode 2 ends when 25 board cells are counted as filled.
            case 2:
                if (prefs.placedCount >= 25) {
                    gameFinished = true;
                    return;
                }
                break;
            // Mode 3 runs timed turns and removes players until one is left.
            case 3:
                // One player left ends the game.
                if ((prefs.playerCount == 1) && (gameFinished == false)) {
                    gameFinished = true;
                    return;
                }
                // The last player's time is up: scores are saved through PrefTringo.saveScores and
                // the score table opens.
                if ((prefs.minutes == 0) && (prefs.seconds == 0) && (prefs.playerCount - 1 == prefs.currentPlayer) && (inScoreScreen == false) && (roundOver == false)) {
                    PrefTringo.saveScores(prefs.playerNames, prefs.playerCount);
                    inScoreScreen = true;
                    animating = false;
                    return;
                }
                // Another player's time is up: if any piece was played, the notice and round-over
                // message open; either way the clock gets one more minute.
                if ((prefs.minutes == 0) && (prefs.seconds == 0) && (roundOver == false) && (inScoreScreen == false)) {
                    // A turn with no piece played shows no messages, and play continues with the
                    // extra minute.
                    if (prefs.moveCount > 0) {
                        showingNotice = true;
                        roundOver = true;
                        animating = false;
                    }
                    // The clock gets one more minute.
                    prefs.minutes = 1;
                }
                break;
            // Mode 4 ends its round when the clock reaches 0:00, saving scores and showing the
            // table.
            case 4:
                if ((prefs.minutes == 0) && (prefs.seconds == 0)) {
                    PrefTringo.saveScores(prefs.playerNames, prefs.playerCount);
                    inScoreScreen = true;
                    animating = false;
                    return;
                }
                break;
            default:
                break;
        }
    }

    /** Main loop: repaints every 40 ms and opens the pause menu when asked to. */
    final class LoopThread extends Thread {
        /**
         * Timestamps of the latest loop tick; resumeGame and the pause-exit keys reset them so a
         * pause is not taken as a gap.
         */
        public long startTime;
        public long lastTime;

        /**
         * Waits 40 ms per tick while running is true, checks for a long gap or a pause request,
         * then repaints.
         */
        public final void run() {
            // startTime stays 0 until the first tick in play sets it.
            lastTime = System.currentTimeMillis();
            startTime = 0L;
            // Leaves the loop once stopTimers clears running.
            while (running) {
                try {
                    // wait needs the thread's own lock, so the 40 ms wait and the checks are
                    // synchronized on this thread.
                    synchronized (this) {
                        wait(40L);
                        // Gap and pause checks run only during plain play; overlays and pauses
                        // keep both stamps current.
                        if (!inPauseScreen && !gameFinished && !roundOver && !showingRound && !showingNotice && !inScoreScreen) {
                            startTime = System.currentTimeMillis();
                            // More than 4950 ms between ticks, or a pending request, opens the
                            // pause menu; a stalled thread or a suspended device shows up as such
                            // a gap.
                            if (startTime - lastTime > 4950L || pauseRequested) {
                                System.out.println("MOMENT D : " + inPauseScreen + " " + pauseRequested);
                                lastTime = startTime;
                                pauseGame();
                            } else {
                                lastTime = startTime;
                            }
                        } else {
                            // Keeps the stamps current outside play so the first tick after it
                            // does not see a long gap.
                            startTime = System.currentTimeMillis();
                            lastTime = startTime;
                        }
                    }
                    // repaint runs outside the lock on every tick; exceptions in the loop are
                    // ignored and the loop goes on.
                    repaint();
                } catch (Exception e) {
                }
            }
        }
    }
}
