package unnamed;

import com.xiang.yun.major.adcore.ad.loader.StatisticsAdBean;

import java.util.UUID;

/**
 * Makes the SDK's ids.
 */
public final class IdGenerator {
    /** Gives an ad's statistics record its session id, once. */
    public static String generate(StatisticsAdBean bean) {
        if (bean == null) {
            return null;
        }
        if (bean.sessionId == null) {
            bean.sessionId = UUID.randomUUID().toString();
        }
        return bean.sessionId;
    }
}
