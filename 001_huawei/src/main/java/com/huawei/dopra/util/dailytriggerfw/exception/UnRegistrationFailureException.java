package com.huawei.dopra.util.dailytriggerfw.exception;

/**
 * If any unregistration failure occurs this will be thrown.
 *
 */
public class UnRegistrationFailureException extends Exception
{
   /**
    * Default constructor
    */
   public UnRegistrationFailureException()
   {
      super();
   }

   /**
    * Constructor with single String parameter
    *
    * @param message
    */
   public UnRegistrationFailureException(String message)
   {
      // unregister throws this for a null key or a key not in the table; unregisterAllTasks
      // catches it, logs it and goes on.
      super(message);
   }

   /**
    * Constructor with single Throwable parameter
    *
    * @param cause
    */
   public UnRegistrationFailureException(Throwable cause)
   {
      super(cause);
   }

   /**
    * Constructor with both String and Throwable parameters
    *
    * @param message
    * @param cause
    */
   public UnRegistrationFailureException(String message, Throwable cause)
   {
      super(message, cause);
   }

   /** Version id of serialized form */
   private static final long serialVersionUID = -3555581034099591509L;
}
