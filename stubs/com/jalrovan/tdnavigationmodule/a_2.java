// Stand-in for the indoor-navigation module's obfuscated holder of the car's space code.
package com.jalrovan.tdnavigationmodule;

/**
 * A single public static string that stays null until assigned.
 */
public class a_2 {
  public static String a;
}
