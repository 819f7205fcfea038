/*
 * Runs one borrow, check and return cycle against either pool type for PoolTest, reporting an id
 * mismatch or exception by printing Failed without stopping the process.
 */
package com.huawei.isap.util.pool.test;

import com.huawei.dopra.util.BasicUtilsDebug;
import com.huawei.isap.util.pool.GenericObjectPool;
import com.huawei.isap.util.pool.GenericPooledObjectPool;
import com.huawei.isap.util.pool.PoolOverFlowException;

/**
 * Takes one instance, checks its id, holds it 50 ms and returns it; poolKind 0 uses the plain pool, 1
 * the pooled one.
 */
class TestThread extends Thread
{
    /**
     * Only one of the two pool fields is set, chosen by the constructor; poolKind records which
     * one run uses.
     */
    private GenericObjectPool myPool = null;
	private GenericPooledObjectPool myPooledPool = null;
    private int id = -1;
    private int poolKind = 0;
    
    /**
     * Leaves poolKind at 0, so run uses the plain pool.
     */
    TestThread(GenericObjectPool pool, int i)
    {
        myPool = pool;
        id = i;
    }
    
	TestThread(GenericPooledObjectPool pool, int i)
	{
		myPooledPool = pool;
		id = i;
		poolKind = 1;
	}
    
    public void run()
    {
        boolean success = true;
        
        try
        {
			if(poolKind == 0)
			{
				MyObject obj = (MyObject)myPool.getInstance();
				// Compares with this worker's index as given to the constructor; the increment
				// happens after the comparison.
				if(obj.getId() != id ++)
					success = false;
				
				// Holding the instance for 50 keeps it out of the pool while other workers may be
				// waiting for one.
				Thread.sleep(50L);
				myPool.putInstance(obj);
			}
			else
			{
				MyPooledObject obj = (MyPooledObject)myPooledPool.getInstance();
                if(obj.getId() != id ++)
					success = false;
				
				Thread.sleep(50L);
				myPooledPool.putInstance(obj);
			}
        }
		catch(PoolOverFlowException e)
		{
			// A PoolOverFlowException from getInstance counts as a failed cycle.
			success = false;
		}
		catch(InterruptedException ex)
		{
			ex.printStackTrace();
			success = false;
		}
		catch(Exception ex)
		{
			BasicUtilsDebug.print(ex);
			success = false;
		}
        
        if(false == success)
            System.out.println("Failed");
    }
}
