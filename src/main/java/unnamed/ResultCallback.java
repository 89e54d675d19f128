package unnamed;

import androidx.annotation.NonNull;

/**
 * 结果回调接口。
 * <p>
 * Callback interface for handling result data.
 */
public interface ResultCallback {

    /**
     * 处理回调结果。
     * <p>
     * Handles the result data callback.
     *
     * @param resultData 结果数据。
     *                   Result data.
     */
    void onResult(@NonNull ResultData resultData);
}
