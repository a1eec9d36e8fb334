/*
 * Asks a remote server whether a user is registered and queues registration when the answer
 * requires it. The constructor keeps everything RegisterUserTask will need and enqueues a
 * maintenance task and this task at priority 1. run posts "IsUserRegistered", reads one int and
 * treats any nonzero value as needing registration. An IOException logs the failure and re-queues
 * this task at priority 3.
 */
package com.briravio.portal.registration;

import com.briravio.portal.launch.Messenger;
import com.briravio.portal.task.Task;
import com.briravio.portal.task.TaskQueue;
import com.briravio.portal.transport.PostRequest;
import com.briravio.portal.transport.StreamConnection;
import com.briravio.portal.store.StringStore;
import com.briravio.portal.store.TrackerEntry;

import java.io.DataInputStream;
import java.io.IOException;

/** Verifie si l'utilisateur est enregistre, et planifie son enregistrement sinon */
public class RegistrationCheckTask implements Task {
  private PostRequest connection;
  private TaskQueue queue;
  private String userName;
  private String profile;
  private StringStore settings;
  private TrackerEntry account;
  private Messenger notifier;
  
  /** Constructeur */
  public RegistrationCheckTask(PostRequest connection, TaskQueue queue, String userName, String profile, StringStore settings, TrackerEntry account, Messenger notifier) {
    this.connection = connection;
    this.queue = queue;
    this.userName = userName;
    this.profile = profile;
    this.settings = settings;
    this.account = account;
    this.notifier = notifier;
    
    // The base URL is given as the maintenance task's user-name argument.
    this.queue.schedule(new MaintenanceTask(connection.getBaseUrl(), notifier), 1); // prioriter 1
    this.queue.schedule(this, 1); // prioriter 1
  }
  
  /** {@inheritDoc} */
  @Override
  public String taskName() {
    return "test_registration"+userName;
  }
  
  /** {@inheritDoc} */
  @Override
  public void run() {
    try {
      // Only the action name is sent; the reply is a single int read straight away.
      StreamConnection sc = connection.post("IsUserRegistered");
      DataInputStream in = new DataInputStream(sc.getInput());
      boolean needRegistration = in.readInt() != 0;
      if (needRegistration) {
        // profile fills RegisterUserTask's email parameter; that constructor already enqueues the
        // new task and a maintenance task, and the result is then passed to schedule once more.
        queue.schedule(new RegisterUserTask(connection.getBaseUrl(), queue, userName, profile, settings, account, notifier), 1); // prioriter 1
      }
    } catch (IOException ioe) {
      System.err.println("cannot remote test register "+userName+" : retrying !");                        
      queue.schedule(this, 3);       // prioriter 3
    }
  }
}
