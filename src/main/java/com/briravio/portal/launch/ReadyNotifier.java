/*
 * Sends READY through the Messenger once at construction. Each time ask returns false, it
 * reschedules itself on the TaskQueue with argument 1, repeating until a send succeeds.
 */
package com.briravio.portal.launch;

import com.briravio.portal.task.Task;
import com.briravio.portal.task.TaskQueue;

public class ReadyNotifier implements Task {
	private Messenger messenger;
	private TaskQueue notifier;

	public ReadyNotifier(final Messenger messenger, final TaskQueue notifier) {
		this.messenger = messenger;
		this.notifier = notifier;
		run();
	}

	@Override
	public String taskName() {
		return "READY";
	}

	@Override
	public void run() {
		if (!messenger.ask("READY")) {
			notifier.schedule(this, 1);
		}
	}
}
