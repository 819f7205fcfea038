package com.huawei.isap.util.collection;

import java.util.LinkedList;

/**
 * First come, first served list of objects. Objects leave in the order they were put, and threads waiting in
 * <code>poll</code> are served in the order they came: a put while threads wait hands the object straight to the
 * oldest waiter, so neither <code>extract</code> nor a later <code>poll</code> can take it first.
 */
public class FCFSLinkedList {

	/**
	 * Objects not yet taken, oldest first. Never holds objects while threads wait.
	 */
	private final LinkedList m_elements = new LinkedList ();

	/**
	 * One single-element array per thread waiting in poll, oldest first; put stores the object in it.
	 */
	private final LinkedList m_waiters = new LinkedList ();

	/**
	 * Creates an empty list.
	 */
	public FCFSLinkedList () {
	}

	/**
	 * Hands an object to the oldest waiting thread, or appends it to the list when none waits.
	 *
	 * @param l_element The object to put.
	 */
	public synchronized void put (Object l_element) {

		if (m_waiters.isEmpty ()) {

			m_elements.addLast (l_element);

		} else {

			((Object[]) m_waiters.removeFirst ()) [0] = l_element;
			notifyAll ();

		}

	}

	/**
	 * Takes the oldest object without waiting.
	 *
	 * @return The oldest object, or <code>null</code> if the list is empty.
	 */
	public synchronized Object extract () {

		return m_elements.isEmpty () ? null : m_elements.removeFirst ();

	}

	/**
	 * Removes all objects from the list. Threads waiting in poll go on waiting.
	 */
	public synchronized void empty () {

		m_elements.clear ();

	}

	/**
	 * Takes the oldest object, waiting for one after the threads that came before if the list is empty.
	 *
	 * @param l_ms The longest time to wait in milliseconds.
	 *
	 * @return The object, or <code>null</code> if none came within the time or the thread was interrupted.
	 */
	public synchronized Object poll (long l_ms) {

		Object obj = extract ();
		if (obj != null || l_ms <= 0) {

			return obj;

		}

		Object[] slot = new Object[1];
		m_waiters.addLast (slot);
		long end = System.currentTimeMillis () + l_ms;
		long left = l_ms;

		try {

			while (slot[0] == null && left > 0) {

				wait (left);
				left = end - System.currentTimeMillis ();

			}

		} catch (InterruptedException ex) {

			// keep the interrupt for the caller, which cannot be told by an exception
			Thread.currentThread ().interrupt ();

		}

		// still queued only if nothing was handed over
		m_waiters.remove (slot);
		return slot[0];

	}

}
