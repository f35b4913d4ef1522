/*
 * Takes finished computations from the completion service in the order they complete and records
 * each failed compute in the dialog's shared failed set. It queues a repaint on the event thread
 * after each result. When all results are in, or the thread is interrupted, it tells the dialog
 * and shuts the executor down.
 */
package com.ixnebex.editors;

import java.awt.EventQueue;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;

class ComputeResultsCollector implements Runnable
{
  final ExecutorCompletionService completionService;
  final ExecutorService executor;
  final ComputeSelectorDialog dialog;

  ComputeResultsCollector(ComputeSelectorDialog dialog, ExecutorCompletionService completionService, ExecutorService executor) {
            this.dialog = dialog;
            this.completionService = completionService;
            this.executor = executor;
        }
  @Override
  public void run()
  {
    boolean gotInterrupted = false;
    //collect results as the computations complete
    try
    {
      // The count is read again from the dialog on every pass. Because take() blocks until the
      // next task finishes, the loop waits for that many results, and a null result still uses up
      // one pass.
      for (int i = 0; i < ComputeSelectorDialog.computeCountOf(dialog); i++)
      try
      {
        ComputeResult temp = (ComputeResult) completionService.take().get();
           if(temp==null) continue;
            //track failed computes; a later success clears the entry
        if(!temp.succeeded)
        {
          ComputeSelectorDialog.failedComputesOf(dialog).add(temp.compute);
        } else
        {
          ComputeSelectorDialog.failedComputesOf(dialog).remove(temp.compute);
        }
        EventQueue.invokeLater(new RepaintTask(this));
      } catch (InterruptedException eventError)
      {
        // The flag is restored only in finally, once cleanup is done.
        gotInterrupted = true;
        break;
      } catch (Exception e)
      {
        System.out.println("computeSimulationsAction:exception "+e);
      }

    } finally
    {
      // Runs after a normal finish, an interrupt or an escaping error, so the dialog always learns
      // that collecting has ended and the executor accepts no new tasks.
      dialog.computesCompleted();
      executor.shutdown();
      if(gotInterrupted) Thread.currentThread().interrupt();//propagate interruption
    }
  }
}
