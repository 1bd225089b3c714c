/*
 * Bean holding a single fee, kept as a string.
 */
package com.selvevex.selvevex.datatransfer.domain;

public class BookFee {
  private String fee;

  public String getFee() { return fee; }
  public void setFee(String fee) { this.fee = fee; }
}
