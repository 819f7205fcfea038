package com.huawei.dopra.util.collection;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Hash table whose entries are also chained in a doubly linked list in insertion order. A key is
 * either an Object or a non-negative int, and a value is either an Object or an int. Entry.type
 * records which pair an entry holds. Public lookups and updates hold monitor.
 */
public class HashLinkList implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * Transient, so readObject rebuilds it from the written entries rather than from default
     * serialization.
     */
    private transient Entry[] table;

    private transient Entry head = null, tail = null;


    /**
     * The total number of mappings in the hash table.
     */
    private transient int count;

    /**
     * the resize threshold, or maximum rows before next reSize up of table.
     */
    private int threshold;

    /**
     * the load factor for the hashtable.
     */
    private float loadFactor;
    
    /**
     * Transient and recreated in readObject, because every synchronized block needs a non-null
     * monitor.
     */
    private transient Object monitor = new Object();
    
    /**
     * Shared scratch state for the current lookup. The private helpers read entry, prev and index
     * as left by the caller, so these fields are only meaningful while monitor is held.
     */
    private transient int hash, index;
	private transient Entry entry, prev;
	             
    
    private transient Set keySet = null;
    private transient Collection m_values = null;


	/**
	 * Walks the insertion-ordered list from head through nextLink. Type 0 yields keys and any
	 * other type yields values, and int keys or values are boxed as Integer.
	 */
	private class HashIterator implements Iterator {
		Object ret;
		Entry current, entry, last;
		int type;

		public boolean hasNext() {
			if (current == null) {
				current = head;
				return false;
			}

			return true;
		}

		public Object next() {
            if (type == 0)
				if (current.oKey == null)
					ret = new Integer(current.iKey);
				else
					ret = current.oKey;
			else if (current.oValue == null)
				ret = new Integer(current.iValue);
			else
				ret = current.oValue;

			last = current;
			current = current.nextLink;
			return ret;
		} 

		public void remove() {
			// Removes the entry next returned last by its key; current already points past it.
			if (last.oKey == null)
				HashLinkList.this.remove(last.iKey);
			else
				HashLinkList.this.remove(last.oKey);
		} 

		public String toString() {
			StringBuffer buf = new StringBuffer();
			// Uses the iterator's own entry field, not the table's shared one, so printing does
			// not disturb a lookup in progress.
			entry = head;

			buf.append("{");

			while (entry != null) {
                if (type == 0) { // Keyset
					if (entry.oKey == null) {
						buf.append(entry.iKey);
					} else {
						buf.append(entry.oKey);
					}
				} else {
					if (entry.oValue == null) {
						buf.append(entry.iValue);
					} else {
						buf.append(entry.oValue);
					}
				}

				if (entry.nextLink != null)
					buf.append(", ");

				entry = entry.nextLink;
			}

			buf.append("}");

			return buf.toString();
		} 

		HashIterator(final int type) {
			this.type = type;
			current = head;
		}
	}

    /**
     * Stateless, so a single shared instance serves every empty table.
     */
    public static class EmptyHashIterator implements Iterator {

        /**
         * Tests if this enumeration contains more elements.
         *
         * @return <code>true</code> if and only if this enumeration object
         *         contains at least one more element to provide;
         *         <code>false</code> otherwise.
         */
        public boolean hasNext() {
            return false;
        }

        /**
         * Returns the next element of this enumeration if this enumeration
         * object has at least one more element to provide.
         *
         * @return the next element of this enumeration.
         * @throws NoSuchElementException if no more elements exist.
         */
        public Object next() {
            throw new NoSuchElementException();
        }
        
        /**
         * Always fails, since there is no element to remove.
         * @throws IllegalStateException always.
         */
        public void remove() {
            throw new IllegalStateException();            
        }

        EmptyHashIterator() {
        }
    }

    /**
     * HashTable collision list.
     */
    private static class Entry {
		/**
		 * Unused key and value slots keep -1 or null. An object-keyed entry therefore has iKey -1,
		 * which no int lookup with key >= 0 can match. An int-keyed entry has oKey null, which
		 * key.equals never matches.
		 */
		private int hash = -1;
		private int type = 0;
        private int iKey = -1;
        private Object oKey = null;

        private int iValue = -1;
        private Object oValue = null;

        /**
         * next chains entries within one bucket, while previousLink and nextLink form the
         * insertion-order list across the whole table.
         */
        private Entry next, previousLink, nextLink;
        
        /*
         * First two attributes are common attributes. Only one of the others
		 * will exist. type shows which one exists.
		 */
        

        Entry(final int hash, final int key, final Object value, final Entry next) {
			// Type 1 is int key with Object value, 2 is Object/Object, 3 is int/int and 4 is
			// Object/int. writeObject and insertMappingsToHashLinkList depend on these numbers.
			this.type = 1;
			this.hash = hash;
			this.iKey = key;
			this.oValue = value;
			this.next = next;

			this.nextLink = null;
			this.previousLink = null;
        }

        Entry(final int hash, final Object key, final Object value, final Entry next) {
			this.type = 2;

			this.hash = hash;
			this.oKey = key;
			this.oValue = value;
			this.next = next;

			nextLink = null;
			previousLink = null;
        }

		Entry(final int hash, final int key, final int value, final Entry next) {
			this.type = 3;

			this.hash = hash;
			this.iKey = key;
			this.iValue = value;
			this.next = next;

			nextLink = null;
			previousLink = null;
		} 

		Entry(final int hash, final Object key, final int value, final Entry next) {
			this.type = 4;

			this.hash = hash;
			this.oKey = key;
			this.iValue = value;
			this.next = next;

			nextLink = null;
			previousLink = null;
		}

    }

    private static final EmptyHashIterator emptyHashIterator = new EmptyHashIterator();

    /**
     * Creates a new HashLinkList object with the specified initial capacity and load factor.
     *
     * @param initialCapacity the initial number of buckets (at least 20 are used).
     * @param loadFactor      the fill ratio at which the table is grown.
     * @throws IllegalArgumentException if initial capacity is less than zero, or if the load
     *                                  factor is nonpositive.
     */
    public HashLinkList(int initialCapacity, final float loadFactor) {
        if (initialCapacity < 0) {
            throw new IllegalArgumentException(
                    "Illegal Initial Capacity: " + initialCapacity);
        }
        if (loadFactor <= 0 || Float.isNaN(loadFactor)) {
            throw new IllegalArgumentException("Illegal Load Facotr: " + loadFactor);
        }
        // At least 20 buckets are always used. With the default factor, threshold is 20 * 0.75 =
        // 15, so inserting the 16th mapping triggers the first rehash.
        if (initialCapacity < 20) {
            initialCapacity = 20;
        }
        this.loadFactor = loadFactor;
        table = new Entry[initialCapacity];
        threshold = (int) (initialCapacity * loadFactor);
    }

    /**
     * Creates a new HashLinkList with a load factor of 0.75.
     *
     * @param initialCapacity the number of buckets to initialize newly created
     *                        Hashtable with.
     */
    public HashLinkList(final int initialCapacity) {
        this(initialCapacity, 0.75f);
    }

    /**
     * Default constructs a Hashtable with a capacity of 20.
     */
    public HashLinkList() {
        this(20);
    }

    /**
     * Returns the number of <pre>Object</pre> currently in the hashtable.<br><br>
     *
     * @return the total number of key/value mappings in the Hashtable.
     */
    public int size() {
        synchronized (monitor) {
            return count;
        }
    }
	/**
	 * 
	 * @return Return capcity of this hash structure
	 */

    public int cpacity() {
        synchronized (monitor) {
            return table.length;
        }
    }

    /**
     * Tests to see if the table is empty. <br><br>
     *
     * @return <pre>true</pre> if there are no mappings in this
     *         Hashtable, <pre>false</pre> otherwise.
     */
    public boolean isEmpty() {
        synchronized (monitor) {
            return count == 0;
        }
    }

    /**
     * Returns true if passed key is present in the map.
     *
     * @param key check for
     * @return true if table is in table.
     */
    public boolean containsKey(final Object key) {
        synchronized (monitor) {
            if (key != null) {
                hash = key.hashCode();
				// Masking the sign bit keeps the index non-negative for negative hash codes. For
				// example, hash -5 gives 2147483643, and 2147483643 % 20 = 3.
				index = (hash & 0x7FFFFFFF) % table.length;

				entry = table[index];
                while (entry != null) {
                    if ((entry.hash == hash) && (key.equals(entry.oKey))) {
                        return true;
                    }
                    entry = entry.next;
                }
            }
        }
        return false;
    }

    public boolean containsKey(final int key) {
        synchronized (monitor) {
            if (key >= 0) {
                // An int key is its own hash. An Integer key with the same value lands in the same
                // bucket but remains a separate mapping, because Object lookups compare oKey and
                // int lookups compare iKey.
                hash = key;
                index = (hash & 0x7FFFFFFF) % table.length;
                
                entry = table[index];
                while (entry != null) {
                    if ((entry.hash == hash) && (key == entry.iKey)) {
                        return true;
                    }
                    entry = entry.next;
                }
            }
        }
        return false;
    }

    /**
     * Returns the value associated with provided key.
     *
     * @param key index to locate value
     * @return value associated with key or null if invalid key
     */
    public Object get(final Object key) {
        synchronized (monitor) {
            if (key != null) {                
                hash = key.hashCode();
				index = (hash & 0x7FFFFFFF) % table.length;
				entry = table[index];
                while (entry != null) {
                    if ((entry.hash == hash) && (key.equals(entry.oKey))) {
                        return getValueFromEntryForPassedKey();
                    }
                    entry = entry.next;
                }
            }
        }
        return null;
    }
    
	public int getInt(Object key) {
		synchronized (monitor) {
			if (key != null) {
				hash = key.hashCode();
				index = (hash & 0x7FFFFFFF) % table.length;
				entry = table[index];
				while (entry != null) {
					if ((entry.hash == hash) && (key.equals(entry.oKey))) {
						return getIntFromEntryForPassedKey();
					}
					entry = entry.next;
				}
			}
		}
		// Integer.MIN_VALUE stands for both "no such key" and "entry holds an Object value", so it
		// cannot be told apart from a stored MIN_VALUE.
		return Integer.MIN_VALUE;
	}
    
    
    /**
     * Returns the value associated with provided key.
     *
     * @param key index to locate value
     * @return value associated with key or null if invalid key
     */
    public Object get(final int key) {
        synchronized (monitor) {
            if (key >= 0) {
                hash = key;
				index = (hash & 0x7FFFFFFF) % table.length;
				entry = table[index];
                while (entry != null) {
                    if ((entry.hash == hash) && (key == entry.iKey)) {
                        return getValueFromEntryForPassedKey();
                    }
                    entry = entry.next;
                }
            }
        }
        return null;
    }
    

	/***
	 * this is the method to avoid code repetition getting the value that are oValue (Object)
	 * or iValue (Integer)
	 * @return
	 */
	private Object getValueFromEntryForPassedKey() {
		// An entry whose oValue is null is reported as an Integer of its iValue, so a mapping to a
		// null Object comes back as Integer(-1).
		if (entry.oValue != null) {
			return entry.oValue;
		}
		return new Integer(entry.iValue);
	}

	public int getInt(int key) {
		synchronized (monitor) {
			if (key >= 0) {
				hash = key;
				index = (hash & 0x7FFFFFFF) % table.length;
				entry = table[index];
				while (entry != null) {
					if ((entry.hash == hash) && (key == entry.iKey)) {
						return getIntFromEntryForPassedKey();
					}
					entry = entry.next;
				}
			}
		}
		return Integer.MIN_VALUE;
	}
	
	/***
	 * this is the method to avoid code repetition getting the value that are iValue (Integer)
	 * 
	 * @return
	 */
	private int getIntFromEntryForPassedKey() {
		// Entries holding an Object value report Integer.MIN_VALUE rather than their unused
		// iValue.
		if (entry.oValue != null) {
			return Integer.MIN_VALUE;
		}
		return entry.iValue;
	}

    
    /**
     * Takes no lock itself; put calls it while already holding monitor. Capacity grows by 10
     * percent, rounded: 20 becomes 22 and threshold becomes (int)(22 * 0.75) = 16.
     */
    public void rehash() {
        int oldCapacity = table.length;

        int capacity = (int) Math.round(oldCapacity * 1.1);

        Entry[] map = new Entry[capacity];
        table = map;

        int index;
        Entry current = head;

        // Rebuilds the buckets by walking the insertion list, so the old array is not needed and
        // insertion order is unchanged.
        while (current != null) {
        	index = (current.hash & 0x7FFFFFFF) % capacity;
        	current.next = map[index];
        	map[index] = current;
            
            current = current.nextLink;
        }
        threshold = (int) ((capacity) * loadFactor);
    }

    /**
     * Rebuilds the table with the given number of buckets.
     *
     * @param newCapacity the new number of buckets
     */
    public void reSize(final int newCapacity) {
        // newCapacity must be positive. Zero makes the modulo throw ArithmeticException, and a
        // negative value fails the array allocation.
        int capacity = newCapacity;

        Entry[] map = new Entry[capacity];
        synchronized (monitor) {
            table = map;
            
            int index;
            Entry current = head;

	        while (current != null) {
	        	index = (current.hash & 0x7FFFFFFF) % capacity;
	        	current.next = map[index];
	        	map[index] = current;
	            
	            current = current.nextLink;
	        }
            threshold = (int) ((capacity) * loadFactor);
        }
    }

    /**
     * Maps the specifed key to the specified value in this Hashtable.<br><br>
     *
     * @param key the hashtable key.
     * @param value the value.
     * @return the previous value of the specified key in this Hashtable, or
     *         null if it did not have one.
     */
    public Object put(final Object key, final Object value) {
    	
        synchronized (monitor) {
            if (key != null) {
                hash = key.hashCode();
				index = (hash & 0x7FFFFFFF) % table.length;
				entry = table[index];

                while (entry != null) {
                    if ((entry.hash == hash) && (key.equals(entry.oKey))) {
                        final Object old = entry.oValue;
                        // Updating an existing key replaces only the value, and the type follows
                        // it. The entry keeps its place in insertion order, and the return is the
                        // previous oValue.
                        entry.oValue = value;
                        entry.type = 2;
                        return old;
                    }
                    entry = entry.next;
                }

                
                // Increase the size of the hash structure when
                // threshold is reached.
                if (count >= threshold) {
                    rehash();
                    // The index must be recomputed because rehash changed table.length.
                    index = (hash & 0x7FFFFFFF) % table.length;
                }
                
				// The new entry goes to the front of its bucket chain and to the tail of the
				// insertion list.
				entry = new Entry(hash, key, value, table[index]);
				table[index] = entry;
                // count is raised before the threshold is next checked, so growth happens on the
                // insert after count reaches threshold.
                count++;

                // Put it at the end of the linked list
                if (head == null) {
                    tail = entry;
                    head = entry;
                } else {
                    tail.nextLink = entry;
                    entry.previousLink = tail;
                    tail = entry;
                }
            }
        }
        return null;
    }

    
    /**
     * Maps the specifed object key to the specified integer value in this Hashtable.<br><br>
     *
     * @param key the hashtable key.
     * @param value the value.
     * @return the previous value of the specified key in this Hashtable, or
     *         Integer.MIN_VALUE if it did not have one.
     */
    public int put(final Object key, final int value) {
        synchronized (monitor) {
            if (key != null) {
                hash = key.hashCode();
				index = (hash & 0x7FFFFFFF) % table.length;
				entry = table[index];
                
                while (entry != null) {
                    if ((entry.hash == hash) && (key.equals(entry.oKey))) {
                        final int old = entry.iValue;
                        entry.iValue = value;
                        entry.oValue = null;
                        entry.type = 4;
                        return old;
                    }
                    entry = entry.next;
                }

                if (count >= threshold) {
                    rehash();
                    index = (hash & 0x7FFFFFFF) % table.length;
                }

				entry = new Entry(hash, key, value, table[index]);
				table[index] = entry;
                count++;

                if (head == null) {
                    tail = entry;
                    head = entry;
                } else {
                    tail.nextLink = entry;
                    entry.previousLink = tail;
                    tail = entry;
                }
            }
        }
        // A new mapping always returns Integer.MIN_VALUE, while an existing one returns its old
        // iValue.
        return Integer.MIN_VALUE;
    }


    /**
     * Maps the specifed integer key to the specified object value in this Hashtable.<br><br>
     *
     * @param key the hashtable key.
     * @param value the value.
     * @return the previous value of the specified key in this Hashtable, or
     *         null if it did not have one.
     */
    public Object put(final int key, final Object value) {
    	
        synchronized (monitor) {
            // Negative int keys are ignored by every int overload, because the default iKey of
            // object-keyed entries is -1.
            if (key >= 0) {
                hash = key;
				index = (hash & 0x7FFFFFFF) % table.length;
				entry = table[index];

                while (entry != null) {
                    if ((entry.hash == hash) && (key == entry.iKey)) {
                        final Object old = entry.oValue;
                        entry.oValue = value;
                        entry.type = 1;
                        return old;
                    }
                    entry = entry.next;
                }

                
                // Increase the size of the hash structure when
                // threshold is reached.
                if (count >= threshold) {
                    rehash();
                    index = (hash & 0x7FFFFFFF) % table.length;
                }
                
				entry = new Entry(hash, key, value, table[index]);
				table[index] = entry;
                count++;

                // Put it at the end of the linked list
                if (head == null) {
                    tail = entry;
                    head = entry;
                } else {
                    tail.nextLink = entry;
                    entry.previousLink = tail;
                    tail = entry;
                }
            }
        }
        return null;
    }

    
    /**
     * Maps the specifed integer key to the specified value in this Hashtable.<br><br>
     *
     * @param key the hashtable key.
     * @param value the value.
     * @return the previous value of the specified key in this Hashtable, or
     *         Integer.MIN_VALUE if it did not have one.
     */
    public int put(final int key, final int value) {
        synchronized (monitor) {
            if (key >= 0) {
                hash = key;
				index = (hash & 0x7FFFFFFF) % table.length;
				entry = table[index];

                while (entry != null) {
                    if ((entry.hash == hash) && (key == entry.iKey)) {
                        final int old = entry.iValue;
                        entry.iValue = value;
                        entry.oValue = null;
                        entry.type = 3;
                        return old;
                    }
                    entry = entry.next;
                }

                
                // Increase the size of the hash structure when
                // threshold is reached.
                if (count >= threshold) {
                    rehash();
                    index = (hash & 0x7FFFFFFF) % table.length;
                }
                
				entry = new Entry(hash, key, value, table[index]);
				table[index] = entry;
                count++;

                // Put it at the end of the linked list
                if (head == null) {
                    tail = entry;
                    head = entry;
                } else {
                    tail.nextLink = entry;
                    entry.previousLink = tail;
                    tail = entry;
                }
            }
        }
        return Integer.MIN_VALUE;
    }

    
    /**
     * Removes the key (and its corresponding value) from this Hashtable.<br><br>
     *
     * @param key the key that needs to be removed.
     * @return the value to which the key had been mapped in this Hashtable,
     *         or null if the key did not have a mapping.
     */
    public Object remove(final Object key) {
        synchronized (monitor) {
            if (key != null) {
                hash = key.hashCode();
				index = (hash & 0x7FFFFFFF) % table.length;
				entry = table[index];
				// updateNodeLinks relies on prev being the bucket predecessor of entry, or null
				// when entry heads the bucket at index.
				prev = null;
                while (entry != null) {
                    if ((entry.hash == hash) && key.equals(entry.oKey)) {
                        updateNodeLinks();

                        count--;
                        return removeFromEntryForPassedKey();
                    }
                    prev = entry;
                    entry = entry.next;
                }
            }
        }
        return null;
    }

    /**
     * Removes the key (and its corresponding value) from this Hashtable.<br><br>
     *
     * @param key the key that needs to be removed.
     * @return the value to which the key had been mapped in this Hashtable,
     *         or null if the key did not have a mapping.
     */
    public Object remove(final int key) {
        synchronized (monitor) {
            if (key >= 0) {
                hash = key;
				index = (hash & 0x7FFFFFFF) % table.length;
				entry = table[index];
				prev = null;
                while (entry != null) {
                    if ((entry.hash == hash) && (key == entry.iKey)) {
                        updateNodeLinks();
                        count--;

                        return removeFromEntryForPassedKey();
                    }
                    prev = entry;
                    entry = entry.next;
                }
            }
        }
        return null;
    }

	/***
	 * this is the method to avoid code repetition unlinking the current entry
	 * from its bucket and from the insertion-ordered list
	 */
	private void updateNodeLinks() {
		// Unlinks entry from both structures. The bucket unlink uses prev and index, and the list
		// unlink covers four cases: sole element, head, tail and middle.
		if (prev == null) {
			table[index] = entry.next;
		} else {
			prev.next = entry.next;
		}

		// -- Remove linked list references --
		if (entry.previousLink == null && entry.nextLink == null) {
			// Removing the only element empties the list entirely.
			tail = head = null; // only one thing in list.
		} else if (entry.previousLink == null && !(entry.nextLink == null)) { // head
			head = entry.nextLink;
			entry.nextLink.previousLink = null;

			entry.nextLink = null;
		} else if (!(entry.previousLink == null) && entry.nextLink == null) { // tail
			tail = entry.previousLink;
			entry.previousLink.nextLink = null;

			entry.previousLink = null;
		} else { // in the middle
			entry.previousLink.nextLink = entry.nextLink;
			entry.nextLink.previousLink = entry.previousLink;

			entry.previousLink = null;
			entry.nextLink = null;
		}
	}

	/***
	 * this is the method to avoid code repetition getting the removed value:
	 * oValue (Object) if set, otherwise the removed entry itself
	 * @return
	 */
	private Object removeFromEntryForPassedKey() {
		// For int-valued entries the removed Entry itself is returned, so a successful remove
		// never returns null.
		if (entry.oValue != null) {
			return entry.oValue;
		}
		return entry;
	}

    /**
     * Clears this Hashtable so that it contains no keys. <br><br>
     */
    public void clear() {
        synchronized (monitor) {
            // Capacity and threshold are kept; only the buckets and the list are emptied.
            int index = table.length;
            while (--index >= 0) {
                table[index] = null;
            }
            tail = null;
            head = null;
            count = 0;
        }
    }

    /**
     * Gets a set view of the keys.
     * @return a set view of the keys.
     */
    public Set keys() {
        synchronized (monitor) {
            // Created once and cached. Later calls return the same live view, whose size reads
            // count directly.
            if (keySet == null) {
                keySet = getNewKeySet();
            }
            return keySet;
        }        
    }
    
    private AbstractSet getNewKeySet() { 
        return new AbstractSet() {
            public Iterator iterator() {
                return getHashIterator(0);
            }
            public int size() {
                return count; 
            }
            public boolean contains(Object o) {
                // An Integer argument is checked as an int key. Any other object is checked by
                // equals against object keys.
                if (o instanceof Integer) {
                    return containsKey(((Integer)o).intValue());
                }
                return containsKey(o);
            }
            public void clear() {
                HashLinkList.this.clear();
            }
        }; 
    } 
    
    /**
     * Gets a collection view of the values stored in this HashLinkList.
     * @return a collection view of the values; elements cannot be added to it.
     * The collection may be empty but it is never null.
     */
    public Collection values() {
        synchronized (monitor) {
            if (m_values == null) {
                // A live view over the same insertion-ordered entries. add is not overridden, so
                // adding is unsupported.
                m_values = new AbstractCollection() {
                    public Iterator iterator() {
                        return getHashIterator(1);
                    }          
                    
                    public int size() {
                        return count;
                    }
                    
                    public void clear() {
                        HashLinkList.this.clear();
                    }
                }; 
            }
            return m_values;   
        }        
    }
    
    /**
     * Returns an enumerator of the current elements.
     *
     * @param type 0 to iterate over keys, otherwise over values
     * @see EmptyHashIterator
     * @see HashIterator
     */
    public Iterator getHashIterator(final int type) {
        // A table that is empty at call time gets the shared empty iterator. Entries added later
        // are not seen through that iterator.
        if (count == 0) {
            return emptyHashIterator;
        }
        return new HashIterator(type);
    }

    /**
     * Serializable method for streaming.
     *
     * @param s output stream for this class instance.
     * @throws IOException on error during streaming.
     */
    private void writeObject(final ObjectOutputStream s) throws IOException {
        // Writes the non-transient threshold and loadFactor. The table itself follows by hand
        // because it is transient.
        s.defaultWriteObject();

        // Write the dimensions of the table.
        s.writeInt(table.length);

        // Write the number of elements.
        s.writeInt(count);

        // Write the type, key and value of each entry in insertion order, so that readObject's
        // puts rebuild that order
        Entry line = head;
        while (line != null) {
            // The type tag comes first so the reader knows which of the int or Object forms to
            // read for the key and the value.
            s.writeInt(line.type);
            switch (line.type) {
            case 1:
                s.writeInt(line.iKey);
                s.writeObject(line.oValue);
                break;
            case 2:
                s.writeObject(line.oKey);
                s.writeObject(line.oValue);
                break;
            case 3:
                s.writeInt(line.iKey);
                s.writeInt(line.iValue);
                break;
            case 4:
                s.writeObject(line.oKey);
                s.writeInt(line.iValue);
                break;
            }
            line = line.nextLink;
        }
    }

    /**
     * Serializable method for streaming.
     *
     * @param s input stream for this class instance.
     * @throws IOException            on error during streaming.
     * @throws ClassNotFoundException on error during streaming
     */
    private void readObject(final ObjectInputStream s) throws ClassNotFoundException, IOException {

    	// Must come before any put during reading, since deserialization leaves transient fields
    	// null.
    	monitor = new Object();
    	
        // Read in the threshold and loadfactor
        s.defaultReadObject();

        // Read the original length of the array and number of elements
        final int origlength = s.readInt();
        // The table is sized to the written length, so the reread mappings hash into the same
        // number of buckets.
        table = new Entry[origlength];

        final int size = s.readInt();

		insertMappingsToHashLinkList(s, size);
        // put already counted each mapping; this sets count to the value written in the stream.
        count = size;
    }

	private void insertMappingsToHashLinkList(final ObjectInputStream s, final int size) throws IOException, ClassNotFoundException {
		int i;
		int type;
		int tempInt;
		Object tempObject;
		// Read the mappings, and put the mappings in the hashtable
        for (i = 0; i< size ; i++) {
        	type = s.readInt();
            switch (type) {
            case 1:
            	tempInt = s.readInt();
                tempObject = s.readObject();
                put(tempInt, tempObject);
                break;
            case 2:
                tempObject = s.readObject();
                Object objectValue = s.readObject();
                put(tempObject, objectValue);
                break;
            case 3:
            	tempInt = s.readInt();
            	int intValue = s.readInt();
                put(tempInt, intValue);
                break;
            case 4:
                tempObject = s.readObject();
                tempInt = s.readInt();
                put(tempObject, tempInt);
                break;
            }
        }
		
	}

	/**
	 * Returns an array containing the object values of this list in
	 * insertion order (from first to last element). Entries holding an
	 * integer value appear as null.
	 *
	 * @return an array containing the object values of this list in
	 *         insertion order
	 */
	public Object[] toArray() {
		// Length and entries are read under one hold of the lock, so a put or remove from another
		// thread cannot come between them. Entries holding an int value leave null in their slot.
		synchronized (monitor) {
			Object[] result = new Object[size()];
			int i = 0;
	        for (Entry e = head; e != null; e = e.nextLink) {
				result[i++] = e.oValue;
	        }
			return result;
		}
	}
	
}
