/*
 * Draws and drives the main menu on a full-screen canvas: a list of entries, a three-entry
 * sub-menu and a two-choice confirmation dialog. The selected entry is framed by a cursor box, and
 * three small square markers circle that box. Key presses change menuIndex, subMenuIndex or
 * dialogIndex. updateMenuCursor or updateSubMenuCursor then recompute the target box from the
 * label width, and onSelect maps the choice to a canvas switch, a splash stage, a platform link or
 * quitting. Two threads started by startThreads share the marker arrays and the bounce offset with
 * paint: one steps the markers, the other repaints, and both run until stopThreads clears their
 * flags.
 */
package AlroNia;

import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * Extends the Nokia UI FullCanvas, so the canvas covers the whole screen and soft keys arrive as
 * raw negative key codes in keyPressed.
 */
public class CanvasMenu extends FullCanvas {

    /**
     * Link read from the application descriptor; it stays empty unless the constructor finds both
     * the property name and a non-empty value.
     */
    public String platformUrl = "";
    /**
     * True only when platformUrl is non-empty; it selects the eight-entry menu and makes entry 6
     * open the link.
     */
    public boolean hasPlatformUrl = false;

    /**
     * Outline rectangle drawn by paint around the selected label; only updateCursorBox sets it,
     * three pixels up and left of the target.
     */
    public int cursorX = 0;
    public int cursorY = 0;
    public int cursorWidth = 0;
    public int cursorHeight = 0;
    /**
     * While true, keys and paint use the sub-menu list and subMenuIndex instead of the main menu.
     */
    public boolean inSubMenu = false;

    /**
     * Sub-menu labels; in onSelect, entries 0, 1 and 2 lead to splash stages 4, 5 and 6.
     */
    private String[] subMenuItems = {
            Tringo.instance.lang.texts[62], Tringo.instance.lang.texts[63], Tringo.instance.lang.texts[64]
    };
    private int subMenuIndex = 0;
    private int subMenuTop = 0;

    private int canvasWidth;
    private int canvasHeight;

    private boolean animating = false;
    private boolean repainting = false;
    private Thread repaintThread;
    private Thread animThread;

    /**
     * Seed values for the marker arrays below; the arrays take copies of these zeros at
     * construction, so later writes go only to the arrays.
     */
    private int cursorXInit0 = 0, cursorXInit1 = 0, cursorXInit2 = 0;
    private int cursorYInit0 = 0, cursorYInit1 = 0, cursorYInit2 = 0;
    private int cursorStateInit0 = 0, cursorStateInit1 = 0, cursorStateInit2 = 0;
    /**
     * Per-marker position and travel state (1 right, 2 down, 3 left, 4 up); the animation thread
     * writes them and paint reads them.
     */
    private int[] cursorXs = {cursorXInit0, cursorXInit1, cursorXInit2};
    private int[] cursorYs = {cursorYInit0, cursorYInit1, cursorYInit2};
    private int[] cursorStates = {cursorStateInit0, cursorStateInit1, cursorStateInit2};
    /**
     * Box of the selected label: targetX and targetY are its top-left corner, and targetWidth is
     * the label width rounded up to a multiple of 5.
     */
    private int targetX = 0;
    private int targetY = 0;
    private int targetWidth = 0;
    /**
     * Distance the markers travel down in state 2, taken from the font height plus 5 rather than
     * from interligne.
     */
    private int rowHeight = Tringo.instance.heightPolice + 5;

    /**
     * Seven-entry layout used without a link; the constructor replaces it with menuItemsWithUrl
     * when a link exists, so this field may hold either layout.
     */
    private String[] menuItems = {
            Tringo.instance.lang.texts[0],
            Tringo.instance.lang.texts[1],
            Tringo.instance.lang.texts[2],
            Tringo.instance.lang.texts[61],
            Tringo.instance.lang.texts[3],
            Tringo.instance.lang.texts[4],
            Tringo.instance.lang.texts[5]
    };
    /**
     * Eight-entry layout with texts[102] inserted before the last entry, so index 6 becomes the
     * link and index 7 the dialog.
     */
    private String[] menuItemsWithUrl = {
            Tringo.instance.lang.texts[0],
            Tringo.instance.lang.texts[1],
            Tringo.instance.lang.texts[2],
            Tringo.instance.lang.texts[61],
            Tringo.instance.lang.texts[3],
            Tringo.instance.lang.texts[4],
            Tringo.instance.lang.texts[102],
            Tringo.instance.lang.texts[5]
    };
    private int menuIndex = 0;
    private int menuTop = 0;
    /**
     * Confirmation dialog with two choices; dialogIndex is 0 or 1 and wraps on up and down.
     */
    private boolean showingDialog = false;
    private int dialogIndex = 0;
    /**
     * animOffset bounces between 0 and 4, moved by animDirection on each animation step, and is
     * passed to the dialog cursor drawing.
     */
    private int animOffset = 0;
    private int animDirection = 1;

