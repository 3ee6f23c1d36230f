package stub.gamepad;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;

import net.java.games.input.AbstractComponent;
import net.java.games.input.AbstractController;
import net.java.games.input.Component;
import net.java.games.input.Controller;
import net.java.games.input.Event;
import net.java.games.input.Rumbler;

/**
 * Stand-in (stubs/gamepad): one gamepad with 12 buttons ("Button 0" to "Button 11", identifiers
 * "0" to "11"). Each poll reads the lines appended to the file since the last poll (lines already
 * in the file when the pad is created are skipped) and acts on one of them per poll:
 * "press N" pushes button N and releases it on the next poll, "down N" / "up N" push or release
 * it, "unplug" makes every later poll fail (the pad is gone), "plug" lets the pad be found by the
 * next search.
 */
public class StubGamePad extends AbstractController
{
	private static final int BUTTONS = 12;

	private final File file;
	private long readPosition;
	private final ArrayDeque<String> pendingLines = new ArrayDeque<String>();
	private final ArrayDeque<Event> deviceEvents = new ArrayDeque<Event>();
	private StubButton heldByPress;
	private boolean unplugged = false;

	public StubGamePad(String name, File file)
	{
		super(name, createButtons(), new Controller[0], new Rumbler[0]);
		this.file = file;
		this.readPosition = file.length();
	}

	private static Component[] createButtons()
	{
		Component[] buttons = new Component[BUTTONS];
		for(int i = 0; i < BUTTONS; i++)
		{
			Component.Identifier.Button id = Component.Identifier.Button._0;
			try
			{
				id = (Component.Identifier.Button)Component.Identifier.Button.class.getField("_" + i).get(null);
			}
			catch(ReflectiveOperationException e)
			{
			}
			buttons[i] = new StubButton("Button " + i, id);
		}
		return buttons;
	}

	@Override
	public Type getType()
	{
		return Type.GAMEPAD;
	}

	@Override
	protected void pollDevice() throws IOException
	{
		if(unplugged)
			throw new IOException(getName() + " unplugged");
		readNewLines();
		// A button pushed by "press" is released on the poll after the push.
		if(heldByPress != null)
		{
			setButton(heldByPress, 0f);
			heldByPress = null;
			return;
		}
		String line = pendingLines.poll();
		if(line == null)
			return;
		String[] parts = line.trim().split("\\s+");
		if(parts[0].equals("unplug"))
		{
			unplugged = true;
			throw new IOException(getName() + " unplugged");
		}
		if(parts.length < 2)
			return;
		StubButton button = getButton(parts[1]);
		if(button == null)
			return;
		if(parts[0].equals("press"))
		{
			setButton(button, 1f);
			heldByPress = button;
		}
		if(parts[0].equals("down"))
			setButton(button, 1f);
		if(parts[0].equals("up"))
			setButton(button, 0f);
	}

	@Override
	protected boolean getNextDeviceEvent(Event event) throws IOException
	{
		Event next = deviceEvents.poll();
		if(next == null)
			return false;
		event.set(next);
		return true;
	}

	private void setButton(StubButton button, float value)
	{
		button.value = value;
		Event event = new Event();
		event.set(button, value, System.nanoTime());
		deviceEvents.add(event);
	}

	private StubButton getButton(String number)
	{
		try
		{
			int n = Integer.parseInt(number);
			if(n >= 0 && n < BUTTONS)
				return (StubButton)getComponents()[n];
		}
		catch(NumberFormatException e)
		{
		}
		return null;
	}

	private void readNewLines() throws IOException
	{
		if(!file.exists() || file.length() <= readPosition)
			return;
		try(RandomAccessFile raf = new RandomAccessFile(file, "r"))
		{
			raf.seek(readPosition);
			byte[] bytes = new byte[(int)(raf.length() - readPosition)];
			raf.readFully(bytes);
			String text = new String(bytes, StandardCharsets.UTF_8);
			// Only complete lines are taken; a line still being written is read on a later poll.
			int end = text.lastIndexOf('\n');
			if(end < 0)
				return;
			for(String line : text.substring(0, end).split("\n"))
			{
				if(!line.trim().isEmpty())
					pendingLines.add(line);
			}
			readPosition += text.substring(0, end + 1).getBytes(StandardCharsets.UTF_8).length;
		}
	}

	private static class StubButton extends AbstractComponent
	{
		private volatile float value = 0f;

		StubButton(String name, Component.Identifier id)
		{
			super(name, id);
		}

		@Override
		protected float poll() throws IOException
		{
			return value;
		}

		@Override
		public boolean isRelative()
		{
			return false;
		}
	}
}
