/*
 * Declares an abstract class with no members, so there is nothing in it to call or instantiate.
 */
package com.melriria.businesscardholder.visitingcardwallet.utils;

public abstract class ReservedUtils {

}
