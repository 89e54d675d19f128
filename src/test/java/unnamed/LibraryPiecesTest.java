/*
 * Small standalone tests of helper classes: reflective access to a private field, the
 * ArgumentValue factory's choice of subclass, CarrierConfigs defaults and null checks, and the
 * threads coroutine dispatchers run on. Further tests cover DelegateWrapper, the AnalyticsConfig
 * builder and the empty PackagePartProvider. The AnalyticsConfig builds write static encrypt
 * flags, and each later build overwrites them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    /**
     * Runtime retention lets getAnnotation return a real instance to hand to the factory.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @interface Marked {
    }

    @Marked
    enum Mode {
        ON {
            @Override
            public String toString() {
                return "on";
            }
        },
        OFF
    }

    /**
     * A private final field that can only be read through reflection.
     */
    private static class Secret {
        private final String value = "hidden";
    }

    /**
     * Shared name object. The factory keeps the very instance it is given, as assertSame checks.
     */
    private static final ArgumentName NAME = new ArgumentName("arg");

    @Test
    public void accessibleReflectorOpensPrivateField() throws Exception {
        Field field = Secret.class.getDeclaredField("value");
        // After makeAccessible, field.get reads the private value without an
        // IllegalAccessException.
        new AccessibleReflector().makeAccessible(field);
        assertEquals("hidden", field.get(new Secret()));
    }

    @Test
    public void argumentValueFactoryPicksTheValueType() {
        ArgumentValue.ValueFactory factory = ArgumentValue.FACTORY;
        assertTrue(factory.create(Mode.OFF, NAME) instanceof EnumArgumentValue);
        // an enum entry with a body is a subclass of its enum and still counts as an enum
        assertTrue(factory.create(Mode.ON, NAME) instanceof EnumArgumentValue);
        assertTrue(factory.create(Mode.class.getAnnotation(Marked.class), NAME) instanceof AnnotationArgumentValue);
        // Arrays and Class objects get their own types. Any other value, such as an Integer,
        // becomes a literal that keeps the value.
        assertTrue(factory.create(new String[]{"a"}, NAME) instanceof ArrayArgumentValue);
        assertTrue(factory.create(String.class, NAME) instanceof ClassArgumentValue);
        ArgumentValue literal = factory.create(42, NAME);
        assertTrue(literal instanceof LiteralArgumentValue);
        assertEquals(42, ((LiteralArgumentValue) literal).value);
        assertSame(NAME, literal.getName());
    }

    @Test
    public void carrierConfigsDefaultsByMaskAndUpdates() {
        CarrierConfig given = new CarrierConfig(false, 1L);
        // The mask 1 | 4 = 5 marks the first and third configs: those are replaced by defaults,
        // with mobile enabled at interval 3300000 and unicom at interval 40000. Bit 2 is clear, so
        // the telecom slot keeps the given object.
        CarrierConfigs configs = new CarrierConfigs(given, given, given, 1 | 4, null);
        assertEquals(3300000L, configs.getMobileConfig().interval);
        assertTrue(configs.getMobileConfig().enabled);
        assertSame(given, configs.getTelecomConfig());
        assertEquals(40000L, configs.getUnicomConfig().interval);

        // With every config null and mask 7, all three slots get defaults. updateFrom then takes
        // other's telecom object itself, which is why assertSame holds.
        CarrierConfigs other = new CarrierConfigs(null, null, null, 7, null);
        configs.updateFrom(other);
        assertSame(other.getTelecomConfig(), configs.getTelecomConfig());
        assertEquals(3300000L, configs.getTelecomConfig().interval);
    }

    @Test
    public void carrierConfigsRejectNullNamingTheParameter() {
        CarrierConfig given = new CarrierConfig(true, 1L);
        try {
            // The three-argument constructor rejects a null config with a message naming the
            // parameter, and updateFrom does the same for its argument.
            new CarrierConfigs(given, null, given);
            fail();
        } catch (NullPointerException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("chinaTelecomConfig"));
        }
        try {
            new CarrierConfigs(given, given, given).updateFrom(null);
            fail();
        } catch (NullPointerException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("newConfig"));
        }
    }

    @Test
    public void dispatchersRunWorkWhereTheySay() throws Exception {
        String[] threads = new String[2];
        // The latch waits for both background dispatches. Both run on threads named
        // DefaultDispatcher-worker, because the IO dispatcher shares the default pool.
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(2);
        CoroutineDispatchers.getDefaultDispatcher().dispatch(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, () -> {
            threads[0] = Thread.currentThread().getName();
            done.countDown();
        });
        CoroutineDispatchers.getIoDispatcher().dispatch(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, () -> {
            threads[1] = Thread.currentThread().getName();
            done.countDown();
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(threads[0], threads[0].startsWith("DefaultDispatcher-worker"));
        assertTrue(threads[1], threads[1].startsWith("DefaultDispatcher-worker"));
        // The unconfined dispatcher never needs a dispatch, so it runs work in place.
        assertFalse(CoroutineDispatchers.unconfinedDispatcher.isDispatchNeeded(kotlin.coroutines.EmptyCoroutineContext.INSTANCE));

        Thread[] mainRun = new Thread[1];
        CoroutineDispatchers.getMainDispatcher().dispatch(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                () -> mainRun[0] = Thread.currentThread());
        // The main dispatcher posts to the main looper, so nothing runs until the looper is idled.
        assertEquals(null, mainRun[0]);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertSame(android.os.Looper.getMainLooper().getThread(), mainRun[0]);
    }

    @Test
    public void delegateWrapperRewrapsAnotherDelegate() {
        // Two distinct empty delegates, so identity shows which one each wrapper holds.
        Delegate first = new Delegate() {
        };
        Delegate second = new Delegate() {
        };
        DelegateWrapper wrapper = new DelegateWrapper(first);
        // wrap returns a new wrapper around the other delegate and leaves the original unchanged.
        DelegateWrapper rewrapped = wrapper.wrap(second);
        assertNotSame(wrapper, rewrapped);
        assertSame(first, wrapper.delegate);
        assertSame(second, rewrapped.delegate);
        assertTrue(rewrapped.isReusable());
    }

    @Test
    public void analyticsConfigBuildCopiesValuesAndSetsEncryptFlags() {
        AnalyticsConfig config = new AnalyticsConfig.Builder()
                .setUserId("u1").setChannel("c1").setApiKey("key").setFallbackKey("fallback")
                .setEncryptEnabled(true).setTimeout("5").build();
        assertEquals("u1", config.getUserId());
        assertEquals("c1", config.getChannel());
        assertEquals("key", config.getApiKey());
        assertEquals("5", config.getTimeout());
        assertEquals("https://api.example/", config.getApiUrl());
        assertTrue(EncryptSwitch.enabled);
        assertTrue(EncryptFlag.enabled);
        // A later build with encryption off clears both flags, so the flags follow the most recent
        // build.
        new AnalyticsConfig.Builder().setEncryptEnabled(false).build();
        assertFalse(EncryptSwitch.enabled);
        assertFalse(EncryptFlag.enabled);
    }

    @Test
    public void analyticsConfigApiKeyFallsBackWhenEmptyOrNull() {
        // An empty or null API key falls back to the fallback key. When both are null, the key is
        // null.
        assertEquals("k1", new AnalyticsConfig.Builder().setApiKey("").setFallbackKey("k1").build().getApiKey());
        assertEquals("k1", new AnalyticsConfig.Builder().setApiKey(null).setFallbackKey("k1").build().getApiKey());
        assertEquals(null, new AnalyticsConfig.Builder().setApiKey(null).setFallbackKey(null).build().getApiKey());
    }

    @Test
    public void emptyPackagePartProviderAnswersEmptyAndRejectsNull() {
        // Any name gives an empty list, but null throws with the parameter name in the message.
        assertTrue(PackagePartProvider.EmptyPackagePartProvider.INSTANCE.getPackageParts("a.b").isEmpty());
        try {
            PackagePartProvider.EmptyPackagePartProvider.INSTANCE.getPackageParts(null);
            fail();
        } catch (NullPointerException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("packageFqName"));
        }
    }
}
