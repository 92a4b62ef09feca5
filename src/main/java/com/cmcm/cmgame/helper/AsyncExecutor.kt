package com.cmcm.cmgame.helper

/**
 * Runs the SDK's network tasks off the main thread, each on a thread of its name.
 */
object AsyncExecutor {

    interface NamedTask : Runnable {
        val name: String
    }

    /**
     * done runs on the task's thread once the task has returned.
     */
    fun execute(task: NamedTask, done: (() -> Unit)? = null) {
        // Starts a new thread per task. done runs only when run returns normally, on that thread
        // and not the main one.
        Thread({
            task.run()
            done?.invoke()
        }, task.name).start()
    }
}
