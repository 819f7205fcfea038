package com.huawei.isap.util.pool;

import com.huawei.isap.util.collection.FCFSLinkedList;

/**
 * Generic object pool, will be used by clients whih want to have pooled objects. Main difference between GenericPooledObjectPool 
 * and GenericObjectPool is that the objects maintained by GenericObjectPool can be of any type but the objects maintained by 
 * GenericOPooledbjectPool must implement the PoolableObject interface.
 * 
 * @see PoolableObjectFactory
 */
public class GenericPooledObjectPool {

	/**
	 * Object factory which will be responsible for creating instances to be pooled. Once the pool has been configured 
	 * with a factory, this pool serves instances from the pool or asks the factory for a new instance when there are no more 
	 * instances in the pool.
	 */	
	private PoolableObjectFactory poolableObjectFactory = null;
		
	/**
	 * Flag to represent whether this pool is initialized or not.
	 */
	private boolean m_isInitialized = false;
	
	/**
	 * Maximum number of objects that can belong to this pool. 
	 */	
	private int maxSize = 0;
	
	/**
	 * Initial number of objects that will be in this pool.
	 */		
	private int initialSize = 0;

	/**
	 * Default period of time which client has to wait for an object if non is currently available.
	 */		
	private long waitTime = 0;
	
	/**
	 * List of available objects in the pool.
	 */		
	private final FCFSLinkedList list = new FCFSLinkedList ();

	/**
	 * Current number of objects belonging to this pool.
	 */		
	private int currentPoolSize = 0;
	
	/**
	 * True if maxSize cannot be exceeded.
	 */	 
	private boolean isStrictPooling = false;
	
	/**
	 * Number of objects in use i.e. not in the pool.
	 */	
	private int inUseCount = 0;
	
	/**
	 * Number of threads waiting for an object from this pool.
	 */	
	private int waitingThreadCount = 0;

	/**
	 * Initializes this object pool with an ObjectFactory, a maximum number of objects of the factory to be cached, and an initial 
	 * size of the pool with default pooled object time out time and pool size can exceed the max size.
	 *
	 * @param l_poolableObjectFactory The PoolableObjectFactory used to create new object instances.
	 * @param l_maxSize The maximum number of object instances cached by this pool.
	 * @param l_initialSize The initial number of object instances.
	 * @param l_waitTime The default time out time for the pooled objects.
	 */		
	public void createPool (PoolableObjectFactory l_poolableObjectFactory, int l_maxSize, int l_initialSize, long l_waitTime) {
		
		// if this object pool is initialized then no need to initialize it again
		if (m_isInitialized) {
				
			// Unchecked, so callers need not declare it. A pool can be created again only after
			// destroyPool clears m_isInitialized.
			throw new PoolAlreadyExistsException ("First Destroy the pool for re-creating.");
		
		}
		// set local attribute with the ObjectFactory
		poolableObjectFactory = l_poolableObjectFactory;
		
		// set local attribute with the maximum number of object instances cached by this pool
		if (l_maxSize < 0) {
			
			// the max pool size cannot be negative, set it to 1
			maxSize = 1;
		
		} else {
		
			// store the maximum number of object instances cached by this pool if it is valid
			maxSize = l_maxSize;
		}
		// set local attribute with the initial number of object instances
		if (l_initialSize < 0 || l_initialSize > l_maxSize) {

			// the initial size is not valid, set it to 0
			initialSize = 0;

		} else {

			// store the initial number of object instances cached by this pool if it is valid
			initialSize = l_initialSize;

		}
		// the default time out time for the pooled objects
		if (l_waitTime < 0) {

			// the time out time cannot be negative, set it to 0
			waitTime = 0;;

		} else {
			
			// store the time out time for the pool if it is valid
			waitTime = l_waitTime;;

		}
		
		// if initial size is non-zero initialize the pool with the initial size of pooled objects
		for (int i=0; i < initialSize; i++) {

			// initialSize was checked against l_maxSize as passed in. With max 4, initial 2
			// creates 2 objects here; initial 6, or any negative l_maxSize, gives 0.
			list.put (poolableObjectFactory.createInstance ());	

		}
		
		// set the pool current size
		currentPoolSize = initialSize;
		
		// set the pool initialized to true
		m_isInitialized = true;
		
	}
	/**
	 * Initializes this object pool with an ObjectFactory, a "default maximum" number of objects of the factory to be cached, and 
	 * an "default initial" size of the pool with specified pooled object time out time.
	 *
	 * @param l_poolableObjectFactory: The PoolableObjectFactory used to create new object instances.
	 * @param l_waitTime: The default time out time for the pooled objects.
	 */		
	public void createPool (PoolableObjectFactory l_poolableObjectFactory, long l_waitTime) {
		// The pool starts empty with maxSize 1. A negative l_waitTime is clamped to 0.
		createPool (l_poolableObjectFactory, 1, 0, l_waitTime);
	}
	/**
	 * Initializes this object pool with an ObjectFactory, a "default maximum" number of objects of the factory to be cached, and 
	 * an "default initial" size of the pool with default pooled object time out time.
	 *
	 * @param l_poolableObjectFactory The PoolableObjectFactory used to create new object instances.
	 */			
	public void createPool (PoolableObjectFactory l_poolableObjectFactory) {
		// With wait time 0, a strict pool that is exhausted throws at once instead of waiting.
		createPool (l_poolableObjectFactory, 1, 0, 0);
	}
	/**
	 * Clears the pool of its objects and destroys the factory. The parameters of the pool will be reset to 0. 
	 * If an object is requested again for this pool it will cause an error.
	 */		
	public void destroyPool () {
		
		// if the pool is not initialized no need to destroy it
		if (false == m_isInitialized) {
			return;
		}
		// empty the pool list
		list.empty ();
		
		// reset the pool attributes
		maxSize = 0;
		initialSize = 0;
		currentPoolSize = 0;
		inUseCount = 0;
		waitTime = 0;
		poolableObjectFactory = null;		
		isStrictPooling = false;
		//set the pool not initialized
		m_isInitialized = false;
	}

