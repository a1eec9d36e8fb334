package com.briravio.container;

import java.util.HashMap;
import java.util.Map;

/**
 * Each task first gets a new thread while below coreSize. Next it is offered to the queue. If the
 * queue refuses, a thread is added while below maxSize. Otherwise the rejection policy takes it.
 */
public  class ThreadPool
    extends ThreadCreatorHolder
    implements TaskExecutor2 {
  /**
   * Maximum number of threads in pool.
   */
  protected int maxSize = Integer.MAX_VALUE;
  /**
   * Minimum pool size to maintain.
   */
  protected int coreSize = 1;
  /**
   * Execution thread current count.
   */
  protected int activeCount = 0;
  /**
   * Time to keep idle threads alive.
   */
  protected long keepAliveMillis = 60000;
  /**
   * Shutdown indicator.
   */
  protected boolean shutdown = false;
  /**
   * Handoff queue for assigning work to executor threads.
   */
  protected final BlockingPool queue;
  /**
   * Active worker thread - executor mapping.
   */
  protected final Map workers;
  /**
   * Policy for handling rejected tasks.
   */
  protected TaskExecutor rejectionPolicy;

  /**
   * Create pool with default task queue and unlimited thread count.
   */
  public ThreadPool() {
    this(new LinkedTaskQueue(), Integer.MAX_VALUE);
  }

  /**
   * Create pool with default task queue and maximum thread count.
   *
   * @param maxpoolsize maximum number of threads
   */
  public ThreadPool(final int maxpoolsize) {
    this(new LinkedTaskQueue(), maxpoolsize);
  }

  /**
   * Create pool with specified task queue and maximum thread count.
   *
   * @param queue backing queue for pool
   * @param maxpoolsize maximum pool size
   */
  public ThreadPool(final BlockingPool queue, final int maxpoolsize) {
    this.maxSize = maxpoolsize;
    this.queue = queue;
    initialize();
    // initialize() runs before workers is assigned, so an overriding initialize must not touch
    // workers.
    workers = new HashMap();
  }

  /**
   * Get the rejection policy for the pool.
   *
   * @return task rejection policy
   */
  public synchronized TaskExecutor getRejectionPolicy() {
    return rejectionPolicy;
  }

  /**
   * Set the rejection policy for the pool.
   *
   * @param rejects task rejection policy
   */
  public synchronized void setRejectionPolicy(final TaskExecutor rejects) {
    rejectionPolicy = rejects;
  }

  /**
   * Called when a worker thread exits; removes the worker and restarts
   * work from the queue if needed.
   */
  protected synchronized void workerExited(QueueWorker worker) {
    workers.remove(worker);
    --activeCount;
    // Once the last worker leaves after shutdown, both limits drop to 0 and threads waiting on the
    // pool monitor are woken.
    if (activeCount == 0 && shutdown) {
      // fully spun down: drop the size limits and wake any waiters
      coreSize = maxSize = 0;
      notifyAll();
    }
    // if no threads left or core size not met
    if (activeCount == 0 || activeCount < coreSize) {
      // check for refill
      try {
        Runnable next = (Runnable)queue.poll(0);
        // if task and not shutdown
        if (next != null) {
          if (!shutdown) {
            startWorker(next);
          }
        }
      }
      catch (InterruptedException ex) {
        // ignored
      }
    }
  }

  @Override
  public void execute(Runnable task) throws InterruptedException {
    // The rejection policy runs outside the pool lock, and the loop repeats the whole placement
    // until a branch or the policy accepts the task.
    loop:
        for (; ; ) {
          synchronized (this) {
            // once shut down, leave the task to the rejection policy
            if (!shutdown) {
              // Read under the lock so the core and max checks see one consistent count.
              int active = activeCount;
              // if less than core size, start execution
              // immediately before putting in queue
              if (active < coreSize) {
                startWorker(task);
                break loop;
              }
              // offer to the queue without waiting
              if (queue.offer(task, 0)) {
                break loop;
              }
              // queue is full, so spin up to max size
              else if (active < maxSize) {
                startWorker(task);
                break loop;
              }
            }
          }
          // retry until the rejection policy accepts the task
          if (getRejectionPolicy().execute(task)) {
            break;
          }
        }
  }

  /**
   * Method for work threads to pull new tasks off the queue and wait
   * until keep alive time has been reached.
   *
   * @return the runnable from the blocking queue
   * @throws InterruptedException, if the thread is interrupted while waiting
   */
  protected Runnable takeTask() throws InterruptedException {
    // Called by workers. A null return tells the worker to exit, which happens when the pool holds
    // more threads than maxSize.
    long keepAlive = 0;
    synchronized (this) {
      // if the pool has more threads than allowed,
      // let the worker exit
      if (activeCount > maxSize) {
        return null;
      }
      // if shutting down, keep alive time is zero
      // and, there is no time to wait for task.
      else if (shutdown) {
        // After shutdown the wait is zero, so an idle worker polls once and then leaves.
        keepAlive = 0;
      }
      else {
        keepAlive = keepAliveMillis;
      }
    }
    // take with timeout if instructed, wait forever otherwise
    return (keepAlive >= 0) ? (Runnable)queue.poll(keepAlive) :
        (Runnable)queue.take();
  }

  /**
   * Construct and start new thread to execute specified task.
   * This must be invoked from within a synchronized block on the pool.
   *
   * @param task task to start execution with
   */
  protected void startWorker(Runnable task) {
    // Map entry and count are updated before the thread starts, so a worker that exits at once is
    // already counted when workerExited runs.
    QueueWorker w = new QueueWorker(this, task);
    Thread thread = getThreadCreator().create(w);
    workers.put(w, thread);
    ++activeCount;
    thread.start();
  }

  public void initialize() {
    // Runs from the constructor and sets the default rejection policy used once the pool is shut
    // down.
    setRejectionPolicy(new DirectExecutor(this));
  }
}
