/*
 * Checked exception with optional message and cause that the pool factory and pool throw for
 * invalid arguments, failed creation or empty pools.
 */
package com.huawei.dopra.util.pool.exceptions;

public class PoolingException extends Exception {

    private static final long serialVersionUID = 3477965739578927374L;


	public PoolingException() {
        super();
    }

    public PoolingException(String msg_) {
        super(msg_);
    }

    public PoolingException(String msg_, Throwable cause_) {
        super(msg_, cause_);
    }
}