	/**
	 * Clears the pool of its objects. The parameters of the pool will be reset to 0.
	 */	
	public void emptyPool () {

		// empty the pool list
		list.empty ();

		// reset the pool attributes
		initialSize = 0;
		// maxSize, the factory and strictness are kept. Objects handed out earlier are no longer
		// counted, so putInstance drops them without reset while inUseCount is 0.
		currentPoolSize = 0;
		inUseCount = 0;

	}
	
	/**
	 * Determine if strict pooling is enabled.
	 *
	 * @returns true if the maximum pool size is not breached, false otherwise.
	 */		
	public boolean isStrictPoolingEnabled () {
	
		return isStrictPooling;

	}
	
	/**
	 * Enables that kind of pooling where maximum pooled size cannot be breached.
	 */
	public void enableStrictPooling () {
		
	    // Once this is set, only destroyPool clears it.
	    isStrictPooling = true;
	    
	}	
	
	/**
	 * Returns the maximum number of instances that can be held in this pool of objects.
	 *
	 * @return The maximum number of instances that can be held in this pool of objects.
	 */		
	public int getMaxPoolSize () {

		return maxSize;

	}

	/**
	 * Sets the maximum number of objects that can be held in this pool at any one time.
	 *
	 * @param l_size The maximum size of this pool.
	 */		
	public void setMaxPoolSize (int l_size) {
		
			// The maximum can only grow. A request must exceed both maxSize and currentPoolSize to
			// take effect.
			synchronized (this) {

				// the new size of the pool has to be greater than the current max size and greater than the current number of 
				// objects in the pool
				if ((l_size <= maxSize) || (l_size <= currentPoolSize)) {
			
					return;
					
				}

				maxSize = l_size;

			}

		}		
	
	/**
	 * Returns the number of instances that should be created when an object pool is created.
	 *
	 * @return The number of instances that should be created when an object pool is created.
	 */		
	public int getInitialPoolSize () {
	
		return initialSize;

	}
	
	/**
	 * Returns the current number of object instances held by this pool.
	 *
	 * @return The current number of object instances held by this pool.
	 */		
	public int getPoolSize () {
		
		// return the current number of object pooled plus the current number of objects being used
		return inUseCount + currentPoolSize;

	}

	/**
	 * Sets the number of objects held by this pool. Setting this overrides the default size of this pool and results in that 
	 * many objects being created straight away.
	 *
	 * @param l_size The number of objects to be created by this pool.
	 */		
	public void setPoolSize (int l_size) {
		
		// get the current pool size
		int currentSize = getPoolSize ();
		
		// Never shrinks the pool. With 1 in use and 2 free, setPoolSize(5) creates 2 free objects.
		if (l_size <= currentSize) {

			return;

		}
		
		// initialize the pool with the given size of pooled objects
		for (int i=currentSize; i < l_size; i++) {
			
			// Instances are created outside the lock. currentPoolSize is updated only after all of
			// them are in list.
			list.put (poolableObjectFactory.createInstance ());

		}
		
		synchronized (this) {

			currentPoolSize += (l_size - currentSize);

		}

	}	
	
	/**
	 * Returns the wait time should a caller be unable to obtain an instance of an object which the pool is unable to allocate 
	 * immediately.
	 *
	 * @return The wait time should a caller be unable to obtain an instance of an object which the pool is unable to allocate 
	 * immediately.     
	 */		
	public long getWaitTime () {
		
		return waitTime;

	}

