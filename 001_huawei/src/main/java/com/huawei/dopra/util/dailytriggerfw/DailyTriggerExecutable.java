package com.huawei.dopra.util.dailytriggerfw;

/**<p>
 * Implement this interface and register object with DailyTrigger to say the
 * functionality which your object performs every day once. Application provider
 * should implement this interface in their DailyTriggerExecutable class and
 * register this object with DailyTrigger, and in every day its async
 * functionality will be triggered once.</p>
 *
 */
public interface DailyTriggerExecutable
{

   /**
    * This will be called once every day. You need to implement the operation
    * which you wants to do.
    *
    * @param handback - Object which was passed when class is registered
    */
   void execute(Object handback);
}
