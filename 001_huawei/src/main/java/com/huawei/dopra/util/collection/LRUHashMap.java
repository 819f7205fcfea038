package com.huawei.dopra.util.collection;

/**
 * Map whose entries are also kept in a queue in put order. take and poll hand out the value at the
 * queue head and drop that mapping from the map.
 */
public class LRUHashMap extends ObjectHashMap implements Channel {
    SyncDoubleLinkedListQueue queue = new SyncDoubleLinkedListQueue();


    public LRUHashMap(int initialCapacity, float loadFactor) {
        super(initialCapacity, loadFactor);
    }

    public LRUHashMap() {
        this(DEFAULT_INITIAL_CAPACITY, DEFAULT_LOAD_FACTOR);
    }

    public LRUHashMap(int initialCapacity) {
        this(initialCapacity, DEFAULT_LOAD_FACTOR);
    }

    public class QueuedHashEntryImpl extends HashMapEntryImpl {
        /**
         * Each entry owns a queue node that wraps the entry itself, so remove can unlink exactly
         * that node from the queue.
         */
        DoubleObjectEntryImpl doubleLinkedEntry = new DoubleObjectEntryImpl(this);

        public QueuedHashEntryImpl(Object key, Object value) {
            super(key, value);
        }
    }

    public synchronized void put(Object key, Object value) {

        // The map entry is stored before the node is queued. A key put again leaves the queue
        // with its old node, so the new value is queued at the tail.
        QueuedHashEntryImpl oldEntry = (QueuedHashEntryImpl)getEntry(key);
        if (oldEntry != null) queue.removeEntry(oldEntry.doubleLinkedEntry);
        QueuedHashEntryImpl entry = new QueuedHashEntryImpl(key, value);
        putEntry(entry);
        queue.putEntry(entry.doubleLinkedEntry);
    }


    public synchronized Object remove(Object key) {
        // The cast holds for entries added through put(Object, Object), which always stores a
        // QueuedHashEntryImpl.
        QueuedHashEntryImpl entry = (QueuedHashEntryImpl)super.removeEntry(key);

        if (entry == null) {
            return null;
        }

        queue.removeEntry(entry.doubleLinkedEntry);
        return entry.getValue();
    }


    /**
     * Empties the queue with the map, so take and poll hand out no value that was cleared.
     */
    public synchronized void clear() {
        super.clear();
        queue.clear();
    }

    /**
       put and offer cant be called
     */
    public void put(Object item) throws InterruptedException {
        // Entries enter only through put(key, value), since a bare item carries no key to index it
        // by.
        throw new UnsupportedOperationException("A put or offer cant be called in the QueuedHashMap");
    }

    /**
       put and offer cant be called
     */
    public boolean offer(Object item, long msecs) throws InterruptedException {
        throw new UnsupportedOperationException("A put or offer cant be called in the QueuedHashMap");
    }


    public Object take() throws InterruptedException {
        QueuedHashEntryImpl entry = (QueuedHashEntryImpl)queue.take();
        if (entry == null) {
            return null;

        }
        removeTaken(entry);

        return entry.getValue();
    }

    public Object poll(long msecs) throws InterruptedException {
        QueuedHashEntryImpl entry = (QueuedHashEntryImpl)queue.poll(msecs);
        if (entry == null) {
            return null;
        }
        removeTaken(entry);
        return entry.getValue();
    }

    /**
     * Drops the mapping of an entry taken from the queue. The map side is changed under the map's
     * lock, as put and remove change it, and only while the key still maps to the entry taken: a
     * put or remove since then has already replaced or dropped it.
     */
    private synchronized void removeTaken(QueuedHashEntryImpl entry) {
        if (getEntry(entry.getKey()) == entry) removeEntry(entry.getKey());
    }

    public Object peek() {
        QueuedHashEntryImpl entry = (QueuedHashEntryImpl)queue.peek();
        if (entry == null) {
            return null;
        }
        return entry.getValue();
    }

}
