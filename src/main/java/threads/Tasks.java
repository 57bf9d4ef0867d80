package threads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Runs the tasks off the event thread, one at a time, in the order given
public class Tasks {
	/**
	 * One worker thread: each task starts after the previous one ends.
	 */
	private ExecutorService es=Executors.newSingleThreadExecutor();

	public void runTask(Runnable r) {
		es.execute(r);
	}
}
