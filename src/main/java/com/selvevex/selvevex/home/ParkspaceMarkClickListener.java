/*
 * Adds only a constructor; its clicks run OthersClickListener's onClick.
 */
package com.selvevex.selvevex.home;

/** No screen exists for this entry: its click is logged as OthersClickListener does. */
class ParkspaceMarkClickListener extends OthersClickListener {
  ParkspaceMarkClickListener(HomePage homePage) {
    super(homePage);
  }
}
