/*
 * Boots the home screen under Robolectric with native graphics, renders the whole window into a
 * PNG and prints the texts it shows. The device is prepared first (Play services, a network fix, a
 * canned geocoder answer) so the map screen has what it needs at start-up. The "tab" system
 * property then chooses between waiting for the first fix on the map tab and switching to another
 * tab.
 */
package com.drabevan.ringmodemanager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as the launcher does, on a device with Google Play services and a network fix,
 * and draws its window into target/screen-tab-N.png. Run: mvn test -Dtest=AppLauncher [-Dtab=1|2]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Device.installPlayServices();
        Device.networkFix(Device.LAT, Device.LNG);
        Device.geocoderAnswers("Shivaji Nagar", "Bengaluru", "MG Road, Shivaji Nagar", "Bengaluru 560001");
        Activity activity = Device.launch().get();
        // Without -Dtab the value is 0, the map tab, which waits out the location timer so the
        // located map is drawn; other tabs are only selected.
        int tab = Integer.parseInt(System.getProperty("tab", "0"));
        if (tab == 0) {
            Device.waitForFix();
        } else {
            Device.selectTab(activity, tab);
        }
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File file = new File("target/screen-tab-" + tab + ".png").getAbsoluteFile();
        OutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: " + file);
        System.out.println("Texts shown: " + Device.texts(window));
    }
}