    /**
     * Dialog height of three and a half rows, centred vertically through dialogTop.
     */
    private int dialogHeight;
    private int dialogTop;
    /**
     * Banner height used to push the menu block down; it stays 0 if loading fails and becomes -5
     * on short screens.
     */
    private int imageHeight = 0;

    public CanvasMenu() {
        // EXL_MG_FIELD holds the name of the property that carries the link
        String propertyName = ((MIDlet) Tringo.instance).getAppProperty("EXL_MG_FIELD");
        // Both lookups must give a non-empty value before the link menu is used; a missing
        // property leaves the seven-entry menu.
        if (propertyName != null && !propertyName.equals("")) {
            this.platformUrl = ((MIDlet) Tringo.instance).getAppProperty(propertyName);
            if (this.platformUrl != null && !this.platformUrl.equals("")) {
                this.hasPlatformUrl = true;
                // The swap happens before menuTop is computed, so the vertical centring counts
                // eight rows.
                this.menuItems = this.menuItemsWithUrl;
            }
        }
        this.canvasWidth = getWidth();
        this.canvasHeight = getHeight();
        try {
            // The image is loaded only to measure its height and is not kept.
            Image image = Image.createImage("/data/" + "big" + "/bando.png");
            this.imageHeight = image.getHeight();
            // Below Tringo.minimumHeight the banner offset becomes -5, which pulls the menu
            // slightly up instead of down.
            if (this.canvasHeight < Tringo.minimumHeight) {
                this.imageHeight = -5;
            }
        } catch (IOException ignored) {
        }
        // Example: height 208, banner 40, interligne 15 and seven items give (208+40)/2 - 105/2 =
        // 124 - 52 = 72.
        this.menuTop = (this.canvasHeight + this.imageHeight) / 2 - (Tringo.instance.interligne * this.menuItems.length) / 2;
        // Same centring for three rows: with the numbers above, 124 - 45/2 = 124 - 22 = 102.
        this.subMenuTop = (this.canvasHeight + this.imageHeight) / 2 - (Tringo.instance.interligne * this.subMenuItems.length) / 2;
        // With interligne 15 this is 45 + 7 = 52 pixels, so dialogTop is half the height minus 26.
        this.dialogHeight = Tringo.instance.interligne * 3 + Tringo.instance.interligne / 2;
        this.dialogTop = this.canvasHeight / 2 - this.dialogHeight / 2;
        // resetLabels fills both label arrays from the current language and already places the
        // cursor on menuIndex 0.
        resetLabels();
        updateMenuCursor();
    }

    /**
     * Visibility changes do nothing here; the threads run only between startThreads and
     * stopThreads.
     */
    public void hideNotify() {
    }

    public void showNotify() {
    }

    /**
     * Re-reads every label from the current language table and then recomputes the cursor, because
     * the box width follows label length. Index 7 is written only in the eight-entry layout, since
     * the seven-entry array has no such slot.
     */
    public final void resetLabels() {
        this.menuItems[0] = Tringo.instance.lang.texts[0];
        this.menuItems[1] = Tringo.instance.lang.texts[1];
        this.menuItems[2] = Tringo.instance.lang.texts[2];
        this.menuItems[3] = Tringo.instance.lang.texts[61];
        this.menuItems[4] = Tringo.instance.lang.texts[3];
        this.menuItems[5] = Tringo.instance.lang.texts[4];
        if (this.hasPlatformUrl) {
            this.menuItems[6] = Tringo.instance.lang.texts[102];
            this.menuItems[7] = Tringo.instance.lang.texts[5];
        } else {
            this.menuItems[6] = Tringo.instance.lang.texts[5];
        }
        this.subMenuItems[0] = Tringo.instance.lang.texts[62];
        this.subMenuItems[1] = Tringo.instance.lang.texts[63];
        this.subMenuItems[2] = Tringo.instance.lang.texts[64];
        updateMenuCursor();
    }

