/*
 * Singly linked FIFO of Node with no locking of its own: offer appends at the tail, and poll
 * removes from the head or returns null when the queue is empty.
 */
package com.briravio.container;

public class EntryQueue {

	protected Node head;

	protected Node tail;

	protected EntryQueue() {}

	protected Node poll() {
		Node n = head;
		if (n != null) {
			head = n.next;
			if (head == null) {
				tail = null;
			}
		}
		return n;
	}

	protected void offer(Node e) {
		if (tail == null) {
			head = e;
			tail = e;
		} else {
			tail.next = e;
			tail = e;
		}
	}
}
