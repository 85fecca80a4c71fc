/*
 * Abstract Runnable base type that declares no members of its own.
 */
package app.thread;

public abstract class RunnableTask implements Runnable {
}
