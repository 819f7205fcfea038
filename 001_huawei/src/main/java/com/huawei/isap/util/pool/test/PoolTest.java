/*
 * Drives GenericObjectPool and then GenericPooledObjectPool through the same scripted sequence:
 * create with max 10, initial 5 and wait 100, take instances past the maximum, switch to strict
 * pooling, watch three threads wait and fail, hand returned instances to TestThread workers, then
 * empty and destroy the pool. Each step checks the pool's counters and calls error on a mismatch,
 * which prints Failed and exits with -1, so the first failing check ends the run. Worker threads
 * only print Failed and never exit. Checks made after threads start rely on sleeps and polling, so
 * they depend on timing.
 */
package com.huawei.isap.util.pool.test;

import com.huawei.dopra.util.BasicUtilsDebug;
import com.huawei.isap.util.pool.GenericObjectPool;
import com.huawei.isap.util.pool.GenericPooledObjectPool;
import com.huawei.isap.util.pool.PoolOverFlowException;

public class PoolTest
{
    /**
     * Runs both pool tests in turn; a failed check or an unexpected exception in the first exits
     * the process before the second runs.
     */
    public static void main(String args[])
    {
        testGenericObjectPool();
        
        testGenericPoolableObjectPool();
    }
    
    private static void testGenericObjectPool()
    {
        try
        {
            // A new pool is expected to report uninitialized until createPool runs.
            GenericObjectPool myPool = new GenericObjectPool();
            
            if(myPool.isInitialized())
                error();
            
            // Arguments read back below as max size 10, initial size 5 and wait time 100.
            myPool.createPool(new MyObjectFactory(), 10, 5, 100L);
            
            if(false == myPool.isInitialized())
                error();
            
            if(myPool.getInitialPoolSize() != 5)
                error();
            
            if(myPool.getMaxPoolSize() != 10)
                error();
            
            if(myPool.getWaitTime() != 100L)
                error();
            
            //---PoolSize is 10 and FreeInstancesCount is 0
            MyObject objs[] = new MyObject[11];
            // Five gets, matching the initial size, are expected to leave pool size 5 with none
            // free.
            for(int i = 0; i < 5; i ++) 
                objs[i] = (MyObject)myPool.getInstance();
            if(myPool.getPoolSize() != 5)
                error();
            if(myPool.getFreeInstancesCount() != 0)
                error();
            
            // Four more gets bring the size to 9, one below the maximum of 10.
            for(int i = 5; i < 9; i ++) 
                objs[i] = (MyObject)myPool.getInstance();
            if(myPool.getPoolSize() != 9)
                error();
            if(myPool.getFreeInstancesCount() != 0)
                error();
            
            // The tenth get fills the pool to its maximum of 10 with nothing free.
            objs[9] = (MyObject)myPool.getInstance();
            if(myPool.getPoolSize() != 10)
                error();
            if(myPool.getFreeInstancesCount() != 0)
                error();
            
            // Strict pooling is expected to be off after createPool.
            if(myPool.isStrictPoolingEnabled())
                error();
            
            // With strict pooling off, an eleventh get past the maximum is expected to succeed and
            // raise the maximum from 10 to 11.
            objs[10] = (MyObject)myPool.getInstance();
            if(myPool.getMaxPoolSize() != 11)
                error();
            
            // From here, gets beyond the 11 outstanding instances should wait up to the wait time
            // of 100 instead of growing the pool; no thread waits yet and none are free.
            myPool.enableStrictPooling();
            if(myPool.getWaitingThreadCount() != 0)
                error();
            
            if(myPool.getFreeInstancesCount() != 0)
                error();
            
            Thread t = null;
         
            //---getInstance() failed.
            for(int i = 0; i < 3; i ++)
            {
                // Each thread expects getInstance to wait and then throw PoolOverFlowException;
                // any other outcome prints Failed but, unlike error, doesn't end the process.
                t = new Thread()
                {
                    public void run()
                    {
						boolean success = false;
						
                        try
                        {
                            myPool.getInstance();
                        }
						catch(PoolOverFlowException ex)
						{
							success = true;
						}
						catch(Exception ex)
						{
							BasicUtilsDebug.print(ex);
						}
						
						if(false == success)
							System.out.println("Failed");
                    }
                };
                t.start();
            }
            
            // Polls until all three threads wait; they must all start within the first one's wait
            // time of 100.
            for(int i = 0; i < 100 && myPool.getWaitingThreadCount() != 3; i ++)
                Thread.sleep(10L);
            
            // All three threads must be counted as waiting at the same moment.
            if(myPool.getWaitingThreadCount() != 3)
                error();
            
            // Each waiter gives up after the wait time of 100; all three are given up to a second.
            for(int i = 0; i < 100 && myPool.getWaitingThreadCount() != 0; i ++)
                Thread.sleep(10L);
            if(myPool.getWaitingThreadCount() != 0)
                error();
            
            //---PoolSize is 11 and FreeInstancesCount is 1
            myPool.putInstance(objs[10]);
            // Returning one of the 11 outstanding instances leaves one free without shrinking the
            // pool.
            if(myPool.getFreeInstancesCount() != 1)
                error();
            
            if(myPool.getPoolSize() != 11)
                error();
            
            // Takes that instance back, so all 11 are out again and the workers below must wait
            // for returns.
            objs[10] = (MyObject)myPool.getInstance();
            
            // Worker i expects the instance it receives to carry id i; under strict pooling it
            // waits at most 100 and fails if nothing is returned in time.
            for(int i = 0; i < 5; i ++)
            {
                t = new TestThread(myPool, i);
                t.start();
            }
            // Returning objs 0 to 4 unblocks the waiting workers; objs 5 to 10 are never returned.
            for(int i = 0; i < 5; i ++)
                myPool.putInstance(objs[i]);
            
            // Gives the workers, which each hold an instance for 50, time to run before the pool
            // is emptied.
            Thread.sleep(50L);
            // emptyPool is expected to drop both free count and pool size to 0, even though objs 5
            // to 10 are still held outside.
            myPool.emptyPool();
            
            if(myPool.getFreeInstancesCount() != 0)
                error();
            if(myPool.getPoolSize() != 0)
                error();
            
            // Destroying the pool is expected to return it to the uninitialized state.
            myPool.destroyPool();
            
            if(myPool.isInitialized())
                error();
            
            // Printed only when every check in this test passed; worker failures print Failed
            // separately and don't prevent this line.
            System.out.println("Success");
        }
        catch(Exception e)
        {
            // An unexpected exception fails the test like a failed check.
            BasicUtilsDebug.print(e);
            error();
        }            
    }
    
