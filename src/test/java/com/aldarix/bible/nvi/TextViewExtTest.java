/*
 * Builds a TextViewExt from an attribute set whose font_name names a font file, then reads the
 * typeface's family name through Robolectric's shadow to check that the view loaded the named
 * font.
 */
package com.aldarix.bible.nvi;

import android.util.AttributeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.aldarix.basis.view.TextViewExt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TextViewExtTest {

    @Test
    public void setsTheFontThatItsAttributeNames() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.font_name, "MaterialIcons-Regular.ttf").build();
        TextViewExt view = new TextViewExt(RuntimeEnvironment.getApplication(), attrs);
        assertEquals("MaterialIcons-Regular.ttf", shadowOf(view.getTypeface()).getFontDescription().getFamilyName());
    }
}
