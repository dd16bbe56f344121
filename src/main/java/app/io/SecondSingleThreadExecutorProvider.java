/*
 * Each call creates a new single-thread executor that gets its threads from
 * SecondSingleThreadFactory.factory. It registers the executor with ExecutorRegistry and then
 * returns it.
 */
package app.io;

import app.executor.ExecutorProvider;
import app.executor.ExecutorRegistry;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SecondSingleThreadExecutorProvider
  implements ExecutorProvider
{
  @Override
  public final Object create ()
  {
		final ExecutorService executorService;
		ExecutorRegistry.register (executorService = Executors.newSingleThreadExecutor (SecondSingleThreadFactory.factory) );
    return executorService;
  }

}