    /**
     * Repeats the first test step for step against GenericPooledObjectPool, whose factory counter
     * starts its ids at 0 again.
     */
    private static void testGenericPoolableObjectPool()
    {
        try
        {
            GenericPooledObjectPool myPool = new GenericPooledObjectPool();
            
            if(myPool.isInitialized())
                error();
            
            myPool.createPool(new MyPooledObjectFactory(), 10, 5, 100L);
            
            if(false == myPool.isInitialized())
                error();
            
            if(myPool.getInitialPoolSize() != 5)
                error();
            
            if(myPool.getMaxPoolSize() != 10)
                error();
            
            if(myPool.getWaitTime() != 100L)
                error();
            
            //---PoolSize is 10 and FreeInstancesCount is 0
            MyPooledObject objs[] = new MyPooledObject[11];
            for(int i = 0; i < 5; i ++) 
                objs[i] = (MyPooledObject)myPool.getInstance();
            if(myPool.getPoolSize() != 5)
                error();
            if(myPool.getFreeInstancesCount() != 0)
                error();
            
            for(int i = 5; i < 9; i ++) 
                objs[i] = (MyPooledObject)myPool.getInstance();
            if(myPool.getPoolSize() != 9)
                error();
            if(myPool.getFreeInstancesCount() != 0)
                error();
            
            objs[9] = (MyPooledObject)myPool.getInstance();
            if(myPool.getPoolSize() != 10)
                error();
            if(myPool.getFreeInstancesCount() != 0)
                error();
            
            if(myPool.isStrictPoolingEnabled())
                error();
            
            objs[10] = (MyPooledObject)myPool.getInstance();
            if(myPool.getMaxPoolSize() != 11)
                error();
            
            myPool.enableStrictPooling();
            if(myPool.getWaitingThreadCount() != 0)
                error();
            
            if(myPool.getFreeInstancesCount() != 0)
                error();
            
            Thread t = null;
            
            //---getInstance() failed.
            for(int i = 0; i < 3; i ++)
            {
                // Unlike the first test, only PoolOverFlowException is caught here; any other
                // exception escapes run and ends just this thread.
                t = new Thread()
                {
                    public void run()
                    {
						boolean success = false;
						
						try
						{
							myPool.getInstance();
                        }
						catch(PoolOverFlowException ex)
						{
							success = true;
						}
						
						if(false == success)
							System.out.println("Failed");
                    }
                };
                t.start();
            }
            
            for(int i = 0; i < 100 && myPool.getWaitingThreadCount() != 3; i ++)
                Thread.sleep(10L);
            
            if(myPool.getWaitingThreadCount() != 3)
                error();
            
            for(int i = 0; i < 100 && myPool.getWaitingThreadCount() != 0; i ++)
                Thread.sleep(10L);
            if(myPool.getWaitingThreadCount() != 0)
                error();
            
            //---PoolSize is 11 and FreeInstancesCount is 1
            myPool.putInstance(objs[10]);
            if(myPool.getFreeInstancesCount() != 1)
                error();
            
            if(myPool.getPoolSize() != 11)
                error();
            
            objs[10] = (MyPooledObject)myPool.getInstance();
            
            // These workers use the GenericPooledObjectPool constructor, so they run with poolKind
            // 1.
            for(int i = 0; i < 5; i ++)
            {
                t = new TestThread(myPool, i);
                t.start();
            }
            for(int i = 0; i < 5; i ++)
                myPool.putInstance(objs[i]);
            
            Thread.sleep(50L);
            myPool.emptyPool();
            if(myPool.getFreeInstancesCount() != 0)
                error();
            
            if(myPool.getPoolSize() != 0)
                error();
            
            myPool.destroyPool();
            
            if(myPool.isInitialized())
                error();
            
            System.out.println("Success");
        }
        catch(Exception ex)
        {
            BasicUtilsDebug.print(ex);
            error();
        }
    }
    
    /**
     * Exits the whole JVM with status -1, which also stops any worker threads still running.
     */
    private static void error()
    {
        System.out.println("Failed");
        System.exit(-1);
    }
}
