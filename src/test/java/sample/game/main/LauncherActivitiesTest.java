/*
 * Checks the app's wiring. The application object must be a RiverCrossingAI, and exactly
 * UserGameTitle and AiGameTitle must answer the launcher intent in the package. Each of them, once
 * created, must hold a CoreScreen under R.id.surfaceView.
 */
package sample.game.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import library.core.mainAI.R;
import library.core.mainAI.RiverCrossingAI;
import library.core.screen.CoreScreen;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivitiesTest {

    @Test
    public void eachLauncherActivityShowsTheCoreScreenOfTheLayout() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof RiverCrossingAI);

        // Limiting the query to the app's own package keeps launcher activities of other packages
        // out of the list.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<String> names = new ArrayList<>();
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0)) {
            names.add(info.activityInfo.name);
        }
        // The names are compared as sets, so their order does not matter and a name listed twice
        // would still pass.
        assertEquals(Set.of(UserGameTitle.class.getName(), AiGameTitle.class.getName()),
                new HashSet<>(names));

        for (String name : names) {
            // Only create() runs, so the screen view has to exist once onCreate has returned.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(name).asSubclass(Activity.class)).create().get();
            assertTrue(name, activity.findViewById(R.id.surfaceView) instanceof CoreScreen);
        }
    }
}
