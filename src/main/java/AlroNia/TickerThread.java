package AlroNia;

public final class TickerThread extends Thread {
    public TickerThread(CanvasTringo canvasTringo, int id) {
    	this.canvas = canvasTringo;
    	this.id = id;
		act = true;
	}

    public final void run() {
        while(CanvasTringo.isActive(canvas) && act) 
            try 
            {
                synchronized(this)
                {
                    if(CanvasTringo.getTickerId(canvas) != id)
                        act = false;
                    CanvasTringo.addArrowOffset(canvas, CanvasTringo.getSpeed(canvas));
                    if(CanvasTringo.getArrowOffset(canvas) >= 4)
                    	CanvasTringo.setSpeed(canvas, -2);
                    else
                    if(CanvasTringo.getArrowOffset(canvas) <= 0)
                    	CanvasTringo.setSpeed(canvas, 2);
                    wait(110L);
                    if(CanvasTringo.getFrameCounter(canvas) == 0)
                        CanvasTringo.incrementFrameCounter(canvas);
                    else
                    if(CanvasTringo.getFrameCounter(canvas) == 1)
                        CanvasTringo.setFrameCounter(canvas, 0);
                    if(CanvasTringo.isPopupActive(canvas))
                    {
                        if(CanvasTringo.getTextOffset(canvas) < 2)
                        	CanvasTringo.addTextOffset(canvas, 2);
                        else
                        	CanvasTringo.subtractTextOffset(canvas, 2);
                        if(CanvasTringo.getTextOffset(canvas) == 0)
                        {
                        	CanvasTringo.getPrefs(canvas).playerNames[1][CanvasTringo.getPrefs(canvas).currentPlayer] = CanvasTringo.getPrefs(canvas).playerScores[CanvasTringo.getPrefs(canvas).currentPlayer] + "";
                        	CanvasTringo.setPopupActive(canvas, false);
                        }
                    }
                    if(CanvasTringo.isMoveValid(canvas))
                    {
                        if(CanvasTringo.getExplosionStep(canvas) == -1)
                        {
                        	CanvasTringo.setOverlaySuppressed(canvas, true);
                            wait(400L);
                        }
                        if(CanvasTringo.getExplosionStep(canvas) == 0)
                        {
                        	CanvasTringo.setPopupOffset(canvas, 1);
                            if(!canvas.inPauseMenu)
                                canvas.spawnPiece();
                            CanvasTringo.setPopupActive(canvas, true);
                        }
                        if(CanvasTringo.getExplosionStep(canvas) < 6 && CanvasTringo.getExplosionType(canvas) == 1 || CanvasTringo.getExplosionStep(canvas) < 3 && CanvasTringo.getExplosionType(canvas) == 0)
                        	CanvasTringo.incrementExplosionStep(canvas);
                        else
                        {
                        	CanvasTringo.setExplosionStep(canvas, -1);
                        	CanvasTringo.setMoveValid(canvas, false);
                        }
                    }
                    if(CanvasTringo.getPopupOffset(canvas) > 0)
                    {
                    	CanvasTringo.addPopupOffset(canvas, 4);
                        if(CanvasTringo.getPopupOffset(canvas) >= 24)
                        {
                        	CanvasTringo.setPopupOffset(canvas, 0);
                        	CanvasTringo.getPopups(canvas).removeAllElements();
                        }
                    }
                }
            }
            catch(Exception exception1) { }
    }

    private int id;
    private final CanvasTringo canvas;
    private boolean act;
}
