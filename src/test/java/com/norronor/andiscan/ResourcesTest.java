/*
 * Runs under Robolectric against the app's real resource table, checking that generated resource
 * ids map back to their names, that the manifest's label, icons and theme come from those
 * resources, and that theme attributes resolve to the app's own colors and drawables. The private
 * resolve helper builds a fresh theme per call, so results do not depend on one another. It also
 * checks the development server settings and that bundled drawables and raw files open.
 */
package com.norronor.andiscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.util.TypedValue;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final Resources resources = context.getResources();

  @Test
  public void everyIdOfRNamesItsResource() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        // Style names with dots become underscores in R field names, so each underscore is turned
        // back into a dot to rebuild the real name.
        String name = type == R.style.class ? field.getName().replace('_', '.') : field.getName();
        assertEquals("com.norronor.andiscan:" + type.getSimpleName() + "/" + name, resources.getResourceName(field.getInt(null)));
      }
    }
    // The id just below colorPrimary is expected to name no resource, so looking it up must throw.
    assertThrows(Resources.NotFoundException.class, () -> resources.getResourceName(R.color.colorPrimary - 1));
  }

  @Test
  public void launcherShowsTheAppsNameIconsAndTheme() {
    ApplicationInfo app = context.getApplicationInfo();
    assertEquals(resources.getString(R.string.app_name), app.loadLabel(context.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, app.icon);
    assertEquals(R.mipmap.ic_launcher_round, app.roundIconRes);
    assertEquals(R.style.AppTheme, app.theme);
  }

  @Test
  public void themesUseTheAppsResources() {
    assertEquals(R.color.colorPrimary, resolve(R.style.AppTheme, android.R.attr.colorPrimary));
    assertEquals(R.color.colorPrimaryDark, resolve(R.style.AppTheme, android.R.attr.colorPrimaryDark));
    assertEquals(R.drawable.rn_edit_text_material, resolve(R.style.AppTheme, android.R.attr.editTextBackground));
    assertEquals(R.color.splashscreen_background, resolve(R.style.Theme_App_SplashScreen, android.R.attr.windowSplashScreenBackground));
    assertEquals(R.drawable.splashscreen_logo, resolve(R.style.Theme_App_SplashScreen, android.R.attr.windowSplashScreenAnimatedIcon));
    assertEquals(R.color.colorPrimary, resolve(R.style.Theme_App_SplashScreen, android.R.attr.colorPrimary));
  }

  @Test
  public void devServerIsThisMachine() {
    assertEquals("localhost", resources.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, resources.getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void bundledAssetsLoad() throws Exception {
    for (Field field : R.drawable.class.getDeclaredFields()) {
      // Only drawables with the node_modules_ prefix are loaded here; any other drawable is
      // skipped.
      if (field.getName().startsWith("node_modules_")) assertNotNull(resources.getDrawable(field.getInt(null), null));
    }
    // Opening and then closing each raw resource throws if it is missing or cannot be read, which
    // fails the test.
    for (Field field : R.raw.class.getDeclaredFields()) resources.openRawResource(field.getInt(null)).close();
  }

  /**
   * Follows references to their end, so the result is the final resource id; an attribute the
   * style never sets leaves the default id of 0.
   */
  private int resolve(int style, int attr) {
    Resources.Theme theme = resources.newTheme();
    theme.applyStyle(style, true);
    TypedValue value = new TypedValue();
    theme.resolveAttribute(attr, value, true);
    return value.resourceId;
  }
}
