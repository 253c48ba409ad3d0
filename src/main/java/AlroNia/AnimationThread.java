package AlroNia;

public final class AnimationThread extends Thread {
    
    public AnimationThread(CanvasTringo canvasTringo, int id) {
    	canvas = canvasTringo;
    	this.id = id;
		act = true;
	}

    public final void run() {
        while(CanvasTringo.isAnimating(canvas) && act) 
            try 
            {
                synchronized(this)
                {
                    if(CanvasTringo.isGameFinished(canvas))
                    {
                        wait(900L);

                        canvas.showGameOver();
                    }
                    if(CanvasTringo.isOverlaySuppressed(canvas))
                    {
                    	CanvasTringo.setKeysEnabled(canvas, false);
                        wait(1200L);
                    	CanvasTringo.setKeysEnabled(canvas, true);
                        CanvasTringo.setOverlaySuppressed(canvas, false);
                        if(canvas.roundOver)
                        	CanvasTringo.setAnimating(canvas, false);
                    }
                    if(CanvasTringo.getAnimationId(canvas) != id)
                        act = false;
                    wait(125L);
                    if(!canvas.inPauseMenu)
                    {
                        if(!canvas.pauseRequested)
                        {
                        	CanvasTringo.getPrefs(canvas).turnMillis += 125;
                            // the game clock counts down in modes 1, 3 and 4, up otherwise
                            if(CanvasTringo.getPrefs(canvas).gameMode == 1 || CanvasTringo.getPrefs(canvas).gameMode == 4 || CanvasTringo.getPrefs(canvas).gameMode == 3)
                            {
                                if(CanvasTringo.getPrefs(canvas).turnMillis % 1000 == 0)
                                	CanvasTringo.getPrefs(canvas).seconds--;
                                if(CanvasTringo.getPrefs(canvas).seconds < 0 && CanvasTringo.getPrefs(canvas).minutes > 0)
                                {
                                	CanvasTringo.getPrefs(canvas).minutes--;
                                	CanvasTringo.getPrefs(canvas).seconds = 59;
                                }
                            } else
                            {
                                if(CanvasTringo.getPrefs(canvas).turnMillis % 1000 == 0)
                                	CanvasTringo.getPrefs(canvas).seconds++;
                                if(CanvasTringo.getPrefs(canvas).seconds >= 60)
                                {
                                	CanvasTringo.getPrefs(canvas).minutes++;
                                	CanvasTringo.getPrefs(canvas).seconds = 0;
                                }
                            }
                        }
                        if(!canvas.roundOver)
                            canvas.checkWinCondition();
                        if(CanvasTringo.getPrefs(canvas).turnMillis == CanvasTringo.getPrefs(canvas).turnDuration * 1000 || CanvasTringo.getPrefs(canvas).timeBar == 0)
                        {
                            canvas.applyPenalty();
                            CanvasTringo.getPrefs(canvas).turnMillis = 0;
                            CanvasTringo.getPrefs(canvas).timeBar = canvas.frameWidth;
                        }
                        if(CanvasTringo.getPrefs(canvas).timeBar == 0 || CanvasTringo.getPrefs(canvas).timeBar == 10 || CanvasTringo.getPrefs(canvas).timeBar == 20 || CanvasTringo.getPrefs(canvas).timeBar == 30 || CanvasTringo.getPrefs(canvas).timeBar == 40)
                        	CanvasTringo.getPrefs(canvas).timeBar--;
                        if((CanvasTringo.getPrefs(canvas).turnDuration == 15 && (CanvasTringo.getPrefs(canvas).turnMillis %375) <= 0) || (CanvasTringo.getPrefs(canvas).turnDuration == 10 && (CanvasTringo.getPrefs(canvas).turnMillis % 250) <= 0) || (CanvasTringo.getPrefs(canvas).turnDuration == 5 && (CanvasTringo.getPrefs(canvas).turnMillis % 125) <= 0) || (CanvasTringo.getPrefs(canvas).turnDuration == 20 && (CanvasTringo.getPrefs(canvas).turnMillis % 500) <= 0))
                        	CanvasTringo.getPrefs(canvas).timeBar--;
                        if(CanvasTringo.getPrefs(canvas).timeBar < 0)
                        	CanvasTringo.getPrefs(canvas).timeBar = 0;
                    }
                }
            }
            catch(Exception exception) { }
    }

    private int id;
    private boolean act;
    private final CanvasTringo canvas;


}
