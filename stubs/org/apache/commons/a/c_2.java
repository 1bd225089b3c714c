// Stand-in for an obfuscated copy of a commons StringUtils: hands on to commons-lang3.
package org.apache.commons.a;

import org.apache.commons.lang3.StringUtils;

public class c_2 {
  public static boolean a(String s) { return StringUtils.isEmpty(s); }
  public static boolean b(String s) { return StringUtils.isNotEmpty(s); }
}
