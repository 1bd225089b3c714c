/*
 * Bean holding a single amount of money as a double.
 */
package com.selvevex.selvevex.datatransfer.domain;

public class Fee {
  private double money;

  public double getMoney() { return money; }
  public void setMoney(double money) { this.money = money; }
}
