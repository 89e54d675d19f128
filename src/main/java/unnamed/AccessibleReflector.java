package unnamed;

import com.google.gson.internal.reflect.ReflectionAccessor;

import java.lang.reflect.AccessibleObject;

/**
 * A {@link ReflectionAccessor} that uses actual reflection underneath.
 */
public final class AccessibleReflector extends ReflectionAccessor {
  @Override
  public void makeAccessible(AccessibleObject ao) {
    // Turns off Java access checks on ao, and throws if the runtime refuses.
    ao.setAccessible(true);
  }
}
