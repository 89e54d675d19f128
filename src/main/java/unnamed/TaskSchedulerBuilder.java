/*
 * Holds a context, and each setName call returns a new TaskScheduler with that name, so two calls
 * never share tasks.
 */
package unnamed;

import android.content.Context;

/**
 * Makes a named {@link TaskScheduler}.
 */
public final class TaskSchedulerBuilder {
    private final Context context;

    private TaskSchedulerBuilder(Context context) {
        this.context = context;
    }

    public static TaskSchedulerBuilder create(Context context) {
        return new TaskSchedulerBuilder(context);
    }

    public TaskScheduler setName(String name) {
        return new TaskScheduler(context, name);
    }
}
