package com.selvevex.selvevex.home;

/** No screen exists for this entry: its click is logged as OthersClickListener does. */
class RlCarClickListener extends OthersClickListener {
  /**
   * Adds only a constructor; its clicks run the inherited onClick.
   */
  RlCarClickListener(HomePage homePage) {
    super(homePage);
  }
}