    /**
     * Draws back to front: the background, the two soft-key labels, the cursor outline and
     * markers, the active list, and finally the dialog on top. An exception stops the frame where
     * it happened and is swallowed, so a failed draw leaves a partial frame instead of
     * propagating.
     */
    public void paint(Graphics graphics) {
        try {
            graphics.drawImage(Tringo.instance.imgFondMenu, 0, 0, Graphics.TOP | Graphics.LEFT);
            // Right soft-key label, right-aligned two pixels in from the bottom-right corner.
            Tringo.instance.ft.drawString(graphics, getWidth() - ImageFont.stringWidth(Tringo.instance.lang.texts[22]) - 2, getHeight() - ImageFont.charHeight - 2, Tringo.instance.lang.texts[22], false);
            // The left soft-key label becomes texts[28] while the dialog or sub-menu is open,
            // where that key backs out.
            if (this.showingDialog || this.inSubMenu) {
                Tringo.instance.ft.drawString(graphics, 2, getHeight() - ImageFont.charHeight - 2, Tringo.instance.lang.texts[28], false);
            } else {
                Tringo.instance.ft.drawString(graphics, 2, getHeight() - ImageFont.charHeight - 2, Tringo.instance.lang.texts[26], false);
            }
            // The clip is widened to the full canvas, so nothing drawn after this is limited by
            // any clip the label drawing set.
            graphics.setClip(0, 0, this.canvasWidth, this.canvasHeight);
            graphics.setColor(Tringo.instance.couleurCurseur);
            graphics.drawRect(this.cursorX, this.cursorY, this.cursorWidth, this.cursorHeight);
            // Each marker is a filled 5x5 square with two outlines in fixed colours, drawn at the
            // position the animation thread last wrote.
            for (int i = 0; i < 3; i++) {
                graphics.setColor(Tringo.instance.couleurCurseur);
                graphics.fillRect(this.cursorXs[i], this.cursorYs[i], 5, 5);
                graphics.setColor(14593050);
                graphics.drawRect(this.cursorXs[i], this.cursorYs[i], 4, 4);
                graphics.setColor(3629375);
                graphics.drawRect(this.cursorXs[i], this.cursorYs[i], 5, 5);
            }
            int i;
            if (this.inSubMenu) {
                for (i = 0; i < this.subMenuItems.length; i++) {
                    Tringo.instance.drawWord(graphics, this.subMenuItems[i], this.canvasWidth, this.subMenuTop + Tringo.instance.interligne * i, 0, true);
                }
            } else {
                for (i = 0; i < this.menuItems.length; i++) {
                    Tringo.instance.drawWord(graphics, this.menuItems[i], this.canvasWidth, this.menuTop + Tringo.instance.interligne * i, 0, true);
                }
            }
            // The frame is four rows high. The moving cursor sits on row dialogIndex + 1, so
            // choice 0 is the row under the title, and its width follows the length of label 48 or
            // 49.
            if (this.showingDialog) {
                Tringo.instance.dessinerCadre(graphics, Tringo.instance.interligne * 3 + Tringo.instance.interligne);
                int width = Tringo.instance.lang.texts[48 + this.dialogIndex].length() * Tringo.instance.widthPolice;
                i = this.canvasWidth / 2 - width / 2;
                Tringo.instance.dessinerCurseur(graphics, i, this.dialogTop + (this.dialogIndex + 1) * Tringo.instance.interligne, width, false, this.animOffset);
                Tringo.instance.drawWord(graphics, Tringo.instance.lang.texts[47], this.canvasWidth, this.dialogTop, 0, true);
                Tringo.instance.drawWord(graphics, Tringo.instance.lang.texts[48], this.canvasWidth, this.dialogTop + 1 * Tringo.instance.interligne, 0, true);
                Tringo.instance.drawWord(graphics, Tringo.instance.lang.texts[49], this.canvasWidth, this.dialogTop + 2 * Tringo.instance.interligne, 0, true);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Routes a key to the sub-menu, the dialog or the main menu, in that priority, after the key
     * sound. Any exception is swallowed so a failing key never escapes the handler.
     */
    public void keyPressed(int keyCode) {
        try {
            // Returns before the key sound, so this code is silent and has no effect.
            if (keyCode == -10) {
                return;
            }
            try {
                // Sound failures are caught separately so navigation still runs after them.
                if (Tringo.instance.pref.soundEnabled && Tringo.instance.musicPlayer.getState() != Player.STARTED) {
                    Tringo.instance.lancerSon(0);
                }
            } catch (Exception ignored) {
            }
            // Codes 21 and 22 become -21 and -22 before the game-action lookup and the soft-key
            // tests.
            if (keyCode == 21 || keyCode == 22) {
                keyCode = -keyCode;
            }
            // -1000 matches no case below, so a key code that getGameAction rejects passes through
            // every switch with no effect.
            int gameAction = -1000;
            try {
                gameAction = getGameAction(keyCode);
            } catch (Exception ignored) {
            }
            // -6 and -7 are the left and right soft keys
            if (this.showingDialog || this.inSubMenu) {
                if (this.inSubMenu) {
                    if (keyCode == -6) {
                        // Leaving the sub-menu puts the main selection back on entry 0.
                        this.menuIndex = 0;
                        this.inSubMenu = false;
                        updateMenuCursor();
                    } else if (keyCode == -7) {
                        onSelect();
                    } else {
                        switch (gameAction) {
                            case Canvas.UP:
                                // Up from the first entry wraps to the last: with three items,
                                // index 0 becomes 2.
                                if (this.subMenuIndex > 0) {
                                    this.subMenuIndex--;
                                } else if (this.subMenuIndex == 0) {
                                    this.subMenuIndex = this.subMenuItems.length - 1;
                                }
                                updateSubMenuCursor();
                                break;
                            case Canvas.DOWN:
                                // Down from the last entry wraps back to 0.
                                if (this.subMenuIndex < this.subMenuItems.length - 1) {
                                    this.subMenuIndex++;
                                } else if (this.subMenuIndex == this.subMenuItems.length - 1) {
                                    this.subMenuIndex = 0;
                                }
                                updateSubMenuCursor();
                                break;
                            case Canvas.FIRE:
                                onSelect();
                                break;
                        }
                    }
                } else if (keyCode == -6) {
                    // The left soft key closes the dialog without resetting dialogIndex.
                    this.showingDialog = false;
                } else if (keyCode == -7) {
                    onSelect();
                } else {
                    switch (gameAction) {
                        case Canvas.UP:
                            // With two choices, up and down both toggle: -1 wraps to 1, and 2
                            // wraps to 0.
                            this.dialogIndex--;
                            if (this.dialogIndex < 0) {
                                this.dialogIndex = 1;
                            }
                            break;
                        case Canvas.DOWN:
                            this.dialogIndex++;
                            if (this.dialogIndex > 1) {
                                this.dialogIndex = 0;
                            }
                            break;
                        case Canvas.FIRE:
                            onSelect();
                            break;
                    }
                }
            } else if (keyCode == -6) {
                // The left soft key on the main menu opens the dialog, the same as choosing the
                // last entry.
                this.showingDialog = true;
            } else if (keyCode == -7) {
                onSelect();
            } else {
                switch (gameAction) {
                    case Canvas.UP:
                        if (this.menuIndex > 0) {
                            this.menuIndex--;
                        } else if (this.menuIndex == 0) {
                            // Wraps to the last entry, index 6 or 7 depending on the layout.
                            this.menuIndex = this.menuItems.length - 1;
                        }
                        updateMenuCursor();
                        break;
                    case Canvas.DOWN:
                        if (this.menuIndex < this.menuItems.length - 1) {
                            this.menuIndex++;
                        } else if (this.menuIndex == this.menuItems.length - 1) {
                            this.menuIndex = 0;
                        }
                        updateMenuCursor();
                        break;
                    case Canvas.FIRE:
                        onSelect();
                        break;
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Acts on the current focus with the same priority as keyPressed: the sub-menu first, then the
     * dialog, then the main menu.
     */
    public final void onSelect() {
        if (this.showingDialog || this.inSubMenu) {
            if (this.inSubMenu) {
                // Sub-menu entries 0, 1 and 2 open the splash canvas at stages 4, 5 and 6.
                if (this.subMenuIndex == 0) {
                    openLanguageScreen();
                } else if (this.subMenuIndex == 1) {
                    openSoundScreen();
                } else if (this.subMenuIndex == 2) {
                    openResetScreen();
                }
            } else if (this.dialogIndex == 0) {
                this.showingDialog = false;
                this.dialogIndex = 0;
            } else if (this.dialogIndex == 1) {
                try {
                    Tringo.instance.stopperSon();
                } catch (Exception ignored) {
                }
                Tringo.quitApp();
            }
        } else {
            activateMenuItem(this.menuIndex);
            // Entries 6 and 7 leave menuIndex where it is; lower entries set it back to 0 after
            // acting.
            if (this.menuIndex < 6) {
                this.menuIndex = 0;
            }
        }
    }

    /**
     * Maps a main-menu index to its action. Each entry that switches canvas calls stopThreads
     * first, so the repaint and marker loops end after their current pass; entry 3 stays on this
     * canvas and only enters the sub-menu.
     */
    public final void activateMenuItem(int index) {
        CanvasMenu canvasMenu;
        switch (index) {
            case 0:
                stopThreads();
                // Entries 0 and 1 switch to the same canvas and differ only in which prepare
                // method runs first.
                Tringo.instance.canvasParametre.prepareFirstMode();
                Tringo.instance.switchCanvas(Tringo.instance.idCanvasParametre);
                return;
            case 1:
                stopThreads();
                Tringo.instance.canvasParametre.prepareSecondMode();
                Tringo.instance.switchCanvas(Tringo.instance.idCanvasParametre);
                return;
            case 2:
                stopThreads();
                Tringo.instance.switchCanvas(Tringo.instance.idCanvasRecord);
                return;
            case 3:
                this.subMenuIndex = 0;
                this.inSubMenu = true;
                updateSubMenuCursor();
                return;
            case 4:
                stopThreads();
                Tringo.instance.switchCanvas(Tringo.instance.idCanvasAide);
                return;
            case 5:
                stopThreads();
                Tringo.instance.switchCanvas(Tringo.instance.idCanvasSupport);
                return;
            // Entry 6 opens the link in the eight-entry layout; in the seven-entry layout it is
            // the last entry and opens the dialog.
            case 6:
                if (!this.hasPlatformUrl) {
                    canvasMenu = this;
                } else {
                    try {
                        ((MIDlet) Tringo.instance).platformRequest(this.platformUrl);
                        return;
                    } catch (ConnectionNotFoundException ignored) {
                        return;
                    }
                }
                canvasMenu.showingDialog = true;
                return;
            // Reachable only in the eight-entry layout; it opens the dialog, as entry 6 does when
            // there is no link.
            case 7:
                this.showingDialog = true;
                return;
            default:
        }
    }

    /**
     * The stage is written before the switch, so it is already in place when the splash canvas is
     * shown.
     */
    public final void openSoundScreen() {
        stopThreads();
        Tringo.instance.canvasSplash.stage = 5;
        Tringo.instance.switchCanvas(Tringo.instance.idCanvasSplash);
    }

    /**
     * Same pattern as openSoundScreen, with splash stage 6.
     */
    public final void openResetScreen() {
        stopThreads();
        Tringo.instance.canvasSplash.stage = 6;
        Tringo.instance.switchCanvas(Tringo.instance.idCanvasSplash);
    }

    /**
     * Same pattern as openSoundScreen, with splash stage 4.
     */
    public final void openLanguageScreen() {
        stopThreads();
        Tringo.instance.canvasSplash.stage = 4;
        Tringo.instance.switchCanvas(Tringo.instance.idCanvasSplash);
    }

    /**
     * Defers to updateSubMenuCursor while the sub-menu is active. Otherwise it sizes the box as
     * label length times the fixed glyph width, centres it horizontally and places it on row
     * menuIndex.
     */
    public final void updateMenuCursor() {
        if (this.inSubMenu) {
            updateSubMenuCursor();
            return;
        }
        int width = this.menuItems[this.menuIndex].length() * Tringo.instance.widthPolice;
        // widen to the next multiple of 5 so the markers land exactly on the corners
        do {
            // The result always lands strictly above width: 42 gives 45, and 40 also gives 45,
            // never 40.
            this.targetWidth = width + 1;
            if (this.targetWidth % 5 == 0) {
                break;
            }
            width = this.targetWidth;
        } while (true);
        // Centres on the canvas: a width of 176 and a targetWidth of 45 give 88 - 22 = 66.
        this.targetX = this.canvasWidth / 2 - this.targetWidth / 2;
        this.targetY = this.menuIndex * Tringo.instance.interligne + this.menuTop;
        updateCursorBox();
        // All three markers restart in state 1 on the top edge, five pixels above the label and
        // five pixels apart, so the lap begins again around the new entry.
        for (int i = 0; i < 3; i++) {
            this.cursorStates[i] = 1;
            this.cursorXs[i] = this.targetX + i * 5;
            this.cursorYs[i] = this.targetY - 5;
        }
    }

    /**
     * The outline sits three pixels left of and above the target and is six pixels wider. The
     * markers' path, from targetX - 6 to targetX + targetWidth, therefore straddles its left and
     * right edges.
     */
    public final void updateCursorBox() {
        this.cursorX = this.targetX - 2 - 1;
        this.cursorY = this.targetY - 2 - 1;
        // The box height follows interligne, while the markers' vertical travel uses rowHeight.
        this.cursorHeight = Tringo.instance.interligne + 1;
        this.cursorWidth = this.targetWidth + 5 + 1;
    }

    /**
     * Same sizing as updateMenuCursor, but placed on the sub-menu row and with no focus check.
     */
    public final void updateSubMenuCursor() {
        int width = this.subMenuItems[this.subMenuIndex].length() * Tringo.instance.widthPolice;
        do {
            this.targetWidth = width + 1;
            if (this.targetWidth % 5 == 0) {
                break;
            }
            width = this.targetWidth;
        } while (true);
        this.targetX = this.canvasWidth / 2 - this.targetWidth / 2;
        this.targetY = this.subMenuIndex * Tringo.instance.interligne + this.subMenuTop;
        updateCursorBox();
        for (int i = 0; i < 3; i++) {
            this.cursorStates[i] = 1;
            this.cursorXs[i] = this.targetX + i * 5;
            this.cursorYs[i] = this.targetY - 5;
        }
    }

    /**
     * Each flag is set before its thread starts, so the thread sees it as true on its first check;
     * stopThreads clears the flags and each loop exits at its next check.
     */
    public final void startThreads() {
        this.repainting = true;
        this.repaintThread = new Thread() {
            private final CanvasMenu menu;

            {
                this.menu = CanvasMenu.this;
            }

            public final void run() {
                while (CanvasMenu.isRepainting(this.menu)) {
                    try {
                        synchronized (this) {
                            // Object.wait needs the monitor of the object it is called on, hence
                            // the synchronized block on the thread itself; the 40 ms timeout paces
                            // repaints at about 25 a second.
                            wait(40L);
                        }
                        // An exception in one pass is dropped, and the loop goes on while the flag
                        // holds.
                        this.menu.repaint();
                    } catch (Exception ignored) {
                    }
                }
            }
        };
        this.repaintThread.start();
        this.animating = true;
        this.animThread = new Thread() {
            private final CanvasMenu menu;

            {
                this.menu = CanvasMenu.this;
            }

            public final void run() {
                while (CanvasMenu.isAnimating(this.menu)) {
                    try {
                        synchronized (this) {
                            // Moves the offset one step and reverses at the ends: from 0 it runs
                            // 1, 2, 3, 4, then 3, 2, 1, 0, and back up.
                            CanvasMenu.advanceAnimOffset(this.menu, CanvasMenu.getAnimDirection(this.menu));
                            if (CanvasMenu.getAnimOffset(this.menu) >= 4) {
                                CanvasMenu.setAnimDirection(this.menu, -1);
                            } else if (CanvasMenu.getAnimOffset(this.menu) <= 0) {
                                CanvasMenu.setAnimDirection(this.menu, 1);
                            }
                            // each marker runs around the cursor box: right, down, left, then up
                            for (int i = 0; i < 3; i++) {
                                if (CanvasMenu.getCursorStates(this.menu)[i] == 1) {
                                    // State 1 moves right until the marker reaches the right end
                                    // of the target, snaps exactly there, then turns down.
                                    CanvasMenu.getCursorXs(this.menu)[i] += 5;
                                    if (CanvasMenu.getCursorXs(this.menu)[i] >= CanvasMenu.getTargetX(this.menu) + CanvasMenu.getTargetWidth(this.menu)) {
                                        CanvasMenu.getCursorStates(this.menu)[i] = CanvasMenu.getCursorStates(this.menu)[i] + 1;
                                        CanvasMenu.getCursorXs(this.menu)[i] = CanvasMenu.getTargetX(this.menu) + CanvasMenu.getTargetWidth(this.menu);
                                    }
                                } else if (CanvasMenu.getCursorStates(this.menu)[i] == 2) {
                                    CanvasMenu.getCursorYs(this.menu)[i] += 5;
                                    // State 2 stops at targetY + rowHeight - 5, where the bottom
                                    // of a 5-pixel marker meets targetY + rowHeight.
                                    if (CanvasMenu.getCursorYs(this.menu)[i] >= CanvasMenu.getTargetY(this.menu) + CanvasMenu.getRowHeight(this.menu) - 5) {
                                        CanvasMenu.getCursorStates(this.menu)[i] = CanvasMenu.getCursorStates(this.menu)[i] + 1;
                                        CanvasMenu.getCursorYs(this.menu)[i] = (CanvasMenu.getTargetY(this.menu) + CanvasMenu.getRowHeight(this.menu)) - 5;
                                    }
                                } else if (CanvasMenu.getCursorStates(this.menu)[i] == 3) {
                                    CanvasMenu.getCursorXs(this.menu)[i] -= 5;
                                    // State 3 runs left to targetX - 6, one pixel further out than
                                    // the marker width.
                                    if (CanvasMenu.getCursorXs(this.menu)[i] <= (CanvasMenu.getTargetX(this.menu) - 5) - 1) {
                                        CanvasMenu.getCursorStates(this.menu)[i] = CanvasMenu.getCursorStates(this.menu)[i] + 1;
                                        CanvasMenu.getCursorXs(this.menu)[i] = (CanvasMenu.getTargetX(this.menu) - 5) - 1;
                                    }
                                } else if (CanvasMenu.getCursorStates(this.menu)[i] == 4) {
                                    CanvasMenu.getCursorYs(this.menu)[i] -= 5;
                                    // State 4 climbs back to targetY - 5, the starting height, and
                                    // the lap repeats from state 1.
                                    if (CanvasMenu.getCursorYs(this.menu)[i] <= CanvasMenu.getTargetY(this.menu) - 5) {
                                        CanvasMenu.getCursorStates(this.menu)[i] = 1;
                                        CanvasMenu.getCursorYs(this.menu)[i] = CanvasMenu.getTargetY(this.menu) - 5;
                                    }
                                }
                            }
                            // Each step waits 50 ms, so the markers move 5 pixels about 20 times a
                            // second.
                            wait(50L);
                        }
                        this.menu.repaint();
                    } catch (Exception ignored) {
                    }
                }
            }
        };
        this.animThread.start();
    }

    /**
     * Only clears the flags; each thread ends by itself at its next loop check, up to one wait
     * later.
     */
    public final void stopThreads() {
        this.repainting = false;
        this.animating = false;
    }

    /**
     * The repaint and animation threads read and change the menu's private fields only through
     * these static accessors.
     */
    public static boolean isRepainting(CanvasMenu canvasMenu) {
        return canvasMenu.repainting;
    }

    public static boolean isAnimating(CanvasMenu canvasMenu) {
        return canvasMenu.animating;
    }

    /**
     * Adds the step, which is 1 or -1 from animDirection, and returns the new offset.
     */
    public static int advanceAnimOffset(CanvasMenu canvasMenu, int i) {
        canvasMenu.animOffset = canvasMenu.animOffset + i;
        return canvasMenu.animOffset;
    }

    public static int getAnimDirection(CanvasMenu canvasMenu) {
        return canvasMenu.animDirection;
    }

    public static int getAnimOffset(CanvasMenu canvasMenu) {
        return canvasMenu.animOffset;
    }

    public static int setAnimDirection(CanvasMenu canvasMenu, int i) {
        canvasMenu.animDirection = i;
        return i;
    }

    /**
     * Returns the live arrays rather than copies, so the thread's writes change what paint draws.
     */
    public static int[] getCursorStates(CanvasMenu canvasMenu) {
        return canvasMenu.cursorStates;
    }

    public static int[] getCursorXs(CanvasMenu canvasMenu) {
        return canvasMenu.cursorXs;
    }

    public static int getTargetX(CanvasMenu canvasMenu) {
        return canvasMenu.targetX;
    }

    public static int getTargetWidth(CanvasMenu canvasMenu) {
        return canvasMenu.targetWidth;
    }

    public static int[] getCursorYs(CanvasMenu canvasMenu) {
        return canvasMenu.cursorYs;
    }

    public static int getTargetY(CanvasMenu canvasMenu) {
        return canvasMenu.targetY;
    }

    public static int getRowHeight(CanvasMenu canvasMenu) {
        return canvasMenu.rowHeight;
    }
}
