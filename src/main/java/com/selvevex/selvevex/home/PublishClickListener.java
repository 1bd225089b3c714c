/*
 * Adds only a constructor; its clicks run the inherited onClick.
 */
package com.selvevex.selvevex.home;

/** No screen exists for this entry: its click is logged as OthersClickListener does. */
class PublishClickListener extends OthersClickListener {
  PublishClickListener(HomePage homePage) {
    super(homePage);
  }
}
