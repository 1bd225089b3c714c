/*
 * Clicks on this entry run the parent's handling unchanged, with the home page passed up.
 */
package com.selvevex.selvevex.home;

/** No screen exists for this entry: its click is logged as OthersClickListener does. */
class WalletClickListener extends OthersClickListener {
  WalletClickListener(HomePage homePage) {
    super(homePage);
  }
}
