/*
 * Empty base type that the request beans extend, so HttpUtil can take any of them.
 */
package com.daldavia.mihajianshen.javabean;

public class ReqBase {
}
