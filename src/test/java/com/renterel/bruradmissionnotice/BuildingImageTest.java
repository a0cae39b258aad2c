/*
 * Checks that the buildingImage activity loads its page in its WebView, going by the URL the
 * Robolectric shadow recorded last.
 */
package com.renterel.bruradmissionnotice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BuildingImageTest extends AppTestBase {

    @Test
    public void buildingPageLoadsInItsWebView() {
        buildingImage page = Robolectric.buildActivity(buildingImage.class).setup().get();
        assertEquals("http://www.example.com", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
