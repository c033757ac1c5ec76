/*
 * Defines a unit of work with fixed start and end values that subclasses apply to a TaskTarget.
 */
package callbacks;

import tasks.TaskTarget;

public abstract class Task {

    public Task(int startValue, int endValue) {
        this.startValue = startValue;
        this.endValue = endValue;
    }

    public abstract void apply(TaskTarget product);

    public final int startValue;
    public final int endValue;

}
