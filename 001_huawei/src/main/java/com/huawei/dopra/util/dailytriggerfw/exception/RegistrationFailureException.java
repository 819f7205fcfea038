package com.huawei.dopra.util.dailytriggerfw.exception;

/**
 * If any registration failure occurs this will be thrown.
 *
 */
public class RegistrationFailureException extends Exception
{
   /**
    * Default constructor
    */
   public RegistrationFailureException()
   {
      super();
   }

   /**
    * Constructor with single String parameter
    *
    * @param message
    */
   public RegistrationFailureException(String message)
   {
      // register throws this for a null executable, or for an executable and handback pair that is
      // already registered.
      super(message);
   }

   /**
    * Constructor with single Throwable parameter
    *
    * @param cause
    */
   public RegistrationFailureException(Throwable cause)
   {
      super(cause);
   }

   /**
    * Constructor with both String and Throwable parameters
    *
    * @param message
    * @param cause
    */
   public RegistrationFailureException(String message, Throwable cause)
   {
      super(message, cause);
   }

   /** Version id of serialized form */
   private static final long serialVersionUID = 1402154335633046756L;
}
