/*
 * Sends one user's registration to a remote server through a queued task. The constructor flattens
 * the settings store and the account's tracker registry into '#'-separated strings, then enqueues
 * a maintenance task and this task at priority 1, so constructing it is enough to get it run. run
 * posts "RegisterNewUser", writes user name, email, settings and permissions as UTF strings, then
 * reads an int status. A nonzero status is only logged, while an IOException logs and re-queues
 * the same task at priority 3 with the same strings and connection.
 */
package com.briravio.portal.registration;

import com.briravio.portal.digest.HashUtil;
import com.briravio.portal.launch.Messenger;
import com.briravio.portal.task.Task;
import com.briravio.portal.task.TaskQueue;
import com.briravio.portal.transport.PostRequest;
import com.briravio.portal.transport.StreamConnection;
import com.briravio.portal.store.StringStore;
import com.briravio.portal.store.TrackerEntry;
import com.briravio.portal.store.TrackerRegistry;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** Tache d'enregistrement d'un nouvel utilisateur sur le serveur distant */
public class RegisterUserTask implements Task {
  private PostRequest connection;
  private TaskQueue queue;
  private String userName;
  private String email;
  private String settings;
  private String permissions;
  
  /** Constructeur */
  public RegisterUserTask(String baseUrl, TaskQueue queue, String userName, String email, StringStore settings, TrackerEntry account, Messenger n) {
    // The connection is built once here and reused by every retry of run.
    this.connection = new PostRequest(baseUrl, "admin", HashUtil.md5Hex("admin", "PASSWORD_PLACEHOLDER"));
    this.queue = queue;
    this.userName = userName;
    this.email = email;
    // Each setting becomes "key#value#"; for keys "a" and "b" with values "1" and "2" the result
    // is "a#1#b#2#".
    StringBuffer sb = new StringBuffer();
    String[] keys = settings.getKeys();
    int i = 0;
    for (i = 0; i < keys.length; i++) {
      sb.append(keys[i]);
      sb.append("#");
      sb.append(settings.getValue(keys[i]));
      sb.append("#");
    }
    this.settings = sb.toString();
    TrackerRegistry tr = account.getTracker();
    keys = tr.getNames();
    sb = new StringBuffer();
    // Starts with the account id, then adds "name#tracker#true#" for each tracker name.
    sb.append(account.getId());
    sb.append("#"); //$NON-NLS-1$
    for (i = 0; i < keys.length; i++) {
      sb.append(keys[i]);
      sb.append("#"); //$NON-NLS-1$
      sb.append(tr.getTracker(keys[i]));
      sb.append("#"); //$NON-NLS-1$
      sb.append(true);
      sb.append("#"); //$NON-NLS-1$
    }
    this.permissions = sb.toString();
    // The base URL is passed as the maintenance task's user-name argument.
    this.queue.schedule(new MaintenanceTask(baseUrl, n), 1); // prioriter 1
    this.queue.schedule(this, 1); // prioriter 1
  }
  
  @Override
  public String taskName() {
    return "registration"+userName;
  }
  
  @Override
  public void run() {
    try {
      StreamConnection sc = connection.post("RegisterNewUser");
      // The four strings must be written in this order, since the reply is read only after all of
      // them are sent.
      DataOutputStream out = new DataOutputStream(sc.getOutput());
      out.writeUTF(userName);
      out.writeUTF(email);
      out.writeUTF(settings);
      out.writeUTF(permissions);
      DataInputStream in = new DataInputStream(sc.getInput());
      int err = in.readInt();
      if (err != 0)
        System.err.println("cannot remote register "+userName);
    } catch (IOException ioe) {
      System.err.println("cannot remote register "+userName+" : retrying !");
      // Re-queuing this same instance keeps the built strings, so a retry sends identical data.
      queue.schedule(this, 3);       // prioriter 3
    }
  }
}
