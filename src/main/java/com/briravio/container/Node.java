/*
 * Singly linked list cell holding one value and a link to the next cell.
 */
package com.briravio.container;

public class Node {

  public Node next;
  public Object value;

  public Node() {
  }

  public Node(Object val) {
    value = val;
  }
}
