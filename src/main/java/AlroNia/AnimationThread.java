/*
 * Runs the game clock as a background loop: every 125 ms, while the canvas is animating, it
 * advances the turn timer and shrinks a time bar, both kept in canvas.prefs. It reads and writes
 * the canvas's public fields directly, so the game-over, win check and penalty calls run on this
 * thread. A thread retires itself once canvas.animationId differs from the id it was built with,
 * so giving a new thread a new id stops the old one.
 */
package AlroNia;

public final class AnimationThread extends Thread {
    
    public AnimationThread(CanvasTringo canvasTringo, int id) {
    	canvas = canvasTringo;
    	this.id = id;
		act = true;
	}

    public final void run() {
        while(canvas.animating && act) 
            try 
            {
                // Holding this thread's own monitor is what lets wait() act as a timed sleep here.
                synchronized(this)
                {
                    if(canvas.gameFinished)
                    {
                        // gameFinished is not cleared here, so showGameOver runs again on each
                        // pass while it stays set.
                        wait(900L);

                        canvas.showGameOver();
                    }
                    if(canvas.suppressOverlay)
                    {
                    	// Clearing suppressOverlay afterwards makes this 1.2 s key lock happen
                    	// once per request; if the round is over, the loop ends at its next check.
                    	canvas.keysEnabled = false;
                        wait(1200L);
                    	canvas.keysEnabled = true;
                        canvas.suppressOverlay = false;
                        if(canvas.roundOver)
                        	canvas.animating = false;
                    }
                    // The rest of this pass still runs; the loop only stops at the next check.
                    if(canvas.animationId != id)
                        act = false;
                    wait(125L);
                    if(!canvas.inPauseMenu)
                    {
                        if(!canvas.pauseRequested)
                        {
                        	// Eight 125 ms ticks make 1000, so the seconds field changes once per
                        	// simulated second, as long as turnMillis starts on a multiple of 125.
                        	canvas.prefs.turnMillis += 125;
                            // the game clock counts down in modes 1, 3 and 4, up otherwise
                            if(canvas.prefs.gameMode == 1 || canvas.prefs.gameMode == 4 || canvas.prefs.gameMode == 3)
                            {
                                if(canvas.prefs.turnMillis % 1000 == 0)
                                	canvas.prefs.seconds--;
                                if(canvas.prefs.seconds < 0 && canvas.prefs.minutes > 0)
                                {
                                	canvas.prefs.minutes--;
                                	canvas.prefs.seconds = 59;
                                }
                            } else
                            {
                                if(canvas.prefs.turnMillis % 1000 == 0)
                                	canvas.prefs.seconds++;
                                if(canvas.prefs.seconds >= 60)
                                {
                                	canvas.prefs.minutes++;
                                	canvas.prefs.seconds = 0;
                                }
                            }
                        }
                        if(!canvas.roundOver)
                            canvas.checkWinCondition();
                        // The turn ends on an exact match: with turnDuration 10 that is 10000 ms,
                        // or 80 ticks, or sooner if the bar is empty.
                        if(canvas.prefs.turnMillis == canvas.prefs.turnDuration * 1000 || canvas.prefs.timeBar == 0)
                        {
                            canvas.applyPenalty();
                            canvas.prefs.turnMillis = 0;
                            canvas.prefs.timeBar = canvas.frameWidth;
                        }
                        // A bar landing on one of these values loses an extra unit on this tick.
                        if(canvas.prefs.timeBar == 0 || canvas.prefs.timeBar == 10 || canvas.prefs.timeBar == 20 || canvas.prefs.timeBar == 30 || canvas.prefs.timeBar == 40)
                        	canvas.prefs.timeBar--;
                        // The bar loses one unit every turnDuration × 25 ms (5→125, 10→250,
                        // 15→375, 20→500), which is 40 units per full turn. Other durations don't
                        // shrink it on this line.
                        if((canvas.prefs.turnDuration == 15 && (canvas.prefs.turnMillis %375) <= 0) || (canvas.prefs.turnDuration == 10 && (canvas.prefs.turnMillis % 250) <= 0) || (canvas.prefs.turnDuration == 5 && (canvas.prefs.turnMillis % 125) <= 0) || (canvas.prefs.turnDuration == 20 && (canvas.prefs.turnMillis % 500) <= 0))
                        	canvas.prefs.timeBar--;
                        if(canvas.prefs.timeBar < 0)
                        	canvas.prefs.timeBar = 0;
                    }
                }
            }
            catch(Exception exception) { }
    }

    private int id;
    /**
     * Per-thread stop flag, set once the canvas's animation id moves on.
     */
    private boolean act;
    private final CanvasTringo canvas;


}
