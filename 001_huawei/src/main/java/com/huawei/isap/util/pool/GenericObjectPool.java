package com.huawei.isap.util.pool;

import com.huawei.isap.util.collection.FCFSLinkedList;

/**
 * Generic object pool, will be used by clients whih want to have a pooled objects. Main differnce between GenericPooledObjectPool 
 * and GenericObjectPool is that the objects maintained by GenericObjectPool can be of any type but the objects maintained by 
 * GenericOPooledbjectPool needs to implement PoolableObject interface.
 * 
 * @see PoolableObjectFactory
 */
public class GenericObjectPool {

	/**
	 * Object factory which will be responsible for creating instances to be pooled. Once the pool has been configured with a factory,
	 * this pool serves instances from the pool or asks the factory for a new instance when there are no more instances in the pool.
	 */	
	private ObjectFactory objectFactory = null;
		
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
	 * Initialize this object pool with an ObjectFactory, a maximum number of objects of the factory to be cached, and an initial 
	 * size of the pool with default pooled object time out time and pool size can exceed the max size.
	 *
	 * @param l_objectFactory The ObjectFactory used to create new object instances.
	 * @param l_maxSize The maximum number of object instances cached by this pool.
	 * @param l_initialSize The initial number of object instances.
	 * @param l_waitTime The default time out time for the pooled objects.
	 *
	 * @exception Exception If an error occurs creating the required obejct instances.
	 */		
	public void createPool (ObjectFactory l_objectFactory, int l_maxSize, int l_initialSize, long l_waitTime) throws Exception {
		
		// If this object pool is initialized then no needto initialize it again             
		if (m_isInitialized) {
				
			// Unchecked, so callers need not declare it. A pool can be created again only after
			// destroyPool clears m_isInitialized.
			throw new PoolAlreadyExistsException ("First Destroy the pool for re-creating.");
		
		}
		
		// set local attribute with the ObjectFactory
		objectFactory = l_objectFactory;
		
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

			// initialSize was checked against l_maxSize as passed in. With max 5, initial 3
			// creates 3 objects here; initial 7, or any negative l_maxSize, gives 0. If the
			// factory throws, the pool stays uninitialized, but objects already put remain in
			// list.
			list.put (objectFactory.createInstance ());	

		}
		
		// set the pool current size
		currentPoolSize = initialSize;
		
