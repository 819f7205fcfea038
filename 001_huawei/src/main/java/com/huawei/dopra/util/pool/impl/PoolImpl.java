package com.huawei.dopra.util.pool.impl;

import com.huawei.dopra.util.BasicUtilsDebug;
import com.huawei.dopra.util.collection.UnsyncArrayStack;
import com.huawei.dopra.util.pool.Pool;
import com.huawei.dopra.util.pool.PoolPolicy;
import com.huawei.dopra.util.pool.Poolable;
import com.huawei.dopra.util.pool.exceptions.PoolingException;

import java.util.EmptyStackException;
import java.util.Hashtable;

/**
 * This is the basic implementation of the pooling infrastructure This is a pool
 * policy which allows the the pool to grow dynamically
 */
public class PoolImpl implements Pool {

    // The type of the objects in which the pool's filled in
    private Class m_objectType;

    // The properties used in the initialization of the instance
    private Hashtable m_properties;

    // The initial/minimum size of the pool
    private int m_initialPoolSize = 0;

    // The maximim size of the pool
    private int m_maxPoolSize = 0;

    // The current size of the pool
    private int m_currentPoolSize = 0;

    // The policy for the pool
    private PoolPolicy m_poolPolicy = new PoolPolicy();

    // The instance wait time
    private long m_instanceWaitTime = 0;

    // The storage space for the pool
    private UnsyncArrayStack m_Pool = null;

    /**
     * This is the single monitor for pool state. obtainInstance and poolInstance synchronize on
     * it, and strict-mode callers wait on it for poolInstance's notify.
     */
    private final Object waitObj = new Object();

    /**
     * This is the constructor the initializes the pool with the intital size
     * and the max size along with the properties
     * 
     * @param type_
     *            This is the type of the pool which needs to be created
     * @param properties_
     *            These are the properties that the pool returns to the objects
     *            when initialized
     * @param initial_
     *            This is the initial size of the pool
     * @param max_
     *            This is the max size to which the pool can grow
     */
    public PoolImpl(Class type_, Hashtable properties_, int initial_, int max_)
            throws PoolingException {
        m_objectType = type_;
        m_initialPoolSize = initial_;
        m_maxPoolSize = max_;
        m_properties = properties_;

        // The stack is filled eagerly, so construction fails if any of the initial instances
        // cannot be created or initialised.
        init();
    }

    /**
     * This method initialises the pool depending on the size specified
     */
    private void init() throws PoolingException {
        m_Pool = new UnsyncArrayStack(m_initialPoolSize);

        Poolable instance = null;
        for (int i = 0; i < m_initialPoolSize; i++) {
            try {
                instance = (Poolable) m_objectType.newInstance();
            } catch (InstantiationException ie) {
                throw new PoolingException(
                        "Unable to instantiate the instance", ie);
            } catch (IllegalAccessException iae) {
                throw new PoolingException(
                        "Unable to instantiate the instance", iae);
            }
            if (!instance.init(m_properties))
                throw new PoolingException("Unable to initialise the instance");
            m_Pool.push(instance);
        }
        // This counts instances the pool has created, not free ones; noOfFreeInstances gives the
        // stack count.
        m_currentPoolSize = m_initialPoolSize;
    }

    /**
     * This method returns to the callee an object from the pool
     * 
     * @return Object: an instance of the object in the pool
     * @see com.huawei.dopra.util.pool.Pool#obtainInstance()
     */
    public Object obtainInstance() throws PoolingException {
        synchronized (waitObj) {
            // destroy sets m_Pool to null under waitObj, so calls after destroy fail here.
            if (null == m_Pool)
                throw new PoolingException("The pool is not available anymore");
            try {
                // With an empty stack: below max, create one. At max without strict pooling,
                // create one past max anyway. At max with strict pooling, wait once.
                if (m_Pool.size() == 0) {
                    /**
                     * There are no objects in the pool to be given away, Check
                     * if there is a scope of increasing the pool
                     */

                    if (m_currentPoolSize < m_maxPoolSize) {
						/**
						 * There is a possibility of pool increasing, return a
						 * new object
						 */
						return createInstance();
					} else {
						if (!m_poolPolicy.getStrictPoolingPolicy()) {
							/**
							 * Strict pooling is switched off, hence return a new
							 * object
							 */
							return createInstance();
						}
						/**
						 * Strict pooling policy is switched on, hence wait on
						 * the object and return a value
						 */

						try {
							// The timed wait releases waitObj so poolInstance can push and notify;
							// the value is in milliseconds and is positive when set through the
							// factory.
							waitObj.wait(m_instanceWaitTime);
						} catch (InterruptedException ie) {
							// An interrupt is handled like a timeout, and the empty check that
							// follows decides the outcome.
							BasicUtilsDebug.print(ie);
							// Ignored intentionally
						}
						/**
						 * Once a wakeup has occured, then check if the object
						 * is available. If available return the object
						 */
						validatePoolCountForZero();
					}

				}
                // Instances come back most recently pooled first, since storage is a stack.
                return m_Pool.pop();
            } catch (EmptyStackException ese) {
                // An EmptyStackException from pop is surfaced as a PoolingException.
                throw new PoolingException("The instance pool is empty", ese);
            }
        }
    }

