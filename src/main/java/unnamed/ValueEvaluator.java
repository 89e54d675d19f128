/*
 * Computes the T value that lies at a given progress between startValue and endValue.
 */
package unnamed;

/**
 * <p>根据进度计算开始值与结束值之间的值</p>
 */
public interface ValueEvaluator<T> {
    T evaluate(float progress, T startValue, T endValue);
}
