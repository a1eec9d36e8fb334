/*
 * Sends MAP through the Messenger once at construction. Each time ask returns false, it
 * reschedules itself on the TaskQueue with argument 1, so it repeats until a send succeeds.
 */
package com.briravio.portal.launch;

import com.briravio.portal.task.Task;
import com.briravio.portal.task.TaskQueue;

public class MapNotifier implements Task {
	private Messenger messenger;
	private TaskQueue notifier;

	public MapNotifier(final Messenger messenger, final String mapName, final TaskQueue notifier) {
		this.messenger = messenger;
		this.notifier = notifier;
		run();
	}

	@Override
	public String taskName() {
		return "MAP";
	}

	@Override
	public void run() {
		if (!messenger.ask("MAP")) {
			notifier.schedule(this, 1);
		}
	}
}
