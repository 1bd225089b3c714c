/*
 * Launches the app with the data file, location, address and city taken from system properties,
 * with defaults. It prints the header texts, park rows and parking cards, then renders the window
 * into a PNG. It asserts nothing and exists to show what the screen looks like.
 */
package com.selvevex.selvevex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;
import com.selvevex.selvevex.datatransfer.domain.HomeBanner;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app under Robolectric, prints what the home screen shows and writes target/home.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
  /**
   * The view with that id must be a TextView, or the cast throws.
   */
  static String text(View view, int id) {
    return String.valueOf(((TextView) view.findViewById(id)).getText());
  }

  @Test
  public void start() throws Exception {
    MainActivity activity = AppHost.launch(System.getProperty("data", "stubs/backend/data.json"),
        Double.parseDouble(System.getProperty("lat", "31.2304")), Double.parseDouble(System.getProperty("lon", "121.4737")),
        System.getProperty("address", "黄浦区人民大道200号"), System.getProperty("city", "上海市"));
    View header = activity.homePage.headerView;
    System.out.println("address: " + text(header, R.id.car_addr) + "\ncity: " + text(header, R.id.tv_city)
        + "\nweather: " + text(header, R.id.txt_weather) + "\nparks: " + text(header, R.id.car_cont));
    ListAdapter rows = activity.homePage.listView.getAdapter();
    // Positions 0 and count-1 of the list's adapter are not printed, only those in between.
    for (int i = 1; i < rows.getCount() - 1; i++) {
      View row = rows.getView(i, null, activity.homePage.listView);
      System.out.println("  " + text(row, R.id.tv_name) + " | " + text(row, R.id.tv_info));
    }
    for (HomeBanner card : activity.homePage.banners) {
      System.out.println("card: " + card.getPlateNum() + " entered " + card.getEnterTime() + " booked until "
          + card.getReserveTime() + " leaves " + card.getLeaveTime());
    }
    View screen = activity.getWindow().getDecorView();
    // Native graphics mode draws real pixels, and the bitmap takes the decor view's size after
    // setup.
    Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(shot));
    // The target directory must already exist, or opening the file throws.
    try (FileOutputStream out = new FileOutputStream("target/home.png")) {
      shot.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("screen: target/home.png");
  }
}
