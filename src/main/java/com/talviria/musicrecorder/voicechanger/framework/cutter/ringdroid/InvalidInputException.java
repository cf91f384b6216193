/*
 * Defines a checked exception with no fields or constructors of its own, so callers must catch or
 * declare it.
 */
package com.talviria.musicrecorder.voicechanger.framework.cutter.ringdroid;

public class InvalidInputException extends Exception {
}
