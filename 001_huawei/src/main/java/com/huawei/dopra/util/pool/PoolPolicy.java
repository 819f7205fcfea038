package com.huawei.dopra.util.pool;

/**
 * The policy of the pool For a normal Pool the policy strictPooling is false
 * and discardObject is false
 */
public class PoolPolicy {

    /**
     * When true, obtainInstance waits at the max size instead of creating more instances, and
     * poolInstance drops returns once the free stack is full.
     */
    boolean strictPooling = false;

    /**
     * Only poolInstance reads this: it drops returns once the stack is full, while obtainInstance
     * may still grow past max.
     */
    boolean discardObject = false;

    public boolean getStrictPoolingPolicy() {
        return strictPooling;
    }

    public boolean getDiscardObjectPolicy() {
        return discardObject;
    }

    public void setStrictPoolingPolicy(boolean strictPoolingPolicy_) {
        strictPooling = strictPoolingPolicy_;
    }

    public void setDiscardObjectPolicy(boolean discardObjectPolicy_) {
        discardObject = discardObjectPolicy_;
    }
}
