package com.briravio.portal.registration;

import com.briravio.portal.launch.Messenger;
import com.briravio.portal.task.Task;

/** Tache de maintenance: envoie un message EURL au notifier */
public class MaintenanceTask implements Task {
  private String userName;
  private Messenger notifier;
  
  /** Constructeur */
  public MaintenanceTask(String userName, Messenger notifier) {
    this.userName = userName;
    this.notifier = notifier;
  }

  /** {@inheritDoc} */
  @Override
  public String taskName() {
    return "maintain"+userName;
  }
  
  /** {@inheritDoc} */
  @Override
  public void run() {
    // The message is "EURL" directly followed by the constructor's first argument, with no
    // separator.
    notifier.ask("EURL"+userName);
  }
}
