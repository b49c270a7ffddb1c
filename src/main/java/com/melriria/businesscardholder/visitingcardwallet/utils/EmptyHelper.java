/*
 * Abstract class with no members; it adds nothing to subclasses.
 */
package com.melriria.businesscardholder.visitingcardwallet.utils;

public abstract class EmptyHelper {
}
