/*
 * A single-method source of ResultFuture values, so a lambda can implement it.
 */
package app.core;

import workfutures.ResultFuture;

public interface TaskFactory {
    ResultFuture run();
}
