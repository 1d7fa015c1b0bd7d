/*
 * A bounded, synchronized ring buffer of up to 20 events, each held as three strings (type, value,
 * text), plus a list of up to 20 stored errors. Producers post with the public post methods, and a
 * consumer blocks in takeEvent until an event is present. Each post and wakeUp calls notifyAll.
 * Events or errors beyond 20 are dropped without notice.
 */
package ZenveTia;

public final class EventQueue
{
	private int head;
	private int size;
	private Exception[] errors;
	private int errorCount;
	private String[][] events;

	public EventQueue()
	{
		this.head = 0;
		this.size = 0;
		this.errorCount = 0;
		this.events = new String[20][3];
		this.errors = new Exception[20];
	}

	// Posting commands thread-safely

	public final synchronized void postCommand(int command)
	{
		// Type 0 carries the command number as its value, with null text.
		enqueue(0, command, null);
	}

	public final synchronized void postNext()
	{
		enqueue(8, 0, null);
	}

	public final synchronized void postText(String text, int index)
	{
		enqueue(9, index, text);
	}

	// Posting errors thread-safely

	public final synchronized void reportError(Exception e)
	{
		storeError(e);
	}

	// Taking errors thread-safely

	public final synchronized Exception[] takeErrors()
	{
		// Returns null, not an empty array, when nothing is pending; resetting the count lets each
		// error be taken only once.
		Exception[] errors = null;
		if (errorCount > 0)
		{
			errors = new Exception[errorCount];
			for (int i = 0; i < errorCount; i++)
				errors[i] = this.errors[i];
			errorCount = 0;
		}
		return errors;
	}

	// Private methods

	private void enqueue(int type, int value, String text)
	{
		if (size < 20)
		{
			int slot;

			if (head + size < 20)
			{
				slot = head + size;
			}
			else
			{
				// The slot wraps around the ring: head 15 with size 8 gives 23, so slot 3.
				slot = head + size - 20;
			}

			this.events[slot][0] = "" + type;
			this.events[slot][1] = "" + value;
			this.events[slot][2] = text;

			size++;
		}

		// Notifies even when a full queue dropped the event.
		notifyAll();
	}

	// Extracting events thread-safely
	public final synchronized String[] takeEvent()
	{
		// Re-checks after every wake, since wakeUp can notify with nothing queued; an interrupt is
		// stored and the wait resumes.
		while (size == 0)
		{
			try
			{
				wait();
			}
			catch (InterruptedException e)
			{
				storeError(e);
			}
		}

		size--;
		String[] event = new String[3];
		event[0] = events[head][0];
		event[1] = events[head][1];
		event[2] = events[head][2];
 
		head++;
		if (head == 20)
			head = 0;

		return event;
	}

	public final synchronized void wakeUp()
	{
		notifyAll();
	}

	// Storing errors (as a helper)

	private void storeError(Exception e)
	{
		// Errors past the twentieth are discarded.
		if (errorCount < 20)
		{
			errors[errorCount] = e;
			errorCount++;
		}
	}
}
