/*
 * Stand-in for com.mob.OperationCallback of the Mob SDK, which no registry serves: the answer to an SDK
 * operation such as MobSDK.submitPolicyGrantResult.
 */
package com.mob;

public abstract class OperationCallback<T> {
    public abstract void onComplete(T result);

    public abstract void onFailure(Throwable throwable);
}
