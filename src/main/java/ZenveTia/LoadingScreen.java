/*
 * Creates a GameModel and GameRenderer for the same engine and links each to the other.
 */
package ZenveTia;

public final class LoadingScreen 
{
	private GameModel model;
	private GameRenderer renderer;


	public LoadingScreen(GameView engine)
	{
		model = new GameModel (engine);
		renderer = new GameRenderer (engine);

		model.view = renderer;
		renderer.setGameState (model);
	}
	
	public final GameModel getModel() {
		return model;
	}
	
	public final GameRenderer getRenderer() {
		return renderer;
	}

	
}