		// set the pool initialized to true
		m_isInitialized = true;
		
	}

	/**
	 * Initialize this object pool with an ObjectFactory, a "default maximum" number of objects of the factory to be cached, and 
	 * an "default initial" size of the pool with specified pooled object time out time.
	 *
	 * @param l_objectFactory: The ObjectFactory used to create new object instances.
	 * @param l_waitTime: The default time out time for the pooled objects.
	 *
	 * @exception Exception If an error occurs creating the required obejct instances.
	 */		
	public void createPool (ObjectFactory l_objectFactory, long l_waitTime) throws Exception {

		// The pool starts empty with maxSize 1. A negative l_waitTime is clamped to 0.
		createPool (l_objectFactory, 1, 0, l_waitTime);

	}
	
	/**
	 * Initialize this object pool with an ObjectFactory, a "default maximum" number of objects of the factory to be cached, and 
	 * an "default initial" size of the pool with default pooled object time out time.
	 *
	 * @param l_objectFactory The ObjectFactory used to create new object instances.
	 *
	 * @exception Exception If an error occurs creating the required obejct instances.
	 */			
	public void createPool (ObjectFactory l_objectFactory) throws Exception {

		// With wait time 0, a strict pool that is exhausted throws PoolOverFlowException
		// immediately instead of waiting.
		createPool (l_objectFactory, 1, 0, 0);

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
		objectFactory = null;		
		isStrictPooling = false;
		
		// set the pool not initialized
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
		// maxSize, the factory and strictness are kept, and the pool stays initialized. Objects
		// handed out earlier are no longer counted, so putInstance ignores them while inUseCount
		// is 0.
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
		
			// The maximum can only grow. It must exceed both maxSize and currentPoolSize: with max
			// 5, a request for 3 is ignored and a request for 8 applies.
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
	 *
	 * @exception Exception If an error occurs creating the required object instances.
	 */		
	public void setPoolSize (int l_size) throws Exception {
		
		// get the current pool size
		int currentSize = getPoolSize ();
		
		// Never shrinks the pool. The count includes objects in use: with 2 in use and 3 free,
		// setPoolSize(7) creates 2 free objects.
		if (l_size <= currentSize) {

			return;

		}
		
		// initialize the pool with the given size of pooled objects
		for (int i=currentSize; i < l_size; i++) {
			
			// Instances are created outside the lock. If the factory throws partway, objects
			// already put stay in list but are not added to currentPoolSize.
			list.put (objectFactory.createInstance ());

		}
		
		synchronized (this) {

			// Example: currentSize 5 and l_size 7 add 2 to the free count.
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
			
			// Zero or negative values are ignored and the previous value is kept, whereas
			// createPool clamps a negative value to 0.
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
	 * Gets an object from the pool without waiting. If no free instance is available then <code>null</code> is returned 
	 * and no new instance is created.
	 *
	 * @return An object from the pool, only if it is already present in the pool, <code>null</code> otherwise.
	 *
	 * @exception PoolOverFlowException If the pool is cannot supply/create an object.
	 * @exception Exception If an error occurs obtaining the object instance.
	 */		
	public Object getInstanceIfPresent () throws PoolOverFlowException, Exception {
		
		// find an object instance only if present. do not wait in case of non-availability
		return getInstance (0, true);
		
	}
	
	/**
	 * Gets an object from the pool. If none can be supplied under strict pooling then <code>PoolOverFlowException</code> is thrown.
	 *
	 * @return An object from the pool.
	 *
	 * @exception PoolOverFlowException If the pool is exhausted.
	 * @exception Exception If an error occurs obtaining the object instance.
	 */		
	public Object getInstance () throws PoolOverFlowException, Exception {
		
		// find an object instance from the GenericPool
		return getInstance (waitTime);

	}

	/**
	 * Gets an object from the pool. If none can be supplied under strict pooling then <code>PoolOverFlowException</code> is thrown.
	 *
	 * @return An object from the pool.
	 *
	 * @exception PoolOverFlowException If the pool is exhausted.
	 * @exception Exception If an error occurs obtaining the object instance.
	 */		
	public Object getInstance (long l_waitTime) throws PoolOverFlowException, Exception {
		
		// find an object instance from the GenericPool
		return getInstance (l_waitTime, false);

	}

	/**
	 * Gets an object from the pool. If none can be supplied under strict pooling then <code>PoolOverFlowException</code> is thrown.
	 *
	 * @return An object from the pool.
	 *
	 * @exception PoolOverFlowException If the pool is exhausted.
	 * @exception Exception If an error occurs obtaining the object instance.
	 */		
	public Object getInstance (long l_waitTime, boolean l_onlyIfPresent) throws PoolOverFlowException, Exception {

		// The order of the branches matters. A free object is used first, then a new one is
		// created below maxSize, then maxSize is grown if pooling is not strict. Only a strict
		// pool ever fails or waits.
		synchronized (this) {	
			
			// if pool has free objects, allocate one; null means a waiter in poll already holds it,
			// and then the branches below apply
			Object freeObj = (currentPoolSize > 0) ? list.extract () : null;
			if (freeObj != null) {
			
				currentPoolSize--;
				inUseCount++;
				return freeObj;
			
			} else if (l_onlyIfPresent) {
				
				// l_onlyIfPresent was true and the free pooled instances was 0 so we return null here
				return null;						
				
			}			
			
			// if current pool size is below the max size, create a new object and allocate it
			else if (getPoolSize () < maxSize) {

				// Reached only when l_onlyIfPresent is false, so getInstanceIfPresent never creates. The
				// new object is counted as in use only and joins list when it is returned through
				// putInstance.
				Object obj = objectFactory.createInstance ();
				inUseCount++;
				return obj;

			}

			// if the current pool size is equal to the max, but the max is tolerant then allocate 1 more object
			else if (isStrictPooling == false) { 

				Object obj = objectFactory.createInstance ();
				inUseCount++;
				// Raises the limit along with the count, for example max 2 with 2 in use becomes
				// 3. Non-strict pools therefore never throw or wait.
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

		// Polls outside the lock so that putInstance can take the lock and return an object
		// meanwhile. null means nothing arrived within l_waitTime.
		Object obj = list.poll (l_waitTime);

		synchronized (this) {

			// Decremented on both timeout and success, so the count covers only threads still
			// blocked.
			waitingThreadCount--;

			if (obj == null) {

				throw new PoolOverFlowException ();

			}

			// The object came from list, so the counters move the same way as on the extract path.
			currentPoolSize--;
			inUseCount++;

		}
			
		return obj;

	}

	/**
	 * Returns an object to this pool. It is the caller responsiblity to return any objects he/she had got from the pool by 
	 * using any of the <code>getInstance</code> methods only, failure to do so leaves them counted as in use.
	 *
	 * This method does not check if this object actually belonged to this pool or not.
	 *
	 * @param obj The object to return to this pool. If an object which is not from this pool is given then any future references to 
	 * that object will result in unpredictable behaviour.
	 */		
	public void putInstance (Object obj) {

		synchronized (this) {

			// A return is ignored and the object dropped when nothing is counted as in use, for
			// example after emptyPool. This keeps counts from going negative.
			if (inUseCount > 0) {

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

		// Read outside the lock, so the value may already have changed by the time the caller uses
		// it.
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
