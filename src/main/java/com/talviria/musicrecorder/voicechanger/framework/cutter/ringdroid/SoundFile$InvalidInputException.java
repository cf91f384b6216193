package com.talviria.musicrecorder.voicechanger.framework.cutter.ringdroid;

public class SoundFile$InvalidInputException extends Exception {
}
