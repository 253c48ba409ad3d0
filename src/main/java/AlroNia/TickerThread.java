/*
 * Drives the short-period animations on the shared canvas every 110 ms while canvas.active is set:
 * the bouncing arrow, a two-frame counter, the score popup and the sequence after a valid move.
 * The move sequence walks explosionStep from -1 up to 3 or 6, depending on explosionType, then
 * resets it. At step 0 it spawns a piece and starts the popups, which popupOffset then fades out.
 * Like the clock thread, it stops once canvas.tickerId no longer equals its id.
 */
package AlroNia;

public final class TickerThread extends Thread {
    public TickerThread(CanvasTringo canvasTringo, int id) {
    	this.canvas = canvasTringo;
    	this.id = id;
		act = true;
	}

    public final void run() {
        while(canvas.active && act) 
            try 
            {
                synchronized(this)
                {
                    if(canvas.tickerId != id)
                        act = false;
                    // Starting at 0 with speed 2, the offset goes 0,2,4,2,0, reversing at each
                    // bound.
                    canvas.arrowOffset += canvas.speed;
                    if(canvas.arrowOffset >= 4)
                    	canvas.speed = -2;
                    else
                    if(canvas.arrowOffset <= 0)
                    	canvas.speed = 2;
                    wait(110L);
                    // Only the values 0 and 1 alternate; any other value is left alone.
                    if(canvas.frameCounter == 0)
                        canvas.frameCounter++;
                    else
                    if(canvas.frameCounter == 1)
                        canvas.frameCounter = 0;
                    if(canvas.popupActive)
                    {
                        // From 0 this goes to 2 and then back to 0, so the popup lasts two ticks
                        // before the score is written.
                        if(canvas.textOffset < 2)
                        	canvas.textOffset += 2;
                        else
                        	canvas.textOffset -= 2;
                        if(canvas.textOffset == 0)
                        {
                        	// Stores the current player's score, as text, in row 1 of playerNames.
                        	canvas.prefs.playerNames[1][canvas.prefs.currentPlayer] = canvas.prefs.playerScores[canvas.prefs.currentPlayer] + "";
                        	canvas.popupActive = false;
                        }
                    }
                    if(canvas.moveValid)
                    {
                        // Step -1 starts the sequence. It sets suppressOverlay, which the clock
                        // thread turns into a 1.2 s key lock, and pauses 400 ms. The step then
                        // advances to 0 on this same pass.
                        if(canvas.explosionStep == -1)
                        {
                        	canvas.suppressOverlay = true;
                            wait(400L);
                        }
                        if(canvas.explosionStep == 0)
                        {
                        	canvas.popupOffset = 1;
                            if(!canvas.inPauseMenu)
                                canvas.spawnPiece();
                            canvas.popupActive = true;
                        }
                        // Type 0 runs -1,0,1,2,3 and then resets, which is five passes; type 1
                        // runs through 6.
                        if(canvas.explosionStep < 6 && canvas.explosionType == 1 || canvas.explosionStep < 3 && canvas.explosionType == 0)
                        	canvas.explosionStep++;
                        else
                        {
                        	canvas.explosionStep = -1;
                        	canvas.moveValid = false;
                        }
                    }
                    if(canvas.popupOffset > 0)
                    {
                    	// After being set to 1 at step 0, the offset goes 5,9,…,25, so the popups
                    	// clear on the sixth tick.
                    	canvas.popupOffset += 4;
                        if(canvas.popupOffset >= 24)
                        {
                        	canvas.popupOffset = 0;
                        	canvas.popups.removeAllElements();
                        }
                    }
                }
            }
            catch(Exception exception1) { }
    }

    private int id;
    private final CanvasTringo canvas;
    /**
     * Per-thread stop flag, set once canvas.tickerId moves on.
     */
    private boolean act;
}
