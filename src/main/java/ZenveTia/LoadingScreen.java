package ZenveTia;

public final class LoadingScreen 
{
	private GameModel view;
	private GameRenderer logic;


	public LoadingScreen(GameView engine)
	{
		view = new GameModel (engine);
		logic = new GameRenderer (engine);

		// Model and renderer need references to each other; both links are set before either is
		// handed out.
		view.view = logic;
		logic.setGameState (view);
	}
	
	public final GameModel getModel() {
		return view;
	}
	
	public final GameRenderer getRenderer() {
		return logic;
	}

	
}
