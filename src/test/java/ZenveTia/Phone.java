package ZenveTia;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.media.Player;
import javax.sound.sampled.Clip;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts ZenveTia_2 in MicroEmulator's Headless host, as a phone starts it, and
 * presses keys on the GameView it shows.
 */
final class Phone
{
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT1 = -6, SOFT2 = -7;

	static EFWMIDlet midlet;
	static GameView view;
	static GameModel model;

	/** Starts the MIDlet (extra host arguments such as --resizableDevice go first) and waits for intro screen 1. */
	static void start(String[] extra) throws Exception
	{
		String[] args = new String[extra.length + 5];
		args[0] = "--rms";
		args[1] = "memory";
		args[2] = "--appclassloader";
		args[3] = "system";
		System.arraycopy(extra, 0, args, 4, extra.length);
		args[args.length - 1] = "ZenveTia.ZenveTia_2";
		Headless.main(args);
		midlet = (EFWMIDlet) MIDletBridge.getCurrentMIDlet();
		view = midlet.eFWGameEngine;
		waitFor(() -> field(view, "state") != null && ((GameModel) field(view, "state")).root != null
				&& ((Integer) field(field(view, "input"), "mode")).intValue() == 2, 30000);
		model = (GameModel) field(view, "state");
	}

	static void start() throws Exception
	{
		start(new String[0]);
	}

	/** Starts and passes the intro screens with the fire key. */
	static void toMainMenu() throws Exception
	{
		start();
		press(FIRE);
		press(FIRE);
		assertScreen(3);
	}

	static Object field(Object o, String name)
	{
		try
		{
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException
	{
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean())
		{
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting");
			Thread.sleep(10);
		}
	}

	/** Presses each key once the game takes keys again (pickMode 1) and waits until the loop has acted on it. */
	static void press(int... keys) throws InterruptedException
	{
		final Object input = field(view, "input");
		for (int i = 0; i < keys.length; i++)
		{
			waitFor(() -> model.pickMode == 1, 5000);
			view.keyPressed(keys[i]);
			waitFor(() -> ((Integer) field(input, "inputArrayLength")).intValue() == 0, 5000);
			Thread.sleep(60);
		}
	}

	static void waitForScreen(final int id) throws InterruptedException
	{
		waitFor(() -> screen() == id, 15000);
	}

	/** From the main menu: a standard game with players A and B, up to Instructions (21). */
	static void standardGame() throws Exception
	{
		press(FIRE, FIRE, FIRE, FIRE, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, FIRE);
		press(DOWN, FIRE, RIGHT, FIRE, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, FIRE);
		press(DOWN, DOWN, FIRE);
		waitForScreen(21);
	}

	/** From the main menu: a quick game, up to Select Category (22). */
	static void quickGame() throws Exception
	{
		press(FIRE, DOWN, FIRE);
		waitForScreen(21);
		press(FIRE);
		assertScreen(22);
	}

	/** Waits until the sounds GameView queues at start are loaded, and returns their players. */
	static Player[] loadedSounds() throws InterruptedException
	{
		final SoundThread thread = (SoundThread) field(view, "soundThread");
		waitFor(() -> ((Integer) field(thread, "playerCount")).intValue() == 8
				&& ((int[]) field(thread, "soundIds"))[7] != 0, 10000);
		return (Player[]) field(thread, "players");
	}

	/** Whether MicroEmulator's WAV player still holds its open clip (it closes it once played). */
	static boolean isOpen(Player player)
	{
		return ((Clip) field(player, "clip")).isOpen();
	}

	/** The path in the JAR of a resource file of the given name, such as "action.wav". */
	static String resource(final String name) throws java.io.IOException
	{
		java.nio.file.Path classes = java.nio.file.Paths.get("target/classes");
		java.nio.file.Path found = java.nio.file.Files.walk(classes)
				.filter(p -> p.getFileName().toString().equals(name)).findFirst().get();
		return "/" + classes.relativize(found).toString();
	}

	static int screen()
	{
		return model.topScreen().screenId;
	}

	static void assertScreen(int id)
	{
		if (screen() != id)
			throw new AssertionError("expected screen " + id + " but was " + screen());
	}
}
