package stub.gamepad;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import net.java.games.input.Controller;
import net.java.games.input.ControllerEnvironment;

/**
 * Stand-in (stubs/gamepad): a jinput plug-in environment with one gamepad whose buttons are
 * pressed by lines written to a text file, for machines without a USB gamepad. jinput's
 * DefaultControllerEnvironment loads it through the system property
 * jinput.plugins=stub.gamepad.StubControllerEnvironment. The file is named by the system property
 * gamepadstub.file (default stubs/gamepad/buttons.txt); see StubGamePad for the lines it reads.
 */
public class StubControllerEnvironment extends ControllerEnvironment
{
	public StubControllerEnvironment()
	{
	}

	@Override
	public Controller[] getControllers()
	{
		File file = new File(System.getProperty("gamepadstub.file", "stubs/gamepad/buttons.txt"));
		// The pad is listed unless the last "plug"/"unplug" line of the file says it is unplugged.
		if(isUnplugged(file))
			return new Controller[0];
		return new Controller[] { new StubGamePad("Stub Gamepad", file) };
	}

	@Override
	public boolean isSupported()
	{
		return true;
	}

	private static boolean isUnplugged(File file)
	{
		boolean unplugged = false;
		if(!file.exists())
			return false;
		try(BufferedReader reader = new BufferedReader(new FileReader(file)))
		{
			String line;
			while((line = reader.readLine()) != null)
			{
				if(line.trim().equals("unplug"))
					unplugged = true;
				if(line.trim().equals("plug"))
					unplugged = false;
			}
		}
		catch(IOException e)
		{
		}
		return unplugged;
	}
}