	/**
	 * Defines how long a caller should wait to attempt the allocation of an object.
	 *
	 * @param l_waitTime: The time the caller should wait before attempting the allocation of an object.
	 */	
	public void setWaitTime (long l_waitTime) {
		
		// set the wait time only if it is greater than 0
		if (l_waitTime > 0) {
			
			// Zero or negative values keep the previous wait time.
			waitTime = l_waitTime;

		}

	}
	
	/**
	 * Returns the current number of used instances i.e. the number of object instances being referenced.
	 *
	 * @return The current number of used instances i.e. the number of object instances being referenced.
	 */		
	public int getInUseInstanceCount () {
		
		return inUseCount;

	}

	/**
	 * Returns the current number of free instances i.e. the number of object instances being stored in the pool.
	 *
	 * @return The current number of free instances i.e. the number of object instances being stored in the pool.
	 */		
	public int getFreeInstancesCount () {

		return currentPoolSize;

	}	
	
	/**
	 * Gets an object from the pool. If none is available then <code>PoolOverFlowException</code> is thrown, if the all the 
	 * instances which this pool can provide have already been allocated.
	 *
	 * @return An object from the pool.
	 *
	 * @exception PoolOverFlowException If the pool is exhausted.
	 */		
	public PoolableObject getInstance () throws PoolOverFlowException {
		
		// find an object instance from the GenericPooledObjectPool
		return getInstance (waitTime);

	}

	/**
	 * Gets an object from the pool. If none is available then <code>PoolOverFlowException</code> is thrown, if the all the 
	 * instances which this pool can provide have already been allocated.
	 *
	 * @return An object from the pool.
	 *
	 * @exception PoolOverFlowException If the pool is exhausted.
	 */		
	public PoolableObject getInstance (long l_waitTime) throws PoolOverFlowException {

		// Free objects are used first, then new ones below maxSize, then maxSize is grown when
		// pooling is not strict. Only a strict pool fails or waits.
		synchronized (this) {	
			
			// if pool has free objects, allocate one; null means a waiter in poll already holds it,
			// and then the branches below apply
			PoolableObject freeObj = (currentPoolSize > 0) ? (PoolableObject) list.extract () : null;
			if (freeObj != null) {
			
				currentPoolSize--;
				inUseCount++;
				return freeObj;
			
			}
			// if current pool size is below the max size, create a new object and allocate it
			else if (getPoolSize () < maxSize) {

				// The new object is counted only as in use. It enters list when it is returned
				// through putInstance.
				PoolableObject obj = poolableObjectFactory.createInstance ();
				inUseCount++;
				return obj;

			}

			// if the current pool size is equal to the max, but the max is tolerant then allocate 1 more object
			else if (isStrictPooling == false) {

				PoolableObject obj = poolableObjectFactory.createInstance ();
				inUseCount++;
				// Grows the limit with the count, so a non-strict pool never throws or waits.
				maxSize++;
				return obj;

			} else if (l_waitTime <= 0) {

				// if the waitTime is 0 then there is not supposed to be any wait
				throw new PoolOverFlowException ();

			} else {
	
				// pool is maxxed out and we have to wait
				waitingThreadCount++;

			}

		}

		// The cast holds because list receives only factory instances and objects passed to
		// putInstance. Polling outside the lock lets putInstance return an object meanwhile.
		PoolableObject obj = (PoolableObject) list.poll (l_waitTime);

		synchronized (this) {

			// Decremented on both timeout and success.
			waitingThreadCount--;

			if (obj == null) {

				throw new PoolOverFlowException ();

			}

			currentPoolSize--;
			inUseCount++;

		}
			
		return obj;

	}

	/**
	 * Returns an object to this pool. It is the caller responsibility to return any objects he/she had got from the pool by 
	 * using any of the <code>getInstance</code> methods only, failure to do so leaves them counted as in use.
	 *
	 * This method does not check if this object actually belonged to this pool or not.
	 *
	 * @param obj The object to return to this pool. If an object which is not from this pool is given then any future references to 
	 * that object will result in unpredictable behaviour.
	 */		
	public void putInstance (PoolableObject obj) {

		synchronized (this) {

			// Returns are ignored while nothing is counted as in use, so the counts never go
			// negative.
			if (inUseCount > 0) {

				// reset runs under the pool lock before the object becomes visible in list, so the
				// next taker sees the reset state. If reset throws, the object is not pooled and
				// the counters are unchanged.
				obj.reset ();
				list.put (obj);
				inUseCount--;
				currentPoolSize++;

			}

		}

	}

	/**
	 * Returns the number of waiting threads for objects from the pool.
	 *
	 * @return The number of waiting threads for objects from the pool.
	 */		
	public int getWaitingThreadCount () {

		// Read outside the lock, so the value may already be stale.
		return waitingThreadCount;
	
	}
	
	/**
	 * Determine if pool is initialized already or not.
	 *
	 * @returns true pool is initialized already, false otherwise.
	 */
	public boolean isInitialized () {
		return m_isInitialized;
	}
}
