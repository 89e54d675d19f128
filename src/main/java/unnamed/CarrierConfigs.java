/*
 * Holds three mutable carrier configurations, for mobile, telecom and unicom. They are set at
 * construction, read through getters and replaced all at once by updateFrom. The five-argument
 * constructor swaps in a default for each argument its bit mask flags, then hands off to the
 * null-checking constructor.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CarrierConfigs {
    public CarrierConfig mobileConfig;
    public CarrierConfig telecomConfig;
    public CarrierConfig unicomConfig;

    /**
     * 构造函数
     *
     * @param chinaMobileConfig  中国移动配置
     * @param chinaTelecomConfig 中国电信配置
     * @param chinaUnicomConfig  中国联通配置
     */
    public CarrierConfigs(CarrierConfig chinaMobileConfig,
                          CarrierConfig chinaTelecomConfig,
                          CarrierConfig chinaUnicomConfig) {
        // Every argument is checked before any field is set, so a null argument throws and no
        // field is assigned.
        Intrinsics.checkNotNullParameter(chinaMobileConfig, "chinaMobileConfig");
        Intrinsics.checkNotNullParameter(chinaTelecomConfig, "chinaTelecomConfig");
        Intrinsics.checkNotNullParameter(chinaUnicomConfig, "chinaUnicomConfig");
        this.mobileConfig = chinaMobileConfig;
        this.telecomConfig = chinaTelecomConfig;
        this.unicomConfig = chinaUnicomConfig;
    }

    /**
     * 带默认参数的构造函数
     */
    public CarrierConfigs(CarrierConfig chinaMobileConfig, CarrierConfig chinaTelecomConfig, CarrierConfig chinaUnicomConfig, int defaultMask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 replaces the mobile argument, bit 2 the telecom one and bit 4 the unicom one with
        // a new default. With a mask of 5, mobile and unicom get defaults and the telecom argument
        // is kept, so that argument must be non-null.
        this((defaultMask & 1) != 0 ? new CarrierConfig(true, 3300000L) : chinaMobileConfig,
                (defaultMask & 2) != 0 ? new CarrierConfig(true, 3300000L) : chinaTelecomConfig,
                (defaultMask & 4) != 0 ? new CarrierConfig(true, 40000L) : chinaUnicomConfig);
    }

    /**
     * 获取中国移动配置
     *
     * @return 中国移动配置
     */
    public final CarrierConfig getMobileConfig() {
        return this.mobileConfig;
    }

    /**
     * 更新配置
     *
     * @param newConfig 新的运营商配置
     */
    public final void updateFrom(CarrierConfigs newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        // Only references are copied, not contents, so afterwards this object and newConfig share
        // the same three CarrierConfig instances.
        this.mobileConfig = newConfig.mobileConfig;
        this.telecomConfig = newConfig.telecomConfig;
        this.unicomConfig = newConfig.unicomConfig;
    }

    /**
     * 获取中国联通配置
     *
     * @return 中国联通配置
     */
    public final CarrierConfig getUnicomConfig() {
        return this.unicomConfig;
    }

    /**
     * 获取中国电信配置
     *
     * @return 中国电信配置
     */
    public final CarrierConfig getTelecomConfig() {
        return this.telecomConfig;
    }
}
