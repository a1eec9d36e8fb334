package com.briravio.portal.search;

import com.briravio.portal.filter.IntPredicate;
import com.briravio.portal.filter.Query;
import com.briravio.portal.data.source.LocatorSource;

/** Descripteur de recherche */
public class Descriptor {
  public final String name;
  
  /** Poids du terme dans la recherche  */
  public final float weight;
  
  public final int count;
  public final LocatorSource type;
  
  /** Query a laquelle appartient ce descriteur */
  public final Query owner;
  public final IntPredicate source;
  
  /** Constructeur */
  public Descriptor(String s, float w, int i, LocatorSource t, Query o, IntPredicate source) {
    // All fields are final and are set only here.
    this.name = s;
    this.weight = w;
    this.count = i;
    this.type = t;
    this.owner = o;
    this.source = source;
  }
}
