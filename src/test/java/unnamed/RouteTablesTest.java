/*
 * Checks that ARouter, initialised from a router-map cache filled in advance, turns each listed
 * path into an instance of the expected provider class and gives null for a path with no route.
 * The test first writes the cache entries, then calls LogisticsCenter.init directly, then
 * navigates each path in the order it was added.
 */
package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

@RunWith(RobolectricTestRunner.class)
public class RouteTablesTest {
    /**
     * Every name in the set below joins this prefix with a Root$$ or Providers$$ group suffix.
     */
    private static final String PREFIX = "com.alibaba.android.arouter.routes.ARouter$$";

    @Test
    public void everyGeneratedRouteNavigatesToItsProvider() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The host's part: ARouter's dex scan would have found these route classes; hand them
        // over through its router-map cache, then let it load them as at start.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        // The preferences file name and the keys below must match ARouter's own cache names, or
        // init would not find this set.
        SharedPreferences cache = app.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE);
        // Saving the installed versionName and versionCode makes the cached map count as current
        // for this install. commit writes synchronously, so all three values are stored before
        // init runs.
        cache.edit()
                .putStringSet("ROUTER_MAP", new HashSet<>(Arrays.asList(
                        PREFIX + "Root$$variant_step150563", PREFIX + "Root$$app", PREFIX + "Root$$drinkcounter",
                        PREFIX + "Root$$step", PREFIX + "Root$$toolWidgets", PREFIX + "Root$$toolbucket",
                        PREFIX + "Root$$toollaunch", PREFIX + "Root$$toolwebview",
                        PREFIX + "Providers$$app", PREFIX + "Providers$$drinkcounter", PREFIX + "Providers$$step",
                        PREFIX + "Providers$$toolWidgets", PREFIX + "Providers$$toolbucket",
                        PREFIX + "Providers$$toollaunch", PREFIX + "Providers$$toolwebview",
                        PREFIX + "Providers$$variant_step150563")))
                .putString("LAST_VERSION_NAME", info.versionName)
                .putInt("LAST_VERSION_CODE", info.versionCode)
                .commit();
        // init takes a ThreadPoolExecutor; newFixedThreadPool returns one, so the cast holds. A
        // pool of one thread is enough here.
        LogisticsCenter.init(app, (ThreadPoolExecutor) Executors.newFixedThreadPool(1));

        // A LinkedHashMap keeps the paths in the order they are put, so the loop always checks
        // them in the same sequence and stops at the same first failure.
        Map<String, Class<?>> routes = new LinkedHashMap<>();
        routes.put("/activity_manager/provider/mallProviderService", MallProviderService.class);
        routes.put("/app/IModuleAppService", AppModuleService.class);
        routes.put("/drinkcounter/IModuleDrinkService", DrinkCounterModuleService.class);
        routes.put("/series/widget", PrimaryWidgetService.class);
        routes.put("/toolark/arkutils", ArkUtilsService.class);
        routes.put("/toolconfig/config", ToolConfigService.class);
        routes.put("/toolecpm/ecpm", EcpmService.class);
        routes.put("/toollaunch/provider/ToolLaunchService", ToolLaunchService.class);
        routes.put("/toolstatistics/statistics", StatisticsService.class);
        routes.put("/toolwebview/provider/webviewService", ToolWebViewService.class);
        routes.put("/widget/IModuleWidgetService", WidgetModuleService.class);
        routes.put("/local/IModuleLocalService", LocalModuleService.class);
        for (Map.Entry<String, Class<?>> route : routes.entrySet()) {
            // Navigating a provider route without a context returns the provider object, not an
            // activity start. The assert message shows the path and whatever came back, null
            // included.
            Object provider = ARouter.getInstance().build(route.getKey()).navigation();
            assertTrue(route.getKey() + " gave " + provider, route.getValue().isInstance(provider));
        }
        // A path that matches no route yields null rather than an exception.
        assertNull(ARouter.getInstance().build("/local/nothing").navigation());
    }
}
