/*
 * Fast-scroll section indicator that shows only the first character of a section name.
 */
package com.talviria.musicrecorder.voicechanger.screen.audiopicker.track;

import android.content.Context;
import android.util.AttributeSet;

import xyz.danoz.recyclerviewfastscroller.sectionindicator.title.SectionTitleIndicator;

public class SongGroupSectionIndicator extends SectionTitleIndicator<String> {
    public SongGroupSectionIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void setSection(String section) {
        // A null or empty section becomes a single space so that charAt(0) cannot throw; for
        // example "Beatles" shows "B" and "" shows " ".
        if (section == null || section.equalsIgnoreCase("")) {
            section = " ";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(section.charAt(0));
        sb.append("");
        setTitleText(sb.toString());
    }
}
