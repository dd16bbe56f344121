/*
 * Each call builds a new single-thread executor on SingleThreadFactory.factory, registers it with
 * ExecutorRegistry, and returns it.
 */
package app.io;

import app.executor.ExecutorProvider;
import app.executor.ExecutorRegistry;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SingleThreadExecutorProvider
	implements ExecutorProvider
{
  @Override
  public final Object create ()
  {
		final ExecutorService executorService;
		ExecutorRegistry.register (executorService = Executors.newSingleThreadExecutor (SingleThreadFactory.factory) );
    return executorService;
  }

}