    /**
     * Only one wait happens, so a timeout, an interrupt, a spurious wakeup, a notify whose
     * object another thread took first, or a destroy during the wait all end here.
     */
    private void validatePoolCountForZero() throws PoolingException {
        if (null == m_Pool || m_Pool.size() == 0)
            throw new PoolingException("The instance pool is empty");
    }

    /**
     * This method creates an instance and returns it from the actual object to
     * the user
     * 
     * @return Object the instance where an expansion is possible
     */
    private Object createInstance() throws PoolingException {
        Poolable instance = null;
        try {
            instance = (Poolable) m_objectType.newInstance();
            // The count rises as soon as construction succeeds, before init, and falls back if init
            // fails; handed-out instances stay counted even though they are not in the stack.
            m_currentPoolSize++;

        } catch (InstantiationException ie) {
            throw new PoolingException("Unable to instantiate the instance", ie);
        } catch (IllegalAccessException iae) {
            throw new PoolingException("Unable to instantiate the instance", iae);
        }
        if (!instance.init(m_properties)) {
            m_currentPoolSize--;
            throw new PoolingException("Unable to initialise the instance");
        }
        return instance;
    }

    /**
     * This method pools an instance of an object to the pool
     * 
     * @param instance_ :
     *            Object tthe instance wich needs to be pooled
     * @see com.huawei.dopra.util.pool.Pool#poolInstance(Poolable)
     */
    public void poolInstance(Poolable instance_) throws PoolingException {
        // This is an exact class match, so an instance of a subclass of m_objectType falls through
        // to the exception at the end.
        if (instance_.getClass().equals(m_objectType)) {
            synchronized (waitObj) {
                // Full means the free stack holds max instances or more. Under the strict or discard
                // policy the instance is deinit'ed and dropped; otherwise the stack grows past
                // max. After destroy every returned instance is deinit'ed and dropped.
                if (null == m_Pool || ((m_Pool.size() >= m_maxPoolSize)
                        && (m_poolPolicy.getStrictPoolingPolicy() || m_poolPolicy
                                .getDiscardObjectPolicy()))) {
                    // Cant pool this instance
                    instance_.deinit();
                    instance_ = null;
                    return;
                }
                try {
                    // The stack receives the clone, not instance_, and Poolable documents clone as
                    // a shallow copy.
                    Object clone = instance_.clone();
                    m_Pool.push(clone);
                    /**
                     * Call a noifyy at this obj so the one which are waiting on
                     * this obj are made available to take the object in the
                     * pool
                     */
                    waitObj.notify();
                    return;
                } catch (CloneNotSupportedException cnse) {
                    throw new PoolingException(
                            "Unable to pool the instance, object is not cloneable",
                            cnse);
                }
            }
        }
        throw new PoolingException(
                "The instance being pooled is not of the correct type");
    }

    /**
     * This method gives the current size of the pool
     * 
     * @return int: the current size of the pool
     * @see com.huawei.dopra.util.pool.Pool#size()
     */
    public int size() {
        // This includes instances that are free and those handed out; destroy does not reset it.
        return m_currentPoolSize;
    }

    /**
     * This method sets the max size of the pool the max size of the total poool
     * can be changed to the desired value
     * 
     * @param size_ : The new Max size of the pool
     * @see com.huawei.dopra.util.pool.Pool#setMaxSize(int)
     */
    public void setMaxSize(int size_) {
        // There is no range check here; the factory's positive-max rule applies only at creation.
        m_maxPoolSize = size_;
    }

    /**
     * This method gives the number of free instances in the pool
     * 
     * @return int returns the number of free instances in the pool
     */
    public int noOfFreeInstances() {
        return null == m_Pool ? 0 : m_Pool.size();
    }

    /**
     * This method destroys the pool
     * 
     * @see com.huawei.dopra.util.pool.Pool#destroy()
     */
    public void destroy() {
        Poolable instance = null;
        // Only free instances are deinit'ed; instances currently handed out are not tracked and
        // are left untouched. It holds waitObj, as obtainInstance and poolInstance do.
        synchronized (waitObj) {
            while (null != m_Pool && m_Pool.size() > 0) {
                instance = (Poolable) m_Pool.pop();
                instance.deinit();
                instance = null;
            }
            m_Pool = null;
        }
    }

    /**
     * Sets the current pool policy
     * 
     * @param poolPolicy_ :
     *            This is the pool policy to be set for the pool
     */
    public void setPoolPolicy(PoolPolicy poolPolicy_) {
        // The policy is stored by reference, so later setter calls on that PoolPolicy change this
        // pool's behaviour.
        m_poolPolicy = poolPolicy_;
    }

    /**
     * Sets the instance wait timeout
     * 
     * @param timeOut_ :
     *            This is the amount of time the waiting thread will be in wait
     *            state before it times out
     */
    public void setInstanceWaitTimeOut(long timeOut_) {
        // The value is in milliseconds and passed to Object.wait; createPool only supplies
        // positive values.
        m_instanceWaitTime = timeOut_;
    }

}
