/*
 * Serves one shared AppFactory that creates its seven module objects once, when the class loads,
 * and hands them out through getters. Every fragment method of the first six modules builds a new
 * EmptyFragment on each call and caches nothing. TabConfigModule reads the asset main_tabs.json
 * through AppContextProvider's context, keeps the text, and parses it with fastjson into a new
 * MainTabBean list for each caller. AppContextProvider.init must run before the first readTabsFile
 * call, or getContext returns null and opening the asset fails.
 */
package unnamed;

import android.content.Context;

import com.air.stepaward.base.bean.MainTabBean;
import com.air.stepaward.base.fragment.BaseFragment;
import com.air.stepaward.module.fragment.EmptyFragment;
import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The app's modules: each gives the fragments of the tabs it owns (the plain {@link EmptyFragment}
 * here), and the tab-config module gives the local tabs shipped with the app.
 */
public final class AppFactory {
    /**
     * Created eagerly with the class, so every getInstance call returns this same object and its
     * modules.
     */
    private static final AppFactory INSTANCE = new AppFactory();
    private final HomeModule homeModule = new HomeModule();
    private final StepModule stepModule = new StepModule();
    private final ToolModule toolModule = new ToolModule();
    private final HealthModule healthModule = new HealthModule();
    private final FeatureModule featureModule = new FeatureModule();
    private final ExtraModule extraModule = new ExtraModule();
    private final TabConfigModule tabConfigModule = new TabConfigModule();

    public static AppFactory getInstance() {
        return INSTANCE;
    }

    public HomeModule getHomeModule() {
        return homeModule;
    }

    public StepModule getStepModule() {
        return stepModule;
    }

    public ToolModule getToolModule() {
        return toolModule;
    }

    public HealthModule getHealthModule() {
        return healthModule;
    }

    public FeatureModule getFeatureModule() {
        return featureModule;
    }

    public ExtraModule getExtraModule() {
        return extraModule;
    }

    public TabConfigModule getTabConfigModule() {
        return tabConfigModule;
    }

    public static class HomeModule {
        /**
         * Each call returns a fresh instance, so two tabs never share one fragment object.
         */
        public BaseFragment createTab21Fragment() {
            return new EmptyFragment();
        }
    }

    public static class StepModule {
        public BaseFragment createTab49Fragment() {
            return new EmptyFragment();
        }

        public BaseFragment createTab66Fragment() {
            return new EmptyFragment();
        }

        public BaseFragment createTab67Fragment() {
            return new EmptyFragment();
        }

        public BaseFragment createTab77Fragment() {
            return new EmptyFragment();
        }
    }

    public static class ToolModule {
        public BaseFragment createTab164Fragment() {
            return new EmptyFragment();
        }
    }

    public static class HealthModule {
        public BaseFragment createTab267Fragment() {
            return new EmptyFragment();
        }

        public BaseFragment createTab268Fragment() {
            return new EmptyFragment();
        }
    }

    public static class FeatureModule {
        public BaseFragment createTab489Fragment() {
            return new EmptyFragment();
        }

        public BaseFragment createTab490Fragment() {
            return new EmptyFragment();
        }

        public BaseFragment createTab491Fragment() {
            return new EmptyFragment();
        }
    }

    public static class ExtraModule {
        public BaseFragment createTab691Fragment() {
            return new EmptyFragment();
        }
    }

    /** The local tabs: the app's asset {@value #TABS_FILE}, read once and parsed anew for each caller. */
    public static class TabConfigModule {
        /**
         * The name is resolved against the app's assets folder, not the file system.
         */
        public static final String TABS_FILE = "main_tabs.json";
        /**
         * Holds the whole file text after the first successful read; volatile so a thread sees
         * text that another thread has stored.
         */
        private volatile String tabsJson;

        /**
         * The text is parsed on each call, so each caller gets its own list and can change it
         * without affecting others.
         */
        public List<MainTabBean> getDefaultTabs() {
            return JSON.parseArray(readTabsFile(), MainTabBean.class);
        }

        public String readTabsFile() {
            // The asset is read only while nothing is cached; after a failed read the field stays
            // null, so the next call tries again.
            if (tabsJson == null) {
                Context context = AppContextProvider.getContext();
                // Try-with-resources closes the asset stream whether the read succeeds or throws.
                try (InputStream in = context.getAssets().open(TABS_FILE)) {
                    tabsJson = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    // A read failure becomes an unchecked exception that keeps the IOException as
                    // its cause, so callers need no catch block.
                    throw new IllegalStateException("local tabs unreadable: " + TABS_FILE, e);
                }
            }
            return tabsJson;
        }
    }
}
